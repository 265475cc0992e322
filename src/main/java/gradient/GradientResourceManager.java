package gradient;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.background2.GradientRes;
import app.background2.PresetBgList;

import org.obvivex.sysresource.resource.WBRes;

/**
 * The preset gradients (group 0 of PresetBgList) as one list. Each keeps its preset orientation as
 * its end orientation, the one a new selection starts from.
 */
public class GradientResourceManager {
    private final List<WBRes> resList = new ArrayList<WBRes>();

    public GradientResourceManager(Context context) {
        PresetBgList gradients = new PresetBgList(context, 0, null);
        for (int i = 0; i < gradients.getCount(); i++) {
            GradientRes res = (GradientRes) gradients.getResource(i);
            res.setEndOrientation(res.getStartOrientation());
            resList.add(res);
        }
    }

    public List<WBRes> getResList() {
        return resList;
    }

    /** Null for a position outside the list. */
    public WBRes getRes(int index) {
        return index >= 0 && index < resList.size() ? resList.get(index) : null;
    }
}

package adconfig;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The ad setup read from a JSON asset: which ad unit serves each placement name.
 */
public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();

    private JSONObject units = new JSONObject();
    private int adPlacement;

    public static AdConfigManager getInstance() {
        return instance;
    }

    /** Reads {"units": {"placement": "ad unit id", ...}} from the asset; a failure keeps no units. */
    public void loadLocalConfig(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject config = JSON.parseObject(out.toString("UTF-8"));
            JSONObject read = config == null ? null : config.getJSONObject("units");
            units = read == null ? new JSONObject() : read;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdPlacement(int adPlacement) {
        this.adPlacement = adPlacement;
    }

    /** The ad unit of a placement; a placement the config does not name is its own unit id. */
    public String getAdUnitId(String placement) {
        String id = units.getString(placement);
        return id == null ? placement : id;
    }
}

/*
 * Builds a fixed, ordered catalogue of fourteen GPU filter entries and serves them by position
 * through the ResourceProvider methods. The constructor creates each entry with createFilterRes,
 * which calls getLabel to fetch a display string through the stored Context, so that Context must
 * be set before any entry is made. After construction the list is not changed, so getCount stays
 * at 14 and every position keeps its entry.
 */
package filter;

import android.content.Context;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.resource.FilterResource;
import org.obvivex.sysresource.resource.WBRes;

import sticker.resource.ResourceProvider;

public class FilterResourceList implements ResourceProvider {
    /**
     * Entries in display order: index 0 is the no-filter entry named V0, index 13 the KELVIN entry
     * named V13.
     */
    private final List items = new ArrayList();
    private final Context context;
    /**
     * Overwritten by every getLabel call; callers use the returned value, not this field.
     */
    private String label;

    public FilterResourceList(Context context) {
        // Must be assigned first, because createFilterRes below hands it to each entry and
        // getLabel reads string resources through it.
        this.context = context;
        items.add(createFilterRes("V0", GPUFilterType.NOFILTER));
        items.add(createFilterRes("V11", GPUFilterType.HUDSON));
        items.add(createFilterRes("V14", GPUFilterType.LOFI));
        items.add(createFilterRes("V7", GPUFilterType.DAT_WEIMEI));
        items.add(createFilterRes("V10", GPUFilterType.AMARO));
        items.add(createFilterRes("V6", GPUFilterType.DAT_HEIBAI));
        items.add(createFilterRes("V9", GPUFilterType.DAT_FENNEN));
        items.add(createFilterRes("V8", GPUFilterType.DAT_QINGXIN));
        items.add(createFilterRes("V2", GPUFilterType.ABAO));
        items.add(createFilterRes("V4", GPUFilterType.DAT_LOMO));
        items.add(createFilterRes("V1", GPUFilterType.DAT_LANDIAO));
        items.add(createFilterRes("V3", GPUFilterType.DAT_XIAOZHEN));
        items.add(createFilterRes("V12", GPUFilterType.BRANNAN));
        items.add(createFilterRes("V13", GPUFilterType.KELVIN));


    }

    @Override
    public WBRes getResource(int index) {
        // Valid positions run from 0 to getCount()-1; any other index makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return (WBRes) items.get(index);
    }

    /**
     * Resolves a filter type to its localized label by testing each known constant in turn; the
     * chain also covers RIXI and Y1970, which the constructor does not add.
     */
    public String getLabel(GPUFilterType type) {
        if (type == GPUFilterType.NOFILTER) {
            label = this.context.getResources().getString(R.string.crop_nofilter);
        } else if (type == GPUFilterType.DAT_LANDIAO) {
            label = this.context.getResources().getString(R.string.crop_landiao);
        } else if (type == GPUFilterType.ABAO) {
            label = this.context.getResources().getString(R.string.crop_abao);
        } else if (type == GPUFilterType.DAT_XIAOZHEN) {
            label = this.context.getResources().getString(R.string.crop_xiaozhen);
        } else if (type == GPUFilterType.DAT_LOMO) {
            label = this.context.getResources().getString(R.string.crop_lomo);
        } else if (type == GPUFilterType.RIXI) {
            label = this.context.getResources().getString(R.string.crop_rixi);
        } else if (type == GPUFilterType.DAT_HEIBAI) {
            label = this.context.getResources().getString(R.string.crop_heibai);
        } else if (type == GPUFilterType.DAT_WEIMEI) {
            label = this.context.getResources().getString(R.string.crop_weimei);
        } else if (type == GPUFilterType.DAT_QINGXIN) {
            label = this.context.getResources().getString(R.string.crop_qingxin);
        } else if (type == GPUFilterType.DAT_FENNEN) {
            label = this.context.getResources().getString(R.string.crop_fennen);
        } else if (type == GPUFilterType.AMARO) {
            label = this.context.getResources().getString(R.string.crop_amaro);
        } else if (type == GPUFilterType.HUDSON) {
            label = this.context.getResources().getString(R.string.crop_hudson);
        } else if (type == GPUFilterType.BRANNAN) {
            label = this.context.getResources().getString(R.string.crop_brannan);
        } else if (type == GPUFilterType.KELVIN) {
            label = this.context.getResources().getString(R.string.crop_kelvin);
        } else if (type == GPUFilterType.LOFI) {
            label = this.context.getResources().getString(R.string.crop_lofi);
        } else if (type == GPUFilterType.Y1970) {
            label = this.context.getResources().getString(R.string.crop_y1970);
        } else {
            // Any other type falls back to its enum constant name; a null type also lands here and
            // throws NullPointerException.
            label = type.name();
        }

        return label;
    }

    protected FilterResource createFilterRes(String name, GPUFilterType filterType) {
        FilterResource res = new FilterResource();
        res.setContext(context);
        res.setName(name);
        res.setIconType(WBRes.LocationType.FILTERED);
        res.setFilterType(filterType);
        res.setIsShowText(true);
        // The label is resolved once, when the entry is created, so it follows the Context's
        // resources at construction time.
        res.setShowText(getLabel(filterType));
        return res;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

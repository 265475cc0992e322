/*
 * Builds a fixed list of sixteen filter resources in the constructor, each with a display name, an
 * icon asset path and a GPUFilterType, and hands them out by index through the ResourceProvider
 * interface. The first entry uses GPUFilterType.NOFILTER.
 */
package app.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.sysresource.resource.WBRes;
import sticker.resource.ResourceProvider;

public class FilterResourceList implements ResourceProvider {
    private final Context context;
    private final List filterItems = new ArrayList();

    public FilterResourceList(Context context) {
        this.context = context;

        // List order is the index order callers see, and each name doubles as the item's shown
        // text.
        filterItems.add(createFilter("Orignal", "ori.png", GPUFilterType.NOFILTER));
        filterItems.add(createFilter("Hermes", "filter/Dat/lan_diao.jpg", GPUFilterType.DAT_LANDIAO));
        filterItems.add(createFilter("Gucci", "filter/Dat/xiao_zhen.jpg", GPUFilterType.DAT_XIAOZHEN));
        filterItems.add(createFilter("Prada", "filter/Dat/lomo.jpg", GPUFilterType.DAT_LOMO));
        filterItems.add(createFilter("Chanel", "filter/Dat/wei_mei.jpg", GPUFilterType.DAT_WEIMEI));
        filterItems.add(createFilter("Versace", "filter/Dat/ri_xi.jpg", GPUFilterType.RIXI));
        filterItems.add(createFilter("CK", "filter/Classic/Drama.jpg", GPUFilterType.BRANNAN));
        filterItems.add(createFilter("Dior", "filter/Dat/fen_nen.jpg", GPUFilterType.DAT_FENNEN));
        filterItems.add(createFilter("Givenchy", "filter/Classic/Icy.jpg", GPUFilterType.HUDSON));
        filterItems.add(createFilter("Lancome", "filter/Classic/Alone.jpg", GPUFilterType.KELVIN));
        filterItems.add(createFilter("Olay", "filter/Film/Agx100.jpg", GPUFilterType.LOFI));
        filterItems.add(createFilter("YSL", "filter/Era/1970.jpg", GPUFilterType.Y1970));
        filterItems.add(createFilter("Sisley", "filter/Classic/Vigour.jpg", GPUFilterType.TOASTER));
        filterItems.add(createFilter("Armani", "filter/Classic/Passion.jpg", GPUFilterType.HEFE));
        filterItems.add(createFilter("Guerlain", "filter/Film/Kuc100.jpg", GPUFilterType.XPRO2));
        filterItems.add(createFilter("Miracle", "filter/BW/charmes.jpg", GPUFilterType.CHARMES));
    }

    @Override
    public WBRes getResource(int index) {
        // An index outside 0 to getCount() - 1 makes the list throw IndexOutOfBoundsException.
        return (WBRes) filterItems.get(index);
    }

    /**
     * Every item gets the FILTERED icon location type and shows its name as text; subclasses can
     * override this to build items differently.
     */
    protected org.obvivex.instafilter.resource.FilterResource createFilter(String filterName, String iconFileName, GPUFilterType filterType) {
        org.obvivex.instafilter.resource.FilterResource res = new org.obvivex.instafilter.resource.FilterResource();
        res.setContext(context);
        res.setName(filterName);
        res.setIconFileName(iconFileName);
        res.setIconType(WBRes.LocationType.FILTERED);
        res.setFilterType(filterType);
        res.setIsShowText(true);
        res.setShowText(filterName);
        return res;
    }

    @Override
    public int getCount() {
        // Always 16, since the list is only filled in the constructor.
        return filterItems.size();
    }
}

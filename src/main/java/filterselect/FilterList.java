/*
 * Supplies a fixed, ordered set of 16 filter resources through ResourceProvider, with the
 * unfiltered entry at position 0. Each entry pairs a caption with an icon asset path and a GPU
 * filter type, and positions map directly to list indexes.
 */
package filterselect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.resource.FilterResource;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.WBRes.LocationType;
import sticker.resource.ResourceProvider;

public class FilterList implements ResourceProvider {
    private final List filters = new ArrayList();
    private final Context context;
    
    /**
     * Entries are built once here in display order; that order is the position order getResource
     * and getCount expose.
     */
    public FilterList(Context context) {
        this.context = context;

        this.filters.add(createFilter("Orignal", "ori.png", GPUFilterType.NOFILTER));
        this.filters.add(createFilter("Hermes", "filter/Dat/lan_diao.jpg", GPUFilterType.DAT_LANDIAO));
        this.filters.add(createFilter("Gucci", "filter/Dat/xiao_zhen.jpg", GPUFilterType.DAT_XIAOZHEN));
        this.filters.add(createFilter("Prada", "filter/Dat/lomo.jpg", GPUFilterType.DAT_LOMO));
        this.filters.add(createFilter("Chanel", "filter/Dat/wei_mei.jpg", GPUFilterType.DAT_WEIMEI));
        this.filters.add(createFilter("Versace", "filter/Dat/ri_xi.jpg", GPUFilterType.RIXI));
        this.filters.add(createFilter("CK", "filter/Classic/Drama.jpg", GPUFilterType.BRANNAN));
        this.filters.add(createFilter("Dior", "filter/Dat/fen_nen.jpg", GPUFilterType.DAT_FENNEN));
        this.filters.add(createFilter("Givenchy", "filter/Classic/Icy.jpg", GPUFilterType.HUDSON));
        this.filters.add(createFilter("Lancome", "filter/Classic/Alone.jpg", GPUFilterType.KELVIN));
        this.filters.add(createFilter("Olay", "filter/Film/Agx100.jpg", GPUFilterType.LOFI));
        this.filters.add(createFilter("YSL", "filter/Era/1970.jpg", GPUFilterType.Y1970));
        this.filters.add(createFilter("Sisley", "filter/Classic/Vigour.jpg", GPUFilterType.TOASTER));
        this.filters.add(createFilter("Armani", "filter/Classic/Passion.jpg", GPUFilterType.HEFE));
        this.filters.add(createFilter("Guerlain", "filter/Film/Kuc100.jpg", GPUFilterType.XPRO2));
        this.filters.add(createFilter("Miracle", "filter/BW/charmes.jpg", GPUFilterType.CHARMES));
    }

	/**
	 * Positions outside 0..getCount()-1 make the ArrayList throw IndexOutOfBoundsException.
	 */
	@Override
	public WBRes getResource(int position) {
        return (WBRes)this.filters.get(position);
    }

   
    /**
     * The caption is used both as the resource name and as the shown text, and text display is
     * always enabled. The icon path is a file name marked FILTERED as its location type.
     */
    protected FilterResource createFilter(String text, String iconPath, GPUFilterType t) {
    	FilterResource r = new FilterResource();
    	r.setContext(context);
    	r.setName( text );
        r.setIconFileName(iconPath );
        r.setIconType(LocationType.FILTERED);
        r.setFilterType(t);
        r.setIsShowText(true);
        r.setShowText(text);
        return r;
    }

    @Override
    public int getCount() {
        return this.filters.size();
    }    
}

/*
 * Builds a fixed, ordered list of image resources stored under the app's assets and serves them by
 * index through the ResourceProvider interface. The constructor fills the list once via loadItems,
 * which picks blocks of entries by catalogue id, and each entry comes from createResource. Callers
 * pair getCount with getResource(position), where positions 0..getCount()-1 follow insertion
 * order.
 */
package app.background2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

import sticker.resource.ResourceProvider;

public class BackgroundList implements ResourceProvider{
	
	/**
	 * Every resource built by createResource is bound to this Context, so it must be set before
	 * any entry is created.
	 */
	private final Context context;
	/**
	 * Raw list holding WBImageRes entries in insertion order; getResource casts them back to WBRes
	 * and getCount reports its size.
	 */
	final List items = new ArrayList();
	
	public BackgroundList(Context context, int cataId)
	{
		this.context = context;
		// Runs after the context assignment because createResource reads that field; with a null
		// context each entry is simply bound to null.
		loadItems( cataId);
	}
	
	// cataId selects one catalogue (65280..65286); -1 loads all of them
	private void loadItems(int cataId){
    	// Clearing first keeps a repeated call from appending a second copy of every entry.
    	items.clear();
    	
    	// These are separate ifs, not else-ifs, so -1 passes every test and the blocks append in
    	// source order: for -1 the list holds 7+5+5+7+12+7+6 = 49 entries, while an id matching no
    	// block leaves it empty and getCount returns 0.
    	if(cataId == 65280 || cataId == -1){
    		// Entries in this block pass an empty image file name and only an icon path; the later
    		// blocks pair an "_i.png" icon with a ".jpg" image of the same number.
    		items.add(createResource("color","bg/total/color.png",""));
    		items.add(createResource("grid","bg/total/grid.png",""));
    		items.add(createResource("dot","bg/total/dot.png",""));
    		items.add(createResource("simple","bg/total/simple.png",""));
    		items.add(createResource("graph","bg/total/graph.png",""));
    		items.add(createResource("line","bg/total/line.png",""));
    		items.add(createResource("texture","bg/total/texture.png",""));
    	}
    	
    	if(cataId == 65281|| cataId == -1){
    		items.add(createResource("grid_03", "bg/grid/03_i.png", "bg/grid/03.jpg"));
            items.add(createResource("grid_04", "bg/grid/04_i.png", "bg/grid/04.jpg"));
            items.add(createResource("grid_21", "bg/grid/21_i.png", "bg/grid/21.jpg"));
            items.add(createResource("grid_51", "bg/grid/51_i.png", "bg/grid/51.jpg"));
            items.add(createResource("grid_54", "bg/grid/54_i.png", "bg/grid/54.jpg"));
    	}
    	
    	if(cataId == 65282|| cataId == -1){
    		items.add(createResource("dot_14", "bg/dot/14_i.png", "bg/dot/14.jpg"));
            items.add(createResource("dot_15", "bg/dot/15_i.png", "bg/dot/15.jpg"));
            items.add(createResource("dot_40", "bg/dot/40_i.png", "bg/dot/40.jpg"));
            items.add(createResource("dot_53", "bg/dot/53_i.png", "bg/dot/53.jpg"));
            items.add(createResource("dot_57", "bg/dot/57_i.png", "bg/dot/57.jpg"));
    	}
    	
    	if(cataId == 65283|| cataId == -1){
    		items.add(createResource("simple_04", "bg/simple/04_i.png", "bg/simple/04.jpg"));
            items.add(createResource("simple_07", "bg/simple/07_i.png", "bg/simple/07.jpg"));
            items.add(createResource("simple_08", "bg/simple/08_i.png", "bg/simple/08.jpg"));
            items.add(createResource("simple_11", "bg/simple/11_i.png", "bg/simple/11.jpg"));
            items.add(createResource("simple_12", "bg/simple/12_i.png", "bg/simple/12.jpg"));
            items.add(createResource("simple_13", "bg/simple/13_i.png", "bg/simple/13.jpg"));
            items.add(createResource("simple_14", "bg/simple/14_i.png", "bg/simple/14.jpg"));
    	}
    	
    	if(cataId == 65284|| cataId == -1){
    		items.add(createResource("graph_01", "bg/graph/01_i.png", "bg/graph/01.jpg"));
            items.add(createResource("graph_12", "bg/graph/12_i.png", "bg/graph/12.jpg"));
            items.add(createResource("graph_19", "bg/graph/19_i.png", "bg/graph/19.jpg"));
            items.add(createResource("graph_54", "bg/graph/54_i.png", "bg/graph/54.jpg"));
            items.add(createResource("graph_55", "bg/graph/55_i.png", "bg/graph/55.jpg"));
            items.add(createResource("graph_56", "bg/graph/56_i.png", "bg/graph/56.jpg"));
            items.add(createResource("graph_57", "bg/graph/57_i.png", "bg/graph/57.jpg"));
            items.add(createResource("graph_59", "bg/graph/59_i.png", "bg/graph/59.jpg"));
            items.add(createResource("graph_60", "bg/graph/60_i.png", "bg/graph/60.jpg"));
            items.add(createResource("graph_62", "bg/graph/62_i.png", "bg/graph/62.jpg"));
            items.add(createResource("graph_66", "bg/graph/66_i.png", "bg/graph/66.jpg"));
            items.add(createResource("graph_75", "bg/graph/75_i.png", "bg/graph/75.jpg"));
    	}
    	
    	if(cataId == 65285|| cataId == -1){
    		items.add(createResource("line_06", "bg/line/06_i.png", "bg/line/06.jpg"));
            items.add(createResource("line_07", "bg/line/07_i.png", "bg/line/07.jpg"));
            items.add(createResource("line_10", "bg/line/10_i.png", "bg/line/10.jpg"));
            items.add(createResource("line_13", "bg/line/13_i.png", "bg/line/13.jpg"));
            items.add(createResource("line_15", "bg/line/15_i.png", "bg/line/15.jpg"));
            items.add(createResource("line_18", "bg/line/18_i.png", "bg/line/18.jpg"));
            items.add(createResource("line_20", "bg/line/20_i.png", "bg/line/20.jpg"));
    	}
    	
    	if(cataId == 65286|| cataId ==  -1){
    		items.add(createResource("texture_03", "bg/texture/03_i.png", "bg/texture/03.jpg"));
            items.add(createResource("texture_09", "bg/texture/09_i.png", "bg/texture/09.jpg"));
            items.add(createResource("texture_10", "bg/texture/10_i.png", "bg/texture/10.jpg"));
            items.add(createResource("texture_11", "bg/texture/11_i.png", "bg/texture/11.jpg"));
            items.add(createResource("texture_13", "bg/texture/13_i.png", "bg/texture/13.jpg"));
            items.add(createResource("texture_14", "bg/texture/14_i.png", "bg/texture/14.jpg"));
    	}
    	
    
    }
    
	
	@Override
	public WBRes getResource(int position) {
		// Position indexes the load order, e.g. with cataId 65281 position 0 is grid_03 and 4 is
		// grid_54; an index outside 0..getCount()-1 makes ArrayList.get throw
		// IndexOutOfBoundsException.
		return (WBRes)items.get(position);
	}

	/**
	 * Both the icon and the image are located in assets (LocationType.ASSERT) and scaled with
	 * FitType.TITLE; being protected and non-final, a subclass can override it to change every
	 * entry loadItems adds.
	 */
	protected WBImageRes createResource(String name, String iconFileName, String resFileName) {
		WBImageRes  res = new WBImageRes();
		res.setContext(context);
		res.setName(name);
		res.setIconFileName(iconFileName);
		res.setIconType(WBRes.LocationType.ASSERT);
		res.setImageFileName(resFileName);
		res.setImageType(WBRes.LocationType.ASSERT);
		res.setScaleType(WBImageRes.FitType.TITLE);
		
		return res;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
}

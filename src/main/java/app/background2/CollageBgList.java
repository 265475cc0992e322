/*
 * Builds the group list for the background picker: three built-in group icons from assets, then
 * one CACHE icon for each downloaded group whose content exists. The constructor also refills the
 * static counts list. countAt therefore reflects whichever instance was built last, and that value
 * is shared by every caller.
 */
package app.background2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;

import content.ContentItem;
import sticker.resource.ResourceProvider;

public class CollageBgList implements ResourceProvider {

    private final List items = new ArrayList<>();
    private final Context context;
    // Page count per group: the three built-in groups first, then one entry per downloaded group
    private static final List counts = new ArrayList<>();
    /**
     * Still 0 when the constructor body runs, so the three built-in icons are added on each
     * construction.
     */
    private int mode = 0;
    public CollageBgList(Context context, int pos, List list) {
        this.context = context;
        items.clear();
       
        // Cleared before refilling, so repeated construction does not append a second set of
        // counts.
        counts.clear();
        counts.add(3);
        counts.add(2);
        counts.add(2);
        if (mode == 0) {

            items.add(createRes(this.context, "gradient", "bg/total/gradient.png", "bg/total/grid.png"));
            items.add(createRes(this.context, "color", "bg/total/color.png", "bg/total/color.png"));
            items.add(createRes(this.context, "dot", "bg/total/basic.png", "bg/total/basic.png"));
           
        }

            if (list != null) {
                for (Object item : list) {
                    ContentItem contentItem = (ContentItem) item;
                    addContentItem(contentItem);
                    // A group's entries are counted by their purely numeric names. A path that
                    // cannot be listed adds no count.
                    String[] filenames = new File(contentItem.getContentFilePath()).list();

                    if (filenames != null) {
                        int count = 0;
                        for (int i = 0; i < filenames.length; i++) {
                            if (isNumeric(filenames[i])) {
                                count++;
                            }
                        }
                        // ten entries per page, rounded up
                        float countF = (float) count / 10.0f;
                        // Example: 23 numeric entries give 2.3, which truncates to 2 and is raised
                        // to 3 because 2.3 > 2. Exactly 20 entries stay at 2 pages, and none give
                        // 0.
                        int page = (int) countF;
                        if (countF > page) {
                            page = page + 1;
                        }
                        counts.add(page);
                    }
                }
            }

    }

    private void addContentItem(ContentItem item) {

        if (item.isContentExist()) {
            CacheImageRes res = createRes(this.context,
                    item.getUniqueName() + "_group_icon", item.getContentFilePath() + "/group_icon.pdata",
                    item.getContentFilePath() + "/group_icon.pdata");

            res.setImageType(WBRes.LocationType.CACHE);
            res.setIconType(WBRes.LocationType.CACHE);
            items.add(res);
        }
    }
    
    
    
    /**
     * Returns 2 for a position past the recorded counts, including before any instance has been
     * built.
     */
    public static int countAt(int pos)
    {
    	if(counts.size()>pos)
    		return (Integer) counts.get(pos);
    	else
    		return 2;
    }

    /**
     * True only when every character passes Character.isDigit.
     */
    private boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }

    @Override
    public WBRes getResource(int position) {
        return (WBRes) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Icon and image both start as ASSERT; addContentItem switches the downloaded ones to CACHE.
     */
    protected CacheImageRes createRes(Context context, String name, String iconFile, String orginFile) {
        CacheImageRes result = new CacheImageRes();
        result.setContext(this.context);
        result.setName(name);
        result.setIconFileName(iconFile);
        result.setIconType(WBRes.LocationType.ASSERT);
        result.setImageFileName(orginFile);
        result.setImageType(WBRes.LocationType.ASSERT);
        return result;
    }

}

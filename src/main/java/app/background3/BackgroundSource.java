/*
 * Builds an ordered list of background choices for one category, picked by an integer kind, and
 * serves them by position through the getCount and getResource pair. Kind 1 gives solid colours
 * and kind 3 gives two-colour gradients with asset icons. Kinds 2 and 0 give asset images with
 * FitType.TITLE and FitType.SCALE respectively. Kind 4 and above selects a ContentItem and lists
 * the numbered subfolders of its content directory. Every entry is added during construction and
 * the list is not touched afterward, so an index stays valid for the object's life.
 */
package app.background3;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.miribex.piceditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBImageRes.FitType;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.WBRes.LocationType;

import sticker.resource.ResourceProvider;

import content.ContentItem;
import resource.DrawableResource;
import resource.ImageResource;

public class BackgroundSource implements ResourceProvider {
    /**
     * Raw list holding ColorRes, DrawableResource and ImageResource objects in insertion order.
     * getResource casts each entry to WBRes, so anything added here must be usable as one, or the
     * failure only shows up at lookup time.
     */
    private final List resources = new ArrayList();
    private final Context context;
    private final int kind;

    public BackgroundSource(Context ctx, int kind, List<ContentItem> contentItems) {

        this.context = ctx;
        resources.clear();
        this.kind = kind;
        // Insertion order fixes the index of each colour: white is index 0, black index 1, and
        // bg_fresh1 onward follow from index 2.
        if (kind == 1) {
            resources.add(createColor("bg_fresh0", R.color.white));
            resources.add(createColor("bg_fresh30", R.color.black));
            resources.add(createColor("bg_fresh1", R.color.bg_fresh1));
            resources.add(createColor("bg_fresh2", R.color.bg_fresh2));
            resources.add(createColor("bg_fresh3", R.color.bg_fresh3));
            resources.add(createColor("bg_fresh4", R.color.bg_fresh4));
            resources.add(createColor("bg_fresh5", R.color.bg_fresh5));
            resources.add(createColor("bg_fresh6", R.color.bg_fresh6));
            resources.add(createColor("bg_fresh7", R.color.bg_fresh7));
            resources.add(createColor("bg_fresh8", R.color.bg_fresh8));
            resources.add(createColor("bg_fresh9", R.color.bg_fresh9));
            resources.add(createColor("bg_fresh10", R.color.bg_fresh10));
            resources.add(createColor("bg_fresh11", R.color.bg_fresh11));
            resources.add(createColor("bg_fresh12", R.color.bg_fresh12));
            resources.add(createColor("bg_fresh13", R.color.bg_fresh13));
            resources.add(createColor("bg_fresh14", R.color.bg_fresh14));
            resources.add(createColor("bg_fresh15", R.color.bg_fresh15));
            resources.add(createColor("bg_fresh16", R.color.bg_fresh16));
            resources.add(createColor("bg_fresh17", R.color.bg_fresh17));
            resources.add(createColor("bg_fresh18", R.color.bg_fresh18));
            resources.add(createColor("bg_fresh19", R.color.bg_fresh19));
            resources.add(createColor("bg_fresh20", R.color.bg_fresh20));
            resources.add(createColor("bg_fresh21", R.color.bg_fresh21));
            resources.add(createColor("bg_fresh22", R.color.bg_fresh22));
            resources.add(createColor("bg_fresh23", R.color.bg_fresh23));
            resources.add(createColor("bg_fresh24", R.color.bg_fresh24));
            resources.add(createColor("bg_fresh25", R.color.bg_fresh25));
            resources.add(createColor("bg_fresh27", R.color.bg_fresh27));
            resources.add(createColor("bg_fresh28", R.color.bg_fresh28));
            resources.add(createColor("bg_fresh29", R.color.bg_fresh29));
        } else if (kind == 3) {

            // The last argument is 1 only for gradients 5, 10 and 15 and 0 for the rest; it
            // reaches DrawableResource unchanged as the gradient type.
            resources.add(createGradient("gradient1", "gradient/1.png", R.color.bg_gradient_1_1, R.color.bg_gradient_1_2, Orientation.TOP_BOTTOM, 0));
            resources.add(createGradient("gradient2", "gradient/2.png", R.color.bg_gradient_2_1, R.color.bg_gradient_2_2, Orientation.LEFT_RIGHT, 0));
            resources.add(createGradient("gradient3", "gradient/3.png", R.color.bg_gradient_3_2, R.color.bg_gradient_3_1, Orientation.TR_BL, 0));
            resources.add(createGradient("gradient4", "gradient/4.png", R.color.bg_gradient_4_1, R.color.bg_gradient_4_2, Orientation.TL_BR, 0));
            resources.add(createGradient("gradient5", "gradient/5.png", R.color.bg_gradient_5_2, R.color.bg_gradient_5_1, Orientation.TOP_BOTTOM, 1));
            resources.add(createGradient("gradient6", "gradient/6.png", R.color.bg_gradient_6_1, R.color.bg_gradient_6_2, Orientation.TOP_BOTTOM, 0));
            resources.add(createGradient("gradient7", "gradient/7.png", R.color.bg_gradient_7_1, R.color.bg_gradient_7_2, Orientation.LEFT_RIGHT, 0));
            resources.add(createGradient("gradient8", "gradient/8.png", R.color.bg_gradient_8_2, R.color.bg_gradient_8_1, Orientation.TR_BL, 0));
            resources.add(createGradient("gradient9", "gradient/9.png", R.color.bg_gradient_9_1, R.color.bg_gradient_9_2, Orientation.TL_BR, 0));
            resources.add(createGradient("gradient10", "gradient/10.png", R.color.bg_gradient_10_2, R.color.bg_gradient_10_1, Orientation.TOP_BOTTOM, 1));
            resources.add(createGradient("gradient11", "gradient/11.png", R.color.bg_gradient_11_1, R.color.bg_gradient_11_2, Orientation.TOP_BOTTOM, 0));
            resources.add(createGradient("gradient12", "gradient/12.png", R.color.bg_gradient_12_1, R.color.bg_gradient_12_2, Orientation.LEFT_RIGHT, 0));
            resources.add(createGradient("gradient13", "gradient/13.png", R.color.bg_gradient_13_2, R.color.bg_gradient_13_1, Orientation.TR_BL, 0));
            resources.add(createGradient("gradient14", "gradient/14.png", R.color.bg_gradient_14_1, R.color.bg_gradient_14_2, Orientation.TL_BR, 0));
            resources.add(createGradient("gradient15", "gradient/15.png", R.color.bg_gradient_15_2, R.color.bg_gradient_15_1, Orientation.TOP_BOTTOM, 1));
            resources.add(createGradient("gradient16", "gradient/16.png", R.color.bg_gradient_16_1, R.color.bg_gradient_16_2, Orientation.LEFT_RIGHT, 0));
            resources.add(createGradient("gradient17", "gradient/17.png", R.color.bg_gradient_17_1, R.color.bg_gradient_17_2, Orientation.TOP_BOTTOM, 0));
            resources.add(createGradient("gradient18", "gradient/18.png", R.color.bg_gradient_18_1, R.color.bg_gradient_18_2, Orientation.BL_TR, 0));
            resources.add(createGradient("gradient19", "gradient/19.png", R.color.bg_gradient_19_1, R.color.bg_gradient_19_2, Orientation.TL_BR, 0));
            resources.add(createGradient("gradient20", "gradient/20.png", R.color.bg_gradient_20_1, R.color.bg_gradient_20_2, Orientation.LEFT_RIGHT, 0));
            resources.add(createGradient("gradient21", "gradient/21.png", R.color.bg_gradient_21_1, R.color.bg_gradient_21_2, Orientation.TOP_BOTTOM, 0));
            resources.add(createGradient("gradient22", "gradient/22.png", R.color.bg_gradient_22_1, R.color.bg_gradient_22_2, Orientation.BL_TR, 0));

        } else if (kind == 2) {

            // Icon paths mix .png and .jpg per entry, so each icon name must match the real asset
            // file extension or that icon will not load.
            resources.add(createAssetImage("basic_01", FitType.TITLE, "bg/basic/basic_1_i.png", "bg/basic/basic_1.jpg"));
            resources.add(createAssetImage("basic_02", FitType.TITLE, "bg/basic/basic_2_i.jpg", "bg/basic/basic_2.jpg"));
            resources.add(createAssetImage("basic_03", FitType.TITLE, "bg/basic/basic_3_i.jpg", "bg/basic/basic_3.jpg"));
            resources.add(createAssetImage("basic_04", FitType.TITLE, "bg/basic/basic_4_i.jpg", "bg/basic/basic_4.jpg"));
            resources.add(createAssetImage("basic_05", FitType.TITLE, "bg/basic/basic_5_i.jpg", "bg/basic/basic_5.jpg"));
            resources.add(createAssetImage("basic_06", FitType.TITLE, "bg/basic/basic_6_i.png", "bg/basic/basic_6.jpg"));
            resources.add(createAssetImage("basic_07", FitType.TITLE, "bg/basic/basic_7_i.jpg", "bg/basic/basic_7.jpg"));
            resources.add(createAssetImage("basic_08", FitType.TITLE, "bg/basic/basic_8_i.jpg", "bg/basic/basic_8.jpg"));
            resources.add(createAssetImage("basic_09", FitType.TITLE, "bg/basic/basic_9_i.jpg", "bg/basic/basic_9.jpg"));
            resources.add(createAssetImage("basic_010", FitType.TITLE, "bg/basic/basic_10_i.jpg", "bg/basic/basic_10.jpg"));
            resources.add(createAssetImage("basic_011", FitType.TITLE, "bg/basic/basic_11_i.jpg", "bg/basic/basic_11.jpg"));
            resources.add(createAssetImage("basic_012", FitType.TITLE, "bg/basic/basic_12_i.jpg", "bg/basic/basic_12.jpg"));
            resources.add(createAssetImage("basic_013", FitType.TITLE, "bg/basic/basic_13_i.png", "bg/basic/basic_13.jpg"));
            resources.add(createAssetImage("basic_014", FitType.TITLE, "bg/basic/basic_14_i.jpg", "bg/basic/basic_14.jpg"));
            resources.add(createAssetImage("basic_015", FitType.TITLE, "bg/basic/basic_15_i.jpg", "bg/basic/basic_15.jpg"));
            resources.add(createAssetImage("basic_016", FitType.TITLE, "bg/basic/basic_16_i.jpg", "bg/basic/basic_16.jpg"));
            resources.add(createAssetImage("basic_017", FitType.TITLE, "bg/basic/basic_17_i.png", "bg/basic/basic_17.jpg"));
            resources.add(createAssetImage("basic_018", FitType.TITLE, "bg/basic/basic_18_i.png", "bg/basic/basic_18.jpg"));

        } else if (kind == 0) {
            // Same asset layout as kind 2, but these entries use FitType.SCALE instead of
            // FitType.TITLE.
            resources.add(createAssetImage("basic_19", FitType.SCALE, "bg/basic/basic_19_i.png", "bg/basic/basic_19.jpg"));
            resources.add(createAssetImage("basic_20", FitType.SCALE, "bg/basic/basic_20_i.png", "bg/basic/basic_20.jpg"));
            resources.add(createAssetImage("basic_21", FitType.SCALE, "bg/basic/basic_21_i.png", "bg/basic/basic_21.jpg"));
            resources.add(createAssetImage("basic_22", FitType.SCALE, "bg/basic/basic_22_i.png", "bg/basic/basic_22.jpg"));
            resources.add(createAssetImage("basic_23", FitType.SCALE, "bg/basic/basic_23_i.png", "bg/basic/basic_23.jpg"));
            resources.add(createAssetImage("basic_24", FitType.SCALE, "bg/basic/basic_24_i.png", "bg/basic/basic_24.jpg"));
            resources.add(createAssetImage("basic_25", FitType.SCALE, "bg/basic/basic_25_i.png", "bg/basic/basic_25.jpg"));
            resources.add(createAssetImage("basic_26", FitType.SCALE, "bg/basic/basic_26_i.png", "bg/basic/basic_26.jpg"));
            resources.add(createAssetImage("basic_27", FitType.SCALE, "bg/basic/basic_27_i.png", "bg/basic/basic_27.jpg"));

        } else if (contentItems != null && kind < contentItems.size() + 4) {
            // kinds from 4 upwards map to downloaded content items
            ContentItem item = contentItems.get(kind - 4);
            // Kind 4 maps to list index 0. With three items, kind 5 passes 5 < 7 and uses item 1,
            // while kind 7 fails the check and leaves the list empty, so getCount returns 0; a
            // null list does the same.
            addCachedContents(item);
        }

    }


    /**
     * Scans from the last character to the first and stops at the first non-digit. An empty string
     * skips the loop and counts as numeric, which is why the parameter check below rules out empty
     * strings first.
     */
    private boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Adds one image entry per numbered subfolder of the item's content directory, in ascending
     * numeric order. Nothing is added when the content is absent or the path cannot be listed;
     * File.list returns null when the path is not a readable directory.
     */
    private void addCachedContents(ContentItem cache) {
        if (cache.isContentExist()) {
            String nameListArr[] = (new File(cache.getContentFilePath())).list();
            List<Integer> tmpList = new ArrayList<Integer>();
            int dirIndex = -1;
            if (nameListArr != null) {
                for (String str : nameListArr) {
                    // Only all-digit names count as entries, so stray files or folders with other
                    // names in the content directory are ignored.
                    if (isNumeric(str)) {
                        int v = Integer.valueOf(str);
                        tmpList.add(v);
                    }
                }
                // Sorting the parsed integers orders entries numerically: names "2", "10", "1"
                // become 1, 2, 10, where a string sort would give 1, 10, 2.
                Collections.sort(tmpList);
                for (int i : tmpList) {
                    dirIndex = i;
                    FitType fitType = FitType.SCALE;
                    // The fit type comes from the item's first parameter. Tracing the nested
                    // tests: "1" (or "01") passes every check and gives TITLE; "0", "2", "abc", an
                    // empty string, a non-String value or no parameters all leave SCALE.
                    Object[] Fvalue = cache.getParams();
                    if (Fvalue != null && Fvalue.length > 0) {
                        if (Fvalue[0] != null && Fvalue[0] instanceof String && !((String) Fvalue[0]).isEmpty()) {
                            if ((!isNumeric((String) Fvalue[0])) || (Integer.valueOf((String) Fvalue[0]) != 0)) {
                                if (isNumeric((String) Fvalue[0])) {
                                    if (Integer.valueOf((String) Fvalue[0]) == 1) {
                                        fitType = FitType.TITLE;
                                    }
                                }
                            }
                        }
                    }
                    // For unique name "pack" and folder 3 this builds the name "pack_name_3", icon
                    // path <contentPath>/3/icon.pdata and image path <contentPath>/3/main.jdata.
                    ImageResource ir = createAssetImage(cache.getUniqueName() + "_name_" + dirIndex, fitType, cache.getContentFilePath() + "/" + dirIndex + "/icon.pdata",
                            cache.getContentFilePath() + "/" + dirIndex + "/main.jdata");
                    // createAssetImage marks both files as ASSERT; these two calls must come after
                    // it to switch both to CACHE, since the files sit under the content directory
                    // on disk.
                    ir.setImageType(LocationType.CACHE);
                    ir.setIconType(LocationType.CACHE);
                    resources.add(ir);
                }
            }

        }
    }

    @Override
    public WBRes getResource(int index) {
        // Index must be in 0 to getCount() - 1; List.get throws IndexOutOfBoundsException outside
        // that range.
        return (WBRes) resources.get(index);
    }

    /**
     * Builds an image entry whose icon and full image are both read from the app assets, under the
     * given paths. Key becomes the entry name and type its scale type.
     */
    protected ImageResource createAssetImage(String key, FitType type, String icon, String image) {
        ImageResource ir = new ImageResource();
        ir.setContext(context);
        ir.setName(key);
        ir.setIconFileName(icon);
        ir.setIconType(LocationType.ASSERT);
        ir.setImageFileName(image);
        ir.setImageType(LocationType.ASSERT);
        ir.setScaleType(type);
        return ir;
    }

    /**
     * Colors go into the array in argument order, startColorRes first and then endColorRes. The
     * entries above that pass _2 before _1 therefore hand over the pair reversed. The last argument
     * is passed through unchanged as the gradient type.
     */
    protected DrawableResource createGradient(String key, String icon, int startColorRes, int endColorRes, GradientDrawable.Orientation orientation, int linearGradient) {
        // Both colour resource ids are resolved to colour ints at creation time through the stored
        // Context and kept in start, end order.
        int gradientColors[] = new int[]{context.getResources().getColor(startColorRes), context.getResources().getColor(endColorRes)};
        DrawableResource dr = new DrawableResource();
        dr.setContext(context);
        dr.setName(key);
        dr.setIconFileName(icon);
        // Only the icon comes from assets; the background itself is drawn from the colours,
        // orientation and gradient type set below.
        dr.setIconType(LocationType.ASSERT);
        dr.setColors(gradientColors);
        dr.setStartOrientation(orientation);
        dr.setGradientType(linearGradient);
        return dr;
    }

    /**
     * Unlike createGradient, this stores the colour resource id and does not resolve it to a
     * colour value here.
     */
    protected ColorRes createColor(String key, int color) {
        ColorRes cr = new ColorRes();
        cr.setContext(context);
        cr.setName(key);
        cr.setColorResource(color);
        return cr;
    }

    @Override
    public int getCount() {
        // Reflects only what the constructor added: 0 when kind matches no branch or the content
        // item yields no numbered folders.
        return resources.size();
    }

}

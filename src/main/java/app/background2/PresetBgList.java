/*
 * Builds the flat list of background entries for one picker mode. Mode 0 adds 22 two-colour
 * gradients, mode 1 adds 30 solid colours, mode 2 adds 18 asset images, and any higher mode loads
 * the numbered images of downloaded group mode minus 3. The constructor builds every entry once
 * through the create helpers, and getResource and getCount serve them by position. BgGridAdapter
 * cuts this list into pages of twelve, so the order here is the order on screen.
 */
package app.background2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.miribex.libcollage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysresource.resource.ColorRes;

import content.ContentItem;
import sticker.resource.ResourceProvider;

public class PresetBgList implements ResourceProvider {

    private final List items = new ArrayList<>();
    private final Context context;
    private final int mode;
    
    /**
     * mode selects which set is built. list holds the downloaded groups as ContentItem objects and
     * is read only for modes from 3 on.
     */
    public PresetBgList(Context context, int mode, List list) {
        this.context = context;
        items.clear();
        this.mode = mode;
        // Each gradient passes two colour resources, a start orientation and a gradient type of 0
        // or 1. The first colour resource fills the first slot of the colours array.
        if (mode == 0) {
            // Icons are asset paths under gradient/, numbered to match the entry name.
            items.add(createGradientRes("gradient1",
                    "gradient/1.png",
                    R.color.collage_bg_gradient_1_1,
                    R.color.collage_bg_gradient_1_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient2",
                    "gradient/2.png",
                    R.color.collage_bg_gradient_2_1,
                    R.color.collage_bg_gradient_2_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
            // Here and in several later entries the _2 colour is passed first, so it fills the
            // first slot of the colours array.
            items.add(createGradientRes("gradient3",
                    "gradient/3.png",
                    R.color.collage_bg_gradient_3_2,
                    R.color.collage_bg_gradient_3_1, GradientDrawable.Orientation.TR_BL, 0));
            items.add(createGradientRes("gradient4",
                    "gradient/4.png",
                    R.color.collage_bg_gradient_4_1,
                    R.color.collage_bg_gradient_4_2, GradientDrawable.Orientation.TL_BR, 0));

            // Entries 5, 10 and 15 pass gradient type 1; every other gradient passes 0.
            items.add(createGradientRes("gradient5",
                    "gradient/5.png",
                    R.color.collage_bg_gradient_5_2,
                    R.color.collage_bg_gradient_5_1,
                    GradientDrawable.Orientation.TOP_BOTTOM, 1));
            items.add(createGradientRes("gradient6",
                    "gradient/6.png",
                    R.color.collage_bg_gradient_6_1,
                    R.color.collage_bg_gradient_6_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient7",
                    "gradient/7.png",
                    R.color.collage_bg_gradient_7_1,
                    R.color.collage_bg_gradient_7_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient8",
                    "gradient/8.png",
                    R.color.collage_bg_gradient_8_2,
                    R.color.collage_bg_gradient_8_1, GradientDrawable.Orientation.TR_BL, 0));
            items.add(createGradientRes("gradient9",
                    "gradient/9.png",
                    R.color.collage_bg_gradient_9_1,
                    R.color.collage_bg_gradient_9_2, GradientDrawable.Orientation.TL_BR, 0));


            // Entries 10 to 14 repeat entries 5 to 9 in orientation, in gradient type and in which
            // entries pass the _2 colour first.
            items.add(createGradientRes("gradient10",
                    "gradient/10.png",
                    R.color.collage_bg_gradient_10_2,
                    R.color.collage_bg_gradient_10_1,
                    GradientDrawable.Orientation.TOP_BOTTOM, 1));
            items.add(createGradientRes("gradient11",
                    "gradient/11.png",
                    R.color.collage_bg_gradient_11_1,
                    R.color.collage_bg_gradient_11_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient12",
                    "gradient/12.png",
                    R.color.collage_bg_gradient_12_1,
                    R.color.collage_bg_gradient_12_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient13",
                    "gradient/13.png",
                    R.color.collage_bg_gradient_13_2,
                    R.color.collage_bg_gradient_13_1, GradientDrawable.Orientation.TR_BL, 0));
            items.add(createGradientRes("gradient14",
                    "gradient/14.png",
                    R.color.collage_bg_gradient_14_1,
                    R.color.collage_bg_gradient_14_2, GradientDrawable.Orientation.TL_BR, 0));

            items.add(createGradientRes("gradient15",
                    "gradient/15.png",
                    R.color.collage_bg_gradient_15_2,
                    R.color.collage_bg_gradient_15_1,
                    GradientDrawable.Orientation.TOP_BOTTOM, 1));
            items.add(createGradientRes("gradient16",
                    "gradient/16.png",
                    R.color.collage_bg_gradient_16_1,
                    R.color.collage_bg_gradient_16_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient17",
                    "gradient/17.png",
                    R.color.collage_bg_gradient_17_1,
                    R.color.collage_bg_gradient_17_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));
            // BL_TR orientation is used only by entries 18 and 22.
            items.add(createGradientRes("gradient18",
                    "gradient/18.png",
                    R.color.collage_bg_gradient_18_1,
                    R.color.collage_bg_gradient_18_2, GradientDrawable.Orientation.BL_TR, 0));
            items.add(createGradientRes("gradient19",
                    "gradient/19.png",
                    R.color.collage_bg_gradient_19_1,
                    R.color.collage_bg_gradient_19_2, GradientDrawable.Orientation.TL_BR, 0));

            // With 22 gradients and pages of twelve, the adapter shows this mode on two pages of
            // 12 and then 10 entries.
            items.add(createGradientRes("gradient20", "gradient/20.png", R.color.collage_bg_gradient_20_1, R.color.collage_bg_gradient_20_2, GradientDrawable.Orientation.LEFT_RIGHT, 0));
            items.add(createGradientRes("gradient21", "gradient/21.png", R.color.collage_bg_gradient_21_1, R.color.collage_bg_gradient_21_2, GradientDrawable.Orientation.TOP_BOTTOM, 0));
            items.add(createGradientRes("gradient22", "gradient/22.png", R.color.collage_bg_gradient_22_1, R.color.collage_bg_gradient_22_2, GradientDrawable.Orientation.BL_TR, 0));

        } else if (mode == 1) {
            // White and black lead the list, so they land at indices 0 and 1 ahead of the fresh
            // palette. Names do not follow index order; bg_fresh30 sits at index 1.
            items.add(createColorRes("bg_fresh0", R.color.white));
            items.add(createColorRes("bg_fresh30", R.color.black));
            items.add(createColorRes("bg_fresh1", R.color.collage_bg_fresh1));
            items.add(createColorRes("bg_fresh2", R.color.collage_bg_fresh2));
            items.add(createColorRes("bg_fresh3", R.color.collage_bg_fresh3));

            items.add(createColorRes("bg_fresh4", R.color.collage_bg_fresh4));
            items.add(createColorRes("bg_fresh5", R.color.collage_bg_fresh5));
            items.add(createColorRes("bg_fresh6", R.color.collage_bg_fresh6));
            items.add(createColorRes("bg_fresh7", R.color.collage_bg_fresh7));

            items.add(createColorRes("bg_fresh8", R.color.collage_bg_fresh8));
            items.add(createColorRes("bg_fresh9", R.color.collage_bg_fresh9));
            items.add(createColorRes("bg_fresh10", R.color.collage_bg_fresh10));
            items.add(createColorRes("bg_fresh11", R.color.collage_bg_fresh11));

            items.add(createColorRes("bg_fresh12", R.color.collage_bg_fresh12));
            items.add(createColorRes("bg_fresh13", R.color.collage_bg_fresh13));
            items.add(createColorRes("bg_fresh14", R.color.collage_bg_fresh14));
            items.add(createColorRes("bg_fresh15", R.color.collage_bg_fresh15));

            items.add(createColorRes("bg_fresh16", R.color.collage_bg_fresh16));
            items.add(createColorRes("bg_fresh17", R.color.collage_bg_fresh17));
            items.add(createColorRes("bg_fresh18", R.color.collage_bg_fresh18));
            items.add(createColorRes("bg_fresh19", R.color.collage_bg_fresh19));

            items.add(createColorRes("bg_fresh20", R.color.collage_bg_fresh20));
            items.add(createColorRes("bg_fresh21", R.color.collage_bg_fresh21));
            items.add(createColorRes("bg_fresh22", R.color.collage_bg_fresh22));
            items.add(createColorRes("bg_fresh23", R.color.collage_bg_fresh23));
            items.add(createColorRes("bg_fresh24", R.color.collage_bg_fresh24));
            items.add(createColorRes("bg_fresh25", R.color.collage_bg_fresh25));


            // This makes 30 colours in all, which the adapter splits into pages of 12, 12 and 6.
            items.add(createColorRes("bg_fresh27", R.color.collage_bg_fresh27));
            items.add(createColorRes("bg_fresh28", R.color.collage_bg_fresh28));
            items.add(createColorRes("bg_fresh29", R.color.collage_bg_fresh29));
        } else if (mode == 2) {
            // Icon paths end in _i and mix png and jpg, while the full images are all jpg. Every
            // entry uses FitType.TITLE and keeps the ASSERT location.
            items.add(createImageRes("basic_01", WBImageRes.FitType.TITLE, "bg/basic/basic_1_i.png", "bg/basic/basic_1.jpg"));
            items.add(createImageRes("basic_02", WBImageRes.FitType.TITLE, "bg/basic/basic_2_i.jpg", "bg/basic/basic_2.jpg"));
            items.add(createImageRes("basic_03", WBImageRes.FitType.TITLE, "bg/basic/basic_3_i.jpg", "bg/basic/basic_3.jpg"));
            items.add(createImageRes("basic_04", WBImageRes.FitType.TITLE, "bg/basic/basic_4_i.jpg", "bg/basic/basic_4.jpg"));
            items.add(createImageRes("basic_05", WBImageRes.FitType.TITLE, "bg/basic/basic_5_i.jpg", "bg/basic/basic_5.jpg"));
            items.add(createImageRes("basic_06", WBImageRes.FitType.TITLE, "bg/basic/basic_6_i.png", "bg/basic/basic_6.jpg"));
            items.add(createImageRes("basic_07", WBImageRes.FitType.TITLE, "bg/basic/basic_7_i.jpg", "bg/basic/basic_7.jpg"));
            items.add(createImageRes("basic_08", WBImageRes.FitType.TITLE, "bg/basic/basic_8_i.jpg", "bg/basic/basic_8.jpg"));
            items.add(createImageRes("basic_09", WBImageRes.FitType.TITLE, "bg/basic/basic_9_i.jpg", "bg/basic/basic_9.jpg"));
            items.add(createImageRes("basic_010", WBImageRes.FitType.TITLE, "bg/basic/basic_10_i.jpg", "bg/basic/basic_10.jpg"));
            items.add(createImageRes("basic_011", WBImageRes.FitType.TITLE, "bg/basic/basic_11_i.jpg", "bg/basic/basic_11.jpg"));
            items.add(createImageRes("basic_012", WBImageRes.FitType.TITLE, "bg/basic/basic_12_i.jpg", "bg/basic/basic_12.jpg"));
            items.add(createImageRes("basic_013", WBImageRes.FitType.TITLE, "bg/basic/basic_13_i.png", "bg/basic/basic_13.jpg"));
            items.add(createImageRes("basic_014", WBImageRes.FitType.TITLE, "bg/basic/basic_14_i.jpg", "bg/basic/basic_14.jpg"));
            items.add(createImageRes("basic_015", WBImageRes.FitType.TITLE, "bg/basic/basic_15_i.jpg", "bg/basic/basic_15.jpg"));
            items.add(createImageRes("basic_016", WBImageRes.FitType.TITLE, "bg/basic/basic_16_i.jpg", "bg/basic/basic_16.jpg"));
            items.add(createImageRes("basic_017", WBImageRes.FitType.TITLE, "bg/basic/basic_17_i.png", "bg/basic/basic_17.jpg"));
            // This makes 18 images, shown as pages of 12 and 6.
            items.add(createImageRes("basic_018", WBImageRes.FitType.TITLE, "bg/basic/basic_18_i.png", "bg/basic/basic_18.jpg"));

        } else {


            // modes from 3 on map to the downloaded groups
            if (list != null) {
                // Mode 3 maps to list index 0. The bound check skips modes past the end of list
                // and leaves the list empty, as a null list does.
                if (mode < list.size() + 3) {
                    ContentItem item = (ContentItem) list.get(mode - 3);
                    addContentItems(item);
                }
            }
        }
    }
    
    /**
     * Accepts a name only if every character passes Character.isDigit. It selects numbered content
     * folders and reads the fit parameter.
     */
    private boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }


    /**
     * Turns each numbered subfolder of a downloaded group into one CACHE image entry, in ascending
     * numeric order. Nothing is added when the content does not exist or its folder cannot be
     * listed.
     */
    private void addContentItems(ContentItem item) {
        if (item.isContentExist()) {
            List<Integer> fileNameList = new ArrayList<Integer>();
            String[] filenames = new File(item
                    .getContentFilePath()).list();
            if (filenames != null) {
                for (int i = 0; i < filenames.length; i++) {
                    // Integer.valueOf throws NumberFormatException for a numeric name too large
                    // for an int.
                    if (isNumeric(filenames[i]))
                        fileNameList.add(Integer.valueOf(filenames[i]));
                }
                // Sorting as integers orders folders 1, 2, 10 rather than the string order 1, 10,
                // 2.
                Collections.sort(fileNameList);
                for (Integer intname : fileNameList) {
                    int file = intname.intValue();
                    // The fit type defaults to SCALE. A first parameter of 1 selects TITLE, while
                    // 0 or any other value keeps SCALE; the same params apply to every folder of
                    // the group.
                    WBImageRes.FitType type_i = WBImageRes.FitType.SCALE;
                    Object[] objs = item.getParams();

                    if (objs != null && objs.length > 0 && objs[0] != null && objs[0] instanceof String && !((String) objs[0]).isEmpty()) {
                        if (isNumeric((String) objs[0])
                                && Integer.valueOf((String) objs[0]) == 0) {
                            type_i = WBImageRes.FitType.SCALE;
                        } else if (isNumeric((String) objs[0])
                                && Integer.valueOf((String) objs[0]) == 1) {
                            type_i = WBImageRes.FitType.TITLE;
                        }
                    }
                    // Example: folder 7 gives the name uniqueName_name_7, the icon path
                    // contentPath/7/icon.pdata and the image path contentPath/7/main.jdata.
                    CacheImageRes res = createImageRes(item
                                    .getUniqueName() + "_name_" + file, type_i,
                            item.getContentFilePath() + "/" + file + "/icon.pdata",
                            item.getContentFilePath()+ "/" + file + "/main.jdata");
                    
	                // createImageRes sets ASSERT. Switching to CACHE makes CacheImageRes decode
	                // these paths as files.
	                res.setImageType(WBRes.LocationType.CACHE);
	                res.setIconType(WBRes.LocationType.CACHE);
	                items.add(res);
                }
            }
        }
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
     * Builds an asset-backed image entry and passes the fit type to setScaleType.
     */
    protected CacheImageRes createImageRes(String name, WBImageRes.FitType type, String iconFile, String orginFile) {
        CacheImageRes result = new CacheImageRes();
        result.setContext(this.context);
        result.setName(name);
        result.setIconFileName(iconFile);
        result.setIconType(WBRes.LocationType.ASSERT);
        result.setImageFileName(orginFile);
        result.setImageType(WBRes.LocationType.ASSERT);
        result.setScaleType(type);
        return result;
    }

    /**
     * Colour resources are resolved to ARGB values here through the context's resources, so the
     * entry holds actual colours rather than ids. Only the icon is set; no image file is given.
     */
    protected GradientRes createGradientRes(String name, String iconFile, int color1, int color2, GradientDrawable.Orientation orientation, int gradienttype) {
        int[] colors = new int[]{this.context.getResources().getColor(color1),
                this.context.getResources().getColor(color2)};

        GradientRes result = new GradientRes();
        result.setContext(this.context);
        result.setName(name);
        result.setIconFileName(iconFile);
        result.setIconType(WBRes.LocationType.ASSERT);
        result.setColors(colors);
        result.setStartOrientation(orientation);
        result.setGradientType(gradienttype);
        return result;
    }

    /**
     * Keeps the colour resource id rather than a resolved colour. The adapter later reads the
     * swatch colour through ColorRes.getColor.
     */
    protected ColorRes createColorRes(String name, int color) {
        ColorRes result = new ColorRes();
        result.setContext(this.context);
        result.setName(name);
        result.setColorResource(color);
        return result;
    }


}

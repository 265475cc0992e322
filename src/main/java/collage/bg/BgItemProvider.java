/*
 * Builds the fixed list of background choices for the collage background picker and serves it
 * through the ResourceProvider count-and-position interface. The constructor picks one preset by
 * kind and fills the list once, using two factory methods: one for plain color swatches and one
 * for image backgrounds that have a thumbnail icon and a full image. Nothing in this class changes
 * the list after construction. Every item gets a visible white label on the shared label
 * background color, so whatever reads these items can draw a caption for each.
 */
package collage.bg;

import android.content.Context;
import android.graphics.Color;

import com.miribex.libcollage.R;

import java.util.ArrayList;
import java.util.List;

import app.background2.CacheImageRes;
import org.obvivex.sysresource.resource.ColorRes;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import sticker.resource.ResourceProvider;

/**
 * 背景图片 Item
 */
public class BgItemProvider implements ResourceProvider {
    /**
     * Kept so the factories can attach it to each item and read the label background color from
     * resources.
     */
    private final Context context;
    /**
     * Raw list of ColorRes and CacheImageRes items in display order; getResource casts each entry
     * back to WBRes.
     */
    private final List items = new ArrayList();

    /***
     * @param context
     * @param kind    0:颜色选择 1：图片
     */
    public BgItemProvider(Context context, int kind) {
        this.context = context;
        items.clear();
        // Kind 0 yields 28 color swatches. Kind 1 yields white, black, a Color entry and 29 image
        // backgrounds, 32 items in all. Any other kind leaves the list empty, so getCount returns
        // 0.
        switch (kind) {
            case 0:
                // The order argument only feeds the label, which createColorItem renders as C plus
                // order minus 1: order 2 becomes C1 here and order 29 becomes C28 on the last
                // entry.
                items.add(createColorItem("bg_fresh1", R.color.collage_bg_fresh1, 2));
                items.add(createColorItem("bg_fresh2", R.color.collage_bg_fresh2, 3));
                items.add(createColorItem("bg_fresh3", R.color.collage_bg_fresh3, 4));
                items.add(createColorItem("bg_fresh4", R.color.collage_bg_fresh4, 5));
                items.add(createColorItem("bg_fresh5", R.color.collage_bg_fresh5, 6));
                items.add(createColorItem("bg_fresh6", R.color.collage_bg_fresh6, 7));
                items.add(createColorItem("bg_fresh7", R.color.collage_bg_fresh7, 8));
                items.add(createColorItem("bg_fresh8", R.color.collage_bg_fresh8, 9));
                items.add(createColorItem("bg_fresh9", R.color.collage_bg_fresh9, 10));
                items.add(createColorItem("bg_fresh10", R.color.collage_bg_fresh10, 11));
                items.add(createColorItem("bg_fresh11", R.color.collage_bg_fresh11, 12));
                items.add(createColorItem("bg_fresh12", R.color.collage_bg_fresh12, 13));
                items.add(createColorItem("bg_fresh13", R.color.collage_bg_fresh13, 14));
                items.add(createColorItem("bg_fresh14", R.color.collage_bg_fresh14, 15));
                items.add(createColorItem("bg_fresh15", R.color.collage_bg_fresh15, 16));
                items.add(createColorItem("bg_fresh16", R.color.collage_bg_fresh16, 17));
                items.add(createColorItem("bg_fresh17", R.color.collage_bg_fresh17, 18));
                items.add(createColorItem("bg_fresh18", R.color.collage_bg_fresh18, 19));
                items.add(createColorItem("bg_fresh19", R.color.collage_bg_fresh19, 20));
                items.add(createColorItem("bg_fresh20", R.color.collage_bg_fresh20, 21));
                items.add(createColorItem("bg_fresh21", R.color.collage_bg_fresh21, 22));
                items.add(createColorItem("bg_fresh22", R.color.collage_bg_fresh22, 23));
                items.add(createColorItem("bg_fresh23", R.color.collage_bg_fresh23, 24));
                items.add(createColorItem("bg_fresh24", R.color.collage_bg_fresh24, 25));
                items.add(createColorItem("bg_fresh25", R.color.collage_bg_fresh25, 26));
                items.add(createColorItem("bg_fresh27", R.color.collage_bg_fresh27, 27));
                items.add(createColorItem("bg_fresh28", R.color.collage_bg_fresh28, 28));
                items.add(createColorItem("bg_fresh29", R.color.collage_bg_fresh29, 29));
                break;

            case 1:
                // These two swatches take orders 2 and 3 and so are labelled C1 and C2, the same
                // labels as the first two swatches of kind 0.
                items.add(createColorItem("bg_fresh0", R.color.white, 2));
                items.add(createColorItem("bg_fresh30", R.color.black, 3));
                // Order -1 is the one special case in createImageItem and labels this entry Color
                // instead of a P number; its icon and image point at the same file.
                items.add(createImageItem("basic_color", WBImageRes.FitType.TITLE, "common_bg" + "/color_icon.png", "common_bg" + "/color_icon.png", -1));
                // Each image entry passes a thumbnail path ending in _i.png as the icon and a .jpg
                // as the full image, and orders 0 to 28 become labels P1 to P29. The fit type,
                // TITLE or SCALE depending on the entry, is handed unchanged to setScaleType.
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_61_i.png", "common_bg" + "/basic/basic_61.jpg", 0));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_62_i.png", "common_bg" + "/basic/basic_62.jpg", 1));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_7_i.png", "common_bg" + "/basic/basic_7.jpg", 2));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_70_i.png", "common_bg" + "/basic/basic_70.jpg", 3));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_71_i.png", "common_bg" + "/basic/basic_71.jpg", 4));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_16_i.png", "common_bg" + "/basic/basic_16.jpg", 5));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_33_i.png", "common_bg" + "/basic/basic_33.jpg", 6));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_32_i.png", "common_bg" + "/basic/basic_32.jpg", 7));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_50_i.png", "common_bg" + "/basic/basic_50.jpg", 8));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_51_i.png", "common_bg" + "/basic/basic_51.jpg", 9));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_52_i.png", "common_bg" + "/basic/basic_52.jpg", 10));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_53_i.png", "common_bg" + "/basic/basic_53.jpg", 11));
                items.add(createImageItem("basic_01", WBImageRes.FitType.TITLE, "common_bg" + "/basic/basic_60_i.png", "common_bg" + "/basic/basic_60.jpg", 12));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_20_i.png", "common_bg" + "/basic/basic_20.jpg", 13));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_21_i.png", "common_bg" + "/basic/basic_21.jpg", 14));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_22_i.png", "common_bg" + "/basic/basic_22.jpg", 15));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_23_i.png", "common_bg" + "/basic/basic_23.jpg", 16));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_24_i.png", "common_bg" + "/basic/basic_24.jpg", 17));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_25_i.png", "common_bg" + "/basic/basic_25.jpg", 18));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_26_i.png", "common_bg" + "/basic/basic_26.jpg", 19));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_31_i.png", "common_bg" + "/basic/basic_31.jpg", 20));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_40_i.png", "common_bg" + "/basic/basic_40.jpg", 21));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_41_i.png", "common_bg" + "/basic/basic_41.jpg", 22));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_42_i.png", "common_bg" + "/basic/basic_42.jpg", 23));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_43_i.png", "common_bg" + "/basic/basic_43.jpg", 24));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_44_i.png", "common_bg" + "/basic/basic_44.jpg", 25));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_45_i.png", "common_bg" + "/basic/basic_45.jpg", 26));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_46_i.png", "common_bg" + "/basic/basic_46.jpg", 27));
                items.add(createImageItem("basic_01", WBImageRes.FitType.SCALE, "common_bg" + "/basic/basic_30_i.png", "common_bg" + "/basic/basic_30.jpg", 28));
                break;

            default:
                break;
        }
    }

    /**
     * Creates an image background whose icon and full image are both paths resolved with the
     * ASSERT location type. The label is Color when order is -1 and otherwise P followed by order
     * plus 1, so order 4 gives P5.
     */
    protected CacheImageRes createImageItem(String name, WBImageRes.FitType fit,
                                            String iconFileName, String imageFileName,
                                            int order) {
        CacheImageRes imageItem = new CacheImageRes();
        imageItem.setContext(context);
        imageItem.setName(name);
        imageItem.setIconFileName(iconFileName);
        imageItem.setIconType(WBRes.LocationType.ASSERT);
        imageItem.setImageFileName(imageFileName);
        imageItem.setImageType(WBRes.LocationType.ASSERT);
        imageItem.setScaleType(fit);

        if (order == -1) {
            imageItem.setShowText("Color");
        } else {
            imageItem.setShowText("P" + (order + 1));
        }
        imageItem.setIsShowText(true);
        imageItem.setTextColor(Color.WHITE);
        // The label background is resolved from resources on every call, so each item stores a
        // color value rather than a resource id.
        imageItem.setTextBgColor(context.getResources().getColor(R.color.collage_new_text_bg_color));
        return imageItem;
    }

    /**
     * Creates a color swatch from a color resource id rather than a resolved color value. The
     * label is C followed by order minus 1, so order 10 gives C9.
     */
    protected ColorRes createColorItem(String name, int resId, int order) {
        ColorRes item = new ColorRes();
        item.setContext(context);
        item.setName(name);
        item.setColorResource(resId);
        item.setShowText("C" + (order - 1));
        item.setIsShowText(true);
        item.setTextColor(Color.WHITE);
        item.setTextBgColor(context.getResources().getColor(R.color.collage_new_text_bg_color));
        return item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WBRes getResource(int position) {
        // Positions index straight into the list; a position outside 0 to getCount minus 1 makes
        // ArrayList.get throw IndexOutOfBoundsException.
        return (WBRes) items.get(position);
    }
}

/*
 * Builds one fixed group of sticker entries, chosen by an integer location code, and serves them
 * by position through the ResourceProvider methods. The constructor picks the group once: codes 0
 * to 4 add hand-listed asset pairs, codes 5 to 8 generate emoji image paths in loops, and any
 * other code reaches the branch that reads from the caller's list. Every entry comes from
 * createSticker, which marks both the icon and the main image as assets, so StickerImageRes later
 * loads them through BitmapLoader or its superclass. After construction the list does not change,
 * so getCount and every position stay stable.
 */
package sticker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;

import sticker.resource.ResourceProvider;

/**
 * Read-only view over a sticker group; callers ask getCount first and then fetch indexes 0 to
 * getCount()-1.
 */
public class StickerList implements ResourceProvider {
    /**
     * Filled only by the constructor; holds StickerImageRes objects in the order they were added,
     * which is the order shown to the caller.
     */
    private final List items = new ArrayList();
    private final Context context;
    /**
     * Holds the location code passed to the constructor.
     */
    private int stickerType;

    /**
     * stickerLocation selects the group; list is consulted only when the code is not one of 0 to
     * 8, and it may be null.
     */
    public StickerList(Context context, int stickerLocation, List list) {

        // Set before any createSticker call, because each entry keeps this Context for loading its
        // bitmaps later.
        this.context = context;

        items.clear();

        this.stickerType = stickerLocation;


        // Code 3 gives five entries, boy_001 to boy_005, each with a PNG icon and a PNG main image
        // under sticker/boy/N/.
        if (stickerLocation == 3) {
            items.add(createSticker("boy_001", "sticker/boy/1/icon.png", "sticker/boy/1/main.png"));
            items.add(createSticker("boy_002", "sticker/boy/2/icon.png", "sticker/boy/2/main.png"));
            items.add(createSticker("boy_003", "sticker/boy/3/icon.png", "sticker/boy/3/main.png"));
            items.add(createSticker("boy_004", "sticker/boy/4/icon.png", "sticker/boy/4/main.png"));
            items.add(createSticker("boy_005", "sticker/boy/5/icon.png", "sticker/boy/5/main.png"));
        } else if (stickerLocation == 4) {
            items.add(createSticker("dog_001", "sticker/dog/1/icon.png", "sticker/dog/1/main.png"));
            items.add(createSticker("dog_002", "sticker/dog/2/icon.png", "sticker/dog/2/main.png"));
            items.add(createSticker("dog_003", "sticker/dog/3/icon.png", "sticker/dog/3/main.png"));
            items.add(createSticker("dog_004", "sticker/dog/4/icon.png", "sticker/dog/4/main.png"));
            items.add(createSticker("dog_005", "sticker/dog/5/icon.png", "sticker/dog/5/main.png"));
        } else if (stickerLocation == 1) {
            items.add(createSticker("bigbang_001", "sticker/bigbang/1/icon.png", "sticker/bigbang/1/main.png"));
            items.add(createSticker("bigbang_002", "sticker/bigbang/2/icon.png", "sticker/bigbang/2/main.png"));
            items.add(createSticker("bigbang_003", "sticker/bigbang/3/icon.png", "sticker/bigbang/3/main.png"));
            items.add(createSticker("bigbang_004", "sticker/bigbang/4/icon.png", "sticker/bigbang/4/main.png"));
            items.add(createSticker("bigbang_005", "sticker/bigbang/5/icon.png", "sticker/bigbang/5/main.png"));
            items.add(createSticker("bigbang_006", "sticker/bigbang/6/icon.png", "sticker/bigbang/6/main.png"));
            items.add(createSticker("bigbang_007", "sticker/bigbang/7/icon.png", "sticker/bigbang/7/main.png"));
            items.add(createSticker("bigbang_008", "sticker/bigbang/8/icon.png", "sticker/bigbang/8/main.png"));
            items.add(createSticker("bigbang_009", "sticker/bigbang/9/icon.png", "sticker/bigbang/9/main.png"));
            items.add(createSticker("bigbang_010", "sticker/bigbang/10/icon.png", "sticker/bigbang/10/main.png"));
            items.add(createSticker("bigbang_011", "sticker/bigbang/11/icon.png", "sticker/bigbang/11/main.png"));
            items.add(createSticker("bigbang_012", "sticker/bigbang/12/icon.png", "sticker/bigbang/12/main.png"));
            items.add(createSticker("bigbang_013", "sticker/bigbang/13/icon.png", "sticker/bigbang/13/main.png"));
            items.add(createSticker("bigbang_014", "sticker/bigbang/14/icon.png", "sticker/bigbang/14/main.png"));
            items.add(createSticker("bigbang_015", "sticker/bigbang/15/icon.png", "sticker/bigbang/15/main.png"));
        } else if (stickerLocation == 2) {
            items.add(createSticker("style_001", "sticker/style/1/icon.pdata", "sticker/style/1/main.pdata"));
            items.add(createSticker("style_002", "sticker/style/2/icon.pdata", "sticker/style/2/main.pdata"));
            items.add(createSticker("style_003", "sticker/style/3/icon.pdata", "sticker/style/3/main.pdata"));
            items.add(createSticker("style_004", "sticker/style/4/icon.pdata", "sticker/style/4/main.pdata"));
            items.add(createSticker("style_005", "sticker/style/5/icon.pdata", "sticker/style/5/main.pdata"));
            items.add(createSticker("style_006", "sticker/style/6/icon.pdata", "sticker/style/6/main.pdata"));
            items.add(createSticker("style_007", "sticker/style/7/icon.pdata", "sticker/style/7/main.pdata"));
            items.add(createSticker("style_008", "sticker/style/8/icon.pdata", "sticker/style/8/main.pdata"));
            items.add(createSticker("style_009", "sticker/style/9/icon.pdata", "sticker/style/9/main.pdata"));
            items.add(createSticker("style_010", "sticker/style/10/icon.pdata", "sticker/style/10/main.pdata"));
            items.add(createSticker("style_011", "sticker/style/11/icon.pdata", "sticker/style/11/main.pdata"));
            items.add(createSticker("style_012", "sticker/style/12/icon.pdata", "sticker/style/12/main.pdata"));
            items.add(createSticker("style_013", "sticker/style/13/icon.pdata", "sticker/style/13/main.pdata"));
            items.add(createSticker("style_014", "sticker/style/14/icon.pdata", "sticker/style/14/main.pdata"));
            items.add(createSticker("style_015", "sticker/style/15/icon.pdata", "sticker/style/15/main.pdata"));
            items.add(createSticker("style_016", "sticker/style/16/icon.pdata", "sticker/style/16/main.pdata"));
            items.add(createSticker("style_017", "sticker/style/17/icon.pdata", "sticker/style/17/main.pdata"));
            items.add(createSticker("style_018", "sticker/style/18/icon.pdata", "sticker/style/18/main.pdata"));
            items.add(createSticker("style_019", "sticker/style/19/icon.pdata", "sticker/style/19/main.pdata"));
            items.add(createSticker("style_020", "sticker/style/20/icon.pdata", "sticker/style/20/main.pdata"));
            items.add(createSticker("style_021", "sticker/style/21/icon.pdata", "sticker/style/21/main.pdata"));
            items.add(createSticker("style_022", "sticker/style/22/icon.pdata", "sticker/style/22/main.pdata"));
            items.add(createSticker("style_023", "sticker/style/23/icon.pdata", "sticker/style/23/main.pdata"));
            items.add(createSticker("style_024", "sticker/style/24/icon.pdata", "sticker/style/24/main.pdata"));
            items.add(createSticker("style_025", "sticker/style/25/icon.pdata", "sticker/style/25/main.pdata"));
            items.add(createSticker("style_026", "sticker/style/26/icon.pdata", "sticker/style/26/main.pdata"));
            items.add(createSticker("style_027", "sticker/style/27/icon.pdata", "sticker/style/27/main.pdata"));
            items.add(createSticker("style_028", "sticker/style/28/icon.pdata", "sticker/style/28/main.pdata"));
            items.add(createSticker("style_029", "sticker/style/29/icon.pdata", "sticker/style/29/main.pdata"));
            items.add(createSticker("style_030", "sticker/style/30/icon.pdata", "sticker/style/30/main.pdata"));
            items.add(createSticker("style_031", "sticker/style/31/icon.pdata", "sticker/style/31/main.pdata"));
            items.add(createSticker("style_032", "sticker/style/32/icon.pdata", "sticker/style/32/main.pdata"));
            items.add(createSticker("style_033", "sticker/style/33/icon.pdata", "sticker/style/33/main.pdata"));
            items.add(createSticker("style_034", "sticker/style/34/icon.pdata", "sticker/style/34/main.pdata"));
            items.add(createSticker("style_035", "sticker/style/35/icon.pdata", "sticker/style/35/main.pdata"));
            items.add(createSticker("style_036", "sticker/style/36/icon.pdata", "sticker/style/36/main.pdata"));
            items.add(createSticker("style_037", "sticker/style/37/icon.pdata", "sticker/style/37/main.pdata"));
            // The names jump from style_037 to style_040, so this group holds 43 entries and index
            // 37 is style_040, not style_038.
            items.add(createSticker("style_040", "sticker/style/40/icon.pdata", "sticker/style/40/main.pdata"));
            items.add(createSticker("style_041", "sticker/style/41/icon.pdata", "sticker/style/41/main.pdata"));
            items.add(createSticker("style_042", "sticker/style/42/icon.pdata", "sticker/style/42/main.pdata"));
            items.add(createSticker("style_043", "sticker/style/43/icon.pdata", "sticker/style/43/main.pdata"));
            items.add(createSticker("style_044", "sticker/style/44/icon.pdata", "sticker/style/44/main.pdata"));
            items.add(createSticker("style_045", "sticker/style/45/icon.pdata", "sticker/style/45/main.pdata"));
        } else if (stickerLocation == 0) {
            items.add(createSticker("heart_001", "sticker/heart/1/icon.pdata", "sticker/heart/1/main.pdata"));
            items.add(createSticker("heart_002", "sticker/heart/2/icon.pdata", "sticker/heart/2/main.pdata"));
            items.add(createSticker("heart_003", "sticker/heart/3/icon.pdata", "sticker/heart/3/main.pdata"));
            items.add(createSticker("heart_004", "sticker/heart/4/icon.pdata", "sticker/heart/4/main.pdata"));
            items.add(createSticker("heart_005", "sticker/heart/5/icon.pdata", "sticker/heart/5/main.pdata"));
            items.add(createSticker("heart_006", "sticker/heart/6/icon.pdata", "sticker/heart/6/main.pdata"));
            items.add(createSticker("heart_007", "sticker/heart/7/icon.pdata", "sticker/heart/7/main.pdata"));
            items.add(createSticker("heart_008", "sticker/heart/8/icon.pdata", "sticker/heart/8/main.pdata"));
            items.add(createSticker("heart_009", "sticker/heart/9/icon.pdata", "sticker/heart/9/main.pdata"));
            items.add(createSticker("heart_010", "sticker/heart/10/icon.pdata", "sticker/heart/10/main.pdata"));
            items.add(createSticker("heart_011", "sticker/heart/11/icon.pdata", "sticker/heart/11/main.pdata"));
            items.add(createSticker("heart_012", "sticker/heart/12/icon.pdata", "sticker/heart/12/main.pdata"));
            items.add(createSticker("heart_013", "sticker/heart/13/icon.pdata", "sticker/heart/13/main.pdata"));
            items.add(createSticker("heart_014", "sticker/heart/14/icon.pdata", "sticker/heart/14/main.pdata"));
            items.add(createSticker("heart_015", "sticker/heart/15/icon.pdata", "sticker/heart/15/main.pdata"));
            items.add(createSticker("heart_016", "sticker/heart/16/icon.pdata", "sticker/heart/16/main.pdata"));
            items.add(createSticker("heart_017", "sticker/heart/17/icon.pdata", "sticker/heart/17/main.pdata"));
            items.add(createSticker("heart_018", "sticker/heart/18/icon.pdata", "sticker/heart/18/main.pdata"));
            items.add(createSticker("heart_019", "sticker/heart/19/icon.pdata", "sticker/heart/19/main.pdata"));
            items.add(createSticker("heart_020", "sticker/heart/20/icon.pdata", "sticker/heart/20/main.pdata"));
            items.add(createSticker("heart_021", "sticker/heart/21/icon.pdata", "sticker/heart/21/main.pdata"));
            items.add(createSticker("heart_022", "sticker/heart/22/icon.pdata", "sticker/heart/22/main.pdata"));
            items.add(createSticker("heart_023", "sticker/heart/23/icon.pdata", "sticker/heart/23/main.pdata"));
            items.add(createSticker("heart_024", "sticker/heart/24/icon.pdata", "sticker/heart/24/main.pdata"));
            items.add(createSticker("heart_025", "sticker/heart/25/icon.pdata", "sticker/heart/25/main.pdata"));
            items.add(createSticker("heart_026", "sticker/heart/26/icon.pdata", "sticker/heart/26/main.pdata"));
            items.add(createSticker("heart_027", "sticker/heart/27/icon.pdata", "sticker/heart/27/main.pdata"));
            items.add(createSticker("heart_028", "sticker/heart/28/icon.pdata", "sticker/heart/28/main.pdata"));
            items.add(createSticker("heart_029", "sticker/heart/29/icon.pdata", "sticker/heart/29/main.pdata"));
            items.add(createSticker("heart_030", "sticker/heart/30/icon.pdata", "sticker/heart/30/main.pdata"));
            items.add(createSticker("heart_031", "sticker/heart/31/icon.pdata", "sticker/heart/31/main.pdata"));
            items.add(createSticker("heart_032", "sticker/heart/32/icon.pdata", "sticker/heart/32/main.pdata"));
            items.add(createSticker("heart_033", "sticker/heart/33/icon.pdata", "sticker/heart/33/main.pdata"));
            items.add(createSticker("heart_034", "sticker/heart/34/icon.pdata", "sticker/heart/34/main.pdata"));
            items.add(createSticker("heart_035", "sticker/heart/35/icon.pdata", "sticker/heart/35/main.pdata"));
            items.add(createSticker("heart_036", "sticker/heart/36/icon.pdata", "sticker/heart/36/main.pdata"));
            items.add(createSticker("heart_037", "sticker/heart/37/icon.pdata", "sticker/heart/37/main.pdata"));
            items.add(createSticker("heart_038", "sticker/heart/38/icon.pdata", "sticker/heart/38/main.pdata"));
            items.add(createSticker("heart_039", "sticker/heart/39/icon.pdata", "sticker/heart/39/main.pdata"));
            items.add(createSticker("heart_040", "sticker/heart/40/icon.pdata", "sticker/heart/40/main.pdata"));
        } else if (stickerLocation == 5) {
            for (int i = 1; i < 67; ++i) {
                // Every emoji entry shares the name emoji and has a null icon file name, so
                // StickerImageRes.getIconBitmap draws the icon from the main image scaled with the
                // argument 2.
                items.add(createSticker("emoji", null, "twemojiface/t" + i + ".png"));
            }
        } else if (stickerLocation == 6) {
            for (int i = 1; i < 43; ++i) {
                items.add(createSticker("emoji", null, "twemojiface/people/" + i + ".png"));
            }
        } else if (stickerLocation == 7) {
            for (int i = 1; i < 43; ++i) {
                items.add(createSticker("emoji", null, "twemojiface/animal/" + i + ".png"));
            }
        } else if (stickerLocation == 8) {
            for (int i = 1; i < 43; ++i) {
                items.add(createSticker("emoji", null, "twemojiface/food/" + i + ".png"));
            }
        } else {
            if (list != null) {
                // The list index is the code minus 3, so the bound is list.size() + 3; with 7
                // items, code 9 passes and reads index 6, code 10 fails. A negative code also
                // passes the test and makes list.get throw IndexOutOfBoundsException.
                if (stickerLocation < list.size() + 3) {
                    // The chosen element is cast to WBRes, so a list element of another type
                    // throws ClassCastException here.
                    addResource((WBRes) list.get(stickerLocation - 3));
                }

            }
        }

    }

    /**
     * Leaves items unchanged, so a code that reaches this call still yields a getCount of 0.
     */
    private void addResource(WBRes prdRes) {

    }


    /**
     * Returns the entry at a position from 0 to getCount()-1; any other index makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    @Override
    public WBRes getResource(int index) {
        return (WBRes) items.get(index);
    }

    /**
     * Builds one entry whose icon and main image are both typed ASSERT, so
     * StickerImageRes.getImageBitmap always takes its ASSERT branch for these entries.
     */
    protected StickerImageRes createSticker(String name, String iconFileName, String fileName) {
        StickerImageRes res = new StickerImageRes();
        res.setContext(context);
        res.setName(name);

        // A null icon file name here is what later sends getIconBitmap to the main image instead
        // of a separate icon.
        res.setIconFileName(iconFileName);
        res.setIconType(WBRes.LocationType.ASSERT);

        // The main image path is relative, such as sticker/dog/2/main.png, and is resolved by the
        // loaders that StickerImageRes calls.
        res.setImageFileName(fileName);
        res.setImageType(WBRes.LocationType.ASSERT);

        return res;
    }

    /**
     * Equals the size fixed by the constructor: for example 5 for codes 3 and 4, 43 for code 2, 66
     * for code 5, and 0 for a code that adds nothing.
     */
    @Override
    public int getCount() {
        return items.size();
    }
}

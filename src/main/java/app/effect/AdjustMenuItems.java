/*
 * Builds the adjust menu by registering six entries with the base menu manager, one after another
 * in display order. Each entry is a map holding a preloaded normal-state bitmap, a white text
 * colour, the asset path of the selected-state image and a numeric id.
 */
package app.effect;

import android.content.Context;

import com.miribex.piceditor.R;

import menu.MenuItemManager;
import bitmap.BitmapLoader;

import java.util.HashMap;
import java.util.Map;

public class AdjustMenuItems extends MenuItemManager {
    public AdjustMenuItems(Context context) {
        super(context);

        // Each entry uses the keys "image" (a loaded Bitmap), "textColor", "imageSelAssetFile" (a
        // path string, not a bitmap) and "id" (a boxed Integer); code reading them back must use
        // these exact keys and types.
        Map<String, Object> itemInfo = new HashMap<>();
        itemInfo.put("image",
                BitmapLoader.loadBitmap(context.getResources(), "adjust/adjust_brightness1.png"));
        itemInfo.put("textColor", context.getResources().getColor(R.color.white));
        itemInfo.put("imageSelAssetFile", "adjust/adjust_brightness2.png");
        // The ids are not contiguous: sharpen uses 65286 and vignette uses 65300. Code that
        // dispatches on an id must match these exact values rather than a position in the list.
        itemInfo.put("id", 65281);
        addItem(itemInfo);

        // A new map is built for each item rather than clearing the previous one, so the map
        // already passed to addItem is left untouched.
        itemInfo = new java.util.HashMap<String, Object>();
        itemInfo.put("image", BitmapLoader.loadBitmap(context.getResources(), "adjust/adjust_contrast1.png"));
        itemInfo.put("textColor", context.getResources().getColor(R.color.white));
        itemInfo.put("imageSelAssetFile", "adjust/adjust_contrast2.png");
        itemInfo.put("id", 65282);
        addItem(itemInfo);

        itemInfo = new java.util.HashMap<String, Object>();
        itemInfo.put("image",
                BitmapLoader.loadBitmap(context.getResources(), "adjust/adjust_saturation1.png"));
        itemInfo.put("textColor", context.getResources().getColor(R.color.white));
        itemInfo.put("imageSelAssetFile", "adjust/adjust_saturation2.png");
        itemInfo.put("id", 65283);
        addItem(itemInfo);

        itemInfo = new java.util.HashMap<String, Object>();
        itemInfo.put("image",
                BitmapLoader.loadBitmap(context.getResources(), "adjust/adjust_exposure1.png"));
        itemInfo.put("textColor", context.getResources().getColor(R.color.white));
        itemInfo.put("imageSelAssetFile", "adjust/adjust_exposure2.png");
        itemInfo.put("id", 65284);
        addItem(itemInfo);

        itemInfo = new java.util.HashMap<String, Object>();
        itemInfo.put("image", BitmapLoader.loadBitmap(context.getResources(), "adjust/adjust_sharpen1.png"));
        itemInfo.put("textColor", context.getResources().getColor(R.color.white));
        itemInfo.put("imageSelAssetFile", "adjust/adjust_sharpen2.png");
        itemInfo.put("id", 65286);
        addItem(itemInfo);

        itemInfo = new java.util.HashMap<String, Object>();
        itemInfo.put("image", BitmapLoader.loadBitmap(context.getResources(), "adjust/adjust_vignette1.png"));
        itemInfo.put("textColor", context.getResources().getColor(R.color.white));
        itemInfo.put("imageSelAssetFile", "adjust/adjust_vignette2.png");
        itemInfo.put("id", 65300);
        addItem(itemInfo);
    }
}

package org.obvivex.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Reads bitmaps bundled in the assets.
 */
public class AssetBitmapUtil {
    /** The decoded asset, or null when it is missing or no image. */
    public static Bitmap getImageFromAsset(Resources res, String path) {
        try (InputStream in = res.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}

package org.obvivex.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import imageutil.BitmapScaler;

/**
 * Bitmap sizes for showing and saving.
 */
public class BitmapUtil {
    /** The bitmap scaled down so that its longer side is at most size; the same bitmap when it already fits. */
    public static Bitmap sampeMinZoomFromBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= size) {
            return bitmap;
        }
        float s = (float) size / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)),
                Math.max(1, Math.round(bitmap.getHeight() * s)), true);
    }

    /** A drawable resource decoded sub-sampled, its longer side not below size px (unless the image is smaller). */
    public static Bitmap sampledBitmapFromResource(Resources res, int resId, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = BitmapScaler.sampleSize(Math.max(options.outWidth, options.outHeight), size);
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}

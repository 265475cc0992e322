package imageutil;

import android.graphics.Bitmap;

/**
 * Makes a scaled copy of a bitmap.
 */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /** A width x height copy of the bitmap (filtered); null for a missing or recycled one. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

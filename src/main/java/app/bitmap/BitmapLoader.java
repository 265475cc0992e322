package app.bitmap;

import android.graphics.Bitmap;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes image files at a reduced size.
 */
public class BitmapLoader {

    /** Decodes the file keeping one pixel in sampleSize along each side; null when it can't. */
    public static Bitmap decodeFile(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes an image from the assets; null when it can't. */
    public static Bitmap loadBitmap(Resources resources, String assetPath) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Scales the bitmap to the given width keeping its aspect ratio (the same bitmap if it already fits). */
    public static Bitmap resize(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Recycles a bitmap that is still alive; gc asks the VM to collect afterwards. */
    public static void recycleBitmap(Bitmap bitmap, boolean gc) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (gc) {
            System.gc();
        }
    }
}

package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import imageutil.BitmapScaler;

/**
 * Decodes bitmaps from the assets and from files, scales and recycles them.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** The decoded asset, or null when it is missing or unreadable. */
    public static Bitmap loadBitmap(Resources resources, String assetPath) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The decoded asset at 1/sampleSize of its size, or null when it is missing or unreadable. */
    public static Bitmap loadScaledBitmap(Resources resources, String assetPath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes the file halved while its longer side stays at least size px; null when it can't. */
    public static Bitmap decodeFile(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = BitmapScaler.sampleSize(Math.max(options.outWidth, options.outHeight), size);
        return BitmapFactory.decodeFile(path, options);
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

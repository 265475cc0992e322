package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps for resource lists.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** The decoded asset, or null when it is missing or unreadable. */
    public static Bitmap loadFromAssets(Resources resources, String assetPath) {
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
}

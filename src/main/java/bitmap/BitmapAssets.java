package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from the app's assets, and keeps bitmaps as temporary files by name (so a screen
 * can reload a picture after it was recycled).
 */
public final class BitmapAssets {
    private BitmapAssets() {
    }

    /** The decoded asset, or null when it is missing or unreadable. */
    public static Bitmap loadBitmap(Resources resources, String assetPath) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static File tmpFile(String name) {
        // On Android java.io.tmpdir is the app's own cache folder.
        return new File(System.getProperty("java.io.tmpdir"), name + ".png");
    }

    public static void save(String name, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(tmpFile(name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Null when nothing was saved under the name. */
    public static Bitmap load(String name) {
        File file = tmpFile(name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}

package storage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as PNG to a file in a directory.
 */
public final class BitmapSaver {

    public interface SaveCallback {
        void onSaved();
        void onFailed();
    }

    private BitmapSaver() {
    }

    /**
     * Saves to dir + fileName (dir ends with a separator); the callback's onSaved runs once it is
     * written, onFailed when it can't be.
     */
    public static void save(String dir, String fileName, Bitmap bitmap, SaveCallback callback) {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(dir + fileName)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode " + dir + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailed();
            return;
        }
        callback.onSaved();
    }
}

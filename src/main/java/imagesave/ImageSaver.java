/*
 * Creates the folder, encodes the bitmap to a timestamped file and triggers a media scan, all on a
 * new thread. Exactly one callback method is then posted to the main thread.
 */
package imagesave;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.obvivex.sysutillib.bitmap.output.save.SaveDIR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes a bitmap as a new image file in a folder of Pictures (shared, or the app's own) on a
 * worker thread, makes it known to the media scanner and reports the file's Uri on the main thread.
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    static File getFolder(Context context, SaveDIR dir, String folder) {
        // PICTURESAPPDIR uses the app's own external Pictures folder, and any other SaveDIR uses
        // the shared public Pictures folder.
        File base = dir == SaveDIR.PICTURESAPPDIR
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(base, folder);
    }

    public static void save(Context context, Bitmap bitmap, SaveDIR dir, String folder,
                            Bitmap.CompressFormat format, ImageSaveCallback callback) {
        // The application context keeps the worker thread from holding on to an Activity.
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File target = getFolder(appContext, dir, folder);
                // mkdirs also returns false when the folder already exists, so isDirectory is
                // checked first.
                if (!target.isDirectory() && !target.mkdirs()) {
                    throw new java.io.IOException("cannot create " + target);
                }
                // PNG gets .png and any other format gets .jpg, giving a name such as
                // IMG_<millis>.png.
                String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
                File file = new File(target, "IMG_" + System.currentTimeMillis() + ext);
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 100; PNG ignores it because it is lossless.
                    if (!bitmap.compress(format, 100, out)) {
                        throw new java.io.IOException("cannot encode " + file);
                    }
                }
                // The scan runs asynchronously with no completion callback, so the Uri below may
                // be reported before the scan ends.
                MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()}, null, null);
                Uri uri = Uri.fromFile(file);
                main.post(() -> callback.onSaved(uri));
            } catch (Exception e) {
                // Any failure, from the folder, the stream or the encoder, reaches the callback as
                // onError.
                main.post(() -> callback.onError(e));
            }
        }).start();
    }
}

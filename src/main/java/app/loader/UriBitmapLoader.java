/*
 * Decodes a list of content URIs into bitmaps on a background thread and reports the result
 * through a listener. Each URI is queried for its file path and orientation, decoded at the given
 * sample size, and rotated upright when needed. The finished list is posted back through a Handler
 * bound to the thread that built the loader. The start and error callbacks run on the worker
 * thread itself.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import bitmap.BitmapLoader;

public class UriBitmapLoader {
    private LoadListener listener;
    private final int sampleSize;
    private final List uris;
    private final Context context;
    /**
     * Bound to the constructing thread's Looper, so the loader must be built on a thread that has
     * one, such as the main thread.
     */
    private final Handler handler = new Handler();

    public interface LoadListener {
        void onLoadStart();

        void onLoadFinished(List bitmaps);

        void onLoadError();
    }

    public UriBitmapLoader(Context context, List uris, int sampleSize) {
        this.context = context;
        this.uris = uris;
        this.sampleSize = sampleSize;
    }

    /**
     * Builds a loader, attaches the listener and starts it in one call.
     */
    public static void loadAsync(Context context, List uris, int sampleSize, LoadListener listener) {
        UriBitmapLoader loader = new UriBitmapLoader(context, uris, sampleSize);
        loader.setListener(listener);
        loader.startLoading();
    }

    private Bitmap decodeUri(Uri uri) {
        // Reads the _data path and orientation columns from the content provider row for this URI.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String path;
            String orientation;
            try {
                path = cursor.getString(cursor.getColumnIndex("_data"));
                orientation = cursor.getString(cursor.getColumnIndex("orientation"));
            } finally {
                // The cursor is closed as soon as both strings are read, even if reading throws.
                cursor.close();
            }
            if (path != null) {
                Bitmap bitmap = BitmapLoader.decodeFile(path, sampleSize);
                int rotation;
                // Orientation is in degrees, and a null or empty value means no rotation, e.g.
                // "90" rotates the bitmap 90 degrees. A non-numeric value throws, and the worker
                // reports that as an error.
                if (orientation != null && !"".equals(orientation)) {
                    rotation = Integer.parseInt(orientation);
                } else {
                    rotation = 0;
                }
                if (rotation != 0 && bitmap != null) {
                    Matrix matrix = new Matrix();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    matrix.setRotate(rotation);
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    // createBitmap can return the source bitmap itself, so the source is recycled
                    // only when a new bitmap was made.
                    if (bitmap != rotated && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return rotated;
                }
                return bitmap;
            }
        }
        // Covers the case where no row was found. If a row was read, the cursor is already closed
        // here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return null;
    }

    public void startLoading() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (listener != null) {
                        listener.onLoadStart();
                    }
                    final List loaded = new ArrayList();
                    for (Object uriObj : uris) {
                        Uri uri = (Uri) uriObj;
                        Bitmap bitmap = decodeUri(uri);
                        // URIs that yield no bitmap are skipped, so the result can be shorter than
                        // the input list.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            loaded.add(bitmap);
                        }
                    }
                    // Hands the list to the Handler's thread, so onLoadFinished runs there rather
                    // than on the worker.
                    handler.post(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                listener.onLoadFinished(loaded);
                            }
                        }
                    });
                } catch (Exception ex) {
                    // Any exception while loading is reported on the worker thread, and no
                    // finished callback is posted.
                    if (listener != null) {
                        listener.onLoadError();
                    }
                }
            }
        }).start();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }
}

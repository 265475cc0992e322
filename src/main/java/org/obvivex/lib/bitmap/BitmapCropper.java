package org.obvivex.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Decodes an image uri to at most maxSize on its longer side off the main thread, and answers on
 * the main thread.
 */
public class BitmapCropper {
    public static void cropBitmap(final Context context, final Uri uri, final int maxSize, final BitmapCropListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapDecoder.decodeBitmap(context, uri, maxSize);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapCropFinish(bitmap);
                    }
                });
            }
        }).start();
    }
}

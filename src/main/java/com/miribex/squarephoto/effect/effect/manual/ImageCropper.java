package com.miribex.squarephoto.effect.effect.manual;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import imageutil.BitmapScaler;

/**
 * Decodes a picture from a URI off the UI thread, scaled down so that its longer side is at most
 * maxSize, and hands it back on the UI thread (null when it cannot be read).
 */
public class ImageCropper {

    public interface CropCallback {
        void onBitmapCropFinish(Bitmap bitmap);
    }

    public static void cropImage(final Activity activity, final Uri uri, final int maxSize, final CropCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(activity, uri, maxSize);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapCropFinish(bitmap);
                    }
                });
            }
        }).start();
    }

    static Bitmap decode(Activity activity, Uri uri, int maxSize) {
        try {
            return BitmapScaler.decode(activity, uri, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

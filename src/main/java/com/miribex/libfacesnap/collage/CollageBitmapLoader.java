package com.miribex.libfacesnap.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.lib.bitmap.BitmapDecoder;

/**
 * Decodes the photos picked for a collage, each to at most maxSize on its longer side, off the
 * main thread. The listener is called on the main thread: onStart, then onLoaded with the photos
 * that could be read (in order), or onFailed when none could.
 */
public class CollageBitmapLoader {
    public interface OnLoadListener {
        void onLoaded(List<Bitmap> bitmaps);

        void onFailed();

        void onStart();
    }

    public static void load(final Context context, final List<Uri> uris, final int maxSize, final OnLoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (Uri uri : uris) {
                    Bitmap bitmap = BitmapDecoder.decodeBitmap(context, uri, maxSize);
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmaps.isEmpty()) {
                            listener.onFailed();
                        } else {
                            listener.onLoaded(bitmaps);
                        }
                    }
                });
            }
        }).start();
    }
}

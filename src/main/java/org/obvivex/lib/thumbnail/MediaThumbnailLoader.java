package org.obvivex.lib.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.obvivex.lib.service.ImageMediaItem;

/**
 * Decodes small bitmaps of media-store images off the main thread and keeps the recent ones in
 * memory.
 */
public class MediaThumbnailLoader {
    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(Bitmap bitmap, String tag);
    }

    private static MediaThumbnailLoader instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MediaThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new MediaThumbnailLoader();
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail at once when there is one; else null, and the listener gets the
     * decoded bitmap (null when it can't be read) on the main thread, tagged with the item's id.
     */
    public Bitmap loadThumbnail(Context context, ImageMediaItem item, final int width, final int height,
                                final OnThumbnailLoadedListener listener) {
        final String tag = item.getId() != null ? item.getId() : item.getPath();
        final String key = tag + "_" + width + "x" + height;
        Bitmap cached = cache.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        final Context appContext = context.getApplicationContext();
        final Uri uri = item.getImageUri();
        executor.execute(() -> {
            final Bitmap bitmap = decode(appContext, uri, width, height);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
            mainHandler.post(() -> listener.onThumbnailLoaded(bitmap, tag));
        });
        return null;
    }

    /** Decodes with the largest power-of-two sample size that keeps both sides at least w x h. */
    private static Bitmap decode(Context context, Uri uri, int width, int height) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}

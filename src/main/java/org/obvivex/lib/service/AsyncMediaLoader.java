package org.obvivex.lib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a MediaFolderQuery over all images on the media worker thread and hands the albums to the
 * listener on the main thread (null when the media store can't be read).
 */
public class AsyncMediaLoader {
    private final Context context;
    private final MediaFolderQuery query;
    private OnMediaLoadedListener listener;

    public AsyncMediaLoader(Context context, MediaFolderQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnMediaLoadedListener(OnMediaLoadedListener listener) {
        this.listener = listener;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        MediaTaskExecutor.execute(() -> {
            final MediaBucketData data = query.query(context, null);
            main.post(() -> {
                if (listener != null) {
                    listener.onMediaLoaded(data);
                }
            });
        });
    }
}

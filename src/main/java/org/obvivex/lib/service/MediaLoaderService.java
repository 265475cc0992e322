/*
 * Holds one static loader instance, which init creates, getInstance returns and release clears.
 * All three methods are synchronized on the class.
 */
package org.obvivex.lib.service;

import android.content.Context;

/**
 * The one shared media loader: init makes it, release lets it go.
 */
public class MediaLoaderService extends AsyncMediaLoader {
    private static MediaLoaderService instance;

    private MediaLoaderService(Context context, MediaFolderQuery query) {
        super(context, query);
    }

    public static synchronized void init(Context context, MediaFolderQuery query) {
        // Each call replaces any earlier instance.
        instance = new MediaLoaderService(context, query);
    }

    public static synchronized MediaLoaderService getInstance() {
        // Null before init and after release.
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }
}

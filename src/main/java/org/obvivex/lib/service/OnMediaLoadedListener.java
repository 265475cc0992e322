/*
 * Receives the loaded albums, or null when the media store couldn't be read.
 */
package org.obvivex.lib.service;

public interface OnMediaLoadedListener {
    void onMediaLoaded(MediaBucketData galleryData);
}

package com.miribex.piceditor.gallery.model;

import android.net.Uri;

/**
 * One picked media entry: its type (1 photo, 2 video) and content Uri. Equal entries are the same
 * media, so a selection list holds each once.
 */
public class MediaItem {
    private final int mediaType;
    private final Uri uri;

    public MediaItem(int mediaType, Uri uri) {
        this.mediaType = mediaType;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        return mediaType == other.mediaType && (uri == null ? other.uri == null : uri.equals(other.uri));
    }

    @Override
    public int hashCode() {
        return 31 * mediaType + (uri == null ? 0 : uri.hashCode());
    }
}

package org.obvivex.lib.service;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

/**
 * One image of the media store: its row id, album (bucket), file path, date added and orientation.
 */
public class ImageMediaItem implements Serializable {
    private String id;
    private String bucketId;
    private String bucketDisplayName;
    private String path;
    private long dateAdded;
    private int orientation;
    private String uri;
    private boolean selected;
    private boolean cameraItem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** A camera item stands for "take a photo" in a grid, not for an image. */
    public boolean isCameraItem() {
        return cameraItem;
    }

    public void setCameraItem(boolean cameraItem) {
        this.cameraItem = cameraItem;
    }

    /** The uri given by setUri, else the media-store content uri of the row, else a file uri. */
    public Uri getImageUri() {
        if (uri != null) {
            return Uri.parse(uri);
        }
        if (id != null) {
            try {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return path == null ? null : Uri.fromFile(new java.io.File(path));
    }
}

package org.obvivex.lib.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the media store's images, newest first, grouped by album.
 */
public class MediaFolderQuery {
    /** The columns item reads, in its order. */
    public static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.ORIENTATION};

    /** The image of the cursor's row, read in PROJECTION's columns. */
    public static ImageMediaItem item(Cursor cursor) {
        ImageMediaItem item = new ImageMediaItem();
        item.setId(cursor.getString(0));
        item.setPath(cursor.getString(1));
        item.setBucketId(cursor.getString(2));
        item.setBucketDisplayName(cursor.getString(3));
        item.setDateAdded(cursor.getLong(4));
        item.setOrientation(cursor.getInt(5));
        return item;
    }

    /**
     * The images whose file lies under folderPath (all images when it is null); an empty result
     * when none does, null when the media store can't be read.
     */
    public MediaBucketData query(Context context, String folderPath) {
        String selection = folderPath == null ? null : MediaStore.Images.Media.DATA + " LIKE ?";
        String[] args = folderPath == null ? null : new String[]{folderPath + "/%"};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return null;
            }
            MediaBucketData data = new MediaBucketData();
            List<String> bucketIds = new ArrayList<String>();
            while (cursor.moveToNext()) {
                data.add(cursor.getString(2), cursor.getString(3), item(cursor), bucketIds);
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

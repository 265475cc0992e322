package media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Content Uri of the MediaStore row a cursor stands on: as a photo (primary) or as a video
 * (secondary).
 */
public class MediaUriHelper {

    public static Uri getPrimaryUri(Cursor cursor) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rowId(cursor));
    }

    public static Uri getSecondaryUri(Cursor cursor) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rowId(cursor));
    }

    private static long rowId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
    }
}

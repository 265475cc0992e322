/*
 * Checks that FolderModelImpl.loadFolders turns MediaStore photo paths into their parent folders,
 * in query order, each folder once, skipping rows with no path. It also checks that loadFolders
 * returns an empty list when no provider is registered for MediaStore's authority.
 */
package app.loader;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderModelImplTest {

    /** Answers the photo query with fixed rows, newest first. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A single DATA column with fixed rows; the projection, selection and sort order
            // passed in are ignored, so order comes only from these rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/3.jpg"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/2.png"});
            // A row with a null path, which must not turn into a folder.
            cursor.addRow(new Object[]{null});
            // Same folder as the first row, so it must not add a second entry.
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/1.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void eachFolderOnceNewestFirst() {
        // Registers Photos under MediaStore's authority, so the application's content resolver
        // sends MediaStore queries to it.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        List<String> folders = new FolderModelImpl(null).loadFolders(RuntimeEnvironment.getApplication());
        assertEquals(List.of("/sdcard/DCIM/Camera", "/sdcard/Pictures/Screenshots"), folders);
    }

    @Test
    public void noMediaStoreMeansNoFolders() {
        // With no provider registered for MediaStore's authority, the result must be an empty
        // list.
        assertEquals(0, new FolderModelImpl(null).loadFolders(RuntimeEnvironment.getApplication()).size());
    }
}

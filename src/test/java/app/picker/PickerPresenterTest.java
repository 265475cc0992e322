/*
 * Checks that PickerPresenter, once loading is switched on, queries MediaStore for the photos
 * under its host's selected folder and reports the loaded cursor to the host. It also checks that
 * destroy leads to a loader reset. The provider records the selection arguments it receives and
 * returns two rows. Page logs each GalleryHost callback as a string, so the final list shows which
 * callbacks ran and in what order.
 */
package app.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.gallery.GalleryHost;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerPresenterTest {
    /**
     * Static because Robolectric instantiates Photos; the query writes the arguments here and the
     * test reads them afterwards.
     */
    static String[] askedArgs;

    /** Answers any photo query with two rows and keeps the selection arguments it was given. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            askedArgs = args;
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{7L, "/sdcard/DCIM/Camera/7.jpg"});
            cursor.addRow(new Object[]{5L, "/sdcard/DCIM/Camera/5.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static class Page implements GalleryHost {
        final FragmentActivity activity;
        final List<String> events = new ArrayList<>();
        Page(FragmentActivity activity) { this.activity = activity; }
        /**
         * Logged as well, so an unexpected change notification would show up in the final list.
         */
        @Override public void onCursorChanged(Cursor cursor) { events.add("changed"); }
        @Override public void onCursorLoaded(Cursor cursor) { events.add("loaded " + cursor.getCount()); }
        @Override public FragmentActivity getActivity() { return activity; }
        @Override public String getSelectFolder() { return "/sdcard/DCIM/Camera"; }
        @Override public void onLoaderReset() { events.add("reset"); }
    }

    @Test
    public void pageGetsThePhotosOfItsFolderUntilDestroyed() throws Exception {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page(activity);
        PickerPresenter presenter = new PickerPresenter(page);
        presenter.setLoading(true);
        // Polls up to 100 times at 20 ms, about 2 seconds, idling the main looper so the load
        // result can be delivered.
        for (int i = 0; i < 100 && page.events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // SQL LIKE patterns, where % matches any run of characters: the first matches any path
        // under the folder, and the second only paths with a further slash after it.
        assertArrayEquals(new String[]{"/sdcard/DCIM/Camera/%", "/sdcard/DCIM/Camera/%/%"}, askedArgs);
        presenter.destroy();
        // The reset caused by destroy reaches the host only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The provider returns two rows, so the load is logged as "loaded 2"; no "changed" entry
        // may appear before the reset.
        assertEquals(List.of("loaded 2", "reset"), page.events);
    }
}

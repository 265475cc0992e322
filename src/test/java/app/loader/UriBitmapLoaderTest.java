/*
 * Feeds UriBitmapLoader.loadAsync four content URIs served by a local provider and checks the list
 * passed to onLoadFinished. The provider maps each URI path to a row of file path and orientation,
 * and the test writes a 40 by 20 PNG that two of those rows point to. Only URIs whose row exists
 * and whose file decodes come back, in input order, and an orientation of 90 swaps width and
 * height.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UriBitmapLoaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static because Robolectric creates Photos itself; the test sets these paths before
     * registering the provider, and queries read them.
     */
    static String photoPath;
    static String notAPhotoPath;

    /**
     * content://photos/rotated is the photo turned by 90 degrees, content://photos/gone has no file,
     * content://photos/broken is a turned photo whose file was deleted.
     */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An unmatched path such as /gone gets a cursor with these columns but no rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "orientation"});
            if (uri.getPath().equals("/rotated")) {
                cursor.addRow(new Object[]{photoPath, "90"});
            } else if (uri.getPath().equals("/broken")) {
                cursor.addRow(new Object[]{notAPhotoPath, "90"});
            } else if (uri.getPath().equals("/upright")) {
                cursor.addRow(new Object[]{photoPath, null});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void photosComeBackTurnedUprightInOrderAndMissingOnesAreDropped() throws Exception {
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = file.getAbsolutePath();
        // Named inside the temporary folder but never created, so the /broken row points at no
        // file.
        notAPhotoPath = new File(tmp.getRoot(), "deleted.jpg").getAbsolutePath();
        Robolectric.setupContentProvider(Photos.class, "photos");
        List<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse("content://photos/rotated"));
        uris.add(Uri.parse("content://photos/gone"));
        uris.add(Uri.parse("content://photos/broken"));
        uris.add(Uri.parse("content://photos/upright"));
        final List<List> results = new ArrayList<>();
        UriBitmapLoader.loadAsync(RuntimeEnvironment.getApplication(), uris, 960, new UriBitmapLoader.LoadListener() {
            @Override public void onLoadStart() { }
            // Both outcomes add an entry, null on error, so the polling loop below stops either
            // way.
            @Override public void onLoadFinished(List bitmaps) { results.add(bitmaps); }
            @Override public void onLoadError() { results.add(null); }
        });
        // Up to 200 rounds of 20 ms, about 4 seconds; idling the main looper each round runs any
        // callback posted to it.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List bitmaps = results.get(0);
        // Of the four URIs, /gone has no row and /broken has no file, leaving two bitmaps.
        assertEquals(2, bitmaps.size());
        // The first comes from /rotated: 40 by 20 turned by 90 degrees gives 20 wide and 40 high.
        assertEquals(20, ((Bitmap) bitmaps.get(0)).getWidth());
        assertEquals(40, ((Bitmap) bitmaps.get(0)).getHeight());
        // The second comes from /upright, whose orientation is null, so it keeps its 40-pixel
        // width.
        assertEquals(40, ((Bitmap) bitmaps.get(1)).getWidth());
    }
}

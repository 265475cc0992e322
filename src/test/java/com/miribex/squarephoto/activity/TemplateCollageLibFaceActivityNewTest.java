package com.miribex.squarephoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.libfacesnap.collage.view.TemplateView1;
import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.view.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resolution.ResolutionConfig;

@RunWith(RobolectricTestRunner.class)
public class TemplateCollageLibFaceActivityNewTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static, so the provider, which Robolectric creates itself, can read it. It is set before the
     * provider is registered and before the activity queries it.
     */
    static String photoPath;

    /** The two picked photos: content://photos/1 and /2, both the same file. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Two columns, _data and orientation; orientation is left null in the row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "orientation"});
            // Each query gets this one row whatever its URI, which is why both picked URIs load
            // the same photo.
            cursor.addRow(new Object[]{photoPath, null});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The share screen the collage hands its result to. */
    public static class Share extends Activity {
    }

    private TemplateCollageLibFaceActivityNew activity;

    @Before
    public void openTwoPhotos() throws Exception {
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Assigned before setupContentProvider and before the activity starts, so the first query
        // already sees the path.
        photoPath = file.getAbsolutePath();
        Robolectric.setupContentProvider(Photos.class, "photos");
        ArrayList<String> uris = new ArrayList<>();
        uris.add("content://photos/1");
        uris.add("content://photos/2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageLibFaceActivityNew.class);
        intent.putStringArrayListExtra("uris", uris);
        // The class passed here is the one the save test expects as the started component.
        intent.putExtra("shareActivity", Share.class);
        activity = Robolectric.buildActivity(TemplateCollageLibFaceActivityNew.class, intent).setup().get();
        TemplateView1 collage = activity.findViewById(R.id.templateView);
        // This loop polls up to 100 times, sleeping 20 ms and idling the main looper each round,
        // which is about 2 s of real time. Results posted from background loading reach the view
        // this way. It stops as soon as bitmapList is set.
        for (int i = 0; i < 100 && collage.bitmapList == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two URIs give two bitmaps, and the progress bar must be gone once they are in.
        assertEquals(2, collage.bitmapList.size());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void stickerToolOpensThePanelInTheStickerBar() {
        // The sticker tool puts exactly one StickerView into the sticker bar; switching to the
        // template tool empties the bar again.
        activity.findViewById(R.id.sticker_layout).performClick();
        FrameLayout bar = activity.findViewById(R.id.square_sticker_bar);
        assertEquals(1, bar.getChildCount());
        assertTrue(bar.getChildAt(0) instanceof StickerView);

        activity.findViewById(R.id.template_layout).performClick();
        assertEquals(0, bar.getChildCount());
    }

    @Test
    public void backAsksFirstAndLeavesOnlyOnExit() {
        // Back only shows back_dialog; the activity is not finishing until its exit button is
        // tapped.
        activity.findViewById(R.id.vBack).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_dialog).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.back_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheHighSizePictureAndOpensTheShareScreen() throws Exception {
        // The app sets the output sizes at start.
        ResolutionConfig.init(activity, null, false, null, 960, 612);
        // The test calls ResolutionConfig.init with 960 and 612 before tapping OK. The last
        // assertion expects the saved file to be 960 pixels wide.
        activity.findViewById(R.id.vOk).performClick();
        Intent started = null;
        // Up to 50 rounds: each sleeps 20 ms of real time for background work and advances the
        // main looper 200 ms for posted tasks. It stops once a started activity is recorded.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(Share.class.getName(), started.getComponent().getClassName());
        // The default of 0 means a missing "from" extra fails the check against 3.
        assertEquals(3, started.getIntExtra("from", 0));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size from the file header. The "uri" extra is parsed
        // to a file path before decoding.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Uri.parse(started.getStringExtra("uri")).getPath(), size);
        assertEquals(960, size.outWidth);
    }
}

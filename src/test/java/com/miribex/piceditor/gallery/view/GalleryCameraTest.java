/*
 * Drives the picker's camera path from the home screen. The set-up registers an activity that
 * answers the image capture intent, then opens the picker through Edit and taps Camera. It finds
 * the capture request and the output Uri that request carries. Each test then plays the camera.
 * One writes a JPEG to that Uri and answers OK, expecting the Snap editor to open on it. The other
 * answers CANCELED, expecting the row made for the output to be gone and no screen to start.
 */
package com.miribex.piceditor.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.miribex.libfacesnap.view.SizeViewRename;
import com.miribex.piceditor.R;
import com.miribex.squarephoto.activity.SnapLibFaceActivityNew;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import start.AppHost;

/** The picker's Camera button, from the launcher: home → Edit → picker → Camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryCameraTest {
    /**
     * Holds the DCIM folder given to the picker; JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity gallery;
    /**
     * The request the picker started for a result, kept so each test can answer it through
     * receiveResult.
     */
    private ShadowActivity.IntentForResult capture;
    /**
     * Read from the request's EXTRA_OUTPUT; the photo is written here, and a row for it already
     * exists when the tests begin.
     */
    private Uri output;

    /** The device has a camera app; the user taps Camera in the picker. */
    @Before
    public void openCamera() throws Exception {
        // Granting both up front keeps permission prompts out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity with an IMAGE_CAPTURE filter in the DEFAULT category makes the capture
        // intent resolvable, as on a device with a camera app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        AppHost.photos(AppHost.makePhotos(tmp.newFolder("DCIM"), 1, 300));
        Activity home = AppHost.home();
        home.findViewById(R.id.btn_edit).performClick();
        gallery = AppHost.follow(home);
        // The predicate never holds, so settle just lets the picker run for a second before Camera
        // is tapped.
        AppHost.settle(1000, () -> false);
        gallery.findViewById(R.id.btn_gallery_camera).performClick();
        // Screens started before (for a result or not) are in the same record: skipped.
        do {
            capture = shadowOf(gallery).getNextStartedActivityForResult();
        } while (capture != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        assertNotNull("no capture intent started", capture);
        // Drains the plain started-activity queue up to and including the capture request, so
        // follow and nextStarted later see only screens started after the answer.
        while (shadowOf(gallery).getNextStartedActivity() != capture.intent) {
        }
        output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Test
    public void capturedPhotoOpensInTheEditor() throws Exception {
        // A second later the camera writes a blue disc on a light ground to EXTRA_OUTPUT, then answers OK.
        AppHost.settle(1000, () -> false);
        // A 400 x 300 picture with a disc of radius 120 at its centre, so the middle of any scaled
        // rendering falls inside the blue disc.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(235, 235, 225));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(30, 60, 200));
        new Canvas(photo).drawCircle(200, 150, 120, paint);
        try (OutputStream out = gallery.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is passed, so the picker can only find the photo at the Uri it chose.
        shadowOf(gallery).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Activity snap = AppHost.follow(gallery);
        assertTrue(snap instanceof SnapLibFaceActivityNew);
        assertEquals(output, snap.getIntent().getData());
        SizeViewRename canvas = snap.findViewById(R.id.squareImageView);
        // The canvas is polled for up to ten seconds; at 100 px wide the point (50, mid-height)
        // lies inside the disc, whose blue 200 and red 30 pass the check.
        assertTrue(AppHost.settle(10000, () -> {
            Bitmap out = canvas.createOutputBitmap(100);
            int c = out.getPixel(50, out.getHeight() / 2);
            return Color.blue(c) > 150 && Color.red(c) < 80;
        }));
    }

    @Test
    public void cancelledCameraDeletesTheNewRow() throws Exception {
        // The row for the output must exist before the answer, or the later count of zero would
        // prove nothing.
        try (Cursor rows = gallery.getContentResolver().query(output, null, null, null, null)) {
            assertEquals(1, rows.getCount());
        }
        shadowOf(gallery).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        try (Cursor rows = gallery.getContentResolver().query(output, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        // Null means nothing was started within a second, so the cancelled capture left the picker
        // in place.
        assertNull(AppHost.nextStarted(gallery, 1000));
    }
}

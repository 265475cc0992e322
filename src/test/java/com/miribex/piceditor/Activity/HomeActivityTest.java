/*
 * Drives the home screen, and the screens it leads to, through Robolectric as a user would. The
 * tests cover gallery and camera picks opening the preview, cancelled or empty results, a
 * recommendation request on Wi-Fi, the editor and overlay round trips, and the share screen's save
 * and share targets. StandInServerProcess runs once for the class, and each test gets a fresh home
 * activity plus a photo folder prepared through AppHost. The helpers chain: ask taps a tile and
 * returns its request, answer feeds the request a result and returns the next screen, and preview
 * and share build on these. assertShowsPhoto compares sampled pixels with the source photo.
 */
package com.miribex.piceditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.miribex.lib.sysutillib.PreferencesUtil;
import com.miribex.piceditor.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import start.AppHost;
import stubserver.StandInServerProcess;

/** The older program's screens, from its start screen as a user goes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    /**
     * TemporaryFolder gives each test a new folder that is deleted afterwards, so photos do not
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo;
    private ActivityController<HomeActivity> home;

    /**
     * The server is started once before all tests and stopped after all of them. recRequests reads
     * its log to count answered requests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    @Before
    public void openHome() throws Exception {
        // The folder is filled by makePhotos and handed to AppHost.photos. Tests then compare what
        // they see against photo0.jpg in it.
        File dir = AppHost.makePhotos(tmp.newFolder("DCIM"), 1, 400);
        AppHost.photos(dir);
        photo = new File(dir, "photo0.jpg");
        // External storage is marked mounted before setup. The camera-roll test later reads the
        // public Pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() runs the activity through create, start and resume, so the tiles can be clicked
        // straight away.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The pixels of b at a 5 x 5 grid match those of the input photo (same framing, any size). */
    static void assertShowsPhoto(File expected, Bitmap b) {
        Bitmap p = BitmapFactory.decodeFile(expected.getAbsolutePath());
        // i and j take 1, 3, 5, 7 and 9, sampling at 10%, 30% … 90% of each side, 25 points in
        // all. For example, on a 400 px wide bitmap i = 3 gives x = 400 · 3 / 10 = 120. Scaling by
        // proportion lets bitmaps of any size be compared, and the tolerance of 24 per channel
        // allows for resampling and compression.
        for (int i = 1; i < 10; i += 2) {
            for (int j = 1; j < 10; j += 2) {
                int e = p.getPixel(p.getWidth() * i / 10, p.getHeight() * j / 10);
                int a = b.getPixel(b.getWidth() * i / 10, b.getHeight() * j / 10);
                assertTrue(Integer.toHexString(e) + " vs " + Integer.toHexString(a), Math.abs(Color.red(e) - Color.red(a)) < 24
                        && Math.abs(Color.green(e) - Color.green(a)) < 24 && Math.abs(Color.blue(e) - Color.blue(a)) < 24);
            }
        }
    }

    /** Taps the tile; the request it started. */
    private Intent ask(int tile) {
        home.get().findViewById(tile).performClick();
        // A request for a result is also queued as a plain started activity. Taking it off here
        // keeps answer from returning the request itself as the next screen.
        shadowOf(home.get()).getNextStartedActivity();
        return shadowOf(home.get()).getNextStartedActivityForResult().intent;
    }

    /** Answers the request with this result; the screen the answer opens, or null. */
    private Intent answer(Intent asked, int resultCode, Intent data) {
        // Delivers the result to the activity as the answer to this request.
        shadowOf(home.get()).receiveResult(asked, resultCode, data);
        // The queue is empty, and the call returns null, when the result opens no new screen.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private static Bitmap shown(Activity main) throws InterruptedException {
        ImageView img = main.findViewById(R.id.imgMain);
        // Waits until imgMain has a drawable, failing if settle gives up within its limit.
        assertTrue(AppHost.settle(10000, () -> img.getDrawable() != null));
        return ((BitmapDrawable) img.getDrawable()).getBitmap();
    }

    @Test
    public void galleryPickOpensThePreviewWithThePhoto() throws Exception {
        Intent pick = ask(R.id.f_photo);
        // The gallery tile is expected to ask for any image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The picked URI is expected to be passed on unchanged as the data of the intent that
        // opens MainActivity.
        Intent next = answer(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picked, next.getData());
        assertShowsPhoto(photo, shown(AppHost.start(next)));
    }

    @Test
    public void cameraWritesItsFixedFileAndThePreviewShowsIt() throws Exception {
        Intent capture = ask(R.id.f_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes the photo to where it was told.
        try (OutputStream out = home.get().getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // This plays the camera's part, writing the photo to the URI given in EXTRA_OUTPUT
            // before the result is sent.
            Files.copy(photo.toPath(), out);
        }
        // The result carries no data, so the preview must use the fixed file whose path ends in
        // /.tmpb/capture.jpg.
        Intent next = answer(capture, Activity.RESULT_OK, new Intent());
        assertTrue(next.getData().toString(), next.getData().toString().endsWith("/.tmpb/capture.jpg"));
        assertShowsPhoto(photo, shown(AppHost.start(next)));
    }

    @Test
    public void cancelledPickOpensNothingAndAResultWithNoImageSaysSo() {
        // A cancelled pick opens nothing and shows no toast.
        assertNull(answer(ask(R.id.f_photo), Activity.RESULT_CANCELED, null));
        assertNull(ShadowToast.getTextOfLatestToast());
        // A successful result with no data URI opens nothing and shows the missing-image toast.
        assertNull(answer(ask(R.id.f_photo), Activity.RESULT_OK, new Intent()));
        assertEquals("The image does not exist!", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so the next check cannot pass on the previous toast.
        ShadowToast.reset();
        // An extra without a data URI still counts as no image.
        assertNull(answer(ask(R.id.f_photo), Activity.RESULT_OK, new Intent().putExtra("other", 1)));
        assertEquals("The image does not exist!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onWifiAMinuteAfterTheLastAskTheRecommendationServiceIsAskedAndNothingPopsUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is reported as connected Wi-Fi, the case this test covers.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The last ask is stored as 61000 ms ago, one second past a minute, so the next resume is
        // expected to ask again.
        PreferencesUtil.save(app, "rec_apps", "last_time_dy", String.valueOf(System.currentTimeMillis() - 61000));
        // The count before resuming is the baseline, so requests from setup or earlier tests are
        // not counted.
        long asked = recRequests();
        // Pausing and resuming gives the activity a resume after the stored time was changed.
        home.pause().resume();
        assertTrue(AppHost.settle(10000, () -> recRequests() > asked));
        // This waits the full 500 because the condition is never true, giving any late screen time
        // to start before the check below.
        AppHost.settle(500, () -> false);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    /** Recommendation requests the stand-in server has answered. */
    private static long recRequests() {
        try {
            // Counts the log lines that start with getRecAppDynamic 200. The path is relative to
            // the working directory, and a missing or unreadable log counts as 0.
            return Files.readAllLines(new File("stubs/server/target/server.log").toPath()).stream()
                    .filter(l -> l.startsWith("getRecAppDynamic 200")).count();
        } catch (IOException e) {
            return 0;
        }
    }

    /** The preview, opened from the gallery tile with the photo picked, once it shows it. */
    private ActivityController<MainActivity> preview() throws Exception {
        Intent next = answer(ask(R.id.f_photo), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The preview is built straight from the intent that the gallery answer produced, as the
        // app would start it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shown(main.get());
        return main;
    }

    @Test
    public void editAnswersCancelledThePhotoStaysAndBackFinishes() throws Exception {
        MainActivity main = preview().get();
        main.findViewById(R.id.v_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FeatherActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is started with the intent the preview sent and is expected to finish at
        // once. Its result code and intent are then passed back to the preview unchanged.
        Activity editor = Robolectric.buildActivity(FeatherActivity.class, edit.intent).setup().get();
        assertTrue(editor.isFinishing());
        shadowOf(main).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The result from the editor leaves the preview showing the same photo.
        assertShowsPhoto(photo, shown(main));
        main.findViewById(R.id.vBack).performClick();
        assertTrue(main.isFinishing());
    }

    /** The overlay screen, started as the preview's Overlay button starts it, once it has the photo. */
    private OverlayActivity overlay(MainActivity main, Intent[] asked) throws Exception {
        // A phone has OpenGL ES 2.0, which GPUImage's view asks for; this host reports none by default.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        main.findViewById(R.id.v_overlay).performClick();
        // The request is kept so the overlay's result can later be delivered back to the preview
        // against it.
        asked[0] = shadowOf(main).getNextStartedActivityForResult().intent;
        OverlayActivity overlay = Robolectric.buildActivity(OverlayActivity.class, new Intent(asked[0])).setup().get();
        // mSrcBitmap is set once the overlay has loaded the photo. Tests need it before they touch
        // the controls.
        assertTrue(AppHost.settle(10000, () -> overlay.mSrcBitmap != null));
        return overlay;
    }

    @Test
    public void overlayOkReturnsTheSavedFileAndThePreviewShowsIt() throws Exception {
        ActivityController<MainActivity> main = preview();
        Intent[] asked = new Intent[1];
        OverlayActivity overlay = overlay(main.get(), asked);
        WBHorizontalListView textures = overlay.findViewById(R.id.hrzListView);
        // Fifteen textures are expected. Item 3 is tapped to pick one before the mix is changed.
        assertEquals(15, textures.getAdapter().getCount());
        textures.getItemView(3).performClick();
        ((SeekBar) overlay.findViewById(R.id.seekBarOverlay)).setProgress(40);
        // A seek bar progress of 40 is expected to set the filter's mix to 0.4.
        assertEquals(0.4f, overlay.img_src.getFilter().getMix(), 0.001f);
        overlay.findViewById(R.id.vOk).performClick();
        // Finishing may come only after the save, so isFinishing is polled rather than checked
        // once.
        assertTrue(AppHost.settle(10000, overlay::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(overlay).getResultCode());
        Uri saved = shadowOf(overlay).getResultIntent().getData();
        // The GPU blend draws nothing under this host: the saved file is the photo.
        assertShowsPhoto(photo, BitmapFactory.decodeFile(saved.getPath()));

        Bitmap before = shown(main.get());
        // The overlay's own result intent is delivered to the preview. pause and resume then let
        // the preview pick up the new URI.
        shadowOf(main.get()).receiveResult(asked[0], Activity.RESULT_OK, shadowOf(overlay).getResultIntent());
        main.pause().resume();
        assertEquals(saved, main.get().imageUri);
        ImageView img = main.get().findViewById(R.id.imgMain);
        // Compares by identity with the bitmap shown before, so the check passes only once a new
        // bitmap has been loaded.
        assertTrue(AppHost.settle(10000, () -> ((BitmapDrawable) img.getDrawable()).getBitmap() != before));
        assertShowsPhoto(new File(saved.getPath()), shown(main.get()));
    }

    @Test
    public void overlayBackReturnsCancelledWithBack() throws Exception {
        OverlayActivity overlay = overlay(preview().get(), new Intent[1]);
        overlay.findViewById(R.id.vBack).performClick();
        assertTrue(overlay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(overlay).getResultCode());
        assertEquals("back", shadowOf(overlay).getResultIntent().getStringExtra("result"));
    }

    /** The share screen the preview's OK opens, showing the photo. */
    private Activity share() throws Exception {
        MainActivity main = preview().get();
        // OK on the preview is expected to start ShareActivity directly, not for a result.
        main.findViewById(R.id.vOk).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Activity share = AppHost.start(next);
        assertShowsPhoto(photo, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_mirror)).getDrawable()).getBitmap());
        return share;
    }

    @Test
    public void cameraRollSavesThePhotoAsPngUnderPicEditor() throws Exception {
        // layout1 saves to the camera roll. The toast is polled, since it is expected only after
        // the save completes.
        share().findViewById(R.id.layout1).performClick();
        assertTrue(AppHost.settle(10000, () -> "Photo saved successfully".equals(ShadowToast.getTextOfLatestToast())));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picEditor").listFiles();
        // Exactly one file is expected, so the picEditor folder must start empty for each test.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertShowsPhoto(photo, BitmapFactory.decodeFile(saved[0].getPath()));
    }

    @Test
    public void shareTargetsStartTheirAppOrSayItIsMissingAndTheLastIsRemembered() throws Exception {
        Activity share = share();
        // With Instagram not installed, its target only shows a toast and starts nothing.
        share.findViewById(R.id.layout2).performClick();
        assertEquals("Need Install Instagram!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // Installing a package named com.facebook.katana makes its target send straight to that
        // package.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(share.getPackageManager()).installPackage(facebook);
        share.findViewById(R.id.layout3).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        // The shared stream URI must be readable through the content resolver and hold the photo.
        try (InputStream in = share.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertShowsPhoto(photo, BitmapFactory.decodeStream(in));
        }
        // layout6 opens the system chooser instead of one app.
        share.findViewById(R.id.layout6).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // A new ShareActivity instance is expected to highlight layout6 with share_item_select, so
        // the last target used is remembered across instances.
        Activity again = AppHost.start(new Intent(share, ShareActivity.class));
        assertEquals(share.getResources().getColor(R.color.share_item_select), ((ColorDrawable) again.findViewById(R.id.layout6).getBackground()).getColor());
    }
}

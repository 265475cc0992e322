/*
 * Checks the mask hand-over between the cut-out screen and the manual mask screen, with
 * StandInServerProcess running for the whole class. One photo is put in the media provider and the
 * cut-out screen is started on it. Tapping the cut button writes the mask into
 * ManualAdjustMaskActivity's static resultBitmap and starts the manual screen for a result. The
 * test erases a band through the middle there, taps OK, and delivers the result back. Reopening
 * must then hand over the very same edited bitmap. The static fields are cleared after each test
 * because they outlive the activities.
 */
package com.miribex.squarephoto.effect.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.manual.ManualAdjustMaskActivity;
import com.miribex.squarephoto.effect.effect.manual.SplashContainerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import start.AppHost;
import stubserver.StandInServerProcess;

/** The mask the cut-out screen gets from the server is the one the manual screen edits, and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutSpiralMaskContractTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped once after all its tests.
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    /** The hand-over fields are static: nothing is left for the next screen of another test. */
    @After
    public void clearHandOver() {
        // Both fields are reset so a later test's screen does not start with this test's bitmaps.
        ManualAdjustMaskActivity.srcBitmap = null;
        ManualAdjustMaskActivity.resultBitmap = null;
    }

    private static int alphaAtCentre(Bitmap b) {
        // Integer halves pick the centre pixel, e.g. a 600 by 400 bitmap is read at (300, 200);
        // only its alpha is returned.
        return Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void manualScreenShowsTheCutOutMaskAndOkHandsTheEditedOneBack() throws Exception {
        // One photo is made in a temporary DCIM folder and given to AppHost.photos. The intent
        // below points at media id 1.
        AppHost.photos(AppHost.makePhotos(tmp.newFolder("DCIM"), 1, 600));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutSpiralActivity.class)
                .putExtra("type", "uri").putExtra("SelName", "D11")
                .setData(Uri.parse("content://media/external/images/media/1"));
        CutSpiralActivity cut = (CutSpiralActivity) AppHost.start(intent);
        ImageView output = cut.findViewById(R.id.outputImgView);
        // The output image gets up to 20 s to appear, then the test waits one more second, since a
        // false condition only lets time pass.
        assertTrue(AppHost.settle(20000, () -> output.getDrawable() != null));
        AppHost.settle(1000, () -> false);

        cut.findViewById(R.id.cutBtn).performClick();
        // The cut button starts the manual screen for a result with request code 292. The mask is
        // already in the static field when the start is recorded, and a centre alpha above 128
        // shows the subject kept.
        ShadowActivity.IntentForResult toManual = shadowOf(cut).getNextStartedActivityForResult();
        assertEquals(292, toManual.requestCode);
        Bitmap mask = ManualAdjustMaskActivity.resultBitmap;
        assertTrue(alphaAtCentre(mask) > 128);

        ManualAdjustMaskActivity manual = (ManualAdjustMaskActivity) AppHost.start(toManual.intent);
        SplashContainerView splash = manual.findViewById(R.id.color_splash_view);
        // The splash view builds its result bitmap after start, so the test waits up to a second
        // for it. Its centre alpha must equal the mask's.
        AppHost.settle(1000, () -> splash.getResultBitmap() != null);
        assertEquals(alphaAtCentre(mask), alphaAtCentre(splash.getResultBitmap()));

        // Erase a band across the middle, then OK.
        manual.findViewById(R.id.splash_sub_Linear).performClick();
        // All four events share the down time t and are 10 ms apart, forming one gesture.
        long t = SystemClock.uptimeMillis();
        int y = splash.getHeight() / 2;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // x steps through 1/5, 2/5, 3/5 and 4/5 of the width on the middle row. For a 500-wide
            // view that is 100, 200, 300 and 400, so the stroke crosses the centre pixel.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], splash.getWidth() * (i + 1) / 5f, y, 0);
            splash.dispatchTouchEvent(e);
            e.recycle();
        }
        manual.findViewById(R.id.top_ok_container).performClick();
        // OK sets result code 293 and puts the edited mask into the static field; the erased
        // centre now has alpha 0.
        assertEquals(293, shadowOf(manual).getResultCode());
        Bitmap edited = ManualAdjustMaskActivity.resultBitmap;
        assertEquals(0, alphaAtCentre(edited));

        // Delivering result 293 lets the cut-out screen take the edited mask, which clears the
        // static field; the test waits up to 2 s for that.
        shadowOf(cut).receiveResult(toManual.intent, 293, null);
        AppHost.settle(2000, () -> ManualAdjustMaskActivity.resultBitmap == null);
        assertNull(ManualAdjustMaskActivity.resultBitmap);
        // Opened again, the manual screen gets the edited mask the cut-out screen now holds.
        cut.findViewById(R.id.cutBtn).performClick();
        // assertSame requires the identical object the manual screen returned, not a copy of it.
        assertSame(edited, ManualAdjustMaskActivity.resultBitmap);
    }
}

/*
 * Sends a white photo with a red square through ImageUploadRequest to a server process started
 * once for the whole class, and checks the bitmap passed to the ResultCallback. The test waits
 * until either callback has fired. It then expects no error, a result cropped around the square,
 * red at its centre and fully transparent near its corner.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.bitmap.BitmapRecognizer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInServerProcess;

/** The cut-out request, sent by the app's own code through the stand-in server process. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploadRequestTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class rather than per test, and stopped after the last test.
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    @Test
    public void cutsTheSubjectOutOfItsBackground() throws Exception {
        // A white photo with a red square (90..210 x 60..180) as its subject.
        Bitmap photo = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(90, 60, 210, 180, red);

        // AtomicReference, because the callbacks may run on a different thread from the test.
        AtomicReference<Bitmap> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        ImageUploadRequest request = new ImageUploadRequest(RuntimeEnvironment.getApplication());
        request.setCallback(new BitmapRecognizer.ResultCallback() {
            @Override
            public void onSuccess(Bitmap cut) {
                result.set(cut);
            }

            @Override
            public void onError(String msg, int errorCode) {
                error.set(errorCode + " " + msg);
            }
        });
        request.recognize(photo);
        // Returns once either reference is set; the assertions that follow tell success from
        // error.
        StandInServerProcess.await(() -> result.get() != null || error.get() != null);

        assertNull(error.get());
        Bitmap cut = result.get();
        assertNotNull(cut);
        // Cropped to the square plus the 5-pixel margin the app adds (at upload scale 1.5).
        assertTrue(cut.getWidth() + "x" + cut.getHeight(), Math.abs(cut.getWidth() - 135) <= 6 && Math.abs(cut.getHeight() - 135) <= 6);
        // The centre of the cut lies inside the red square.
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // An alpha of 0 at (2,2) shows the white background was removed, not just cropped.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
    }
}

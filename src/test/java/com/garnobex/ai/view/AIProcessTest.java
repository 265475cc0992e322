/*
 * Runs the cartoon effect end to end: AIProcess takes a drawn photo and a material, and the SDK
 * talks to the server started once for the class. startProcess returns at once with
 * isProcessingImage true. The listener stores either the bitmap or the error in an
 * AtomicReference, and StandInServerProcess.await blocks until one is set. The result is then
 * checked for size, kept flat colours, a black outline at an edge, and a grey ramp reduced to a
 * few levels.
 */
package com.garnobex.ai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garnobex.ai.beans.AIEffectBeanMaterial;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.aurona.aiimage.AIImageError;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInServerProcess;

/** An AI effect run by the app's own code through the AI image SDK stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIProcessTest {
    /**
     * The server is shared by every test in the class and is stopped in stopServer after the last
     * one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    @Test
    public void cartoonStyleOutlinesAndPosterizesThePhoto() throws Exception {
        // White photo, a blue square (60..140 x 40..120), a grey ramp along the bottom rows.
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(60, 40, 140, 120, paint);
        for (int x = 0; x < 200; x++) {
            // Maps columns 0..199 onto grey 0..255: x = 0 gives 0, x = 100 gives 128, x = 199
            // gives 255.
            int v = x * 255 / 199;
            paint.setColor(Color.rgb(v, v, v));
            canvas.drawRect(x, 130, x + 1, 160, paint);
        }
        AIEffectBeanMaterial material = new AIEffectBeanMaterial();
        material.setName("Cartoon");
        material.setGroup_name("cartoon");
        material.setAi_type("cartoon");
        material.setAi_url(new String[]{"https://aiimage.example.com/"});
        // An output scale of 1 is why the result must stay 200x160.
        material.setAi_output_scale(1f);

        // Holders the listener writes and the await condition reads; AtomicReference also makes
        // the write visible across threads.
        AtomicReference<Bitmap> result = new AtomicReference<>();
        AtomicReference<AIImageError> error = new AtomicReference<>();
        AIProcess process = new AIProcess(RuntimeEnvironment.getApplication(), new AIProcess.EnhanceProcessListener() {
            @Override
            public void onImageProcessed(Bitmap bitmap, long processId, boolean isCancelProcess) {
                result.set(bitmap);
            }

            @Override
            public void onImageProcessFailed(AIImageError aiImageError, long processId, boolean isCancelProcess) {
                error.set(aiImageError);
            }
        }, material);
        process.startProcess(photo);
        // True right after startProcess, so the work runs asynchronously; the last assertion
        // checks that it is false again after the callback.
        assertTrue(process.isProcessingImage());
        StandInServerProcess.await(() -> result.get() != null || error.get() != null);

        // Turns an SDK or server error into a failure that shows its code and refCode instead of a
        // null bitmap.
        if (error.get() != null) {
            fail(error.get().mCode + " " + error.get().mRefCode);
        }
        Bitmap cartoon = result.get();
        assertNotNull(cartoon);
        assertEquals(200, cartoon.getWidth());
        assertEquals(160, cartoon.getHeight());
        // The centre of the square stays blue, the background stays white, and x = 60, the
        // square's left edge, becomes a black outline.
        assertEquals(Color.BLUE, cartoon.getPixel(100, 80));
        assertEquals(Color.WHITE, cartoon.getPixel(20, 20));
        assertEquals(Color.BLACK, cartoon.getPixel(60, 80));
        Set<Integer> ramp = new HashSet<>();
        for (int x = 0; x < 200; x++) {
            int c = cartoon.getPixel(x, 145);
            // A red value that is a multiple of 85 can only be 0, 85, 170 or 255, so the ramp row
            // must be posterized; the set then allows 3 to 5 distinct colours.
            assertEquals(0, Color.red(c) % 85);
            ramp.add(c);
        }
        assertTrue(ramp.toString(), ramp.size() >= 3 && ramp.size() <= 5);
        assertFalse(process.isProcessingImage());
    }
}

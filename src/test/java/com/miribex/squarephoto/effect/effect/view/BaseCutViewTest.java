/*
 * Checks that BaseCutView exports only the masked part of a photo, placed on a transparent square.
 * The test builds a 100×100 opaque photo and a mask whose only opaque pixels form a 20×20 block at
 * the centre. It hands both to setupRes, then runs the export and drains the main looper so that
 * the callback delivers the bitmap.
 */
package com.miribex.squarephoto.effect.effect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseCutViewTest {

    @Test
    public void exportsTheMaskedSubjectOnATransparentSquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseCutView view = new BaseCutView(activity, 500, 500);
        activity.setContentView(view);
        Bitmap src = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(0xffcc2222);
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Covers pixels 40 to 59 on each axis, the centre of the photo; every other mask pixel
        // stays 0, fully transparent.
        for (int y = 40; y < 60; y++) {
            for (int x = 40; x < 60; x++) {
                mask.setPixel(x, y, 0xffffffff);
            }
        }
        view.setupRes(null, src, mask, null);

        // A one-slot array lets the lambda store the bitmap, because a lambda may only capture
        // effectively final locals.
        final Bitmap[] result = new Bitmap[1];
        view.exportResult((suc, isCutOut, bitmap, quality, path) -> result[0] = bitmap);
        // Runs the work posted to the main thread; without it the callback may not have fired
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(result[0]);
        // The export is expected to be 1000 pixels wide, which is neither the view's 500 nor the
        // photo's 100.
        assertEquals(1000, result[0].getWidth());
        // Shifting right by 24 keeps only the alpha byte, so a corner pixel outside the mask must
        // read 0.
        assertEquals(0, result[0].getPixel(5, 5) >>> 24);
        // The centre of the square falls on the masked block, so it must keep the photo's colour
        // exactly.
        assertEquals(0xffcc2222, result[0].getPixel(500, 500));
    }
}

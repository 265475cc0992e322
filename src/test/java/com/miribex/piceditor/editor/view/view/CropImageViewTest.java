/*
 * Checks how CropImageView turns a ratio, or a frame given in fractions of the photo, into a crop
 * rectangle in photo pixels. A ratio picks the largest centred frame of that shape, and clearing
 * the ratio keeps the last frame instead of resetting it.
 */
package com.miribex.piceditor.editor.view.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {
    @Test
    public void aFixedRatioGivesTheLargestCentredFrameAndFreeKeepsIt() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        assertEquals(new Rect(0, 0, 200, 100), view.getCropRect());

        // On 200 x 100 the height limits a square to 100 x 100, centred at left (200 - 100) / 2 =
        // 50, which is 0.25 of the width.
        view.setCropRatio("1:1");
        assertEquals(new Rect(50, 0, 150, 100), view.getCropRect());
        assertEquals(new RectF(0.25f, 0f, 0.75f, 1f), view.getFrameRect());

        view.setCropRatio("16:9");
        Rect wide = view.getCropRect();
        // At 16:9 the height of 100 limits the frame, giving about 178 x 100; rounding to whole
        // pixels is why a tolerance is used.
        assertEquals(16f / 9f, wide.width() / (float) wide.height(), 0.02f);

        view.setCropRatio(null);
        assertEquals(wide, view.getCropRect());
    }

    @Test
    public void aFrameInFractionsMapsToPhotoPixelsAndEmptyMeansWhole() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // The fractions map onto 400 x 300: x from 0.5 * 400 = 200 to 400, y from 0 to 0.5 * 300 =
        // 150.
        view.setFrameRect(new RectF(0.5f, 0f, 1f, 0.5f));
        assertEquals(new Rect(200, 0, 400, 150), view.getCropRect());
        // An empty frame selects the whole photo rather than nothing.
        view.setFrameRect(new RectF());
        assertEquals(new Rect(0, 0, 400, 300), view.getCropRect());
    }
}

/*
 * Checks how SizeViewRename renders its output. The tests cover fit versus fill scaling, mirroring
 * and its undo, mosaic and blur backgrounds, and that replacing the picture with the flag off
 * leaves the old bitmap alone. setUp lays the view out at 200 px square and calls initSizeView. It
 * then loads a 100x50 picture with a red left half and a blue right half, so sampled colours show
 * where each half landed.
 */
package com.miribex.libfacesnap.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizeViewRenameTest {
    private SizeViewRename view;

    @Before
    public void setUp() {
        view = new SizeViewRename(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.initSizeView();
        // A wide picture: red left half, blue right half.
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        view.setPictureImageBitmap(picture);
    }

    @Test
    public void aNewPictureLeavesTheCallersPreviousOneUnrecycled() {
        Bitmap previous = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.setPictureImageBitmap(previous);
        // The second argument false is expected to keep the picture set just before from being
        // recycled.
        view.setPictureImageBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), false);
        assertFalse(previous.isRecycled());
    }

    @Test
    public void fitShowsTheWholePictureOverTheBackgroundAndFillCoversTheCanvas() {
        // In fit mode the 100x50 picture scales by 4 to 400x200, centred between y 100 and 300. So
        // (200,20) is background white, (20,200) is red and (380,200) is blue.
        Bitmap out = view.createOutputBitmap(400);
        assertEquals(400, out.getWidth());
        assertEquals(400, out.getHeight());
        assertEquals(Color.WHITE, out.getPixel(200, 20));
        assertEquals(Color.RED, out.getPixel(20, 200));
        assertEquals(Color.BLUE, out.getPixel(380, 200));

        // In fill mode the height 50 scales by 8 to cover 400, giving a width of 800 centred from
        // x −200 to 600. The red half then ends at x 200, so (150,20) is red and (250,380) is
        // blue.
        view.switchFillScale();
        out = view.createOutputBitmap(400);
        assertEquals(Color.RED, out.getPixel(150, 20));
        assertEquals(Color.BLUE, out.getPixel(250, 380));
    }

    @Test
    public void mirrorSwapsTheSidesAndOriginalUndoesIt() {
        // At a 200 px output the fitted picture spans x 0 to 200 and y 50 to 150. So (10,100) lies
        // at its left edge: blue once mirrored, and red again after setOrignial.
        view.setSizeReversal(180);
        Bitmap out = view.createOutputBitmap(200);
        assertEquals(Color.BLUE, out.getPixel(10, 100));
        view.setOrignial();
        out = view.createOutputBitmap(200);
        assertEquals(Color.RED, out.getPixel(10, 100));
    }

    @Test
    public void mosaicAndBlurBackgroundsAreMadeFromThePicture() {
        view.setMosaicBackground(100);
        Bitmap out = view.createOutputBitmap(200);
        // Two tiles across: the top left tile is the red half, the top right one the blue half.
        int left = out.getPixel(20, 10);
        int right = out.getPixel(180, 10);
        // Points (20,10) and (90,90) both fall in the top left tile, so they must share one
        // colour. The loose colour thresholds allow for averaging inside a tile.
        assertEquals(left, out.getPixel(90, 90));
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);

        view.setBlurBackground(1f);
        out = view.createOutputBitmap(200);
        // The sample (100,10) lies above the fitted picture, at the seam between the background's
        // red and blue halves.
        int middleTop = out.getPixel(100, 10);
        // Red and blue are mixed where the halves meet.
        assertNotEquals(0, Color.red(middleTop));
        assertNotEquals(0, Color.blue(middleTop));
        // A non-white pixel shows that the background is made from the picture rather than left
        // plain.
        assertNotEquals(Color.WHITE, middleTop);
    }
}

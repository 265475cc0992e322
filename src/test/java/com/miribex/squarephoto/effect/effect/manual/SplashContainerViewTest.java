/*
 * Drives SplashContainerView with synthetic touch strokes and reads the alpha of the result bitmap
 * to check painting, erasing, undo and redo, brush softness and move mode. Each test first hands
 * in a source bitmap and a mask with setSrcBitmap, then strokes through dispatchTouchEvent. The
 * listener fields record what the view last reported for undo and redo. The setUp order matters:
 * the view must be measured and laid out at 100x100 before strokes, so touch coordinates match
 * bitmap pixels.
 */
package com.miribex.squarephoto.effect.effect.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashContainerViewTest {
    /**
     * Rebuilt before each test, so undo history and mode flags never carry between tests.
     */
    private SplashContainerView view;
    private Bitmap src;
    /**
     * Last values pushed through ControlEnableListener, read by the undo and redo assertions.
     */
    private boolean undoEnabled;
    private boolean redoEnabled;

    @Before
    public void setUp() {
        view = new SplashContainerView(RuntimeEnvironment.getApplication());
        // Without an exact measure and layout the view has no size, and a stroke at (50, 50) would
        // land outside it.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setControlEnableListener(new SplashView.ControlEnableListener() {
            @Override public void setUndoEnabled(boolean enabled) { undoEnabled = enabled; }
            @Override public void setRedoEnabled(boolean enabled) { redoEnabled = enabled; }
            @Override public void setResetEnabled(boolean enabled) { }
            @Override public void setPosResetEnabled(boolean enabled) { }
            @Override public void onEmpty() { }
        });
        // A width of 10 means the stroke along y=50 covers roughly y=45..55, which the edge checks
        // at y=57 rely on.
        view.setStrokeWidth(10);
        src = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // An opaque source colour, so painted pixels come out with alpha 255.
        src.eraseColor(0xff3366cc);
    }

    /** A horizontal finger stroke across the middle of the view. */
    private void stroke() {
        long t = SystemClock.uptimeMillis();
        // All four points sit on y=50 and run from x=10 to x=90, so (50, 50) is under the stroke
        // and (50, 10) is 40 pixels clear of it.
        float[][] points = {{10, 50}, {40, 50}, {70, 50}, {90, 50}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < points.length; i++) {
            // Events are spaced 10 ms apart from one down time, so the view sees one gesture; the
            // final 0 is the meta state.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private int alphaAt(int x, int y) {
        // The unsigned shift takes the top byte as alpha in 0..255; an opaque pixel such as
        // 0xff3366cc gives 255, where a signed shift would give -1.
        return view.getResultBitmap().getPixel(x, y) >>> 24;
    }

    @Test
    public void paintedStrokeIsUndoneAndRedone() {
        // The mask is a fresh transparent bitmap, so only what the stroke paints shows up with
        // alpha.
        view.setSrcBitmap(src, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 100);
        view.setAddMode(true);
        stroke();
        assertEquals(255, alphaAt(50, 50));
        assertEquals(0, alphaAt(50, 10));
        assertTrue(view.isModified());
        assertTrue(undoEnabled);

        view.undo();
        assertEquals(0, alphaAt(50, 50));
        // Undoing the only stroke returns the view to unmodified, so undo is disabled and redo
        // becomes available.
        assertFalse(view.isModified());
        assertFalse(undoEnabled);
        assertTrue(redoEnabled);

        view.redo();
        assertEquals(255, alphaAt(50, 50));
        assertFalse(redoEnabled);

        // A new stroke after an undo drops what could be redone.
        view.undo();
        stroke();
        assertFalse(redoEnabled);
    }

    @Test
    public void erasingLeavesTheHandedInMaskUntouchedUntilReset() {
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        mask.eraseColor(0xffffffff);
        view.setSrcBitmap(src, mask, 100);
        // With nothing drawn the result is the mask handed in.
        assertEquals(255, alphaAt(50, 50));

        view.setAddMode(false);
        stroke();
        assertEquals(0, alphaAt(50, 50));
        assertEquals(255, alphaAt(50, 10));
        // The erase shows in the result, yet the bitmap passed in as mask keeps its opaque white
        // pixel.
        assertEquals(0xffffffff, mask.getPixel(50, 50));

        // resetAll drops the strokes, so the result again matches the handed-in mask and the view
        // reports no change.
        view.resetAll();
        assertEquals(255, alphaAt(50, 50));
        assertFalse(view.isModified());
    }

    @Test
    public void blurredBrushSoftensTheEdgeTheFullBrushKeepsHard() {
        view.setSrcBitmap(src, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 100);
        view.setPaintBrushStyle(SplashView.BRUSH_FULL);
        stroke();
        // y=57 is 7 pixels from the stroke centre, past the 5-pixel half width, so a hard brush
        // leaves it at alpha 0.
        assertEquals(0, alphaAt(50, 57));

        // Handing in a new mask starts the second stroke on a clear bitmap, so the full-brush
        // result cannot leak into the blurred check.
        view.setSrcBitmap(src, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 100);
        view.setPaintBrushStyle(SplashView.BRUSH_BLURRED);
        stroke();
        int edge = alphaAt(50, 57);
        // A blurred edge spreads partial alpha beyond the hard edge, so the pixel is neither empty
        // nor fully opaque.
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
    }

    @Test
    public void moveModeMovesInsteadOfPainting() {
        view.setSrcBitmap(src, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 100);
        view.setMoveMode(true);
        stroke();
        // In move mode the drag paints nothing; it shifts the first child along x instead.
        assertEquals(0, alphaAt(50, 50));
        View splash = view.getChildAt(0);
        assertEquals(60f, splash.getTranslationX(), 0.01f);

        view.resetPosition();
        assertEquals(0f, splash.getTranslationX(), 0.01f);
    }
}

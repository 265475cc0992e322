/*
 * Checks that TouchTransformer's matrix scales about the bitmap's centre and shifts by the offset
 * given to setTransform, then follows a one-finger drag by the finger's own displacement.
 */
package touch;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchTransformerTest {

    private static float[] map(TouchTransformer t, float x, float y) {
        float[] p = {x, y};
        t.getMatrix().mapPoints(p);
        return p;
    }

    @Test
    public void scalesAboutTheSourceCentreThenMovesWithTheFinger() {
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        TouchTransformer t = new TouchTransformer(new View(RuntimeEnvironment.getApplication()), src, src);
        t.setTransform(10, 20, 2f);
        float[] centre = map(t, 100, 50);
        assertEquals(110f, centre[0], 0.01f);
        assertEquals(70f, centre[1], 0.01f);
        // The corner is 100 px left of the centre in the source, so at scale 2 it lands at 110 -
        // 200 = -90.
        float[] corner = map(t, 0, 0);
        assertEquals(-90f, corner[0], 0.01f);

        long now = SystemClock.uptimeMillis();
        // Down at (5, 5) and a move to (35, 45) make a drag of (30, 40), so the centre goes from
        // (110, 70) to (140, 110).
        t.handleTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        t.handleTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 35, 45, 0));
        centre = map(t, 100, 50);
        assertEquals(140f, centre[0], 0.01f);
        assertEquals(110f, centre[1], 0.01f);
    }
}

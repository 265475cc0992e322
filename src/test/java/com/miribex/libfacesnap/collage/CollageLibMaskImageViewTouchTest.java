/*
 * Checks that a lone ACTION_UP on a CollageLibMaskImageViewTouch with no image asks its
 * RequestAddBitmapListener for a photo, passing the index set on the cell, and that it stops
 * asking once the cell holds a bitmap with setHasImage(true).
 */
package com.miribex.libfacesnap.collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageLibMaskImageViewTouchTest {
    /**
     * One ACTION_UP at (5, 5) with equal down and event times and no meta state; no ACTION_DOWN
     * precedes it.
     */
    private static MotionEvent up() {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0);
    }

    @Test
    public void aTapOnAnEmptyCellAsksForAPhotoForThatCell() {
        CollageLibMaskImageViewTouch cell = new CollageLibMaskImageViewTouch(RuntimeEnvironment.getApplication());
        cell.setIndex(3);
        final List<Integer> requested = new ArrayList<Integer>();
        cell.setRequestAddBitmapListener(new CollageLibMaskImageViewTouch.RequestAddBitmapListener() {
            @Override
            public void onRequestAddBitmap(int index) {
                requested.add(index);
            }
        });
        cell.onTouchEvent(up());
        assertEquals(1, requested.size());
        assertEquals(3, (int) requested.get(0));

        cell.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        cell.setHasImage(true);
        // The same tap after the image is set leaves the request count at 1.
        cell.onTouchEvent(up());
        assertEquals(1, requested.size());
    }
}

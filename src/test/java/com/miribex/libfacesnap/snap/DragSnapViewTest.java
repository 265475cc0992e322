/*
 * Checks that a text tag added to the snap view is painted by drawTags onto a larger canvas at the
 * same relative place. The view is laid out at 200 px and given a black tag background. drawTags
 * then paints onto a 400 px white bitmap, so every view coordinate maps to twice its value on the
 * output.
 */
package com.miribex.libfacesnap.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragSnapViewTest {
    @Test
    public void aNewTagIsPaintedOntoTheOutputAtItsRelativePlace() {
        DragSnapView view = new DragSnapView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // The background colour is set before addTag, so the new tag is expected to carry it. That
        // black is what the pixel checks look for.
        view.setTagBgColor(Color.BLACK);
        view.addTag(new SpannableStringBuilder("hello"));
        assertEquals(1, view.getChildCount());
        // Measure and layout run again so that the new child gets real bounds before its left and
        // top are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        View tag = view.getChildAt(0);

        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.WHITE);
        view.drawTags(new Canvas(out));
        // The tag's top left corner (in view units) lands at twice its place on the larger output.
        assertEquals(Color.BLACK, out.getPixel(tag.getLeft() * 2 + 2, tag.getTop() * 2 + 2));
        // A pixel near the output's corner must not be black. This shows that the black found
        // above comes from the tag and not from filling the whole canvas.
        assertNotEquals(Color.BLACK, out.getPixel(2, 2));
    }
}

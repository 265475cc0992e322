/*
 * Draws two strokes along the same horizontal line of a transparent 100 by 40 layer and reads
 * single pixels. The first stroke, built with 0 as the second StrokeConfig argument, must paint
 * red on the line and nothing 18 pixels away from it. The second, built with 4, must clear that
 * red again.
 */
package app.effect2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.RuntimeEnvironment;

import com.miribex.piceditor.editor.model.res.ColorImageRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushStrokeTest {
    @Test
    public void aColourStrokePaintsAlongItsPathAndTheEraserClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ColorImageRes red = new ColorImageRes();
        red.setColorHex("#FF0000");
        // A new ARGB_8888 bitmap is all zero, so any pixel no stroke touches reads as 0.
        Bitmap layer = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);

        // A width of 10 along y = 20 covers y 15 to 25: (40,20) lies on the line, and (40,2) is 18
        // pixels away, outside it.
        BrushStroke stroke = BrushStroke.BrushFactory.create(new StrokeConfig(10f, 0, red, null));
        stroke.moveTo(10f, 20f);
        stroke.quadTo(50f, 20f);
        stroke.quadTo(90f, 20f);
        stroke.draw(context, canvas, new Paint());
        assertEquals(Color.RED, layer.getPixel(40, 20));
        assertEquals(0, layer.getPixel(40, 2));

        BrushStroke eraser = BrushStroke.BrushFactory.create(new StrokeConfig(10f, 4, red, null));
        eraser.moveTo(10f, 20f);
        eraser.quadTo(50f, 20f);
        eraser.quadTo(90f, 20f);
        // A fresh Paint for each draw, so nothing set up by the first stroke carries over to the
        // second.
        eraser.draw(context, canvas, new Paint());
        assertEquals(0, layer.getPixel(40, 20));
    }
}

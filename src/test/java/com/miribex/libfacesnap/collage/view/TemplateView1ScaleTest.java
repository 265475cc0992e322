/*
 * Checks that scaleSelected multiplies the scale of the selected cell's display matrix by each
 * factor in turn. One piece covers the whole 3060-unit square. It is laid out on a 300 px view
 * with a single 30 px bitmap. The scale read right after layout is the base that later values are
 * compared against, so only ratios matter.
 */
package com.miribex.libfacesnap.collage.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import clip.ClipPiece;
import org.obvivex.syscollage.resource.collage.LibCollagePoint;
import template.CollageTemplate;

@RunWith(RobolectricTestRunner.class)
public class TemplateView1ScaleTest {

    /**
     * Copies the 3x3 matrix into a flat array and returns its MSCALE_X entry, the value compared
     * before and after scaling.
     */
    private static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Test
    public void scaleSelectedZoomsTheSelectedCellStepByStep() {
        List<LibCollagePoint> points = new ArrayList<>();
        // The four corners of one square that spans the whole template space, listed clockwise
        // from top left.
        for (int[] xy : new int[][]{{0, 0}, {3060, 0}, {3060, 3060}, {0, 3060}}) {
            LibCollagePoint p = new LibCollagePoint();
            p.setPoint(new Point(xy[0], xy[1]));
            points.add(p);
        }
        CollageTemplate template = new CollageTemplate();
        template.setPieces(Collections.singletonList(new ClipPiece(points, 0, 0, 0)));
        TemplateView1 view = new TemplateView1(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new FrameLayout.LayoutParams(300, 300));
        view.setCollageStyle(template, 300, 300);
        List<Bitmap> bitmaps = new ArrayList<>(Arrays.asList(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        view.setBitmapList(bitmaps);
        view.setCollageImages(bitmaps, true);
        float base = scaleOf(view.getSelView().getDisplayMatrix());

        // Two steps of 1.1 compound to 1.1 × 1.1 = 1.21 times the base, not to 1.2.
        view.scaleSelected(1.1f);
        view.scaleSelected(1.1f);
        assertEquals(base * 1.21f, scaleOf(view.getSelView().getDisplayMatrix()), 1e-4f);

        // A factor of 1/1.1 undoes one step, leaving 1.21 / 1.1 = 1.1 times the base. The 1e-4
        // tolerance absorbs float rounding.
        view.scaleSelected(1f / 1.1f);
        assertEquals(base * 1.1f, scaleOf(view.getSelView().getDisplayMatrix()), 1e-4f);
    }
}

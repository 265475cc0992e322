/*
 * Exercises TemplateView1 with a two-piece template. The tests cover how the cells sit inside the
 * borders, corner radius, rotation and shadow reaching the cells, swapping photos between cells,
 * applying a filter with nothing selected, and the size of the output bitmap. setUp builds two
 * halves and marks the right one non-rotatable. It loads a 40x30 and a 30x40 bitmap, so the photo
 * in each cell can be told apart by its dimensions.
 */
package com.miribex.libfacesnap.collage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import clip.ClipPiece;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;
import org.obvivex.syscollage.resource.collage.LibCollagePoint;
import template.CollageTemplate;

@RunWith(RobolectricTestRunner.class)
public class TemplateView1Test {
    private TemplateView1 view;
    private final Bitmap first = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    private final Bitmap second = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);

    /**
     * Builds a ClipPiece from an axis-aligned rectangle in template units, with its corners listed
     * clockwise from top left.
     */
    private static ClipPiece rect(int left, int top, int right, int bottom) {
        List<LibCollagePoint> points = new ArrayList<>();
        for (int[] xy : new int[][]{{left, top}, {right, top}, {right, bottom}, {left, bottom}}) {
            LibCollagePoint p = new LibCollagePoint();
            p.setPoint(new Point(xy[0], xy[1]));
            points.add(p);
        }
        return new ClipPiece(points, 0, 0, 0);
    }

    /** Two halves, side by side, on a 306 px square view (0.1 px per canvas unit). */
    @Before
    public void setUp() {
        CollageTemplate template = new CollageTemplate();
        ClipPiece right = rect(1530, 0, 3060, 3060);
        // The rotation test relies on this: it expects cell 1 to stay at 0 degrees while cell 0
        // turns.
        right.setRotatable(false);
        template.setPieces(Arrays.asList(rect(0, 0, 1530, 3060), right));
        view = new TemplateView1(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new FrameLayout.LayoutParams(306, 306));
        view.setCollageStyle(template, 306, 306);
        List<Bitmap> bitmaps = new ArrayList<>(Arrays.asList(first, second));
        view.setBitmapList(bitmaps);
        view.setCollageImages(bitmaps, true);
    }

    /**
     * Cells are placed through FrameLayout margins and sizes, so these params give each cell's
     * pixel box inside the view.
     */
    private FrameLayout.LayoutParams cell(int i) {
        return (FrameLayout.LayoutParams) view.touchViews[i].getLayoutParams();
    }

    @Test
    public void twoPhotoTemplateShowsTwoCellsSideBySideInsideTheBorders() {
        // The expected boxes match a 20 px outer border and a 10 px gap between cells. 306 − 2·20
        // − 10 = 256 px is split into two cells of 128 px. The second cell starts at 20 + 128 + 10
        // = 158, and the height is 306 − 2·20 = 266.
        view.setBorderWidth(-1, 10, 20);

        assertEquals(View.VISIBLE, view.touchViews[1].getVisibility());
        // The template has only two pieces, so the third touch view stays invisible even though
        // the array holds at least three.
        assertEquals(View.INVISIBLE, view.touchViews[2].getVisibility());
        assertEquals(20, cell(0).leftMargin);
        assertEquals(20, cell(0).topMargin);
        assertEquals(128, cell(0).width);
        assertEquals(266, cell(0).height);
        assertEquals(158, cell(1).leftMargin);
        assertEquals(128, cell(1).width);
    }

    @Test
    public void cornerRotationAndShadowReachTheCells() {
        view.setRadius(12);
        // Cell 0 is expected to take the -15 degrees while the non-rotatable cell 1 stays at 0.
        // getRotaitonDegree still reports the requested value.
        view.setRotationDegree(-15);
        view.setShadow(true, 0xff000000);
        view.setShadowValue(7);

        assertEquals(12, view.touchViews[0].getCornerRadius());
        assertEquals(-15f, view.touchViews[0].getRotation(), 0f);
        assertEquals(0f, view.touchViews[1].getRotation(), 0f);
        assertEquals(7, view.touchViews[1].getShadowRadius());
        assertEquals(-15, view.getRotaitonDegree());
    }

    @Test
    public void pickingACellThenTappingAnotherSwapsTheirPhotos() {
        // The first tap-up picks cell 0 as the swap source. The test calls setOriginalView between
        // the taps, and then expects the tap on cell 1 to exchange the two bitmaps in bitmapList.
        view.touchViews[0].touchListener.onTouchUp(0);
        view.setOriginalView();
        view.touchViews[1].touchListener.onTouchUp(1);

        assertSame(second, view.bitmapList.get(0));
        assertSame(first, view.bitmapList.get(1));
    }

    @Test
    public void aFilterWithNoCellSelectedGoesToCellZeroWithItsOwnPhoto() {
        // Selecting cell 1 and then cancelling leaves no cell selected. The filter then goes to
        // cell 0, and its 40x30 result shows that cell 0 kept its own first photo rather than cell
        // 1's 30x40 one.
        view.touchViews[1].touchListener.onTouchUp(1);
        view.cancelSelection();
        view.setFilter(new GPUImageFilter());

        assertEquals(40, view.touchViews[0].getImageBitmap().getWidth());
        assertEquals(30, view.touchViews[0].getImageBitmap().getHeight());
    }

    @Test
    public void outputBitmapHasTheRequestedWidthAndTheCollageAspect() {
        // The view is laid out at 306 by 153, a 2:1 aspect, so a 612-wide output is expected to be
        // 612 × 153 / 306 = 306 tall.
        view.measure(View.MeasureSpec.makeMeasureSpec(306, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(153, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 306, 153);
        final Bitmap[] out = new Bitmap[1];

        // The result arrives through a callback and is read right after this call, so the test
        // expects the callback to run before createOutputBitmap returns.
        view.createOutputBitmap(612, bitmap -> out[0] = bitmap);

        assertEquals(612, out[0].getWidth());
        assertEquals(306, out[0].getHeight());
    }
}

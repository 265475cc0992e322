/*
 * Exercises the template collage editor reached from the home screen's Collage button with two
 * generated photos. One is large (4096 x 3072, a disc of hue 220) and the other small (640 x 480,
 * hue 120). The set-up waits until the template view holds both decoded bitmaps. Each test then
 * draws the view off-screen and checks pixels: which photo lands in which cell, the shadow
 * slider's effect on cell edges, tap selection with rotation and filters, and that a saved collage
 * with a sticker has no red handle. Cells are found by walking the view tree, and their bounds are
 * taken relative to the template view.
 */
package com.miribex.squarephoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miribex.libfacesnap.collage.view.TemplateView1;
import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.view.view.StickerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.obvivex.syscollage.LibMaskImageViewTouch;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import start.AppHost;
import stubserver.StandInServerProcess;

/** The collage editor as a user reaches it: home, Collage, the picker, two photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFromHomeTest {
    /**
     * Holds the generated photos; a new one is made for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The collage screen and its template view are set again by the set-up before each test.
     */
    private TemplateCollageLibFaceActivityNew collage;
    private TemplateView1 view;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    /** A disc of the given hue on a light ground. */
    private static void photo(File file, int w, int h, float hue) throws Exception {
        // The disc's radius is a third of the shorter side, so the photo's centre is always inside
        // it while its corners stay light.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(235, 235, 225));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Saturation 0.8 keeps the disc above hue()'s 0.5 saturation bar, so it can be told from
        // the light ground.
        paint.setColor(Color.HSVToColor(new float[]{hue, 0.8f, 0.7f}));
        c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 3f, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Before
    public void openCollageOfTwoPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File dir = tmp.newFolder("DCIM");
        photo(new File(dir, "a.jpg"), 4096, 3072, 220);
        photo(new File(dir, "b.jpg"), 640, 480, 120);
        // The picker lists the newest first; a.jpg is made the newest whatever the clock did.
        new File(dir, "a.jpg").setLastModified(new File(dir, "b.jpg").lastModified() + 2000);
        AppHost.photos(dir);
        Activity home = AppHost.home();
        home.findViewById(R.id.btn_collage).performClick();
        Activity gallery = AppHost.follow(home);
        // Picks the first two items, a.jpg then b.jpg in newest-first order, so bitmapList index 0
        // is the large photo.
        AppHost.pick(gallery, 0, 1);
        gallery.findViewById(R.id.gallery_next).performClick();
        collage = (TemplateCollageLibFaceActivityNew) AppHost.follow(gallery);
        view = collage.findViewById(R.id.templateView);
        // The limit is generous for the 4096 x 3072 decode; the half second after it runs any
        // layout still pending before the tests draw.
        assertTrue(AppHost.settle(20000, () -> view.bitmapList != null));
        AppHost.settle(500, () -> false);
    }

    /**
     * Matches the 235/235/225 ground with some room for JPEG and scaling changes.
     */
    private static boolean light(int c) {
        return Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 190;
    }

    /**
     * Hues are compared without wrapping at 360, which works for the 120 and 220 used here; the
     * saturation bar rules out the light ground.
     */
    private static boolean hue(int c, float hue) {
        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        return hsv[1] > 0.5f && Math.abs(hsv[0] - hue) < 20;
    }

    private Bitmap drawCollage() {
        // A bitmap of the view's own size makes pixel coordinates equal to view coordinates, which
        // bounds() relies on.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** The shown cells, with their bounds in the collage. */
    private List<LibMaskImageViewTouch> cells(View v, List<LibMaskImageViewTouch> out) {
        // Only visible cells are collected, in tree order, which the tests take to be photo order.
        if (v instanceof LibMaskImageViewTouch && v.getVisibility() == View.VISIBLE) out.add((LibMaskImageViewTouch) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cells(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Subtracting the template view's window position from the cell's gives the cell's place in
     * drawCollage's coordinates, even through nested groups.
     */
    private Rect bounds(View cell) {
        int[] at = new int[2];
        int[] origin = new int[2];
        cell.getLocationInWindow(at);
        view.getLocationInWindow(origin);
        int left = at[0] - origin[0], top = at[1] - origin[1];
        return new Rect(left, top, left + cell.getWidth(), top + cell.getHeight());
    }

    @Test
    public void photosArriveNearTheDecodeSizeAndFillTheirCells() throws Exception {
        // The large photo must come out between the decode size and twice it; for example, with a
        // size of 1000, a width of 1024 passes and 2048 does not.
        int size = collage.getSampleSize(2);
        Bitmap large = view.bitmapList.get(0);
        assertTrue(large.getWidth() + "x" + large.getHeight(), large.getWidth() >= size && large.getWidth() < 2 * size);
        // Width times 3 equal to height times 4 checks that the 4:3 shape survived the reduction.
        assertEquals(large.getWidth() * 3, large.getHeight() * 4);
        assertEquals(640, view.bitmapList.get(1).getWidth());
        // The corner must still be the light ground, so the reduced photo was not cropped toward
        // the disc.
        assertTrue(light(large.getPixel(2, 2)));

        Bitmap shown = drawCollage();
        List<LibMaskImageViewTouch> cells = cells(view, new ArrayList<>());
        assertEquals(2, cells.size());
        // Each photo fills its cell, so each cell's centre shows its disc: cell 0 hue 220, cell 1
        // hue 120.
        float[] hues = {220, 120};
        for (int i = 0; i < 2; i++) {
            Rect r = bounds(cells.get(i));
            assertTrue("cell " + i, hue(shown.getPixel(r.centerX(), r.centerY()), hues[i]));
        }
    }

    @Test
    public void shadowSliderChangesThePixelsAroundEachPhoto() {
        Bitmap before = drawCollage();
        // The shadow tool is opened and its first slider set to 30; the edges of every cell must
        // change.
        collage.findViewById(R.id.shadow_layout).performClick();
        ((SeekBar) collage.findViewById(R.id.collageseek1)).setProgress(30);
        Bitmap after = drawCollage();
        for (LibMaskImageViewTouch cell : cells(view, new ArrayList<>())) {
            Rect r = bounds(cell);
            int changed = 0;
            for (int x = r.left; x < r.right; x++) {
                for (int y = r.top; y < r.bottom; y++) {
                    // A pixel is in the edge band if it lies within 6 px of any side of the cell.
                    boolean edge = x - r.left < 6 || r.right - x <= 6 || y - r.top < 6 || r.bottom - y <= 6;
                    if (edge && before.getPixel(x, y) != after.getPixel(x, y)) changed++;
                }
            }
            // The band holds about 12 * (w + h) pixels, so more than (w + h) * 4 means roughly a
            // third of it changed; a 300 x 200 cell needs over 2000.
            assertTrue("changed " + changed, changed > (r.width() + r.height()) * 4);
        }
    }

    /** A finger down at (x, y), moved by (dx, dy), and up. */
    private static void touch(View cell, float x, float y, float dx, float dy) throws Exception {
        // All events share downTime t, with the move 30 ms and the lift 50 ms after it; a zero
        // offset skips the move, so the gesture is a tap.
        long t = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lets the app handle the gesture for 300 ms before the caller checks state.
        AppHost.settle(300, () -> false);
    }

    @Test
    public void tapOnTheSecondPhotoEditsThatPhoto() throws Exception {
        List<LibMaskImageViewTouch> cells = cells(view, new ArrayList<>());
        Bitmap first = view.bitmapList.get(0);
        touch(cells.get(1), 20, 20, 0, 0);
        // Only the tapped cell may report the selection.
        assertTrue(cells.get(1).getDrowRectangle());
        assertFalse(cells.get(0).getDrowRectangle());
        // Rotating right must turn the second photo from 640 x 480 to 480 x 640 while the first
        // bitmap stays the very same object.
        collage.findViewById(R.id.editor_rotate_right).performClick();
        assertEquals(480, view.bitmapList.get(1).getWidth());
        assertEquals(640, view.bitmapList.get(1).getHeight());
        assertEquals(first, view.bitmapList.get(0));

        // A second tap on the cell deselects it and closes the bar.
        touch(cells.get(1), 20, 20, 0, 0);
        assertFalse(cells.get(0).getDrowRectangle() || cells.get(1).getDrowRectangle());
        // An empty ly_photoeditor means the photo edit bar was removed.
        assertEquals(0, ((ViewGroup) collage.findViewById(R.id.ly_photoeditor)).getChildCount());
    }

    @Test
    public void filterKeepsTheCellsFramingAfterAMove() throws Exception {
        LibMaskImageViewTouch cell = cells(view, new ArrayList<>()).get(1);
        // A drag of (30, 20) moves the photo inside its cell; the tap then selects the cell so the
        // filter list applies to it.
        touch(cell, 40, 40, 30, 20);
        touch(cell, 20, 20, 0, 0);
        Bitmap before = drawCollage();
        ((WBHorizontalListView) collage.findViewById(R.id.editor_filter_list)).getItemView(0).performClick();
        assertTrue(before.sameAs(drawCollage()));
    }

    @Test
    public void filterThenRotateTurnsThePhoto() throws Exception {
        LibMaskImageViewTouch cell = cells(view, new ArrayList<>()).get(0);
        touch(cell, 20, 20, 0, 0);
        WBHorizontalListView filters = collage.findViewById(R.id.editor_filter_list);
        filters.getItemView(1).performClick();
        // The width after filtering is kept so the rotation can be checked: it must become the
        // height.
        int width = view.bitmapList.get(0).getWidth();
        collage.findViewById(R.id.editor_rotate_right).performClick();

        assertEquals(width, view.bitmapList.get(0).getHeight());
        // The cell must show a bitmap that is not recycled and has the turned height, so it
        // follows the rotated one.
        assertFalse(cell.getImageBitmap().isRecycled());
        assertEquals(width, cell.getImageBitmap().getHeight());
    }

    @Test
    public void savedCollageHoldsNoStickerHandle() throws Exception {
        collage.findViewById(R.id.sticker_layout).performClick();
        AppHost.settle(1000, () -> false);
        // The sticker bar's first child is the StickerView, and its pager's first page is the
        // sticker list.
        ViewPager pager = ((StickerView) ((ViewGroup) collage.findViewById(R.id.square_sticker_bar)).getChildAt(0)).viewPager;
        RecyclerView stickers = (RecyclerView) pager.getChildAt(0);
        // The first sticker must be bound before it is clicked; otherwise
        // findViewHolderForAdapterPosition returns null.
        AppHost.settle(1000, () -> stickers.findViewHolderForAdapterPosition(0) != null);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppHost.settle(5000, () -> view.getStickerCount() == 1));

        collage.findViewById(R.id.vOk).performClick();
        // Saving starts the share screen, whose "uri" extra holds the saved file's Uri.
        Intent share = AppHost.nextStarted(collage, 10000);
        assertNotNull(share);
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri")).getPath());
        // The sticker sits over the gap between the two cells.
        assertFalse(light(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        int red = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int c = saved.getPixel(x, y);
                // Neither photo nor the ground is strongly red, so any such pixel in the saved
                // image fails the test.
                if (Color.red(c) > 190 && Color.green(c) < 100 && Color.blue(c) < 100) red++;
            }
        }
        assertEquals(0, red);
    }
}

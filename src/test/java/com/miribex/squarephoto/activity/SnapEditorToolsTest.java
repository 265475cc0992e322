/*
 * Runs the Snap editor's tools from a real start. Two 800 x 500 photos are written: a red disc,
 * the newest, and a green one. Home Edit and the picker open the editor on the red one, and the
 * set-up waits until the canvas shows its disc. Most tests open a tool through its container
 * button and check pixels of the canvas rendered 100 px wide, or of the file saved through Share.
 * openPortrait restarts the editor on a 500 x 800 photo for the photo-shaped canvas tests. shows()
 * compares a picture with a scaled photo at a grid of sample points.
 */
package com.miribex.squarephoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.libfacesnap.collage.CollageMultiPhotoSelectorActivity;
import com.miribex.libfacesnap.collage.view.TemplateView1;
import com.miribex.libfacesnap.view.SizeViewRename;
import com.miribex.piceditor.R;

import org.junit.AfterClass;
import org.obvivex.sysresource.resource.widget.WBHorizontalListView;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import start.AppHost;
import stubserver.StandInServerProcess;

/** The Snap editor's tools, reached as a user does: home Edit, the picker, then the screen's own buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnapEditorToolsTest {
    /**
     * Holds the photo folders; a new one is made for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so the editor can be paused and stopped when another screen replaces it.
     */
    private ActivityController<SnapLibFaceActivityNew> controller;
    private SnapLibFaceActivityNew snap;
    /**
     * The editor's image view; its createOutputBitmap is what most checks inspect.
     */
    private SizeViewRename canvas;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    /** An 800 x 500 photo: a disc of the given colour left of the middle and above it, on a light ground. */
    private static void photo(File file, int color, long modified) throws Exception {
        Bitmap b = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.rgb(235, 235, 225));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The disc centre (240, 180) sits at 0.3 and 0.36 of the 800 x 500 frame, which is (30,
        // 22) in the 100 x 62 rendering.
        new Canvas(b).drawCircle(240, 180, 120, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The timestamp sets the picker's newest-first order, so a.jpg (now) comes before b.jpg
        // (100 s older).
        file.setLastModified(modified);
    }

    @Before
    public void openSnapFromHomeEdit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File dir = tmp.newFolder("DCIM");
        long now = System.currentTimeMillis();
        photo(new File(dir, "a.jpg"), Color.rgb(200, 30, 30), now);
        photo(new File(dir, "b.jpg"), Color.rgb(30, 160, 40), now - 100000);
        openSnap(dir);
        // The red disc at (30, 22) shows that the editor opened on a.jpg and finished drawing.
        assertTrue(AppHost.settle(10000, () -> isRed(shown().getPixel(30, 22))));
    }

    /** Home Edit, then the picker's first photo of dir opens the Snap editor. */
    private void openSnap(File dir) throws Exception {
        AppHost.photos(dir);
        Activity home = AppHost.home();
        home.findViewById(R.id.btn_edit).performClick();
        Activity gallery = AppHost.follow(home);
        AppHost.pick(gallery, 0);
        Intent next = AppHost.nextStarted(gallery, 10000);
        // The editor is built from the picker's intent under its own controller, so tests can
        // pause and stop it later.
        controller = Robolectric.buildActivity(SnapLibFaceActivityNew.class, next).setup();
        snap = controller.get();
        canvas = snap.findViewById(R.id.squareImageView);
    }

    /**
     * Opens the editor on a 500 x 800 photo alone (a red disc on a light ground, a dark marker block
     * in its top-left corner) and gives the photo; the canvas takes the photo's shape.
     */
    private Bitmap openPortrait() throws Exception {
        Bitmap photo = Bitmap.createBitmap(500, 800, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(photo);
        c.drawColor(Color.rgb(235, 235, 225));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(200, 30, 30));
        c.drawCircle(250, 500, 160, paint);
        paint.setColor(Color.rgb(20, 20, 60));
        c.drawRect(0, 0, 60, 60, paint);
        File dir = tmp.newFolder("Portrait");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The running editor is paused and stopped before a new one opens, as when another screen
        // covers it.
        controller.pause().stop();
        openSnap(dir);
        // A canvas taller than wide shows that the editor took the portrait photo's shape.
        assertTrue(AppHost.settle(10000, () -> canvas.getImageBitmap() != null && canvas.getHeight() > canvas.getWidth()));
        return photo;
    }

    /** Whether picture shows photo, scaled by s with its top-left corner at (left, top), on a 9 x 9 grid of points. */
    private static boolean shows(Bitmap picture, Bitmap photo, float left, float top, float s) {
        // i and j take the odd values 1 to 17, so the points sit at 1/18, 3/18 ... 17/18 of the
        // photo: the centres of a 9 x 9 grid, away from the edges.
        for (int i = 1; i < 18; i += 2) {
            for (int j = 1; j < 18; j += 2) {
                int x = photo.getWidth() * i / 18;
                int y = photo.getHeight() * j / 18;
                int a = photo.getPixel(x, y);
                // Each sample point is mapped into picture by the scale s and the offset (left,
                // top), then rounded to the nearest pixel.
                int b = picture.getPixel(Math.round(left + x * s), Math.round(top + y * s));
                // A summed RGB difference above 60 fails the point, which leaves room for JPEG and
                // scaling error.
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b)) > 60) {
                    return false;
                }
            }
        }
        return true;
    }

    /** What the canvas shows, drawn at 100 px wide (the canvas is 800 x 500 in fit mode). */
    private Bitmap shown() {
        return canvas.createOutputBitmap(100);
    }

    private static boolean isRed(int c) {
        // The red disc (200, 30, 30) passes, and the ground (235, 235, 225) fails on green.
        return Color.red(c) > 150 && Color.green(c) < 90;
    }

    private static boolean isGround(int c) {
        // The ground passes; the red disc and a black background fail on red or green.
        return Color.red(c) > 200 && Color.green(c) > 200;
    }

    private ViewGroup toolbar() {
        return snap.findViewById(R.id.square_toolbar);
    }

    @Test
    public void editRotatesMirrorsFlipsAndSwitchesFillThenTheToolStripComesBack() throws Exception {
        snap.findViewById(R.id.square_edit_container).performClick();
        assertEquals(1, toolbar().getChildCount());
        View bar = toolbar().getChildAt(0);
        assertEquals(View.INVISIBLE, snap.findViewById(R.id.square_bottom_layout).getVisibility());
        // The disc sits at (30, 22) of the 100 x 62 view.
        bar.findViewWithTag(3).performClick();
        assertTrue(isRed(shown().getPixel(59, 11)));
        assertFalse(isRed(shown().getPixel(30, 22)));
        bar.findViewWithTag(4).performClick();
        assertTrue(isRed(shown().getPixel(30, 22)));
        // Tag 5 must move the disc across the vertical centre, to about 100 - 30 = 70, leaving
        // ground at (30, 22); the second click restores it before tag 6.
        bar.findViewWithTag(5).performClick();
        assertTrue(isRed(shown().getPixel(70, 22)));
        assertTrue(isGround(shown().getPixel(30, 22)));
        bar.findViewWithTag(5).performClick();
        // Tag 6 must move the disc down to about 62 - 22 = 40 at the same x; the second click
        // restores it.
        bar.findViewWithTag(6).performClick();
        assertTrue(isRed(shown().getPixel(30, 40)));
        assertTrue(isGround(shown().getPixel(30, 22)));
        bar.findViewWithTag(6).performClick();

        // The Fill tool makes the canvas square with the photo fitted; the edit bar's switch fills it.
        snap.findViewById(R.id.square_fill_container).performClick();
        // Gives the canvas time to change shape before the output is drawn.
        AppHost.settle(200, () -> false);
        // The square renders 100 x 100, and the fitted photo is 62.5 px tall from y = 18.75, so
        // the disc centre lands near (30, 18.75 + 22.5 = 41).
        assertEquals(100, shown().getHeight());
        assertTrue(isRed(shown().getPixel(30, 41)));
        // Filled, the photo is 160 px wide with x offset -30, putting the disc centre at (18, 36)
        // with radius 24; fitted, its radius is 15 around (30, 41). So (6, 36) turns red only
        // after tag 9.
        assertFalse(isRed(shown().getPixel(6, 36)));
        bar.findViewWithTag(9).performClick();
        assertTrue(isRed(shown().getPixel(6, 36)));

        snap.findViewById(R.id.square_resettoolbar).performClick();
        assertEquals(0, toolbar().getChildCount());
        assertEquals(View.VISIBLE, snap.findViewById(R.id.square_bottom_layout).getVisibility());
    }

    @Test
    public void saveWritesThePhotoAndTheShareScreenShowsIt() throws Exception {
        // The share screen's intent carries the saved file's Uri in "uri".
        snap.findViewById(R.id.square_share).performClick();
        Intent share = AppHost.nextStarted(snap, 10000);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri")).getPath());
        // An 800 x 500 save shows that the photo is written at its own size, not at the screen's.
        assertEquals(800, saved.getWidth());
        assertEquals(500, saved.getHeight());
        assertTrue(isRed(saved.getPixel(240, 180)));
        assertTrue(isGround(saved.getPixel(600, 400)));

        // The share screen covers the editor, which pauses.
        controller.pause().stop();
        // The share screen is built from the intent so its preview can be checked.
        Activity next = AppHost.start(share);
        ImageView preview = next.findViewById(R.id.share_top_preview);
        assertEquals(800, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void backgroundColourAndPictureShowAroundTheFittedPhoto() throws Exception {
        // Square canvas: above the fitted photo lies the background.
        snap.findViewById(R.id.square_fill_container).performClick();
        AppHost.settle(200, () -> false);
        snap.findViewById(R.id.square_colorfulbg_container).performClick();
        // The background bar's first child is a row of choices; child 1 must paint black.
        ViewGroup row = (ViewGroup) ((ViewGroup) toolbar().getChildAt(0)).getChildAt(0);
        row.getChildAt(1).performClick();
        // (50, 3) lies above the fitted photo, which starts near y = 19 in the square, so it shows
        // only the background.
        assertEquals(Color.BLACK, shown().getPixel(50, 3));
        // The first picture is bg_gradient_green.png.
        row.getChildAt(2).performClick();
        int c = shown().getPixel(50, 3);
        // A green-led pixel shows that the picture replaced the colour, while the disc at (30, 41)
        // stays red.
        assertTrue(Color.green(c) > Color.red(c) + 30);
        assertTrue(isRed(shown().getPixel(30, 41)));
    }

    @Test
    public void filterAndAdjustApplyFromTheirBarsAndKeepThePhoto() throws Exception {
        snap.findViewById(R.id.square_filter_container).performClick();
        ViewGroup filterBar = (ViewGroup) toolbar().getChildAt(0);
        // The filter bar's second child holds the list of filter items; item 3 is applied.
        ViewGroup filters = (ViewGroup) ((ViewGroup) filterBar.getChildAt(1)).getChildAt(0);
        filters.getChildAt(3).performClick();
        // A second of app time is allowed for the filter before the disc is checked.
        AppHost.settle(1000, () -> false);
        assertTrue(isRed(shown().getPixel(30, 22)));
        snap.findViewById(R.id.square_closetoolbar_ok).performClick();
        assertEquals(0, toolbar().getChildCount());
        assertEquals(View.VISIBLE, snap.findViewById(R.id.square_bottom_layout).getVisibility());

        snap.findViewById(R.id.square_adjust_container).performClick();
        ViewGroup adjustBar = (ViewGroup) toolbar().getChildAt(0);
        // The wait lets the bar lay out, since drag() uses the slider's width and height.
        AppHost.settle(200, () -> false);
        drag((SeekBar) adjustBar.getChildAt(0));
        AppHost.settle(1000, () -> false);
        assertTrue(isRed(shown().getPixel(30, 22)));
        snap.findViewById(R.id.square_resettoolbar).performClick();
        assertEquals(0, toolbar().getChildCount());
    }

    /** A finger drags the slider from its middle to three quarters. */
    private static void drag(SeekBar bar) {
        // All events share downTime t, and their points are in the slider's own coordinates, so it
        // must already be laid out.
        long t = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.75f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.75f, y, 0));
    }

    @Test
    public void aChosenStickerIsSavedOnThePhoto() throws Exception {
        snap.findViewById(R.id.square_sticker_container).performClick();
        ViewGroup stickerBar = snap.findViewById(R.id.square_sticker_bar);
        // Exactly one bar is added; its pager's first page is a grid of stickers.
        assertEquals(1, stickerBar.getChildCount());
        AppHost.settle(300, () -> false);
        ViewGroup pager = stickerBar.findViewById(R.id.sticker_view_pager);
        GridView grid = (GridView) pager.getChildAt(0);
        // Clicking the first item with position and id 0 acts as a tap on it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.settle(300, () -> false);

        snap.findViewById(R.id.square_share).performClick();
        Intent share = AppHost.nextStarted(snap, 10000);
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri")).getPath());
        // (400, 250) is the centre of the saved 800 x 500 photo, where the ground was. A
        // non-ground pixel there shows the sticker in the save, while the disc at (240, 180)
        // remains.
        assertFalse(isGround(saved.getPixel(400, 250)));
        assertTrue(isRed(saved.getPixel(240, 180)));
    }

    @Test
    public void collageTemplateThenACellTapBringsTheSecondPhotoIntoItAndBothAreSaved() throws Exception {
        snap.findViewById(R.id.square_collage_container).performClick();
        // Item 1 of the collage tool's template list is the template this test uses.
        WBHorizontalListView templates = toolbar().findViewById(R.id.templateList);
        templates.getItemView(1).performClick();
        TemplateView1 collage = snap.findViewById(R.id.squareCollageTemplateView);
        assertEquals(View.VISIBLE, collage.getVisibility());
        AppHost.settle(300, () -> false);

        // The photo fills one cell; a tap on the empty one asks the selector for a second photo.
        while (shadowOf(snap).getNextStartedActivityForResult() != null) ;
        // Half-way across and three quarters down falls in the empty cell; because earlier
        // requests were just drained, the next one read is the tap's.
        tap(collage, collage.getWidth() / 2, collage.getHeight() * 3 / 4);
        Intent pick = shadowOf(snap).getNextStartedActivityForResult().intent;
        assertEquals(CollageMultiPhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The selector is started from the request itself, as the system would.
        Activity selector = AppHost.start(pick);
        // The editor's photo comes preselected; the user adds the other one and is done.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        // The selector's content root is walked by index: child 2 is the photo grid, and child 1
        // is the done control.
        GridView grid = (GridView) root.getChildAt(2);
        // Two grid items mean that both photos are listed.
        AppHost.settle(300, () -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        root.getChildAt(1).performClick();
        // The selector's result code and data are passed back unchanged, as the system would
        // deliver them.
        assertEquals(514, shadowOf(selector).getResultCode());
        shadowOf(snap).receiveResult(pick, 514, shadowOf(selector).getResultIntent());

        // The template view holds two bitmaps once the returned photo is decoded.
        assertTrue(AppHost.settle(5000, () -> collage.bitmapList != null && collage.bitmapList.size() == 2));
        Bitmap drawn = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(drawn));
        // (100, 46) must show the red disc and (100, 181) a green-led pixel from the second photo.
        assertTrue(isRed(drawn.getPixel(100, 46)));
        int second = drawn.getPixel(100, 181);
        assertTrue(Color.green(second) > 120 && Color.red(second) < 90);

        while (shadowOf(snap).getNextStartedActivity() != null) ;
        // The queue was just drained, so nextStarted returns the share screen.
        snap.findViewById(R.id.square_share).performClick();
        Intent share = AppHost.nextStarted(snap, 10000);
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri")).getPath());
        // The saved collage is the shown one, six times as large.
        assertEquals(drawn.getWidth() * 6, saved.getWidth());
        // The checked points scale by six too: (100, 46) becomes (600, 276), and (100, 181)
        // becomes (600, 1086).
        assertTrue(isRed(saved.getPixel(600, 276)));
        second = saved.getPixel(600, 1086);
        assertTrue(Color.green(second) > 120 && Color.red(second) < 90);
    }

    @Test
    public void rightOnThePhotoShapedCanvasShowsTheWholeTurnedPhoto() throws Exception {
        // openPortrait restarts the editor, so snap and canvas now refer to the portrait session.
        Bitmap photo = openPortrait();
        snap.findViewById(R.id.square_edit_container).performClick();
        toolbar().getChildAt(0).findViewWithTag(3).performClick();
        Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(drawn));
        // The photo turned a quarter right (its marker now top-right), fitted and centred on the canvas.
        Matrix right = new Matrix();
        right.setRotate(90);
        Bitmap turned = Bitmap.createBitmap(photo, 0, 0, 500, 800, right, false);
        // The turned photo is 800 x 500; s fits it inside the canvas, and the offsets centre it.
        // On a 500 x 800 canvas, for example, s = 0.625, giving 500 x 312.5 placed at top (800 -
        // 312.5) / 2 = 243.75.
        float s = Math.min(drawn.getWidth() / 800f, drawn.getHeight() / 500f);
        assertTrue(shows(drawn, turned, (drawn.getWidth() - 800 * s) / 2, (drawn.getHeight() - 500 * s) / 2, s));
    }

    @Test
    public void aPortraitPhotoSavesAtItsOwnSize() throws Exception {
        Bitmap photo = openPortrait();
        snap.findViewById(R.id.square_share).performClick();
        Intent share = AppHost.nextStarted(snap, 10000);
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("uri")).getPath());
        // The height must be exact, while the width may be off by 1 from rounding; shows() then
        // scales by the saved width over 500 from the corner.
        assertEquals(800, saved.getHeight());
        assertEquals(500, saved.getWidth(), 1);
        assertTrue(shows(saved, photo, 0, 0, saved.getWidth() / 500f));
    }

    private static void tap(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

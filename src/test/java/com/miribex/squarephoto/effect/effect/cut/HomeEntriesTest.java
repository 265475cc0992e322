/*
 * End-to-end Robolectric tests that start from the launcher's home screen with three photos in the
 * media provider and StandInServerProcess running. Each test taps one entry and follows the chain
 * of started activities with AppHost.follow. The index and tile helpers find a group's tab and an
 * effect's tile in EffectManager's gallery lists, tapTile scrolls both lists there and taps, and
 * cutOutOn continues through the picker to the cut-out screen once it shows an effect. The drawn
 * and subjectRows helpers render views and find the rows of the red disc, so the screen and the
 * saved file can be compared. The static mask hand-over fields are cleared after each test.
 */
package com.miribex.squarephoto.effect.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnobex.ai.fragments.EnhanceShowFragment;
import com.miribex.aibox.AIBoxEffectListActivity;
import com.miribex.aiplay.AiPlayPreviewActivity;
import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.libfacesnap.collage.view.TemplateView1;
import com.miribex.libfacesnap.view.SizeViewRename;
import com.miribex.piceditor.R;
import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.miribex.squarephoto.activity.SnapLibFaceActivityNew;
import com.miribex.squarephoto.activity.TemplateCollageLibFaceActivityNew;
import com.miribex.squarephoto.effect.effect.manual.ManualAdjustMaskActivity;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.miribex.squarephoto.effect.effect.view.VideoEfView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import helper.UnlockChecker;

import start.AppHost;
import stubserver.StandInServerProcess;

/** Each entry of the home screen, from the launcher, with photos from the media provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeEntriesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity home;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    @Before
    public void openHome() throws Exception {
        // The image-read permission is granted before the three photos are made and the home
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppHost.photos(AppHost.makePhotos(tmp.newFolder("DCIM"), 3, 600));
        home = AppHost.home();
        // The launcher's home screen must be the effect gallery.
        assertTrue(home instanceof EffectGalleryActivity);
    }

    @After
    public void clearHandOver() {
        ManualAdjustMaskActivity.srcBitmap = null;
        ManualAdjustMaskActivity.resultBitmap = null;
    }

    /** Shows the group's tab, then taps its first tile. */
    private void tapFirstTile(String group) throws Exception {
        tapTile(group, null);
    }

    /** Shows the group's tab, then taps the tile of the named effect (null: the first tile). */
    private void tapTile(String group, String name) throws Exception {
        EffectManager manager = EffectManager.getInstance(home);
        // The tile is looked for in the manager's current gallery lists for up to 10 s before the
        // tab is tapped.
        assertTrue(AppHost.settle(10000, () -> tile(manager, group, name) >= 0));
        int index = index(manager, group);
        RecyclerView tabs = home.findViewById(R.id.groupRecyclerView);
        // A holder exists only for a laid-out position, so each list is scrolled first and given
        // up to 300 ms to produce it.
        tabs.scrollToPosition(index);
        AppHost.settle(300, () -> tabs.findViewHolderForAdapterPosition(index) != null);
        // Tapping the tab's txt_main switches the tile list to that group.
        tabs.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.txt_main).performClick();
        // The tile position is looked up again after the tab tap.
        int tile = tile(manager, group, name);
        RecyclerView tiles = home.findViewById(R.id.effectRecyclerView);
        tiles.scrollToPosition(tile);
        AppHost.settle(300, () -> tiles.findViewHolderForAdapterPosition(tile) != null);
        tiles.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.imgView).performClick();
    }

    /** The tile, the first photo, and the cut-out screen once it shows the effect. */
    private Activity cutOutOn(String group, String name) throws Exception {
        tapTile(group, name);
        // The picker is whatever activity the tile tap started from home.
        Activity gallery = AppHost.follow(home);
        AppHost.pick(gallery, 0);
        Activity cut = AppHost.follow(gallery);
        ViewGroup spiral = cut.findViewById(R.id.ly_spiral_container);
        // The cut-out screen counts as ready once the spiral container has a child, allowing up to
        // 20 s.
        assertTrue(AppHost.settle(20000, () -> spiral.getChildCount() > 0));
        return cut;
    }

    private static int tile(EffectManager manager, String group, String name) {
        int index = index(manager, group);
        // An unknown group gives index -1 and an empty list, so tile returns -1. A null name
        // matches the first item, so a group of three returns 0.
        List<com.miribex.squarephoto.effect.effect.spiral.EffectRes> items = index < 0 ? List.of() : manager.getEffectGroupResForGallery().get(index);
        for (int i = 0; i < items.size(); i++) {
            if (name == null || items.get(i).getName().equals(name)) return i;
        }
        return -1;
    }

    private static int index(EffectManager manager, String group) {
        List<List<com.miribex.squarephoto.effect.effect.spiral.EffectRes>> groups = manager.getEffectGroupResForGallery();
        for (int i = 0; i < groups.size(); i++) {
            // A group is known by the groupname of its first item. Empty lists are skipped so
            // get(0) never throws.
            if (!groups.get(i).isEmpty() && groups.get(i).get(0).getGroupname().equals(group)) return i;
        }
        return -1;
    }

    @Test
    public void effectTileLeadsThroughThePickerToTheCutOutWithAMask() throws Exception {
        tapFirstTile("Drip");
        Activity gallery = AppHost.follow(home);
        assertTrue(gallery instanceof GalleryActivity);
        AppHost.pick(gallery, 0);
        Activity cut = AppHost.follow(gallery);
        assertTrue(cut instanceof CutSpiralActivity);
        // The SelName extra must name an item of the Drip group.
        assertEquals("Drip", EffectManager.getInstance(cut).getGroupItemByName(cut.getIntent().getStringExtra("SelName")).getGroupname());

        ImageView output = cut.findViewById(R.id.outputImgView);
        assertTrue(AppHost.settle(20000, () -> output.getDrawable() != null));
        // A condition that is always false just lets one more second pass.
        AppHost.settle(1000, () -> false);
        cut.findViewById(R.id.cutBtn).performClick();
        Bitmap mask = ManualAdjustMaskActivity.resultBitmap;
        // The server cut the disc out of the light ground.
        assertTrue(Color.alpha(mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2)) > 128);
        // The corner pixel must be fully transparent.
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)));
    }

    @Test
    public void onlineTileDownloadsItsEffectBeforeThePickerAndSaveOpensTheShareScreen() throws Exception {
        tapFirstTile("Hot");
        Activity gallery = AppHost.follow(home);
        // Drip201's foreground file already exists while the picker is open, before any photo is
        // picked.
        EffectOnlineRes drip = (EffectOnlineRes) EffectManager.getInstance(home).getGroupItemByName("Drip201");
        assertTrue(new File(drip.getFgPath()).isFile());
        AppHost.pick(gallery, 0);
        Activity cut = AppHost.follow(gallery);
        ViewGroup spiral = cut.findViewById(R.id.ly_spiral_container);
        assertTrue(AppHost.settle(20000, () -> spiral.getChildCount() > 0));
        // OK on the cut-out screen leads to the share screen, whose "uri" extra is parsed to the
        // saved file's path.
        cut.findViewById(R.id.top_ok_container).performClick();
        Activity share = AppHost.follow(cut);
        assertTrue(share instanceof ShareActivity);
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getIntent().getStringExtra("uri")).getPath());
        // Drip201's art: a blue ground under a yellow oval.
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), saved.getPixel(2, 2));
        // The centre of the saved picture must be the yellow of the effect's oval.
        assertEquals(Color.rgb(0xFF, 0xEB, 0x3B), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void cutOutOverlayIsGoneOnceTheMaskIsInAndTheSubjectCanBeDragged() throws Exception {
        Activity cut = cutOutOn("Drip", null);
        ViewGroup spiral = cut.findViewById(R.id.ly_spiral_container);
        // After half a second the progress overlay must no longer be visible.
        AppHost.settle(500, () -> false);
        assertNotEquals(View.VISIBLE, cut.findViewById(R.id.progressContainer).getVisibility());

        // A finger drags the subject half the view's width to the right.
        View effect = spiral.getChildAt(0);
        // A snapshot taken before the drag, compared after it.
        Bitmap before = drawn(effect);
        int[] at = new int[2];
        effect.getLocationInWindow(at);
        // The start point is a quarter across and halfway down the effect, in window coordinates,
        // because the events go to the decor view.
        float x = at[0] + effect.getWidth() / 4f, y = at[1] + effect.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Math.min caps the step at 2, so DOWN is at x, the two MOVEs at x + w/4 and x + w/2,
            // and UP repeats x + w/2. For a 400-wide view that is 0, 100, 200 and 200 past x.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], x + Math.min(i, 2) * effect.getWidth() / 4f, y, 0);
            cut.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        AppHost.settle(300, () -> false);
        // sameAs compares pixels, so a changed drawing shows the subject moved.
        assertFalse(before.sameAs(drawn(effect)));
    }

    @Test
    public void cutOutOverlayShowsAutoProcessWhileTheCutOutRuns() throws Exception {
        tapFirstTile("Drip");
        Activity gallery = AppHost.follow(home);
        AppHost.pick(gallery, 0);
        Activity cut = AppHost.follow(gallery);
        TextView text = cut.findViewById(R.id.progressTextView);
        ViewGroup spiral = cut.findViewById(R.id.ly_spiral_container);
        // This waits for either the progress text or the effect. The assertions then require the
        // text and a visible overlay, so the overlay must show while the cut-out runs.
        AppHost.settle(20000, () -> text.getText().toString().equals("Auto process ...") || spiral.getChildCount() > 0);
        assertEquals("Auto process ...", text.getText().toString());
        assertEquals(View.VISIBLE, cut.findViewById(R.id.progressContainer).getVisibility());
    }

    @Test
    public void savedDripFromTheServerPutsTheSubjectWhereTheScreenShowedIt() throws Exception {
        Activity cut = cutOutOn("Drip", "Drip201");
        // The effect view as drawn on screen, captured before saving.
        Bitmap screen = drawn(((ViewGroup) cut.findViewById(R.id.ly_spiral_container)).getChildAt(0));
        cut.findViewById(R.id.top_ok_container).performClick();
        Activity share = AppHost.follow(cut);
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getIntent().getStringExtra("uri")).getPath());
        // The photo's red disc spans the same part of the frame's height on screen and when saved.
        float[] shown = subjectRows(screen), kept = subjectRows(saved);
        // Each fraction may differ by 0.02 of the height: a screen top of 0.30 allows a saved top
        // from 0.28 to 0.32.
        assertEquals(shown[0], kept[0], 0.02f);
        assertEquals(shown[1], kept[1], 0.02f);
    }

    /** The first and last rows that show the photo's red disc, as fractions of the height. */
    private static float[] subjectRows(Bitmap b) {
        // If no row qualifies, both stay -1 and the fractions come out negative.
        int top = -1, bottom = -1;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                // A pixel is red when red is above 120 and green and blue are below 100. One red
                // pixel marks the row, so the scan breaks to the next row.
                if (Color.red(c) > 120 && Color.green(c) < 100 && Color.blue(c) < 100) {
                    if (top < 0) top = y;
                    bottom = y;
                    break;
                }
            }
        }
        return new float[]{top / (float) b.getHeight(), bottom / (float) b.getHeight()};
    }

    @Test
    public void rewardLockedTileAsksForTheAdAndWithoutOneSavesNothing() throws Exception {
        Activity cut = cutOutOn("Drip", "Drip203");
        // The locked tile shows the ad-style OK button, and OK opens the ad panel instead of
        // saving.
        assertEquals(View.VISIBLE, cut.findViewById(R.id.btn_top_ok_style_videoad).getVisibility());
        cut.findViewById(R.id.top_ok_container).performClick();
        View adPanel = cut.findViewById(R.id.effect_watch_ad_dialog_container);
        assertEquals(View.VISIBLE, adPanel.getVisibility());
        // The ad stand-in fills nothing: the reward step fails, its panel closes, the effect stays
        // locked and nothing is saved.
        assertTrue(AppHost.settle(16000, () -> adPanel.getVisibility() == View.GONE));
        // No activity may be started within 2 s after the panel closes.
        assertNull(AppHost.nextStarted(cut, 2000));
        // The unlock check for Drip203 must still be false, so the ad-style button remains.
        assertFalse(UnlockChecker.isUnlocked(cut, "Drip203"));
        assertEquals(View.VISIBLE, cut.findViewById(R.id.btn_top_ok_style_videoad).getVisibility());
    }

    @Test
    public void videoDripTileOpensTheVideoEffectAndSaveOpensTheShareScreenForAVideo() throws Exception {
        Activity cut = cutOutOn("Drip", "DripVideo501");
        ViewGroup spiral = cut.findViewById(R.id.ly_spiral_container);
        // A video tile puts a VideoEfView in the container, and its foreground file is on disk.
        assertTrue(spiral.getChildAt(0) instanceof VideoEfView);
        assertTrue(new File(EffectManager.getInstance(cut).getGroupItemByName("DripVideo501").getFgPath()).isFile());
        cut.findViewById(R.id.top_ok_container).performClick();
        Activity share = AppHost.follow(cut);
        assertTrue(share instanceof ShareActivity);
        // For a video the share screen gets "uri_video", a path ending in .mp4.
        assertTrue(share.getIntent().getStringExtra("uri_video").endsWith(".mp4"));
    }

    private static Bitmap drawn(View view) {
        // The bitmap takes the view's current size; Bitmap.createBitmap throws for a zero width or
        // height, so the view must be laid out.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    @Test
    public void collageLeadsThroughThePickerToTheCollageOfThreePhotos() throws Exception {
        home.findViewById(R.id.btn_collage).performClick();
        Activity gallery = AppHost.follow(home);
        assertTrue(gallery instanceof GalleryActivity);
        // Three photos are picked, then gallery_next opens the collage, which must end up with
        // three bitmaps.
        AppHost.pick(gallery, 0, 1, 2);
        gallery.findViewById(R.id.gallery_next).performClick();
        Activity collage = AppHost.follow(gallery);
        assertTrue(collage instanceof TemplateCollageLibFaceActivityNew);
        TemplateView1 view = collage.findViewById(R.id.templateView);
        assertTrue(AppHost.settle(10000, () -> view.bitmapList != null));
        assertEquals(3, view.bitmapList.size());
    }

    @Test
    public void eachPickedPhotoAddsOneRowToThePickersStrip() throws Exception {
        home.findViewById(R.id.btn_collage).performClick();
        Activity gallery = AppHost.follow(home);
        RecyclerView strip = gallery.findViewById(R.id.gallery_recycler_view);
        List<String> inserted = new ArrayList<>();
        // Each insert is recorded as "start+count"; picking three photos must give three
        // single-row inserts at positions 0, 1 and 2.
        strip.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        AppHost.pick(gallery, 0, 1, 2);
        assertEquals(List.of("0+1", "1+1", "2+1"), inserted);
    }

    @Test
    public void editLeadsThroughThePickerToTheSnapEditorWithThePhoto() throws Exception {
        home.findViewById(R.id.btn_edit).performClick();
        Activity gallery = AppHost.follow(home);
        AppHost.pick(gallery, 0);
        Activity snap = AppHost.follow(gallery);
        assertTrue(snap instanceof SnapLibFaceActivityNew);
        SizeViewRename canvas = snap.findViewById(R.id.squareImageView);
        // photo0 is a red disc on a light ground; the editor shows it in the middle.
        assertTrue(AppHost.settle(10000, () -> {
            // The editor's output bitmap from createOutputBitmap(100) is sampled at x 50 on its
            // middle row until that pixel reads red.
            Bitmap out = canvas.createOutputBitmap(100);
            int c = out.getPixel(50, out.getHeight() / 2);
            return Color.red(c) > 120 && Color.green(c) < 100;
        }));
    }

    @Test
    public void aiBoxOpensItsList() throws Exception {
        home.findViewById(R.id.btn_ai_box).performClick();
        Activity list = AppHost.follow(home);
        assertTrue(list instanceof AIBoxEffectListActivity);
        RecyclerView effects = list.findViewById(R.id.ai_effect_list);
        // The list must be non-empty and show exactly as many items as loadMaterials returns.
        int count = EnhanceShowFragment.loadMaterials(list).size();
        assertTrue(count > 0);
        assertEquals(count, effects.getAdapter().getItemCount());
    }

    @Test
    public void aiPlayTileOpensItsPreview() throws Exception {
        tapFirstTile("AI Play");
        Activity preview = AppHost.follow(home);
        assertTrue(preview instanceof AiPlayPreviewActivity);
        // The preview gets the tapped effect in the "effect_res" extra; the first AI Play tile is
        // AiDuo, flagged as an AI play effect.
        EffectOnlineRes effect = (EffectOnlineRes) preview.getIntent().getSerializableExtra("effect_res");
        assertEquals("AiDuo", effect.getName());
        assertTrue(effect.isIs_aiplay());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_effect_name).getVisibility());
    }
}

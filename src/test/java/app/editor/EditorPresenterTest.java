/*
 * Drives EditorPresenter through a recording EditorHost and checks what it pushes to the screen:
 * undo and redo over committed edits, closing a tool, crop, brush strokes, and the blur-then-save
 * path. Host implements every callback but keeps only the values the tests read. The two
 * asynchronous results, the blurred backdrop and the saved Uri, are waited for with
 * StandInServerProcess.await.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.miribex.piceditor.editor.model.res.ColorImageRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.effect2.BrushStroke;
import app.effect2.FilterConfig;
import app.effect2.FilterItem;
import app.effect2.StrokeConfig;
import app.host.EditorHost;
import app.image.TouchTransformer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPresenterTest {
    /** Records what the presenter tells the screen. */
    static class Host implements EditorHost {
        /**
         * Each Host owns a resumed Activity, which the presenter gets through getActivity.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String background;
        String restoredBackground;
        RectF crop;
        boolean undoEnabled;
        boolean redoEnabled;
        int panelsClosed;
        List<BrushStroke> items = new ArrayList<>();
        Bitmap blurred;
        Uri saved;

        @Override public Activity getActivity() { return activity; }
        @Override public Bitmap getLayerSource() { return null; }
        @Override public void setLayerBitmap(Bitmap bitmap) { }
        @Override public Bitmap getStickerSource() { return null; }
        @Override public void setStickerBitmap(Bitmap bitmap) { }
        @Override public void updateBitmap(Bitmap bitmap) { blurred = bitmap; }
        @Override public void applyCropRect(RectF cropRect) { crop = cropRect; }
        @Override public void applyBackgroundPath(String path) { background = path; }
        /**
         * Copies the list, so later changes to the presenter's own list don't alter what was
         * recorded.
         */
        @Override public void showItems(List<BrushStroke> list) { items = new ArrayList<>(list); }
        @Override public void applyTransform(TouchTransformer.TransformState state) { }
        @Override public TouchTransformer createTransformer(int width, int height) { return null; }
        /**
         * Fixed at 2, so any scaling the presenter does with it is not the identity.
         */
        @Override public float getDisplayScale() { return 2f; }
        @Override public void setUndoVisibility(int visibility) { }
        @Override public void setRedoVisibility(int visibility) { }
        @Override public void setUndoEnabled(boolean enabled) { undoEnabled = enabled; }
        @Override public void setRedoEnabled(boolean enabled) { redoEnabled = enabled; }
        @Override public void setMenuVisibility(int visibility) { }
        @Override public void setUntouched(boolean untouched) { }
        /**
         * Counted rather than flagged, so a test can tell one call from several.
         */
        @Override public void onUnchangedExit() { panelsClosed++; }
        @Override public void restoreBackgroundPath(String path) { restoredBackground = path; }
        @Override public void restoreCropRect(RectF cropRect) { }
        @Override public void restoreEffect(FilterItem effect) { }
        @Override public void restoreMask(FilterConfig mask) { }
        @Override public int addStickerBitmap(Bitmap bitmap) { return -1; }
        @Override public void onStickerDownloaded() { }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void onSaved(Uri uri) { saved = uri; }
        @Override public void showError(Exception e) { }
    }

    private Host host;
    private EditorPresenter presenter;

    @Before
    public void setUp() {
        host = new Host();
        presenter = new EditorPresenter(host);
    }

    @Test
    public void undoAndRedoWalkTheCommittedSnapshots() {
        // Each setBackgroundPath followed by onOk commits a snapshot; after two commits undo is
        // possible and redo is not.
        presenter.setBackgroundPath("1:1");
        presenter.onOk();
        presenter.setBackgroundPath("3:4");
        presenter.onOk();
        assertTrue(host.undoEnabled);
        assertFalse(host.redoEnabled);

        // Undo restores the earlier value through restoreBackgroundPath and also re-applies it
        // through applyBackgroundPath, so both fields read "1:1".
        presenter.undo();
        assertEquals("1:1", host.restoredBackground);
        assertEquals("1:1", host.background);
        assertTrue(host.redoEnabled);

        presenter.redo();
        assertEquals("3:4", host.restoredBackground);
        assertFalse(host.redoEnabled);

        // A new edit after an undo drops the redo step.
        presenter.undo();
        presenter.setBackgroundPath("16:9");
        presenter.onOk();
        assertFalse(host.redoEnabled);
    }

    @Test
    public void closingAToolHidesItsPanel() {
        // Nothing is edited between opening and closing the preview, so the close is reported
        // exactly once through onUnchangedExit.
        presenter.startPreview();
        presenter.onClose();
        assertEquals(1, host.panelsClosed);
    }

    @Test
    public void cropRectIsAppliedAndUndone() {
        RectF half = new RectF(0f, 0f, 0.5f, 1f);
        // setCropRect applies the rect at once, without onOk. The undo that follows brings back an
        // empty rect; RectF.isEmpty is true when left >= right or top >= bottom.
        presenter.setCropRect(half);
        assertEquals(half, host.crop);
        presenter.undo();
        assertTrue(host.crop.isEmpty());
    }

    @Test
    public void aBrushStrokeIsDrawnInImageCoordinatesAndUndoneWhileDrawing() {
        ColorImageRes red = new ColorImageRes();
        red.setColorHex("#FF0000");
        presenter.startDrawing();
        // A red stroke 10 wide. MotionEvent.obtain takes down time, event time, action, x, y and
        // meta state, so a down at (20,20), a move to (200,20) and an up make one horizontal
        // stroke.
        presenter.setBrushStyle(new StrokeConfig(10f, 0, red, null));
        long t = SystemClock.uptimeMillis();
        presenter.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0));
        presenter.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200f, 20f, 0));
        presenter.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200f, 20f, 0));
        // The up event ends the stroke, so exactly one item is shown, and the stroke can be undone
        // while drawing mode is still on.
        assertEquals(1, host.items.size());
        assertTrue(host.undoEnabled);

        presenter.undo();
        assertEquals(0, host.items.size());
        presenter.redo();
        assertEquals(1, host.items.size());
    }

    @Test
    public void thePhotoIsBlurredForTheBackdropAndTheResultSavedAsJpegInPiceditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // setOriginalBitmap produces the blurred backdrop asynchronously; await polls until
        // updateBitmap has delivered it.
        presenter.setOriginalBitmap(photo);
        assertTrue(stubserver.StandInServerProcess.await(() -> host.blurred != null));
        // 30 is a quarter of the photo's 120-pixel width: 120 / 4 = 30.
        assertEquals(30, host.blurred.getWidth());

        // setPreviewBitmap leads to a save whose Uri arrives through onSaved.
        presenter.setPreviewBitmap(photo);
        assertTrue(stubserver.StandInServerProcess.await(() -> host.saved != null));
        String path = host.saved.getPath();
        assertTrue(path, path.contains("/piceditor/") && path.endsWith(".jpg"));
        try (InputStream in = new FileInputStream(path)) {
            // The saved file decodes to a width of 120, which shows it was written at the photo's
            // full size.
            assertEquals(120, BitmapFactory.decodeStream(in).getWidth());
        }
    }
}

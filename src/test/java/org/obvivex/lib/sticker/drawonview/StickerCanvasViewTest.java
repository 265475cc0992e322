/*
 * Adds two stickers to a StickerCanvasView, removes the selected one, then clears the rest,
 * checking the count after each step. Removing the current sticker must call onStickerDelete once
 * and keep the removed item for getCurRemoveSticker.
 */
package org.obvivex.lib.sticker.drawonview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.lib.sticker.util.StickerCallback;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sticker.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class StickerCanvasViewTest {
    @Test
    public void stickersAreCountedAddedAndRemoved() {
        StickerCanvasView canvas = new StickerCanvasView(RuntimeEnvironment.getApplication());
        int[] deletes = {0};
        // Only onStickerDelete is counted; the other callbacks are left empty.
        canvas.setStickerCallBack(new StickerCallback() {
            @Override public void onStickerDelete() { deletes[0]++; }
            @Override public void onStickerSelected(ImageItem item) { }
            @Override public void onStickerEdit(ImageItem item) { }
            @Override public void onCanvasTouch() { }
            @Override public void onCanvasRelease() { }
            @Override public void onSelectionCleared() { }
        });
        for (int id = 1; id <= 2; id++) {
            // Each item gets a 40×40 bitmap and its own id, so the removed one can be identified.
            ImageItem item = new ImageItem(400);
            item.setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
            item.id = id;
            canvas.addSticker(item, new Matrix(), new Matrix(), new Matrix());
        }
        assertEquals(2, canvas.getStickersCount());

        // After selecting with 1, the removed sticker must be the one whose id is 1.
        canvas.setCurSelected(1);
        canvas.removeCurSticker();
        assertEquals(1, canvas.getStickersCount());
        assertEquals(1, canvas.getCurRemoveSticker().id);
        assertEquals(1, deletes[0]);

        // Clearing must empty the canvas in one call, whatever is selected.
        canvas.clearStickers();
        assertEquals(0, canvas.getStickersCount());
    }
}

/*
 * Shows texts on a sticker canvas as bitmap stickers, and keeps for each sticker the TextDrawer
 * that painted it. addText renders a new sticker, centres it and records the pair; refresh
 * repaints every recorded sticker from its drawer. The canvas's delete and edit callbacks drop a
 * pair or hand its drawer to the InstaTextView. setStickerCanvasView must be called before
 * addText, which uses the canvas without a null check.
 */
package org.obvivex.instatextview.textview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import org.obvivex.lib.sticker.drawonview.StickerCanvasView;
import org.obvivex.lib.sticker.util.StickerCallback;
import org.obvivex.lib.text.TextDrawer;

import java.util.HashMap;
import java.util.Map;

import sticker.ImageItem;

/**
 * Puts the texts of a text layer on a sticker canvas as pictures, and opens the layer's editor when
 * a text sticker is tapped again. The canvas's events reach it through the on* methods.
 */
public class ShowTextStickerView extends View implements StickerCallback {
    /**
     * Keyed by the sticker item instance. An entry lives from addText until the canvas reports
     * that sticker deleted.
     */
    private final Map<ImageItem, TextDrawer> texts = new HashMap<>();
    private StickerCanvasView stickerCanvasView;
    private InstaTextView instaTextView;

    public ShowTextStickerView(Context context) {
        super(context);
    }

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCanvasView(StickerCanvasView view) {
        stickerCanvasView = view;
    }

    public void setInstaTextView(InstaTextView view) {
        instaTextView = view;
    }

    public int getTextCount() {
        return texts.size();
    }

    /** Adds the text in the middle of the canvas, selected. */
    public void addText(TextDrawer drawer) {
        ImageItem item = new ImageItem(stickerCanvasView.getWidth());
        item.setBitmap(drawer.createBitmap());
        // setCurSelected below finds the sticker by this id.
        item.id = item.hashCode();
        Matrix trans = new Matrix();
        // Centres the item: on a 1080 x 1920 canvas, a 400 x 200 bitmap moves to (340, 860).
        trans.postTranslate((stickerCanvasView.getWidth() - item.getWidth()) / 2f,
                (stickerCanvasView.getHeight() - item.getHeight()) / 2f);
        stickerCanvasView.addSticker(item, new Matrix(), trans, new Matrix());
        stickerCanvasView.setCurSelected(item.id);
        // Recorded after the canvas holds the sticker, so refresh and onStickerEdit reach it
        // through the same item.
        texts.put(item, drawer);
    }

    /** Redraws every text after an edit. */
    public void refresh() {
        for (Map.Entry<ImageItem, TextDrawer> e : texts.entrySet()) {
            e.getKey().setBitmap(e.getValue().createBitmap());
        }
        if (stickerCanvasView != null) {
            stickerCanvasView.invalidate();
        }
    }

    public void onStickerDelete() {
        if (stickerCanvasView != null) {
            // A removed sticker that is not a key here leaves the map unchanged.
            texts.remove(stickerCanvasView.getCurRemoveSticker());
        }
    }

    public void onStickerSelected(ImageItem item) {
    }

    public void onStickerEdit(ImageItem item) {
        // Taps on stickers that were not added through addText find no drawer and are ignored.
        TextDrawer drawer = texts.get(item);
        if (drawer != null && instaTextView != null) {
            instaTextView.editText(drawer);
        }
    }

    public void onCanvasTouch() {
    }

    public void onCanvasRelease() {
    }

    public void onSelectionCleared() {
    }
}

package com.miribex.libfacesnap.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import org.obvivex.instatextview.textview.ShowTextStickerView;
import org.obvivex.lib.sticker.drawonview.StickerCanvasView;

import sticker.ImageItem;

/**
 * The Snap editor's text and sticker layer: besides texts it puts picture stickers on the sticker
 * canvas, counts them, and renders the canvas (texts and stickers) for the saved picture.
 */
public class ISShowTextStickerView extends ShowTextStickerView {
    private StickerCanvasView canvasView;

    public ISShowTextStickerView(Context context) {
        super(context);
    }

    @Override
    public void setStickerCanvasView(StickerCanvasView view) {
        super.setStickerCanvasView(view);
        canvasView = view;
    }

    /** Picture stickers on the canvas (texts not counted). */
    public int getStickerCount() {
        return canvasView == null ? 0 : canvasView.getStickersCount() - getTextCount();
    }

    /** Adds the picture in the middle of the canvas, a third of the canvas wide at most. */
    public void addSticker(Bitmap bitmap) {
        ImageItem item = new ImageItem(canvasView.getWidth());
        item.setBitmap(bitmap);
        item.id = item.hashCode();
        float scale = Math.min(1f, canvasView.getWidth() / 3f / Math.max(1, bitmap.getWidth()));
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        Matrix trans = new Matrix();
        trans.postTranslate((canvasView.getWidth() - bitmap.getWidth() * scale) / 2f,
                (canvasView.getHeight() - bitmap.getHeight() * scale) / 2f);
        canvasView.addSticker(item, new Matrix(), trans, scaleMatrix);
        canvasView.setCurSelected(item.id);
    }

    /** The canvas's texts and stickers (no selection frame) as a picture, or null before layout. */
    public Bitmap getResultBitmap() {
        if (canvasView == null || canvasView.getWidth() <= 0 || canvasView.getHeight() <= 0) {
            return null;
        }
        canvasView.cancelSelected();
        Bitmap out = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
        canvasView.draw(new Canvas(out));
        return out;
    }

    /** Takes every text and sticker off the canvas. */
    public void release() {
        if (canvasView != null) {
            canvasView.clearStickers();
        }
    }
}

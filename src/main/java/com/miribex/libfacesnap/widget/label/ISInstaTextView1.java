package com.miribex.libfacesnap.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.miribex.libfacesquare.view.InstaTextView21;

import org.obvivex.instatextview.textview.ShowTextStickerView;

/**
 * The Snap editor's text layer: its texts and stickers go through an ISShowTextStickerView, which
 * also renders them for the saved picture.
 */
public class ISInstaTextView1 extends InstaTextView21 {
    public ISInstaTextView1(Context context) {
        super(context);
    }

    public ISInstaTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ShowTextStickerView createShowTextView() {
        return new ISShowTextStickerView(getContext());
    }

    /** The area of the picture in this layer; the text input box is kept over it. */
    public void setTextSize(RectF rect) {
        setPadding(0, (int) rect.top, 0, 0);
    }

    public Bitmap getResultBitmap() {
        return ((ISShowTextStickerView) getShowTextView()).getResultBitmap();
    }

    public void release() {
        ((ISShowTextStickerView) getShowTextView()).release();
    }
}

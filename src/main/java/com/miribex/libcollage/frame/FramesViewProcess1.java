/*
 * Shows one bitmap made from a FrameBorderRes4, stretched over the view's top-left area of
 * viewWidth by viewHeight pixels. setCurrentRes recycles the previous bitmap and then builds a new
 * one in one of two ways: it scales the resource's own image to viewWidth for the IMAGE type, or
 * it has BorderBitmapMaker compose one from the part images copied into a BorderRes. Both ways
 * read the public viewWidth and viewHeight at that moment, and this class never sets them except
 * in onDraw. onDraw paints only while the bitmap is present and not recycled.
 */
package com.miribex.libcollage.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.miribex.libcollage.frame.res.FrameBorderRes4;

import bitmap.BitmapLoader;
import border.BorderBitmapMaker;
import border.BorderRes;

public class FramesViewProcess1 extends View {

    /**
     * The resource last given to setCurrentRes. clear sets it back to null.
     */
    private FrameBorderRes4 currentRes;

    private Bitmap bitmap = null;
    private boolean loaded = false;
    /**
     * Target size in pixels, used both to build the bitmap and to draw it. onDraw replaces a zero
     * height with the width.
     */
    public int viewWidth;
    public int viewHeight;

    final Paint paint = new Paint();
    Matrix matrix = new Matrix();

    private final Context context;

    public FramesViewProcess1(Context context) {
        super(context);
        this.context = context;
    }

    public FramesViewProcess1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The old bitmap is recycled before anything else, so a replaced frame is never drawn again. A
     * null resource only clears the view and redraws it.
     */
    public void setCurrentRes(FrameBorderRes4 borderRes) {
        currentRes = borderRes;
        // The field is read into a local first, and the null and recycled checks are made on that
        // local before recycle is called.
        Bitmap bit = bitmap;
        if (bit != null && !bit.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;

        if (currentRes == null) {
            invalidate();
            return;
        }

        // Copies the name and the eight parts (four sides and four corners) into the BorderRes
        // type that BorderBitmapMaker accepts.
        BorderRes res = new BorderRes(getContext());
        res.setName(borderRes.getName());
        res.setBottomPart(borderRes.getBottomPart());
        res.setRightTopPart(borderRes.getRightTopPart());
        res.setRightBottomPart(borderRes.getRightBottomPart());
        res.setLeftPart(borderRes.getLeftPart());
        res.setTopPart(borderRes.getTopPart());
        res.setRightPart(borderRes.getRightPart());
        res.setLeftBottomPart(borderRes.getLeftBottomPart());
        res.setLeftTopPart(borderRes.getLeftTopPart());

        // The IMAGE type uses the resource's local bitmap. Every other type, and a null type,
        // builds a composed border bitmap.
        if (borderRes.getBorderType() != null && borderRes.getBorderType() == FrameBorderRes4.BorderType4.IMAGE) {
            bit = borderRes.getLocalImageBitmap();
            Bitmap bit2 = BitmapLoader.resize(bit, viewWidth);
            bitmap = bit2;
            // If resize returned a different bitmap, the unscaled source is recycled. If it
            // returned the same object, that object is now the shown bitmap and is kept.
            if (bit != bit2 && !bit.isRecycled()) {
                bit.recycle();
            }
        } else {
            bitmap = BorderBitmapMaker.createBorderBitmap(context, viewWidth, viewHeight, res);
        }
        loaded = true;
        invalidate();
    }

    /**
     * Does not call invalidate, so the old picture stays on screen until the next draw pass. That
     * pass skips the null bitmap.
     */
    public void clear() {
        Bitmap bit = bitmap;
        if (bit != null && !bit.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        currentRes = null;
    }

    /**
     * Returns the live bitmap, which the next setCurrentRes or clear recycles.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public FrameBorderRes4 getCurrentRes() {
        return currentRes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (bitmap != null && !bitmap.isRecycled()  )
        {
            // This writes the field for good. For example, width 600 and height 0 give a 600×600
            // area from now on.
            if( viewHeight == 0 ){
                viewHeight = viewWidth;
            }
            // Used as the destination. The null source rectangle makes the whole bitmap scale into
            // it.
            Rect src = new Rect(0, 0,viewWidth, viewHeight);
            canvas.drawBitmap(bitmap, null, src,paint);
        }
    }
}

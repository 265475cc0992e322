/*
 * An ImageView that can clip its drawing to a rounded rectangle and can draw a thin gray outline
 * on top. onDraw may clip first, then lets ImageView draw the image, then may stroke the border.
 * Any Throwable thrown while drawing is caught and ignored, so the frame is left as far as it got.
 * setCircleState and setRadius redraw at once, but setShowBorder waits for the next redraw.
 */
package com.miribex.libcollage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BorderImageView1 extends ImageView
{
    final int borderColor= Color.GRAY;
    /**
     * The stroke width in pixels. The border rectangle is also pulled in by this amount on its
     * right and bottom sides.
     */
    final float borderWidth= 2.0F;

    final  Paint borderPaint = new Paint();
    final RectF  borderRect  = new RectF();

    boolean showBorder = false;

    boolean circleState = false;
    /**
     * The corner radius in pixels. At 0, clipping keeps square corners.
     */
    int radius = 0;
    /**
     * This path is reset and reused on every draw, so no new path is made per frame.
     */
    final Path roundClip = new Path();

    public BorderImageView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BorderImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView1(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        try {
            if (circleState) {
                roundClip.reset();
                // The path is rebuilt on every draw so it follows size changes. A 200×100 view
                // with radius 20 gets a 200×100 rectangle with 20-pixel corners.
                roundClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
                // The clip is set before super.onDraw, so the image is clipped. The border drawn
                // afterwards is clipped as well.
                canvas.clipPath(roundClip);
            }
            super.onDraw(canvas);
            if( showBorder ){
                borderRect.left = 0;
                borderRect.top  = 0;
                // The stroke is centred on the rectangle's edges. With width 2 on a 100-pixel-wide
                // view, the rectangle runs from 0 to 98. The left stroke covers -1 to 1, losing
                // half its width outside the view, while the right stroke covers 97 to 99 and
                // stays fully inside.
                borderRect.right  = getWidth()    - borderWidth;
                borderRect.bottom = getHeight()   - borderWidth;
                borderPaint.setColor(borderColor);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(borderWidth);
                canvas.drawRect(borderRect, borderPaint);
            }
        } catch (Throwable e) {

        }
    }

    public void setShowBorder(boolean showBorder) {
        // invalidate is not called, so the change shows on the next redraw.
        this.showBorder = showBorder;
    }

    /** With the state on, the picture is drawn with corners rounded by the radius (px). */
    public void setCircleState(boolean circleState) {
        this.circleState = circleState;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}

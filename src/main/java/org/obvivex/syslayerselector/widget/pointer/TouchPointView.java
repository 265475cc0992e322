/*
 * Draws the dropper marker as a filled disc in the sampled colour with a white ring at the point
 * given to setPoint, and draws nothing until a point has been set.
 */
package org.obvivex.syslayerselector.widget.pointer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows where the colour dropper points: a ring filled with the colour found there.
 */
public class TouchPointView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 marks no point yet; any negative x hides the marker.
     */
    private float pointX = -1;
    private float pointY = -1;
    private int color = Color.WHITE;

    public TouchPointView(Context context) {
        super(context);
    }

    public TouchPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPoint(float x, float y, int color) {
        this.pointX = x;
        this.pointY = y;
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointX < 0) {
            return;
        }
        // The radius is 20 dp, converted to pixels with the screen density; the ring stroke is a
        // sixth of it.
        float r = 20 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(pointX, pointY, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(pointX, pointY, r, paint);
    }
}

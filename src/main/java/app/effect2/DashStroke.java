/*
 * Draws a dashed colored stroke with rounded corners.
 */
package app.effect2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

class DashStroke extends ColorStroke {
    public DashStroke(StrokeConfig strokeConfig) {
        super(strokeConfig);
    }

    @Override
    protected void drawStroke(Context context, Canvas canvas, Paint paint) {
        // Dashes and gaps are each twice the width, e.g. width 5 gives 10 on and 10 off. Corners
        // are rounded with a radius of half the width before the dashing is applied.
        paint.setPathEffect(new ComposePathEffect(new DashPathEffect(new float[]{this.spec.getWidth() * 2.0f, this.spec.getWidth() * 2.0f}, 0.0f), new CornerPathEffect(this.spec.getWidth() / 2.0f)));
        super.drawStroke(context, canvas, paint);
    }
}

/*
 * Draws a colored stroke with a solid blur halo around it, sized from the stroke width.
 */
package app.effect2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

class BlurStroke extends ColorStroke {
    public BlurStroke(StrokeConfig strokeConfig) {
        super(strokeConfig);
    }

    @Override
    protected void drawStroke(Context context, Canvas canvas, Paint paint) {
        // The blur radius is 40% of the width, e.g. width 10 gives radius 4. SOLID keeps the
        // stroke opaque inside and blurs only outside it.
        paint.setMaskFilter(new BlurMaskFilter(this.spec.getWidth() * 0.4f, BlurMaskFilter.Blur.SOLID));
        super.drawStroke(context, canvas, paint);
    }
}

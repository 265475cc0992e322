/*
 * Draws the path as an anti-aliased, round-capped line at the configured width, in the color taken
 * from the config's color resource. Subclasses add effects to the paint before calling this.
 */
package app.effect2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.miribex.piceditor.editor.model.res.ColorImageRes;
import com.miribex.piceditor.editor.model.res.ImageRes;

class ColorStroke extends BrushStroke {
    /**
     * Zero means the color has not been loaded yet; it is resolved lazily on the first draw.
     */
    private int color;

    public ColorStroke(StrokeConfig strokeConfig) {
        super(strokeConfig);
        this.color = 0;
    }

    @Override
    protected void drawStroke(Context context, Canvas canvas, Paint paint) {
        loadColor(context);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(this.spec.getWidth());
        canvas.drawPath(this.path, paint);
    }

    protected void loadColor(Context context) {
        // Color 0 doubles as the "not loaded" marker, so a resource whose color is 0 is looked up
        // again on each draw. Images that are not color resources leave it at 0, which is
        // transparent.
        if (this.color == 0) {
            ImageRes image = this.spec.getImage();
            if (image instanceof ColorImageRes) {
                this.color = ((ColorImageRes) image).getColor(context);
            }
        }
    }
}

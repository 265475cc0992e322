/*
 * Base type for freehand brush strokes. Callers feed touch points through moveTo and then quadTo
 * to build a smoothed path, and draw renders that path through the subclass's drawStroke. A
 * factory picks the subclass from the config's type code and image kind. Subclasses share the
 * config and the path: they style the paint, then draw the path or their own marks.
 */
package app.effect2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.miribex.piceditor.editor.model.res.ColorImageRes;

public abstract class BrushStroke {
    private float lastX;
    private float lastY;
    protected final StrokeConfig spec;
    protected final Path path;

    public static abstract class BrushFactory {
        /**
         * Type 0 gives a solid color stroke when the image is a color resource and a texture
         * stroke otherwise. Any unknown type gets a stroke that draws nothing.
         */
        public static BrushStroke create(StrokeConfig strokeConfig) {
            switch (strokeConfig.getType()) {
                case 0:
                    if (strokeConfig.getImage() instanceof ColorImageRes) {
                        return new ColorStroke(strokeConfig);
                    }
                    return new TextureStroke(strokeConfig);
                case 1:
                    return new DashStroke(strokeConfig);
                case 2:
                    return new BlurStroke(strokeConfig);
                case 3:
                    return new StampStroke(strokeConfig);
                case 4:
                    return new EraserStroke(strokeConfig);
                default:
                    return new BrushStroke(strokeConfig) {

                        @Override
                        protected void drawStroke(Context context, Canvas canvas, Paint paint) {
                        }
                    };
            }
        }
    }

    public BrushStroke(StrokeConfig strokeConfig) {
        this.spec = strokeConfig;
        this.path = new Path();
    }

    protected abstract void drawStroke(Context context, Canvas canvas, Paint paint);

    public void draw(Context context, Canvas canvas, Paint paint) {
        // Nothing is drawn unless the config has an image. The paint is reset first so styles set
        // by a previous stroke's drawStroke do not carry over.
        if (this.spec != null && this.spec.getImage() != null) {
            paint.reset();
            drawStroke(context, canvas, paint);
        }
    }

    public void moveTo(float x, float y) {
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * Curves to the midpoint between the previous point and the new one, using the previous point
     * as the control. For example, last (0,0) and new (10,4) give control (0,0) and end (5,2).
     * lastX and lastY stay 0 until moveTo sets them.
     */
    public void quadTo(float x, float y) {
        Path path = this.path;
        float prevX = this.lastX;
        float prevY = this.lastY;
        path.quadTo(prevX, prevY, (prevX + x) / 2.0f, (prevY + y) / 2.0f);
        this.lastX = x;
        this.lastY = y;
    }
}

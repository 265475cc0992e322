/*
 * Paints the path with a repeating bitmap texture instead of a flat color, using round-capped,
 * anti-aliased lines at the configured width.
 */
package app.effect2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

class TextureStroke extends BrushStroke {
    private BitmapShader shader;

    public TextureStroke(StrokeConfig strokeConfig) {
        super(strokeConfig);
    }

    @Override
    protected void drawStroke(Context context, Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.spec.getWidth());
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The shader is built once, from the image scaled to the first canvas's size, and reused
        // after that even if later canvases differ in size.
        if (this.shader == null) {
            Bitmap bitmap = this.spec.getImage().getScaledBitmap(context, canvas.getWidth(), canvas.getHeight());
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            shader = new BitmapShader(bitmap, tileMode, tileMode);
        }
        paint.setShader(shader);
        canvas.drawPath(this.path, paint);
    }
}

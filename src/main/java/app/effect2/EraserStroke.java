/*
 * Clears pixels along the path with the CLEAR transfer mode, reusing the parent's width and cap
 * settings.
 */
package app.effect2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

class EraserStroke extends ColorStroke {
    private final PorterDuffXfermode eraseMode;

    public EraserStroke(StrokeConfig strokeConfig) {
        super(strokeConfig);
        eraseMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void loadColor(Context context) {
    }

    @Override
    protected void drawStroke(Context context, Canvas canvas, Paint paint) {
        // Set before the parent draws so the path is drawn with CLEAR. draw resets the paint
        // before the next stroke.
        paint.setXfermode(eraseMode);
        super.drawStroke(context, canvas, paint);
    }
}

package touch;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Places a bitmap in a view by touch: one finger drags, two fingers pinch to scale (around the
 * bitmap's centre) and drag by their midpoint. The matrix scales the source about its centre and
 * then translates it, so setTransform(x, y, s) puts the source centre at (w / 2 + x, h / 2 + y).
 */
public class TouchTransformer {
    private final View view;
    private final Bitmap srcBitmap;
    private final Matrix matrix = new Matrix();
    private float transX;
    private float transY;
    private float scale = 1.0f;
    private float minScale = 0.0f;
    private float maxScale = Float.MAX_VALUE;
    private float lastX;
    private float lastY;
    private float lastSpacing;

    /**
     * @param target the bitmap the source is drawn into through the matrix
     * @param src    the bitmap that is moved; its centre is the pivot of the scale
     */
    public TouchTransformer(View view, Bitmap target, Bitmap src) {
        this.view = view;
        this.srcBitmap = src;
    }

    public void setTransform(float x, float y, float scale) {
        this.transX = x;
        this.transY = y;
        this.scale = scale;
        updateMatrix();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Rebuilds the matrix from the current position and scale; callers that changed the returned
     * matrix (an export scaling it up) get it back in view coordinates.
     */
    public void updateMatrix() {
        matrix.reset();
        matrix.postScale(scale, scale, srcBitmap.getWidth() / 2.0f, srcBitmap.getHeight() / 2.0f);
        matrix.postTranslate(transX, transY);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        float x = event.getX(0);
        float y = event.getY(0);
        float spacing = 0;
        if (count > 1) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                transX += x - lastX;
                transY += y - lastY;
                if (count > 1 && lastSpacing > 0 && spacing > 0) {
                    scale = Math.max(minScale, Math.min(maxScale, scale * spacing / lastSpacing));
                }
                updateMatrix();
                view.invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays takes over; the next move starts from it.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(index);
                y = event.getY(index);
                spacing = 0;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
        return true;
    }
}

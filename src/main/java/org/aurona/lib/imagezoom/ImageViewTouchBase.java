package org.aurona.lib.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that places its bitmap with a base matrix (fit inside the view, or fill it, centred)
 * followed by the user's own scale, rotation, mirror and shift around the view's centre.
 */
public class ImageViewTouchBase extends ImageView {
    public enum DisplayType {
        FIT_TO_SCREEN, FILL_SCREEN
    }

    private final Matrix suppMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private Bitmap bitmap;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        suppMatrix.reset();
        updateMatrix();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        updateMatrix();
    }

    /** Base placement of the bitmap in a view of w x h, then the user's transforms. */
    public Matrix getImageViewMatrix(int w, int h) {
        Matrix m = new Matrix();
        if (bitmap != null && !bitmap.isRecycled() && w > 0 && h > 0) {
            float sx = (float) w / bitmap.getWidth();
            float sy = (float) h / bitmap.getHeight();
            float s = displayType == DisplayType.FIT_TO_SCREEN ? Math.min(sx, sy) : Math.max(sx, sy);
            m.postScale(s, s);
            m.postTranslate((w - bitmap.getWidth() * s) / 2f, (h - bitmap.getHeight() * s) / 2f);
            Matrix supp = new Matrix(suppMatrix);
            // The user's shift is kept in view units; it is scaled with the view size.
            float[] v = new float[9];
            supp.getValues(v);
            if (getWidth() > 0) {
                v[Matrix.MTRANS_X] *= (float) w / getWidth();
                v[Matrix.MTRANS_Y] *= (float) h / getHeight();
            }
            supp.setValues(v);
            m.postTranslate(-w / 2f, -h / 2f);
            m.postConcat(supp);
            m.postTranslate(w / 2f, h / 2f);
        }
        return m;
    }

    public Matrix getImageViewMatrix() {
        return getImageViewMatrix(getWidth(), getHeight());
    }

    /** Scales around the view's centre. */
    public void postScale(float scale) {
        suppMatrix.postScale(scale, scale);
        updateMatrix();
    }

    public void postRotate(float degrees) {
        suppMatrix.postRotate(degrees);
        updateMatrix();
    }

    /** Mirrors left-right (horizontal) or top-bottom. */
    public void postMirror(boolean horizontal) {
        suppMatrix.postScale(horizontal ? -1 : 1, horizontal ? 1 : -1);
        updateMatrix();
    }

    public void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        updateMatrix();
    }

    /** A copy of the user's transforms. */
    public Matrix getSuppMatrix() {
        return new Matrix(suppMatrix);
    }

    public void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        updateMatrix();
    }

    public void resetDisplay() {
        suppMatrix.reset();
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    protected void updateMatrix() {
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }
}

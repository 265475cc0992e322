/*
 * Shows one collage cell: a photo filled into the cell's outline, which is either a set path or
 * the whole view, and optionally cut by a mask image, with an optional inner shadow, rounded
 * corners and a selection border. Each draw computes the photo-to-view matrix afresh: a base that
 * fits the photo to the current view size, followed by a user matrix. Gestures, scaleTo, zoomBy
 * and the setImageBitmap variants change that user matrix. Touch handling pans with one finger and
 * pinch-zooms about the view centre up to maxZoom. A delayed runnable on the main thread serves as
 * the long press, and a gesture that never moved reports a tap with the cell's index.
 */
package org.obvivex.syscollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One photo cell of a collage: shows its bitmap cropped to the cell's outline (a polygon path,
 * optionally a mask image), with rounded corners, a shadow and a selection outline. The photo can
 * be moved with one finger and zoomed with two; a tap reports touch down/up, a long press reports
 * a long click.
 */
public class LibMaskImageViewTouch extends ImageView {
    public interface TouchListener {
        void onTouchDown(int index);

        void onTouchUp(int index);
    }

    public interface LongClickListener {
        void onLongClick(int cmdType);
    }

    /**
     * Called with this cell's index on every first-finger down, and on up only when the gesture
     * counted as a tap.
     */
    public TouchListener touchListener;
    private LongClickListener longClickListener;
    private Bitmap bitmap;
    /**
     * Rebuilt from the bitmap and view sizes inside getDisplayMatrix, so it never carries state
     * between calls.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Gesture state in view pixels, applied after the base, so a 10 px finger move shifts the
     * photo 10 px whatever the fit scale.
     */
    private final Matrix userMatrix = new Matrix();
    /**
     * Reused and returned by getDisplayMatrix, so callers get this shared instance, which the next
     * call overwrites.
     */
    private final Matrix displayMatrix = new Matrix();
    private Path path;
    private Bitmap maskBitmap;
    private int cornerRadius;
    private int shadowRadius;
    private int shadowColor = Color.BLACK;
    private boolean drawRectangle;
    private boolean fitToScreen;
    private boolean longClickEnabled = true;
    private boolean imageLocked;
    /**
     * Caps the user matrix's scale during a pinch, relative to the fitted size; scaleTo and zoomBy
     * do not check it.
     */
    private float maxZoom = 4.0f;
    private int index;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * lastX/lastY give per-event pan deltas, downX/downY the origin for the 10 px slop, and
     * lastDistance the previous finger spacing, where 0 means no baseline.
     */
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private float lastDistance;
    /**
     * Once set, the gesture's ACTION_UP reports no tap.
     */
    private boolean moved;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Marks the gesture as used, so lifting the finger after a long press does not also
            // fire onTouchUp and performClick.
            moved = true;
            if (longClickEnabled && longClickListener != null) {
                longClickListener.onLongClick(0);
            }
        }
    };

    public LibMaskImageViewTouch(Context context) {
        this(context, null);
    }

    public LibMaskImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software rendering, so the shadow layer set on shadowPaint is drawn for paths and not
        // only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The 4 px stroke is centred on the outline, so half of it lies outside the photo area.
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.rgb(255, 180, 0));
    }

    /** Drops the photo, the zoom and the selection. */
    public void reset() {
        bitmap = null;
        // Only the zoom and pan are dropped; fitToScreen, the path and the mask stay.
        userMatrix.reset();
        drawRectangle = false;
        invalidate();
    }

    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmap(bm, true);
    }

    /** With fit false the photo is swapped keeping the cell's framing (fill, zoom and pan). */
    public void setImageBitmap(Bitmap bm, boolean fit) {
        if (!fit) {
            setImageBitmapWithStatKeep(bm);
            return;
        }
        setImageBitmap(bm, fit, null, maxZoom);
    }

    /** Shows a new photo; the zoom starts again from the matrix given (or none). */
    public void setImageBitmap(Bitmap bm, boolean fit, Matrix matrix, float maxZoom) {
        this.bitmap = bm;
        // True picks the larger fit scale (cover, cropping the photo); false picks the smaller
        // one, so the whole photo shows with empty bands.
        this.fitToScreen = fit;
        this.maxZoom = maxZoom;
        // Reset first, so a null matrix means no zoom and a given one is used as-is in view
        // coordinates.
        userMatrix.reset();
        if (matrix != null) {
            userMatrix.set(matrix);
        }
        invalidate();
    }

    /** Swaps the photo keeping the current zoom and position (e.g. a filtered copy). */
    public void setImageBitmapWithStatKeep(Bitmap bm) {
        // The user matrix is kept and the base is recomputed from the new size, so a photo of the
        // same aspect ratio keeps the same framing.
        this.bitmap = bm;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** The cell outline in this view's coordinates; null shows the whole rectangle. */
    public void setPath(Path path) {
        this.path = path;
        invalidate();
    }

    public Path getPath() {
        return path;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /** A radius of 0 draws no shadow. */
    public void setShadow(int radius, int color) {
        this.shadowRadius = radius;
        this.shadowColor = color;
        invalidate();
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setDrowRectangle(boolean drawRectangle) {
        this.drawRectangle = drawRectangle;
        invalidate();
    }

    public boolean getDrowRectangle() {
        return drawRectangle;
    }

    public void setlongclickEnable(boolean enable) {
        this.longClickEnabled = enable;
    }

    public void setIsLongclick(boolean enable) {
        this.longClickEnabled = enable;
    }

    public void setCustomeLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    public boolean isImageLocked() {
        return imageLocked;
    }

    public void setImageLocked(boolean imageLocked) {
        this.imageLocked = imageLocked;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** Sets the zoom to scale times the fitted size, about the cell centre. */
    public void scaleTo(float scale) {
        userMatrix.reset();
        // The reset also drops any pan; for example, scale 2 shows the fitted photo twice as
        // large, centred.
        userMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    /** Photo-to-view matrix: the photo fills the cell (centre crop), then the user's zoom and move. */
    public Matrix getDisplayMatrix() {
        baseMatrix.reset();
        // Without a bitmap, or before layout gives a size, the base stays identity.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float sx = getWidth() / (float) bitmap.getWidth();
            float sy = getHeight() / (float) bitmap.getHeight();
            // Example: a 300x200 view and a 600x600 photo give sx 0.5 and sy 0.333. Fit uses 0.5,
            // making the photo 300x300, translated by (0, -50) so 50 px are cropped top and
            // bottom. Non-fit uses 0.333, making it 200x200, translated by (50, 0).
            float s = fitToScreen ? Math.max(sx, sy) : Math.min(sx, sy);
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2f, (getHeight() - bitmap.getHeight() * s) / 2f);
        }
        displayMatrix.set(baseMatrix);
        // postConcat applies the user's zoom and move after the fit.
        displayMatrix.postConcat(userMatrix);
        return displayMatrix;
    }

    private Path outline() {
        if (path != null) {
            // Returns the caller's path object itself, not a copy.
            return path;
        }
        Path p = new Path();
        p.addRect(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // CLAMP repeats the edge pixels wherever a zoomed-out or moved photo leaves part of the
        // outline uncovered.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(getDisplayMatrix());
        paint.setShader(shader);
        // The same path effect is later copied to the shadow and border paints, so all three share
        // the rounded shape.
        paint.setPathEffect(cornerRadius > 0 ? new CornerPathEffect(cornerRadius) : null);
        // The photo is drawn shrunk by the shadow radius on each side, over its outline in the
        // shadow colour, so the shadow shows inside the cell.
        int save = canvas.save();
        // Example: width 300 with shadowRadius 15 gives 1 - 30/300 = 0.9, so the outline and the
        // photo inside it become 270 px wide, centred, leaving 15 px of blur room on each side.
        canvas.scale(1 - 2f * shadowRadius / getWidth(), 1 - 2f * shadowRadius / getHeight(), getWidth() / 2f, getHeight() / 2f);
        Path p = outline();
        if (shadowRadius > 0) {
            shadowPaint.setColor(shadowColor);
            shadowPaint.setPathEffect(paint.getPathEffect());
            shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            // The filled outline in the shadow colour is mostly covered by the photo drawn next,
            // so only its blurred edge shows.
            canvas.drawPath(p, shadowPaint);
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            // The offscreen layer limits DST_IN to the photo pixels drawn in it, keeping the
            // view's background out of the masking.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawPath(p, paint);
            Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is stretched over the view rectangle, which the canvas scale shrinks
            // together with the outline; the photo keeps its pixels only where the mask has alpha.
            canvas.drawBitmap(maskBitmap, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
            // Restoring the layer composites the masked photo onto the canvas.
            canvas.restoreToCount(layer);
        } else {
            canvas.drawPath(p, paint);
        }
        if (drawRectangle) {
            // Copying the path effect makes the border follow the rounded corners.
            borderPaint.setPathEffect(paint.getPathEffect());
            canvas.drawPath(p, borderPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                // A 600 ms long press, cancelled by moving past the slop, a second finger, lifting
                // or a cancel.
                handler.postDelayed(longPress, 600);
                if (touchListener != null) {
                    touchListener.onTouchDown(index);
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the pinch baseline; moved is set so a two-finger gesture never ends as a
                // tap.
                lastDistance = distance(event);
                handler.removeCallbacks(longPress);
                moved = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float d = distance(event);
                    if (!imageLocked && lastDistance > 0 && d > 0) {
                        // The zoom step is the ratio of the new finger spacing to the previous
                        // one.
                        float f = d / lastDistance;
                        float[] v = new float[9];
                        userMatrix.getValues(v);
                        float cur = v[Matrix.MSCALE_X];
                        // Example: with maxZoom 4, cur 3.5 and f 1.2, the product 4.2 exceeds the
                        // cap, so f becomes max(1, 4/3.5), about 1.14. Zooming out is not limited.
                        if (f > 1 && cur * f > maxZoom) {
                            f = Math.max(1f, maxZoom / cur);
                        }
                        // Zooms about the view centre, not the midpoint of the fingers.
                        userMatrix.postScale(f, f, getWidth() / 2f, getHeight() / 2f);
                    }
                    // Updated even while the image is locked, so unlocking mid-gesture does not
                    // cause a jump.
                    lastDistance = d;
                } else {
                    // The slop is measured from the down point, so drifting back within 10 px does
                    // not restore the tap.
                    if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                        moved = true;
                        handler.removeCallbacks(longPress);
                    }
                    if (!imageLocked) {
                        // Panning happens even within the slop, so small moves still shift the
                        // photo while counting as a tap.
                        userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes over the finger that stays down, so the pan continues without a jump;
                // lastDistance 0 makes the next pinch move only re-measure the spacing.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                lastDistance = 0;
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                if (!moved) {
                    if (touchListener != null) {
                        touchListener.onTouchUp(index);
                    }
                    // Lets ordinary click listeners and accessibility see the tap.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                return true;
            default:
                return true;
        }
    }

    /**
     * Spacing of the first two pointers; with fewer than two it returns 0, which ACTION_MOVE
     * treats as no baseline.
     */
    private static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Multiplies the zoom by the factor about the cell centre, keeping the user's move. */
    public void zoomBy(float factor) {
        // postScale keeps the existing pan, scaled about the centre.
        userMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }
}

/*
 * Places a masked cut-out of the source between a background and a foreground from the effect
 * resource and lets the user move and scale it by touch. applyMask rebuilds the source-sized drip
 * bitmap on every draw. In the preview it is drawn with the touch matrix in view coordinates. For
 * export, the same matrix is scaled into the background's pixel space. setupRes must run before
 * drawing or export; until then both return early or do nothing.
 */
package com.miribex.squarephoto.effect.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import touch.TouchTransformer;

public class Drip2View extends EffectView {
    final float zoomRatio = 0.8f;
    final float centerXRatio = 0.5f;
    final float centerYRatio = 0.5f;

    private TouchTransformer touchController;
    /**
     * Reused by onDraw so that no Rect is allocated per frame.
     */
    private final Rect viewRect = new Rect();

    private Bitmap dripBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;

    public Drip2View(Context context, int viewWidth, int viewHeight) {
        super(context, viewWidth, viewHeight);
    }

    /**
     * Source and mask are both drawn at identity, so the mask must line up pixel for pixel with
     * the source; DST_IN keeps source pixels only where the mask has alpha.
     */
    private void applyMask() {
        Canvas canvas = new Canvas(dripBitmap);
        Matrix matrix = new Matrix();
        canvas.drawBitmap(sourceBitmap, matrix, null);
        Paint paint = new Paint();
        canvas.drawBitmap(sourceBitmap, matrix, null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, matrix, paint);
    }

    private void drawDripLayer(Canvas canvas, Rect dst, boolean isExport) {
        if (touchController == null) {
            return;
        }
        applyMask();

        if (backgroundBitmap != null) {
            Rect backgroundSrc = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, backgroundSrc, dst, null);
        }
        Matrix dripMatrix = new Matrix();
        // A copy of the live matrix, so the export scaling does not change the matrix used by the
        // preview.
        Matrix m = new Matrix(touchController.getMatrix());
        // The cut-out is drawn only when there is a background to size the export.
        if (backgroundBitmap != null && viewHeight != 0) {
            // Scale from view to background space: a 1500 px wide background and a 1000 px tall
            // view give 1.5, so a point drawn at x = 100 in the preview lands at x = 150.
            float scale = 1.0f * backgroundBitmap.getWidth() / viewHeight;
            m.postScale(scale, scale);
            canvas.drawBitmap(dripBitmap, m, null);
        }

        // The foreground is drawn last so it overlays the cut-out.
        if (foregroundBitmap != null) {
            Rect foregroundSrc = new Rect(0, 0, foregroundBitmap.getWidth(), foregroundBitmap.getHeight());
            canvas.drawBitmap(foregroundBitmap, foregroundSrc, dst, null);
        }
    }

    private void drawContent(Canvas canvas, Rect dst, boolean isExport) {
        TouchTransformer t = touchController;
        if (t == null) {
            return;
        }
        t.updateMatrix();
        applyMask();

        if (backgroundBitmap != null) {
            Rect backgroundSrc = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, backgroundSrc, dst, null);
        }

        // Drawn in view coordinates with the current touch matrix.
        canvas.drawBitmap(dripBitmap, t.getMatrix(), null);

        if (foregroundBitmap != null) {
            Rect foregroundSrc = new Rect(0, 0, foregroundBitmap.getWidth(), foregroundBitmap.getHeight());
            canvas.drawBitmap(foregroundBitmap, foregroundSrc, dst, null);
        }
    }

    @Override
    public void setupRes(EffectRes effectResItem, Bitmap bitmap, Bitmap alphaBitmap, Rect rect) {
        super.setupRes(effectResItem, bitmap, alphaBitmap, rect);

        foregroundBitmap = effectResItem.getFgBitmap(context);
        backgroundBitmap = effectResItem.getBgBitmap(context);
        // Source-sized, so that drawing at identity in applyMask covers it exactly.
        dripBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        int minWidth = Math.min(viewHeight, viewWidth);
        int maxWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Fits the bitmap's shorter side to the view's shorter side: a 1080 px view side and a
        // 2000 px bitmap side give 0.54.
        float scale = minWidth * 1.0f / maxWidth;
        int offsetX = (viewWidth - bitmap.getWidth()) / 2;
        int offsetY = (viewHeight - bitmap.getHeight()) / 2;
        touchController = new TouchTransformer(this, dripBitmap, bitmap);
        if (contentRect != null) {
            int contentWidth = contentRect.right - contentRect.left;
            int contentHeight = contentRect.bottom - contentRect.top;
            int max = Math.max(contentWidth, contentHeight);
            // This reduces to 0.8 * minWidth / max: with a 1080 px view side and a 1000 px content
            // side the scale is 0.864.
            scale = scale * zoomRatio / (scale * max * 1.0f / minWidth);
            // With both center ratios at 0.5, the target is the bitmap's center, measured from the
            // content rect's center.
            float midX = bitmap.getWidth() * centerXRatio - contentRect.left - 0.5f * contentWidth;
            float midY = bitmap.getHeight() * centerYRatio - contentRect.top - 0.5f * contentHeight;
            touchController.setTransform(midX * scale + offsetX, midY * scale + offsetY, scale);
        } else {
            touchController.setTransform(0.0f, 0.0f, scale);
        }
        touchController.setMinScale(0.1f);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchController != null) {
            touchController.handleTouchEvent(event);
        }
        // Always consumes the event, so the rest of each gesture is delivered.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is fixed at construction, so the rect is only reset here rather than measured.
        viewRect.set(0, 0, viewWidth, viewHeight);
        drawContent(canvas, viewRect, false);
    }

    @Override
    public void exportResult(ResultCallback callback) {
        // Runs on the UI thread after pending work; if no background was loaded, the callback is
        // never invoked.
        post(() -> {
            if (backgroundBitmap != null) {
                Bitmap resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Rect viewRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                Canvas canvas = new Canvas(resultBitmap);
                drawDripLayer(canvas, viewRect, true);
                callback.onResult(true, false, resultBitmap, 100, null);

            }
        });
    }
}

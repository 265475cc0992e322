/*
 * Blends a masked, user-movable copy of the source image between a background from the effect
 * resource and a foreground loaded from assets. drawBlend redraws a view-sized layer on every
 * pass. Both the source and the mask go through the touch matrix, so the mask follows the photo as
 * it is dragged, and the empty areas are filled with white. That layer is drawn through a color
 * matrix over the background, with the foreground on top. The preview uses the view rect, and
 * exportResult renders the same stack at the background's size.
 */
package com.miribex.squarephoto.effect.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;

import bitmap.BitmapAssets;

import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import touch.TouchTransformer;

public class DoubleExposureView extends EffectView {
    private final boolean blendEnabled = false;
    final float zoomRatio = 0.9f;
    final float centerXRatio = 0.5f;
    final float centerYRatio = 0.55f;
    private TouchTransformer touchController;
    private Bitmap blendBitmap;
    private Bitmap gridBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;

    public DoubleExposureView(Context context, int viewWidth, int viewHeight) {
        super(context, viewWidth, viewHeight);
    }

    private void drawBlend() {
        Canvas blendCanvas = new Canvas(blendBitmap);
        // Clears the previous frame, since the same view-sized bitmap is reused on each draw.
        blendCanvas.drawColor(0xffffffff, PorterDuff.Mode.CLEAR);
        Paint blendPaint = new Paint();
        blendCanvas.drawBitmap(sourceBitmap, touchController.getMatrix(), null);
        blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Uses the same matrix as the source so the mask stays aligned with the moved photo;
        // DST_IN keeps the source only where the mask is opaque.
        blendCanvas.drawBitmap(maskBitmap, touchController.getMatrix(), blendPaint);
        // DST_OVER paints white only under the transparent pixels, so everything outside the
        // cut-out becomes opaque white before the color filter is applied.
        blendCanvas.drawColor(0xffffffff, PorterDuff.Mode.DST_OVER);
    }

    private void drawBlendLayer(Canvas canvas, Rect dst, boolean isExport) {
        // The export path returns unless every bitmap has been set up.
        if (touchController == null || blendBitmap == null || sourceBitmap == null || maskBitmap == null
                || backgroundBitmap == null || foregroundBitmap == null) {
            return;
        }
        drawBlend();
        Rect blendSrc = new Rect(0, 0, blendBitmap.getWidth(), blendBitmap.getHeight());
        Rect backgroundSrc = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        canvas.drawBitmap(backgroundBitmap, backgroundSrc, dst, null);
        if (blendBitmap != null) {
            Paint lightenPaint = new Paint();
            float[] cmData = getCmFloats();
            lightenPaint.setColorFilter(new ColorMatrixColorFilter(cmData));
            // The view-sized blend layer is stretched to dst; exporting onto a 2048 px background
            // from a 1080 px view scales it by about 1.9.
            canvas.drawBitmap(blendBitmap, blendSrc, dst, lightenPaint);
        }
        canvas.drawBitmap(foregroundBitmap, new Rect(0, 0, foregroundBitmap.getWidth(), foregroundBitmap.getHeight()),
                dst, null);
    }

    /**
     * Traced through the matrix, an opaque white pixel gives R = 0.5*255 + 0.5*255 + 0.25*255 =
     * 318.75, clamped to 255, and alpha = 0.3*765 + 0.1*255 = 255; opaque black gives color 0 and
     * alpha 0.1*255 ≈ 26, so dark areas let the background show through.
     */
    private float[] getCmFloats() {
        // 4x5 color matrix: the same mix for R, G and B; alpha taken mostly from the brightness
        return new float[] {0.5f, 0.5f, 0.25f, 0, 0,
                0.5f, 0.5f, 0.25f, 0, 0,
                0.5f, 0.5f, 0.25f, 0, 0,
                0.3f, 0.3f, 0.3f, 0.1f, 0};
    }

    private void drawContent(Canvas canvas, Rect dst, boolean isExport) {
        TouchTransformer t = touchController;
        if (t == null) {
            return;
        }
        t.updateMatrix();
        // The preview draws nothing until setupRes has provided all the bitmaps.
        if (blendBitmap != null && sourceBitmap != null && maskBitmap != null && backgroundBitmap != null
                && foregroundBitmap != null) {
            drawBlend();
            Rect blendSrc = new Rect(0, 0, blendBitmap.getWidth(), blendBitmap.getHeight());
            Rect backgroundSrc = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, backgroundSrc, dst, null);
            if (blendBitmap != null) {
                Paint lightenPaint = new Paint();
                float[] cmData = getCmFloats();
                lightenPaint.setColorFilter(new ColorMatrixColorFilter(cmData));
                canvas.drawBitmap(blendBitmap, blendSrc, dst, lightenPaint);
            }
            canvas.drawBitmap(foregroundBitmap, new Rect(0, 0, foregroundBitmap.getWidth(), foregroundBitmap.getHeight()),
                    dst, null);
        }
    }

    private void createGrid() {
        // Draws the contentRect outline as a 4 px green stroke on a transparent bitmap the size of
        // the source; sourceBitmap and contentRect must already be set by super.setupRes.
        gridBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas gridCanvas = new Canvas(gridBitmap);
        Paint gridPaint = new Paint();
        gridPaint.setColor(0xff3ece9f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(4);
        gridCanvas.drawRect(contentRect, gridPaint);
    }

    @Override
    public void setupRes(EffectRes effectResItem, Bitmap bitmap, Bitmap alphaBitmap, Rect rect) {
        super.setupRes(effectResItem, bitmap, alphaBitmap, rect);

        // The foreground comes from a fixed asset path, and the background comes from the effect
        // resource.
        foregroundBitmap = BitmapAssets.loadBitmap(context.getResources(),
                "effect_de/testfg2.png");
        backgroundBitmap = effectResItem.getBgBitmap(context);

        // View-sized, because drawBlend draws through the touch matrix in view coordinates.
        blendBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        int minWidth = Math.min(viewHeight, viewWidth);
        int maxWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Fits the bitmap's shorter side to the view's shorter side; the content branch then
        // brings the content rect's longer side to 90% of the view's shorter side, for example 0.9
        // * 1080 / 1200 = 0.81 for a 1200 px content side.
        float scale = minWidth * 1.0f / maxWidth;
        int offsetX = (viewWidth - bitmap.getWidth()) / 2;
        int offsetY = (viewHeight - bitmap.getHeight()) / 2;
        touchController = new TouchTransformer(this, blendBitmap, bitmap);
        if (contentRect != null) {
            int contentWidth = contentRect.right - contentRect.left;
            int contentHeight = contentRect.bottom - contentRect.top;
            int max = Math.max(contentWidth, contentHeight);
            scale = scale * zoomRatio / (scale * max * 1.0f / minWidth);
            // The target point sits at half the bitmap width and 55% of its height, measured from
            // the content rect's center.
            float midX = bitmap.getWidth() * centerXRatio - contentRect.left - 0.5f * contentWidth;
            float midY = bitmap.getHeight() * centerYRatio - contentRect.top - 0.5f * contentHeight;
            touchController.setTransform(midX * scale + offsetX, midY * scale + offsetY, scale);
        } else {
            touchController.setTransform(0.0f, 0.0f, scale);
        }
        touchController.setMinScale(0.1f);
        // Runs after super.setupRes, which sets the sourceBitmap and contentRect it needs.
        createGrid();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchController != null) {
            touchController.handleTouchEvent(event);
        }
        // Always consumes the event, so the whole gesture reaches the transformer.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect viewRect = new Rect(0, 0, viewWidth, viewHeight);
        drawContent(canvas, viewRect, false);
    }

    @Override
    public void exportResult(ResultCallback callback) {
        // Runs on the UI thread through the view's queue; without a background the callback is
        // never invoked.
        post(() -> {
            if (backgroundBitmap != null) {
                Bitmap resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Rect viewRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                Canvas canvas = new Canvas(resultBitmap);
                drawBlendLayer(canvas, viewRect, true);
                callback.onResult(true, false, resultBitmap, 100, null);
            }
        });
    }
}

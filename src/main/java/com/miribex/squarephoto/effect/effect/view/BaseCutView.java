/*
 * Shows a cut-out of the source image, keeping only the pixels where the mask is opaque, over a
 * checkerboard that marks transparency. The user can move and scale the cut-out by touch. setupRes
 * must run first: it allocates the cut bitmap and the checkerboard and builds the TouchTransformer
 * with an initial fit. Each onDraw rebuilds the cut-out and draws it with the transformer's
 * current matrix. exportResult draws the same cut-out without the checkerboard into a 1000 by 1000
 * bitmap, which leaves a transparent background.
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
import android.graphics.RectF;
import android.view.MotionEvent;

import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import touch.TouchTransformer;

public class BaseCutView extends EffectView {
    /**
     * These three values set only the initial placement in setupTouchView.
     */
    final float zoomRatio = 0.8f;
    final float centerXRatio = 0.5f;
    final float centerYRatio = 0.45f;
    /**
     * Size of the checkerboard, which is also the size of the exported bitmap.
     */
    private int checkerWidth = 1000, checkerHeight = 1000;
    private TouchTransformer touchController;
    private Bitmap cutBitmap;
    private Bitmap checkerBitmap;

    public BaseCutView(Context context, int viewWidth, int viewHeight) {
        super(context, viewWidth, viewHeight);
    }

    /**
     * Draws the source at identity into cutBitmap, then draws the mask with DST_IN, which keeps
     * source pixels only where the mask has alpha; the mask is also drawn at identity, so it must
     * line up pixel for pixel with the source.
     */
    private void applyMask() {
        Canvas canvas = new Canvas(cutBitmap);
        Matrix matrix = new Matrix();
        canvas.drawBitmap(sourceBitmap, matrix, null);
        Paint paint = new Paint();
        canvas.drawBitmap(sourceBitmap, matrix, null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, matrix, paint);
    }

    // 用于导出透明背景PNG或者预览
    private void drawCutLayer(Canvas canvas, Rect dst, boolean isExport) {
        // Nothing can be drawn before setupRes has built the transformer.
        if (touchController == null) {
            return;
        }
        applyMask();
        if (!isExport && checkerBitmap != null) {
            Rect checkerSrc = new Rect(0, 0, checkerBitmap.getWidth(), checkerBitmap.getHeight());
            canvas.drawBitmap(checkerBitmap, checkerSrc, dst, null);
        }
        if (checkerBitmap != null && viewHeight != 0) {
            Matrix checkerMatrix = new Matrix();
            Matrix m = new Matrix(touchController.getMatrix());
            // Maps view coordinates into export space: with a 1000 px checkerboard and a 2000 px
            // tall view the scale is 0.5, so the cut-out keeps its position and size relative to
            // the frame.
            float scale = 1.0f * checkerBitmap.getWidth() / viewHeight;
            m.postScale(scale, scale);
            canvas.drawBitmap(cutBitmap, m, null);
        }
    }

    private void drawContent(Canvas canvas, Rect dst, boolean isExport) {
        TouchTransformer t = touchController;
        if (t == null) {
            return;
        }
        // Refreshes the matrix from the latest touch state before it is used.
        t.updateMatrix();
        applyMask();
        // In the preview the checkerboard is stretched to the whole view rect, behind the cut-out.
        if (!isExport && checkerBitmap != null) {
            Rect checkerSrc = new Rect(0, 0, checkerBitmap.getWidth(), checkerBitmap.getHeight());
            canvas.drawBitmap(checkerBitmap, checkerSrc, dst, null);
        }
        canvas.drawBitmap(cutBitmap, t.getMatrix(), null);
    }

    private void createCheckerboard() {
        checkerBitmap = Bitmap.createBitmap(checkerWidth, checkerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(checkerBitmap);
        int color1 = 0xfff7f8f4;
        int color2 = 0xffdbdad7;
        // 28 cells per side, each 1000 / 28 ≈ 35.7 px.
        int countX = 28;
        int countY = 28;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        float pw = (float) checkerWidth / countX;
        float ph = (float) checkerHeight / countY;
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                RectF rectF = new RectF(x * pw, y * ph, (x + 1) * pw, (y + 1) * ph);
                boolean isOdd1 = x % 2 == 0;
                boolean isOdd2 = y % 2 == 0;
                boolean isOdd3 = isOdd1 && isOdd2;
                boolean isOdd4 = !isOdd1 && !isOdd2;
                // color1 goes where x and y have the same parity: cells (0,0) and (1,1) get color1
                // and (1,0) gets color2.
                if (isOdd3 || isOdd4) {
                    paint.setColor(color1);
                } else {
                    paint.setColor(color2);
                }
                canvas.drawRect(rectF, paint);
            }
        }
    }

    private void setupTouchView(Bitmap bitmap) {
        int minWidth = Math.min(viewHeight, viewWidth);
        int maxWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The base scale fits the bitmap's shorter side to the view's shorter side: a 1080x1920
        // view and a 2000x3000 bitmap give 1080 / 2000 = 0.54.
        float scale = minWidth * 1.0f / maxWidth;
        int offsetX = (viewWidth - bitmap.getWidth()) / 2;
        int offsetY = (viewHeight - bitmap.getHeight()) / 2;
        touchController = new TouchTransformer(this, cutBitmap, bitmap);
        if (contentRect != null) {
            int contentWidth = contentRect.right - contentRect.left;
            int contentHeight = contentRect.bottom - contentRect.top;
            int max = Math.max(contentWidth, contentHeight);
            // This reduces to zoomRatio * minWidth / max, so the content rect's longer side covers
            // 80% of the view's shorter side; with an 800x1000 content rect in the example, scale
            // = 0.8 * 1080 / 1000 = 0.864.
            scale = scale * zoomRatio / (scale * max * 1.0f / minWidth);
            // Distance from the content rect's center to the point at half the bitmap width and
            // 45% of its height; it is scaled and then shifted by the centering offset, which is
            // (1080 - 2000) / 2 = -460 in the example.
            float midX = bitmap.getWidth() * centerXRatio - contentRect.left - 0.5f * contentWidth;
            float midY = bitmap.getHeight() * centerYRatio - contentRect.top - 0.5f * contentHeight;
            touchController.setTransform(midX * scale + offsetX, midY * scale + offsetY, scale);
        } else {
            // Reached only when contentRect is still null after the base setup.
            touchController.setTransform(0.0f, 0.0f, scale);
        }
        touchController.setMinScale(0.1f);
    }

    @Override
    public void setupRes(EffectRes effectResItem, Bitmap bitmap, Bitmap alphaBitmap, Rect contentRect) {
        super.setupRes(effectResItem, bitmap, alphaBitmap, contentRect);
        // Source-sized, so that applyMask can draw both the source and the mask at identity.
        cutBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        createCheckerboard();
        // Runs after cutBitmap is created, because the transformer is given that bitmap.
        setupTouchView(bitmap);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchController != null) {
            touchController.handleTouchEvent(event);
        }
        // Always returns true, so the view keeps receiving the rest of each gesture after
        // ACTION_DOWN.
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
        // Posted to the view's queue, so drawing runs on the UI thread after pending work; if
        // setupRes never ran, checkerBitmap is null and the callback is never invoked.
        post(() -> {
            if (checkerBitmap != null) {
                Bitmap resultBitmap = Bitmap.createBitmap(checkerBitmap.getWidth(), checkerBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Rect viewRect = new Rect(0, 0, checkerBitmap.getWidth(), checkerBitmap.getHeight());
                Canvas canvas = new Canvas(resultBitmap);
                drawCutLayer(canvas, viewRect, true);
                // Reports success with no cut-out flag, quality 100 and no save path.
                callback.onResult(true, false, resultBitmap, 100, null);
            }
        });
    }
}

/*
 * Renders an image under edit in three layers: a blur bitmap scaled to fill the view at the crop's
 * aspect ratio, the cropped part of the source drawn through imageMatrix, and brush strokes
 * redrawn each frame onto an offscreen paint bitmap that is stretched over the view.
 * setImageBitmap feeds setCropRect, which cuts croppedBitmap from the source and rebuilds the
 * matrix. onLayout sizes viewRect and the paint layer, then rebuilds the matrix as well. destRect
 * and viewRectF are shared scratch rectangles that several methods overwrite, so their contents
 * only last until the next such call.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import app.effect2.BrushStroke;

import app.image.TouchTransformer;

public class EditImageView extends AppCompatImageView {
    private final Paint bitmapPaint = new Paint();
    private final Paint clearPaint = new Paint();
    private final Matrix imageMatrix = new Matrix();
    private final Rect viewRect = new Rect();
    private final Rect cropRect = new Rect();
    private final Rect destRect = new Rect();
    private final RectF viewRectF = new RectF();
    private int canvasHeight;
    private int canvasWidth;
    private final Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * Holds BrushStroke items (cast in onDraw); null entries are skipped, and a null list skips
     * the paint layer entirely.
     */
    private List brushPaths;
    private Bitmap croppedBitmap;
    private Canvas paintCanvas;
    private Bitmap blurBitmap;
    private Bitmap sourceBitmap;
    /**
     * Ratio of view width to paint-layer width, set in onLayout only while an existing paint
     * bitmap is kept.
     */
    private float viewScale = 1.0F;
    private Bitmap paintBitmap;
    /**
     * Pan/zoom state turned into imageMatrix by updateMatrix; setMatrixBean swaps in a fresh (0,
     * 0, 1, 0) state when given null.
     */
    private TouchTransformer.TransformState matrixBean = new TouchTransformer.TransformState(0.0F, 0.0F, 1.0F, 0.0F);

    public EditImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clearPaint.setAntiAlias(true);
        this.bitmapPaint.setAntiAlias(true);
    }

    /**
     * Scales the crop region of bm so it covers the whole view, cropping the overflow: view
     * 2000x1000 with a square crop gives ratio 1, top (1000-2000)/2 = -500, bottom 1500, full
     * width.
     */
    private void drawCroppedBitmap(Bitmap bm, Canvas canvas) {
        if (cropRect != null && !cropRect.isEmpty()) {
            if (bm != null && !bm.isRecycled()) {
                float viewRatio = getWidth() * 1.0F / getHeight();
                float ratio = cropRect.width() * 1.0F / cropRect.height();
                if (viewRatio >= ratio) {
                    destRect.top = (int) (getHeight() - getWidth() / ratio) / 2;
                    destRect.bottom = (int) ((float) getWidth() / ratio + (float) destRect.top);
                    destRect.left = 0;
                    destRect.right = getWidth();
                } else {
                    destRect.top = 0;
                    destRect.left = (int) (getWidth() - getHeight() * ratio) / 2;
                    destRect.right = (int) (ratio * (float) getHeight() + (float) destRect.left);
                    destRect.bottom = getHeight();
                }

                canvas.drawBitmap(bm, cropRect, destRect, bitmapPaint);
            }

        }
    }

    /**
     * With useRatioPresentView true the rect fits inside viewRect (letterbox); with false it
     * covers viewRect and overflows. View 1000x2000, image 1000x1000: true gives top 500, bottom
     * 1500, width 1000; false gives left -500, right 1500, height 2000. An empty src yields an
     * empty rect.
     */
    private RectF computeFitRect(Rect src, boolean useRatioPresentView) {
        if (src != null && !src.isEmpty()) {
            float viewRatio = (float) viewRect.width() * 1.0F / (float) viewRect.height();
            float imgRatio = (float) src.width() * 1.0F / (float) src.height();
            if (useRatioPresentView) {
                if (viewRatio >= imgRatio) {
                    viewRectF.top = 0.0F;
                    viewRectF.left = (int) (viewRect.width() - viewRect.height() * imgRatio) / 2.0F;
                    viewRectF.right = (int) ((float) viewRect.height() * imgRatio + viewRectF.left);
                    viewRectF.bottom = (float) viewRect.height();
                } else {
                    viewRectF.top = (int) (viewRect.height() - (float) viewRect.width() / imgRatio) / 2.0F;
                    viewRectF.bottom = (int) ((float) viewRect.width() / imgRatio + viewRectF.top);
                    viewRectF.left = 0.0F;
                    viewRectF.right = (float) viewRect.width();
                }
            } else if (viewRatio >= imgRatio) {
                viewRectF.top = (int) (viewRect.height() - (float) viewRect.width() / imgRatio) / 2.0F;
                viewRectF.bottom = (int) ((float) viewRect.width() / imgRatio + viewRectF.top);
                viewRectF.left = 0.0F;
                viewRectF.right = (float) viewRect.width();
            } else {
                viewRectF.top = 0.0F;
                viewRectF.left = (int) (viewRect.width() - viewRect.height() * imgRatio) / 2.0F;
                viewRectF.right = (int) ((float) viewRect.height() * imgRatio + viewRectF.left);
                viewRectF.bottom = (float) viewRect.height();
            }
        } else {
            viewRectF.setEmpty();
        }

        return viewRectF;
    }

    /**
     * Needs viewRect from onLayout for the fit rect, which is why onLayout calls this last.
     */
    private void updateMatrix() {
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            imageMatrix.set(matrixBean.buildMatrix(getWidth() / 2, getHeight() / 2));
            destRect.set(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
            float ratio = computeFitRect(destRect, true).width() / (float) croppedBitmap.getWidth();
            // The pre-calls make each bitmap point scale first, then shift to the fit rect, then
            // go through the transform state: a 1000x1000 crop in a 1000x2000 view gets scale 1.0
            // and shift (0, 500).
            imageMatrix.preTranslate(this.viewRectF.left, this.viewRectF.top);
            imageMatrix.preScale(ratio, ratio);
        }
    }

    /**
     * After this the crop is empty, so the next setImageBitmap falls back to the full bitmap
     * bounds.
     */
    public void resetCrop() {
        this.cropRect.set(0, 0, 0, 0);
        imageMatrix.reset();
    }

    public final int getCropHeight() {
        return cropRect.height();
    }

    public final int getCropWidth() {
        return cropRect.width();
    }

    public float getViewScale() {
        return this.viewScale;
    }

    /**
     * Returns the left edge of the cover-fit rect for the current crop, which can be negative when
     * the crop is wider than the view.
     */
    public float getViewX() {
        viewRectF.set(computeFitRect(this.cropRect, false));
        return viewRectF.left;
    }

    public float getViewY() {
        viewRectF.set(computeFitRect(this.cropRect, false));
        return viewRectF.top;
    }

    /**
     * Layer order is blur background, then cropped image, then brush strokes on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawCroppedBitmap(blurBitmap, canvas);
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            canvas.drawBitmap(croppedBitmap, imageMatrix, bitmapPaint);
        }


        if (brushPaths != null && paintCanvas != null) {
            // Clearing the whole offscreen layer first keeps strokes from earlier frames from
            // piling up.
            clearPaint.setXfermode(clearXfermode);
            paintCanvas.drawPaint(clearPaint);

            for (BrushStroke brush : (List<BrushStroke>) brushPaths) {
                if (brush == null) {
                    continue;
                }
                brush.draw(getContext(), paintCanvas, clearPaint);
            }

            // The paint layer is stretched from its own size onto viewRect, so strokes follow the
            // view size even when the bitmap was kept at an older size.
            destRect.set(0, 0, paintBitmap.getWidth(), paintBitmap.getHeight());
            canvas.drawBitmap(paintBitmap, destRect, viewRect, bitmapPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewRect stores the view's own bounds and is the target the paint layer is stretched onto.
        viewRect.set(0, 0, right - left, bottom - top);
        int w = right - left;
        int h = bottom - top;
        if (w > 0 && h > 0) {
            if (paintBitmap != null && !paintBitmap.isRecycled()) {
                // Recreate the paint layer only when its aspect ratio no longer matches the view
                if (Math.abs(paintBitmap.getHeight() * 1.0F / paintBitmap.getWidth() - h * 1.0F / w) > 0.05) {
                    if (paintBitmap != null && !paintBitmap.isRecycled()) {
                        paintBitmap.recycle();
                    }

                    paintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    paintCanvas = new Canvas(paintBitmap);
                }

                // Example: a 1080x1920 layer kept after the view becomes 540x960 (same aspect)
                // gives viewScale 0.5.
                viewScale = 1.0F * w / paintBitmap.getWidth();
            } else {
                paintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                paintCanvas = new Canvas(paintBitmap);
            }

            // Tracks the largest size seen at one aspect: 1080x1920 then 1080x1080 stays 1080x1920
            // by max, but the aspect gap (0.5625 vs 1.0) exceeds 0.01, so it resets to 1080x1080.
            if (canvasWidth == 0) {
                canvasWidth = w;
                canvasHeight = h;
            }

            canvasWidth = Math.max(canvasWidth, w);
            canvasHeight = Math.max(canvasHeight, h);
            android.util.Log.d("EditImageView", canvasWidth + "x" + canvasHeight);
            if (Math.abs(canvasWidth * 1.0F / canvasHeight - w * 1.0F / h) > 0.01) {
                canvasWidth = w;
                canvasHeight = h;
            }
        }

        // Runs after viewRect is set so the fit rect uses the new bounds.
        updateMatrix();
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
        invalidate();
    }

    public void setBrushPathList(List<BrushStroke> brushPaths) {
        this.brushPaths = brushPaths;
        invalidate();
    }

    /**
     * A null or empty rect means the whole source. The rect must lie inside the source bounds,
     * because Bitmap.createBitmap throws for a region outside them.
     */
    public void setCropRect(Rect rect) {
        if (rect != null && !rect.isEmpty()) {
            this.cropRect.set(rect);
        } else if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            this.cropRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }

        if (sourceBitmap != null && !sourceBitmap.isRecycled() && !cropRect.isEmpty()) {

            // Bitmap.createBitmap can hand back the source itself for a full-size region, so the
            // source is never recycled here.
            if (croppedBitmap != null && croppedBitmap != sourceBitmap) {
                croppedBitmap.recycle();
            }

            croppedBitmap = Bitmap.createBitmap(sourceBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        }

        updateMatrix();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Drops a cropped bitmap that is the old source, so the setCropRect call below does not
        // recycle an image the caller supplied.
        if (croppedBitmap == this.sourceBitmap) {
            croppedBitmap = null;
        }
        this.sourceBitmap = bm;
        if (this.cropRect.isEmpty() && bm != null && !bm.isRecycled()) {
            this.cropRect.set(0, 0, bm.getWidth(), bm.getHeight());
        }

        // Passing cropRect to itself keeps a previous crop, or the full-bounds crop just set, and
        // re-cuts it from the new bitmap.
        setCropRect(this.cropRect);
    }

    public void setMatrixBean(TouchTransformer.TransformState matrixBean) {
        this.matrixBean = matrixBean == null ? new TouchTransformer.TransformState(0.0F, 0.0F, 1.0F, 0.0F) : matrixBean;
        updateMatrix();
        invalidate();
    }
}

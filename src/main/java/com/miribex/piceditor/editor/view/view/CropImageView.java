/*
 * Draws the photo fitted and centred in the view, dims everything outside the crop frame and
 * outlines it. Touches become fractions of the drawn photo: a press near a corner resizes through
 * resize, and any other press moves the frame, clamped to stay within the photo. imageRect is
 * recomputed on every draw and read by the touch handling, so touches are ignored until the first
 * draw. getCropRect turns the fractions into photo pixels.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import util.DensityUtil;

/**
 * Shows the photo with a crop frame the user moves (drag inside) and resizes (drag a corner). The
 * frame is kept in fractions of the photo (0..1), so it outlives view size changes; an empty frame
 * means the whole photo. A ratio such as "3:4" fixes the frame's shape in photo pixels, null frees it.
 */
public class CropImageView extends View {
    /**
     * Smallest frame side while resizing: 5% of the photo's width or height.
     */
    private static final float MIN_FRACTION = 0.05f;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Left, top, right and bottom as fractions of the photo; starts as the whole photo.
     */
    private final RectF frame = new RectF(0, 0, 1, 1);
    private final RectF imageRect = new RectF();
    private Bitmap bitmap;
    private float ratio;
    private int touchPadding;
    /**
     * Index of the corner being dragged, or -1 when the press moves the frame instead.
     */
    private int dragCorner = -1;
    /**
     * Previous touch point, so each move applies only the change since the last event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DensityUtil.dpToPx(context, 2));
        touchPadding = DensityUtil.dpToPx(context, 15);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The ratio's shape in fractions depends on the photo's aspect, so a new photo refits the
        // frame.
        applyRatio();
        invalidate();
    }

    public void setTouchPaddingInDp(int dp) {
        touchPadding = DensityUtil.dpToPx(getContext(), dp);
    }

    /** "w:h", or null for a free frame. */
    public void setCropRatio(String cropRatio) {
        ratio = 0;
        if (cropRatio != null) {
            String[] parts = cropRatio.split(":");
            // For example, "3:4" gives 0.75; ratio 0 means a free frame.
            ratio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        }
        applyRatio();
        invalidate();
    }

    /** The frame in fractions of the photo. */
    public RectF getFrameRect() {
        return new RectF(frame);
    }

    public void setFrameRect(RectF rect) {
        if (rect == null || rect.isEmpty()) {
            frame.set(0, 0, 1, 1);
        } else {
            frame.set(rect);
        }
        invalidate();
    }

    /** The frame in photo pixels. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return new Rect();
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For example, a frame from 0.25 to 0.75 across a 4000 px wide photo gives left 1000 and
        // right 3000.
        return new Rect(Math.round(frame.left * w), Math.round(frame.top * h),
                Math.round(frame.right * w), Math.round(frame.bottom * h));
    }

    /** Largest frame of the ratio, centred on the current one's centre and kept inside the photo. */
    private void applyRatio() {
        if (ratio <= 0 || bitmap == null) {
            return;
        }
        float aspect = bitmap.getWidth() / (float) bitmap.getHeight();
        // In fractions, the frame's width over height is ratio / aspect.
        float fw = Math.min(1f, ratio / aspect);
        float fh = fw * aspect / ratio;
        if (fh > 1f) {
            fh = 1f;
            fw = ratio / aspect;
        }
        // Keeps the old centre where the frame fits; otherwise shifts it just enough that the
        // frame stays inside 0..1.
        float cx = Math.min(Math.max(frame.centerX(), fw / 2), 1 - fw / 2);
        float cy = Math.min(Math.max(frame.centerY(), fh / 2), 1 - fh / 2);
        frame.set(cx - fw / 2, cy - fh / 2, cx + fw / 2, cy + fh / 2);
    }

    private void updateImageRect() {
        // Fit-centre scale: for example, a 4000x3000 photo in a 1000x1000 view scales by 0.25 to
        // 1000x750, starting at top 125.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private RectF frameOnView() {
        return new RectF(imageRect.left + frame.left * imageRect.width(), imageRect.top + frame.top * imageRect.height(),
                imageRect.left + frame.right * imageRect.width(), imageRect.top + frame.bottom * imageRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        updateImageRect();
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        RectF f = frameOnView();
        // The top and bottom strips span the photo width and the side strips cover only the
        // frame's height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, dimPaint);
        canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // imageRect is empty until onDraw first runs, and the deltas below divide by its size.
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = findCorner(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Pixel movement becomes a fraction of the drawn photo, matching the units of
                // frame.
                float dx = (x - lastX) / imageRect.width();
                float dy = (y - lastY) / imageRect.height();
                lastX = x;
                lastY = y;
                if (dragCorner >= 0) {
                    resize(dragCorner, dx, dy);
                } else {
                    // Clamps the move so no edge crosses 0 or 1; for example, left at 0.1 with dx
                    // -0.3 moves by only -0.1.
                    dx = Math.min(Math.max(dx, -frame.left), 1 - frame.right);
                    dy = Math.min(Math.max(dy, -frame.top), 1 - frame.bottom);
                    frame.offset(dx, dy);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end a corner drag.
                dragCorner = -1;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int findCorner(float x, float y) {
        RectF f = frameOnView();
        float[][] corners = {{f.left, f.top}, {f.right, f.top}, {f.right, f.bottom}, {f.left, f.bottom}};
        for (int i = 0; i < 4; i++) {
            // Hits a square of touchPadding around each corner. Corners are tested in index order,
            // so when a small frame makes them overlap, the lower index wins.
            if (Math.abs(x - corners[i][0]) <= touchPadding && Math.abs(y - corners[i][1]) <= touchPadding) {
                return i;
            }
        }
        return -1;
    }

    private void resize(int corner, float dx, float dy) {
        RectF f = new RectF(frame);
        // Only the two edges meeting at the dragged corner move, each clamped to the photo and
        // kept at least MIN_FRACTION from the opposite edge.
        if (corner == 0 || corner == 3) f.left = clamp(f.left + dx, 0, f.right - MIN_FRACTION);
        else f.right = clamp(f.right + dx, f.left + MIN_FRACTION, 1);
        if (corner == 0 || corner == 1) f.top = clamp(f.top + dy, 0, f.bottom - MIN_FRACTION);
        else f.bottom = clamp(f.bottom + dy, f.top + MIN_FRACTION, 1);
        if (ratio > 0) {
            // The height follows the width; a frame that would leave the photo is not taken.
            float aspect = bitmap.getWidth() / (float) bitmap.getHeight();
            // Fractional height = fractional width × aspect ÷ ratio; for example, width 0.5,
            // aspect 1.333 and ratio 0.75 give 0.889. The edge on the dragged corner's side moves
            // and the opposite edge stays.
            float fh = f.width() * aspect / ratio;
            if (corner == 0 || corner == 1) f.top = f.bottom - fh;
            else f.bottom = f.top + fh;
            if (f.top < 0 || f.bottom > 1) return;
        }
        frame.set(f);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}

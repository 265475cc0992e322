/*
 * Setting the source with setSrcBitmap must come first: it makes a working mask the size of the
 * source, copies the given mask into it scaled to fit, and clears the history. Touches are mapped
 * into source pixels through the inverse of the fitting matrix and grown into a Stroke. The stroke
 * is redrawn live over a snapshot of the mask taken at touch down, and on lift it joins the
 * history. Undo rebuilds the mask by replaying the remaining strokes, while redo draws only the
 * one stroke on top. onDraw shows the source and the tinted mask through the same fitting matrix.
 */
package com.miribex.squarephoto.effect.effect.manual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import util.bitmap.PathBounds;

/**
 * Shows a source picture with its cut-out mask tinted on top, and paints into (add mode) or erases
 * from the mask with finger strokes. Strokes are kept so they can be undone and redone; the mask
 * handed in stays untouched and the edited copy is the result.
 */
public class SplashView extends View {
    /**
     * Values for setPaintBrushStyle; drawStroke checks only for BRUSH_BLURRED, so any other value
     * gives a hard edge.
     */
    public static final int BRUSH_BLURRED = 3;
    public static final int BRUSH_FULL = 4;

    public interface ControlEnableListener {
        void setUndoEnabled(boolean enabled);

        void setRedoEnabled(boolean enabled);

        void setResetEnabled(boolean enabled);

        void setPosResetEnabled(boolean enabled);

        void onEmpty();
    }

    private Bitmap srcBitmap;
    /**
     * The mask passed in is never drawn into; restoreInitialMask copies it afresh for each undo
     * and reset. When it is null or recycled, the working mask starts empty.
     */
    private Bitmap initialMask;
    /**
     * Working mask, always the size of the source so stroke coordinates need no scaling; it is
     * also the bitmap getResultBitmap hands out.
     */
    private Bitmap mask;
    private Canvas maskCanvas;
    /** The mask as it was when the current stroke began; the stroke is redrawn over it. */
    private Bitmap strokeBase;
    /**
     * Finished strokes in drawing order; replaying them over the initial mask reproduces the
     * current mask.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Undone strokes, newest last, so redo brings back the most recent undo first; any new stroke
     * clears them.
     */
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private Stroke currentStroke;
    /**
     * Last touch point in source coordinates, used as the control point of the next curve segment.
     */
    private float lastX;
    private float lastY;
    private boolean addMode = true;
    private int brushStyle = BRUSH_FULL;
    /**
     * Brush width in screen pixels; it is turned into source pixels at each touch down.
     */
    private int strokeWidth = 60;
    private boolean showBrush;
    /**
     * Height used for fitting while the view has not been laid out and reports 0.
     */
    private int fallbackHeight;
    /**
     * When true, detaching recycles the mask, which is also the result bitmap, so a caller that
     * keeps the result past detach must set this false first.
     */
    private boolean recyclable = true;
    ControlEnableListener listener;
    private final Matrix fitMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint overlayPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint copyPaint = new Paint();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplashView(Context context) {
        super(context);
        // The mask is tinted from its alpha alone, like the overlay of the cut-out screen.
        overlayPaint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0, 0, 0, 0.957f, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0.690f, 0,
                0, 0, 0, 0.5f, 0}));
        // SRC replaces pixels, alpha included, so copying a snapshot or the initial mask wipes the
        // strokes underneath instead of blending over them.
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setColor(0xffffffff);
    }

    public void setSrcBitmap(Bitmap src, Bitmap result, int viewHeight) {
        srcBitmap = src;
        initialMask = result;
        fallbackHeight = viewHeight;
        // The mask follows the source size, not the given mask's size; restoreInitialMask scales
        // the given one to fit.
        mask = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        strokes.clear();
        redoStrokes.clear();
        // The new mask is filled before notifying, so the first draw already shows the given
        // cut-out.
        restoreInitialMask();
        notifyControls();
        invalidate();
    }

    public Bitmap getResultBitmap() {
        return mask;
    }

    public boolean isModified() {
        // This turns false again once every stroke is undone, even though redo could bring them
        // back.
        return !strokes.isEmpty();
    }

    public void setAddMode(boolean add) {
        addMode = add;
    }

    public void setPaintBrushStyle(int style) {
        brushStyle = style;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    /** Shows the brush size in the middle of the view while it is being chosen. */
    public void invalidateSplash() {
        showBrush = true;
        invalidate();
    }

    /** Ends the brush size preview. */
    public void commitStroke() {
        showBrush = false;
        invalidate();
    }

    public void setControlEnableListener(ControlEnableListener listener) {
        this.listener = listener;
    }

    public void setRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        // Erasing strokes can't be reversed by drawing, so the mask is rebuilt: the initial copy
        // first, then every remaining stroke in order.
        restoreInitialMask();
        for (Stroke stroke : strokes) {
            drawStroke(stroke);
        }
        notifyControls();
        invalidate();
    }

    public void redo() {
        if (redoStrokes.isEmpty()) {
            return;
        }
        Stroke stroke = redoStrokes.remove(redoStrokes.size() - 1);
        strokes.add(stroke);
        // The mask already holds the result of all earlier strokes, so drawing this one on top
        // matches a full replay.
        drawStroke(stroke);
        notifyControls();
        invalidate();
    }

    public void resetAll() {
        strokes.clear();
        redoStrokes.clear();
        // resetAll may be called before setSrcBitmap, when there is no mask to restore.
        if (mask != null) {
            restoreInitialMask();
        }
        notifyControls();
        invalidate();
    }

    private void restoreInitialMask() {
        mask.eraseColor(0);
        if (initialMask != null && !initialMask.isRecycled()) {
            // The two rects scale the given mask to the working mask's size; for example, a
            // 500x500 mask over a 1000x1000 source is drawn at twice its size.
            maskCanvas.drawBitmap(initialMask, new Rect(0, 0, initialMask.getWidth(), initialMask.getHeight()),
                    new Rect(0, 0, mask.getWidth(), mask.getHeight()), copyPaint);
        }
    }

    void notifyControls() {
        if (listener == null) {
            return;
        }
        listener.setUndoEnabled(!strokes.isEmpty());
        listener.setRedoEnabled(!redoStrokes.isEmpty());
        // Moved means the view itself has been zoomed or panned; only scaleX is checked for zoom.
        boolean moved = getScaleX() != 1f || getTranslationX() != 0f || getTranslationY() != 0f;
        listener.setResetEnabled(!strokes.isEmpty() || moved);
        listener.setPosResetEnabled(moved);
        // onEmpty fires on every notify that finds no strokes, including after undoing the last
        // one and after a reset.
        if (strokes.isEmpty()) {
            listener.onEmpty();
        }
    }

    /** A stroke in source coordinates, with the mode and brush it was drawn with. */
    private static class Stroke extends PathBounds {
        final boolean add;
        final int style;

        Stroke(boolean add, int style) {
            this.add = add;
            this.style = style;
        }
    }

    /**
     * Paints (white) or clears a stroke of the mask. The blurred brush softens the edge by a third
     * of the width.
     */
    private void drawStroke(Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(stroke.getStrokeWidth());
        // Cap and join come back from the path as enum ordinals and are turned into the Paint
        // enums by index.
        paint.setStrokeCap(Paint.Cap.values()[stroke.getCap()]);
        paint.setStrokeJoin(Paint.Join.values()[stroke.getJoin()]);
        if (stroke.style == BRUSH_BLURRED) {
            paint.setMaskFilter(new BlurMaskFilter(stroke.getStrokeWidth() / 3, BlurMaskFilter.Blur.NORMAL));
        }
        if (!stroke.add) {
            // DST_OUT lowers the mask's alpha under the stroke instead of painting white, so a
            // blurred erase fades out at its edge.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        maskCanvas.drawPath(stroke, paint);
    }

    /** Maps the source into the view, centred and as large as fits. */
    private Matrix fitMatrix() {
        fitMatrix.reset();
        if (srcBitmap != null) {
            float w = getWidth();
            // Before layout getHeight() is 0, which would give a zero scale.
            float h = getHeight() > 0 ? getHeight() : fallbackHeight;
            // The fit uses the tighter side. For example, a 2000x1000 source in a 1080x1440 view
            // gets min(0.54, 1.44) = 0.54, so it is shown at 1080x540 and shifted down by (1440 -
            // 540) / 2 = 450.
            float scale = Math.min(w / srcBitmap.getWidth(), h / srcBitmap.getHeight());
            fitMatrix.postScale(scale, scale);
            fitMatrix.postTranslate((w - srcBitmap.getWidth() * scale) / 2, (h - srcBitmap.getHeight() * scale) / 2);
        }
        return fitMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mask == null || srcBitmap == null || srcBitmap.isRecycled()) {
            return false;
        }
        // Touch points go from view pixels into source pixels, the coordinates used by strokes and
        // the mask.
        fitMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float x = p[0];
        float y = p[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Mode and style are captured now, so changing them mid-stroke only affects the
                // next stroke. For width, a 60 px brush with fit scale 0.5 and zoom 2 gets 60 /
                // (0.5 * 2) = 60 source pixels.
                currentStroke = new Stroke(addMode, brushStyle);
                // The width is kept on screen: divide by the fit scale and by the container zoom.
                currentStroke.setStrokeWidth(strokeWidth / (fitMatrix().mapRadius(1f) * getScaleX()));
                currentStroke.moveTo(x, y);
                // Snapshot of the mask before the stroke; every redraw and a cancel start from it,
                // and endStroke recycles it.
                strokeBase = mask.copy(Bitmap.Config.ARGB_8888, false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    // Each segment curves through the previous point to the midpoint between it
                    // and the new one, which smooths the path between touch samples.
                    currentStroke.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    redrawCurrent();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    // A tap still leaves a dot.
                    currentStroke.quadTo(lastX, lastY, x + 0.01f, y);
                    redrawCurrent();
                    // Only a finished stroke enters the history, and a new stroke makes the undone
                    // ones unreachable.
                    strokes.add(currentStroke);
                    redoStrokes.clear();
                    endStroke();
                    notifyControls();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    // Cancel copies back the whole pre-stroke mask and records no stroke, so the
                    // gesture leaves no trace.
                    maskCanvas.drawBitmap(strokeBase, 0, 0, copyPaint);
                    endStroke();
                }
                break;
            default:
                break;
        }
        // Stored for every action, so the point of a DOWN is where the first curve starts.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Puts back the mask under the stroke's bounds and draws the grown stroke again. */
    private void redrawCurrent() {
        // Redrawing over the snapshot rather than the live mask keeps antialiased and blurred
        // edges from compounding on each redraw.
        RectF bounds = new RectF();
        currentStroke.computeBounds(bounds, true);
        float pad = currentStroke.getStrokeWidth();
        // Padding by the full width covers the half width plus the blur radius of a third. For a
        // 60 px stroke that is 30 + 20 = 50, so no painted pixel falls outside the clip.
        bounds.inset(-pad, -pad);
        maskCanvas.save();
        maskCanvas.clipRect(bounds);
        maskCanvas.drawBitmap(strokeBase, 0, 0, copyPaint);
        drawStroke(currentStroke);
        maskCanvas.restore();
    }

    private void endStroke() {
        currentStroke = null;
        // Recycled at once, since every stroke copies a full source-sized bitmap.
        strokeBase.recycle();
        strokeBase = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (srcBitmap == null || srcBitmap.isRecycled() || mask == null) {
            return;
        }
        canvas.save();
        // Source and mask share the fitting matrix, so the overlay lines up with the picture pixel
        // for pixel.
        canvas.concat(fitMatrix());
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, overlayPaint);
        canvas.restore();
        if (showBrush) {
            // Dividing by the view's own scale keeps the ring 2 px wide and strokeWidth across on
            // screen when the view is zoomed.
            brushPaint.setStrokeWidth(2 / getScaleX());
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, strokeWidth / 2f / getScaleX(), brushPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the mask is recycled; the source and the given mask stay with the caller.
        if (recyclable && mask != null && !mask.isRecycled()) {
            mask.recycle();
        }
    }
}

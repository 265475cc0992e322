/*
 * Keeps an ordered list of stickers, each an image item with its own matrix, draws them bottom to
 * top and frames the selected one with a delete handle. Touches go through onTouchEvent, which
 * hit-tests from the top of the list and edits only the selected sticker's matrix. The gesture
 * state (lastX/lastY, lastDistance/lastAngle, moved, wasSelected) is set on ACTION_DOWN and
 * ACTION_POINTER_DOWN and read on later MOVE and UP events of the same gesture. Nothing is drawn
 * until startRender is called, and touches are ignored until enableTouch is called.
 */
package org.obvivex.lib.sticker.drawonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.obvivex.lib.sticker.util.StickerCallback;

import java.util.ArrayList;
import java.util.List;

import sticker.ImageItem;

/**
 * Layer of stickers over a picture. A touch on a sticker selects it; one finger moves it, two fingers
 * scale and turn it; the round handle at its top-right corner removes it; a tap on the selected
 * sticker asks to edit it. Touches beside every sticker clear the selection and pass through.
 */
public class StickerCanvasView extends View {
    /**
     * Drawing order, bottom first. The last entry is drawn on top, and findSticker searches from
     * the end so the topmost sticker wins a touch.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete handle in pixels, 12dp. The touch target is 1.5 times as wide: at
     * density 2 that is 24px drawn and 36px hit.
     */
    private final float handleRadius;
    private StickerCallback callback;
    private Sticker selected;
    /**
     * Set by removeCurSticker before it calls onStickerDelete, so the callback can read it through
     * getCurRemoveSticker.
     */
    private ImageItem curRemoveSticker;
    private boolean rendering;
    private boolean touchEnabled;
    /**
     * True once the current gesture has moved, scaled or turned the sticker. A move like that is
     * not a tap, so it blocks onStickerEdit on ACTION_UP.
     */
    private boolean moved;
    /**
     * Whether the sticker touched on ACTION_DOWN was already selected. Only such a second tap can
     * ask for an edit.
     */
    private boolean wasSelected;
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    /**
     * A sticker's matrix maps the item's own coordinates, from (0,0) to (width,height), onto the
     * view.
     */
    private static class Sticker {
        final ImageItem item;
        final Matrix matrix;

        Sticker(ImageItem item, Matrix matrix) {
            this.item = item;
            this.matrix = matrix;
        }

        /**
         * The axis-aligned box around the transformed sticker. When the sticker is rotated this
         * box is larger than the sticker: a 100x50 item turned 90° gives a 50x100 box.
         */
        RectF bounds() {
            RectF r = new RectF(0, 0, item.getWidth(), item.getHeight());
            matrix.mapRect(r);
            return r;
        }

        /**
         * Maps the touch point back into the item's own coordinates with the inverse matrix, so
         * rotated and scaled stickers are hit-tested by their true shape rather than by bounds().
         */
        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] p = {x, y};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= item.getWidth() && p[1] <= item.getHeight();
        }

        /**
         * The item's own top-right corner, mapped through the matrix. It follows rotation, so the
         * handle stays on that corner of the sticker rather than on the corner of the frame.
         */
        float[] topRight() {
            float[] p = {item.getWidth(), 0};
            matrix.mapPoints(p);
            return p;
        }
    }

    public StickerCanvasView(Context context) {
        this(context, null);
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(0xFFE53935);
    }

    public void setStickerCallBack(StickerCallback callback) {
        this.callback = callback;
    }

    public void startRender() {
        rendering = true;
        invalidate();
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    /** Places the item: scaled by scaleMatrix, moved by transMatrix, then matrix applied. */
    public void addSticker(ImageItem item, Matrix matrix, Matrix transMatrix, Matrix scaleMatrix) {
        // Applied in order: scale, then translation, then matrix. For example, scale 2 and
        // translation (10,0) move the point (5,0) to (10,0) and then to (20,0), before matrix is
        // applied.
        Matrix m = new Matrix(scaleMatrix);
        m.postConcat(transMatrix);
        m.postConcat(matrix);
        stickers.add(new Sticker(item, m));
        invalidate();
    }

    public int getStickersCount() {
        return stickers.size();
    }

    public List<ImageItem> getStickers() {
        List<ImageItem> items = new ArrayList<>();
        for (Sticker s : stickers) {
            items.add(s.item);
        }
        return items;
    }

    public void clearStickers() {
        stickers.clear();
        selected = null;
        invalidate();
    }

    public void cancelSelected() {
        selected = null;
        invalidate();
    }

    /**
     * When several stickers share the id, the last one in the list is selected. When none matches,
     * the selection ends up cleared.
     */
    public void setCurSelected(int id) {
        selected = null;
        for (Sticker s : stickers) {
            if (s.item.id == id) {
                selected = s;
            }
        }
        invalidate();
    }

    public ImageItem getCurSelected() {
        return selected == null ? null : selected.item;
    }

    /** The sticker removed last. */
    public ImageItem getCurRemoveSticker() {
        return curRemoveSticker;
    }

    /** Removes the selected sticker. */
    public void removeCurSticker() {
        // Does nothing when no sticker is selected, and then no callback is made.
        if (selected != null) {
            curRemoveSticker = selected.item;
            stickers.remove(selected);
            selected = null;
            invalidate();
            if (callback != null) {
                callback.onStickerDelete();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until startRender is called, stickers can be added but nothing is painted.
        if (!rendering) {
            return;
        }
        for (Sticker s : stickers) {
            // A sticker whose bitmap is missing or recycled is skipped but stays in the list and
            // can still be hit.
            if (s.item.getBitmap() != null && !s.item.getBitmap().isRecycled()) {
                canvas.drawBitmap(s.item.getBitmap(), s.matrix, bitmapPaint);
            }
        }
        if (selected != null) {
            // The frame and handle are drawn after all the bitmaps, so they stay visible above
            // every sticker.
            canvas.drawRect(selected.bounds(), framePaint);
            float[] handle = selected.topRight();
            canvas.drawCircle(handle[0], handle[1], handleRadius, handlePaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to the views underneath.
        if (!touchEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Called on every ACTION_DOWN, before any hit test and whether or not a sticker is
                // hit.
                if (callback != null) {
                    callback.onCanvasTouch();
                }
                // The handle is tested before any sticker, so a press on it removes the selection
                // even when it lies outside the sticker or over another sticker.
                if (selected != null) {
                    float[] handle = selected.topRight();
                    if (Math.hypot(x - handle[0], y - handle[1]) <= handleRadius * 1.5f) {
                        removeCurSticker();
                        return true;
                    }
                }
                Sticker hit = findSticker(x, y);
                if (hit == null) {
                    if (selected != null) {
                        cancelSelected();
                        if (callback != null) {
                            callback.onSelectionCleared();
                        }
                    }
                    // Not consuming ACTION_DOWN means Android sends this view no further events of
                    // the gesture, so the touch passes to the views below.
                    return false;
                }
                wasSelected = hit == selected;
                selected = hit;
                // The touched sticker comes to the top.
                stickers.remove(hit);
                // Removing and re-adding puts the sticker at the end of the list, which is drawn
                // last and hit first.
                stickers.add(hit);
                moved = false;
                lastX = x;
                lastY = y;
                // Only a newly selected sticker is reported. A repeat touch on the selected one
                // waits for ACTION_UP to decide whether it is an edit.
                if (callback != null && !wasSelected) {
                    callback.onStickerSelected(hit.item);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch baseline. A third finger leaves it alone,
                // and MOVE keeps using pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted. With two fingers the other
                // index is the one left, and taking its position prevents a jump on the next
                // one-finger move.
                if (event.getPointerCount() == 2) {
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return false;
                }
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    float a = angle(event);
                    RectF b = selected.bounds();
                    // Scales by the ratio of the finger spacing, about the centre of the bounds.
                    // Fingers moving from 100px to 150px apart give a factor of 1.5. A baseline of
                    // 0, when the fingers coincided, is skipped to avoid dividing by zero.
                    if (lastDistance > 0) {
                        selected.matrix.postScale(d / lastDistance, d / lastDistance, b.centerX(), b.centerY());
                    }
                    // Turns by the change in the angle between the fingers. If the angle crosses
                    // ±180° the difference is about ±360°, which leaves the sticker where it was.
                    selected.matrix.postRotate(a - lastAngle, b.centerX(), b.centerY());
                    lastDistance = d;
                    lastAngle = a;
                    moved = true;
                } else if (Math.abs(x - lastX) + Math.abs(y - lastY) > 1) {
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    moved = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // An edit is asked for only when the sticker was already selected before this
                // gesture and the gesture never moved, scaled or turned it.
                if (selected != null && wasSelected && !moved && callback != null) {
                    callback.onStickerEdit(selected.item);
                }
                if (callback != null) {
                    callback.onCanvasRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent e) {
        // Distance in pixels between pointers 0 and 1. The caller must make sure at least two
        // pointers are down.
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        // Direction from pointer 0 to pointer 1 in degrees, in the range -180 to 180, measured in
        // screen coordinates where y points down.
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}

/*
 * Holds, unchanged after construction, every value needed to put the editor back into one
 * committed state. Each getter hands back its field exactly as it was stored.
 */
package app.effect2;

import android.graphics.RectF;

import java.util.List;

/**
 * One committed editor state on the undo stack: background, filter, mask, strokes, layer
 * transform and crop.
 */
public class EditSnapshot {
    private final String backgroundPath;
    private final FilterItem effect;
    private final FilterConfig mask;
    /**
     * The stroke list is kept by reference, not copied. A caller that later changes the list it
     * passed in also changes this snapshot.
     */
    private final List<BrushStroke> items;
    private final float offsetX;
    private final float offsetY;
    private final float scale;
    private final float angle;
    private final boolean touched;
    private final boolean committed;
    /**
     * The crop rectangle is also kept by reference, so the snapshot stays fixed only if no one
     * changes that RectF afterwards.
     */
    private final RectF cropRect;

    /**
     * Arguments are stored as given, with no checks. A null passed in comes back unchanged from
     * its getter.
     */
    public EditSnapshot(String backgroundPath, FilterItem effect, FilterConfig mask, List<BrushStroke> items,
                        float offsetX, float offsetY, float scale, float angle,
                        boolean touched, boolean committed, RectF cropRect) {
        this.backgroundPath = backgroundPath;
        this.effect = effect;
        this.mask = mask;
        this.items = items;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.angle = angle;
        this.touched = touched;
        this.committed = committed;
        this.cropRect = cropRect;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public FilterItem getEffect() {
        return effect;
    }

    public FilterConfig getMask() {
        return mask;
    }

    public List<BrushStroke> getItems() {
        return items;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScale() {
        return scale;
    }

    public float getAngle() {
        return angle;
    }

    public boolean isTouched() {
        return touched;
    }

    public boolean isCommitted() {
        return committed;
    }

    public RectF getCropRect() {
        return cropRect;
    }
}

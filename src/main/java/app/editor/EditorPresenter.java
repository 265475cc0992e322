/*
 * Coordinates a photo editing screen. It holds the current edit state (filter, mask, background
 * path, crop rectangle, doodle strokes, and a movable layer's translation, scale and rotation) and
 * pushes it to the host and the image processor. Each confirmed step, through onOk or setCropRect,
 * pushes a full snapshot onto the undo stack. The top snapshot is the current state, and
 * updateToolbar reloads every field from it after undo, redo, OK or close. While drawing, a
 * separate pair of stacks holds one stroke list per finished stroke. Filter results come back
 * through callbacks that set the layer and sticker bitmaps, and analytics names are collected and
 * then logged on save.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.miribex.piceditor.editor.model.res.ImageRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import app.image.ImageProcessor;
import app.image.ImageProcessorImpl;
import app.image.TouchTransformer;

import app.effect2.BrushStroke;
import app.effect2.EditSnapshot;
import app.effect2.FilterConfig;
import app.effect2.FilterItem;
import app.effect2.StrokeConfig;

import app.host.EditorHost;

import app.session.AnalyticsSession;
import analytics.AnalyticsLogger;

public class EditorPresenter implements EditorView {
    private final EditorHost host;
    private final ImageProcessor bridge;

    /**
     * Live stroke list shown by the host. Copy-on-write lets showItems iterate a snapshot while
     * onTouch appends strokes. Snapshots and draw stacks always store copies, so later strokes
     * never alter them.
     */
    private final List<BrushStroke> items = new CopyOnWriteArrayList<>();
    /**
     * Strokes present when startDrawing ran. updateToolbar falls back to this list when the draw
     * undo stack is empty, so undoing every stroke returns to it.
     */
    private final List<BrushStroke> savedItems = new ArrayList<>();

    /**
     * Snapshots of confirmed edits. The top element is the current state, not the previous one, so
     * undo moves the top to redoStack and reloads from the new top.
     */
    private final Stack<EditSnapshot> undoStack;
    private final Stack<EditSnapshot> redoStack;

    /**
     * Drawing-mode history, with one full stroke list pushed per finished stroke. Both draw stacks
     * are emptied when drawing ends through onOk or onClose.
     */
    private final Stack<List<BrushStroke>> undoDrawStack;
    private final Stack<List<BrushStroke>> redoDrawStack;


    private boolean drawing;
    private boolean previewing;
    private boolean committed;
    /**
     * touched means a gesture moved the layer; committed means such a move was accepted with OK.
     * onClose clears touched when nothing was committed.
     */
    private boolean touched;
    private boolean edited;
    /**
     * Set only by markChanged. resetFlags reports an unchanged exit to the host while it is still
     * false.
     */
    private boolean changed;
    /**
     * Preview-only mode hides undo and redo, and stops updateToolbar and syncState from changing
     * state.
     */
    private boolean previewOnly;

    private FilterItem effect;
    private FilterConfig mask;
    private StrokeConfig brushStyle;
    private BrushStroke activeDoodle;

    private RectF cropRect = new RectF();
    /**
     * The last crop, effect, mask and path sent out, kept so that repeated values are skipped.
     */
    private RectF lastCropRect = new RectF();

    private FilterItem lastEffect;
    private FilterConfig lastMask;

    private String backgroundPath;
    private String lastPath;

    /**
     * Layer transform, copied from activeLayer by loadLayerState and written back by
     * saveLayerState. Every snapshot stores these four values.
     */
    private float offsetX;
    private float offsetY;
    private float scaleValue;
    private float angle;

    private TouchTransformer activeLayer;

    /**
     * usedFunctions keeps each function name once. stickerNames maps the host's sticker id to the
     * resource name, and both are logged on save.
     */
    private final List<String> usedFunctions = new ArrayList<>();
    private final Map<Integer, String> stickerNames = new HashMap<>();

    public EditorPresenter(EditorHost host) {
        this.host = host;
        bridge = new ImageProcessorImpl(this);

        this.undoStack = new Stack<>();
        this.redoStack = new Stack<>();
        this.undoDrawStack = new Stack<>();
        this.redoDrawStack = new Stack<>();

        bridge.openFile("Edit_Edit");
    }

    private void applyStickerBitmap() {
        // Runs the current effect and mask on the sticker source. The processor returns the result
        // as params[0], which becomes the host's sticker bitmap.
        bridge.applyFilter(
                effect,
                mask,
                host.getStickerSource(),
                params -> {
                    host.setStickerBitmap((Bitmap) params[0]);
                    return null;
                }
        );
    }

    private void resetFlags() {
        edited = false;
        drawing = false;
        previewing = false;
        previewOnly = false;

        // Ends an OK or close. A session in which markChanged was never called is reported to the
        // host, then changed is cleared for the next session.
        if (!changed) {
            host.onUnchangedExit();
        }
        changed = false;
    }

    // Re-applies crop, filters and doodles after the current state changed through undo or redo
    private void refreshPreview() {
        // Sends the crop only when nothing has been applied yet or it differs from the last
        // applied one.
        if (lastCropRect.isEmpty() || !lastCropRect.equals(cropRect)) {
            lastCropRect = cropRect;
            host.applyCropRect(cropRect);
        }

        applyLayerBitmap();
        applyStickerBitmap();

        // Records effect and mask as applied, so a following setEffect or setMask with the same
        // object is skipped.
        lastEffect = effect;
        lastMask = mask;

        host.showItems(items);
        setBackgroundPath(backgroundPath);
    }

    private void loadLayerState() {
        // The layer is enabled only while applyPending runs and its transform is read, then
        // returned to its previous enabled state.
        boolean layerEnabled = activeLayer.isEnabled();

        activeLayer.setEnabled(true);
        activeLayer.applyPending();
        offsetX = activeLayer.getTransX();
        offsetY = activeLayer.getTransY();
        scaleValue = activeLayer.getScale();
        angle = activeLayer.getRotation();
        activeLayer.setEnabled(layerEnabled);
    }

    /**
     * Besides setting button state, this reloads the working state. In drawing mode, items becomes
     * the top stroke list; otherwise every field comes from the top snapshot, or from defaults
     * when none exists. Example: with snapshots [A, B], undo moves B to redoStack and this loads
     * A.
     */
    private void updateToolbar() {
        // Preview-only mode without drawing hides both buttons and returns before any state is
        // reloaded.
        if (previewOnly && !drawing) {
            host.setUndoVisibility(View.GONE);
            host.setRedoVisibility(View.GONE);
            return;
        }

        if (drawing) {
            host.setUndoVisibility(View.VISIBLE);
            host.setRedoVisibility(View.VISIBLE);

            host.setUndoEnabled(!undoDrawStack.empty());
            host.setRedoEnabled(!redoDrawStack.empty());

            items.clear();
            if (!undoDrawStack.empty()) {
                items.addAll(undoDrawStack.lastElement());
            } else {
                items.addAll(savedItems);
            }
        } else {
            host.setUndoVisibility(View.VISIBLE);
            host.setRedoVisibility(View.VISIBLE);

            host.setUndoEnabled(!undoStack.empty());
            host.setRedoEnabled(!redoStack.empty());

            if (!undoStack.empty()) {
                EditSnapshot state = undoStack.lastElement();

                items.clear();
                items.addAll(state.getItems());
                effect = state.getEffect();
                mask = state.getMask();
                backgroundPath = state.getBackgroundPath();

                touched = state.isTouched();
                committed = state.isCommitted();
                cropRect = state.getCropRect();
                angle = state.getAngle();
                scaleValue = state.getScale();
                offsetX = state.getOffsetX();
                offsetY = state.getOffsetY();
            } else {
                // With no snapshot, strokes, filters, background and crop are reset, while the
                // layer transform fields keep their current values.
                items.clear();

                effect = null;
                backgroundPath = null;
                mask = null;

                touched = false;
                committed = false;

                cropRect = new RectF();
            }

            host.setUntouched(!touched);
        }
    }

    /**
     * Pushes restored values back to the host's controls after undo or redo, except in
     * preview-only mode.
     */
    private void syncState() {
        if (!previewOnly) {
            host.restoreBackgroundPath(backgroundPath);
            host.restoreCropRect(cropRect);
            host.restoreEffect(effect);
            host.restoreMask(mask);
        }
    }

    private void applyLayerBitmap() {
        bridge.applyFilter(
                effect,
                mask,
                host.getLayerSource(),
                params -> {
                    host.setLayerBitmap((Bitmap) params[0]);
                    return null;
                }
        );
    }

    private void saveLayerState() {
        boolean enabled = activeLayer.isEnabled();
        activeLayer.setEnabled(true);
        // The reverse of loadLayerState: writes the stored transform into the layer while it is
        // briefly enabled.
        activeLayer.setState(offsetX, offsetY, scaleValue, angle);
        activeLayer.applyPending();
        activeLayer.setEnabled(enabled);
    }

    @Override
    public void saveTo(Uri path) {
        AnalyticsSession.setBackExit(false);
        AnalyticsSession.submit();

        // Logs each function once because recordFunctionUse removes duplicates. Stickers dropped
        // through removeSticker are no longer in stickerNames and are not logged.
        for (String fn : usedFunctions) {
            AnalyticsLogger.logEvent("SaveClickEdit", "df", fn);
        }

        for (String sticker : stickerNames.values()) {
            AnalyticsLogger.logEvent("StickerSave", "df", sticker);
        }

        host.onSaved(path);
    }

    @Override
    public void resetPreview() {
        bridge.onReset();
    }

    @Override
    public void setPreviewBitmap(Bitmap bitmap) {
        bridge.saveBitmap(bitmap);
    }

    @Override
    public void setBackgroundPath(String path) {
        // Skips only a repeat of the last non-null path, so a null path is always passed to the
        // host.
        if (lastPath != null && lastPath.equals(path)) return;

        lastPath = path;
        backgroundPath = path;

        host.applyBackgroundPath(path);
    }

    @Override
    public void showError(Exception e) {
        host.showError(e);
    }

    @Override
    public void updateBitmap(Bitmap bitmap) {
        host.updateBitmap(bitmap);
        applyStickerBitmap();
    }

    @Override
    public void setCropRect(RectF cropRect) {
        // Skips a rect equal to a non-empty last one. Any other crop counts as a confirmed step: a
        // snapshot is pushed and redo history is cleared.
        if (!lastCropRect.isEmpty() && lastCropRect.equals(cropRect)) return;

        lastCropRect = cropRect;
        this.cropRect = cropRect;

        // Copies the strokes so the snapshot does not change as strokes are added later.
        List<BrushStroke> items = new ArrayList<>(this.items);
        undoStack.push(new EditSnapshot(
                backgroundPath,
                effect,
                mask,
                items,
                offsetX,
                offsetY,
                scaleValue,
                angle,
                touched,
                committed,
                cropRect)
        );

        redoStack.removeAllElements();

        host.setUndoEnabled(!undoStack.empty());
        host.setRedoEnabled(!redoStack.empty());

        host.applyCropRect(cropRect);
        host.showItems(this.items);

        setBackgroundPath(backgroundPath);
    }

    @Override
    public Context getContext() {
        return host.getActivity();
    }

    @Override
    public void setOriginalBitmap(Bitmap bitmap) {
        bridge.applyBlur(bitmap);
    }

    @Override
    public void recordFunctionUse(String function) {
        AnalyticsLogger.logEvent("FunctionClickEdit", "df", function);
        AnalyticsSession.addFunction(function);

        if (!usedFunctions.contains(function)) {
            usedFunctions.add(function);
        }
    }

    @Override
    public void setMask(FilterConfig maskConfig) {
        // Compares by identity, so an equal but distinct config still re-runs both filters, and
        // null is never skipped.
        if (lastMask != null && lastMask == maskConfig) return;

        mask = maskConfig;
        lastMask = maskConfig;

        applyLayerBitmap();
        applyStickerBitmap();
    }

    @Override
    public void startDrawing() {
        drawing = true;

        savedItems.clear();
        // Baseline for drawing-mode undo; see savedItems.
        savedItems.addAll(items);

        host.setMenuVisibility(View.GONE);
    }

    @Override
    public void resetAll() {
        drawing = false;
        previewing = false;
        edited = false;
        changed = false;
        committed = false;
        touched = false;
        previewOnly = false;

        items.clear();
        savedItems.clear();

        undoStack.clear();
        redoStack.clear();
        undoDrawStack.clear();
        redoDrawStack.clear();

        activeLayer = null;
        offsetX = offsetY = scaleValue = angle = 0;

        lastPath = backgroundPath = null;
        lastEffect = effect = null;
        lastMask = mask = null;

        brushStyle = null;
        activeDoodle = null;

        cropRect = new RectF();
        lastCropRect = new RectF();

        usedFunctions.clear();
        stickerNames.clear();
    }

    @Override
    public void markChanged() {
        changed = true;
    }

    @Override
    public void startPreview() {
        previewing = true;

        // Enables the layer and reapplies the stored transform, so the preview starts from the
        // last recorded position.
        TouchTransformer layer = activeLayer;
        if (layer != null) {
            layer.setEnabled(true);

            saveLayerState();
            host.applyTransform(layer.getTransformState());
        }
    }

    @Override
    public void setBrushStyle(StrokeConfig brushConfig) {
        this.brushStyle = brushConfig;
    }

    @Override
    public void onClose() {
        // Closing a preview writes the stored transform back and disables the layer. If OK never
        // committed a move, touched is cleared and the host is told the layer is untouched.
        if (previewing && activeLayer != null) {
            saveLayerState();
            host.applyTransform(activeLayer.getTransformState());
            activeLayer.setEnabled(false);

            if (!committed) {
                touched = false;
                host.setUntouched(true);
            }
        }

        if (drawing) {
            drawing = false;

            // Leaving drawing discards the stroke history.
            undoDrawStack.removeAllElements();
            redoDrawStack.removeAllElements();

            updateToolbar();
            host.showItems(items);

            host.setMenuVisibility(View.VISIBLE);
        }

        // Once resetFlags clears the mode flags, updateToolbar runs in normal mode and reloads
        // everything from the top snapshot. This discards strokes, filters and crops made since
        // the last confirmed step.
        resetFlags();
        updateToolbar();
    }

    @Override
    public void onOk() {
        // Copies the layer's current transform into the fields. A move counts as committed only if
        // a gesture touched the layer.
        if (previewing) {
            TouchTransformer layer = activeLayer;
            if (layer != null) {
                offsetX = layer.getTransX();
                offsetY = layer.getTransY();
                scaleValue = layer.getScale();
                angle = layer.getRotation();
                layer.setEnabled(false);

                if (touched) {
                    committed = true;
                }
            }
        }

        if (drawing) {
            undoDrawStack.removeAllElements();
            redoDrawStack.removeAllElements();

            host.setMenuVisibility(View.VISIBLE);
        }

        // Runs before the push, so the following updateToolbar is in normal mode and reloads the
        // snapshot just pushed.
        resetFlags();

        List<BrushStroke> items = new ArrayList<>(this.items);
        undoStack.push(new EditSnapshot(
                backgroundPath,
                effect,
                mask,
                items,
                offsetX,
                offsetY,
                scaleValue,
                angle,
                touched,
                committed,
                cropRect)
        );

        // A new confirmed step discards redo history.
        redoStack.removeAllElements();

        updateToolbar();
    }

    @Override
    public boolean isDrawing() {
        return drawing;
    }

    @Override
    public void markEdited() {
        edited = true;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (drawing) {
            // Divides touch coordinates by the display scale to get image coordinates. For
            // example, at scale 2 a touch at (300, 120) becomes (150, 60).
            float scale = host.getDisplayScale();

            float x = event.getX() / scale;
            float y = event.getY() / scale;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A stroke starts only when a brush style is set. MOVE and UP also require
                    // brushStyle, so a null style ignores the whole gesture.
                    if (brushStyle != null) {
                        activeDoodle = BrushStroke.BrushFactory.create(brushStyle);
                        activeDoodle.moveTo(x, y);

                        items.add(activeDoodle);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (activeDoodle != null && brushStyle != null) {
                        activeDoodle.quadTo(x, y);
                        host.showItems(items);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (activeDoodle != null && brushStyle != null) {
                        // A finished stroke pushes a copy of the whole list and clears draw redo.
                        // updateToolbar then reloads items from that copy.
                        undoDrawStack.push(new ArrayList<>(items));
                        redoDrawStack.removeAllElements();

                        updateToolbar();
                    }
                    break;
            }
        } else {
            // Outside drawing, gestures reach the layer only while it is enabled. Each event
            // copies the new transform into the fields and marks the layer touched.
            TouchTransformer layer = activeLayer;
            if (layer != null && layer.isEnabled()) {
                layer.onTouchEvent(event);

                loadLayerState();
                host.applyTransform(layer.getTransformState());

                touched = true;
                host.setUntouched(false);
            }
        }
        // Returns true for every event, whether drawing or not.
        return true;
    }

    @Override
    public void createPreviewLayer(int width, int height) {
        // Until the layer is touched, each call builds a new transformer from the host and reads
        // its initial transform. After a touch, the existing layer receives the stored transform
        // instead.
        if (!touched) {
            activeLayer = host.createTransformer(width, height);

            loadLayerState();
        } else if (activeLayer != null) {
            saveLayerState();
        }

        TouchTransformer layer = activeLayer;
        if (layer != null) {
            // The layer accepts gestures only while previewing.
            layer.setEnabled(previewing);
            host.applyTransform(layer.getTransformState());
        }
    }

    @Override
    public void enterPreview() {
        previewOnly = true;
        updateToolbar();
    }

    @Override
    public void setEffect(FilterItem effectInfo) {
        // Compares by identity, like setMask.
        if (lastEffect != null && lastEffect == effectInfo) return;

        effect = effectInfo;
        lastEffect = effectInfo;

        applyLayerBitmap();
        applyStickerBitmap();
    }

    @Override
    public void redo() {
        if (drawing) {
            // pop throws EmptyStackException on an empty stack. The buttons are enabled only while
            // their stack has elements, which keeps this from happening.
            undoDrawStack.push(redoDrawStack.pop());
        } else {
            undoStack.push(
                    redoStack.pop()
            );
        }

        updateToolbar();
        // After the fields are restored, refreshPreview reapplies crop, filters, strokes and
        // background, and syncState updates the host controls.
        refreshPreview();
        syncState();
    }

    @Override
    public void undo() {
        if (drawing) {
            // Same as redo in reverse; relies on undo being enabled only while the stack has
            // elements.
            redoDrawStack.push(undoDrawStack.pop());
        } else {
            redoStack.push(
                    undoStack.pop()
            );
        }

        updateToolbar();
        refreshPreview();
        syncState();
    }

    @Override
    public void removeSticker(int hashCode) {
        stickerNames.remove(hashCode);
    }

    @Override
    public void addSticker(ImageRes res) {
        // Null or unavailable resources are ignored.
        if (res == null || res.isUnavailable()) return;

        // Evaluated once before loading. It decides whether the download is logged and whether
        // progress is shown and later hidden.
        boolean downloaded = res.needsDownload(host.getActivity());
        if (downloaded) {
            AnalyticsLogger.logEvent("StickerDownload", "df", res.getName());
        }

        bridge.applyRes(res, new ImageRes.ImageLoadCallback() {
            @Override
            public void onLoadFailed() {
                if (downloaded) {
                    host.hideProgress();
                }
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                AnalyticsLogger.logEvent("StickerUse", "df", res.getName());

                int hashCode = host.addStickerBitmap(bitmap);
                // A result of -1 means the host did not add the sticker, so no name is recorded.
                if (hashCode != -1) {
                    stickerNames.put(hashCode, res.getName());
                }

                if (downloaded) {
                    host.hideProgress();
                    host.onStickerDownloaded();
                }
            }
        });

        if (downloaded) host.showProgress();
    }
}

/*
 * Operations the editor presenter exposes both to the host screen and to the image processor,
 * which receives the presenter in its constructor. They cover state setters, drawing and preview
 * modes, OK and close, undo and redo, touch handling, stickers and analytics.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;

import com.miribex.piceditor.editor.model.res.ImageRes;

import app.effect2.FilterItem;
import app.effect2.FilterConfig;
import app.effect2.StrokeConfig;

public interface EditorView {
    void saveTo(Uri uri);
    void resetPreview();
    void setPreviewBitmap(Bitmap bitmap);
    void setBackgroundPath(String path);
    void showError(Exception error);

    void updateBitmap(Bitmap bitmap);

    void setCropRect(RectF rect);

    Context getContext();

    void setOriginalBitmap(Bitmap bitmap);

    void recordFunctionUse(String function);

    void setMask(FilterConfig maskConfig);

    void startDrawing();

    void resetAll();

    void markChanged();

    void startPreview();

    void setBrushStyle(StrokeConfig config);

    void onClose();

    void onOk();

    boolean isDrawing();

    void markEdited();

    /**
     * Reports whether the event was consumed; the presenter returns true for all events.
     */
    boolean onTouch(MotionEvent event);

    void createPreviewLayer(int width, int height);

    void enterPreview();

    void setEffect(FilterItem effectInfo);

    void redo();

    void undo();

    void removeSticker(int hashCode);

    void addSticker(ImageRes imageRes);
}

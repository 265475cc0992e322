package app.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import java.util.List;

import app.effect2.BrushStroke;
import app.effect2.FilterConfig;
import app.effect2.FilterItem;
import app.image.TouchTransformer;

/**
 * The editor screen as EditorPresenter drives it.
 */
public interface EditorHost {
    Activity getActivity();

    Bitmap getLayerSource();

    void setLayerBitmap(Bitmap bitmap);

    Bitmap getStickerSource();

    void setStickerBitmap(Bitmap bitmap);

    /** The blurred copy of the photo, drawn behind it. */
    void updateBitmap(Bitmap bitmap);

    void applyCropRect(RectF cropRect);

    /** A ratio such as "3:4", or null for the photo's own. */
    void applyBackgroundPath(String path);

    void showItems(List<BrushStroke> items);

    void applyTransform(TouchTransformer.TransformState state);

    TouchTransformer createTransformer(int width, int height);

    float getDisplayScale();

    void setUndoVisibility(int visibility);

    void setRedoVisibility(int visibility);

    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);

    void setMenuVisibility(int visibility);

    void setUntouched(boolean untouched);

    /** Called when a tool closes; hides its panel. */
    void onUnchangedExit();

    void restoreBackgroundPath(String path);

    void restoreCropRect(RectF cropRect);

    void restoreEffect(FilterItem effect);

    void restoreMask(FilterConfig mask);

    /** Returns the sticker's id, or -1 when none was added. */
    int addStickerBitmap(Bitmap bitmap);

    void onStickerDownloaded();

    void showProgress();

    void hideProgress();

    void onSaved(Uri uri);

    void showError(Exception e);
}

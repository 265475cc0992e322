/*
 * Declares the editor's image operations: resetting, saving, blurring, opening a file, loading an
 * image resource, and applying a filter chain whose result goes to an effect spec.
 */
package app.image;

import android.graphics.Bitmap;

import com.miribex.piceditor.editor.model.res.ImageRes;

import app.spec.EffectSpec;
import app.effect2.FilterConfig;
import app.effect2.FilterItem;

public interface ImageProcessor {

    void onReset();

    void saveBitmap(Bitmap bitmap);

    void applyBlur(Bitmap bitmap);

    void openFile(String filePath);

    void applyRes(ImageRes imageRes, ImageRes.ImageLoadCallback loadCallback);

    void applyFilter(FilterItem filterItem, FilterConfig filterConfig, Bitmap background, EffectSpec effectSpec);
}

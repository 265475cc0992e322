/*
 * Base view for the photo effects. It keeps the fixed view size given at construction and, in
 * setupRes, stores the source, the mask, the effect resource and the content rect. Export, pause,
 * resume and release are empty hooks, and the video save path is an empty string, for subclasses
 * to override.
 */
package com.miribex.squarephoto.effect.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import util.bitmap.BitmapUtils;

public class EffectView extends FrameLayout {
    public final int viewWidth;
    public final int viewHeight;
    public final Context context;
    public EffectRes effectRes;
    public Bitmap maskBitmap;
    public Bitmap sourceBitmap;
    public Rect contentRect;

    public EffectView(Context context, int width, int height) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        this.context = context;
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public interface ResultCallback {
        /**
         * The subclasses shown pass true, false, the bitmap, 100 and null.
         */
        void onResult(boolean suc, boolean isCutOut, Bitmap resultBitmap, int imageQuality, String savePathWithoutExtension);
    }

    public void setupRes(EffectRes effectResItem, Bitmap bitmap, Bitmap maskBitmap, Rect contentRect) {
        this.effectRes = effectResItem;
        this.sourceBitmap = bitmap;
        this.maskBitmap = maskBitmap;
        // When no rect is given, the content rect is taken from BitmapUtils.trimTransparentBounds
        // applied to the mask.
        if (contentRect != null) {
            this.contentRect = contentRect;
        } else {
            this.contentRect = BitmapUtils.trimTransparentBounds(maskBitmap);
        }
    }

    public void exportResult(ResultCallback callback) {
    }

    public void pauseEffect() {

    }

    public void resumeEffect() {

    }

    public void releaseEffect() {

    }

    public String getVideoSavePath() {
        return "";
    }
}

package com.garnobex.ai.view;

import android.graphics.Bitmap;

/**
 * Fits the photo sent to the AI service within a pixel area: getScale gives the side factor (1
 * when the photo is within the area) and getScaledBmp applies the last one found.
 */
public class RequestToSeverTypeNormal {
    private float scale = 1f;

    public float getScale(Bitmap bitmap, Long area) {
        long pixels = (long) bitmap.getWidth() * bitmap.getHeight();
        scale = pixels > area ? (float) Math.sqrt((double) area / pixels) : 1f;
        return scale;
    }

    public Bitmap getScaledBmp(Bitmap bitmap) {
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}

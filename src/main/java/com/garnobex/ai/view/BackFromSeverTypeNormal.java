package com.garnobex.ai.view;

import android.graphics.Bitmap;

/**
 * Resizes the service's image by the scale to restore; a scale of 0 or 1 leaves it as it is.
 */
public class BackFromSeverTypeNormal extends BackFromSever {
    @Override
    public Bitmap getResultBmp(Bitmap fromServer) {
        if (fromServer == null || scaleToRestore <= 0f || scaleToRestore == 1f) {
            return fromServer;
        }
        int w = Math.max(1, Math.round(fromServer.getWidth() * scaleToRestore));
        int h = Math.max(1, Math.round(fromServer.getHeight() * scaleToRestore));
        return Bitmap.createScaledBitmap(fromServer, w, h, true);
    }
}

package com.garnobex.ai.view;

import android.graphics.Bitmap;

/**
 * Turns the image the AI service answers into the result the app shows.
 */
public abstract class BackFromSever {
    protected float scaleToRestore = 1f;

    public void setScaleToRestore(float scaleToRestore) {
        this.scaleToRestore = scaleToRestore;
    }

    public abstract Bitmap getResultBmp(Bitmap fromServer);
}

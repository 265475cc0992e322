package com.miribex.squarephoto.effect.effect.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import touch.TouchTransformer;

/**
 * TouchTransformer with hooks at the start and end of a gesture, which can be switched off while
 * the view is busy with the last one.
 */
public class BitmapTouchHelper extends TouchTransformer {
    private boolean touchEnabled = true;

    public BitmapTouchHelper(View view, Bitmap target, Bitmap src) {
        super(view, target, src);
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void onTouchStart() {
    }

    public void onTouchEnd() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchStart();
        }
        handleTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onTouchEnd();
        }
        return true;
    }
}

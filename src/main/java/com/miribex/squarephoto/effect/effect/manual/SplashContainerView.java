/*
 * Wraps a single SplashView that fills the frame and forwards the painting API to it unchanged.
 * When move mode is on, onInterceptTouchEvent takes every gesture away from the SplashView, and
 * onTouchEvent turns it into that view's translation and scale; otherwise touches go to the
 * SplashView. Pan and zoom live only in the SplashView's translation and scale properties, while
 * lastX, lastY and lastSpacing carry the previous event's reference point and finger distance from
 * one call to the next.
 */
package com.miribex.squarephoto.effect.effect.manual;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the SplashView that edits the mask. In move mode its touches pan (one finger) and zoom
 * (two fingers) the SplashView instead of painting; resetPosition puts it back.
 */
public class SplashContainerView extends FrameLayout {
    private final SplashView splashView;
    private boolean moveMode;
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public SplashContainerView(Context context) {
        this(context, null);
    }

    public SplashContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        splashView = new SplashView(context);
        addView(splashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSrcBitmap(Bitmap src, Bitmap result, int viewHeight) {
        splashView.setSrcBitmap(src, result, viewHeight);
    }

    public Bitmap getResultBitmap() {
        return splashView.getResultBitmap();
    }

    public boolean isModified() {
        return splashView.isModified();
    }

    public void setControlEnableListener(SplashView.ControlEnableListener listener) {
        splashView.setControlEnableListener(listener);
    }

    public void setPaintBrushStyle(int style) {
        splashView.setPaintBrushStyle(style);
    }

    public void setAddMode(boolean add) {
        splashView.setAddMode(add);
    }

    public void setMoveMode(boolean move) {
        moveMode = move;
    }

    public void setStrokeWidth(int width) {
        splashView.setStrokeWidth(width);
    }

    public void invalidateSplash() {
        splashView.invalidateSplash();
    }

    public void commitStroke() {
        splashView.commitStroke();
    }

    public void undo() {
        splashView.undo();
    }

    public void redo() {
        splashView.redo();
    }

    public void resetPosition() {
        // Scale 1 and translation 0 undo every pan and zoom; the controls are then told of the
        // change.
        splashView.setScaleX(1f);
        splashView.setScaleY(1f);
        splashView.setTranslationX(0f);
        splashView.setTranslationY(0f);
        splashView.notifyControls();
    }

    public void resetAll() {
        resetPosition();
        splashView.resetAll();
    }

    public void setRecyclable(boolean recyclable) {
        splashView.setRecyclable(recyclable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from the first DOWN means that in move mode the SplashView never sees any
        // part of the gesture.
        return moveMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!moveMode) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(0);
        float y = event.getY(0);
        float spacing = 0;
        // With two fingers the reference point is their midpoint and spacing is their distance;
        // with one finger spacing stays 0, which turns zoom off.
        if (event.getPointerCount() > 1) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Pans by how far the reference point moved since the last event; DOWN and
            // POINTER_DOWN only store that point, so the view does not jump when a finger lands.
            splashView.setTranslationX(splashView.getTranslationX() + x - lastX);
            splashView.setTranslationY(splashView.getTranslationY() + y - lastY);
            // Zooms only when this event and the previous one both had two fingers, by the ratio
            // of their distances: a distance going from 200 to 300 at scale 1 gives scale 1.5.
            // Using getScaleX for both axes keeps the zoom uniform.
            if (lastSpacing > 0 && spacing > 0) {
                float scale = splashView.getScaleX() * spacing / lastSpacing;
                splashView.setScaleX(scale);
                splashView.setScaleY(scale);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Takes the other of the first two pointers, the one staying down, as the new
            // reference, so the next one-finger move continues from it without a jump.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            x = event.getX(index);
            y = event.getY(index);
            // Cleared so the first one-finger move afterwards does not compare against the
            // two-finger distance.
            spacing = 0;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The controls are updated once, when the gesture ends, rather than on every move.
            splashView.notifyControls();
        }
        // Stored on every event in move mode, so each step is measured against the one before it.
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
        return true;
    }
}

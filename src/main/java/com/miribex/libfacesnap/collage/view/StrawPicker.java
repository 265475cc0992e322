package com.miribex.libfacesnap.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.obvivex.syslayerselector.widget.pointer.TouchPointView;

/**
 * Colour dropper over a view: while enabled, touching the pointer view picks the colour of the
 * target's pixel under the finger and reports it.
 */
public class StrawPicker {
    public interface StrawPickListener {
        void onStrawChanged(Boolean enable);
    }

    public interface ColorPickListener {
        void onColorPicked(int color);
    }

    private final TouchPointView pointView;
    private StrawPickListener strawListener;
    private ColorPickListener colorListener;
    private Bitmap snapshot;

    public StrawPicker(Context context, TouchPointView pointView) {
        this.pointView = pointView;
        pointView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pick(event.getX(), event.getY());
                return true;
            }
        });
    }

    public void setListeners(StrawPickListener strawListener, ColorPickListener colorListener) {
        this.strawListener = strawListener;
        this.colorListener = colorListener;
    }

    /** Takes a picture of the target as it is now, width x height, to pick colours from. */
    public void bindTarget(View target, int width, int height) {
        if (snapshot != null) {
            snapshot.recycle();
        }
        snapshot = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(snapshot));
    }

    public void setStrawEnabled(boolean enabled) {
        pointView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!enabled && snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }
        if (strawListener != null) {
            strawListener.onStrawChanged(enabled);
        }
    }

    /** Reads the colour under (x, y) of the pointer view and reports it. */
    void pick(float x, float y) {
        if (snapshot == null) {
            return;
        }
        int px = Math.max(0, Math.min(snapshot.getWidth() - 1, (int) x));
        int py = Math.max(0, Math.min(snapshot.getHeight() - 1, (int) y));
        int color = snapshot.getPixel(px, py);
        pointView.setPoint(x, y, color);
        if (colorListener != null) {
            colorListener.onColorPicked(color);
        }
    }
}

/*
 * Inflates its dialog layout into itself and starts hidden. The root's own click handler receives
 * taps that no child takes, and that is how a tap outside closes the overlay.
 */
package com.miribex.piceditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The "discard and exit?" overlay: hidden until show(); Exit calls the listener, Cancel or a tap
 * outside hides it.
 */
public class BackView extends FrameLayout {
    private View.OnClickListener backListener;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_back_dialog, this, true);
        setVisibility(GONE);
        setOnClickListener(v -> hide());
        findViewById(R.id.back_exit).setOnClickListener(v -> {
            // Hides before calling the listener, so the overlay is already gone if the listener
            // leaves the screen.
            hide();
            if (backListener != null) {
                backListener.onClick(v);
            }
        });
        findViewById(R.id.back_cancel).setOnClickListener(v -> hide());
    }

    public void setBackDialogClickListener(View.OnClickListener listener) {
        backListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

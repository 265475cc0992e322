package com.miribex.libfacesnap.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout that reports its size changes, which tell when the soft keyboard opens (it gets shorter)
 * or closes.
 */
public class KeyboardLayout extends FrameLayout {
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldh);
    }

    private OnSizeChangedListener listener;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(w, h, oldh);
        }
    }
}

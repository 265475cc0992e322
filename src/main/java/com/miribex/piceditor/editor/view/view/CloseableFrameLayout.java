package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A bottom panel of the editor: the editor animates the menu to its target heights and closes it
 * on back.
 */
public abstract class CloseableFrameLayout extends FrameLayout {

    public CloseableFrameLayout(Context context) {
        super(context);
    }

    public CloseableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloseableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height of the panel in px. */
    public abstract int getTargetHeight();

    /** Height the menu root needs while the panel is open. */
    public int getRootTargetHeight() {
        return getTargetHeight();
    }

    /** Closes the panel as the back key does. */
    public void close() {
        onClose();
    }

    public void onClose() {
    }
}

package com.miribex.libfacesnap.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container of the border options; dispose empties it.
 */
public class SquareBorderBarView extends FrameLayout {
    public SquareBorderBarView(Context context) {
        super(context);
    }

    public void dispose() {
        removeAllViews();
    }
}

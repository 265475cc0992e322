/*
 * A LinearLayout that claims every touch event reaching its own onTouchEvent, so touches its
 * children do not take stop here instead of going to views behind it.
 */
package com.miribex.libfacesnap.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TopFloorLinearLayout extends LinearLayout {

    public TopFloorLinearLayout(Context context) {
        super(context);
    }

    public TopFloorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopFloorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}

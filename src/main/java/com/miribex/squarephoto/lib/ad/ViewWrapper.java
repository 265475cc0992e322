/*
 * Exposes a view's layout-param width and height as float getter and setter pairs, the shape
 * ObjectAnimator looks up by property name, so a view's size can be animated.
 */
package com.miribex.squarephoto.lib.ad;

import android.view.View;
import android.view.ViewGroup;

public class ViewWrapper {

    private final View mTarget;

    public ViewWrapper(View target) {
        mTarget = target;
    }

    public float getHeight() {
        // Can return the negative MATCH_PARENT or WRAP_CONTENT constants, not a measured size.
        return mTarget.getLayoutParams().height;
    }

    public float getWidth() {
        return mTarget.getLayoutParams().width;
    }

    public void setHeight(float height) {
        ViewGroup.LayoutParams mParams = mTarget.getLayoutParams();
        mParams.height = (int) height;
        mTarget.setLayoutParams(mParams);
    }

    public void setWidth(float width) {
        ViewGroup.LayoutParams mParams = mTarget.getLayoutParams();
        mParams.width = (int) width;
        mTarget.setLayoutParams(mParams);
    }
}

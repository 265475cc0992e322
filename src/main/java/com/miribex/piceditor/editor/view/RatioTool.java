/*
 * Ratio tool whose RatioView is stored on the activity, so restoreBackgroundPath can reselect its
 * item; opening the tool starts the presenter's preview first.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.RatioView;

class RatioTool extends EditorActivity.ToolBase {
    final EditorActivity owner;

    RatioTool(EditorActivity owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public synchronized CloseableFrameLayout obtainView(Object... ignored) {
        owner.presenter.startPreview();
        // The arguments are dropped, since the base obtainView ignores them.
        return super.obtainView();
    }

    @Override
    CloseableFrameLayout createView() {
        owner.ratioView = new RatioView(owner);
        owner.ratioView.setOnCloseListener(new RatioListener(this));
        return owner.ratioView;
    }
}

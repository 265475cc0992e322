/*
 * Paint tool: obtainView starts drawing on the presenter before the panel is obtained, and the
 * PaintView's choices go through PaintListener.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;
import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.PaintView;

import app.effect2.StrokeConfig;

class PaintTool extends EditorActivity.ToolBase {
    final EditorActivity owner;

    PaintTool(EditorActivity owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    CloseableFrameLayout createView() {
        BaseBottomView<StrokeConfig> view = new PaintView(owner);
        view.setOnCloseListener(new PaintListener(this));
        return view;
    }

    @Override
    public synchronized CloseableFrameLayout obtainView(Object... args) {
        // Runs before showTool checks presenter.isDrawing(), which decides whether the ad banner
        // collapses.
        owner.presenter.startDrawing();
        return super.obtainView(args);
    }
}

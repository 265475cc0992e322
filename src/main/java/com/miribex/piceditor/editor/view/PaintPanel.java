/*
 * Opens the paint tool: each open first prepares painting in the presenter, and the panel itself
 * is a PaintView that reports brush changes to PaintPanelListener.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.bean.BrushParams;
import com.miribex.piceditor.editor.view.view.BaseBottomView;
import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.PaintView;

class PaintPanel extends EditorActivity.PanelTool {
    final EditorActivity editor;

    PaintPanel(EditorActivity editorActivity) {
        editorActivity.super();
        this.editor = editorActivity;
    }

    @Override
    public synchronized CloseableFrameLayout getPanel(Object... o) {
        // Called on every open, ahead of the base getPanel, whether or not that call builds a new
        // panel.
        editor.presenter.preparePaint();
        return super.getPanel(o);
    }

    @Override
    CloseableFrameLayout createPanel() {
        BaseBottomView<BrushParams> paintView = new PaintView(editor);
        paintView.setOnCloseListener(new PaintPanelListener(this));
        return paintView;
    }
}

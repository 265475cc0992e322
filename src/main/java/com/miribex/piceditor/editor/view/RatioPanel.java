/*
 * Opens the ratio tool as a RatioView, kept in editor.ratioView, after asking the presenter to
 * prepare ratio changes.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.RatioView;

class RatioPanel extends EditorActivity.PanelTool {
    final EditorActivity editor;

    RatioPanel(EditorActivity editorActivity) {
        editorActivity.super();
        this.editor = editorActivity;
    }


    @Override
    public synchronized CloseableFrameLayout getPanel(Object... params) {
        // Runs on each open.
        editor.presenter.prepareRatio();
        // The params given to getPanel are dropped, and the base version is called with none.
        return super.getPanel();
    }

    @Override
    CloseableFrameLayout createPanel() {
        editor.ratioView = new RatioView(editor);
        editor.ratioView.setOnCloseListener(new RatioPanelListener(this));
        return editor.ratioView;
    }
}

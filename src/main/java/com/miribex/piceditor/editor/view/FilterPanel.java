/*
 * Opens the filter tool, a FilterView whose tab is chosen by the first parameter before the
 * presenter prepares filtering.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.FilterView;

class FilterPanel extends EditorActivity.PanelTool {
    final EditorActivity editor;

    FilterPanel(EditorActivity editorActivity) {
        editorActivity.super();
        this.editor = editorActivity;
    }

    @Override
    public synchronized CloseableFrameLayout getPanel(Object... params) {
        if (panel == null) {
            super.getPanel(params);
        }
        if (panel instanceof FilterView) {
            ((FilterView) panel).setSelectedPosition(!"Filter".equals(params[0]) ? 1 : 0);
        }
        // Runs on every open, before the base getPanel returns the panel.
        editor.presenter.prepareFilter();
        return super.getPanel(params);
    }

    @Override
    CloseableFrameLayout createPanel() {
        editor.filterView = new FilterView(editor);
        editor.filterView.setOnCloseListener(new FilterPanelListener(this));
        return editor.filterView;
    }
}

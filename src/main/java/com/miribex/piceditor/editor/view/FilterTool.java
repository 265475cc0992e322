/*
 * One FilterView serves both the Filter and Adjust entries; obtainView picks its page from args[0]
 * and marks the edit.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.FilterView;

class FilterTool extends EditorActivity.ToolBase {
    final EditorActivity owner;

    FilterTool(EditorActivity owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public synchronized CloseableFrameLayout obtainView(Object... args) {
        // Makes sure the view exists so the page can be set even on first open. "Filter" selects
        // page 0, and anything else, such as "Adjust", selects page 1. The final super call finds
        // the view cached and only makes it activeTool.
        if (view == null) {
            super.obtainView(args);
        }
        if (view instanceof FilterView) {
            ((FilterView) view).setSelectedPosition("Filter".equals(args[0]) ? 0 : 1);
        }

        owner.presenter.markEdited();
        return super.obtainView(args);
    }

    @Override
    CloseableFrameLayout createView() {
        owner.filterView = new FilterView(owner);
        owner.filterView.setOnCloseListener(new FilterListener(this));
        return owner.filterView;
    }
}

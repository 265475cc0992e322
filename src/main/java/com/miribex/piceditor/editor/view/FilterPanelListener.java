/*
 * Maps FilterView events onto the presenter: cancel and OK go to onCancel and onOk, and each
 * selected FilterItem is applied as a filter right away.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.bean.FilterItem;
import com.miribex.piceditor.editor.view.view.BaseBottomView;

class FilterPanelListener implements BaseBottomView.OnCloseListener<FilterItem> {
    final FilterPanel panel;

    FilterPanelListener(FilterPanel filterPanel) {
        this.panel = filterPanel;
    }

    @Override
    public void onCancel() {
        panel.editor.presenter.onCancel();
    }

    @Override
    public void onItemSelected(FilterItem text) {
        panel.editor.presenter.applyFilter(text);
    }

    @Override
    public void onItemReselected(FilterItem text) {
    }

    @Override
    public void onOk() {
        panel.editor.presenter.onOk();
    }
}

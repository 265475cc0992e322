/*
 * Routes the filter panel's events to the presenter: a selected FilterItem is applied with
 * setEffect, and close or OK end the tool through presenter.onClose or presenter.onOk.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;

import app.effect2.FilterItem;

class FilterListener implements BaseBottomView.OnCloseListener {
    private final FilterTool tool;

    FilterListener(FilterTool tool) {

        this.tool = tool;
    }

    @Override
    public void onItemSelected(Object item) {
        // Items are assumed to be FilterItem; any other type throws ClassCastException.
        applyFilter((FilterItem) item);
    }

    @Override
    public void onItemPreview(Object item) {
        previewFilter((FilterItem) item);
    }

    @Override
    public void onClose() {
        tool.owner.presenter.onClose();
    }

    @Override
    public void onOk() {
        tool.owner.presenter.onOk();
    }

    public void applyFilter(FilterItem s) {
        tool.owner.presenter.setEffect(s);
    }

    public void previewFilter(FilterItem item) {

    }
}

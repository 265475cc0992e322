/*
 * Routes the paint panel's events to the presenter: a selected StrokeConfig becomes the brush
 * style through setBrushStyle, and close or OK end drawing through presenter.onClose or
 * presenter.onOk.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;

import app.effect2.StrokeConfig;

class PaintListener implements BaseBottomView.OnCloseListener {
    private final PaintTool tool;

    PaintListener(PaintTool tool) {

        this.tool = tool;
    }

    @Override
    public void onItemSelected(Object item) {
        // Items are assumed to be StrokeConfig; any other type throws ClassCastException.
        applyStroke((StrokeConfig) item);
    }

    @Override
    public void onItemPreview(Object item) {
        previewStroke((StrokeConfig) item);
    }

    @Override
    public void onClose() {
        tool.owner.presenter.onClose();
    }

    @Override
    public void onOk() {
        tool.owner.presenter.onOk();
    }

    public void applyStroke(StrokeConfig style) {
        tool.owner.presenter.setBrushStyle(style);
    }

    public void previewStroke(StrokeConfig style) {
        // ignore
    }
}

/*
 * Routes the ratio panel's events to the presenter: a selected ratio string is passed to
 * setBackgroundPath, and close or OK end the tool through presenter.onClose or presenter.onOk.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;

class RatioListener implements BaseBottomView.OnCloseListener {
    private final RatioTool tool;

    RatioListener(RatioTool tool) {

        this.tool = tool;
    }

    @Override
    public void onItemSelected(Object item) {
        // Items are assumed to be String; any other type throws ClassCastException.
        applyRatio((String) item);
    }

    @Override
    public void onItemPreview(Object item) {
        previewRatio((String) item);
    }

    @Override
    public void onClose() {
        tool.owner.presenter.onClose();
    }

    @Override
    public void onOk() {
        tool.owner.presenter.onOk();
    }

    public void applyRatio(String s) {
        tool.owner.presenter.setBackgroundPath(s);
    }

    public void previewRatio(String s) {
        // ignore
    }
}

/*
 * Routes the effect panel's events to the presenter: a selected FilterConfig becomes the mask
 * through setMask, and close or OK end the tool through presenter.onClose or presenter.onOk.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;

import app.effect2.FilterConfig;

class EffectListener implements BaseBottomView.OnCloseListener {
    private final EffectTool tool;

    EffectListener(EffectTool tool) {

        this.tool = tool;
    }

    @Override
    public void onItemSelected(Object item) {
        // Items are assumed to be FilterConfig; any other type throws ClassCastException.
        applyEffect((FilterConfig) item);
    }

    @Override
    public void onItemPreview(Object item) {
        previewEffect((FilterConfig) item);
    }

    @Override
    public void onClose() {
        tool.owner.presenter.onClose();
    }

    @Override
    public void onOk() {
        tool.owner.presenter.onOk();
    }

    public void applyEffect(FilterConfig smallIcon) {
        tool.owner.presenter.setMask(smallIcon);
    }

    public void previewEffect(FilterConfig filterConfig) {

    }
}

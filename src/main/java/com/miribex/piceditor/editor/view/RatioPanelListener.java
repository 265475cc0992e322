/*
 * Maps RatioView events to the presenter: cancel to onCancel, OK to onOk, and a picked ratio
 * string to changeRatio.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;

class RatioPanelListener implements BaseBottomView.OnCloseListener<String> {
    final RatioPanel panel;

    RatioPanelListener(RatioPanel ratioPanel) {
        this.panel = ratioPanel;
    }

    @Override
    public void onCancel() {
        panel.editor.presenter.onCancel();
    }

    @Override
    public void onItemSelected(String text) {
        // Here the ratio goes to the presenter, not to the crop image view.
        panel.editor.presenter.changeRatio(text);
    }

    @Override
    public void onItemReselected(String text) {
    }

    @Override
    public void onOk() {
        panel.editor.presenter.onOk();
    }
}

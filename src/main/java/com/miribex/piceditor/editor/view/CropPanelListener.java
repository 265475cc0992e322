/*
 * Forwards CropView events: a chosen ratio string goes to the crop image view, and cancel and OK
 * both restore the editor views.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;

class CropPanelListener implements BaseBottomView.OnCloseListener<String> {
    final CropPanel panel;

    CropPanelListener(CropPanel cropPanel) {
        this.panel = cropPanel;
    }

    @Override
    public void onCancel() {
        panel.restoreEditor();
    }

    @Override
    public void onItemSelected(String text) {
        panel.editor.cropImageView.setCropRatio(text);
    }

    @Override
    public void onItemReselected(String text) {
    }

    @Override
    public void onOk() {
        panel.restoreEditor();

        // The frame rect is read after restoreEditor has hidden the crop view, then passed to
        // applyCrop.
        panel.editor.presenter.applyCrop(panel.editor.cropImageView.getFrameRect());
    }
}

/*
 * Forwards StickerView events: onClose2 cancels through the presenter, and each chosen ImageRes is
 * added as a sticker.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.res.ImageRes;
import com.miribex.piceditor.editor.view.view.StickerView;

class StickerPanelListener implements StickerView.StickerListener {
    final StickerPanel panel;

    StickerPanelListener(StickerPanel stickerPanel) {
        this.panel = stickerPanel;
    }

    @Override
    public void onClose2() {
        // There is no OK path here, so closing always cancels.
        panel.editor.presenter.onCancel();
    }

    @Override
    public void onResSelected(ImageRes imageRes) {
        panel.editor.presenter.addStickerRes(imageRes);
    }
}

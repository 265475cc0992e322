/*
 * Forwards a sticker chosen in the sticker panel to presenter.addSticker, and the panel's close to
 * presenter.onClose.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.res.ImageRes;
import com.miribex.piceditor.editor.view.view.StickerView;

class StickerListener implements StickerView.StickerViewListener {
    private final StickerTool tool;

    StickerListener(StickerTool tool) {

        this.tool = tool;
    }

    @Override
    public void onStickerSelected(ImageRes imageRes) {
        tool.owner.presenter.addSticker(imageRes);
    }

    @Override
    public void onClose() {
        tool.owner.presenter.onClose();
    }
}

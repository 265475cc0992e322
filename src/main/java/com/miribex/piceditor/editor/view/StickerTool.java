/*
 * Sticker tool that builds its StickerView once with the groups StickerManager already holds; the
 * activity keeps the view so that EventBus results and finished downloads can refresh it later.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.StickerManager;
import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.StickerView;

class StickerTool extends EditorActivity.ToolBase {
    final EditorActivity owner;

    StickerTool(EditorActivity owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    CloseableFrameLayout createView() {
        owner.stickerView = new StickerView(owner);
        owner.stickerView.setOnCloseListener(new StickerListener(this));
        owner.stickerView.setData(StickerManager.getInstance().getGroups());
        return owner.stickerView;
    }
}

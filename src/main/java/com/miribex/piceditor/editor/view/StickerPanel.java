/*
 * Builds the sticker tool: a StickerView kept in editor.stickerView, wired to StickerPanelListener
 * and filled with sticker groups from the StickerDataManager singleton.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.StickerDataManager;
import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.StickerView;

class StickerPanel extends EditorActivity.PanelTool {
    final EditorActivity editor;

    StickerPanel(EditorActivity editorActivity) {
        editorActivity.super();
        this.editor = editorActivity;
    }

    @Override
    CloseableFrameLayout createPanel() {
        editor.stickerView = new StickerView(editor);
        editor.stickerView.setOnCloseListener(new StickerPanelListener(this));
        // Groups are read from the manager when the view is created and set once for each created
        // view.
        editor.stickerView.setData(StickerDataManager.getInstance().getStickerGroups());
        return editor.stickerView;
    }
}

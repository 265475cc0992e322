/*
 * Builds the effect tool panel as an EffectBar whose events go to EffectPanelListener.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.effect.EffectBar;

class EffectPanel extends EditorActivity.PanelTool {
    final EditorActivity editor;

    EffectPanel(EditorActivity editorActivity) {
        editorActivity.super();
        this.editor = editorActivity;
    }

    @Override
    CloseableFrameLayout createPanel() {
        // Kept in editor.effectBar as well as returned, and each call here replaces that field
        // with a new bar.
        editor.effectBar = new EffectBar(editor);
        editor.effectBar.setOnCloseListener(new EffectPanelListener(this));
        return editor.effectBar;
    }
}

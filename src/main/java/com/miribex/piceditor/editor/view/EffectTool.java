/*
 * Effect tool whose panel is an EffectBar stored on the activity, so that restoreMask and the
 * EventBus handlers can reach it; its listener sends choices to the presenter.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.effect.EffectBar;

class EffectTool extends EditorActivity.ToolBase {
    final EditorActivity owner;

    EffectTool(EditorActivity owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    CloseableFrameLayout createView() {
        owner.effectBar = new EffectBar(owner);
        owner.effectBar.setOnCloseListener(new EffectListener(this));
        return owner.effectBar;
    }
}

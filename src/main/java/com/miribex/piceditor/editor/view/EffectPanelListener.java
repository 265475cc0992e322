/*
 * Maps EffectBar events onto the presenter: cancel and OK go to its onCancel and onOk, and each
 * selected BottomItem is applied as an effect at once.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.bean.BottomItem;
import com.miribex.piceditor.editor.view.view.BaseBottomView;

class EffectPanelListener implements BaseBottomView.OnCloseListener<BottomItem> {
    final EffectPanel panel;

    EffectPanelListener(EffectPanel effectPanel) {
        this.panel = effectPanel;
    }

    @Override
    public void onCancel() {
        panel.editor.presenter.onCancel();
    }

    @Override
    public void onItemSelected(BottomItem text) {
        panel.editor.presenter.applyEffect(text);
    }

    @Override
    public void onItemReselected(BottomItem text) {
    }

    @Override
    public void onOk() {
        panel.editor.presenter.onOk();
    }
}

/*
 * Maps PaintView events onto the presenter: cancel and OK go to onCancel and onOk, and each chosen
 * BrushParams value becomes the current brush.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.model.bean.BrushParams;
import com.miribex.piceditor.editor.view.view.BaseBottomView;

class PaintPanelListener implements BaseBottomView.OnCloseListener<BrushParams> {
    final PaintPanel panel;

    PaintPanelListener(PaintPanel paintPanel) {
        this.panel = paintPanel;
    }

    @Override
    public void onCancel() {
        panel.editor.presenter.onCancel();
    }

    @Override
    public void onItemSelected(BrushParams text) {
        // Selection only sets the brush settings; nothing is drawn here.
        panel.editor.presenter.setBrushParams(text);
    }

    @Override
    public void onItemReselected(BrushParams text) {
    }

    @Override
    public void onOk() {
        panel.editor.presenter.onOk();
    }
}

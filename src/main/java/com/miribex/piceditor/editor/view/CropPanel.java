/*
 * Switches the editor into cropping: getPanel hides the content view behind the crop image view,
 * and the CropView's listener later calls restoreEditor to swap them back.
 */
package com.miribex.piceditor.editor.view;

import android.view.View;

import com.miribex.piceditor.editor.view.view.BaseBottomView;
import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.CropView;

class CropPanel extends EditorActivity.PanelTool {
    final EditorActivity editor;

    CropPanel(EditorActivity editor) {
        editor.super();
        this.editor = editor;
    }

    /**
     * Undoes showCropView, then calls presenter.onCancel; the listener uses this for both cancel
     * and OK.
     */
    final void restoreEditor() {
        editor.cropImageView.setVisibility(View.GONE);
        editor.contentView.setVisibility(View.VISIBLE);

        editor.presenter.onCancel();
    }

    private void showCropView() {
        editor.cropImageView.setVisibility(View.VISIBLE);
        editor.contentView.setVisibility(View.GONE);
    }

    @Override
    public synchronized CloseableFrameLayout getPanel(Object... params) {
        showCropView();
        // The params given here are not passed on to the base panel.
        return super.getPanel();
    }


    @Override
    CloseableFrameLayout createPanel() {
        BaseBottomView<String> cropView = new CropView(editor);
        cropView.setOnCloseListener(new CropPanelListener(this));
        return cropView;
    }


}

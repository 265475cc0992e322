/*
 * Crop tool that swaps the editor's content area for the crop view while its panel is open, and
 * swaps them back on close. Opening happens in obtainView, before the shared showTool path runs;
 * closing also tells the presenter that the tool has ended.
 */
package com.miribex.piceditor.editor.view;

import android.view.View;

import com.miribex.piceditor.editor.view.view.BaseBottomView;
import com.miribex.piceditor.editor.view.view.CloseableFrameLayout;
import com.miribex.piceditor.editor.view.view.CropView;

class CropTool extends EditorActivity.ToolBase {
    final EditorActivity owner;

    CropTool(EditorActivity owner) {
        owner.super();
        this.owner = owner;
    }

    final void closeCrop() {

        owner.cropView.setVisibility(View.GONE);
        owner.contentView.setVisibility(View.VISIBLE);
        owner.presenter.onClose();
    }

    private void openCrop() {
        owner.cropView.setVisibility(View.VISIBLE);
        owner.contentView.setVisibility(View.GONE);
    }

    @Override
    public synchronized CloseableFrameLayout obtainView(Object... ignored) {
        openCrop();
        // No arguments are passed up, since the base obtainView ignores them.
        return super.obtainView();
    }

    @Override
    CloseableFrameLayout createView() {
        BaseBottomView<String> view = new CropView(owner);
        view.setOnCloseListener(new CropListener(this));
        return view;
    }
}

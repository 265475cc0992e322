/*
 * Passes the crop panel's events to the editor: a picked item is a ratio string given to the crop
 * view, and OK leaves crop mode and gives the presenter the crop view's frame rectangle.
 */
package com.miribex.piceditor.editor.view;

import com.miribex.piceditor.editor.view.view.BaseBottomView;

class CropListener implements BaseBottomView.OnCloseListener {
    private final CropTool tool;

    CropListener(CropTool tool) {

        this.tool = tool;
    }

    @Override
    public void onItemSelected(Object item) {
        applyCrop((String) item);
    }

    @Override
    public void onItemPreview(Object item) {
        previewCrop((String) item);
    }

    @Override
    public void onClose() {
        tool.closeCrop();
    }

    @Override
    public void onOk() {
        // closeCrop runs first, so presenter.onClose is called before setCropRect.
        tool.closeCrop();
        tool.owner.presenter.setCropRect(tool.owner.cropView.getFrameRect());
    }

    public void applyCrop(String s) {
        tool.owner.cropView.setCropRatio(s);
    }

    public void previewCrop(String s) {
        // ignore
    }
}

/*
 * Wraps GPUImage's filter group in the library's filter type, and forwards init, size changes,
 * drawing and destruction to it.
 */
package org.obvivex.lib.filter.gpu.father;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

/**
 * Several filters applied one after the other, usable wherever one library filter is taken
 * (the drawing is handed to GPUImage's filter group).
 */
public class GPUFilterGroup extends GPUImageFilter {
    private final GPUImageFilterGroup group;

    public GPUFilterGroup(List<? extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters) {
        // The list is copied, so later changes to the caller's list do not reach the group.
        group = new GPUImageFilterGroup(new ArrayList<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter>(filters));
    }

    public List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> getFilters() {
        return group.getFilters();
    }

    @Override
    public void onInit() {
        super.onInit();
        // Initialises the group and its filters unless that was already done.
        group.ifNeedInit();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        group.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The group draws the whole chain, so this filter's own program is not used for drawing.
        group.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        // The group is torn down first, then this filter's own program.
        group.destroy();
        super.onDestroy();
    }
}

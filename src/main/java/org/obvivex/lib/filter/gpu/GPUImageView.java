package org.obvivex.lib.filter.gpu;

import android.content.Context;
import android.util.AttributeSet;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

/**
 * GPUImage's view that shows a bitmap through a filter; its filter is one of the library's filters.
 */
public class GPUImageView extends jp.co.cyberagent.android.gpuimage.GPUImageView {
    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GPUImageFilter getFilter() {
        return (GPUImageFilter) super.getFilter();
    }
}

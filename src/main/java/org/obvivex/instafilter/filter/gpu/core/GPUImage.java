package org.obvivex.instafilter.filter.gpu.core;

import android.content.Context;

/**
 * The library's off-screen GPU filter runner: GPUImage (a filter applied to a bitmap).
 */
public class GPUImage extends jp.co.cyberagent.android.gpuimage.GPUImage {

    public GPUImage(Context context) {
        super(context);
    }
}

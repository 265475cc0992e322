package gpufilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

/**
 * Gaussian blur on the GPU; the blur size spreads the samples (1 is GPUImage's default).
 */
public class BlurFilter extends GPUImageGaussianBlurFilter {

    public BlurFilter(float blurSize) {
        super(blurSize);
    }
}

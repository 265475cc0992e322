package org.obvivex.instafilter.filter.gpu.father;

import android.opengl.GLES20;

/**
 * Base of the library's GPU filters, over GPUImage's filter. setMix sets the filter's strength;
 * a fragment shader that declares "uniform lowp float mixturePercent" receives it.
 */
public class GPUImageFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {
    private float mix = 1.0f;
    private int mixLocation = -1;

    public GPUImageFilter() {
        super();
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        mixLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setMix(mix);
    }

    public void setMix(float mix) {
        this.mix = mix;
        if (mixLocation >= 0) {
            setFloat(mixLocation, mix);
        }
    }

    public float getMix() {
        return mix;
    }
}

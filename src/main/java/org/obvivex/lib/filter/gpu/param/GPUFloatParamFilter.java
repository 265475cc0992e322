/*
 * Holds the parameter in Java until the GL program exists, then pushes it to the shader after init
 * and on each later setParam.
 */
package org.obvivex.lib.filter.gpu.param;

import android.opengl.GLES20;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

/**
 * A filter with one float parameter: the value is added to each colour channel (0 leaves the
 * picture as it is).
 */
public class GPUFloatParamFilter extends GPUImageFilter {
    /**
     * With param 0.2, a red of 0.9 gives 1.1 and is clamped to 1.0. With -0.2, a red of 0.1
     * becomes 0.0.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float param;\n"
            + "void main() {\n"
            + "  lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  gl_FragColor = vec4(clamp(color.rgb + vec3(param), 0.0, 1.0), color.a);\n"
            + "}";
    private float param;
    /**
     * Stays -1 until onInit finds the uniform, so a setParam before that only stores the value.
     */
    private int paramLocation = -1;

    public GPUFloatParamFilter(float param) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        this.param = param;
    }

    @Override
    public void onInit() {
        super.onInit();
        paramLocation = GLES20.glGetUniformLocation(getProgram(), "param");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Uploads a value that was stored before the program existed.
        setParam(param);
    }

    public void setParam(float value) {
        param = value;
        if (paramLocation >= 0) {
            setFloat(paramLocation, value);
        }
    }
}

/*
 * Runs a GPUImage fragment shader that adds one fixed offset to red, green and blue and leaves
 * alpha as it is. With 0 the image is unchanged, a positive value lightens every pixel by the same
 * amount, and a negative value darkens it.
 */
package app.brightness;

import android.opengl.GLES20;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

/**
 * Adds a brightness offset (-1..1) to every colour channel.
 */
public class BrightnessFilter extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float brightness;\n"
            + "void main() {\n"
            + "  lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  gl_FragColor = vec4(color.rgb + vec3(brightness), color.a);\n"
            + "}";
    private final float brightness;

    public BrightnessFilter(float brightness) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        this.brightness = brightness;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A uniform's location exists only after the program is linked, so the value is pushed
        // here, after super.onInitialized, and not in the constructor.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "brightness"), brightness);
    }
}

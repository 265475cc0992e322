/*
 * The fragment shader blends each pixel toward vignetteColor by smoothstep of its distance from
 * vignetteCenter, keeping alpha. The fields hold the current settings so onInitialized can upload
 * them once the program and its uniform locations exist; each setter both stores its value and
 * pushes it to its uniform.
 */
package app.vignette;

import android.graphics.PointF;
import android.opengl.GLES20;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

/**
 * Darkens the edges toward a colour: no change inside start (distance from the centre in texture
 * units), full colour beyond end.
 */
public class VignetteFilter extends GPUImageFilter {
    /**
     * With the defaults start 0.3 and end 0.75, a pixel 0.525 from the centre gets amount 0.5,
     * half colour; a corner, about 0.707 from (0.5, 0.5), gets about 0.97.
     */
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp vec2 vignetteCenter;\n"
            + "uniform lowp vec3 vignetteColor;\n"
            + "uniform highp float vignetteStart;\n"
            + "uniform highp float vignetteEnd;\n"
            + "void main() {\n"
            + "  lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  lowp float d = distance(textureCoordinate, vignetteCenter);\n"
            + "  lowp float amount = smoothstep(vignetteStart, vignetteEnd, d);\n"
            + "  gl_FragColor = vec4(mix(color.rgb, vignetteColor, amount), color.a);\n"
            + "}";
    private PointF center = new PointF(0.5f, 0.5f);
    /**
     * Red, green and blue in the order the vec3 uniform reads them; setColor needs an array of
     * three elements.
     */
    private float[] color = new float[]{0f, 0f, 0f};
    private float start = 0.3f;
    private float end = 0.75f;
    /**
     * -1 until onInitialized looks the locations up from the linked program.
     */
    private int centerLocation = -1;
    private int colorLocation = -1;
    private int startLocation = -1;
    private int endLocation = -1;

    public VignetteFilter() {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }

    public void setCenter(PointF center) {
        this.center = center;
        setFloatVec2(centerLocation, new float[]{center.x, center.y});
    }

    public void setColor(float[] color) {
        this.color = color;
        setFloatVec3(colorLocation, color);
    }

    public void setStart(float start) {
        this.start = start;
        setFloat(startLocation, start);
    }

    public void setEnd(float end) {
        this.end = end;
        setFloat(endLocation, end);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteColor");
        startLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
        endLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
        // Sends the values set before initialization, when the locations were still -1.
        setFloatVec2(centerLocation, new float[]{center.x, center.y});
        setFloatVec3(colorLocation, color);
        setFloat(startLocation, start);
        setFloat(endLocation, end);
    }
}

package common.lib.core.feature.video.effect.filter;

import org.obvivex.lib.filter.gpu.father.BaseGpuFilter;

/**
 * Lays an effect video over a still frame: the frame (setBitmap) is the base, and the video
 * (the filter's input) is screen-blended onto it, so its dark parts leave the frame showing.
 */
public class VideoEffectFilter extends BaseGpuFilter {
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main() {\n"
            + "  lowp vec4 video = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  lowp vec4 frame = texture2D(inputImageTexture2, textureCoordinate);\n"
            + "  gl_FragColor = vec4(1.0 - (1.0 - frame.rgb) * (1.0 - video.rgb), 1.0);\n"
            + "}";

    public VideoEffectFilter() {
        super(FRAGMENT_SHADER);
    }
}

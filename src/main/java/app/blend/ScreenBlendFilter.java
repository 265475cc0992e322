/*
 * Defines a two-input GPU filter whose fragment shader combines an external OES texture (the first
 * input) with an ordinary 2D texture (the second) using the screen blend formula, producing an
 * opaque result.
 */
package app.blend;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class ScreenBlendFilter extends GPUImageTwoInputFilter {
    public ScreenBlendFilter() {
        // Each channel is 1 - (1 - a) * (1 - b), so the output is never darker than either input;
        // for example a = 0.5 and b = 0.5 give 0.75. Alpha is fixed at 1.0, so any transparency in
        // either input is discarded.
        super("#extension GL_OES_EGL_image_external : require\n" +
                "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                "precision highp float;\n" +
                "#else\n" +
                "precision mediump float;\n" +
                "#endif\n" +
                "\n" +
                "uniform float mixturePercent;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 texture1Color=texture2D(inputImageTexture,textureCoordinate);\n" +
                "    vec4 texture2Color=texture2D(inputImageTexture2,textureCoordinate2);\n" +
                "\n" +
                "    float r=1.0-(1.0-texture1Color.r)*(1.0-texture2Color.r);\n" +
                "    float g=1.0-(1.0-texture1Color.g)*(1.0-texture2Color.g);\n" +
                "    float b=1.0-(1.0-texture1Color.b)*(1.0-texture2Color.b);\n" +
                "\n" +
                "    gl_FragColor=vec4(r,g,b,1.0);\n" +
                "}\n");
    }
}

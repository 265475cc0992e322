/*
 * Turns a filter preset into a GPUImageFilter and renders bitmaps through such a filter off
 * screen. A colour preset is first built as an android ColorMatrix. ColorMatrixFilter then
 * converts it into a 4x4 matrix and an offset vector for a small shader. BLEND_SCREEN uses a
 * two-texture shader fed with a bitmap, and any other type gets the pass-through GPUImageFilter.
 * The synchronous applyFilter draws the source into a PixelBuffer of the same size and reads the
 * result back. The callback form runs that on a new thread and posts the bitmap to the main
 * looper.
 */
package app.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;
import org.obvivex.lib.filter.gpu.father.BaseGpuFilter;

import callback.BitmapCallback;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Builds the GPU filter of each preset (a colour matrix, or a screen blend with a bitmap) and
 * renders a bitmap through a filter off screen. Where OpenGL is not available (as under
 * Robolectric) rendering gives back the source bitmap unchanged.
 */
public final class FilterFactory {
    /**
     * The colour is multiplied by the matrix, the offset is added, and the result is clamped to
     * 0..1. The shader then mixes from the original toward that result by mixturePercent, where 0
     * keeps the original and 1 gives the full effect. Alpha always stays the source's.
     */
    private static final String COLOR_MATRIX_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp mat4 colorMatrix;\n"
            + "uniform lowp vec4 colorOffset;\n"
            + "uniform lowp float mixturePercent;\n"
            + "void main() {\n"
            + "  lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  lowp vec4 result = clamp(colorMatrix * color + colorOffset, 0.0, 1.0);\n"
            + "  gl_FragColor = vec4(mix(color.rgb, result.rgb, mixturePercent), color.a);\n"
            + "}";
    /**
     * Screen blend is 1 - (1 - base)(1 - overlay), which can only lighten: base 0.5 with overlay
     * 0.5 gives 0.75. The overlay is read at the same texture coordinates, so it stretches over
     * the whole image.
     */
    private static final String SCREEN_BLEND_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform lowp float mixturePercent;\n"
            + "void main() {\n"
            + "  lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate);\n"
            + "  lowp vec4 screen = vec4(1.0) - (vec4(1.0) - base) * (vec4(1.0) - overlay);\n"
            + "  gl_FragColor = vec4(mix(base.rgb, screen.rgb, mixturePercent), base.a);\n"
            + "}";

    private FilterFactory() {
    }

    /** The colour matrix of a preset, or null for NOFILTER and the blend types. */
    public static ColorMatrix presetMatrix(GPUFilterType type) {
        ColorMatrix m = new ColorMatrix();
        // type must be non-null, because switching on a null enum throws NullPointerException;
        // createFilter checks for null before calling.
        switch (type) {
            case DAT_HEIBAI:
                m.setSaturation(0f);
                return m;
            case CHARMES:
                m.setSaturation(0f);
                // postConcat applies its argument after the current matrix, so the grey value is
                // computed first and then stretched around mid grey.
                m.postConcat(contrast(1.3f));
                return m;
            case HUDSON:
                // setScale multiplies each channel separately: here blue is raised by 15%, red is
                // cut by 10%, and alpha is kept.
                m.setScale(0.9f, 1.0f, 1.15f, 1f);
                return m;
            case LOFI:
                m.setSaturation(1.4f);
                m.postConcat(contrast(1.2f));
                return m;
            case AMARO:
                m.setScale(1.1f, 1.05f, 1.0f, 1f);
                m.postConcat(contrast(0.9f));
                return m;
            case BRANNAN:
                m.setSaturation(0.6f);
                m.postConcat(contrast(1.2f));
                m.postConcat(scale(1.05f, 1.0f, 0.85f));
                return m;
            case KELVIN:
                m.setScale(1.2f, 1.0f, 0.75f, 1f);
                return m;
            case ABAO:
                m.setScale(1.1f, 0.95f, 1.05f, 1f);
                return m;
            case RIXI:
                // set replaces the identity with the contrast matrix, and the equal channel gains
                // of 1.05 are applied after the contrast.
                m.set(contrast(0.85f));
                m.postConcat(scale(1.05f, 1.05f, 1.05f));
                return m;
            case Y1970:
                m.setSaturation(0.3f);
                m.postConcat(scale(1.1f, 0.95f, 0.7f));
                return m;
            case TOASTER:
                m.setScale(1.15f, 0.95f, 0.8f, 1f);
                m.postConcat(contrast(1.1f));
                return m;
            case HEFE:
                m.setSaturation(1.3f);
                m.postConcat(scale(1.05f, 1.0f, 0.9f));
                return m;
            case XPRO2:
                m.setScale(1.05f, 1.1f, 0.8f, 1f);
                m.postConcat(contrast(1.2f));
                return m;
            case DAT_WEIMEI:
                m.setSaturation(0.85f);
                m.postConcat(scale(1.08f, 1.0f, 0.95f));
                return m;
            case DAT_FENNEN:
                m.setScale(1.1f, 0.98f, 1.04f, 1f);
                return m;
            case DAT_QINGXIN:
                m.setScale(0.95f, 1.05f, 1.1f, 1f);
                return m;
            case DAT_LOMO:
                m.setSaturation(1.5f);
                m.postConcat(contrast(1.25f));
                return m;
            case DAT_LANDIAO:
                m.setScale(0.85f, 0.95f, 1.2f, 1f);
                return m;
            case DAT_XIAOZHEN:
                m.setSaturation(0.8f);
                m.postConcat(scale(1.05f, 1.08f, 1.05f));
                return m;
            default:
                return null;
        }
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(r, g, b, 1f);
        return m;
    }

    /** Contrast around mid grey: c * (x - 0.5) + 0.5. */
    private static ColorMatrix contrast(float c) {
        // For example, c = 1.2 gives an offset of 127.5 × (1 - 1.2) = -25.5, so 127.5 stays at
        // 127.5 and 255 maps to 280.5, which the shader later clamps. With c = 1 the offset is 0
        // and the matrix is the identity.
        float offset = 127.5f * (1f - c);
        return new ColorMatrix(new float[]{c, 0, 0, 0, offset, 0, c, 0, 0, offset, 0, 0, c, 0, offset, 0, 0, 0, 1, 0});
    }

    public static GPUImageFilter createFilter(Context context, GPUFilterType type) {
        ColorMatrix matrix = type == null ? null : presetMatrix(type);
        // A null type, or one with no matrix, falls back to the plain GPUImageFilter, which draws
        // the image unchanged.
        return matrix == null ? new GPUImageFilter() : new ColorMatrixFilter(matrix);
    }

    /** BLEND_SCREEN lays the bitmap over the image in screen mode; other types ignore it. */
    public static GPUImageFilter createFilterWithBitmap(Context context, GPUFilterType type, Bitmap bitmap) {
        if (type == GPUFilterType.BLEND_SCREEN) {
            BaseGpuFilter filter = new BaseGpuFilter(SCREEN_BLEND_SHADER);
            filter.setBitmap(bitmap);
            return filter;
        }
        return createFilter(context, type);
    }

    /** Renders the bitmap through the filter at the bitmap's size. */
    public static Bitmap applyFilter(Bitmap source, GPUImageFilter filter) {
        PixelBuffer buffer = null;
        try {
            GPUImageRenderer renderer = new GPUImageRenderer(filter);
            // Flips vertically, which makes up for GL's bottom-left origin when the pixels are
            // read back into the bitmap.
            renderer.setRotation(Rotation.NORMAL, false, true);
            buffer = new PixelBuffer(source.getWidth(), source.getHeight());
            buffer.setRenderer(renderer);
            renderer.setImageBitmap(source, false);
            // getBitmap draws a frame and reads it back. The filter and the image texture are
            // released only when this succeeds, while the finally block releases the buffer on
            // every path.
            Bitmap result = buffer.getBitmap();
            filter.destroy();
            renderer.deleteImage();
            return result;
        } catch (Throwable noGl) {
            // Any failure, including having no GL context under tests, returns a mutable ARGB_8888
            // copy and never the source itself, so callers can always change the result.
            return source.copy(Bitmap.Config.ARGB_8888, true);
        } finally {
            if (buffer != null) {
                buffer.destroy();
            }
        }
    }

    /** Renders on a worker thread and hands the result to the callback on the main thread. */
    public static void applyFilter(Bitmap source, GPUImageFilter filter, BitmapCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // A null source skips rendering and delivers null. The callback itself must not be
            // null.
            Bitmap result = source == null ? null : applyFilter(source, filter);
            // Posting to the main looper lets the callback touch views directly.
            main.post(() -> callback.onLoaded(result));
        }).start();
    }

    /** A preset's colour matrix (RGBA rows of android's ColorMatrix, offsets in 0..255) on the GPU. */
    static class ColorMatrixFilter extends GPUImageFilter {
        private final float[] matrix = new float[16];
        private final float[] offset = new float[4];

        ColorMatrixFilter(ColorMatrix colorMatrix) {
            super(NO_FILTER_VERTEX_SHADER, COLOR_MATRIX_SHADER);
            float[] a = colorMatrix.getArray();
            // GLSL matrices are column-major: element (row r, column c) goes to c * 4 + r.
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < 4; c++) {
                    matrix[c * 4 + r] = a[r * 5 + c];
                }
                // The fifth column of each row is the offset in 0..255, scaled to the shader's
                // 0..1 range. For example, the contrast offset -25.5 becomes -0.1.
                offset[r] = a[r * 5 + 4] / 255f;
            }
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // Both uniforms are pushed after super.onInitialized has linked the program. The
            // matrix is already in the column-major order that GLSL expects.
            setUniformMatrix4f(GLES20.glGetUniformLocation(getProgram(), "colorMatrix"), matrix);
            setFloatVec4(GLES20.glGetUniformLocation(getProgram(), "colorOffset"), offset);
        }
    }
}

package org.obvivex.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

/**
 * A filter with a second input: the bitmap set with setBitmap, which the fragment shader reads as
 * inputImageTexture2 (at the same texture coordinate as the first input).
 */
public class BaseGpuFilter extends GPUImageFilter {
    private int texture2 = OpenGlUtils.NO_TEXTURE;
    private int uniformTexture2;

    public BaseGpuFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        uniformTexture2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    }

    public void setBitmap(final Bitmap bitmap) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null && !bitmap.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    // Loads a new texture, or updates the one already there.
                    texture2 = OpenGlUtils.loadTexture(bitmap, texture2, false);
                }
            }
        });
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2);
        GLES20.glUniform1i(uniformTexture2, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{texture2}, 0);
        texture2 = OpenGlUtils.NO_TEXTURE;
    }
}

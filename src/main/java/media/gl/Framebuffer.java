/*
 * Pairs one framebuffer with an RGBA texture as its colour attachment, so drawing can go offscreen
 * into that texture; resize needs a current GL context before first use.
 */
package media.gl;

import android.opengl.GLES20;

/**
 * An offscreen colour target the size of the surface; made on the first resize.
 */
public class Framebuffer {
    public int[] frameBufferIds = new int[1];
    public int[] textureIds = new int[1];

    public void resize(int width, int height) {
        // Releasing first lets resize run on every surface change without piling up old objects.
        release();
        textureIds[0] = GlUtils.genTexture(GLES20.GL_TEXTURE_2D);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, frameBufferIds, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureIds[0], 0);
        // Unbinding restores the default framebuffer, so later draws go to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtils.checkGlError("Framebuffer:resize");
    }

    public void release() {
        if (frameBufferIds[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBufferIds, 0);
            frameBufferIds[0] = 0;
        }
        GlUtils.deleteTexture(textureIds[0]);
        textureIds[0] = 0;
    }
}

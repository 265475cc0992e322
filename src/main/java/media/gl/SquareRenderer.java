/*
 * Draws a texture region as a two-triangle strip: the four target corners go through the matrix
 * into clip space, the matching source corners become texture coordinates, and the blend mode sets
 * how the quad mixes with what is already drawn. The constructor builds two programs from one raw
 * shader pair, one for 2-D textures and one for external (OES) textures, so it needs a current GL
 * context.
 */
package media.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.picsjoin.sggl.R;
import com.picsjoin.sggl.core.SGBlendMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import geom.Bounds;
import geom.Matrix2;
import geom.Point2;

/**
 * Draws one textured quad: the source region of a texture into a target rectangle placed by a
 * matrix that ends in GL clip space.
 */
public class SquareRenderer {
    private final int program2d;
    private final int programOes;
    private final FloatBuffer positions = buffer(8);
    private final FloatBuffer texCoords = buffer(8);

    public SquareRenderer(Context context, float texWidth, float texHeight) {
        String vertex = GlUtils.readRawResource(context, R.raw.square_texture_v);
        String fragment = GlUtils.readRawResource(context, R.raw.square_texture_f);
        program2d = GlUtils.createProgram(vertex, fragment);
        // The OES variant enables the external-image extension and swaps the sampler type, leaving
        // the rest of the shader unchanged.
        programOes = GlUtils.createProgram(vertex, "#extension GL_OES_EGL_image_external : require\n"
                + fragment.replace("sampler2D", "samplerExternalOES"));
    }

    private static FloatBuffer buffer(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void draw(int texture, Bounds source, Matrix2 matrix, Bounds target, SGBlendMode blendMode,
                     boolean oes, float alpha, int customProgram) {
        // Negative ids, like the -1 from GlUtils.loadTexture for a missing bitmap, draw nothing.
        if (texture < 0 || target == null) {
            return;
        }
        // A non-zero custom program overrides both built-in ones and must use the same attribute
        // and uniform names.
        int program = customProgram != 0 ? customProgram : (oes ? programOes : program2d);
        GLES20.glUseProgram(program);
        positions.clear();
        // The order top-left, top-right, bottom-left, bottom-right makes a strip of two triangles
        // covering the rectangle; texCoords follow the same order, so each corner gets its source
        // corner.
        float[][] corners = {{target.left, target.top}, {target.right, target.top},
                {target.left, target.bottom}, {target.right, target.bottom}};
        for (float[] c : corners) {
            Point2 p = matrix.mapPoint(new Point2(c[0], c[1]));
            positions.put(p.x).put(p.y);
        }
        // Rewinding is needed because glVertexAttribPointer reads from the buffer's current
        // position.
        positions.position(0);
        texCoords.clear();
        texCoords.put(new float[]{source.left, source.top, source.right, source.top,
                source.left, source.bottom, source.right, source.bottom});
        texCoords.position(0);

        int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        int aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(aTexCoord);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAlpha"), alpha);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The bind target follows oes even when a custom program is used.
        GLES20.glBindTexture(oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        switch (blendMode) {
            case ADD:
                // ADD sums source and destination: a colour of 0.5 over 0.4 gives 0.9.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
                break;
            case MULTIPLY:
                // MULTIPLY weights by the destination colour: source 0.5 with alpha 1 over 0.4
                // gives 0.5*0.4 + 0.4*0 = 0.2.
                GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
            case SCREEN:
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
                break;
            default:
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord);
        GlUtils.checkGlError("SquareRenderer:draw");
    }
}

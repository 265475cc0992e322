/*
 * Static GL helpers. genTexture creates and binds a linear, edge-clamped texture, which
 * loadTexture and other callers fill through the still-bound target. createProgram compiles both
 * shaders and links them, returning 0 on any failure. checkGlError drains pending errors to the
 * log after an operation.
 */
package media.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * GL helpers of the scene player: textures, shader programs and error checks.
 */
public final class GlUtils {
    private static final String TAG = "GlUtils";

    private GlUtils() {
    }

    public static void checkGlError(String op) {
        int error;
        // glGetError reports one flag per call and clears it, so the loop runs until GL_NO_ERROR
        // to log every pending error.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
        }
    }

    public static int genTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        // The texture stays bound on return; callers rely on this to upload pixels with their next
        // texImage call.
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /** Uploads bitmap as a 2-D texture; -1 for a missing bitmap. */
    public static int loadTexture(Bitmap bitmap, boolean recycle, String tag) {
        // -1 is the value SquareRenderer.draw and deleteTexture treat as no texture.
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        int id = genTexture(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError(tag + ":loadTexture");
        // Recycling after the upload frees the bitmap's pixels; the GL texture holds its own copy.
        if (recycle) {
            bitmap.recycle();
        }
        return id;
    }

    public static void deleteTexture(int id) {
        // Ids of 0 or below, such as the -1 of a missing bitmap, are skipped.
        if (id > 0) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
        }
    }

    public static void deleteProgram(int program) {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
    }

    public static String readRawResource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            // Reads once into a buffer sized by available(); the string is cut to the bytes
            // actually read, and a read of -1 gives an empty string.
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            return new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Compiles and links a program; 0 when either shader fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            // GL ignores a delete of shader 0, so both deletes can run when only one compile
            // failed.
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // A linked program keeps its shaders; deleting them here only frees them once the program
        // is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compile(int type, String source) {
        // A null source, such as a raw resource that could not be read, yields 0 just like a
        // compile error.
        if (source == null) {
            return 0;
        }
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}

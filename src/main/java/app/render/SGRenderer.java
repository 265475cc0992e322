/*
 * Renders a scene graph for a GLSurfaceView. Each frame draws the scene into an offscreen
 * framebuffer texture, then draws the chosen region of that texture onto the screen with a
 * textured-quad drawer. When a save is pending, it also reads pixels back and writes them to a
 * file. The scene and pendingSave are shared with other threads and guarded by lock through
 * lockScene/unlock. onSurfaceCreated must run before any drawing to create frameDrawer, and
 * onSurfaceChanged must run to create the viewport and size the framebuffers; playManager decides
 * whether onDrawFrame draws at all.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.picsjoin.sggl.core.SGBlendMode;
import com.picsjoin.sggl.core.SGException;

import geom.Bounds;
import geom.Matrix2;
import media.gl.Framebuffer;
import media.gl.GlUtils;
import media.gl.SaveTask;
import media.gl.SquareRenderer;
import media.gl.Viewport;
import app.scene.DisplayNode;
import app.scene.GlobalGraph;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SGRenderer
    implements GLSurfaceView.Renderer
{

    /**
     * The framebuffers are only allocated here and get their sizes in onSurfaceChanged;
     * playManager gets a back-reference to this renderer.
     */
    public SGRenderer(Context context)
    {
        lock = new ReentrantLock();
        scene = null;
        frameDrawer = null;
        framebuffer = new Framebuffer();
        overlayFramebuffer = new Framebuffer();
        playManager = new PlayManager();
        viewport = null;
        sceneHandle = null;
        pendingSave = null;
        listener = new FrameListener(this);
        this.context = context;
        scene = new GlobalGraph();
        scene.name = "global";
        playManager.renderer = this;
    }

    /**
     * Expects the GL thread and the scene lock to be held. surfaceWidth and surfaceHeight are the
     * surface size in pixels, used to map the save area.
     */
    public void drawFrame(GL10 gl10, int surfaceWidth, int surfaceHeight)
    {
        // clearColor is a packed color int whose alpha is ignored; for example, 0xFF336699 gives
        // 51/255 = 0.2, 0.4 and 0.6 for red, green and blue.
        GLES20.glClearColor(Color.red(clearColor) / 255F, Color.green(clearColor) / 255F, Color.blue(clearColor) / 255F, 1.0F);
        // Only colour is cleared because depth testing is off.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The area to output is the scene exporter's effectRect, or the whole viewport when that
        // is null.
        Bounds bounds = scene.exporter.effectRect;
        if (bounds == null)
            bounds = viewport.bounds();
        Bounds viewBounds = viewport.bounds();
        // maps the viewport bounds onto texture coordinates
        Matrix2 toOrigin = Matrix2.translate(-viewBounds.left, -viewBounds.top);
        // Example with the view at the origin, 1080 by 1920: an effectRect with top 480 and height
        // 960 maps to top 0.25 and height 0.5 in texture space, and the offset matrix adds no
        // shift.
        Matrix2 toUnit = Matrix2.scale(1.0F / viewBounds.width(), 1.0F / viewBounds.height());
        Matrix2 offset = Matrix2.translate(0.0F, 0.0F);
        Bounds textureBounds = toOrigin.multiply(toUnit).multiply(offset).mapBounds(bounds);
        // render the scene into the offscreen framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.frameBufferIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, framebuffer.textureIds[0], 0);
        // The texture would otherwise keep the previous frame's pixels.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Matrix2 flip = Matrix2.scale(1.0F, -1.0F);
        // The scene is drawn into the texture with y negated, and drawLayer below samples it with
        // the unnegated projection.
        scene.draw(viewport.projection.multiply(flip));
        // Rebinds the window surface, which both drawLayer and the save read use.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtils.checkGlError("SGRenderer:drawFrame():fbo Render");
        // Copies only the textureBounds part of the texture onto the same area on screen, with no
        // blending, full alpha and customProgram 0.
        drawLayer(framebuffer.textureIds[0], textureBounds, viewport.projection, bounds, SGBlendMode.NONE, false, 1.0F, 0);
        GlUtils.checkGlError("SGRenderer:drawFrame():fbo to screen");
        // requestSave sets pendingSave under the same lock this method runs with, so a request is
        // seen whole.
        if (pendingSave != null)
        {
            Matrix2 saveFlip = Matrix2.scale(1.0F, -1.0F);
            // The scene is drawn again, straight into the window surface that is still bound, so
            // the read below captures this draw.
            scene.draw(viewport.projection.multiply(saveFlip));
            // Scales texture coordinates back to pixels: a top of 0.25 on a 1920-high surface
            // becomes row 480.
            Bounds saveBounds = Matrix2.scale(surfaceWidth, surfaceHeight).mapBounds(textureBounds);
            SaveTask savetask = pendingSave;
            int x = (int)saveBounds.left;
            int y = (int)saveBounds.top;
            int width = (int)saveBounds.width();
            int height = (int)saveBounds.height();
            // the read area is rounded down to a multiple of 4
            int readWidth = width / 4;
            readWidth *= 4;
            int readHeight = height / 4;
            readHeight *= 4;
            // Four bytes per pixel is exactly the size copyPixelsFromBuffer needs for an ARGB_8888
            // bitmap of this size.
            ByteBuffer bytebuffer = ByteBuffer.allocate(readWidth * readHeight * 4);
            bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
            bytebuffer.position(0);
            // GL_RGBA with GL_UNSIGNED_BYTE is the byte layout ARGB_8888 expects when copying from a
            // buffer.
            GLES20.glReadPixels(x, y, readWidth, readHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bytebuffer);
            try
            {
                String path = savetask.path;
                Bitmap.CompressFormat compressformat = savetask.format;
                int quality = savetask.quality;
                OutputStream outputstream = null;
                try
                {
                    // The copy starts at byte 0 of the read pixels.
                    bytebuffer.rewind();
                    Bitmap bitmap = Bitmap.createBitmap(readWidth, readHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(bytebuffer);
                    outputstream = new BufferedOutputStream(new FileOutputStream(path));
                    bitmap.compress(compressformat, quality, outputstream);
                    bitmap.recycle();
                }
                finally
                {
                    // The stream is closed even if compress throws, and an error while closing
                    // goes to the failure callback.
                    if (outputstream != null)
                        outputstream.close();
                }
                // Success is reported only after the stream has closed.
                String message = "Image save success!";
                savetask.callback.onResult(Boolean.valueOf(true), message);
            }
            catch (Exception exception)
            {
                String message = (new StringBuilder("Frame save failed! Path=")).append(savetask.path).append("exception=").toString();
                message = (new StringBuilder(message)).append(exception.toString()).toString();
                savetask.callback.onResult(Boolean.valueOf(false), message);
            }
            bytebuffer.clear();
            int eglError = EGL14.eglGetError();
            if (eglError != EGL14.EGL_SUCCESS)
            {
                String errorString = GLUtils.getEGLErrorString(eglError);
                String errorHex = Integer.toHexString(eglError);
            }
            // pendingSave is cleared after either callback, so each request is served by one
            // frame.
            pendingSave = null;
        }
    }

    public void drawTexture(int texture, Matrix2 matrix, Bounds targetBounds, SGBlendMode blendMode, boolean oes, float alpha, 
            int customProgram)
    {
        Bounds fullBounds = new Bounds(0.0F, 0.0F, 1.0F, 1.0F);
        frameDrawer.draw(texture, fullBounds, matrix, targetBounds, blendMode, oes, alpha, customProgram);
    }

    public void drawLayer(int texture, Bounds sourceBounds, Matrix2 matrix, Bounds targetBounds, SGBlendMode blendMode, boolean oes, float alpha, 
            int customProgram)
    {
        // sourceBounds selects the part of the texture to sample, in 0..1 texture coordinates.
        frameDrawer.draw(texture, sourceBounds, matrix, targetBounds, blendMode, oes, alpha, customProgram);
    }

    public Context getContext()
    {
        return context;
    }

    public GlobalGraph getScene()
    {
        return scene;
    }

    /**
     * Returns with the lock held, so each call needs a matching unlock; the lock is reentrant, so
     * nested calls on one thread work when they are balanced.
     */
    public GlobalGraph lockScene()
    {
        lock.lock();
        return scene;
    }

    public void release()
    {
        // Only the scene release is guarded. The framebuffers are released after unlocking and set
        // to null, so a second call skips them.
        lockScene();
        try
        {
            scene.release();
        }
        finally
        {
            unlock();
        }
        if (framebuffer != null)
        {
            framebuffer.release();
            framebuffer = null;
        }
        if (overlayFramebuffer != null)
        {
            overlayFramebuffer.release();
            overlayFramebuffer = null;
        }
    }

    /**
     * Overwrites any save that drawFrame has not yet taken, so only the latest request's callback
     * runs; the save happens on the next drawn frame.
     */
    public void requestSave(String path, android.graphics.Bitmap.CompressFormat format, int quality, SaveCallback callback)
    {
        lockScene();
        SaveTask savetask = new SaveTask();
        pendingSave = savetask;
        pendingSave.callback = callback;
        pendingSave.path = path;
        pendingSave.format = format;
        pendingSave.quality = quality;
        unlock();
    }

    public void setScene(GlobalGraph newScene)
    {
        // A RuntimeException while releasing the old scene is ignored and the new scene is still
        // installed. Passing null is accepted and makes onDrawFrame skip drawing.
        lockScene();
        DisplayNode previous = scene;
        if (previous != null)
        {
            try
            {
                previous.release();
                scene = null;
            }
            catch (RuntimeException ignored)
            {
            }
        }
        scene = newScene;
        unlock();
    }

    public void unlock()
    {
        lock.unlock();
    }

    @Override
    public void onDrawFrame(GL10 gl10)
    {
        // When playManager reports no frames to draw, nothing is drawn and frameDrawn is not
        // called.
        if (playManager.framesToDraw() == 0)
            return;
        // lockScene takes the lock even when the scene is null, so it has to be released before
        // returning.
        if (lockScene() == null)
        {
            unlock();
            return;
        }
        try
        {
            // The viewport size serves as the surface size for the save area. An exception here is
            // dropped, the lock is still released and the frame still counts as drawn.
            drawFrame(gl10, (int)viewport.width, (int)viewport.height);
        }
        catch (Exception exception)
        {
        }
        finally
        {
            unlock();
        }
        playManager.frameDrawn();
        return;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height)
    {
        GLES20.glViewport(0, 0, width, height);
        if (viewport == null)
            viewport = new Viewport();
        float widthF = viewport.width = width;
        float heightF = viewport.height = height;
        // maps normalized device coordinates onto screen pixels
        Matrix2 flipY = Matrix2.scale(1.0F, -1F);
        Matrix2 shiftToOrigin = Matrix2.translate(1.0F, 1.0F);
        Matrix2 toPixels = Matrix2.scale(widthF * 0.5F, heightF * 0.5F);
        // Read left to right, the chain negates y, adds 1 and scales by half the size, so NDC (-1,
        // 1) lands on pixel (0, 0) and (1, -1) on (width, height).
        Matrix2 screenTransform = flipY.multiply(shiftToOrigin).multiply(toPixels);
        viewport.screenTransform = screenTransform;
        viewport.update(scene);
        // The offscreen targets match the surface pixel size, so texture coordinates from
        // drawFrame line up with screen pixels.
        framebuffer.resize(width, height);
        overlayFramebuffer.resize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig)
    {
        // drawTexture and drawLayer rely on this drawer, so no frame can draw before this runs.
        frameDrawer = new SquareRenderer(context, 1.0F, 1.0F);
        // With depth testing off, layers stack in draw order.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Packed color int, of which only red, green and blue reach glClearColor.
     */
    public int clearColor;
    public Context context;
    public Framebuffer framebuffer;
    public PlayManager playManager;
    public SquareRenderer frameDrawer;
    public FrameListener listener;
    /**
     * Guards scene and pendingSave between the GL thread and callers of lockScene.
     */
    public Lock lock;
    public Framebuffer overlayFramebuffer;
    /**
     * Set by requestSave, then consumed and cleared by drawFrame.
     */
    public SaveTask pendingSave;
    public GlobalGraph scene;
    public DisplayNode sceneHandle;
    public Viewport viewport;
}

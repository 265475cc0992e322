/*
 * Shows an animated GIF as a scene node by picking the frame that matches the play manager's
 * current time and uploading that frame as a GL texture. parseExtra and writeExtra move the timing
 * settings to and from JSON. loadResources opens the file relative to the scene's basePath and
 * sizes the bounds to the GIF. drawSelf reloads the texture only when the chosen frame changes,
 * and releaseResources frees the texture and the decoder.
 */
package app.scene;

import android.graphics.Bitmap;

import org.json.JSONObject;

import geom.Bounds;
import geom.Matrix2;
import media.gl.GlUtils;
import pl.droidsonroids.gif.GifDrawable;

public class GifLayer extends DisplayNode {
    // gif settings
    public String gifFileName;
    public int numberCycles = 1;
    public long beginTime = 0;
    public int gifDuration;

    // runtime data
    public GifDrawable gifDrawable = null;
    public int frameCount = 0;
    public int textureId = -1;
    public int lastFrame = -1;

    @Override
    public String getClassName() {
        return "gif";
    }

    @Override
    public void parseExtra(JSONObject json) {
        gifFileName = json.optString("gifFileName", "");
        gifDuration = json.optInt("gifDuration", 1000);
        beginTime = json.optLong("beginTime", 0);
        numberCycles = json.optInt("numberCycles", 1);
    }

    @Override
    public void releaseResources() {
        if (textureId >= 0) {
            GlUtils.deleteTexture(textureId);
            textureId = -1;
            // Resetting lastFrame forces the next draw to upload a texture again.
            lastFrame = -1;
        }
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    @Override
    public void createResources() {
    }

    @Override
    public void loadResources() {
        try {
            gifDrawable = new GifDrawable(renderContext.getScene().basePath + gifFileName);
            frameCount = gifDrawable.getNumberOfFrames();
            bounds = new Bounds(0, 0, gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight());
            dirty = true;
        } catch (Exception e) {
            // A load failure is swallowed, which leaves gifDrawable null, so drawSelf draws
            // nothing.
            e.toString();
        }
    }

    @Override
    public void update(long frameTime) {
    }

    @Override
    public void drawSelf(final Matrix2 matrix) {
        if (gifDrawable == null) {
            return;
        }
        final long currentTime = renderContext.playManager.getTimeMillis();
        int frame = 0;
        // bounds check
        if (currentTime < beginTime) {
            frame = 0;
        } else if (currentTime > beginTime + numberCycles * gifDuration) {
            frame = frameCount - 1;
        } else {
            final int who = (int) ((currentTime - beginTime) % gifDuration);
            // Time inside the current cycle is scaled to a frame index, and it is widened to long
            // so that who times frameCount cannot overflow. For example, gifDuration 1000,
            // frameCount 10 and 2350 ms past beginTime give who 350 and frame 3.
            frame = (int) ((long) who * frameCount / gifDuration);
        }

        // The previous texture is deleted before a new one is loaded, so the layer holds one
        // texture at a time.
        if (frame != lastFrame) {
            final Bitmap newFrame = gifDrawable.seekToFrameAndGet(frame);
            if (textureId != -1) {
                GlUtils.deleteTexture(textureId);
            }
            textureId = GlUtils.loadTexture(newFrame, false, "SGGifGraph");
            newFrame.recycle();
            lastFrame = frame;
        }

        final Bounds b = bounds;
        float left = b.left;
        if (textureId != -1) {
            renderContext.drawTexture(textureId, matrix, bounds, blendMode, false, getWorldAlpha(), 0);
        }
    }

    @Override
    public void writeExtra(JSONObject json) {
        try {
            json.put("gifFileName", gifFileName);
            json.put("gifDuration", gifDuration);
            json.put("beginTime", beginTime);
            json.put("numberCycles", numberCycles);
        } catch (Exception ignored) {
        }
    }

}

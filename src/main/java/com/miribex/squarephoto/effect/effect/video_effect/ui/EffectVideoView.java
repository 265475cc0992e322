/*
 * Plays a video into a SurfaceView through a MovieThread renderer and paces its drawing with a
 * Timer. The video path, location type and filter are stored on the view so they can be handed to
 * a renderer created later in surfaceCreated. They are also pushed straight to a renderer that
 * already exists. surfaceChanged resizes the renderer and starts, once, a fixed-rate timer whose
 * task asks the current renderer to draw. release cancels the timer and drops the renderer.
 */
package com.miribex.squarephoto.effect.effect.video_effect.ui;

import android.content.Context;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.miribex.squarephoto.effect.effect.video_effect.render.MovieRenderer;
import com.miribex.squarephoto.effect.effect.video_effect.render.MovieThread;

import videoinfo.VideoFormatReader;

import java.util.Timer;
import java.util.TimerTask;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

public class EffectVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private final Context context;
    private MovieThread renderer;
    private String videoPath;
    private MovieRenderer.VideoLocationType videoLocationType;
    private boolean needRestart;
    /**
     * The Timer runs frameTask on its own background thread, so requestDraw is called off the UI
     * thread.
     */
    private final Timer frameTimer = new Timer();
    /**
     * Keeps frameTask from being scheduled twice, because a TimerTask can be scheduled only once
     * and a second schedule call throws IllegalStateException.
     */
    private boolean timerStarted;
    private GPUImageFilter filter;
    private int frameDelayMs;

    private final TimerTask frameTask = new TimerTask() {
        @Override
        public void run() {
            // Reads the field into a local first, so a renderer that release sets to null between
            // the check and the call is never dereferenced.
            MovieThread current = renderer;
            if (current != null) {
                current.requestDraw();
            }
        }
    };

    public EffectVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().addCallback(this);
    }

    public EffectVideoView(Context context) {
        super(context);
        this.context = context;
        getHolder().addCallback(this);
    }

    public void release() {
        // A cancelled Timer cannot schedule again, so after release this view cannot restart the
        // frame timer.
        frameTimer.cancel();
        frameTask.cancel();
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
    }

    public void resumeRender() {
        if (this.renderer != null) {
            this.renderer.resumePlayback();
        }
    }

    public void pauseRender() {
        if (this.renderer != null) {
            this.renderer.pausePlayback();
        }
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        if (renderer != null) {
            renderer.setFilter(filter);
        }
    }

    public void setNeedRestart() {
        needRestart = true;
        if (renderer != null) {
            renderer.requestReinit();
        }

    }

    public void setVideo(String videoPath, MovieRenderer.VideoLocationType videoLocationType) {
        this.videoPath = videoPath;
        this.videoLocationType = videoLocationType;
        final MediaFormat format;
        // Only SDCard and Asset locations are read; any other type leaves the format null.
        if (videoLocationType == MovieRenderer.VideoLocationType.SDCard) {
            format = VideoFormatReader.readFromPath(videoPath);
        } else if (videoLocationType == MovieRenderer.VideoLocationType.Asset) {
            format = VideoFormatReader.readFromAsset(this.context, videoPath);
        } else {
            format = null;
        }
        // With no format, the delay and any running renderer stay as they were, although the path
        // and type above are still stored for a later surfaceCreated.
        if (format != null) {
            // Delay in whole milliseconds from the container's frame rate, with 30 fps when the
            // key is absent: 30 fps gives 1000 / 30 = 33 ms and 24 fps gives 41 ms.
            int fps = format.containsKey("frame-rate") ? format.getInteger("frame-rate") : 30;
            this.frameDelayMs = 1000 / fps;
            if (this.renderer != null) {
                this.renderer.setVideoSource(videoPath, videoLocationType);
            }

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("VideoFilterView", "surfaceCreated");
        // A new renderer is built when there is none or when the old one's surface is no longer
        // valid, as after the surface was destroyed and recreated; otherwise the existing thread
        // is kept.
        if (this.renderer == null || this.renderer.getHolder() == null || !this.renderer.getHolder().getSurface().isValid()) {
            this.renderer = new MovieThread(context, getHolder());
            // The stored filter and source are applied before start, so the new thread begins with
            // them.
            this.renderer.setFilter(filter);
            this.renderer.setVideoSource(videoPath, videoLocationType);
            this.renderer.start();
        }
        // Runs for both the new and the reused renderer.
        renderer.ensureRunning();

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d("VideoFilterView", "surfaceChanged");
        renderer.resizeSurface(width, height);
        if (!this.timerStarted) {
            // Falls back to 30 ms when setVideo never produced a frame rate.
            if (frameDelayMs <= 0) {
                frameDelayMs = 30;
            }
            // The period is fixed here, so a later setVideo with another frame rate does not
            // change the draw rate.
            this.frameTimer.schedule(this.frameTask, 0, this.frameDelayMs);
            this.timerStarted = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Nothing is released here; the renderer is kept and surfaceCreated decides whether it can
        // be reused.
        Log.d("VideoFilterView", "surfaceDestroyed");
    }
}

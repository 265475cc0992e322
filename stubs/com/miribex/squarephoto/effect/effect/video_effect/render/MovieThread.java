// Stand-in for the thread that decodes the effect video and draws it through a GPU filter onto a
// surface (OpenGL does not draw under Robolectric): it runs until released and draws nothing.
package com.miribex.squarephoto.effect.effect.video_effect.render;

import android.content.Context;
import android.view.SurfaceHolder;

import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

public class MovieThread extends Thread {
    private final Object lock = new Object();
    private SurfaceHolder holder;
    private boolean released;

    public MovieThread(Context context, SurfaceHolder holder) {
        super("MovieThread");
        this.holder = holder;
    }

    public SurfaceHolder getHolder() {
        return holder;
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void setVideoSource(String path, MovieRenderer.VideoLocationType type) {
    }

    public void ensureRunning() {
        if (getState() == State.NEW) {
            start();
        }
    }

    public void resizeSurface(int width, int height) {
    }

    public void requestDraw() {
    }

    public void requestReinit() {
    }

    public void pausePlayback() {
    }

    public void resumePlayback() {
    }

    public void release() {
        synchronized (lock) {
            released = true;
            holder = null;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        synchronized (lock) {
            while (!released) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}

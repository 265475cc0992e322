package app.render;

import android.os.SystemClock;

/**
 * The scene player's clock. State 0 is stopped, 1 playing, 2 paused. The time runs from 0 while
 * playing and, when looping, starts again after the scene's duration; a frame is due while
 * playing and once after any change.
 */
public class PlayManager {
    public static final int STOPPED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;

    public SGRenderer renderer;
    private int state = STOPPED;
    private boolean looping;
    private long startedAt;
    private long pausedTime;
    private boolean redraw = true;

    public synchronized void start() {
        pausedTime = 0;
        startedAt = SystemClock.uptimeMillis();
        state = PLAYING;
        redraw = true;
    }

    public synchronized void pause() {
        if (state == PLAYING) {
            pausedTime = getTimeMillis();
            state = PAUSED;
            redraw = true;
        }
    }

    public synchronized void resume() {
        if (state != PLAYING) {
            startedAt = SystemClock.uptimeMillis() - pausedTime;
            state = PLAYING;
            redraw = true;
        }
    }

    public synchronized void seekTo(int timeMillis) {
        pausedTime = timeMillis;
        startedAt = SystemClock.uptimeMillis() - timeMillis;
        redraw = true;
    }

    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
    }

    public synchronized int getState() {
        return state;
    }

    /** The play time in ms; past the end of a scene that doesn't loop it stays at the end. */
    public synchronized long getTimeMillis() {
        if (state != PLAYING) {
            return pausedTime;
        }
        long time = SystemClock.uptimeMillis() - startedAt;
        long duration = duration();
        if (duration > 0 && time >= duration) {
            time = looping ? time % duration : duration;
        }
        return time;
    }

    private long duration() {
        if (renderer == null || renderer.getScene() == null) {
            return 0;
        }
        return renderer.getScene().exporter.durationMillis;
    }

    public synchronized int framesToDraw() {
        return state == PLAYING || redraw ? 1 : 0;
    }

    public synchronized void frameDrawn() {
        redraw = false;
    }
}

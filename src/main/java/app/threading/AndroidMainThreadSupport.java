/*
 * Tells EventBus whether the current thread runs Android's main looper, and builds the poster used
 * for main-thread delivery.
 */
package app.threading;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class AndroidMainThreadSupport implements MainThreadSupport {

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public Poster createPoster(EventBus eventBus) {
        // Events are delivered through the main looper, with at most 10 ms spent in each handler
        // run.
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }

}

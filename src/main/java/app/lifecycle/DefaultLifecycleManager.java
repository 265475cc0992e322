/*
 * Tracks the started, stopped and destroyed state for Glide lifecycle listeners and forwards each
 * state change to every registered listener. A newly added listener is told the current state at
 * once.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

class DefaultLifecycleManager implements Lifecycle {
    /**
     * Keys are held weakly, so a listener not referenced elsewhere can be dropped from the set
     * without calling removeListener.
     */
    private final Set<LifecycleListener> lifecycles =
        Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private boolean started;
    private boolean destroyed;

    /**
     * Destroyed takes precedence over started; a listener added before any start receives onStop.
     */
    @Override public void addListener(LifecycleListener listener) {
        lifecycles.add(listener);
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override public void removeListener(LifecycleListener listener) {
        lifecycles.remove(listener);
    }

    /* package */ void destroyAll() {
        destroyed = true;
        // Iterates over a snapshot so listeners can add or remove themselves during the callback.
        for (LifecycleListener listener : Util.getSnapshot(lifecycles)) {
            listener.onDestroy();
        }
    }

    /* package */ void startAll() {
        started = true;
        for (LifecycleListener listener : Util.getSnapshot(lifecycles)) {
            listener.onStart();
        }
    }

    /* package */ void stopAll() {
        started = false;
        for (LifecycleListener listener : Util.getSnapshot(lifecycles)) {
            listener.onStop();
        }
    }
}

/*
 * Treats every listener as already started and keeps no registrations, so no later stop or destroy
 * calls ever reach a listener.
 */
package app.lifecycle;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

/* package */ class ImmediateLifecycleManager implements Lifecycle {
    @Override public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override public void removeListener(LifecycleListener listener) {
        // Do nothing.
    }
}

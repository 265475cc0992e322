package app.lifecycle;

import com.bumptech.glide.manager.ConnectivityMonitor;

/* package */ class NoOpConnectivityMonitor implements ConnectivityMonitor {
    /**
     * Returned when network-state permission is missing. All lifecycle calls are ignored.
     */
    @Override public void onStart() {
        // Do nothing.
    }

    @Override public void onStop() {
        // Do nothing.
    }

    @Override public void onDestroy() {
        // Do nothing.
    }
}

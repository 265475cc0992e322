package app.lifecycle;

/* package */ class ImmediateLifecycleManager implements LifecycleManager {
    /**
     * Listeners start immediately and never receive stop or destroy.
     */
    @Override public void register(LifecycleListener listener) {
        listener.onStart();
    }

    @Override public void unregister(LifecycleListener listener) {
        // Do nothing.
    }
}

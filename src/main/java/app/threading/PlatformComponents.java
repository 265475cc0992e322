/*
 * The single instance is built once, when the class loads. It is null when no main looper is found
 * or when creating the components throws. Callers check isAvailable before using getInstance.
 */
package app.threading;

import eventbus.Components;
import eventbus.MainThreadSupport;

/** Holds the platform components; only available when a main looper exists. */
public abstract class PlatformComponents {
    final public Components eventBus;
    final public MainThreadSupport mainThreadSupport;
    private static final PlatformComponents instance = PlatformDetector.isMainLooperAvailable() ? PlatformDetector.createComponents() : null;

    public PlatformComponents(Components eventBus, MainThreadSupport mainThreadSupport) {
        this.eventBus = eventBus;
        this.mainThreadSupport = mainThreadSupport;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static PlatformComponents getInstance() {
        return instance;
    }

}

package com.miribex.piceditor.common;

import java.util.Map;

/**
 * App-wide state set at launch.
 */
public final class AppState {
    /** Remote Config values as last stored by the launch screen. */
    public static Map<String, String> remoteSetting;

    private AppState() {
    }
}

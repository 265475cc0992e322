package com.garnobex.ai.utis;

import analytics.AnalyticsLogger;

/**
 * Sends one analytics event with one parameter (key, value).
 */
public final class FlurryEventUtils {
    private FlurryEventUtils() {
    }

    public static void sendFlurryEvent(String event, String key, String value) {
        AnalyticsLogger.logEvent(event, key, value);
    }
}

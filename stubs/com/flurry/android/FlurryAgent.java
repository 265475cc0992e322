// Stand-in for Flurry Analytics: sessions and events go to the log (when logging is on) and are sent nowhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static boolean logEnabled;

    public static void onStartSession(Context context, String apiKey) {
        log("session start");
    }

    public static void onEndSession(Context context) {
        log("session end");
    }

    public static void logEvent(String eventId) {
        log(eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        log(eventId + " " + parameters);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d("FlurryAgent", message);
        }
    }

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Only the log flag is kept and the key is ignored, whereas the real build starts the
         * agent with that key.
         */
        public void build(Context context, String apiKey) {
            FlurryAgent.logEnabled = logEnabled;
        }
    }
}

package logging;

import android.util.Log;

import analytics.AnalyticsLogger;

/**
 * Reports an app error as an analytics event (category, key, detail) and to the log.
 */
public final class AppErrorLogger {
    private AppErrorLogger() {
    }

    public static void log(String category, String key, String detail) {
        Log.e(category, key + ": " + detail);
        AnalyticsLogger.logEvent(category, key, detail);
    }
}

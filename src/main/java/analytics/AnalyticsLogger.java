package analytics;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miribex.piceditor.Application.PicEditorApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends usage events: logEvent to Flurry, reportEvent (and the ones given a Context) to Firebase
 * Analytics. An event may carry one parameter (key, value).
 */
public final class AnalyticsLogger {
    /** Where the effect being opened was picked, e.g. "Hot_1"; null when not from a ranked tile. */
    public static String clickSource;

    private AnalyticsLogger() {
    }

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void logEvent(String event, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        FlurryAgent.logEvent(event, params);
    }

    public static void reportEvent(String event) {
        report(null, event, null, null);
    }

    /** Logs to Flurry, and also to Firebase when report is true. */
    public static void logClickEvent(Context context, String event, String key, String value, boolean report) {
        logEvent(event, key, value);
        if (report) {
            report(context, event, key, value);
        }
    }

    public static void logPageShow(Context context, String page) {
        report(context, page, null, null);
    }

    public static void logTimedEvent(Context context, String event, String key, String value) {
        report(context, event, key, value);
    }

    private static void report(Context context, String event, String key, String value) {
        Context ctx = context != null ? context : PicEditorApplication.getContext();
        if (ctx == null) {
            return;
        }
        Bundle params = new Bundle();
        if (key != null) {
            params.putString(key, value);
        }
        FirebaseAnalytics.getInstance(ctx).logEvent(event, params);
    }
}

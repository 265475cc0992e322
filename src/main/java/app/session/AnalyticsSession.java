package app.session;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsLogger;

/**
 * One editing session for analytics: the functions used, and whether it ended by back (exit) or
 * by saving. submit logs it once and starts a new session.
 */
public final class AnalyticsSession {
    private static final List<String> functions = new ArrayList<>();
    private static boolean backExit;

    private AnalyticsSession() {
    }

    public static synchronized void addFunction(String function) {
        if (!functions.contains(function)) {
            functions.add(function);
        }
    }

    public static synchronized void setBackExit(boolean exit) {
        backExit = exit;
    }

    public static synchronized void submit() {
        AnalyticsLogger.logEvent("EditSession", backExit ? "back" : "save", TextUtils.join(",", functions));
        functions.clear();
        backExit = false;
    }
}

package tracking;

import android.content.Context;

import analytics.AnalyticsLogger;

/**
 * Records a screen action (enter, back, save...) of the activity it is given.
 */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void track(Context context, String action) {
        AnalyticsLogger.logEvent("Click_" + context.getClass().getSimpleName(), "action", action);
    }
}

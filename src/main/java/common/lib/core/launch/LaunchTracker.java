package common.lib.core.launch;

import android.app.Activity;

import app.rating.RatePrefs;

/**
 * Counts app launches (the rating prompt's "app entries").
 */
public final class LaunchTracker {
    private LaunchTracker() {
    }

    public static void onLaunch(Activity activity) {
        RatePrefs.getInstance(activity.getApplicationContext()).recordAppEnter();
    }
}

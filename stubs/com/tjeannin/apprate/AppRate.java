// Stand-in for the AppRate library: counts launches and, once enough days and launches have passed, asks once to rate the app in the store.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate {
    private static final String PREFS = "apprate_prefs";

    private final Activity hostActivity;
    private String title;
    private String message;
    private String okText;
    private String cancelText;
    private long minDaysUntilPrompt;
    private long minLaunchesUntilPrompt;

    public AppRate(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public AppRate setTitle(String title) {
        this.title = title;
        return this;
    }

    public AppRate setMessage(String message) {
        this.message = message;
        return this;
    }

    public AppRate setBtOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public AppRate setBtCandelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    /**
     * Counts this launch; shows the prompt when both thresholds are reached and it was never answered.
     */
    public void init() {
        SharedPreferences prefs = hostActivity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean("answered", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong("first_launch", now);
        long launches = prefs.getLong("launches", 0) + 1;
        prefs.edit().putLong("first_launch", firstLaunch).putLong("launches", launches).apply();
        if (launches >= minLaunchesUntilPrompt && now - firstLaunch >= minDaysUntilPrompt * 24L * 60 * 60 * 1000) {
            new AlertDialog.Builder(hostActivity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okText, (dialog, which) -> {
                        answered(prefs);
                        try {
                            hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + hostActivity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(cancelText, (dialog, which) -> answered(prefs))
                    .show();
        }
    }

    private static void answered(SharedPreferences prefs) {
        prefs.edit().putBoolean("answered", true).apply();
    }
}

package com.miribex.piceditor.common;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import common.lib.core.AppInfo;
import common.lib.core.storage.prefs.AdManager;

/**
 * Launch-time bookkeeping: the Firebase token and app version the next launch compares against,
 * and the Remote Config values the launch screen stores in "sp_rate_prefs".
 */
public final class LaunchUtils {
    private static final String TOKEN_FILE = "firebase_token";

    private LaunchUtils() {
    }

    /** On the first launch, stores the Firebase token. */
    public static void initOnLaunch(Context context) {
        if (AdManager.get(context, TOKEN_FILE, "token") == null) {
            AdManager.put(context, TOKEN_FILE, "token", FirebaseAnalytics.getInstance(context).getFirebaseInstanceId());
        }
    }

    /** Stores the running version code, for the next launch to tell an update. */
    public static void updateOnLaunch(Context context) {
        AdManager.put(context, TOKEN_FILE, "version_code", AppInfo.getVersionCode(context));
    }

    public static Map<String, String> loadRemoteSetting(Context context) {
        Map<String, String> settings = new HashMap<>();
        for (Map.Entry<String, ?> e : context.getSharedPreferences("sp_rate_prefs", Context.MODE_PRIVATE).getAll().entrySet()) {
            settings.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return settings;
    }
}

package common.lib.core.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.lib.core.AppInfo;

/**
 * Tells Firebase that the install behind the stored token now runs a new app version.
 */
public final class TokenSync {
    private TokenSync() {
    }

    public static void onAppUpdated(Context context) {
        Bundle params = new Bundle();
        params.putString("version_code", AppInfo.getVersionCode(context));
        FirebaseAnalytics.getInstance(context).logEvent("app_updated", params);
    }
}

/*
 * Shows a full-screen splash for two seconds, then opens the effect gallery and closes itself,
 * with launch-time setup started in between. The remote config fetch runs asynchronously. Its
 * listener copies every value into local preferences and reloads the shared remote setting, which
 * onCreate has already loaded once from earlier stored values.
 */
package com.miribex.squarephoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.miribex.piceditor.common.AppState;
import com.miribex.piceditor.common.LaunchUtils;
import com.miribex.squarephoto.effect.effect.cut.EffectGalleryActivity;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import common.lib.core.AppInfo;
import common.lib.core.feature.inapp.InappLoader;
import common.lib.core.firebase.TokenSync;
import common.lib.core.launch.LaunchTracker;
import common.lib.core.storage.prefs.AdManager;

public class LaunchActivity extends Activity {

    final Handler handler = new Handler();

    private void initRemoteConfig() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Within 3600 seconds (one hour) of the last fetch, cached values are reused instead of
        // asking the server.
        configSettings.setMinimumFetchIntervalInSeconds(3600);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Log.e("firebase", "task suc");
                        } else {
                            Log.e("firebase", "initFireBase: ", task.getException());
                        }
                        for (String key : mFirebaseRemoteConfig.getAll().keySet()) {
                            Log.e("firebase", key + " = " + mFirebaseRemoteConfig.getString(key));
                            // Each key is stored as a string under "sp_rate_prefs", overwriting
                            // the earlier value for that key.
                            AdManager.put(this.getApplicationContext(), "sp_rate_prefs", key, mFirebaseRemoteConfig.getString(key));
                        }
                        // Reloaded because the fetch completes after onCreate has already loaded
                        // the older stored setting.
                        AppState.remoteSetting = LaunchUtils.loadRemoteSetting(this);
                    }
                );
        // Any exception here, such as from a null instance id or stored value, is ignored and only
        // skips the update notice.
        try {
            final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // same stored token but a different stored version code
            if (firebaseAnalytics.getFirebaseInstanceId().equals(AdManager.get(this, "firebase_token", "token"))) {
                if (!AdManager.get(this, "firebase_token", "version_code").equals(AppInfo.getVersionCode(this))) {
                    TokenSync.onAppUpdated(this);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Posted before the setup calls below, so the two seconds count from here. Passing 0, 0
        // removes the transition animation, and finish drops the splash from the back stack.
        handler.postDelayed(() -> {
                startActivity(new Intent(LaunchActivity.this, EffectGalleryActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }, 2000);
        initRemoteConfig();
        LaunchUtils.initOnLaunch(this);
        LaunchUtils.updateOnLaunch(this);
        AppState.remoteSetting = LaunchUtils.loadRemoteSetting(this);
        LaunchTracker.onLaunch(LaunchActivity.this);
        InappLoader.load(this, "Inapp");
        EffectManager.getInstance().sendResClickMessage();
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending message, so a splash closed early does not start the
        // gallery afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

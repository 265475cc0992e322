package com.miribex.piceditor.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.flurry.android.FlurryAgent;
import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.cut.EffectGalleryActivity;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.miribex.piceditor.Application.PicEditorApplication;

import adconfig.AdConfigManager;

import display.DisplaySizes;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.obvivex.instatextview.font.manager.FontManager;
import org.obvivex.instatextview.textview.InstaTextView;

import resolution.ResolutionConfig;

public class SquareMakerApplication extends PicEditorApplication {
    private static Context appContext;
    public static boolean lowMemory = false;
    public static boolean midMemory = false;
    public static boolean highMemory = false;
    int memoryClass = 0;

    private int adPlacement = 62;


    // Sends the user to the home screen and ends the process
    public static void restartApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void initRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetch(3600L)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        try {
                            remoteConfig.activate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initAds() {
        MobileAds.initialize(this);
        // Use MAX as the mediation provider
        AppLovinSdk.getInstance(getAppContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, configuration -> {
            // Ad network SDKs have been initialized.
        });

        AdConfigManager.getInstance().loadLocalConfig(this, "ad_json_local.json");
        AdConfigManager.getInstance().setAdPlacement(adPlacement);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ResolutionConfig.init(appContext, "http://materials.example/material_pics/mirrorpics/frame/border", false, EffectGalleryActivity.class, DisplaySizes.sizes[3], DisplaySizes.sizes[2]);
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = am.getMemoryClass();
        lowMemory = am.getMemoryClass() <= 32;
        if (am.getMemoryClass() > 32 && am.getMemoryClass() < 64) {
            midMemory = true;
        }
        highMemory = am.getMemoryClass() >= 64;

        List<Typeface> list = new LinkedList<Typeface>();
        FontManager f = new FontManager(this);
        int N = f.getCount();
        for (int i = 0; i < N; ++i) {
            Typeface t = f.getRes(i).getTypeface(this.getApplicationContext());
            if (t != null) {
                list.add(t);
            }
        }
        InstaTextView.setTfList(list);

        try {
            new GPUImage(appContext);
        } catch (Exception e) {
        } catch (Error e) {
            restartApp(appContext);
            return;
        }

        // detectFileUriExposure() is called after the policy is built, so an empty VM policy is installed
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        new FlurryAgent.Builder().withLogEnabled(true).build(this, "YOUR_ANALYTICS_API_KEY");

        initAds();
        initRemoteConfig();

        EffectManager.getInstance(appContext).sendResClickMessage();
    }

}

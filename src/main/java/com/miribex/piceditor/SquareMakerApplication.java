/*
 * Sets up process-wide state when the app starts. It stores the application context and a
 * main-thread Handler in static fields, configures the face and image libraries, and builds the
 * typeface list used by the text view. It also records the first installed version name and starts
 * the ad SDKs, then creates the shared ad managers. Both appContext and mainHandler are assigned
 * only in onCreate, so getAppContext returns null before then, and runOnMainThread throws a
 * NullPointerException.
 */
package com.miribex.piceditor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.miribex.libfacesnap.config.FaceSnapConfig;
import com.miribex.piceditor.adlevelpart.int_ad.InterstitialAdManager;
import com.miribex.piceditor.admanager.reward.AdLoadCallback;
import com.miribex.piceditor.admanager.reward.RewardAdManager;
import com.miribex.squarephoto.activity.GalleryConfig;
import com.miribex.squarephoto.effect.effect.cut.EffectGalleryActivity;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import lib.base.core.sdk.init.SdkInitializer;
import lib.base.core.tools.util.PreferenceUtil;
import lib.data.events.EventManager;
import lib.data.storage.StorageManager;

import org.obvivex.instatextview.resource.font.FontManager;
import org.obvivex.instatextview.textview.InstaTextView;

public class SquareMakerApplication extends Application {
    static Context appContext;
    /**
     * The three ad managers are assigned by initAds at the end of onCreate and stay null until
     * then.
     */
    public static InterstitialAdManager baseInterstitialAd;
    public static InterstitialAdManager rewardInterstitialAd;
    public static RewardAdManager baseRewardAd;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns without doing anything when the Audience Network SDK is already initialized, so a
     * repeated call is harmless. Initialization is asynchronous, and its listener only logs the
     * result.
     */
    static void initAudienceNetwork(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AdSettings.turnOnSDKDebugger(context);
            AdSettings.setTestMode(true);
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            Log.d("AudienceNetwork", "AudienceNetworkAds onInitialized: " + result);
                        }
                    })
                    .initialize();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the library
        // code that onCreate calls.
        MultiDex.install(base);
    }

    @Override
    protected void finalize() throws Throwable {
        Log.i("SquareMaker", "Application finalize");
        super.finalize();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // 获取Application Context
        appContext = getApplicationContext();
        // The handler is tied to the main looper, so runOnMainThread can post to it from any
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());

        // Passes the base URL for border material, a false flag, the gallery activity to open, and
        // GalleryConfig entries 3 and 2, in that order.
        FaceSnapConfig.init(appContext, "http://materials.example/material_pics/mirrorpics/frame/border",false, EffectGalleryActivity.class, GalleryConfig.values[3],GalleryConfig.values[2]);


        // the memory class is read but its value is not used
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getMemoryClass();
        manager.getMemoryClass();
        if (manager.getMemoryClass() > 32) {
            manager.getMemoryClass();
        }
        manager.getMemoryClass();
        Log.i("SquareMaker", "Application create");

        // Entries whose typeface comes back null are dropped, so the list can be shorter than
        // getCount. For example, 10 fonts with 2 failing give 8 typefaces to InstaTextView.
        List<Typeface> ttfList = new LinkedList<>();
        FontManager fontManager = new FontManager(this);
        int n = fontManager.getCount();
        for (int i = 0; i < n; i++) {
            Typeface tf = fontManager.getRes(i).getTypeface(this.getApplicationContext());
            if (tf != null)
                ttfList.add(tf);
        }
        InstaTextView.setTfList(ttfList);
        GPUImageNativeLibrary.initGpuNativeLibrary(appContext);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        if (Build.VERSION.SDK_INT >= 23) {
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        com.flurry.android.FlurryAgent.Builder flurryBuilder = new com.flurry.android.FlurryAgent.Builder();
        flurryBuilder.withLogEnabled(true);
        flurryBuilder.build(this, "YOUR_FLURRY_API_KEY");

        EventManager.getInstance().init(this);

        // Storage paths are rooted in the app's private files directory.
        StorageManager.getInstance().setRootPath(this.getFilesDir().getAbsolutePath());

        SdkInitializer.init(this);

        // set first install version name
        String firstInstallVersionName = PreferenceUtil.get(appContext, "FirstInstall", "appVersion");
        if (TextUtils.isEmpty(firstInstallVersionName)) {
            PackageInfo mPackageInfo;
            try {
                mPackageInfo = appContext.getApplicationContext().getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                PreferenceUtil.put(appContext, "FirstInstall", "appVersion", mPackageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Ads start after the analytics, storage and SDK setup above, and StartupHelper runs last.
        initAds();

        StartupHelper.init(this);
    }

    private static Handler mainHandler;

    /**
     * The command is always queued and runs later, even when the caller is already on the main
     * thread.
     */
    public static void runOnMainThread(Runnable command) {
        mainHandler.post(command);
    }

    private void initAds() {
        //gms
        try {
            // The try block lets a failure in MobileAds initialization be logged without stopping
            // the Audience Network and AppLovin setup below. Its completion callback is empty, so
            // the ad managers are created without waiting for it.
            MobileAds.initialize(this, initializationStatus -> {
            });
        } catch (Exception e) {
            Log.e("Application", "onCreate: ", e);
        }
        //fb
        initAudienceNetwork(this);
        //applovin
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
        // base full ad
        baseInterstitialAd = new InterstitialAdManager("base_intad", this);
        // The base interstitial loads at once. The reward interstitial loads only when
        // shouldPreload allows it, and the reward ad manager is created here but not loaded.
        baseInterstitialAd.load();
        rewardInterstitialAd = new InterstitialAdManager("rewardfill_intad", this);
        if (AdLoadCallback.shouldPreload()) {
            rewardInterstitialAd.load();
        }
        baseRewardAd = new RewardAdManager("base_rewardad", this);

    }


    @Override
    public void onLowMemory() {
        Log.i("SquareMaker", "LowMemory");
        super.onLowMemory();
    }


}

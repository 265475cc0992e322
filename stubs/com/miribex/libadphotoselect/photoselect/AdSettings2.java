package com.miribex.libadphotoselect.photoselect;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the in-house promotion service (its ad switch, image download and impression and
 * click stats). Like the other ad stand-ins it has nothing to show (no fill): no ad is enabled, no
 * image is downloaded, and stats go to the log only.
 */
public class AdSettings2 {
    private static final AdSettings2 instance = new AdSettings2();

    public static AdSettings2 getInstance() {
        return instance;
    }

    public static boolean shouldShowAd(Context context) {
        return false;
    }

    public static boolean isAdEnabled(Context context) {
        return false;
    }

    public void downloadImage(Context context, String url, String adId, AdLoadCallback callback) {
        callback.onFailed();
    }

    public HashMap<String, String> buildStatParams(String packageName, String adId, int request, int show, int click, String place) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pkg", packageName);
        params.put("ad_id", adId);
        params.put("request", String.valueOf(request));
        params.put("show", String.valueOf(show));
        params.put("click", String.valueOf(click));
        params.put("place", place);
        return params;
    }

    /** No stat server: the stats are logged. */
    public String getStatUrl() {
        return null;
    }

    public static void sendStat(String url, HashMap params) {
        Log.i("AdSettings2", "stat " + params);
    }
}

package com.miribex.libadphotoselect.photoselect;

import android.content.Context;

import com.miribex.lib.sysutillib.PreferencesUtil;

/**
 * The promotion cells' switches, kept beside the promotion list in the "photo_ad_pref"
 * preferences: "0" turns the ad badge or the install button off; none stored leaves them on.
 */
public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return instance;
    }

    public String getAdIconSwitch(Context context) {
        return PreferencesUtil.get(context, "photo_ad_pref", "ad_icon_switch");
    }

    public String getInstallButtonSwitch(Context context) {
        return PreferencesUtil.get(context, "photo_ad_pref", "install_button_switch");
    }
}

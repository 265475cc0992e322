package com.miribex.lib.reqdata;

import android.app.Activity;

import com.miribex.lib.sysutillib.PreferencesUtil;

import apputil.AppInstallChecker;

/**
 * What the recommended-app popup has done on this device: when it last asked, and which
 * recommendations it has shown.
 */
public class RecApplicationData_Dynamic {
    private final Activity activity;

    public RecApplicationData_Dynamic(Activity activity) {
        this.activity = activity;
    }

    public void recordHaveRequestRec() {
        RecData_Dynamic.recordHaveRequestRec(activity);
    }

    /** A recommendation pops once, and only while its app is not installed. */
    public boolean isShouldPop(String idFlag, String packageName) {
        return PreferencesUtil.get(activity, "rec_apps", "pop_" + idFlag) == null
                && !AppInstallChecker.isInstalled(activity, packageName);
    }

    public void recordHavePopRec(String idFlag) {
        PreferencesUtil.save(activity, "rec_apps", "pop_" + idFlag, "1");
    }
}

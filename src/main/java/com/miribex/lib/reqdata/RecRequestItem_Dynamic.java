package com.miribex.lib.reqdata;

import android.app.Activity;
import android.net.Uri;

import java.util.Locale;

/**
 * The recommended-app request: which app asks (its flag and package), in which language, and the
 * request's state.
 */
public class RecRequestItem_Dynamic {
    private final String flag;
    private final String packageName;
    private final String language;
    private int statue;

    public RecRequestItem_Dynamic(Activity activity, String flag) {
        this.flag = flag;
        this.packageName = activity.getPackageName();
        this.language = Locale.getDefault().getLanguage();
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    /** The request's form body. */
    public String toFormBody() {
        return new Uri.Builder().appendQueryParameter("appflag", flag).appendQueryParameter("package", packageName)
                .appendQueryParameter("lang", language).appendQueryParameter("statue", String.valueOf(statue))
                .build().getEncodedQuery();
    }
}

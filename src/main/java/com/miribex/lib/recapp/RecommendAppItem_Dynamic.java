package com.miribex.lib.recapp;

import org.json.JSONObject;

/**
 * One recommended app as the service answers it: its id, name and package.
 */
public class RecommendAppItem_Dynamic {
    private String idFlag;
    private String appName;
    private String beRecAppPackageName;

    /** Null when the answer names no app (nothing to recommend). */
    public static RecommendAppItem_Dynamic fromJson(JSONObject json) {
        if (!json.has("idflag") || !json.has("package")) {
            return null;
        }
        RecommendAppItem_Dynamic item = new RecommendAppItem_Dynamic();
        item.idFlag = json.optString("idflag");
        item.beRecAppPackageName = json.optString("package");
        item.appName = json.optString("appname", item.beRecAppPackageName);
        return item;
    }

    public String getIdFlag() {
        return idFlag;
    }

    public String getAppName() {
        return appName;
    }

    public String getBeRecAppPackageName() {
        return beRecAppPackageName;
    }
}

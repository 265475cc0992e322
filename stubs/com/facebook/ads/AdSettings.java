// Stand-in for Facebook Audience Network: SDK settings; with no ad network there is nothing to debug or test.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {

    public static void turnOnSDKDebugger(Context context) {
    }

    public static void setTestMode(boolean testMode) {
    }
}

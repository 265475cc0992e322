package org.obvivex.sysutillib;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Facts about the device the library's screens check before using a system part.
 */
public class SysInfoUtil {
    /** True when the system WebView (which ad views draw in) can't be loaded, e.g. while it is being updated. */
    public static boolean isWebViewMayNotOpen(Context context) {
        try {
            CookieManager.getInstance();
            return false;
        } catch (Throwable t) {
            return true;
        }
    }
}

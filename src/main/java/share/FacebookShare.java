/*
 * Sends text and image straight to the Facebook app through SystemShare.shareToPackage, which
 * shows a toast when that app is not installed.
 */
package share;

import android.app.Activity;
import android.net.Uri;

import sharepackages.SharePackages;

/**
 * Shares an image to Facebook.
 */
public final class FacebookShare {
    private FacebookShare() {
    }

    public static void shareImage(Activity activity, String text, Uri uri) {
        SystemShare.shareToPackage(activity, SharePackages.FACEBOOK, text, uri);
    }
}

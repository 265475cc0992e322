package share;

import android.app.Activity;
import android.net.Uri;

import sharepackages.SharePackages;

/**
 * Shares an image to Instagram; without a caption only the image goes.
 */
public final class InstagramShare {
    private InstagramShare() {
    }

    public static void shareImage(Activity activity, String text, Uri uri, boolean withText) {
        SystemShare.shareToPackage(activity, SharePackages.INSTAGRAM, withText ? text : null, uri);
    }
}

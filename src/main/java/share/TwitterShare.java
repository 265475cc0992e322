package share;

import android.app.Activity;
import android.net.Uri;

/**
 * Shares an image to Twitter with a title and a text.
 */
public final class TwitterShare {
    private TwitterShare() {
    }

    public static void shareImage(Activity activity, String packageName, String title, String text, Uri uri) {
        SystemShare.shareToPackage(activity, packageName, title + " " + text, uri);
    }
}

/*
 * Builds image share Intents and starts them, either through the system chooser or aimed at one
 * installed app by package name.
 */
package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.miribex.piceditor.R;

import apputil.AppInstallChecker;

/**
 * Shares an image through the system chooser.
 */
public final class SystemShare {
    private SystemShare() {
    }

    public static void shareImage(Activity activity, Uri uri) {
        Intent intent = imageIntent(null, uri);
        try {
            // The chooser title comes from share_to; if no chooser can start, it is only logged.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Intent imageIntent(String text, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A null text adds no EXTRA_TEXT, so only the image is sent.
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the receiving app read a content Uri it would otherwise have no access to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Sends the image to one app; a toast tells when that app is not installed. */
    static void shareToPackage(Activity activity, String packageName, String text, Uri uri) {
        // Checking first shows the user a toast instead of failing silently; the catch below still
        // logs the case where the installed app takes no such Intent.
        if (!AppInstallChecker.isInstalled(activity, packageName)) {
            Toast.makeText(activity, activity.getString(R.string.warning_no_installed), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = imageIntent(text, uri);
        // Pinning the package skips the chooser and goes straight to that app.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

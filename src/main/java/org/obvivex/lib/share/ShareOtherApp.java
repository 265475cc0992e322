/*
 * Writes bitmaps either to Pictures for the gallery, or to a fixed cache file shared through the
 * app's FileProvider. The install checks and share methods pair fixed package names with
 * AppInstallChecker and with the private share. share writes the file, builds the intent with the
 * stored share text, and sends it straight to a package or through a chooser. shareText is static
 * state: whatever SetShareText or toOtherApp stored last goes with every later share.
 */
package org.obvivex.lib.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import apputil.AppInstallChecker;
import share.SystemShare;
import sharepackages.SharePackages;

/**
 * Saves a bitmap to the shared Pictures folder, and sends it to another app (one named app, or any
 * through the system chooser) with the share text set last.
 */
public class ShareOtherApp {
    /**
     * Package names for the apps that have no constant in SharePackages.
     */
    private static final String LINE = "jp.naver.line.android";
    private static final String SINA = "com.sina.weibo";
    private static final String TUMBLR = "com.tumblr";
    private static final String WHATSAPP = "com.whatsapp";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static String shareText;

    public static void SetShareText(String text) {
        shareText = text;
    }

    /** Writes Pictures/folder/fileName and tells the media scanner; false when it can't be written. */
    public static boolean saveToCameraRoll(Context context, String folder, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
        // A null bitmap is reported as a failed save without touching storage.
        if (bitmap == null) {
            return false;
        }
        // With folder "MyApp" and fileName "a.jpg", the file is Pictures/MyApp/a.jpg. An existing
        // file of that name is overwritten.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        File file = new File(dir, fileName);
        try {
            // The return value is not needed: if the folder can't be made, opening the stream
            // throws and the catch returns false.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100: PNG ignores it, and JPEG keeps the most detail.
                if (!bitmap.compress(format, 100, out)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only after a complete write, so the scanner adds the finished file to the
        // gallery. The scan runs asynchronously.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    public static boolean isFacebookInstall(Context context) {
        return AppInstallChecker.isInstalled(context, SharePackages.FACEBOOK);
    }

    public static boolean isInstagramInstall(Context context) {
        return AppInstallChecker.isInstalled(context, SharePackages.INSTAGRAM);
    }

    public static boolean isTwitterInstall(Context context) {
        return AppInstallChecker.isInstalled(context, SharePackages.TWITTER);
    }

    public static boolean isLineInstall(Context context) {
        return AppInstallChecker.isInstalled(context, LINE);
    }

    public static boolean isSinaInstall(Context context) {
        return AppInstallChecker.isInstalled(context, SINA);
    }

    public static boolean isTumblrInstall(Context context) {
        return AppInstallChecker.isInstalled(context, TUMBLR);
    }

    public static boolean isWhatsAppInstall(Context context) {
        return AppInstallChecker.isInstalled(context, WHATSAPP);
    }

    public static boolean isQQInstall(Context context) {
        return AppInstallChecker.isInstalled(context, QQ);
    }

    public static boolean isQQZoneInstall(Context context) {
        return AppInstallChecker.isInstalled(context, QZONE);
    }

    /**
     * The named-app shares pass no chooser title, since share uses one only when the package is
     * null.
     */
    public static void shareFacebook(Activity activity, Bitmap bitmap, int type) {
        share(activity, SharePackages.FACEBOOK, null, bitmap);
    }

    public static void toInstagram(Activity activity, Bitmap bitmap, int type) {
        share(activity, SharePackages.INSTAGRAM, null, bitmap);
    }

    public static void shareTwitter(Activity activity, Bitmap bitmap, int type) {
        share(activity, SharePackages.TWITTER, null, bitmap);
    }

    public static void shareLine(Activity activity, Bitmap bitmap, int type) {
        share(activity, LINE, null, bitmap);
    }

    public static void shareSina(Activity activity, Bitmap bitmap, int type) {
        share(activity, SINA, null, bitmap);
    }

    public static void shareTumblr(Activity activity, Bitmap bitmap, int type) {
        share(activity, TUMBLR, null, bitmap);
    }

    public static void shareWhatsApp(Activity activity, Bitmap bitmap, int type) {
        share(activity, WHATSAPP, null, bitmap);
    }

    public static void shareQQ(Activity activity, Bitmap bitmap, int type) {
        share(activity, QQ, null, bitmap);
    }

    public static void shareQQZone(Activity activity, Bitmap bitmap, int type) {
        share(activity, QZONE, null, bitmap);
    }

    /** To the named app, or (packageName null) to any app the user picks in the chooser titled title. */
    public static void toOtherApp(Activity activity, String packageName, String title, String text, Bitmap bitmap) {
        // Overwrites the stored text, so later shares through the named-app methods carry it too.
        shareText = text;
        share(activity, packageName, title, bitmap);
    }

    /** The bitmap goes as a PNG in the cache folder, handed on through the app's file provider. */
    private static void share(Activity activity, String packageName, String chooserTitle, Bitmap bitmap) {
        // The same file is reused for every share, so each share overwrites the previous image.
        File file = new File(activity.getCacheDir(), "share/share.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The authority must match the provider declared as this package name plus
        // ".fileprovider", and the file must lie in a path that provider exposes. Otherwise this
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = SystemShare.imageIntent(shareText, uri).setType("image/png");
        try {
            // A null package opens the system chooser; otherwise the intent is limited to that one
            // app.
            if (packageName == null) {
                activity.startActivity(Intent.createChooser(intent, chooserTitle));
            } else {
                activity.startActivity(intent.setPackage(packageName));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

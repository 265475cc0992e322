/*
 * Checks with Robolectric that InstagramShare.shareImage starts no activity while the Instagram
 * package is missing. Once that package is registered with the shadow PackageManager, the same
 * call must start an ACTION_SEND aimed at that package, carrying the image Uri as the stream and
 * the given text. Each phase first asserts what AppInstallChecker reports, so the share call is
 * always checked against a known install state.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apputil.AppInstallChecker;
import sharepackages.SharePackages;

@RunWith(RobolectricTestRunner.class)
public class InstagramShareTest {

    @Test
    public void sendsTheImageToInstagramOnlyWhenItIsInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri image = Uri.parse("file:///sdcard/Pictures/piceditor/a.png");

        assertFalse(AppInstallChecker.isInstalled(activity, SharePackages.INSTAGRAM));
        InstagramShare.shareImage(activity, "piceditor", image, true);
        // getNextStartedActivity gives null when no startActivity call was recorded, so this shows
        // the missing app stopped the share.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo info = new PackageInfo();
        info.packageName = SharePackages.INSTAGRAM;
        // A PackageInfo that holds only the package name is enough for the install check to report
        // true afterwards.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(AppInstallChecker.isInstalled(activity, SharePackages.INSTAGRAM));

        InstagramShare.shareImage(activity, "piceditor", image, true);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(SharePackages.INSTAGRAM, sent.getPackage());
        assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("piceditor", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Checks RateDialogManager with a RateConfig built from the Remote Config defaults in the app's
 * XML. Over two launches and ten share visits, the dialog must appear only on the visit the
 * defaults list. Once the positive button is pressed, it must never appear again. Each
 * showIfNeeded call counts as one share visit and returns whether the dialog was shown.
 */
package ratedialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.rating.RateConfig;
import common.lib.core.launch.LaunchTracker;

@RunWith(RobolectricTestRunner.class)
public class RateDialogManagerTest {

    /** Built as the share screen builds it, from the Remote Config defaults. */
    private static RateConfig remoteRateConfig() {
        // Reads the four rate keys; with only the XML defaults loaded, these are the default
        // values.
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        RateConfig config = new RateConfig();
        config.setPercent(rc.getLong("v2rate_rate"));
        config.setTitle(rc.getString("v2ask_switch"));
        config.setCountRule(rc.getLong("v2rate_user"));
        config.setShareTimesList(rc.getString("v2rate_show_time"));
        return config;
    }

    @Test
    public void defaultsAskFromTheSecondLaunchOnTheListedShareVisitsUntilRated() {
        // Loads the defaults that remoteRateConfig reads a few lines below.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateDialogManager manager = RateDialogManager.getInstance(activity);
        RateConfig config = remoteRateConfig();

        LaunchTracker.onLaunch(activity); // first launch: rule 201 needs a second one
        // Visits on the first launch do not show the dialog, but they still count, so the next
        // launch starts at visit 3.
        assertFalse(manager.showIfNeeded(config, activity, "PicEditor", "mailto:x@example.com")); // share visit 1
        assertFalse(manager.showIfNeeded(config, activity, "PicEditor", "mailto:x@example.com")); // share visit 2

        LaunchTracker.onLaunch(activity);
        assertFalse(manager.showIfNeeded(config, activity, "PicEditor", "mailto:x@example.com")); // visit 3
        assertFalse(manager.showIfNeeded(config, activity, "PicEditor", "mailto:x@example.com")); // visit 4
        // Visits 3 and 4 are not listed, so on the second launch only visit 5 shows the dialog.
        assertTrue(manager.showIfNeeded(config, activity, "PicEditor", "mailto:x@example.com"));  // visit 5 is listed
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // Pressing the positive button counts as rating, so visits 6 to 10 must all return false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // "Rate now": asked no more
        for (int i = 6; i <= 10; i++) {
            assertFalse(manager.showIfNeeded(config, activity, "PicEditor", "mailto:x@example.com"));
        }
    }
}

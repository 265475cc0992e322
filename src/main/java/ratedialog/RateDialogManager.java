/*
 * Decides, on each share-screen entry, whether to show the rate dialog, and shows it. showIfNeeded
 * first counts the entry in the shared RatePrefs. It then returns without a dialog once the user
 * has rated or RateDecider declines. Otherwise it builds a three-button AlertDialog: the positive
 * button marks the app rated and opens the store page, the neutral button opens the feedback
 * address, and the negative button only closes.
 */
package ratedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miribex.piceditor.R;

import app.rating.RateConfig;
import app.rating.RateDecider;
import app.rating.RatePrefs;

/**
 * Shows the "rate this app" dialog when RateDecider allows it. Each showIfNeeded call counts one
 * share-screen entry; app entries are counted at launch (LaunchTracker).
 */
public class RateDialogManager {
    /**
     * One instance per process, created by the first getInstance call; the context passed to later
     * calls is ignored.
     */
    private static RateDialogManager instance;

    private final RatePrefs prefs;

    private RateDialogManager(Context context) {
        // Keeps the application context, so the long-lived singleton holds no reference to the
        // activity that first asked for it.
        prefs = RatePrefs.getInstance(context.getApplicationContext());
    }

    public static synchronized RateDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new RateDialogManager(context);
        }
        return instance;
    }

    /** Returns true when the dialog was shown. */
    public boolean showIfNeeded(RateConfig config, Activity activity, String appName, String feedbackUrl) {
        // The entry is counted before any check, so it is recorded even when no dialog follows.
        prefs.recordShareEnter();
        if (prefs.hasRated() || !RateDecider.getInstance(prefs).shouldShow(config)) {
            return false;
        }
        // A null or empty configured title falls back to appName.
        String title = config.getTitle() != null && !config.getTitle().isEmpty()
                ? config.getTitle() : appName;
        // Dismiss has a null listener, so it only closes the dialog and records nothing; the
        // dialog can come back on a later entry.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.rate_msg)
                .setPositiveButton(R.string.rate_ok, (d, w) -> {
                    // Marked rated before the store opens, so hasRated blocks later dialogs even
                    // when no app can handle the store Intent.
                    prefs.markRated();
                    open(activity, new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNeutralButton(R.string.rate_feedback, (d, w) ->
                        open(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse(feedbackUrl))))
                .setNegativeButton(R.string.rate_dismiss, null)
                .show();
        return true;
    }

    private static void open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler app is only logged, so neither button can crash the screen.
            e.printStackTrace();
        }
    }
}

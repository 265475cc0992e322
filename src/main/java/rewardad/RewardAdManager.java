/*
 * Loads one placement's interstitial ad and, for showAd, shows it as soon as it loads, reporting
 * the outcome to a RewardAdCallback. Managers are cached per placement name in a static map. Each
 * request builds a fresh InterstitialAd with the unit id AdConfigManager gives for that placement.
 * A one-element answered flag, shared by the load listener and an optional main-thread timeout,
 * makes only the first of loaded, failed or timed out count. The cancelled field, cleared at each
 * request, suppresses showing, failure reports and the timeout.
 */
package rewardad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import adconfig.AdConfigManager;

/**
 * The full-screen video ad of one placement that a user watches to unlock something. One manager
 * per placement. showAd reports to its callback: shown, closed, failed or timed out; an ad shown
 * to its close has been watched, so onAdEarn comes before the close.
 */
public class RewardAdManager {
    public interface RewardAdCallback {
        void showSucc();

        void reloadAd();

        void showFail(int errorCode);

        void onAdTimeOut();

        void onAdColse();

        void onAdEarn();
    }

    /**
     * Guarded by the synchronized getInstance; one entry per placement, never removed.
     */
    private static final Map<String, RewardAdManager> managers = new HashMap<>();

    private final String placement;
    /**
     * Shared by every request of this manager; each new request clears it, so a cancel set before
     * a request is undone by it.
     */
    private boolean cancelled;

    private RewardAdManager(String placement) {
        this.placement = placement;
    }

    public static synchronized RewardAdManager getInstance(String placement) {
        RewardAdManager manager = managers.get(placement);
        if (manager == null) {
            manager = new RewardAdManager(placement);
            managers.put(placement, manager);
        }
        return manager;
    }

    /** Drops the answer of the request in progress. */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void preload(Activity activity, RewardAdCallback callback) {
        // No timeout is armed and the loaded ad is never shown, but a load failure still reaches
        // showFail.
        request(activity, 0, false, callback);
    }

    public void showAd(Activity activity, long timeoutMs, RewardAdCallback callback) {
        request(activity, timeoutMs, true, callback);
    }

    private void request(Activity activity, long timeoutMs, boolean show, RewardAdCallback callback) {
        cancelled = false;
        // An array so the anonymous listener and the timeout lambda can both set it; whichever
        // sets it first decides the outcome.
        final boolean[] answered = {false};
        final Handler main = new Handler(Looper.getMainLooper());
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(AdConfigManager.getInstance().getAdUnitId(placement));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load that arrives after the timeout fired is dropped, so the ad never appears
                // after onAdTimeOut.
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                // Loaded after a cancel: nothing is shown and the callback hears nothing.
                if (show && !cancelled) {
                    ad.show();
                }
            }

            @Override
            public void onAdOpened() {
                if (callback != null) {
                    callback.showSucc();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    // Every close counts as earned, with onAdEarn before onAdColse, however long
                    // the ad was watched.
                    callback.onAdEarn();
                    callback.onAdColse();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (callback != null && !cancelled) {
                    callback.showFail(errorCode);
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        // Example: showAd with 5000 ms and neither load nor failure within 5 s gives one
        // onAdTimeOut; a later load or failure is then ignored.
        if (show && timeoutMs > 0) {
            main.postDelayed(() -> {
                // cancelled is read when the timer fires, so a cancel set during the wait also
                // silences the timeout.
                if (!answered[0] && !cancelled && callback != null) {
                    answered[0] = true;
                    callback.onAdTimeOut();
                }
            }, timeoutMs);
        }
    }
}

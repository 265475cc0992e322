/*
 * Resolves a placement name to an ad unit id once, through AdConfigManager, and reuses it for each
 * request. load builds a new interstitial per call and shows it as soon as it loads; showNativeAd
 * and loadAd request a native ad and, given a container, inflate the layout into it. Outcomes
 * reach the caller only through AdShowCallback.
 */
package nativead;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import adconfig.AdConfigManager;

/**
 * Requests the ads of one placement: a full-screen ad shown as soon as it loads (load), or a
 * native ad laid out in a container (showNativeAd).
 */
public class AdRequestBuilder {
    /**
     * showFail receives the SDK's error code; showSucc fires once an ad is on screen, meaning the
     * interstitial opened or the native ad loaded.
     */
    public interface AdShowCallback {
        void showFail(int errorCode);

        void showSucc();

        void reloadAd();
    }

    private final Context context;
    private final String adUnitId;

    private AdRequestBuilder(Context context, String placement) {
        // Only the application context is kept; activities are passed to each call instead.
        this.context = context.getApplicationContext();
        this.adUnitId = AdConfigManager.getInstance().getAdUnitId(placement);
    }

    public static AdRequestBuilder create(Context context, String placement) {
        return new AdRequestBuilder(context, placement);
    }

    public void load(Activity activity, AdShowCallback callback) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded means the ad appears whenever loading finishes, even
                // long after load returned.
                ad.show();
            }

            @Override
            public void onAdOpened() {
                // A null callback is allowed in each listener method.
                if (callback != null) {
                    callback.showSucc();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (callback != null) {
                    callback.showFail(errorCode);
                }
            }
        });
        // Each call issues one request; nothing retries after a failure.
        ad.loadAd(new AdRequest.Builder().build());
    }

    /** Requests the placement's next native ad without showing it. */
    public void loadAd(Activity activity, AdShowCallback callback) {
        // A null container skips the layout, so only the callback learns the outcome.
        showNativeAd(activity, null, 0, 0, callback);
    }

    /** The stand-in SDK answers at once, so the timeout never comes into play here. */
    public void showNativeAd(Activity activity, ViewGroup container, long timeoutMs, int layoutRes, AdShowCallback callback) {
        NativeAd nativeAd = new NativeAd(context, adUnitId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (callback != null) {
                    callback.showFail(adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (container != null) {
                    // The view is inflated with the container as parent for layout params but not
                    // attached, then added after removeAllViews, so a previous ad's view is
                    // replaced.
                    View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
                    container.removeAllViews();
                    container.addView(view);
                    // Registering the inflated view lets the SDK track impressions and clicks on
                    // it.
                    nativeAd.registerViewForInteraction(view);
                    container.setVisibility(View.VISIBLE);
                }
                if (callback != null) {
                    callback.showSucc();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}

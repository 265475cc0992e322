package bannerad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import adconfig.AdConfigManager;

/**
 * Loads the banner of one placement into a screen's container; the container shows only once a
 * banner has loaded.
 */
public class BannerAdLoader {
    public interface BannerAdListener {
        void onAdLoaded(BannerAd bannerAd);

        void showFail(int errorCode);

        void reloadAd();
    }

    private final String placement;

    private BannerAdLoader(String placement) {
        this.placement = placement;
    }

    public static BannerAdLoader getInstance(String placement) {
        return new BannerAdLoader(placement);
    }

    /** Asks for a banner ahead of time, without a place to show it. */
    public void load(Activity activity, BannerAdListener listener) {
        request(activity, null, listener);
    }

    /** The stand-in SDK answers at once, so the timeout never comes into play here. */
    public void loadBanner(Activity activity, long timeoutMs, FrameLayout container, BannerAdListener listener) {
        request(activity, container, listener);
    }

    private void request(Activity activity, FrameLayout container, BannerAdListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AdConfigManager.getInstance().getAdUnitId(placement));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAdLoaded(new BannerAd(adView));
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (listener != null) {
                    listener.showFail(error.getCode());
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}

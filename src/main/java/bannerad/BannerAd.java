package bannerad;

import com.google.android.gms.ads.AdView;

/**
 * A loaded banner, paused, resumed and destroyed with its screen.
 */
public class BannerAd {
    private final AdView adView;

    BannerAd(AdView adView) {
        this.adView = adView;
    }

    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
    }

    public void destroy() {
        adView.destroy();
    }
}

// Stand-in for Google Mobile Ads: ad callbacks; this stand-in only ever calls the failure one (no fill).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    /**
     * Older form of the failure callback; the LoadAdError form hands its code on to it.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
        onAdFailedToLoad(adError.getCode());
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}

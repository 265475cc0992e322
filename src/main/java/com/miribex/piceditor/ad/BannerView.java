/*
 * A FrameLayout that inflates the banner layout and starts loading an AdMob banner as soon as it
 * is constructed. It makes its parent view visible once the ad loads. Every constructor chains to
 * the three-argument one, so each creation path runs initView.
 */
package com.miribex.piceditor.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.piceditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerView extends FrameLayout {
    private AdView adView;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout, which lets findViewById find
        // adView inside it.
        inflate(context, R.layout.ad_view_banner, this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("BannerView", "StartLoad");

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("BannerView", "onAdFailedToLoad: " + adError);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                Log.e("BannerView", "onAdLoaded ");
                // Only a parent that is a View is made visible. A load failure only logs and
                // leaves the parent's visibility unchanged.
                if (getParent() instanceof View) {
                    ((View) getParent()).setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }
}

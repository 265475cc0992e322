/*
 * Shows a downscaled preview of the application's swap bitmap, six share tiles, and Google Mobile
 * Ads or Facebook Audience Network ads. onCreate takes the bitmap first, then initView wires the
 * buttons and calls SetShareLayout, which labels the tiles by locale and highlights the tile whose
 * tag matches the target stored under "Setting"/"ImgShareApp". A tap on a tile goes to
 * ShareLayoutOnClickListener. For the "CAMERA ROLL" tag it saves asynchronously through SavePhoto;
 * for the other tags it hands the full bitmap to ShareOtherApp and stores the tag. The
 * blnShareClicked flag blocks further taps until the save callback or the share branch clears it,
 * and the "AdmobPop" preference decides whether an interstitial loads.
 */
package com.miribex.piceditor.Activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.obvivex.lib.bitmap.BitmapUtil;
import org.obvivex.lib.share.AsyncRollSaveTempFileExecute;
import org.obvivex.lib.share.OnCameraRollSaveEventListener;
import org.obvivex.lib.share.ShareOtherApp;
import com.miribex.lib.sysutillib.PreferencesUtil;
import util.DensityUtil;
import org.obvivex.sysutillib.SysInfoUtil;
import com.miribex.piceditor.Application.PicEditorApplication;
import com.miribex.piceditor.R;
import com.miribex.piceditor.widget.processDialog.ProcessDialogFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Locale;

/**
 * Screen for saving or sharing the finished image; every ad and share path below works on the
 * fields of this activity.
 */
public class ShareActivity extends FullSizeScreenActivity {

    protected AdView adView;
    private com.facebook.ads.AdView adViewFacebook;
    private InterstitialAd interstitial;
    /**
     * Progress dialog, created lazily by showProcessDialog and then reused for every save or
     * share.
     */
    ProcessDialogFragment dlg;
    View bt_back;
    String filename;

    RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6;
    ImageView img1, img2, img3, img4, img5, img6;
    TextView txt1, txt2, txt3, txt4, txt5, txt6;

    private RelativeLayout nativeView;
    int share_gray, share_select_gray;
    ImageView img_mirror;
    /**
     * Set from PicEditorApplication.getSwapBitmap in onCreate; the full-size bitmap goes to the
     * share helpers, while scaled copies feed the preview and the camera-roll save.
     */
    Bitmap shareBitmap = null;
    TextView tx_save_photo;
    private NativeAd nativeAdFacebook;

    /**
     * Size argument passed to BitmapUtil.sampeMinZoomFromBitmap before a camera-roll save.
     */
    int intImageQuality = 960;
    String mImageRate = "middle";
    /**
     * Re-entry guard for tile taps: set on the first tap, cleared by the save callbacks or once a
     * share call returns.
     */
    boolean blnShareClicked = false;
    private long lastLoadAdTime = Long.MAX_VALUE;
    /**
     * Picks the saved file's extension in SavePhoto and is passed on to the async save; with PNG
     * the name ends in ".png".
     */
    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

    /**
     * Tag of the current target; the stored preference replaces this default in SetShareLayout,
     * and a tile tap overwrites it.
     */
    String mshareApp = "INSTAGRAM";
    /**
     * Icon, label and tag arrays are indexed in parallel: entry i fills tile i (layout1 is index
     * 0).
     */
    int enshareimgs[] = {R.drawable.shareapp_save, R.drawable.shareapp_instagram, R.drawable.shareapp_facebook, R.drawable.shareapp_twitter, R.drawable.shareapp_line, R.drawable.shareapp_more};
    int cnshareimgs[] = {R.drawable.shareapp_save, R.drawable.shareapp_instagram, R.drawable.shareapp_facebook, R.drawable.shareapp_twitter, R.drawable.shareapp_line, R.drawable.shareapp_more};
    String ensharetxts[] = {"CAMERA ROLL", "INSTAGRAM", "FACEBOOK", "TWITTER", "LINE", "MORE"};
    /**
     * Filled in initView so that only the camera-roll label comes from string resources; it must
     * exist before SetShareLayout runs.
     */
    String[] cnsharetxts;
    /**
     * English tags for the "zh" layout, so that dispatch and the stored preference use the same
     * strings in every locale.
     */
    String cnCorrespondingentxts[] = {"CAMERA ROLL", "INSTAGRAM", "FACEBOOK", "TWITTER", "LINE", "MORE"};
    /**
     * Set to true when the Facebook banner reports an error or throws while loading.
     */
    private boolean isAdFacebookLoadFail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Runs before the view is built; it only updates the "pop" counter and may start an
        // interstitial load.
        ShowInterstitialAD();

        PicEditorApplication app = ((PicEditorApplication) getApplication());
        // Must be read before initView, which builds the preview from it.
        shareBitmap = app.getSwapBitmap();
        initView();

        // Needs the content view set, because it adds the banner to R.id.ad_banner.
        loadAdmobNormalAd();
        // addNativeAd uses this container to hold an inflated native ad.
        nativeView = (RelativeLayout) findViewById(R.id.nativeView);
    }

    // Shows the interstitial only on every other stored "pop" state cycle ("0" -> "1" -> "2" -> "0")
    private void ShowInterstitialAD() {
        String strvalue = PreferencesUtil.get(PicEditorApplication.getContext(), "AdmobPop", "pop");
        // Trace of the stored value: null or "2" resets it to "0" and shows nothing; "0" becomes
        // "1" and shows nothing; any other value, such as "1", becomes "2" and starts a load.
        // Starting from null, the fourth visit is the first that requests an interstitial.
        if (strvalue != null && strvalue.compareTo("2") != 0) {

            if (strvalue != null && strvalue.compareTo("0") == 0) {
                PreferencesUtil.save(PicEditorApplication.getContext(), "AdmobPop", "pop", "1");

            } else {
                PreferencesUtil.save(PicEditorApplication.getContext(), "AdmobPop", "pop", "2");
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID");

                AdRequest request = new AdRequest.Builder().build();

                interstitial.loadAd(request);
                // The listener shows the ad as soon as it loads, so the interstitial can appear
                // over the share screen at any moment after onCreate.
                interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();

                    }
                });
            }

        } else {
            PreferencesUtil.save(PicEditorApplication.getContext(), "AdmobPop", "pop", "0");

        }
    }

    /**
     * Relies on interstitial being assigned, which happens only in the loading branch of
     * ShowInterstitialAD; its listener is the caller in the code shown.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (shareBitmap != null && shareBitmap.isRecycled() == true) {
            shareBitmap.recycle();
        }
        shareBitmap = null;
        // adView stays null when loadAdmobNormalAd skipped the banner or failed before assigning
        // it.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    private void initView() {
        // Unselected tiles get the transparent color, and the highlighted tile gets
        // share_item_select.
        share_gray = getResources().getColor(R.color.transparent);
        share_select_gray = getResources().getColor(R.color.share_item_select);
        img_mirror = (ImageView) findViewById(R.id.img_mirror);

        bt_back = findViewById(R.id.vBack);


        // The back button only finishes the activity; nothing is saved or shared.
        bt_back.setOnClickListener(new BtnBackOnClickListener());

        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        // All six tiles share one listener class; its instances hold no state of their own and
        // work only through the activity's fields.
        layout1.setOnClickListener(new ShareLayoutOnClickListener());
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout2.setOnClickListener(new ShareLayoutOnClickListener());
        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        layout3.setOnClickListener(new ShareLayoutOnClickListener());
        layout4 = (RelativeLayout) findViewById(R.id.layout4);
        layout4.setOnClickListener(new ShareLayoutOnClickListener());
        layout5 = (RelativeLayout) findViewById(R.id.layout5);
        layout5.setOnClickListener(new ShareLayoutOnClickListener());
        layout6 = (RelativeLayout) findViewById(R.id.layout6);
        layout6.setOnClickListener(new ShareLayoutOnClickListener());

        img1 = (ImageView) findViewById(R.id.img1);
        txt1 = (TextView) findViewById(R.id.txt1);
        img2 = (ImageView) findViewById(R.id.img2);
        txt2 = (TextView) findViewById(R.id.txt2);
        img3 = (ImageView) findViewById(R.id.img3);
        txt3 = (TextView) findViewById(R.id.txt3);
        img4 = (ImageView) findViewById(R.id.img4);
        txt4 = (TextView) findViewById(R.id.txt4);
        img5 = (ImageView) findViewById(R.id.img5);
        txt5 = (TextView) findViewById(R.id.txt5);
        img6 = (ImageView) findViewById(R.id.img6);
        txt6 = (TextView) findViewById(R.id.txt6);

        if (shareBitmap != null) {
            // The preview uses a copy scaled with the argument 612, while sharing still uses the
            // full shareBitmap.
            Bitmap bmp = BitmapUtil.sampeMinZoomFromBitmap(shareBitmap, 612);
            img_mirror.setImageBitmap(bmp);
            if (shareBitmap != bmp) {
                if (bmp != null && bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        } else {
            // With no bitmap the preview stays empty, and a later tap on a non-camera-roll tile
            // finishes the activity.
            FlurryAgent.logEvent("shareBitmap is null");
        }

        // Only the first label is localized; the other five stay as written in every locale.
        cnsharetxts = new String[]{getResources().getString(R.string.cameraroll), "INSTAGRAM", "FACEBOOK",
                "TWITTER", "LINE", "MORE"};
        SetShareLayout();
    }

    //加载facebook广告
    protected void loadAdView() {
        // Loads a Facebook banner into the same ad_banner container that the Google Mobile Ads
        // banner uses.
        adViewFacebook = new com.facebook.ads.AdView(this, "FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
        layout.addView(adViewFacebook);
        adViewFacebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error this falls back to the Google Mobile Ads banner, so both views
                // may end up in the container.
                loadAdmobNormalAd();
                isAdFacebookLoadFail = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        try {
            adViewFacebook.loadAd();
        } catch (Exception e) {
            // An Exception from loadAd triggers the same fallback, while any other Throwable is
            // swallowed with no fallback.
            loadAdmobNormalAd();
            isAdFacebookLoadFail = true;
        } catch (Throwable e) {
        }
    }

    //加载admob广告
    protected void loadAdmobNormalAd() {
        try {
            // The banner is built only when SysInfoUtil.isWebViewMayNotOpen returns false;
            // otherwise the container stays empty.
            if (!SysInfoUtil.isWebViewMayNotOpen(ShareActivity.this)) {
                adView = new AdView(this);
                adView.setAdUnitId("ADMOB_BANNER_UNIT_ID");
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
                layout.addView(adView);

                // The listener only logs lifecycle events; a failed load leaves an empty banner
                // view in the layout.
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.v("AdmobAdLoder", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorcode) {
                        Log.v("AdmobAdLoder", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.v("AdmobAdLoder", "onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.v("AdmobAdLoder", "onAdClosed");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.v("AdmobAdLoder", "onAdLeftApplication");
                    }

                });
                // Any exception or throwable while building or loading is swallowed, so a banner
                // failure never reaches the share flow.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {

        } catch (Throwable e) {
        }

    }

    private void showProcessDialog() {
        // Built once with the "processing" string as its "text" argument; later calls show the
        // same fragment again.
        if (dlg == null) {
            dlg = new ProcessDialogFragment();

            Bundle bdl = new Bundle();
            bdl.putString("text", this.getResources().getString(R.string.processing));
            dlg.setArguments(bdl);
        }
        try {
            dlg.show(getSupportFragmentManager(),
                    "process");
        } catch (Exception e) {
            // A failed show is logged to Flurry with the exception message, and the save or share
            // still goes ahead.
            FlurryAgent.logEvent(e.getMessage());
        }
    }

    private void dismissProcessDialog() {
        if (dlg != null) {
            // Dismissing with state loss allowed lets the async save callbacks close the dialog
            // even after the activity's state has been saved.
            dlg.dismissAllowingStateLoss();
        }

    }

    private void SavePhoto() {
        Date dt = new Date();
        long ldt = dt.getTime();
        // Names use epoch milliseconds, so a save at 1000 ms gives "img1000.png", or
        // "img1000.jpeg" when format is JPEG.
        String outfilename = "img" + String.valueOf(ldt) + ".png";
        if (format == Bitmap.CompressFormat.JPEG) {
            outfilename = "img" + String.valueOf(ldt) + ".jpeg";
        }

        showProcessDialog();
        // The dialog shows before the scaled copy is made, so it stays up through both the scaling
        // and the background save.
        Bitmap bmp = BitmapUtil.sampeMinZoomFromBitmap(shareBitmap, intImageQuality);
        // Both callbacks dismiss the dialog and clear blnShareClicked; the camera-roll choice is
        // never written to the "ImgShareApp" preference.
        AsyncRollSaveTempFileExecute.executeAsyncTask(ShareActivity.this, "picEditor", bmp, outfilename, new OnCameraRollSaveEventListener() {

                    public void onSaveFinish() {
                        dismissProcessDialog();
                        Toast.makeText(ShareActivity.this, "Photo saved successfully", Toast.LENGTH_LONG).show();

                        blnShareClicked = false;
                    }

                    public void onSaveFail() {
                        dismissProcessDialog();
                        FlurryAgent.logEvent("PicEditorSavePhotoFail");
                        blnShareClicked = false;
                        Toast.makeText(ShareActivity.this, "Sorry,Photo Saved Fail", Toast.LENGTH_LONG).show();
                    }

                }, format
        );
    }

    private void SetShareLayout() {
        int[] shareimgs;
        String[] sharetxts, Correspondingentxts;

        // A default locale with language "zh" selects the cn arrays; all other languages use the
        // English labels, which also serve as tags.
        if (Locale.getDefault().getLanguage().compareTo("zh") == 0) {
            shareimgs = cnshareimgs;
            sharetxts = cnsharetxts;
            Correspondingentxts = cnCorrespondingentxts;
        } else {
            shareimgs = enshareimgs;
            sharetxts = ensharetxts;
            Correspondingentxts = ensharetxts;
        }
        // Resets every tile to blank and unhighlighted before the filled tiles are shown and one
        // may be highlighted.
        layout1.setBackgroundColor(share_gray);
        layout2.setBackgroundColor(share_gray);
        layout3.setBackgroundColor(share_gray);
        layout4.setBackgroundColor(share_gray);
        layout5.setBackgroundColor(share_gray);
        layout6.setBackgroundColor(share_gray);
        img1.setVisibility(View.INVISIBLE);
        txt1.setText("");
        img2.setVisibility(View.INVISIBLE);
        txt2.setText("");
        img3.setVisibility(View.INVISIBLE);
        txt3.setText("");
        img4.setVisibility(View.INVISIBLE);
        txt4.setText("");
        img5.setVisibility(View.INVISIBLE);
        txt5.setText("");
        img6.setVisibility(View.INVISIBLE);
        txt6.setText("");

        // A stored target replaces the "INSTAGRAM" default; null means nothing was stored yet, so
        // the default stays.
        String strvalue = PreferencesUtil.get(PicEditorApplication.getContext(), "Setting", "ImgShareApp");
        if (strvalue != null) {
            mshareApp = strvalue;
        }
        Bitmap bmp;
        // size comes from enshareimgs (6 entries), so all six blocks run; each block checks its
        // index, so a shorter array would leave the trailing tiles blank.
        int size = enshareimgs.length;
        Resources res = getResources();
        if (size > 0) {
            // Each icon is decoded from resources with the size argument 28.
            bmp = BitmapUtil.sampledBitmapFromResource(res, shareimgs[0], 28);
            img1.setImageBitmap(bmp);
            img1.setVisibility(View.VISIBLE);
            txt1.setText(sharetxts[0]);
            // The tag, not the visible label, is what the click listener dispatches on and what
            // gets saved as the preference.
            layout1.setTag(Correspondingentxts[0]);
            // Highlights the tile matching the stored or default target, for example "INSTAGRAM"
            // on a first run.
            if (mshareApp.compareTo(Correspondingentxts[0]) == 0) {
                layout1.setBackgroundColor(share_select_gray);
            }
        }
        if (size > 1) {
            bmp = BitmapUtil.sampledBitmapFromResource(res, shareimgs[1], 28);
            img2.setImageBitmap(bmp);
            img2.setVisibility(View.VISIBLE);
            txt2.setText(sharetxts[1]);
            layout2.setTag(Correspondingentxts[1]);
            if (mshareApp.compareTo(Correspondingentxts[1]) == 0) {
                layout2.setBackgroundColor(share_select_gray);
            }
        }
        if (size > 2) {
            bmp = BitmapUtil.sampledBitmapFromResource(res, shareimgs[2], 28);
            img3.setImageBitmap(bmp);
            img3.setVisibility(View.VISIBLE);
            txt3.setText(sharetxts[2]);
            layout3.setTag(Correspondingentxts[2]);
            if (mshareApp.compareTo(Correspondingentxts[2]) == 0) {
                layout3.setBackgroundColor(share_select_gray);
            }
        }
        if (size > 3) {
            bmp = BitmapUtil.sampledBitmapFromResource(res, shareimgs[3], 28);
            img4.setImageBitmap(bmp);
            img4.setVisibility(View.VISIBLE);
            txt4.setText(sharetxts[3]);
            layout4.setTag(Correspondingentxts[3]);
            if (mshareApp.compareTo(Correspondingentxts[3]) == 0) {
                layout4.setBackgroundColor(share_select_gray);
            }
        }
        if (size > 4) {
            bmp = BitmapUtil.sampledBitmapFromResource(res, shareimgs[4], 28);
            img5.setImageBitmap(bmp);
            img5.setVisibility(View.VISIBLE);
            txt5.setText(sharetxts[4]);
            layout5.setTag(Correspondingentxts[4]);
            if (mshareApp.compareTo(Correspondingentxts[4]) == 0) {
                layout5.setBackgroundColor(share_select_gray);
            }
        }
        if (size > 5) {
            bmp = BitmapUtil.sampledBitmapFromResource(res, shareimgs[5], 28);
            img6.setImageBitmap(bmp);
            img6.setVisibility(View.VISIBLE);
            txt6.setText(sharetxts[5]);
            layout6.setTag(Correspondingentxts[5]);
            if (mshareApp.compareTo(Correspondingentxts[5]) == 0) {
                layout6.setBackgroundColor(share_select_gray);
            }
        }
    }

    protected class BtnBackOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            finish();
        }

    }

    protected class ShareLayoutOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Taps are ignored while a save or share is in progress.
            if (blnShareClicked == false) {
                blnShareClicked = true;

                // Moves the highlight to the tapped tile at once, before the save or share begins.
                layout1.setBackgroundColor(share_gray);
                layout2.setBackgroundColor(share_gray);
                layout3.setBackgroundColor(share_gray);
                layout4.setBackgroundColor(share_gray);
                layout5.setBackgroundColor(share_gray);
                layout6.setBackgroundColor(share_gray);

                v.setBackgroundColor(share_select_gray);
                if (v.getTag() != null) {
                    mshareApp = v.getTag().toString();
                    // "CAMERA ROLL" goes to the asynchronous save; every other tag shares
                    // synchronously on the UI thread below.
                    if (mshareApp == "CAMERA ROLL") {
                        SavePhoto();
                    } else {

                        showProcessDialog();
                        // Sets the hashtag text that ShareOtherApp attaches to the shares below.
                        ShareOtherApp.SetShareText("#PicEditor");
                        if (shareBitmap == null) {
                            // With no bitmap there is nothing to share, so the screen closes while
                            // the dialog is still showing.
                            finish();
                        } else {
                            BitmapUtil.sampeMinZoomFromBitmap(shareBitmap, intImageQuality);
                            if (mshareApp == "FACEBOOK") {
                                // Each target branch first asks ShareOtherApp whether the target
                                // app is installed; if not, it only shows a toast and shares
                                // nothing.
                                boolean isInstall = ShareOtherApp.isFacebookInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareFacebook(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install Facebook!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "INSTAGRAM") {
                                boolean isInstall = ShareOtherApp.isInstagramInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.toInstagram(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install Instagram!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "TWITTER") {
                                boolean isInstall = ShareOtherApp.isTwitterInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareTwitter(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install Twitter!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "LINE") {
                                boolean isInstall = ShareOtherApp.isLineInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareLine(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install Line!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "WEIBO") {
                                boolean isInstall = ShareOtherApp.isSinaInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareSina(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install Weibo!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "TUMBLR") {
                                boolean isInstall = ShareOtherApp.isTumblrInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareTumblr(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install Tumblr!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "WHATSAPP") {
                                boolean isInstall = ShareOtherApp.isWhatsAppInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareWhatsApp(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install WhatsApp!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "QQ") {
                                boolean isInstall = ShareOtherApp.isQQInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareQQ(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install QQ!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "QZONE") {
                                boolean isInstall = ShareOtherApp.isQQZoneInstall(ShareActivity.this);
                                if (isInstall == true) {
                                    ShareOtherApp.shareQQZone(ShareActivity.this, shareBitmap, 0);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Need Install Qzone!", Toast.LENGTH_LONG).show();
                                }
                            } else if (mshareApp == "MORE") {
                                // The "MORE" tag passes a null first argument, the "PicEditor"
                                // name and the hashtag, together with the full bitmap.
                                ShareOtherApp.toOtherApp(ShareActivity.this, null, "PicEditor", "#PicEditor", shareBitmap);
                            }
                            // Runs right after the helper returns, so the dialog and guard clear
                            // whether the share started or the target app was missing.
                            dismissProcessDialog();
                            blnShareClicked = false;

                            // Saves the tag so that the next SetShareLayout highlights this tile;
                            // the save still happens when the target app was not installed.
                            PreferencesUtil.save(PicEditorApplication.getContext(), "Setting", "ImgShareApp", mshareApp);
                        }
                    }
                }
            }

        }
    }

    /**
     * Binds a loaded Facebook native ad's texts, icon, cover image and rating into a view inflated
     * from ad_unit_share.
     */
    public void inflateAd(NativeAd nativeAd, View adView) {

        // Setting the Text
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        ImageView mNativeAdCadcod = (ImageView) adView.findViewById(R.id.nativeAdImage);
        TextView mNativeAdSocialContext = (TextView) adView.findViewById(R.id.nativeAdSocialContext);
        Button mNativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        RatingBar nativeAdStarRating = (RatingBar) adView.findViewById(R.id.nativeAdStarRating);
        mNativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        mNativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        mNativeAdCallToAction.setVisibility(View.VISIBLE);

        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        int originalAdCoverImageWidth = adCoverImage.getWidth();
        int originalAdCoverImageHeight = adCoverImage.getHeight();

        // The cover width is the screen width minus 50dp, and the height keeps the image's aspect
        // ratio: with a 1080px screen and 50dp = 150px, the width is 930; a 1200x628 cover then
        // gives 930 / 1200 * 628 = 486.7, which truncates to 486.
        int adCoverImageHeightContainer = DensityUtil.getScreenWidth(ShareActivity.this) - DensityUtil.dpToPx(ShareActivity.this, 50);
        android.view.ViewGroup.LayoutParams ivLp = new LinearLayout.LayoutParams((int) adCoverImageHeightContainer, (int) ((double) adCoverImageHeightContainer / originalAdCoverImageWidth * originalAdCoverImageHeight));
        mNativeAdCadcod.setLayoutParams(ivLp);
        NativeAd.downloadAndDisplayImage(adCoverImage, mNativeAdCadcod);

        NativeAd.Rating rating = nativeAd.getAdStarRating();
        // With no rating the bar is removed from the layout; otherwise it shows the rating's scale
        // as stars and its value.
        if (rating != null) {
            nativeAdStarRating.setVisibility(View.VISIBLE);
            nativeAdStarRating.setNumStars((int) rating.getScale());
            nativeAdStarRating.setRating((float) rating.getValue());
        } else {
            nativeAdStarRating.setVisibility(View.GONE);
        }
        // Registration lets the ad library handle taps on the inflated view.
        nativeAd.registerViewForInteraction(adView);

    }

    /**
     * Holds the most recently inflated native ad view, which is placed into nativeView.
     */
    private View facebookNativeView;
    private void loadNativeChart() {
        // Requests a Facebook native ad; if it fails or throws an Exception, ShowInterstitialAD
        // runs, which also advances the "pop" counter again.
        nativeAdFacebook = new NativeAd(this, "FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAdFacebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                ShowInterstitialAD();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A successful load replaces the contents of nativeView through addNativeAd.
                addNativeAd((NativeAd) ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        try {
            nativeAdFacebook.loadAd();
        } catch (Exception e) {
            ShowInterstitialAD();
        } catch (Throwable e) {
        }
    }

    public synchronized void addNativeAd(com.facebook.ads.NativeAd ad) {
        try {
            // Proceeds only while nativeAdFacebook is set, as loadNativeChart leaves it; the old
            // ad's view is unregistered before the container is cleared and the new ad is stored.
            if (nativeAdFacebook != null) {

                if (nativeAdFacebook != null) {
                    nativeAdFacebook.unregisterView();
                    nativeAdFacebook = null;
                }

                nativeView.removeAllViews();

                nativeAdFacebook = ad;
                // Inflated without a parent and added afterwards, so nativeView receives only this
                // single ad view.
                facebookNativeView = LayoutInflater.from(this).inflate(R.layout.ad_unit_share, null);
                inflateAd(ad, facebookNativeView);
                nativeView.addView(facebookNativeView);
            }
        } catch (Exception e) {

        } catch (Throwable e) {
        }

    }
}

/*
 * Shows a finished effect result and offers share, edit, exit and suggested-effect actions. The
 * result is either a still image decoded from a file or a video that this screen first renders.
 * onCreate reads the mode and paths from the intent. In video mode it starts VideoSaver writing
 * into sharePath, and the save callbacks move each UI update back to the main thread. In image
 * mode it decodes sharePath into previewBitmap and finishes if that fails. setupListeners then
 * wires the buttons and previews. Downloads of online effects report back through EventBus, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.miribex.aiplay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.rating.RateConfig;

import helper.ImageLoader;

import com.miribex.aiplay.view.AiplaySaveProgressView;
import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.view.EditorActivity;
import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.miribex.squarephoto.activity.ActivityFather;
import com.miribex.squarephoto.effect.effect.cut.CutSpiralActivity;
import com.miribex.squarephoto.effect.effect.cut.EffectGalleryActivity;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import app.render.SaveCallback;
import app.render.VideoSaver;

import adconfig.AppAdConfig;

import tracking.ClickTracker;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import nativead.AdRequestBuilder;

import rewardad.RewardAdManager;

import java.io.File;
import java.util.Random;

import analytics.AnalyticsLogger;

import network.NetworkUtil;

import ui.systembars.StatusBarHelper;

import share.FacebookShare;
import share.InstagramShare;
import share.SystemShare;
import share.TwitterShare;

import org.greenrobot.eventbus.ThreadMode;

import apputil.AppInstallChecker;

import sharepackages.SharePackages;

import effect2.Toasts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dialog.DialogHelper;

import ratedialog.RateDialogManager;

import uripath.UriPathUtil;

public class AiplayShareActivity extends ActivityFather
{

    /**
     * Second preview of the result. setupListeners sets its ConstraintLayout aspect ratio from the
     * bitmap's width and height when a bitmap exists.
     */
    private ImageView outPreviewView;
    private ImageView previewView;
    /**
     * Comes from the "effect_path" extra and is used only as the source argument of
     * VideoSaver.start.
     */
    String effectPath;
    /**
     * Owned by this activity and recycled in onDestroy. In image mode it holds the bitmap decoded
     * from sharePath. In video mode it stays null until the save succeeds and a frame is
     * extracted.
     */
    private Bitmap previewBitmap;
    /**
     * Read from "out_path" in onCreate, but loadShareBitmap overwrites it with the
     * "keyShareBmpPath" extra in image mode. Every share, edit and view action reads the file at
     * this path.
     */
    private String sharePath;
    /**
     * Assigned only in video mode, so it is null for images.
     */
    AiplaySaveProgressView saveProgressView;

    private boolean isVideo;
    /**
     * Non-null only once a video save has started. The back and home buttons treat null as "no
     * save running" and simply leave.
     */
    VideoSaver downloader;
    /**
     * Becomes true only in the delayed success runnable. Until then the back and home buttons
     * route through showRateThenExit in video mode.
     */
    private boolean saved = false;
    private DialogHelper rateManager = new DialogHelper();


    private View touchMaskView;
    /**
     * Mirrors the zoom mask's visibility so the back key can close the mask before leaving the
     * screen.
     */
    private boolean touchMaskVisible;
    FrameLayout adContainer;

    /**
     * Returns true after showing a toast and calling finish() when the bitmap is null or recycled.
     * The caller must return at once, because the activity is already finishing.
     */
    private boolean finishIfBitmapInvalid(Bitmap bmp)
    {
        boolean invalid = false;

        if (bmp == null || bmp.isRecycled())
            invalid = true;

        if (invalid)
        {
            Toast.makeText(AiplayShareActivity.this, "Sorry,share error!", Toast.LENGTH_SHORT).show();
            AiplayShareActivity.this.finish();
            return true;
        }

        return false;
    }

    // region========Like Card=================
    EffectRes selectedEffect;
    /**
     * Together with selectedEffect, this is read when a download finishes, so the gallery opens
     * for the effect that was tapped before the download started.
     */
    int selectedIndex = 0;

    /**
     * Records the tapped effect, then either opens the gallery at once or starts a download. Only
     * an online effect that is not yet downloaded starts a download. In that case the gallery
     * opens later from onDownloadMessage on "DownloadFinish". A local or null effect goes straight
     * to openEffectGallery.
     */
    private void onEffectSelected(int effectIndex, EffectRes effect)
    {
        selectedEffect = effect;
        selectedIndex = effectIndex;

        boolean needDl = false;
        if (effect != null && effect.isOnlineRes())
        {
            EffectOnlineRes oRes = (EffectOnlineRes) effect;

            if (!oRes.isDownloaded())
            {
                needDl = true;

                if (NetworkUtil.isNetworkAvailable(this))
                {
                    // The tag 3 here must match the message.arg2 check in onDownloadMessage and
                    // the pauseDownLoad(3) call in onKeyDown.
                    oRes.downloadRes(this, 3);

                    // onKeyDown checks this overlay's visibility to decide whether the back key
                    // pauses the download.
                    findViewById(R.id.download_progressBar).setVisibility(View.VISIBLE);
                    ((RingProgressBar) findViewById(R.id.progress_bar_dl)).setProgress(0);
                }
                else
                {
                    // Without a network the network dialog is shown and nothing else happens; its
                    // OK button is wired in setupListeners.
                    findViewById(R.id.dialog_network2).setVisibility(View.VISIBLE);
                }
            }
        }

        if (!needDl)
        {
            openEffectGallery(effectIndex);
        }
    }

    // endregion========Like Card=================

    private void hideTouchMask()
    {
        // touchMaskView and previewView are assigned in setupListeners, so this must not run
        // before it.
        touchMaskVisible = false;
        touchMaskView.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
    }

    private void showTouchMask()
    {
        touchMaskVisible = true;
        touchMaskView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the small preview's layout space while the mask covers
        // the screen.
        previewView.setVisibility(View.INVISIBLE);
    }

    private void onVideoSaveFailed()
    {
        // Used both when the saver reports failure and when start throws. The toast uses the
        // application context because the activity finishes right after.
        Toasts.showCenteredToast(getApplicationContext(), "Video saving failed, please try again");
        finish();
    }

    // region视频文件扫描器刷新媒体库，系统多媒体库展示
    private void scanMediaFile(String path)
    {
        try
        {
            // Asks the media scanner to index the file so it appears in the system gallery. MIME
            // types and callback are null. Any error is ignored because scanning does not affect
            // the share flow.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
        }
        catch (Throwable ignored)
        {
        }
    }

    // endregion

    private void loadNativeAd()
    {
        adContainer = findViewById(R.id.ly_nativead_container);

        // Loads a native ad into ly_nativead_container using the native_ad_style_share layout.
        AdRequestBuilder.create(getApplicationContext(), AppAdConfig.getNativeAdKey())
                .showNativeAd(this, adContainer, 18000L, R.layout.native_ad_style_share, null);

        // Records a "show" click-tracker event each time this runs, that is, once per onCreate
        // that reaches the end.
        ClickTracker.track(this, "show");
    }


    /**
     * Shows up to two suggested effect cards from EffectManager. The first index comes from
     * nextInt(effectCount), which gives 0 to effectCount-1, and a result of 0 becomes 1. The
     * second card uses the next index and wraps to 1 rather than 0.
     */
    private void showLikeCards()
    {
        int effectCount = EffectManager.getInstance(AiplayShareActivity.this).getCount();
        if (effectCount > 0)
        {
            findViewById(R.id.txt_like_tag).setVisibility(View.VISIBLE);

            View likeCard1 = findViewById(R.id.img_like_card1);
            likeCard1.setVisibility(View.VISIBLE);

            Random rand = new Random();

            int randomIdx = rand.nextInt(effectCount);
            // Index 0 is never shown, and index 1 is twice as likely. For example, with
            // effectCount 4 the draws 0, 1, 2 and 3 give 1, 1, 2 and 3.
            if (randomIdx == 0) randomIdx++;
            final int idx1 = randomIdx;
            EffectRes item1 = EffectManager.getInstance(AiplayShareActivity.this).getItem(idx1);
            // When getItem returns null, the card stays visible but gets no icon or click handler.
            if (item1 != null)
            {
                ImageView likeIcon = findViewById(R.id.img_like_1);
                ImageLoader.loadImage(item1.getDisIconPath(), likeIcon, R.drawable.bg_placeholder);
                // The click passes both the index and the item, so a download can later reopen the
                // gallery with the same index.
                likeIcon.setOnClickListener(view12 -> onEffectSelected(idx1, item1));
            }

            if (effectCount > 1)
            {
                findViewById(R.id.img_like_card2).setVisibility(View.VISIBLE);

                // Example: with effectCount 5, idx1 3 gives idx2 4, and idx1 4 wraps to idx2 1.
                int idx2 = idx1 + 1 < effectCount ? idx1 + 1 : 1;
                EffectRes item2 = EffectManager.getInstance(AiplayShareActivity.this).getItem(idx2);
                if (item2 != null)
                {
                    ImageView likeIcon = findViewById(R.id.img_like_2);
                    ImageLoader.loadImage(item2.getDisIconPath(), likeIcon, R.drawable.bg_placeholder);
                    likeIcon.setOnClickListener(view12 -> onEffectSelected(idx2, item2));
                }
            }
        }
    }

    /**
     * Decodes only when there is no live bitmap. BitmapFactory.decodeFile returns null for an
     * unreadable or undecodable file, and onCreate then finishes through finishIfBitmapInvalid.
     */
    private void loadShareBitmap(Intent intent)
    {
        sharePath = intent.getStringExtra("keyShareBmpPath");
        if (previewBitmap == null || previewBitmap.isRecycled())
        {
            try
            {
                previewBitmap = BitmapFactory.decodeFile(sharePath);
                // previewBitmap is assigned before this call, so it keeps the decoded image even
                // if this line throws. setupListeners later puts the same bitmap on previewView.
                previewView.setImageBitmap(previewBitmap);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    private void showVideoSaving()
    {
        // saveProgressView must be assigned before this, as onCreate does, because the progress
        // view is shown before the save starts.
        saveProgressView.setVisibility(View.VISIBLE);
        startVideoSave();
    }

    private void startVideoSave()
    {
        // A new saver is created for each call. The field keeps it so that onDestroy and the exit
        // dialog can cancel it and the buttons can test it for null.
        downloader = new VideoSaver(this);
        SaveCallback callback = new SaveCallback()
        {
            @Override
            public void onMessage(String message)
            {
                // The callbacks may arrive off the main thread, so each view update is posted with
                // runOnUiThread. Any message resets the progress to 0.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        saveProgressView.setProgressValue(0);
                    }
                });
            }

            @Override
            public void onResult(final Boolean isSuccess, final String outputPath)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // On success, the code waits 700 ms before showing the frame preview,
                        // scanning the file and setting saved. During that wait the back and home
                        // buttons still show the unsaved-video dialog.
                        if (isSuccess)
                        {
                            // This runs inside a runOnUiThread runnable, so new Handler() binds to
                            // the main looper and the delayed runnable also runs on the main
                            // thread.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    showSavedPreview();
                                    scanMediaFile(sharePath);
                                    saved = true;
                                }
                            }, 700);
                        }
                        else
                        {
                            onVideoSaveFailed();
                        }
                    }
                });
            }

            @Override
            public void onStatus(final int status, String outputPath)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The status value is passed straight through as the progress value.
                        saveProgressView.setProgressValue(status);
                    }
                });
            }
        };

        try
        {
            // Reads effectPath and writes to sharePath. An exception thrown synchronously here
            // ends the activity the same way as a false result.
            downloader.start(effectPath, sharePath, callback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onVideoSaveFailed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aiplay_share);

        StatusBarHelper.setTransparentStatusBar(this, R.color.black);
        Intent shareIntent = getIntent();


        // Chooses the mode for the whole life of the activity. A missing extra means image mode.
        isVideo = shareIntent.getBooleanExtra("key_share_video", false);


        Bundle savedBundle = shareIntent.getExtras();
        effectPath = savedBundle.getString("effect_path");
        sharePath = savedBundle.getString("out_path");
        // In video mode previewBitmap is still null here, so both previews stay empty until
        // showSavedPreview runs.
        if (isVideo)
        {
            saveProgressView = findViewById(R.id.save_gif);

            showVideoSaving();
        }
        else
        {
            loadShareBitmap(shareIntent);
            // Returning here skips listener setup, the rate dialog, EventBus registration and ads,
            // because the activity is already finishing.
            if (finishIfBitmapInvalid(previewBitmap))
            {
                return;
            }
        }

        // Must come after the mode branch, because setupListeners reads isVideo and previewBitmap.
        setupListeners();

        // The rate rules come from Firebase Remote Config, and showIfNeeded returns whether it
        // showed the dialog.
        RateConfig rateConfig = buildRateConfig();
        boolean shown = RateDialogManager
                .getInstance(getApplicationContext())
                .showIfNeeded(rateConfig, this, this.getString(R.string.app_name), "mailto:feedback@support.example");

        if (!shown)
        {
            // "isShowSaveInt" defaults to true. When the rate dialog was not shown, it decides
            // whether a "save" click-tracker event is recorded.
            boolean needPopAd = shareIntent.getBooleanExtra("isShowSaveInt", true);
            if (needPopAd)
            {
                ClickTracker.track(this, "save");
            }

        }

        // Needed for onDownloadMessage to receive download progress for the like-card effects.
        EventBus.getDefault().register(this);

        // Preloads a reward ad with no listener.
        RewardAdManager.getInstance(AppAdConfig.getRewardAdKey()).preload(this, null);


        loadNativeAd();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancels a video save that may still be running, so the saver stops when the screen goes
        // away.
        if (downloader != null)
        {
            downloader.cancel();
        }

        if (previewView != null)
        {
            // The bitmap is detached from the view before being recycled, so the view never draws
            // a recycled bitmap.
            previewView.setImageBitmap(null);
        }
        if (previewBitmap != null && !previewBitmap.isRecycled())
        {
            previewBitmap.recycle();
        }
        // Cleared so that any later null or recycled check treats the bitmap as gone.
        previewBitmap = null;

        EventBus.getDefault().unregister(this);
    }

    private RateConfig buildRateConfig()
    {
        // Each field is read from a Remote Config key at call time, with no fetch here. It uses
        // whatever values Remote Config already holds.
        RateConfig rateConfig = new RateConfig();

        rateConfig.setPercent(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("v2rate_rate"));
        rateConfig.setTitle(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2ask_switch"));
        rateConfig.setCountRule(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("v2rate_user"));
        rateConfig.setStartTime(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("v2rate_max_times"));
        rateConfig.setShareTimesList(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2rate_show_time"));
        rateConfig.setAppTimesList(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2rate_style_show"));
        rateConfig.setDescription(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2rate_language"));

        return rateConfig;
    }

    private void showSavedPreview()
    {
        // Called only from the delayed success runnable. If extractVideoFrame returns null, the
        // preview stays blank.
        saveProgressView.hide();

        // Reveals the play icon that setupListeners set for video mode.
        findViewById(R.id.share_top_preview_zoom).setVisibility(View.VISIBLE);

        previewBitmap = extractVideoFrame(sharePath);
        previewView.setImageBitmap(previewBitmap);
    }

    private Uri getShareUri(File file)
    {
        // Builds a content URI through FileProvider with the authority "<package>.fileprovider".
        // getUriForFile throws IllegalArgumentException if no declared provider matches that
        // authority or the file is outside its paths.
        return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
    }

    /**
     * Returns silently on an empty package name, a null path or a missing file, and shows a toast
     * when the target app is not installed. The MIME type is always video/mp4. This method is used
     * by the video branches and the TikTok button.
     */
    public void shareToPackage(String packageName)
    {
        if (packageName == null || packageName.length() <= 0)
            return;

        if (sharePath == null)
            return;

        File file = new File(sharePath);
        if (!file.exists())
            return;

        if (!AppInstallChecker.isInstalled(this, packageName))
        {
            Toast.makeText(AiplayShareActivity.this, AiplayShareActivity.this.getResources().getString(R.string.warning_no_installed), Toast.LENGTH_LONG).show();
            return;
        }


        try
        {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, getShareUri(file));
            share.setPackage(packageName);


            share.setType("video/mp4");

            share.putExtra(Intent.EXTRA_TITLE, "sharevideo");
            share.putExtra(Intent.EXTRA_TEXT, "piceditor");

            // The catch covers the case where no activity in that package accepts the send.
            startActivityForResult(share, 10001);
        }
        catch (ActivityNotFoundException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. It handles only messages tagged arg2 == 3 that carry an
     * EffectOnlineRes, with arg1 as the progress value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(Message message)
    {
        if (message.arg2 == 3 && message.obj instanceof EffectOnlineRes)
        {
            EffectOnlineRes oRes = (EffectOnlineRes) message.obj;

            // When an effect is selected, messages for other effects are ignored. When none is
            // selected, all tagged messages pass.
            if (selectedEffect != null && !selectedEffect.equals(oRes))
                return;
            switch (oRes.getDownloadMessage())
            {
                case "DownloadProgress":
                    ((RingProgressBar) findViewById(R.id.progress_bar_dl)).setProgress(message.arg1);
                    break;
                // Pause, cancel and error only hide the overlay. The selection stays, so tapping
                // the card again goes back through onEffectSelected.
                case "DownloadPause":
                case "DownloadCancel":
                case "DownloadError":
                    findViewById(R.id.download_progressBar).setVisibility(View.GONE);
                    break;
                case "DownloadFinish":
                    findViewById(R.id.download_progressBar).setVisibility(View.GONE);
                    // On finish, the index stored when the effect was tapped is passed on. There
                    // is no break here because this is the last case.
                    openEffectGallery(selectedIndex);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On back, the code first pauses a visible download, then closes the zoom mask, and
        // otherwise falls through to the default handling. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The overlay is shown only after onEffectSelected starts a download for an online
            // effect, so selectedEffect is an EffectOnlineRes whenever this branch runs.
            if (findViewById(R.id.download_progressBar).getVisibility() == View.VISIBLE)
            {
                findViewById(R.id.download_progressBar).setVisibility(View.GONE);
                ((EffectOnlineRes) selectedEffect).pauseDownLoad(3);
                return true;
            }

            if (touchMaskVisible)
            {
                hideTouchMask();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private class ShareInstagramListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {

            // Video goes through shareToPackage. Images get a content URI and go to
            // InstagramShare.shareImage.
            if (isVideo)
            {
                shareToPackage(SharePackages.INSTAGRAM);
            }
            else
            {
                // The image branch checks that the file exists itself, because it does not pass
                // through shareToPackage.
                File file = new File(sharePath);
                if (!file.exists())
                    return;


                Uri photoUri = getShareUri(file);
                InstagramShare.shareImage(AiplayShareActivity.this, "piceditor", photoUri, true);
            }
        }
    }

    private class ShareFacebookListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Same pattern as the Instagram listener, using SharePackages.FACEBOOK and
            // FacebookShare.
            if (isVideo)
            {
                shareToPackage(SharePackages.FACEBOOK);
            }

            else
            {
                File file = new File(sharePath);
                if (!file.exists())
                    return;


                Uri photoUri = getShareUri(file);
                FacebookShare.shareImage(AiplayShareActivity.this, "piceditor", photoUri);
            }
        }
    }

    private class ShareTwitterListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // For images, TwitterShare receives the package constant, a tag, a hashtag text and
            // the content URI.
            if (isVideo)
            {
                shareToPackage(SharePackages.TWITTER);
            }

            else
            {
                File file = new File(sharePath);
                if (!file.exists())
                    return;


                Uri photoUri = getShareUri(file);
                TwitterShare.shareImage(AiplayShareActivity.this, SharePackages.TWITTER, "shareTwitter", "#InstaBox", photoUri);
            }
        }
    }

    private class ShareTikTokListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Always uses shareToPackage with a fixed package name, whatever the mode. Its row is
            // visible only in video mode.
            shareToPackage("com.zhiliaoapp.musically");
        }
    }


    private class ShareMoreListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // For video, no package is set, so any app that accepts video/mp4 can handle the send.
            if (isVideo)
            {
                if (sharePath != null)
                {
                    File file = new File(sharePath);
                    if (file.exists())
                    {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, getShareUri(file));


                        share.setType("video/mp4");

                        share.putExtra(Intent.EXTRA_TITLE, "sharevideo");
                        share.putExtra(Intent.EXTRA_TEXT, "piceditor");

                        startActivity(share);
                    }
                }
            }

            else
            {
                File file = new File(sharePath);
                if (!file.exists()) return;

                Uri photoUri = getShareUri(file);
                // For images, the content URI is passed to SystemShare.shareImage.
                SystemShare.shareImage(AiplayShareActivity.this, photoUri);
            }
        }
    }

    /**
     * 展示特效画廊页面
     */
    private void openEffectGallery(int effectIndex)
    {
        // Stores the index again because onDownloadMessage calls this with selectedIndex, while
        // the click path passes its own index.
        selectedIndex = effectIndex;

        AnalyticsLogger.logEvent("share_effect_click");
        AnalyticsLogger.reportEvent("share_effect_click");

        // "unknow" is the label logged when no effect is selected.
        String effectName = "unknow";
        if (selectedEffect != null)
        {
            effectName = selectedEffect.getName();
        }

        String groupName = "unknow";
        if (selectedEffect != null)
        {
            groupName = selectedEffect.getGroupname();
        }

        AnalyticsLogger.logClickEvent(null, "EffectShareClick_" + groupName, "df", effectName, true);
        AnalyticsLogger.logClickEvent(null, "EffectTemplateClick_" + groupName, "df", effectName, true);
        AnalyticsLogger.logEvent("EffectClick_Nogroup", "df", selectedEffect.getName());

        try
        {
            // Two-step chain: GalleryActivity, limited to one picture, receives a
            // CutSpiralActivity intent under "next_activity_intent" to start after the pick,
            // carrying the selected index and name.
            Intent newIntent = new Intent(AiplayShareActivity.this, GalleryActivity.class);
            newIntent.putExtra("max_select_pic_number_key", 1);

            Intent _newIntent = new Intent(AiplayShareActivity.this, CutSpiralActivity.class);
            _newIntent.putExtra("type", "uri");
            _newIntent.putExtra("SelIndex", selectedIndex);
            _newIntent.putExtra("SelName", selectedEffect != null ? selectedEffect.getName() : "");

            newIntent.putExtra("next_activity_intent", _newIntent);
            startActivity(newIntent);

            AnalyticsLogger.logEvent("effect_gallery_show");
            AnalyticsLogger.reportEvent("effect_gallery_show");
        }
        catch (Exception e)
        {
            // Any exception while building or starting the intents shows the no-gallery warning
            // instead.
            Toast.makeText(AiplayShareActivity.this, AiplayShareActivity.this.getResources().getString(R.string.warning_no_gallery), Toast.LENGTH_LONG).show();
        }
    }

    private void showRateThenExit(final boolean backHome)
    {
        // Shows the unsaved-video exit dialog. It does nothing when no save has started or the
        // video is already saved. onBack and onCancel are empty, so those buttons only dismiss the
        // dialog.
        if (rateManager == null
                || downloader == null
                || saved)
            return;

        rateManager.showUnsavedVideoExitDialog(this, new DialogHelper.ThreeButtonListener()
        {
            @Override
            public void onBack()
            {

            }

            @Override
            public void onConfirm()
            {
                if (backHome)
                {
                    Intent backHomeIntent = new Intent(AiplayShareActivity.this, EffectGalleryActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                    // EffectGalleryActivity in the task. This branch does not cancel the save, but
                    // onDestroy does if this screen is destroyed.
                    backHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    backHomeIntent.putExtra("backhome", true);
                    startActivity(backHomeIntent);
                }
                else
                {
                    if (downloader != null)
                    {
                        // Cancels the save before finishing in the back path.
                        downloader.cancel();
                    }

                    finish();
                }

            }

            @Override
            public void onCancel()
            {
            }
        });

    }

    public Bitmap extractVideoFrame(String path)
    {
        // getFrameAtTime() with no argument returns a frame the retriever picks. Any exception
        // makes the method return null. The finally block releases the retriever on every path,
        // including after the frame is returned.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                retriever.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void setupListeners()
    {
        // Assigns previewView and touchMaskView, which other methods depend on. onCreate must call
        // this after the mode branch.
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A null downloader means image mode or that no save started, so back simply
                // finishes.
                if (downloader == null)
                {
                    finish();
                    return;
                }

                if (isVideo && !saved)
                {
                    showRateThenExit(false);
                }
                else
                {
                    finish();
                }

            }
        });

        findViewById(R.id.share_home).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // In image mode the downloader is null and finish() runs, then the else branch
                // below also starts EffectGalleryActivity.
                if (downloader == null)
                {
                    finish();
                }
                // An unsaved video asks first through the dialog. Otherwise the code returns to
                // EffectGalleryActivity with "backhome" set.
                if (isVideo && !saved)
                {
                    showRateThenExit(true);
                }
                else
                {
                    Intent backHomeIntent = new Intent(AiplayShareActivity.this, EffectGalleryActivity.class);
                    backHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    backHomeIntent.putExtra("backhome", true);
                    startActivity(backHomeIntent);
                }
            }
        });

        findViewById(R.id.share_instagram).setOnClickListener(new ShareInstagramListener());
        findViewById(R.id.share_facebook).setOnClickListener(new ShareFacebookListener());
        findViewById(R.id.share_twitter).setOnClickListener(new ShareTwitterListener());
        findViewById(R.id.share_tiktok).setOnClickListener(new ShareTikTokListener());
        findViewById(R.id.share_more).setOnClickListener(new ShareMoreListener());


        View editView = findViewById(R.id.btn_edit);
        if (editView != null)
        {
            // The editor receives a file URI, the path resolved by UriPathUtil and ShareActivity
            // as the "shareActivity" extra. Nothing happens if the file is missing.
            editView.setOnClickListener(view ->
            {
                File file = new File(sharePath);
                if (!file.exists())
                    return;
                Uri photoUri = Uri.fromFile(file);

                Intent newIntent = new Intent(AiplayShareActivity.this, EditorActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("shareActivity", ShareActivity.class);
                newIntent.putExtras(b);
                newIntent.putExtra("fromShare", true);
                newIntent.putExtra("SelectPicturePath", UriPathUtil.getPath(AiplayShareActivity.this, photoUri));
                newIntent.setData(photoUri);
                AiplayShareActivity.this.startActivity(newIntent);
            });
        }


        if (isVideo)
        {
            // The TikTok share row is shown only in video mode.
            findViewById(R.id.ly_share_icon_tiktok).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.ly_share_icon_tiktok).setVisibility(View.GONE);
        }

        // showSavedPreview reveals this view after saving, and the icon chosen here tells the user
        // whether tapping plays a video or zooms an image.
        ImageView btnPlay = findViewById(R.id.share_top_preview_zoom);

        if (isVideo)
        {
            if (btnPlay != null)
            {
                btnPlay.setImageResource(R.drawable.ic_share_zoom_play);
            }
        }
        else
        {
            if (btnPlay != null)
            {
                btnPlay.setImageResource(R.drawable.ic_share_zoom);
            }
        }


        // touch to zoom image
        touchMaskView = findViewById(R.id.touch_event_mask_view);
        // Tapping the mask closes the zoom view, just as the back key does.
        if (touchMaskView != null)
        {
            touchMaskView.setOnClickListener(view -> AiplayShareActivity.this.hideTouchMask());
        }

        previewView = findViewById(R.id.share_top_preview);
        previewView.setImageBitmap(previewBitmap);

        if (previewView != null)
        {
            previewView.setOnClickListener(v ->
            {
                // In video mode, tapping opens a video viewer for the file. In image mode it shows
                // the zoom mask.
                if (isVideo)
                {
                    try
                    {
                        File file = new File(sharePath);
                        if (file.exists())
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(getShareUri(file), "video/mp4");
                            // Grants the receiving player read access to the FileProvider URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    AiplayShareActivity.this.showTouchMask();
                }
            });
        }


        View btnOk = findViewById(R.id.btn_network2_ok);
        if (btnOk != null)
        {
            // Hides the network dialog that onEffectSelected shows when it has no connection.
            btnOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    findViewById(R.id.dialog_network2).setVisibility(View.GONE);
                }
            });
        }

        showLikeCards();


        outPreviewView = findViewById(R.id.share_top_preview_out);
        outPreviewView.setImageBitmap(previewBitmap);

        // The ratio string is width:height. For example, a 1080x1350 bitmap gives "1080:1350". In
        // video mode previewBitmap is null here, so the ratio is left unchanged.
        if (outPreviewView != null && previewBitmap != null)
        {
            ViewGroup.LayoutParams layoutParams = outPreviewView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams)
            {
                ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = previewBitmap.getWidth() + ":" + previewBitmap.getHeight();
            }
            else
            {
                // Size 0 is ConstraintLayout's match-constraint value, so the view's size comes
                // from dimensionRatio.
                ConstraintLayout.LayoutParams layoutParamsN = new ConstraintLayout.LayoutParams(0, 0);
                layoutParamsN.dimensionRatio = previewBitmap.getWidth() + ":" + previewBitmap.getHeight();
                outPreviewView.setLayoutParams(layoutParamsN);
            }
        }
    }
}

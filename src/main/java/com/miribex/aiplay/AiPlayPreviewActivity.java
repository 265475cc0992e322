/*
 * Previews an online effect resource. While the resource downloads it shows a static or GIF icon;
 * once ready it plays the effect in a loop inside an SGGLView. Playback starts only after two
 * signals, the resource being ready and the window's first focus; PreviewState joins them, so
 * whichever arrives second calls loadVideo. A successful load leads to initPlayer, and any failure
 * falls back to the gallery screen. The go button checks in turn that the resource is downloaded,
 * that a reward ad has been earned if the effect is locked, and that the player is ready, then
 * opens the photo selector. The adRewarded flag is shared by the ad callback, the go listener,
 * showRewardAd and onResume.
 */
package com.miribex.aiplay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miribex.aiplay.view.ArtCutResDownloadView;
import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.cut.EffectGalleryActivity;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.bumptech.glide.Glide;
import com.picsjoin.sggl.core.SGGLView;

import rewardad.RewardAdManager;
import app.dialog.DialogHelper;
import network.NetworkUtil;
import render.LoadCallback;
import app.render.PlayManager;
import util.DensityUtil;
import ui.systembars.ImmersiveModeHelper;
import ui.systembars.StatusBarHelper;
import effect2.EffectPaths;
import effect2.Toasts;

public class AiPlayPreviewActivity extends AppCompatActivity {

    PlayManager playManager;
    SGGLView gglView;
    /**
     * Read from the "effect_res" intent extra and may be null; most methods return early when it
     * is.
     */
    private EffectOnlineRes effect;

    ImageView gifContainer;

    View adProgress;
    /**
     * Makes the surface-ready signal fire only on the first focus gain, not on every later
     * refocus.
     */
    boolean firstFocus = true;

    DialogHelper adHelper = new DialogHelper();
    /**
     * Passed to startDownload on both the first download and the retry from the failure dialog.
     */
    int timeoutMs = 5000;
    boolean autoDownload = true;
    boolean isVideo = false;
    ArtCutResDownloadView downloadView;
    ImageButton backButton;
    TextView effectNameView;
    ImageView playIcon;
    private PreviewState previewState = new PreviewState();
    private View goContainer;
    /**
     * Set true by onAdEarn, or by showFail and onAdTimeOut when the network is available. Reset to
     * false by showRewardAd, showSucc, reloadAd and onResume. GoClickListener skips the ad step
     * when it is true.
     */
    private boolean adRewarded = false;

    /**
     * Every outcome hides adProgress. Outcomes that grant or confirm the reward replay a click on
     * goContainer, so the go listener runs again with adRewarded already set.
     */
    private RewardAdManager.RewardAdCallback adCallback = new RewardAdManager.RewardAdCallback() {
        @Override
        public void showSucc() {
            RewardAdManager manager = getRewardAdManager();
            if (manager != null) {
                manager.preload(AiPlayPreviewActivity.this, null);
            }
            // Clearing the flag when the ad starts showing means only an onAdEarn during this
            // showing can unlock the effect; the preload prepares the next ad.
            adRewarded = false;
            if (null != adProgress) {
                adProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void reloadAd() {
            adRewarded = false;
            if (null != adProgress) {
                adProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showFail(int errorCode) {
            if (null != adProgress) {
                adProgress.setVisibility(View.GONE);
            }
            // With a working network the user is not blocked by a failed ad: the reward is granted
            // and the go click is replayed, which now passes the lock check.
            if (NetworkUtil.isNetworkAvailable(AiPlayPreviewActivity.this)) {
                adRewarded = true;
                goContainer.performClick();
            } else {
                android.widget.Toast.makeText(AiPlayPreviewActivity.this, "Please check the network.", android.widget.Toast.LENGTH_SHORT).show();
                adRewarded = false;
            }
        }

        @Override
        public void onAdTimeOut() {
            if (null != adProgress) {
                adProgress.setVisibility(View.GONE);
            }
            if (NetworkUtil.isNetworkAvailable(AiPlayPreviewActivity.this)) {
                adRewarded = true;
                goContainer.performClick();
            } else {
                android.widget.Toast.makeText(AiPlayPreviewActivity.this, "Please check the network.", android.widget.Toast.LENGTH_SHORT).show();
                adRewarded = false;
            }
        }

        @Override
        public void onAdColse() {
            if (null != adProgress) {
                adProgress.setVisibility(View.GONE);
            }
            // A close unlocks the effect only if onAdEarn fired before it; otherwise the user is
            // told to watch the whole ad.
            if (adRewarded) {
                goContainer.performClick();
            } else {
                android.widget.Toast.makeText(AiPlayPreviewActivity.this, "Please watch the full video Ad to save it.", android.widget.Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onAdEarn() {
            adRewarded = true;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiplay_preview);
        ImmersiveModeHelper.setTransparent(this);
        ImmersiveModeHelper.setLightMode(this, true);
        StatusBarHelper.fitStatusBar(this, findViewById(R.id.main_container));

        // Must be read before initViews, because setPreviewScale inside initViews reads effect.
        effect = (EffectOnlineRes) getIntent().getSerializableExtra("effect_res");
        initViews();
        initData();


    }

    /**
     * The play icon appears only for video content, so pausing a non-video effect leaves it
     * hidden.
     */
    private void pausePreview() {
        if (playManager != null) {
            if (isVideo)
                playIcon.setVisibility(View.VISIBLE);
            playManager.pause();
        }
    }

    private void resumePreview() {
        if (playManager != null) {
            playIcon.setVisibility(View.GONE);
            playManager.resume();
        }
    }

    /**
     * Sizes the GL view to cover the whole screen while keeping the resource's aspect. Example:
     * screen 1080x2340 (aspect 0.4615) and resource 720x1280 (aspect 0.5625) take the else branch,
     * giving height 2340 and width (int)(2340 * 0.5625) = 1316. The view is wider than the screen,
     * and the overflow is cropped. Assumes a non-zero height, which its only caller checks.
     */
    private void adjustPreviewSize(SGGLView glView, EffectOnlineRes effectRes) {
        if (effectRes == null)
            return;
        float screenAspect = (float) DensityUtil.getScreenWidth(this) / DensityUtil.getScreenHeight(this);
        float resourceAspect = (float) effectRes.getWidth() / effectRes.getHeight();

        ViewGroup.LayoutParams layoutParams = glView.getLayoutParams();
        if (screenAspect > resourceAspect) {
            layoutParams.width = DensityUtil.getScreenWidth(this);
            layoutParams.height = (int) (DensityUtil.getScreenWidth(this) / resourceAspect);
        } else {
            layoutParams.height = DensityUtil.getScreenHeight(this);
            layoutParams.width = (int) (DensityUtil.getScreenHeight(this) * resourceAspect);
        }
        glView.setLayoutParams(layoutParams);
    }

    private void setPreviewScale(EffectOnlineRes effectRes) {
        if (effectRes == null || effectRes.getHeight() == 0 || effectRes.getWidth() == 0)
            return;
        // Example: 720x1280 gives 720 / 1284 ≈ 0.5607, which is at most 0.5625, so the icon is
        // cropped and the GL view is resized. A 1080x1080 resource gives ≈ 0.9963, so it fits
        // centered and the GL view keeps its layout size.
        float scale = (float) effectRes.getWidth() / (effectRes.getHeight() + 4);
        if (scale <= 0.5625f) {
            gifContainer.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adjustPreviewSize(gglView, effectRes);
        } else {
            gifContainer.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Both dialog actions finish the activity.
     */
    private void showExitConfirm() {
        if (adHelper != null) {
            adHelper.showBackgroundDownloadTip(this, new DialogHelper.SingleActionListener() {
                @Override
                public void onNext() {
                    finish();
                }

                @Override
                public void onBack() {
                    finish();
                }
            });
        }
    }

    /**
     * Confirm retries the download with the same timeout and autoDownload values; back and cancel
     * finish the activity.
     */
    private void showDownloadExit() {
        if (adHelper != null) {
            adHelper.showDownloadFailedDialog(this, new DialogHelper.ThreeButtonListener() {
                @Override
                public void onBack() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    startDownload();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    /**
     * This is the fallback whenever playback cannot start. If a gallery instance is already in the
     * task, CLEAR_TOP with SINGLE_TOP brings that instance forward and clears the activities above
     * it. The zero transition removes the switch animation.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent(this, EffectGalleryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("preview", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles back in order of priority. An undownloaded resource asks for confirmation. A visible
     * ad spinner cancels the pending ad and keeps the user here. Only otherwise does the default
     * back run.
     */
    @Override
    public void onBackPressed() {
        if (effect != null && !effect.isResourceDownloaded()) {
            showExitConfirm();
            return;
        }
        if (adProgress != null && adProgress.getVisibility() == View.VISIBLE) {
            RewardAdManager manager = getRewardAdManager();
            if (manager != null) {
                manager.setCancelled(true);
            }
            if (adProgress != null) {
                adProgress.setVisibility(View.GONE);
            }
            return;
        }
        super.onBackPressed();

    }

    private void startDownload() {
        if (downloadView != null && effect != null) {
            downloadView.startDownload(effect, timeoutMs, autoDownload);
        }
    }

    /**
     * Downloaded resources are marked ready at once, and the load waits for window focus.
     * Otherwise the download view starts, and DownloadListener.onFinished marks readiness later.
     */
    private void initData() {
        if (effect == null)
            return;
        effectNameView.setText(effect.getName());
        loadPreviewIcon(effect);
        if (effect.isResourceDownloaded()) {
            hideGifPreview();
            findViewById(R.id.view_loading_container).setVisibility(View.VISIBLE);
            previewState.setResourceReady(true);
            previewState.checkAndLoad();
        } else {
            findViewById(R.id.view_downloading_container).setVisibility(View.VISIBLE);
            loadPreviewIcon(effect);
            downloadView.startDownload(effect, timeoutMs, autoDownload);
        }
        // Installed on both paths so that taps toggle playback once the player exists.
        gglView.setOnTouchListener(new TouchListener());
    }


    class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                updateTouchState();
            }
            // Returning false lets the touch keep flowing to the view's other handlers.
            return false;
        }

        // Toggles video playback: PLAYING pauses, STOPPED and PAUSED resume
        private void updateTouchState() {
            if (gglView == null || !gglView.isVideo()) {
                return;
            }
            if (playManager == null) {
                return;
            }
            switch (playManager.getState()) {
                case PlayManager.STOPPED:
                case PlayManager.PAUSED:
                    resumePreview();
                    break;
                case PlayManager.PLAYING:
                    pausePreview();
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            firstFocus = false;
            // The first focus is taken as the sign that the GL surface can be loaded; if the
            // resource is already ready, this call starts the load.
            previewState.setSurfaceReady(true);
            previewState.checkAndLoad();
        }
    }

    /**
     * Starts looping playback after a successful load. It looks up gglView again if onDestroy
     * cleared it. A missing view, a missing PlayManager or any exception sends the user to the
     * gallery. The play icon is shown only when the loaded content is a video.
     */
    private void initPlayer() {
        try {
            if (!isDestroyed()) {
                if (gglView == null) {
                    gglView = findViewById(R.id.view_preview_sggl);
                }
                if (gglView == null) {
                    openGallery();
                    return;
                }
                gglView.prepare();
                playManager = gglView.getPlayManager();
                if (playManager == null) {
                    openGallery();
                    return;
                }
                playManager.setLooping(true);
                playManager.start();
                findViewById(R.id.view_loading_container).setVisibility(View.GONE);
                isVideo = gglView.isVideo();
                if (!isVideo) {
                    findViewById(R.id.icon_paly_video).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.icon_paly_video).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            openGallery();
            e.toString();
        }
    }

    /**
     * Clears the drawable as well as hiding it, so the GIF stops being shown once the GL preview
     * takes over.
     */
    private void hideGifPreview() {
        gifContainer.setImageDrawable(null);
        gifContainer.setVisibility(View.GONE);
    }


    // Loads the preview once both the resource and the window surface are ready
    class PreviewState {
        boolean resourceReady;
        boolean surfaceReady;
        /**
         * Becomes true only after a successful load; GoClickListener refuses to continue until
         * then.
         */
        boolean playerReady;

        /**
         * Called from initData, onWindowFocusChanged and DownloadListener.onFinished. The call
         * made when the second flag turns true is the one that loads.
         */
        public void checkAndLoad() {
            if (resourceReady && surfaceReady) {
                hideGifPreview();
                loadVideo();
            }
        }

        public void setResourceReady(boolean resourceReady) {
            this.resourceReady = resourceReady;
        }

        public void setSurfaceReady(boolean surfaceReady) {
            this.surfaceReady = surfaceReady;
        }

        private void setPlayerReady(boolean playerReady) {
            this.playerReady = playerReady;
        }

        public boolean isPlayerReady() {
            return playerReady;
        }

        public void loadVideo() {
            // The file path comes from the effect's name through EffectPaths, so effect must be
            // non-null here.
            String path = EffectPaths.getEffectPath(AiPlayPreviewActivity.this, effect.getName());

            try {
                // The clear color is set before load so the surface is filled with mainColor
                // during loading.
                gglView.setClearColor(getResources().getColor(R.color.mainColor));
                gglView.load(path, new LoadCallback() {
                    @Override
                    public void onLoaded(Boolean succ, String error) {
                        // The load result is posted to the UI thread before any views or the
                        // player are touched. On failure playerReady stays false and the user is
                        // sent to the gallery instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Boolean.TRUE.equals(succ)) {
                                    setPlayerReady(true);
                                    initPlayer();
                                } else if (!isDestroyed()) {
                                    openGallery();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                openGallery();
            }
        }
    }

    /**
     * onProgress is ignored. A failure shows the retry dialog, and a finished download marks the
     * resource ready, which loads at once if the window already had focus. The loading container
     * stays visible until initPlayer hides it.
     */
    class DownloadListener implements ArtCutResDownloadView.DownloadCallback {
        @Override
        public void onFailure() {
            showDownloadExit();
        }

        @Override
        public void onProgress(int packIndex, int progress) {
        }

        @Override
        public void onFinished(EffectOnlineRes o) {
            previewState.setResourceReady(true);
            previewState.checkAndLoad();
            findViewById(R.id.view_loading_container).setVisibility(View.VISIBLE);
        }
    }


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * gifContainer and gglView are looked up before setPreviewScale, which uses both. The ad
     * spinner starts hidden.
     */
    private void initViews() {
        downloadView = (ArtCutResDownloadView) findViewById(R.id.view_preview_downloading);
        downloadView.setDownLoadCallback(new DownloadListener());
        effectNameView = findViewById(R.id.preview_effect_name);
        backButton = (ImageButton) findViewById(R.id.preview_back);
        backButton.setOnClickListener(new BackClickListener());
        goContainer = findViewById(R.id.preveiw_go_container);
        goContainer.setOnClickListener(new GoClickListener());
        playIcon = findViewById(R.id.icon_paly_video);
        gglView = findViewById(R.id.view_preview_sggl);
        gifContainer = findViewById(R.id.preview_gif_container);
        gglView.backgroundColor = Color.TRANSPARENT;
        setPreviewScale(effect);
        adProgress = findViewById(R.id.ad_loading_or_show_progress);
        adProgress.setVisibility(View.GONE);
    }

    private void loadPreviewIcon(EffectOnlineRes res) {
        if (res == null) {
            return;
        }
        // A path ending in ".gif" (case-sensitive) is decoded as an animated GIF; any other path
        // is loaded as a single bitmap.
        if (res.getDisIconPath().endsWith(".gif")) {
            Glide.with(this).asGif()
                    .load(res.getDisIconPath())
                    .into(gifContainer);
        } else {
            Glide.with(this).asBitmap()
                    .load(res.getDisIconPath())
                    .into(gifContainer);
        }
    }


    private void showRewardAd() {
        // Clearing the flag first means a reward from an earlier ad cannot unlock this attempt.
        adRewarded = false;
        if (!NetworkUtil.isNetworkAvailable(this)) {
            android.widget.Toast.makeText(this, "Please check the network.", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        RewardAdManager adManager = getRewardAdManager();
        if (adManager != null) {
            // Passes 15000L and adCallback; the results arrive through adCallback.
            adManager.showAd(this, 15000L, adCallback);
        }
    }

    protected RewardAdManager getRewardAdManager() {
        // Every caller gets the manager registered under the key "base_rewardad".
        return RewardAdManager.getInstance("base_rewardad");
    }

    class GoClickListener implements View.OnClickListener {

        /**
         * Once set, later clicks return early, so the selector is started at most once per
         * listener.
         */
        boolean clicked = false;

        @Override
        public void onClick(View v) {
            if (effect == null)
                return;

            // The gates run in order: the download must be complete, a locked effect needs an
            // earned reward (otherwise playback pauses and the ad is shown), and the player must
            // be ready.
            if (!effect.isResourceDownloaded()) {
                Toasts.showCenteredToast(getApplicationContext(), "Wait a minute, the video is downloading");
                return;
            }

            if (effect.isLock() && !adRewarded) {
                pausePreview();
                showRewardAd();
                return;
            }

            if (!previewState.isPlayerReady() || clicked) {
                return;
            }
            clicked = true;
            // Opens the photo selector with the effect name and the video flag only when the
            // effect's loader JSON exists; either way the activity then finishes.
            if (effect.isLoaderJsonExits(AiPlayPreviewActivity.this)) {
                Intent intent = new Intent(AiPlayPreviewActivity.this, MultiModelPhotoSelector.class);
                intent.putExtra("effect_res_name", effect.getName());
                intent.putExtra("is_mp4", isVideo);
                startActivity(intent);
            } else
                Toasts.showCenteredToast(getApplicationContext(), "data error, please try again later");

            finish();
        }
    }

    /**
     * Releases GL resources and nulls the view, so the null checks elsewhere skip it after
     * destruction. A failed release is logged, not rethrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gglView != null) {
            try {
                gglView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gglView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePreview();
        // Resets the reward on every return to the screen, so an unlock does not carry over from
        // an earlier visit.
        adRewarded = false;
        try {
            View layout = findViewById(R.id.preveiw_go_container);
            // Locked effects show the watch-ad tip and ad button background and preload an ad;
            // unlocked ones show the plain save button. Any exception here is ignored.
            if (effect.isLock()) {
                findViewById(R.id.tv_watch_ad_tip).setVisibility(View.VISIBLE);
                layout.setBackgroundResource(R.mipmap.icon_btn_ads_tip);
                getRewardAdManager().preload(this, null);
            } else {
                layout.setBackgroundResource(R.drawable.art_save_btn);
                findViewById(R.id.tv_watch_ad_tip).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback while the activity is not visible; onResume resumes it.
        pausePreview();
    }
}

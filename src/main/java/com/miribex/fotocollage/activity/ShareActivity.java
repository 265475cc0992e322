/*
 * Shows a finished photo or video in a preview and sends it to other apps; from here the user can
 * also go back, go home, edit the image or open one of two suggested effects. onCreate reads the
 * media location from the "uri" extra, or from "uri_video" for a video, builds the preview bitmap,
 * wires the buttons in setupViews and may show the rating dialog. Each share button goes through
 * an ...Impl method, which sends a video through shareVideoToPackage as a FileProvider Uri of
 * mediaPath, or sends an image through getImageShareUri. Tapping a suggested online effect that is
 * not yet downloaded starts a download tagged 3. onDownloadMessage receives EventBus messages
 * between the registration at the end of onCreate and onDestroy, and it opens the effect gallery
 * when that download finishes; effectRes and selectedIndex carry the tapped effect across the
 * wait.
 */
package com.miribex.fotocollage.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import helper.ImageLoader;

import app.rating.RateConfig;
import ratedialog.RateDialogManager;

import com.miribex.aibox.AIBoxEffectListActivity;
import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.view.EditorActivity;
import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.miribex.squarephoto.activity.ActivityFather;
import com.miribex.squarephoto.effect.effect.cut.CutSpiralActivity;
import com.miribex.squarephoto.effect.effect.cut.EffectGalleryActivity;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;
import com.garnobex.ai.beans.AIEffectBeanMaterial;
import com.garnobex.ai.utis.FlurryEventUtils;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.io.InputStream;
import java.util.Random;

import ui.systembars.ImmersiveModeHelper;
import ui.systembars.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.AnalyticsLogger;
import network.NetworkUtil;
import tracking.ClickTracker;
import apputil.AppInstallChecker;
import sharepackages.SharePackages;
import share.FacebookShare;
import share.InstagramShare;
import share.SystemShare;
import share.TwitterShare;
import uripath.UriPathUtil;

public class ShareActivity extends ActivityFather {
    /**
     * shareUri is parsed from mediaPath in onCreate and is what image sharing and the edit button
     * hand on; mediaPath itself is also read as a plain file path for video and Instagram sharing.
     */
    private Uri shareUri;
    private String mediaPath;

    private Bitmap previewBitmap;
    private ImageView previewView;
    private ImageView previewOutView;

    /**
     * Set only when the "uri" extra is missing or empty and "uri_video" is non-empty; it switches
     * the preview tap and most share actions between video and image handling.
     */
    private boolean isVideo;
    /**
     * True while the enlarged view is up (set by zoomOut, cleared by zoomIn); the back key closes
     * that view first.
     */
    private boolean isZoomedIn;
    private View maskView;
    private int fromType;

    private AIEffectBeanMaterial aiMaterial = null;

    /**
     * The effect last tapped in a suggestion card and its list index, kept so the gallery can
     * still be opened after an asynchronous download finishes.
     */
    EffectRes effectRes;
    int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foto_collage_activity_share);

        ImmersiveModeHelper.enableShortEdgesCutout(this);
        ImmersiveModeHelper.setLightStatusBarIcons(this, true);
        ImmersiveModeHelper.setBarColors(  this,  R.color.black, true);
        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.setBackgroundColor(getColor(R.color.black));
        StatusBarHelper.applyMarginInsets(this, rootView.getChildAt(0));

        Intent intent = getIntent();
        mediaPath = intent.getStringExtra("uri");
        aiMaterial = (AIEffectBeanMaterial) intent.getSerializableExtra("ai_material");

        // 1=from effect; 2=from editor; 3=from collage; 4=from AI effect
        fromType = intent.getIntExtra("from", 0);
        // Each source logs its own share event, and source 4 logs only when an AI material came
        // with the intent; every source also logs share_all below.
        if (fromType == 1) {
            AnalyticsLogger.logEvent("effect_share");
            AnalyticsLogger.reportEvent("effect_share");
        } else if (fromType == 2) {
            AnalyticsLogger.logEvent("edit_share");
            AnalyticsLogger.reportEvent("edit_share");
        } else if (fromType == 3) {
            AnalyticsLogger.logEvent("collage_share");
            AnalyticsLogger.reportEvent("collage_share");
        } else if (fromType == 4 && aiMaterial != null) {
            FlurryEventUtils.sendFlurryEvent("ai_success_sharepage_" + aiMaterial.getGroup_name(), aiMaterial.getName(), "show");
        }
        AnalyticsLogger.logEvent("share_all");
        AnalyticsLogger.reportEvent("share_all");

        // With no image extra the code falls back to the video extra. The frame is extracted
        // before the emptiness check, so a null path just gives a null preview because
        // extractVideoFrame swallows the error.
        if (mediaPath == null || mediaPath.equals("")) {
            mediaPath = intent.getStringExtra("uri_video");
            previewBitmap = extractVideoFrame(mediaPath);
            if (mediaPath != null && !mediaPath.equals("")) {
                isVideo = true;
            }
        }

        // There is nothing to show or share, so the screen closes right away, before any views are
        // wired.
        if (shareUri == null && (mediaPath == null || mediaPath.isEmpty())) {
            finish();
            return;
        }

        shareUri = Uri.parse(mediaPath);

        if (!isVideo) {
            try (InputStream in = getContentResolver().openInputStream(shareUri)) {
                previewBitmap = BitmapFactory.decodeStream(in, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The edit button is offered only for images that came from an effect (source 1).
            if (fromType == 1)
                findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
        }

        setupViews();

        // Settings for the rating dialog are read from Firebase Remote Config by key; RateConfig
        // and RateDialogManager give them their meaning.
        RateConfig rateConfig = new RateConfig();
        rateConfig.setPercent(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("v2rate_rate"));
        rateConfig.setTitle(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2ask_switch"));
        rateConfig.setCountRule(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("v2rate_user"));
        rateConfig.setStartTime(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("v2rate_max_times"));
        rateConfig.setShareTimesList(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2rate_show_time"));
        rateConfig.setAppTimesList(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2rate_style_show"));
        rateConfig.setDescription(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("v2rate_language"));

        // The save tracker fires only when the rating dialog did not show and the caller did not
        // turn it off; the isShowSaveInt extra defaults to true.
        if (!RateDialogManager.getInstance(getApplicationContext()).showIfNeeded(rateConfig, this, this.getString(R.string.app_name), "mailto:" + "feedback@mail.example") &&
                intent.getBooleanExtra("isShowSaveInt", true)) {
            ClickTracker.track(this, "save");
        }

        // Registered last, so download messages can arrive only after the views exist; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view lets go of the bitmap before it is recycled, so it never tries to draw a
        // recycled bitmap.
        if (previewView != null) {
            previewView.setImageBitmap(null);
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        previewBitmap = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns a representative frame of the video at filepath, or null if the source cannot be set
     * or decoded; the retriever is released in every case.
     */
    public Bitmap extractVideoFrame(String filepath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap result = null;
        try {
            retriever.setDataSource(filepath);
            result = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Wires the click handlers and fills both preview views, so it needs isVideo, mediaPath,
     * shareUri and previewBitmap to be set by onCreate first.
     */
    public void setupViews() {
        findViewById(R.id.share_back).setOnClickListener(new ShareBackListener());
        findViewById(R.id.share_home).setOnClickListener(new ShareHomeListener());
        findViewById(R.id.share_instagram).setOnClickListener(new ShareInstagramListener());
        findViewById(R.id.share_facebook).setOnClickListener(new ShareFacebookListener());
        findViewById(R.id.share_twitter).setOnClickListener(new ShareTwitterListener());
        findViewById(R.id.share_tiktok).setOnClickListener(new ShareTiktokListener());
        findViewById(R.id.share_more).setOnClickListener(new ShareMoreListener());

        // Hands the image to the editor both as a Uri and as a resolved file path, and marks the
        // launch as coming from this screen.
        View editView = findViewById(R.id.btn_edit);
        if (editView != null) {
            editView.setOnClickListener(v -> {
                AnalyticsLogger.reportEvent("share_edit_click");
                AnalyticsLogger.logEvent("share_edit_click");
                AnalyticsLogger.reportEvent("edit_click");
                AnalyticsLogger.logEvent("edit_click");

                Intent intent = new Intent(ShareActivity.this, EditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareActivity", ShareActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("fromShare",true);
                intent.putExtra("SelectPicturePath", UriPathUtil.getPath(ShareActivity.this, shareUri));
                intent.setData(shareUri);
                startActivity(intent);
            });
        }

        // This extra share row appears only for video, because shareTiktokImpl sends only videos.
        if (isVideo) {
            findViewById(R.id.ly_share_icon_tiktok).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ly_share_icon_tiktok).setVisibility(View.GONE);
        }

        if (isVideo) {
            ImageView v = findViewById(R.id.share_top_preview_zoom);
            if (v != null) {
                v.setImageResource(R.drawable.ic_share_zoom_play);
            }
            v.setVisibility(View.VISIBLE);
        }

        // Tapping the mask leaves the enlarged view through zoomIn.
        maskView = findViewById(R.id.touch_event_mask_view);
        if (maskView != null) {
            maskView.setOnClickListener(v -> zoomIn());
        }

        previewView = findViewById(R.id.share_top_preview);
        previewView.setImageBitmap(previewBitmap);
        if (previewView != null) {
            // For a video this opens the file in a player through a FileProvider Uri with read
            // permission, and only if the file exists; for an image it shows the enlarged view.
            previewView.setOnClickListener(v -> {
                if (isVideo) {
                    try {
                        File videoFile = new File(mediaPath);
                        if (videoFile.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(getFileUri(videoFile), "video/mp4");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    zoomOut();
                }
            });
        }

        // Dismisses the no-network dialog that onEffectSelected shows.
        View ok = findViewById(R.id.btn_network2_ok);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logShareEvent("btn_nonet");

                    findViewById(R.id.dialog_network2).setVisibility(View.GONE);
                }
            });
        }

        setupLikeCards();

        previewOutView = findViewById(R.id.share_top_preview_out);
        previewOutView.setImageBitmap(previewBitmap);
        // The enlarged view keeps the bitmap's shape: a 1080 x 1920 bitmap gives the ratio string
        // "1080:1920".
        if (previewOutView != null && previewBitmap != null) {
            ViewGroup.LayoutParams p = previewOutView.getLayoutParams();
            if (p instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) p).dimensionRatio = "" + previewBitmap.getWidth() + ":" + previewBitmap.getHeight();
            }
            else {
                ConstraintLayout.LayoutParams cp = new ConstraintLayout.LayoutParams(0, 0);
                cp.dimensionRatio = "" + previewBitmap.getWidth() + ":" + previewBitmap.getHeight();
                previewOutView.setLayoutParams(cp);
            }
        }
    }

    /**
     * Fills up to two suggestion cards from the effect list; with no effects the cards keep their
     * layout state.
     */
    private void setupLikeCards() {
        int totalCount = EffectManager.getInstance(ShareActivity.this).getCount();
        if (totalCount > 0) {
            findViewById(R.id.txt_like_tag).setVisibility(View.VISIBLE);
            findViewById(R.id.img_like_card1).setVisibility(View.VISIBLE);

            // nextInt gives a number from 0 to totalCount-1, and a roll of 0 is bumped to 1, so
            // index 0 is never picked for the first card.
            int index1 = new Random().nextInt(totalCount);
            if (index1 == 0)
                index1++;
            // Final copies are needed for capture in the click lambdas.
            final int firstIndex = index1;

            EffectRes effect1 = EffectManager.getInstance(ShareActivity.this).getItem(firstIndex);
            if (effect1 != null) {
                ImageView iv1 = findViewById(R.id.img_like_1);
                ImageLoader.loadImage(effect1.getDisIconPath(), iv1, R.drawable.bg_placeholder);
                iv1.setOnClickListener(v -> {
                    onEffectSelected(firstIndex, effect1);
                });
            }

            if (totalCount > 1) {
                findViewById(R.id.img_like_card2).setVisibility(View.VISIBLE);
                // The second card takes the next index and wraps past the end to 1, not 0. With 5
                // effects, a roll of 4 gives cards 4 and 1, and a roll of 0 gives cards 1 and 2.
                int index2 = index1 + 1;
                if (index2 >= totalCount)
                    index2 = 1;
                final int secondIndex = index2;

                EffectRes effect2 = EffectManager.getInstance(ShareActivity.this).getItem(secondIndex);
                if (effect2 != null) {
                    ImageView iv2 = findViewById(R.id.img_like_2);
                    ImageLoader.loadImage(effect2.getDisIconPath(), iv2, R.drawable.bg_placeholder);
                    iv2.setOnClickListener(v -> {
                        onEffectSelected(secondIndex, effect2);
                    });
                }
            }
        }
    }

    /**
     * Opens the gallery at once for a local or already downloaded effect; otherwise it starts a
     * download and leaves the gallery to onDownloadMessage.
     */
    private void onEffectSelected(int index, EffectRes effect) {
        logShareEvent("like");

        effectRes = effect;
        selectedIndex = index;

        // if need download
        if (effectRes != null && effectRes.isOnlineRes()) {
            if (!((EffectOnlineRes) effectRes).isDownloaded()) {
                // Without a network no download starts, and the no-network dialog is shown
                // instead.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    findViewById(R.id.dialog_network2).setVisibility(View.VISIBLE);
                    return;
                }

                ((EffectOnlineRes) effectRes).downloadRes(this, 3);

                // The progress ring starts at 0 and is driven by DownloadProgress messages. Tag 3
                // here must match the arg2 filter in onDownloadMessage and the pause in onKeyDown.
                findViewById(R.id.download_progressBar).setVisibility(View.VISIBLE);
                RingProgressBar progressBar = findViewById(R.id.progress_bar_dl);
                progressBar.setProgress(0);
                return;
            }
        }

        openEffectGallery(index);
    }

    /**
     * Starts the photo picker limited to one picture and nests the CutSpiralActivity intent as
     * next_activity_intent, carrying the effect's index and name so the next screen opens on the
     * same effect.
     */
    private void openEffectGallery(int index) {
        selectedIndex = index;

        AnalyticsLogger.logEvent("share_effect_click");
        AnalyticsLogger.reportEvent("share_effect_click");

        // "unknow" is logged when no effect has been set.
        String effectName = effectRes != null ? effectRes.getName() : "unknow";
        String groupName = effectRes != null ? effectRes.getGroupname() : "unknow";
        AnalyticsLogger.logClickEvent(null, "EffectShareClick_" + groupName, "df", effectName, true);
        AnalyticsLogger.logClickEvent(null, "EffectTemplateClick_" + groupName, "df", effectName, true);
        AnalyticsLogger.logEvent("EffectClick_Nogroup", "df", effectRes.getName());

        try {
            Intent intent = new Intent(ShareActivity.this, GalleryActivity.class);
            intent.putExtra("max_select_pic_number_key", 1);

            Intent intent2 = new Intent(ShareActivity.this, CutSpiralActivity.class);
            intent2.putExtra("type", "uri");
            // set same index
            intent2.putExtra("SelIndex", selectedIndex);
            intent2.putExtra("SelName", effectRes != null ? effectRes.getName() : "");

            intent.putExtra("next_activity_intent", intent2);
            ShareActivity.this.startActivity(intent);

            AnalyticsLogger.logEvent("effect_gallery_show");
            AnalyticsLogger.reportEvent("effect_gallery_show");
        } catch (Exception e) {
            // A failure to start the picker is reported with a toast instead of crashing.
            Toast.makeText(ShareActivity.this, getResources().getString(R.string.warning_no_gallery), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * zoomIn closes the enlarged view: it hides the mask and brings the small preview back, and
     * zoomOut does the reverse.
     */
    private void zoomIn() {
        logShareEvent("zoom_in");

        isZoomedIn = false;
        maskView.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
    }

    private void zoomOut() {
        logShareEvent("zoom_out");

        isZoomedIn = true;
        maskView.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.INVISIBLE);
    }

    //region Share

    private void backImpl() {
        // From the AI effect flow, back reopens that list with CLEAR_TOP; every path then finishes
        // this screen.
        if (fromType == 4) {
            logShareEvent("back");

            Intent intent = new Intent(ShareActivity.this, AIBoxEffectListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ShareActivity.this.startActivity(intent);
        }
        finish();
    }

    private void shareMoreImpl() {
        // A video goes straight to ACTION_SEND with no chooser, and nothing happens if the file is
        // gone; an image goes through SystemShare.
        if (isVideo) {
            if (mediaPath != null) {
                File videoFile = new File(mediaPath);
                if (videoFile.exists()) {
                    Intent intent = new Intent();//Android系统分享功能
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, getFileUri(videoFile));
                    intent.setType("video/mp4");

                    intent.putExtra(Intent.EXTRA_TITLE, "sharevideo");
                    intent.putExtra(Intent.EXTRA_TEXT, "piceditor");

                    startActivity(intent);
                }
            }
        } else {
            logShareEvent("more");
            SystemShare.shareImage(ShareActivity.this, getImageShareUri());
        }
    }

    /**
     * Each network button sends a video to that app's package through shareVideoToPackage, and
     * sends an image through its own share helper with getImageShareUri.
     */
    private void shareFacebookImpl() {
        if (isVideo) {
            shareVideoToPackage(SharePackages.FACEBOOK);
        } else {
            logShareEvent("facebook");
            FacebookShare.shareImage(ShareActivity.this, "piceditor", getImageShareUri());
        }
    }

    private void shareTwitterImpl() {
        if (isVideo) {
            shareVideoToPackage(SharePackages.TWITTER);
        } else {
            logShareEvent("twitter");
            TwitterShare.shareImage(ShareActivity.this, SharePackages.TWITTER, "shareTwitter", "#InstaBox", getImageShareUri());
        }
    }

    private void shareInstagramImpl() {
        if (isVideo) {
            shareVideoToPackage(SharePackages.INSTAGRAM);
        } else {
            logShareEvent("instagram");
            // Image sharing here needs mediaPath to name an existing file, even though the Uri
            // handed on comes from shareUri.
            File file = new File(mediaPath);
            if (!file.exists())
                return;
            InstagramShare.shareImage(ShareActivity.this, "piceditor", getImageShareUri(), true);
        }
    }

    /**
     * Sends the video at mediaPath to one package. An empty name, a missing file or an app that is
     * not installed stops it, and the last case shows a toast. It starts the share with request
     * code 10001, and an ActivityNotFoundException is only logged.
     */
    public void shareVideoToPackage(String packageName) {
        if (packageName == null || packageName.length() <= 0)
            return;
        if (mediaPath == null)
            return;

        File videoFile = new File(mediaPath);
        if (!videoFile.exists())
            return;
        if (!AppInstallChecker.isInstalled(ShareActivity.this, packageName)) {
            Toast.makeText(ShareActivity.this, getResources().getString(R.string.warning_no_installed), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, getFileUri(videoFile));
            intent.setPackage(packageName);
            intent.setType("video/mp4");

            intent.putExtra(Intent.EXTRA_TITLE, "sharevideo");
            intent.putExtra(Intent.EXTRA_TEXT, "piceditor");

            startActivityForResult(intent, 10001);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void shareTiktokImpl() {
        shareVideoToPackage("com.zhiliaoapp.musically");
    }

    private Uri getFileUri(File file) {
        // The authority is the app's package name plus ".fileprovider". It must match a
        // FileProvider declared for the app, and the file must lie in one of that provider's
        // configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
        return uri;
    }

    /** A saved file goes to other apps through the FileProvider, not as a file:// Uri. */
    private Uri getImageShareUri() {
        return "file".equals(shareUri.getScheme()) ? getFileUri(new File(shareUri.getPath())) : shareUri;
    }

    /**
     * Opens the effect gallery with CLEAR_TOP, which also finishes this screen when that gallery
     * is already below it in the task.
     */
    private void shareHomeImpl() {
        logShareEvent("home");

        Intent intent = new Intent(ShareActivity.this, EffectGalleryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backhome",true);
        ShareActivity.this.startActivity(intent);
    }

    /**
     * Only the AI-effect flow (source 4 with a material) logs share-page actions; any exception is
     * swallowed so that logging never breaks a click.
     */
    private void logShareEvent(String name) {
        try {
            if (fromType != 4 || aiMaterial == null)
                return;
            FlurryEventUtils.sendFlurryEvent("ai_success_sharepage_" + aiMaterial.getGroup_name(), aiMaterial.getName(), name);
        }
        catch (Exception ex) {

        }
    }

    /**
     * Each listener below only forwards its click to the matching ...Impl method.
     */
    private class ShareBackListener implements View.OnClickListener {
        public void onClick(View v) {
            backImpl();
        }
    }

    private class ShareHomeListener implements View.OnClickListener {
        public void onClick(View v) {
            shareHomeImpl();
        }
    }

    private class ShareFacebookListener implements View.OnClickListener {
        public void onClick(View v) {
            shareFacebookImpl();
        }
    }

    private class ShareInstagramListener implements View.OnClickListener {
        public void onClick(View v) {
            shareInstagramImpl();
        }
    }

    private class ShareTwitterListener implements View.OnClickListener {
        public void onClick(View v) {
            shareTwitterImpl();
        }
    }

    private class ShareTiktokListener implements View.OnClickListener {
        public void onClick(View v) {
            shareTiktokImpl();
        }
    }

    private class ShareMoreListener implements View.OnClickListener {
        public void onClick(View v) {
            shareMoreImpl();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order: stop a running download, close the enlarged view,
        // return to the AI list; any other case gets the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The progress overlay is shown only by onEffectSelected for an online effect, so
            // effectRes is an EffectOnlineRes here and its download with tag 3 is paused.
            if (findViewById(R.id.download_progressBar).getVisibility() == View.VISIBLE) {
                findViewById(R.id.download_progressBar).setVisibility(View.GONE);

                ((EffectOnlineRes) effectRes).pauseDownLoad(3);
                return true;
            }
            else if (isZoomedIn) {
                zoomIn();
                return true;
            }
            else if (fromType == 4) {
                backImpl();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    //endregion


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(Message msg) {
        // Only downloads started with tag 3 that carry an EffectOnlineRes are handled. Messages
        // for other effects are dropped, and when effectRes is null any such message passes.
        if (msg.arg2 != 3)
            return;

        if (!(msg.obj instanceof EffectOnlineRes))
            return;

        EffectOnlineRes onlineRes = (EffectOnlineRes) msg.obj;
        if (effectRes != null && !effectRes.equals(onlineRes))
            return;

        String msgString = onlineRes.getDownloadMessage();
        // The state comes from the resource's own download message; ThreadMode.MAIN lets the views
        // be updated directly.
        switch (msgString) {
            case "DownloadProgress": {
                RingProgressBar progressBar = (RingProgressBar) findViewById(R.id.progress_bar_dl);
                // arg1 carries the progress value for the ring.
                progressBar.setProgress(msg.arg1);
                break;
            }
            case "DownloadFinish": {
                // The overlay is hidden before the picker opens.
                findViewById(R.id.download_progressBar).setVisibility(View.GONE);

                // The index stored when the effect was tapped is passed on; arg1 is only the
                // progress value.
                openEffectGallery(selectedIndex);
                break;
            }
            case "DownloadCancel":
            case "DownloadPause":
            case "DownloadError": {
                // Cancel, pause and error only hide the overlay and do not open the gallery.
                findViewById(R.id.download_progressBar).setVisibility(View.GONE);
                break;
            }
        }
    }
}

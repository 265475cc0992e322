/*
 * Runs a cutout-and-effect editor. A source picture either arrives through static fields of
 * ManualAdjustMaskActivity or is decoded from the intent's data URI. A subject mask (the score
 * map) comes from a disk cache or from posting a Base64 half-size copy to a remote service, and
 * the chosen EffectRes is then drawn by an EffectView subclass. The main thread and one
 * HandlerThread (workHandler) share the bitmap fields; whoever swaps in a new bitmap recycles the
 * old one unless the two are the same object. A busy flag, released by timers or callbacks, keeps
 * mask editing, saving and effect picking from overlapping. Saving goes through
 * EffectView.exportResult to ImageSaver for pictures or straight to ShareActivity for videos, with
 * a reward ad gating locked effects.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bitmap.BitmapAssets;
import app.image.RsaEncryptor;
import util.ScreenInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.piceditor.R;
import com.miribex.piceditor.adlevelpart.reward_ad_effect.RewardAdHelper;
import com.miribex.piceditor.application.SquareMakerApplication;
import com.miribex.squarephoto.effect.effect.manual.ImageCropper;
import com.miribex.squarephoto.effect.effect.manual.ManualAdjustMaskActivity;
import com.miribex.squarephoto.effect.effect.manual.NoRecycleImageView;
import com.miribex.squarephoto.effect.effect.spiral.EffectManager;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;
import com.miribex.squarephoto.effect.effect.view.BaseCutView;
import com.miribex.squarephoto.effect.effect.view.DoubleExposureView;
import com.miribex.squarephoto.effect.effect.view.Drip2View;
import com.miribex.squarephoto.effect.effect.view.EffectView;
import com.miribex.squarephoto.effect.effect.view.VideoEfView;
import com.blankj.utilcode.util.NetworkUtils;

import bannerad.BannerAd;
import bannerad.BannerAdLoader;
import adconfig.AppAdConfig;
import tracking.ClickTracker;
import nativead.AdRequestBuilder;
import helper.MessageUtil;
import helper.UnlockChecker;
import rewardad.RewardAdManager;
import analytics.AnalyticsLogger;
import gif.GifLoader;
import gpufilter.BlurFilter;
import imagesave.ImageSaveCallback;
import imagesave.ImageSaver;
import ui.systembars.StatusBarHelper;
import util.DensityUtil;
import prefs.EffectOrderStore;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import logging.AppErrorLogger;
import util.bitmap.BitmapUtils;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.obvivex.instafilter.filter.gpu.core.GPUImage;
import org.obvivex.sysutillib.bitmap.output.save.SaveDIR;
import org.greenrobot.eventbus.ThreadMode;

public class CutSpiralActivity extends AppCompatActivity {
    private RecyclerView topbarRecyclerView;
    SimpleEffectAdapter effectListAdapter;
    private GroupTabAdapter effectTopbarAdapter;
    /**
     * The effect being shown. It is set by readIntentSelection and selectEffect, and read by
     * showEffectView, updateTopButtons, onSaveClick and the reward callback; selectEffect(null)
     * clears it.
     */
    EffectRes currentEffect;
    private RewardAdHelper rewardAdHelper;
    /**
     * Background looper for saving the temp copy of the source, reading the mask cache and
     * starting the cutout request; onDestroy quits it.
     */
    HandlerThread workThread;
    Handler workHandler;

    /**
     * The online effect whose download was started from the item list. onDownloadMessage reacts
     * only to messages for it (or to any while it is null), and the back key pauses its download.
     */
    EffectRes pendingDownloadEffect;
    ImageView displayedBgView;
    Bitmap bgBitmap;

    private boolean hasUserBg;//has user picture as background

    /**
     * Data string of the launching intent; used to decode the picture and as the key for the mask
     * cache file names.
     */
    String sourceUri;
    /**
     * Working picture. When decoded here its sides are trimmed to multiples of scaleFactor so the
     * half-size request copy maps back exactly; onDestroy recycles it.
     */
    Bitmap sourceBitmap;
    NoRecycleImageView srcImageView;
    Bitmap tempBitmap;
    NoRecycleImageView bgImageView;
    /**
     * Half-size copy posted for cutout. Every request outcome recycles it unless it is the same
     * object as sourceBitmap, then nulls it.
     */
    Bitmap cropBitmap;
    /**
     * Mask the same size as sourceBitmap. When no mask can be obtained, a blank transparent bitmap
     * of that size takes its place before the manual editor opens.
     */
    Bitmap scoreMapBitmap;
    /**
     * Tinted overlay built by composeOverlay and shown in outputImageView.
     */
    Bitmap outputBitmap;
    NoRecycleImageView outputImageView;
    private EffectView effectView;
    ViewGroup viewContainer;

    TextView progressTextView;
    FrameLayout bottomBar;
    BannerAd adBanner;

    /**
     * Bounds of the mask's non-transparent area, computed lazily by updateScoreRect under lock;
     * cleared whenever a new mask comes back from the manual editor.
     */
    Rect maskRect = null;
    boolean canShowOutput = false;
    /**
     * Guards the maskRect check-and-compute in updateScoreRect, which runs on the work thread or
     * on the HTTP client's callback thread.
     */
    final Object lock = new Object();
    /**
     * Set while an action that must not overlap is running. Saving, mask editing and background
     * loading release it through callbacks or 800 ms timers, and selectEffect ignores picks while
     * it is set.
     */
    private boolean busy = false;
    RecyclerView effectRecyclerView;
    ImageView gifView;
    GifLoader gifLoader;

    View progressContainer;
    View tipDialog;
    View backDialog;
    /**
     * Created during field initialisation on the main thread, so everything posted to it runs on
     * the main looper.
     */
    final Handler mainHandler = new Handler();
    private int simpleItemIndex = 0;
    private int groupIndex = 0;

    /**
     * Placeholder sizes; computeScreenSize replaces screenWidth, maxHeight and the targets before
     * any resize.
     */
    int screenWidth = 1080;
    int maxHeight = 1080;
    int viewWidth = 1080, viewHeight = 1080;
    int targetWidth = 1080, targetHeight = 1080;
    /**
     * Longest side requested from ImageCropper. initData picks 1080, 1280 or 1440 from the screen
     * pixel count, and cropBackground reuses the value.
     */
    int maxDecodeSize = 1440;
    /**
     * Loaded on first use from the "SplashCfg" preferences key "RequestCfg", defaulting to "TTT".
     */
    private String requestConfig = null;
    /**
     * Ratio between sourceBitmap and the mask returned by the service. initData trims a 1081x1441
     * picture to 1080x1440, the request copy is 540x720, and buildScaledMask accepts only a mask
     * whose sides times 2 equal the source's.
     */
    final int scaleFactor = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutspiral);

        StatusBarHelper.setTransparentStatusBar(this, R.color.main_theme_bg_dark);

        // Views must be bound before anything below touches them, and EventBus registration lets
        // onDownloadMessage receive download progress.
        bindViews();
        EventBus.getDefault().register(this);

        // The work thread must exist before the delayed saveSourceTmp post below and before
        // initData posts to workHandler.
        startWorkThread();
        setupRewardAd();

        // Takes the bitmaps handed over by the manual editor and clears the static fields, so only
        // this activity keeps references to them.
        sourceBitmap = ManualAdjustMaskActivity.srcBitmap;
        scoreMapBitmap = ManualAdjustMaskActivity.resultBitmap;
        ManualAdjustMaskActivity.srcBitmap = null;
        ManualAdjustMaskActivity.resultBitmap = null;

        // Without a usable handed-over picture, the intent's data URI is kept and decoded later by
        // initData.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            srcImageView.setImageBitmap(null);
            sourceUri = getIntent().getDataString();
        } else {
            srcImageView.setImageBitmap(sourceBitmap);
            // Writes a temp copy on the work thread after 100 ms; the compare button,
            // openManualAdjust and the return from the editor reload it with loadSourceTmp when
            // sourceBitmap has been recycled.
            workHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveSourceTmp();
                }
            }, 100);
        }
        srcImageView.setFromName("CutEffectSrcImgView");
        outputImageView.setFromName("CutEffectOutImgView");
        bgImageView.setFromName("CutEffectBgImgView");

        // Must run before any resizeContainer call, because resizing clamps against screenWidth
        // and maxHeight.
        computeScreenSize();
        outputImageView.setVisibility(View.INVISIBLE);

        // Resets the editor's static flags for a new session; reopenManualEdit later sets showTip
        // to true when the automatic cutout fails.
        ManualAdjustMaskActivity.firstTime = true;
        ManualAdjustMaskActivity.showTip = false;

        // pressing the compare button shows the source picture
        findViewById(R.id.cmpBtn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While pressed, only the source picture is visible. On release or cancel, either
                // the user background view or the output overlay comes back, and a recycled bitmap
                // is dropped from its view first so nothing draws it.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    bgImageView.setVisibility(View.INVISIBLE);
                    if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                        sourceBitmap = loadSourceTmp();
                    }
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        srcImageView.setImageBitmap(sourceBitmap);
                        srcImageView.setVisibility(View.VISIBLE);
                    } else {
                        srcImageView.setImageBitmap(null);
                    }
                    if (effectView != null) {
                        effectView.setVisibility(View.INVISIBLE);
                    }
                    outputImageView.setVisibility(View.INVISIBLE);
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    srcImageView.setVisibility(View.INVISIBLE);
                    if (effectView != null) {
                        effectView.setVisibility(View.VISIBLE);
                    }

                    // A user background replaces the overlay: bgImageView is shown instead of
                    // outputImageView.
                    if (hasUserBg) {
                        if (bgBitmap == null || bgBitmap.isRecycled()) {
                            bgBitmap = null;
                            bgImageView.setImageBitmap(null);
                        }
                        bgImageView.setVisibility(View.VISIBLE);
                    } else {
                        bgImageView.setVisibility(View.INVISIBLE);
                        if (outputBitmap == null || outputBitmap.isRecycled()) {
                            outputBitmap = null;
                            outputImageView.setImageBitmap(null);
                        }
                        outputImageView.setVisibility(View.VISIBLE);
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    srcImageView.setVisibility(View.INVISIBLE);
                    if (effectView != null) {
                        effectView.setVisibility(View.VISIBLE);
                    }

                    if (hasUserBg) {
                        if (bgBitmap == null || bgBitmap.isRecycled()) {
                            bgBitmap = null;
                            bgImageView.setImageBitmap(null);
                        }
                        bgImageView.setVisibility(View.VISIBLE);
                    } else {
                        bgImageView.setVisibility(View.INVISIBLE);
                        if (outputBitmap == null || outputBitmap.isRecycled()) {
                            outputBitmap = null;
                            outputImageView.setImageBitmap(null);
                        }
                        outputImageView.setVisibility(View.VISIBLE);
                    }
                }
                // Returning true claims the whole gesture, so the UP or CANCEL that restores the
                // views is always delivered here.
                return true;
            }
        });

        // Order matters: readIntentSelection sets groupIndex and simpleItemIndex, which
        // setupEffectLists uses to preselect the tab and item.
        readIntentSelection();
        setupEffectLists();
        // initData decodes the URI and finds a mask. It is skipped when a usable picture was
        // handed over, since that picture already came with its mask.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            initData();
        }

        // The network check, loading GIF, banner ad and entry events do not depend on the picture
        // being ready.
        checkNetwork();
        startLoadingAnimation();
        loadBannerAd();
        logEnterEvent();

        AnalyticsLogger.logEvent("aicutout_show");
        AnalyticsLogger.reportEvent("aicutout_show");
        AnalyticsLogger.logPageShow(this, "aicutout_show");
    }

    /**
     * One fixed key, "src_tmp", so each new picture overwrites the previous temp copy; recycled or
     * null bitmaps are not written.
     */
    private void saveSourceTmp() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            BitmapAssets.save("src_tmp", sourceBitmap);
        }
    }

    /**
     * Can return null when nothing was saved yet; every caller checks both null and isRecycled.
     */
    private Bitmap loadSourceTmp() {
        return BitmapAssets.load("src_tmp");
    }

    private void resetProgress() {
    }

    /**
     * Builds a new GifLoader on each call; onCreate and initFromIntent both call it.
     */
    private void startLoadingAnimation() {
        gifView = (ImageView) findViewById(R.id.gifView);
        gifLoader = new GifLoader();
        gifLoader.loadGif(R.drawable.anim_processpic, gifView, true, null, null);
    }

    /**
     * Looks up the "SelName" extra in EffectManager. When the extra is missing or empty, the
     * indices and currentEffect keep their earlier values, which are 0 and null on first launch.
     */
    private void readIntentSelection() {
        String selName = getIntent().getStringExtra("SelName");
        if (selName != null && selName.length() > 0) {
            EffectManager mgr = EffectManager.getInstance(this);
            groupIndex = mgr.getGroupIndexByName(selName);
            simpleItemIndex = mgr.getSimpleItemIndexByName(selName);
            currentEffect = mgr.getGroupItemByName(selName);
        }
    }

    /**
     * Looks up the views used across the class and wires the top bar, tip dialog and back dialog
     * buttons.
     */
    private void bindViews() {
        effectRecyclerView = (RecyclerView) findViewById(R.id.effectRecyclerView);
        viewContainer = (ViewGroup) findViewById(R.id.viewContainer);
        srcImageView = (NoRecycleImageView) findViewById(R.id.srcImgView);
        outputImageView = (NoRecycleImageView) findViewById(R.id.outputImgView);
        bgImageView = (NoRecycleImageView) findViewById(R.id.bgImgView);
        progressContainer = findViewById(R.id.progressContainer);
        progressTextView = (TextView) findViewById(R.id.progressTextView);
        bottomBar = (FrameLayout) findViewById(R.id.bottomBar);
        tipDialog = findViewById(R.id.tipDialog);
        backDialog = findViewById(R.id.backDialog);

        findViewById(R.id.cutBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openManualAdjust();
            }
        });

        findViewById(R.id.top_ok_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });

        findViewById(R.id.tipDialogOkBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmTipDialog();
            }
        });

        findViewById(R.id.tipDialogCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTipDialog();
            }
        });

        findViewById(R.id.backDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackDialogDismiss();
            }
        });

        findViewById(R.id.backDialogOkBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditor();
            }
        });

        findViewById(R.id.backDialogCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.top_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });

    }

    public void hideTipDialog() {
        tipDialog.setVisibility(View.GONE);
    }

    public void confirmTipDialog() {
        tipDialog.setVisibility(View.GONE);
        reopenManualEdit();
    }

    public void onBackDialogDismiss() {
    }

    /**
     * The tip stays visible until the user taps it once; the tap stores "true" under
     * "tipsview"/"click", and any other stored value, null included, shows it again.
     */
    private void setupTipView() {
        String clicked = EffectOrderStore.get(this, "tipsview", "click");
        if (clicked != null && clicked.equals("true")) {
            findViewById(R.id.ly_tip_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ly_tip_view).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_tip_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EffectOrderStore.put(CutSpiralActivity.this, "tipsview", "click", "true");
                    findViewById(R.id.ly_tip_view).setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Logs the back click and closes the editor; only the back dialog's OK button reaches here.
     */
    public void exitEditor() {
        ClickTracker.track(this, "back");
        finish();
    }

    /**
     * Debounce: after a show, further calls are ignored for 500 ms until the posted runnable sets
     * backEnabled again.
     */
    public void showBackDialog() {
        if (!backEnabled) {
            return;
        }
        backEnabled = false;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backEnabled = true;
            }
        }, 500);

        backDialog.setVisibility(View.VISIBLE);
    }

    /**
     * The thread's looper runs until onDestroy calls quit; the work is posted to workHandler as
     * Runnables.
     */
    private void startWorkThread() {
        workThread = new HandlerThread("handlerThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
            }
        };
    }

    private final int defaultMode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 291 with result 4 carries an optional background picture under "loca_bg_uri".
        if (requestCode == 291 && resultCode == 4) {
            showProgressText("");
            if (data != null) {
                // A progress overlay was requested just above, so every branch must end in
                // hideProgress and must release busy.
                final String localBgUri = data.getStringExtra("loca_bg_uri");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 50 ms delay lets the returning activity settle before decoding
                        // starts; an empty URI ends the flow without changing the background.
                        if (!TextUtils.isEmpty(localBgUri)) {
                            cropBackground(localBgUri, true);
                        } else {
                            busy = false;
                            hideProgress();
                            AnalyticsLogger.logEvent("effect_show");
                            AnalyticsLogger.reportEvent("effect_show");
                        }
                    }
                }, 50);
            } else {
                // No data: nothing was picked, so busy and the progress overlay are released at
                // once.
                busy = false;
                hideProgress();
            }
        }

        // back from manual mask adjustment
        if (requestCode == 292 && resultCode == 293) {
            showProgressText("");
            // Request 292 with result 293 means the manual editor returned an edited mask. After
            // 100 ms the new bitmaps are taken from the editor's static fields.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sourceBitmap != null && sourceBitmap.isRecycled()) {
                        if (sourceBitmap != ManualAdjustMaskActivity.srcBitmap) {
                            srcImageView.setImageBitmap(null);
                            sourceBitmap.isRecycled();
                        }
                    }

                    // The editor's picture wins; otherwise the temp copy is reloaded, and if that
                    // fails too the source view is cleared.
                    sourceBitmap = ManualAdjustMaskActivity.srcBitmap;
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        srcImageView.setImageBitmap(sourceBitmap);
                    } else {
                        sourceBitmap = loadSourceTmp();
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            srcImageView.setImageBitmap(sourceBitmap);
                        } else {
                            sourceBitmap = null;
                            srcImageView.setImageBitmap(null);
                        }
                    }

                    // The old mask is recycled only when the editor returned a different object,
                    // because the same bitmap may be handed back unchanged.
                    if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                        if (scoreMapBitmap != ManualAdjustMaskActivity.resultBitmap) {
                            scoreMapBitmap.recycle();
                        }
                    }

                    // The stored bounds described the previous mask, so they are dropped before
                    // the new mask is passed on.
                    maskRect = null;
                    scoreMapBitmap = ManualAdjustMaskActivity.resultBitmap;
                    ManualAdjustMaskActivity.srcBitmap = null;
                    ManualAdjustMaskActivity.resultBitmap = null;

                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                            // The overlay is rebuilt from the new mask, and pulseOutput(false)
                            // flashes it and hides it when the animation ends.
                            outputBitmap = composeOverlay(sourceBitmap, scoreMapBitmap);
                            resetProgress();

                            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                                outputImageView.setImageBitmap(outputBitmap);
                                outputImageView.setVisibility(View.VISIBLE);

                                pulseOutput(false);

                                // A VideoEfView is released and rebuilt by showEffectView, because
                                // effectView is null at that point; other views just receive the
                                // new mask through setupRes.
                                if (effectView != null) {
                                    if (effectView instanceof VideoEfView) {
                                        effectView.releaseEffect();
                                        effectView = null;
                                        showEffectView();
                                    } else {

                                        effectView.setupRes(currentEffect, sourceBitmap, scoreMapBitmap, maskRect);

                                    }
                                }
                            } else {
                                outputBitmap = null;
                                outputImageView.setImageBitmap(null);
                                outputImageView.setVisibility(View.INVISIBLE);

                                if (effectView != null) {
                                    if (effectView instanceof VideoEfView) {
                                        effectView.releaseEffect();
                                        effectView = null;
                                        showEffectView();
                                    }
                                }
                            }
                        }
                    }
                    hideProgress();
                }
            }, 100);

        }

        // Request 292 with result 294 from the editor is passed on with the same code, and this
        // editor closes.
        if (requestCode == 292 && resultCode == 294) {
            setResult(294);
            finish();
        }
    }

    /**
     * The effect container is made visible even when a guard below returns early.
     */
    public void showEffectView() {
        findViewById(R.id.ly_spiral_container).setVisibility(View.VISIBLE);
        // Nothing is built until an effect, a live source and a live mask all exist.
        if (currentEffect == null) {
            return;
        }

        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }

        if (scoreMapBitmap == null || scoreMapBitmap.isRecycled()) {
            return;
        }

        // Online effects are reported to EffectManager each time they are shown.
        if (currentEffect instanceof EffectOnlineRes) {
            EffectOnlineRes res = (EffectOnlineRes) currentEffect;
            EffectManager mgr = EffectManager.getInstance(this);
            mgr.onResClick(res);
        }

        // Hides the editing view and reveals the effect controls: bottom bar, cut button and save
        // button.
        setupTipView();

        viewContainer.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        findViewById(R.id.cutBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.top_ok_container).setVisibility(View.VISIBLE);

        // sameType means the existing view can take the new effect through setupRes without being
        // rebuilt.
        boolean sameType = false;
        boolean sameRes = false;

        if (effectView != null) {
            EffectRes lastEffect = effectView.effectRes;
            if (lastEffect != null) {
                sameType = lastEffect.getType().equals(currentEffect.getType());
            }

            // A DripVideo view never counts as the same type, so leaving or re-entering a video
            // effect always rebuilds the view.
            if (lastEffect.getType().equals(EffectRes.Type.DripVideo)) {
                sameType = false;
            }
        }

        if (effectView != null) {
            EffectRes lastEffect = effectView.effectRes;
            if (lastEffect != null) {
                // An effect's identity is its name followed by its group name.
                sameRes = (lastEffect.getName() + lastEffect.getGroupname())
                        .equals(currentEffect.getName() + currentEffect.getGroupname());
            }
        }

        // When the same effect is picked again nothing changes, not even setupRes or the top
        // buttons.
        if (!sameRes) {
            updateTopButtons();
        }

        if (!sameRes) {
            // The view is rebuilt when none exists or the type changed; the old view is released
            // first so its resources are freed.
            if (effectView == null || !sameType) { // re-create
                if (effectView != null) {
                    effectView.releaseEffect();
                }

                // The view is a square whose side is the smaller of the screen width and the
                // screen height less 292 dp. On a 1080x2340 screen where 292 dp is 876 px, 1464
                // exceeds 1080, so the side is 1080.
                int screenHeight = DensityUtil.getScreenHeight(this);
                int screenWidth = DensityUtil.getScreenWidth(this);
                int minScreen = screenHeight - DensityUtil.dpToPx(this, 292);
                if (minScreen > screenWidth) {
                    minScreen = screenWidth;
                }

                // Any type other than DoubleExposure, None or DripVideo gets a Drip2View.
                if (currentEffect.getType().equals(EffectRes.Type.DoubleExposure)) {
                    effectView = new DoubleExposureView(this, minScreen, minScreen);
                } else if (currentEffect.getType().equals(EffectRes.Type.None)) {
                    effectView = new BaseCutView(this, minScreen, minScreen);
                } else if (currentEffect.getType().equals(EffectRes.Type.DripVideo)) {
                    effectView = new VideoEfView(this, minScreen, minScreen);
                } else {
                    effectView = new Drip2View(this, minScreen, minScreen);
                }

                // Starts the animated resize of viewContainer toward a square; the effect itself
                // is placed in ly_spiral_container below.
                resizeContainer(minScreen, minScreen, true);
                ViewGroup containerView = (ViewGroup) findViewById(R.id.ly_spiral_container);
                containerView.removeAllViews();

                // Constraint ids of 0 refer to the parent, which centres the square view; its
                // width and height are then fixed to the side length.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
                lp.startToStart = 0;
                lp.endToEnd = 0;
                lp.topToTop = 0;
                lp.bottomToBottom = 0;
                lp.height = minScreen;
                lp.width = minScreen;
                containerView.addView(effectView, lp);
                srcImageView.setVisibility(View.INVISIBLE);

                // Sets the container's own aspect ratio to 1:1, matching the view inside it.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerView.getLayoutParams();
                params.dimensionRatio = "" + minScreen + ":" + minScreen;
                containerView.requestLayout();
            }

            // Runs both for a new view and for one reused with a same-type effect; maskRect may
            // still be null here.
            effectView.setupRes(currentEffect, sourceBitmap, scoreMapBitmap, maskRect);
        }

    }

    /**
     * Chooses between the plain save button and the watch-video save button.
     */
    private void updateTopButtons() {
        int whichButton = 0; // 0 is normal, 1 is videoad,

        if (currentEffect != null) {
            if (currentEffect.isRec()) {
                if (rewardAdHelper != null) {
                    // The video-ad button appears only for an effect that isRec, when a reward
                    // helper exists and the effect is not yet unlocked.
                    if (!UnlockChecker.isUnlocked(this, currentEffect.getName())) {
                        whichButton = 1;
                    }
                }
            }
        }

        if (whichButton == 0) {
            findViewById(R.id.btn_top_ok_style_5).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_top_ok_style_videoad).setVisibility(View.GONE);
        } else if (whichButton == 1) {
            findViewById(R.id.btn_top_ok_style_5).setVisibility(View.GONE);
            findViewById(R.id.btn_top_ok_style_videoad).setVisibility(View.VISIBLE);
        }
    }

    public void onSaveClick() {
        AnalyticsLogger.logEvent("effect_save");
        AnalyticsLogger.reportEvent("effect_save");

        if (currentEffect != null) {
            // Free or already unlocked effects save at once; nothing happens when no effect is
            // selected.
            if (!currentEffect.isRec() || UnlockChecker.isUnlocked(this, currentEffect.getName())) {
                saveEffectResult(false);
                return;
            }
            // locked effect: offer the reward ad first
            if (rewardAdHelper != null) {
                // Shows the watch-ad dialog; the reward callback set in setupRewardAd runs the
                // save after the ad.
                findViewById(R.id.effect_watch_ad_dialog_container).setVisibility(View.VISIBLE);
                rewardAdHelper.showRewardAd(currentEffect);
            }
        }
    }

    /**
     * A save is refused while busy, while another save runs, or without a source or effect view.
     * busy is released by SaveCallback, by openShare after 800 ms, or at once when
     * saveBitmapToGallery gets no bitmap.
     */
    private void saveEffectResult(final boolean hideSaveHint) {
        if (busy) {
            return;
        }
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }

        if (effectView == null) {
            return;
        }

        if (isSavingEffect) {
            return;
        }
        // Both flags are set together: busy blocks other actions, and isSavingEffect makes the
        // back key do nothing until the export finishes.
        busy = true;

        AnalyticsLogger.logEvent("effect_save_success", "df", currentEffect.getName());

        {
            String groupEffectName = currentEffect.getName();
            AnalyticsLogger.logClickEvent(null, "EffectSaveClick_" + currentEffect.getGroupname(), "df", groupEffectName, true);
        }

        isSavingEffect = true;

        // Captures the source at click time; it is saved, and not recycled, when the export
        // reports an incomplete picture.
        final Bitmap earlyBitmap = sourceBitmap;
        // The local copy of the field keeps this export's checks on the effect chosen at click
        // time; the video log line reads the field explicitly.
        final EffectRes currentEffect = this.currentEffect;
        if (currentEffect != null) {
            ((RingProgressBar) findViewById(R.id.progress_bar_1)).setProgress(0);
            ((TextView) findViewById(R.id.txt_save_progressbar)).setVisibility(View.GONE);
            // Only video exports show the ring progress overlay; picture exports skip it.
            if (currentEffect.getType().equals(EffectRes.Type.DripVideo)) {
                final View pregressBar = findViewById(R.id.save_progressBar);
                pregressBar.setVisibility(View.VISIBLE);
            }

            // The callback can fire many times. For video, each call updates the ring with
            // progress (0 to 100) and only the complete call opens the share screen; a picture
            // callback is handled once.
            effectView.exportResult(new EffectView.ResultCallback() {
                @Override
                public void onResult(boolean complete, boolean isVideo, final Bitmap bmp, int progress, final String videoPath) {
                    Log.d("cutdebug", "videosave listener:progress " + progress);
                    if (isVideo) {
                        ((RingProgressBar) findViewById(R.id.progress_bar_1)).setProgress(progress);
                        ((TextView) findViewById(R.id.txt_save_progressbar)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.txt_save_progressbar)).setText("Save as video");
                        if (complete) {
                            findViewById(R.id.save_progressBar).setVisibility(View.GONE);
                            openShare(videoPath);

                            AnalyticsLogger.logEvent("EffectSave_Nogroup", "df", CutSpiralActivity.this.currentEffect.getName());
                        }
                        // For video, isSavingEffect is cleared only when the export reports
                        // completion, so the back key stays blocked during encoding.
                        if (complete) {
                            isSavingEffect = false;
                        }
                        return;
                    }
                    ((TextView) findViewById(R.id.txt_save_progressbar)).setText("Save as picture");
                    findViewById(R.id.save_progressBar).setVisibility(View.GONE);
                    // A complete picture is saved with recycle set, because the exported bitmap
                    // belongs to this save; the incomplete case saves the shared source without
                    // recycling it.
                    if (complete) {
                        saveBitmapToGallery(bmp, true, hideSaveHint);
                    } else {
                        saveBitmapToGallery(earlyBitmap, false, hideSaveHint);
                    }
                    isSavingEffect = false;
                }
            });
        } else {
            saveBitmapToGallery(earlyBitmap, false, hideSaveHint);
            isSavingEffect = false;
        }
    }

    final void expandBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
            // Grows the bar from 0 to the height in its layout params over 300 ms, writing each
            // animated value back into the params.
            ValueAnimator anim = ValueAnimator.ofInt(0, bottomBar.getLayoutParams().height);
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (int) animation.getAnimatedValue();
                    if (bottomBar != null) {
                        bottomBar.getLayoutParams().height = height;
                        bottomBar.requestLayout();
                    }
                }
            });
            anim.start();
        }
    }

    /**
     * Opens ManualAdjustMaskActivity with the current picture and mask, under a busy lock released
     * 800 ms after launch.
     */
    public void openManualAdjust() {
        if (busy) {
            return;
        }
        busy = true;

        // Fits the source into the screen width and the screen height less 145 dp. For 1080x1440
        // on a 1080-px-wide screen with 2000 px left over, the height 1440 fits and the size stays
        // 1080x1440.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            int screenHeight = DensityUtil.getScreenHeight(this);
            int reduceDpi = 145;
            int minScreen = screenHeight - DensityUtil.dpToPx(this, reduceDpi);
            resizeContainerFixed(sourceBitmap.getWidth(), sourceBitmap.getHeight(), screenWidth, minScreen);
        } else {
            resizeContainer(targetWidth, targetHeight, false);
        }

        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            sourceBitmap = loadSourceTmp();
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            srcImageView.setImageBitmap(sourceBitmap);
            srcImageView.setVisibility(View.VISIBLE);
        } else {
            srcImageView.setImageBitmap(null);
        }

        outputImageView.setImageBitmap(null);
        outputImageView.setVisibility(View.INVISIBLE);

        // The overlay and the user background are cleared and recycled before leaving. Either one
        // is spared if it is the same object as the source, which the editor still needs.
        if (outputBitmap != null && !outputBitmap.isRecycled()) {
            if (outputBitmap != sourceBitmap) {
                outputBitmap.recycle();
            }
        }
        outputBitmap = null;

        bgImageView.setImageBitmap(null);
        bgImageView.setVisibility(View.INVISIBLE);

        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            if (bgBitmap != sourceBitmap) {
                bgBitmap.recycle();
            }
        }
        bgBitmap = null;

        // The bitmaps go to the editor through static fields. onActivityResult and initFromIntent
        // read them back and null them.
        ManualAdjustMaskActivity.srcBitmap = sourceBitmap;
        ManualAdjustMaskActivity.resultBitmap = scoreMapBitmap;

        Intent manualActivity = new Intent(CutSpiralActivity.this, ManualAdjustMaskActivity.class);
        manualActivity.putExtra("From", "fromCutEffect");
        startActivityForResult(manualActivity, 292);

        // 800 ms debounce so a double tap cannot start the editor twice.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, 800);
    }

    private void fadeInOutput() {
        pulseOutput(true);
    }

    /**
     * Shows the overlay at alpha 0 and animates it with 4 passes of 500 ms (up, down, up, down).
     * The last pass ends at 0, so the overlay finishes fully transparent, and
     * FadeOutAnimatorListener hides it unless keepVisible is set.
     */
    private void pulseOutput(final boolean keepVisible) {
        if (outputBitmap == null || outputBitmap.isRecycled()) {
            outputImageView.setImageBitmap(null);
            outputBitmap = null;
        }

        canShowOutput = false;
        outputImageView.setVisibility(View.VISIBLE);
        outputImageView.setAlpha(0.0f);
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setRepeatCount(3);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                outputImageView.setAlpha(fraction);
            }
        });
        // The nested listener holds the activity and the keepVisible flag for onAnimationEnd.
        anim.addListener(new com.miribex.squarephoto.effect.effect.cut.FadeOutAnimatorListener(this, keepVisible));
        anim.start();
    }

    /**
     * Cleared for 500 ms by showBackDialog to debounce repeated back presses.
     */
    boolean backEnabled = true;
    /**
     * True from the start of a save until its export finishes; onKeyDown swallows the back key
     * meanwhile.
     */
    private boolean isSavingEffect = false;
    /**
     * Running horizontal scroll position of the item list, summed from onScrolled deltas and reset
     * whenever the code scrolls to a known index.
     */
    int scrollOffset = 0;

    private void setupRewardAd() {
        rewardAdHelper = new RewardAdHelper();
        rewardAdHelper.attach(this);
        rewardAdHelper.setAdManager(getAdManager());
        rewardAdHelper.setCallback(new RewardAdHelper.RewardCallback() {
            @Override
            public void onRewardFinished(final boolean hideSaveHint) {
                updateTopButtons();
                // The ad may end without granting the unlock; the state is checked again and the
                // save runs only if the effect is now unlocked.
                if (currentEffect.isRec() && !UnlockChecker.isUnlocked(CutSpiralActivity.this, currentEffect.getName())) {
                    return;
                }

                saveEffectResult(hideSaveHint);
            }
        });
    }

    /**
     * True between a showProgressText call and the next hideProgress; the delayed show reads it to
     * decide whether to reveal the overlay.
     */
    boolean loadingShown = false;

    private void showProgressText(final String text) {

        // The text is set 300 ms later on a Handler bound to the calling thread's looper, so this
        // must be called from the main thread. loadingShown is set at once so hideProgress knows a
        // show was requested; the overlay shows only if the work is still going then, that is if
        // no hideProgress has cleared loadingShown in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressContainer != null) {
                    if (progressTextView != null) {
                        progressTextView.setText(text);
                    }
                    if (loadingShown) {
                        progressContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 300);

        loadingShown = true;


    }

    /**
     * Does nothing unless a show was requested. runOnUiThread lets it be called from the work
     * thread or the HTTP callback thread.
     */
    private void hideProgress() {
        if (!loadingShown) {
            return;
        }

        loadingShown = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressContainer != null) {
                    progressContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void clearPending() {
    }

    /**
     * Fits the aspect ratio width by height into screenWidth by maxHeight using integer maths;
     * width and height must be positive. Animated resizes go through animateContainerSize, static
     * ones set the ratio directly.
     */
    private void resizeContainer(int width, int height, boolean animation) {
        // clamp
        int rw = screenWidth;
        // Width first: with screenWidth 1080 and a 3000x4000 picture, rh is 1080*4000/3000 = 1440.
        int rh = rw * height / width;
        // When too tall the height is clamped instead. For a 1000x2000 picture with maxHeight
        // 1464, rh 2160 becomes 1464 and rw becomes 1464*1000/2000 = 732.
        if (rh > maxHeight) {
            rh = maxHeight;
            rw = rh * width / height;
        }

        // set target
        targetWidth = rw;
        targetHeight = rh;

        if (animation) {
            animateContainerSize();
        } else {
            // static
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewContainer.getLayoutParams();
            params.dimensionRatio = "" + targetWidth + ":" + targetHeight;
            viewContainer.requestLayout();
        }
    }

    /**
     * Same fit as resizeContainer but against the given bounds fw by fh, and always applied
     * without animation.
     */
    private void resizeContainerFixed(int width, int height, int fw, int fh) {
        // clamp
        int rw = fw;
        int rh = rw * height / width;
        if (rh > fh) {
            rh = fh;
            rw = rh * width / height;
        }

        // set target
        targetWidth = rw;
        targetHeight = rh;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewContainer.getLayoutParams();
        params.dimensionRatio = "" + targetWidth + ":" + targetHeight;
        viewContainer.requestLayout();
    }

    private void computeScreenSize() {
        screenWidth = DensityUtil.getScreenWidth(this);
        // The height left for the picture is the screen height less 292 dp of bars; the targets
        // start at the full area.
        maxHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dpToPx(this, 292);

        targetWidth = screenWidth;
        targetHeight = maxHeight;
    }

    /**
     * Interpolates the container's aspect ratio from its layout param sizes to the targets over
     * 300 ms. For a start width of 1000, a target of 1080 and fraction 0.5, the width term is
     * 1040.
     */
    private void animateContainerSize() {
        if (viewContainer != null) {
            viewWidth = viewContainer.getLayoutParams().width;
            viewHeight = viewContainer.getLayoutParams().height;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 100.0f);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue() / 100.0f;
                if (viewContainer != null) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewContainer.getLayoutParams();
                    int rwidth = (int) (viewWidth + (targetWidth - viewWidth) * fraction);
                    int rheight = (int) (viewHeight + (targetHeight - viewHeight) * fraction);
                    params.dimensionRatio = rwidth + ":" + rheight;
                    viewContainer.requestLayout();
                }
            }
        });
        anim.start();
    }

    /**
     * Static nested class with an explicit activity reference; only onAnimationEnd acts, so a
     * cancelled animation leaves the overlay visible.
     */
    static class FadeOutAnimatorListener implements Animator.AnimatorListener {

        private final CutSpiralActivity activity;

        public FadeOutAnimatorListener(CutSpiralActivity cutEffectActivity, boolean keepVisible) {
            this.activity = cutEffectActivity;
            this.keepVisible = keepVisible;
        }

        boolean keepVisible = false;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!keepVisible)
                activity.outputImageView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Builds two linked lists: group tabs across the top and a flat horizontal list of items. Each
     * list scrolls the other, and tapping an item either starts its download or selects it.
     */
    private void setupEffectLists() {
        topbarRecyclerView = findViewById(R.id.effectTopbarRecyclerView);

        effectTopbarAdapter = new GroupTabAdapter(this, false);
        topbarRecyclerView.setAdapter(effectTopbarAdapter);

        // Errors thrown during layout are swallowed so a layout failure does not bring down the
        // screen.
        CenterLayoutManager topbarLinear = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception ex) {
                }
            }
        };

        topbarRecyclerView.setLayoutManager(topbarLinear);
        // On a tab tap, finds the first item of that group in the flat list and scrolls by the
        // difference from scrollOffset, taking each item as 100 dp wide.
        effectTopbarAdapter.setOnGroupSelectedListener((res, position) -> {
            try {
                List<EffectRes> lineRes = EffectManager.getInstance(this).getEffectGroupResForSimple();
                String groupName = EffectManager.getInstance(this).getEffectGroupNameForSimple().get(position);
                int newPosition = 0;
                // With no match, newPosition stays 0 and the list scrolls back to its start.
                for (int i = 0; i < lineRes.size(); i++) {
                    if (lineRes.get(i).groupname.equals(groupName)) {
                        newPosition = i;
                        break;
                    }
                }

                // If 100 dp is 300 px and the group starts at index 5, the target is 1500; with
                // scrollOffset 600 the list scrolls by 900.
                int itemSize = DensityUtil.dpToPx(this, 100);
                int targetOffset = itemSize * newPosition;
                effectRecyclerView.scrollBy(targetOffset - scrollOffset, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        // Preselects the group read from the intent.
        effectTopbarAdapter.setSelectedIndex(groupIndex);
        topbarRecyclerView.scrollToPosition(groupIndex);

        LinearLayoutManager effectLinear = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception ex) {
                }
            }
        };

        effectLinear.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecyclerView.setLayoutManager(effectLinear);

        effectListAdapter = new SimpleEffectAdapter(this);
        effectListAdapter.setOnItemClickListener(new SimpleEffectAdapter.OnSimpleItemClickListener() {
            @Override
            public void onItemClick(EffectRes effectRes, int position) {
                // An online effect that is not downloaded is queued instead of selected. Download
                // type 1 matches the check in onDownloadMessage, which selects the effect on
                // finish.
                if (effectRes != null && effectRes.isOnlineRes()) {
                    EffectOnlineRes res = (EffectOnlineRes)effectRes;
                    if (!res.isDownloaded()) {
                        pendingDownloadEffect = res;

                        res.downloadRes(CutSpiralActivity.this, 1);
                        findViewById(R.id.download_progressBar).setVisibility(View.VISIBLE);
                        ((RingProgressBar) findViewById(R.id.progress_bar_dl)).setProgress(0);
                        findViewById(R.id.txt_dl_progressbar).setVisibility(View.VISIBLE);
                        return;
                    }
                }

                selectEffect(effectRes);
            }
        });
        effectRecyclerView.setAdapter(effectListAdapter);

        // keep the group tabs in sync with the scrolled item list
        effectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Tracks the scroll offset that tab taps measure from, then selects the tab of the
                // first fully visible item.
                scrollOffset += dx;
                // When no item is fully visible this is -1; the lookup below then throws, and the
                // catch leaves the tab unchanged.
                int newPosition = effectLinear.findFirstCompletelyVisibleItemPosition();
                try {
                    EffectManager mgr = EffectManager.getInstance(CutSpiralActivity.this);
                    EffectRes effectRes = mgr.getEffectGroupResForSimple().get(newPosition);

                    int groupPosition = mgr.getEffectGroupNameForSimple().indexOf(effectRes.groupname);
                    effectTopbarAdapter.setSelectedIndex(groupPosition);
                    topbarRecyclerView.scrollToPosition(groupPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // setup index
        effectRecyclerView.post(() -> {
            try {
                // Posted so it runs after the list has been laid out; scrollOffset is set to
                // match, again taking each item as 100 dp.
                effectRecyclerView.scrollToPosition(simpleItemIndex);
                effectListAdapter.setSelectedPosition(simpleItemIndex);
                scrollOffset = DensityUtil.dpToPx(CutSpiralActivity.this, 100) * simpleItemIndex;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Only when offline now: after 3500 ms the check runs again, and the toast appears only if
     * still offline.
     */
    private void checkNetwork() {
        if (!isNetworkAvailable(this)) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isNetworkAvailable(CutSpiralActivity.this)) {
                        Toast.makeText(CutSpiralActivity.this, "Need access to the network to work properly!", Toast.LENGTH_LONG).show();
                    }
                }
            }, 3500);
        }
    }

    /**
     * Finds a mask for the picture. With both source and mask it returns at once. With only a
     * source it goes to loadCachedMask. With neither it decodes sourceUri, trims it, and uses the
     * cached mask or starts auto-processing.
     */
    void initData() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                return;
            }
            clearPending();
            loadCachedMask();
            return;
        }

        // Without a picture or URI the editor cannot work, so it finishes.
        if (TextUtils.isEmpty(sourceUri)) {
            Toast.makeText(this, "Please select an image!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Load image first
        showProgressText("Load image...");
        Uri imageUri = Uri.parse(sourceUri);

        // Decode size by screen pixel count: below 2560 it is 1080, below 3584 it is 1280,
        // otherwise 1440.
        maxDecodeSize = 1440;
        double screenPixels = ScreenInfo.getScreenPixels(getApplicationContext());
        if (screenPixels < 2560) {
            maxDecodeSize = 1080;
        } else if (screenPixels < 3584) {
            maxDecodeSize = 1280;
        }

        // UI work inside this callback goes through mainHandler, so it runs on the main looper
        // whichever thread delivers the result.
        ImageCropper.cropImage(CutSpiralActivity.this, imageUri, maxDecodeSize, new ImageCropper.CropCallback() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                // A failed decode leaves the progress overlay up and the activity open.
                if (bitmap == null || bitmap.isRecycled()) {
                    return; // do nothing
                }

                // Deal with remaining pixels
                int bw = bitmap.getWidth();
                // Cuts each side down to a multiple of scaleFactor. For 1081x1441, lw and lh are
                // 1, so the picture becomes 1080x1440.
                int bh = bitmap.getHeight();
                int lw = bw % scaleFactor;
                int lh = bh % scaleFactor;
                int nw = bw - lw, nh = bh - lh;
                // A side of 1 pixel leaves 0 after trimming; that is logged as an error and the
                // editor closes.
                if (nw <= 0 || nh <= 0) {
                    AppErrorLogger.log("AppError", "BitmapCropError", "bw:" + bw + ",bh:" + bh + ";lw:" + lw + ",lh:" + lh + ";nw:" + nw + ",nh:" + nh);
                    Toast.makeText(CutSpiralActivity.this, "couldn't find your picture, please choose another one", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                if (lw > 0 || lh > 0) {
                    // Cut remaining
                    Bitmap sbmp = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(sbmp);
                    // With scaleFactor 2 the remainder is at most 1 and lw/2 is 0, so the top-left
                    // nw by nh region is copied at its own size.
                    Rect inRect = new Rect(lw / 2, lh / 2, nw, nh);
                    Rect outRect = new Rect(0, 0, nw, nh);
                    canvas.drawBitmap(bitmap, inRect, outRect, null);
                    bitmap.recycle();
                    bitmap = sbmp;
                }

                // Assign bitmap
                sourceBitmap = bitmap;

                // Check for cache
                {
                    // A mask cached for this URI replaces any current mask; decode errors are
                    // printed and ignored.
                    String cacheFilePath = BitmapUtils.getCacheFilePath(CutSpiralActivity.this, sourceUri);
                    File cacheFile = new File(cacheFilePath);
                    if (cacheFile.exists()) {
                        try {
                            Bitmap result = BitmapFactory.decodeFile(cacheFilePath);
                            if (result != null && !result.isRecycled()) {
                                if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                                    scoreMapBitmap.recycle();
                                }

                                scoreMapBitmap = result;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Saves the temp copy of the new picture on the work thread.
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        saveSourceTmp();
                    }
                });

                // With a cached mask, the picture is shown and the container sized to it, then the
                // overlay appears 3000 ms later.
                if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                    // Has cutout data
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsLogger.logEvent("cutout", "cutout_beforerequest", "cutout_usecache");

                            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                srcImageView.setImageBitmap(sourceBitmap);

                                int width = sourceBitmap.getWidth();
                                int height = sourceBitmap.getHeight();
                                resizeContainer(width, height, false);
                            } else {
                                srcImageView.setImageBitmap(null);
                            }

                            // After the delay the overlay is flashed with keepVisible. If
                            // composeOverlay fails, the effect view is shown instead.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    AnalyticsLogger.logEvent("effect_show");
                                    AnalyticsLogger.reportEvent("effect_show");

                                    resetProgress();

                                    outputBitmap = composeOverlay(sourceBitmap, scoreMapBitmap);
                                    if (outputBitmap != null && !outputBitmap.isRecycled()) {
                                        outputImageView.setImageBitmap(outputBitmap);
                                        outputImageView.setVisibility(View.VISIBLE);

                                        fadeInOutput();
                                    } else {
                                        showEffectView();

                                        outputBitmap = null;
                                        outputImageView.setImageBitmap(null);
                                        outputImageView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }, 3000);
                        }
                    });
                } else {
                    // Without a mask, the picture is shown and auto-processing starts through
                    // loadCachedMask, which checks the other cache file before requesting a
                    // cutout.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                srcImageView.setImageBitmap(sourceBitmap);

                                int width = sourceBitmap.getWidth();
                                int height = sourceBitmap.getHeight();
                                resizeContainer(width, height, false);
                            } else {
                                srcImageView.setImageBitmap(null);
                            }

                            outputImageView.setVisibility(View.INVISIBLE);

                            // Replaces the "Load image..." text; a show is already pending, and
                            // the overlay stays until the request path calls hideProgress.
                            showProgressText("Auto process ...");
                            clearPending();
                            loadCachedMask();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the work thread. It posts the half-size picture to the cutout service with OkHttp
     * and handles the reply on the client's callback thread. A valid mask is scaled, cached and
     * shown; any failure gives a blank mask and opens the manual editor.
     */
    private void requestCutout(Bitmap bitmap) {
        // A missing bitmap ends the flow: the progress overlay is hidden and no request is made.
        if (bitmap != null && !bitmap.isRecycled()) {
            // pic
        } else {
            resetProgress();
            hideProgress();
            AnalyticsLogger.logEvent("effect_show");
            AnalyticsLogger.reportEvent("effect_show");
            return;
        }

        // Read once and kept in the field for later calls.
        if (TextUtils.isEmpty(requestConfig)) {
            SharedPreferences sp = getSharedPreferences("SplashCfg", 0);
            requestConfig = sp.getString("RequestCfg", "TTT");
        }

        TextUtils.isEmpty(requestConfig);

        AnalyticsLogger.logEvent("cutout", "cutout_beforerequest", "request");

        // Offline is only logged; the request is still sent and will fail into onFailure.
        if (NetworkUtils.isConnected() == false) {
            // no internet
            AnalyticsLogger.logEvent("cutout", "cutout_beforerequest", "nointernet");
        }

        try {
            // Start time for the failure and duration analytics.
            long time = System.currentTimeMillis();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect timeout 15 s, read and write timeouts 20 s each.
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(20L, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = builder.build();
            // Encodes the half-size copy as Base64 text for the "img" form field.
            String fileBase64 = BitmapUtils.encodeJpegBase64(bitmap);

            // The "data" field is this JSON (package, time in seconds, data) encrypted with the
            // embedded RSA public key.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pkg","com.miribex.piceditor");
            jsonObject.put("ts",(int)(System.currentTimeMillis()/1000));
            jsonObject.put("data","app.sample.example");

            String rsajsonObject = RsaEncryptor.encryptWithPublicKey(jsonObject.toString(),
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB");

            FormBody.Builder formBuilder = new FormBody.Builder();

            formBuilder.add("img", fileBase64);
            formBuilder.add("data", rsajsonObject);

            FormBody body = formBuilder.build();
            // The endpoint address is kept Base64-encoded and decoded here at runtime.
            String url = new String(Base64.decode("aHR0cHM6Ly9waWNlZGl0b3Iuc3F1YXJlcGljMS5jb20vQWRfbGlicmFyeS9wdWJsaWMvYW5kL1BpY0VkaXRvci9nZXRTZWdtZW50".getBytes(), 0));

            Log.d("cutdebug", "request enqueue");

            {
                AnalyticsLogger.logEvent("cutout_request");
                AnalyticsLogger.reportEvent("cutout_request");
            }

            Request request = new Request.Builder().url(url).post(body).build();

            // Asynchronous: the callbacks run on an OkHttp thread, so UI work inside them goes
            // through runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    {
                        Log.e("cutdebug", "onFailure: ", e);
                        long nTime = System.currentTimeMillis();
                        // Failures are logged in two buckets by elapsed time: 15000 ms or more, or
                        // less.
                        if (nTime - time >= 15000) {
                            AnalyticsLogger.logEvent("cutout", "cutout_request", "error_more15");
                        } else {
                            AnalyticsLogger.logEvent("cutout", "cutout_request", "error_less15");
                        }
                    }

                    // Destroy source
                    if (cropBitmap != null && !cropBitmap.isRecycled()) {
                        // The request copy is recycled after the call, unless it is the same
                        // object as the source.
                        if (cropBitmap != sourceBitmap) {
                            cropBitmap.recycle();
                        }
                    }
                    cropBitmap = null;

                    // On failure a blank transparent mask of the source size is used, so the
                    // manual editor opens with nothing selected.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (scoreMapBitmap == null || scoreMapBitmap.isRecycled()) {
                                // use an empty mask instead
                                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                    scoreMapBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                }
                            }

                            resetProgress();
                            hideProgress();

                            // The user draws the mask by hand; the cut and save buttons are shown
                            // for when they come back.
                            reopenManualEdit();
                            findViewById(R.id.cutBtn).setVisibility(View.VISIBLE);
                            findViewById(R.id.top_ok_container).setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onResponse(Call eCall, Response response) {
                    {
                        AnalyticsLogger.logEvent("cutout", "cutout_request", "response");
                    }

                    // Destroy source
                    if (cropBitmap != null && !cropBitmap.isRecycled()) {
                        if (cropBitmap != sourceBitmap) {
                            cropBitmap.recycle();
                        }
                    }
                    cropBitmap = null;

                    // Logs the duration bucket of every reply, whatever its content.
                    reportCutoutTime(time);

                    String urlScoreMask = null;
                    try {
                        // The whole reply body is read as a string. An error while reading or
                        // parsing is caught below, and the flow falls through to the manual
                        // editor.
                        String content = response.body().string();

                        // Only a valid JSON body is parsed; the Base64 mask is taken from
                        // data.scoremap.
                        if (JSON.isValid(content)) {
                            JSONObject jobj = (JSONObject) JSON.parse(content);
                            int status = -1;
                            if (jobj.containsKey("status")) {
                                status = jobj.getIntValue("status");
                            }

                            // A reply without data or scoremap leaves urlScoreMask null and goes
                            // to the manual editor.
                            if (jobj.containsKey("data")) {
                                JSONObject data = jobj.getJSONObject("data");
                                if (data.containsKey("scoremap")) {
                                    urlScoreMask = data.getString("scoremap");
                                }
                            }

                            String msg = null;
                            if (jobj.containsKey("msg")) {
                                msg = jobj.getString("msg");
                            }
                        }

                        if (urlScoreMask != null) {
                            // Decode string to image
                            Bitmap result = BitmapUtils.decodeBase64Bitmap(urlScoreMask);
                            // A mask that fails to decode is logged as an error and leads to the
                            // manual editor.
                            if (result != null && !result.isRecycled()) {
                                // Scale map
                                // scaleFactor 2 matches the half-size copy sent in the request. A
                                // null result leaves the current mask untouched and falls through
                                // to the manual editor below.
                                Bitmap scoreMapBitmap2 = buildScaledMask(sourceBitmap, result, scaleFactor);
                                // A size mismatch makes buildScaledMask return null, so the
                                // current mask is kept.
                                if (scoreMapBitmap2 != null && !scoreMapBitmap2.isRecycled()) {
                                    if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                                        scoreMapBitmap.recycle();
                                    }
                                    scoreMapBitmap = scoreMapBitmap2;

                                    // Computes the mask bounds; a mask covering 100 px² or less is
                                    // recycled and nulled here, so the success branch below is
                                    // skipped.
                                    updateScoreRect();
                                    if (maskRect != null) {
                                        int maskRectWidth = maskRect.right - maskRect.left;
                                        int maskRectHeight = maskRect.bottom - maskRect.top;
                                        int areaSize = maskRectWidth * maskRectHeight;
                                        // Only masks larger than 100 px² are cached. The old cache
                                        // file is deleted, or the cache folder is created, before
                                        // the PNG is written.
                                        if (areaSize > 100) {
                                            // cache the mask for this picture
                                            String savePath = BitmapUtils.getCacheDirPath(CutSpiralActivity.this);
                                            String cacheFilePath = savePath + BitmapUtils.getMaskFileName(sourceUri);
                                            File cacheFile = new File(cacheFilePath);
                                            if (cacheFile.exists()) {
                                                try {
                                                    cacheFile.delete();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            } else {
                                                File sdDir = new File(savePath);
                                                try {
                                                    if (!sdDir.exists()) {
                                                        sdDir.mkdirs();
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }

                                            // save
                                            BitmapUtils.saveAsPng(scoreMapBitmap2, cacheFile);
                                        }
                                    }
                                }

                                // The decoded half-size mask is recycled unless it became the mask
                                // itself (the scale-1 path returns its input). buildScaledMask has
                                // already recycled it on a size mismatch.
                                if (result != null && !result.isRecycled()) {
                                    if (result != scoreMapBitmap2) {
                                        result.recycle();
                                    }
                                }

                                // Success: on the main thread the overlay is built and flashed, or
                                // the effect view is shown when the overlay fails.
                                if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            {
                                                AnalyticsLogger.logEvent("cutout_response_ok_havepic");
                                                AnalyticsLogger.reportEvent("cutout_response_ok_havepic");
                                                AnalyticsLogger.logEvent("cutout", "cutout_response", "success_havepic");
                                            }

                                            resetProgress();
                                            outputBitmap = composeOverlay(sourceBitmap, scoreMapBitmap);

                                            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                                                outputImageView.setImageBitmap(outputBitmap);
                                                outputImageView.setVisibility(View.VISIBLE);

                                                fadeInOutput();
                                            } else {
                                                showEffectView();

                                                outputBitmap = null;
                                                outputImageView.setImageBitmap(null);
                                                outputImageView.setVisibility(View.INVISIBLE);
                                            }

                                            hideProgress();
                                            AnalyticsLogger.logEvent("effect_show");
                                            AnalyticsLogger.reportEvent("effect_show");

                                            if (sourceBitmap != null) {
                                                sourceBitmap.isRecycled();
                                            }

                                            if (scoreMapBitmap != null) {
                                                scoreMapBitmap.isRecycled();
                                            }
                                        }
                                    });
                                    // Skips the manual-editor fallback below.
                                    return;
                                }

                                {
                                    AnalyticsLogger.logEvent("cutout", "cutout_response", "success_nopic");
                                }
                            }
                        } else {
                            AnalyticsLogger.logEvent("cutout", "cutout_response", "error");
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // Every other outcome lands here: the mask is kept or replaced by a blank one,
                    // and the manual editor opens.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                                // do nothing
                            } else {
                                // A blank ARGB_8888 bitmap starts fully transparent.
                                if (scoreMapBitmap == null || scoreMapBitmap.isRecycled()) {
                                    scoreMapBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                }
                                resetProgress();
                                hideProgress();
                            }

                            // Runs even without a source picture; openManualAdjust then tries the
                            // temp copy.
                            reopenManualEdit();

                            findViewById(R.id.cutBtn).setVisibility(View.VISIBLE);
                            findViewById(R.id.top_ok_container).setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        } catch (Exception ex) {
            // An error while building or sending the request gets the same fallback as a failed
            // call.
            ex.printStackTrace();
            // Destroy source
            if (cropBitmap != null && !cropBitmap.isRecycled()) {
                if (cropBitmap != sourceBitmap) {
                    cropBitmap.recycle();
                }
            }
            cropBitmap = null;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (scoreMapBitmap == null || scoreMapBitmap.isRecycled()) {
                        // use an empty mask instead
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            scoreMapBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        }
                    }

                    resetProgress();
                    hideProgress();
                    reopenManualEdit();
                    findViewById(R.id.cutBtn).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_ok_container).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Buckets the time since now in 2-second steps: 4500 ms gives "4-6", and anything from 10000
     * ms gives "10+".
     */
    private void reportCutoutTime(long now) {
        long duration = System.currentTimeMillis() - now;
        String report = "10+";
        if (duration < 2000) {
            report = "0-2";
        } else if (duration < 4000) {
            report = "2-4";
        } else if (duration < 6000) {
            report = "4-6";
        } else if (duration < 8000) {
            report = "6-8";
        } else if (duration < 10000) {
            report = "8-10";
        }
        AnalyticsLogger.logTimedEvent(this, "AICutoutTime", "df", report);
    }

    /**
     * Opens the manual editor with its tip shown, unless the activity is closing. openManualAdjust
     * ignores the call while busy.
     */
    private void reopenManualEdit() {
        if (isFinishing()) {
            return;
        }

        ManualAdjustMaskActivity.showTip = true;
        openManualAdjust();
    }

    /**
     * Recomputes maskRect only when it is missing or covers 100 px² or less. Bounds that small
     * mean an unusable mask, which is recycled and removed.
     */
    private void updateScoreRect() {
        synchronized (lock) {
            if (maskRect == null || ((maskRect.right - maskRect.left) * (maskRect.bottom - maskRect.top)) <= 100) {
                // Bounds of the non-transparent pixels of the current mask.
                maskRect = BitmapUtils.trimTransparentBounds(scoreMapBitmap);
                int rw = maskRect.right - maskRect.left;
                int rh = maskRect.bottom - maskRect.top;
                // 10x10 = 100 px² is dropped, while 11x10 = 110 px² is kept.
                if (rw * rh <= 100) {
                    // mask area too small, drop it
                    if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                        scoreMapBitmap.recycle();
                    }
                    scoreMapBitmap = null;
                    Log.d("cutdebug", "onResponse: scoremap rect is <0: true");
                }
                Log.d("cutdebug", "onResponse: scoremap rect is <0: false");
            }
        }
    }

    /**
     * Runs only when there is no mask and there is a live source. The work thread first tries the
     * cached PNG for sourceUri and shows it after 1000 ms if its area is large enough; otherwise
     * it builds the half-size copy and calls requestCutout.
     */
    private void loadCachedMask() {
        if (scoreMapBitmap == null || scoreMapBitmap.isRecycled()) {
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap result = null;
                        String savePath = BitmapUtils.getCacheDirPath(CutSpiralActivity.this);
                        String cacheFilePath = savePath + BitmapUtils.getMaskFileName(sourceUri);
                        File cacheFile = new File(cacheFilePath);
                        // A cached mask replaces the current one and is checked with
                        // updateScoreRect; a mask that is too small falls through to a new
                        // request.
                        if (cacheFile.exists()) {
                            try {
                                result = BitmapFactory.decodeFile(cacheFilePath);
                                if (result != null && !result.isRecycled()) {
                                    if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
                                        scoreMapBitmap.recycle();
                                    }

                                    scoreMapBitmap = result;
                                    updateScoreRect();

                                    if (maskRect != null) {
                                        int maskRectWidth = maskRect.right - maskRect.left;
                                        int maskRectHeight = maskRect.bottom - maskRect.top;
                                        int areaSize = maskRectWidth * maskRectHeight;
                                        if (areaSize > 100) {
                                            // The overlay is shown from the main looper 1000 ms
                                            // later, flashed if it builds, or the effect view is
                                            // shown instead.
                                            mainHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    resetProgress();

                                                    outputBitmap = composeOverlay(sourceBitmap, scoreMapBitmap);
                                                    if (outputBitmap != null && !outputBitmap.isRecycled()) {
                                                        outputImageView.setImageBitmap(outputBitmap);
                                                        outputImageView.setVisibility(View.VISIBLE);

                                                        fadeInOutput();
                                                    } else {
                                                        showEffectView();

                                                        outputBitmap = null;
                                                        outputImageView.setImageBitmap(null);
                                                        outputImageView.setVisibility(View.INVISIBLE);
                                                    }

                                                    hideProgress();
                                                    AnalyticsLogger.logEvent("effect_show");
                                                    AnalyticsLogger.reportEvent("effect_show");

                                                    {
                                                        AnalyticsLogger.logEvent("cutout", "cutout_beforerequest", "cutout_usecache");
                                                    }
                                                }
                                            }, 1000);
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // no usable cache: request the cutout with a half-size copy
                        if (cropBitmap == null || cropBitmap.isRecycled()) {
                            // If the source was lost, the editor asks for a new picture and
                            // closes.
                            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                                MessageUtil.showToast(CutSpiralActivity.this, "picture is missing, please reselect the picture");
                                finish();
                                return;
                            }

                            // Half of each side; the 1080x1440 source gives 540x720, which
                            // buildScaledMask later matches against scaleFactor 2.
                            int destWidth = sourceBitmap.getWidth() / 2;
                            int destHeight = sourceBitmap.getHeight() / 2;

                            cropBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
                            // Falls back to ARGB_4444 when the ARGB_8888 call returns null.
                            if (cropBitmap == null) {
                                Log.d("cropBmp", "run: cropBmp=null");
                                cropBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_4444);
                            }
                            if (cropBitmap != null) {
                                Canvas canvas = new Canvas(cropBitmap);
                                // Anti-alias and bitmap filtering make the downscale smooth rather
                                // than nearest-neighbour.
                                PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                                canvas.setDrawFilter(pfd);
                                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                    canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Rect(0, 0, destWidth, destHeight), null);
                                }
                            }
                        }

                        // A copy left from an earlier attempt is reused; requestCutout recycles it
                        // after the call.
                        if (cropBitmap != null) {
                            requestCutout(cropBitmap);
                        }
                    }
                });
                // Logged when the work is posted, before the cache or request result exists.
                AnalyticsLogger.logEvent("effect_show");
                AnalyticsLogger.reportEvent("effect_show");
            }
        }
    }

    /**
     * Returns a new bitmap the size of the source: the source drawn as is, with the mask tinted
     * over it. Returns null if either input is missing or recycled.
     */
    private Bitmap composeOverlay(Bitmap bitmap, Bitmap scoreMapBitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (scoreMapBitmap == null || scoreMapBitmap.isRecycled()) {
            return null;
        }

        Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        Paint customPaint = new Paint();
        // Every output channel depends only on the mask's alpha A: red 0.957A, green 0, blue
        // 0.690A, alpha 0.5A. A fully opaque mask pixel gives about red 244, blue 176 at alpha
        // 128, and transparent mask pixels leave the source untouched.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                0, 0, 0, 0.957f, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0.690f, 0,
                0, 0, 0, 0.5f, 0
        });
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        customPaint.setColorFilter(colorFilter);
        customPaint.setAntiAlias(true);
        // The source goes down first, unfiltered, so the tinted mask blends over it.
        canvas.drawBitmap(bitmap, 0, 0, null);

        canvas.drawBitmap(scoreMapBitmap, 0, 0, customPaint);
        return tempBitmap;
    }

    /**
     * Returns false for a null context or when there is no active network.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager conn_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network_info = conn_manager.getActiveNetworkInfo();
            if (network_info != null) {
                return network_info.isAvailable();
            }

        }
        return false;
    }

    /**
     * Decodes the picked background at maxDecodeSize and installs it. Both outcomes release busy
     * and hide the progress overlay on the main thread.
     */
    public void cropBackground(String locaBgUri, final boolean addUndoList) {
        ImageCropper.cropImage(this, Uri.parse(locaBgUri), maxDecodeSize, new ImageCropper.CropCallback() {
            @Override
            public void onBitmapCropFinish(final Bitmap bmp) {
                if (bmp == null || bmp.isRecycled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            busy = false;
                            hideProgress();
                        }
                    });
                    return;
                }

                // The old background is cleared from its view before it is recycled, so the view
                // never draws a recycled bitmap.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bmp != null && !bmp.isRecycled()) {
                            hasUserBg = true;

                            bgImageView.setImageBitmap(null);
                            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                                bgBitmap.recycle();
                            }
                            bgBitmap = null;
                            // A mutable bitmap is kept as is; otherwise a mutable ARGB_8888 copy
                            // is made and the decoded one recycled.
                            if (bmp.isMutable()) {
                                bgBitmap = bmp;
                            } else {
                                bgBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
                                bmp.recycle();
                            }

                            bgImageView.setImageBitmap(bgBitmap);
                            bgImageView.setVisibility(View.VISIBLE);
                            displayedBgView = bgImageView;
                            effectListAdapter.notifyDataSetChanged();
                            hasUserBg = true;

                            // The container animates to the background's aspect ratio.
                            int width = bgBitmap.getWidth();
                            int height = bgBitmap.getHeight();
                            resizeContainer(width, height, true);
                        }

                        busy = false;
                        hideProgress();
                        AnalyticsLogger.logEvent("effect_show");
                        AnalyticsLogger.reportEvent("effect_show");
                    }
                });
            }
        });
    }

    /**
     * Returns the shared reward ad manager for the configured reward key; setupRewardAd and
     * onResume use it.
     */
    protected RewardAdManager getAdManager() {
        return RewardAdManager.getInstance(AppAdConfig.getRewardAdKey());
    }

    /**
     * EventBus delivers download messages on the main thread. arg2 is the download type, arg1 the
     * progress and obj the EffectOnlineRes; the event name comes from getDownloadMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(Message msg) {
        int type = msg.arg2;
        // Type 1 matches downloadRes(..., 1) in the item click listener.
        if (type == 1) {
            if (msg.obj instanceof EffectOnlineRes) {
                EffectOnlineRes res = (EffectOnlineRes) msg.obj;

                // Acts only on the pending effect, or on any effect while nothing is pending.
                if (pendingDownloadEffect == null || pendingDownloadEffect.equals(res)) {
                    String event = res.getDownloadMessage();
                    switch (event) {
                        case "DownloadPause":
                        case "DownloadCancel":

                            findViewById(R.id.download_progressBar).setVisibility(View.GONE);
                            break;

                        case "DownloadError":
                            findViewById(R.id.download_progressBar).setVisibility(View.GONE);
                            break;

                        case "DownloadProgress":
                            ((RingProgressBar) findViewById(R.id.progress_bar_dl)).setProgress(msg.arg1);
                            break;

                        case "DownloadFinish":
                            View v = findViewById(R.id.download_progressBar);
                            // Selects the effect only while the ring is still visible; the back
                            // key hides the ring and pauses the download, which marks that pick as
                            // abandoned.
                            if (v.getVisibility() == View.VISIBLE) {
                                v.setVisibility(View.GONE);

                                EffectRes m_res = (EffectRes) msg.obj;
                                selectEffect(m_res);
                            }
                            break;
                    }
                }


            }
        }
    }

    /**
     * A null effect clears the selection without touching the views. Otherwise the effect becomes
     * current and showEffectView builds or updates its view.
     */
    private void selectEffect(EffectRes effectRes) {
        if (effectRes == null) {
            currentEffect = null;
            return;
        }

        {
            // Logged before the busy check, so clicks are counted even when they are ignored.
            AnalyticsLogger.logEvent("EffectClick_Nogroup", "df", effectRes.getName());
        }

        if (busy) {
            return;
        }

        {
            AnalyticsLogger.clickSource = null;
        }
        {
            currentEffect = effectRes;

            {
                AnalyticsLogger.logEvent("Effect_edit_click", "df", effectRes.getName());
                String groupEffectName = effectRes.getName();
                AnalyticsLogger.logClickEvent(null, "EffectEditClick_" + effectRes.getGroupname(), "df", groupEffectName, true);
                AnalyticsLogger.logClickEvent(null, "EffectTemplateClick_" + effectRes.getGroupname(), "df", groupEffectName, true);
            }

            showEffectView();
        }
    }


    private Bitmap buildScaledMask(Bitmap originSize, Bitmap bitmap, int scaleX) {
        Bitmap result = null;
        try {

            // Scales a mask of 1/scaleX size back up to originSize as white pixels whose alpha is
            // taken from the low byte of each mask pixel. Sides must match exactly: for a
            // 1080x1440 source a 540x720 mask passes and 540x721 is recycled and rejected with
            // null.
            int maskWidth = bitmap.getWidth();
            int maskHeight = bitmap.getHeight();

            // check matching
            if (scaleX * maskWidth != originSize.getWidth()) {
                bitmap.recycle();
                return null;
            }
            if (scaleX * maskHeight != originSize.getHeight()) {
                bitmap.recycle();
                return null;
            }

            // All mask pixels are read at once. Only the low (blue) byte of each is used as the
            // mask value.
            int[] pixels = new int[maskWidth * maskHeight];
            bitmap.getPixels(pixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);

            // Masks of 256 or less on both sides are blurred and thresholded for smooth edges;
            // larger ones use plain block copying.
            boolean smallMask = maskWidth <= 256 && maskHeight <= 256;
            int width = originSize.getWidth();
            int height = originSize.getHeight();

            int[] pixelsAfter = new int[width * height];
            // At scale 1 the input bitmap itself is rewritten and returned. A low byte of 0x80
            // becomes 0x80FFFFFF.
            if (scaleX == 1) {
                // just set on pixels
                for (int i = 0; i < pixels.length; i++) {
                    int pixel = pixels[i];
                    pixel = (pixel & 0xff) << 24;
                    pixel |= 0x00FFFFFF;
                    pixels[i] = pixel;
                }
                bitmap.setPixels(pixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);
                return bitmap;
            }

            // result first holds the unblurred gray picture for the GPU filter. The thresholded
            // pixels are written back into the same bitmap at the end.
            if (smallMask) {
                GPUImage gpuImage = null;
                do {
                    // upscale as gray pixels, blur, then threshold into the alpha channel
                    int[] blurPixels = new int[width * height];
                    // Each mask pixel is written as opaque gray into a 2x2 block of the full-size
                    // buffer so the blur can work on gray values. For maskWidth 3 and width 6, i 4
                    // is row 1, col 1, and fills indices 14, 15, 20 and 21.
                    if (scaleX == 2) {
                        for (int i = 0; i < pixels.length; i++) {
                            int row = i / maskWidth; // row
                            int col = i % maskWidth; // col
                            int pixel = pixels[i];
                            pixel = pixel & 0xFF;
                            // The mask value is spread into R, G and B of an opaque pixel: 0x80
                            // becomes 0xFF808080.
                            pixel = (pixel << 16) | 0xFF000000 | (pixel << 8) | pixel;
                            int row2 = row * 2;
                            int col2 = col * 2;
                            int index = row2 * width + col2;
                            blurPixels[index] = pixel;
                            blurPixels[index + width] = pixel;
                            blurPixels[index + 1] = pixel;
                            blurPixels[index + width + 1] = pixel;
                        }
                    } else if (scaleX == 3) {
                        // Same as the 2x case with 3x3 blocks. For maskWidth 3 and width 9, i 4 is
                        // row 1, col 1, and fills 30–32, 39–41 and 48–50.
                        for (int i = 0; i < pixels.length; i++) {
                            int pixel = pixels[i];
                            pixel = pixel & 0xFF;
                            int row = i / maskWidth; // row
                            int col = i % maskWidth; // col
                            pixel = (pixel << 16) | 0xFF000000 | (pixel << 8) | pixel;
                            int row3 = 3 * row;
                            int col3 = 3 * col;
                            int index = row3 * width + col3;
                            int index_1 = row3 * width + (col3 + 1);
                            int index_2 = row3 * width + (col3 + 2);
                            blurPixels[index] = pixel;
                            blurPixels[index + width] = pixel;
                            blurPixels[index + width + width] = pixel;
                            blurPixels[index_1] = pixel;
                            blurPixels[index_1 + width] = pixel;
                            blurPixels[index_1 + width + width] = pixel;
                            blurPixels[index_2] = pixel;
                            blurPixels[index_2 + width] = pixel;
                            blurPixels[index_2 + width + width] = pixel;
                        }
                    } else {
                        throw new Exception("Not Support");
                    }

                    // The gray bitmap goes through a 2.0 blur on the GPU, and the blurred gray
                    // values are read back into blurPixels.
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    result.setPixels(blurPixels, 0, width, 0, 0, width, height);
                    gpuImage = new GPUImage(this);
                    gpuImage.setFilter(new BlurFilter(2.0F));
                    Bitmap imageRes = gpuImage.getBitmapWithFilterApplied(result);

                    // Only the low byte of each blurred pixel is used next, so any of the equal
                    // channels would do.
                    imageRes.getPixels(blurPixels, 0, width, 0, 0, width, height);

                    for (int i = 0; i < pixelsAfter.length; i++) {
                        int pixel = blurPixels[i];
                        pixel = pixel & 0xff;
                        // The blurred gray is turned into alpha: 150 and above is opaque, below 90 is
                        // transparent, and values between rise linearly over the 60-step band. For
                        // example, 105 gives (15/60)*256 = 64 and 120 gives 128.
                        if (pixel >= 150) {
                            pixel = 255;
                        } else if (pixel < 90) {
                            pixel = 0;
                        } else {
                            pixel -= 90;
                            pixel = (int) ((pixel / 60.0f) * 256.0f);
                        }
                        // Every output pixel is white, so the mask carries its value in alpha
                        // alone.
                        pixelsAfter[i] = (pixel << 24) | 0x00FFFFFF;
                    }
                    // clean up
                    imageRes.recycle();
                } while (false);
                gpuImage = null;
            } else {
                // use nearest
                if (scaleX == 2) {
                    // Nearest-neighbour path: each mask pixel's low byte becomes the alpha of a
                    // white 2x2 block. For maskWidth 3 and width 6, i 4 writes indices 14, 15, 20
                    // and 21.
                    for (int i = 0; i < pixels.length; i++) {
                        int row = i / maskWidth; // row
                        int col = i % maskWidth; // col
                        int pixel = pixels[i];
                        pixel = (pixel & 0xFF) << 24;
                        pixel |= 0xFFFFFF;

                        int row2 = row * 2;
                        int col2 = col * 2;
                        int index = row2 * width + col2;
                        pixelsAfter[index] = pixel;
                        pixelsAfter[index + width] = pixel;
                        pixelsAfter[index + 1] = pixel;
                        pixelsAfter[index + width + 1] = pixel;
                    }
                } else if (scaleX == 3) {
                    for (int i = 0; i < pixels.length; i++) {
                        int pixel = pixels[i];
                        pixel = (pixel & 0xFF) << 24;

                        int row = i / maskWidth; // row
                        int col = i % maskWidth; // col
                        pixel |= 0xFFFFFF;
                        int row3 = 3 * row;
                        int col3 = 3 * col;
                        int index = row3 * width + col3;
                        int index_1 = row3 * width + (col3 + 1);
                        int index_2 = row3 * width + (col3 + 2);
                        pixelsAfter[index] = pixel;
                        pixelsAfter[index + width] = pixel;
                        pixelsAfter[index + width + width] = pixel;
                        pixelsAfter[index_1] = pixel;
                        pixelsAfter[index_1 + width] = pixel;
                        pixelsAfter[index_1 + width + width] = pixel;
                        pixelsAfter[index_2] = pixel;
                        pixelsAfter[index_2 + width] = pixel;
                        pixelsAfter[index_2 + width + width] = pixel;
                    }
                } else {
                    throw new Exception("Not Support");
                }

                // No GPU bitmap exists on this path; result is created below at full size.
                result = null;
            }


            // An unsupported scale throws before result is set, so the catch below leaves null as
            // the return value.
            if (result == null || result.isRecycled()) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            // Writes the final alpha mask. In the blur path this overwrites the gray bitmap made
            // earlier.
            result.setPixels(pixelsAfter, 0, width, 0, 0, width, height);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Receives the result of ImageSaver.save for a picture and moves on to the share screen.
     */
    class SaveCallback implements ImageSaveCallback {

        private final boolean recycleBitmap; // set to true to recycle bitmap after callback
        private final Bitmap bitmap;
        private boolean showSaveHint = false;

        public SaveCallback(boolean recycleBitmap, Bitmap bitmap, boolean
                showSaveHint) {
            this.recycleBitmap = recycleBitmap;
            this.bitmap = bitmap;
            // The flag is stored inverted. saveEffectResult passes its hideSaveHint, so the share
            // screen gets isShowSaveInt true when the hint was not to be hidden.
            this.showSaveHint = !showSaveHint;
        }

        /**
         * Opens ShareActivity with the saved URI, recycles the exported bitmap when it belongs to
         * this save, and releases busy 800 ms later so a quick return cannot start another save at
         * once.
         */
        @Override
        public void onSaved(Uri uri) {
            Intent shareIntent = new Intent(CutSpiralActivity.this, ShareActivity.class);
            shareIntent.putExtra("uri", uri.toString());
            shareIntent.putExtra("from", 1);
            shareIntent.putExtra("isShowSaveInt", showSaveHint);
            CutSpiralActivity.this.startActivity(shareIntent);
            if (recycleBitmap)
                bitmap.recycle();

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    busy = false;
                }
            }, 800);
        }

        @Override
        public void onError(Exception e) {
            // On a save error busy is released at once, a toast tells the user, and no share
            // screen opens.
            busy = false;
            Toast.makeText(CutSpiralActivity.this, "Save failed!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Writes the bitmap as PNG into the public Pictures folder under "piceditor"; the SaveCallback
     * handles the outcome. A missing bitmap only releases busy.
     */
    private void saveBitmapToGallery(final Bitmap inputBmp, final boolean recycle, final boolean showSaveHint) {
        if (inputBmp == null || inputBmp.isRecycled()) {
            busy = false;
            return;
        }

        {
            AnalyticsLogger.logEvent("EffectSave_Nogroup", "df", currentEffect.getName());
        }
        ImageSaver.save(SquareMakerApplication.getAppContext()//
                , inputBmp//
                , SaveDIR.PICTURES//
                , "piceditor"//
                , Bitmap.CompressFormat.PNG//
                , new CutSpiralActivity.SaveCallback(recycle, inputBmp, showSaveHint));
    }

    /**
     * Video exports skip ImageSaver and pass their file path straight to ShareActivity; busy is
     * released 800 ms later.
     */
    private void openShare(String videoPath) {
        if (isFinishing()) {
            return;
        }

        Intent intent = new Intent(CutSpiralActivity.this, ShareActivity.class);
        intent.putExtra("uri_video", videoPath);
        intent.putExtra("from", 1);
        startActivity(intent);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, 800);
    }

    private void logEnterEvent() {
        ClickTracker.track(this, "enter");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back-key order: a running save or a showing ad swallows the key, an open download is
            // paused, an open back dialog closes, and otherwise the dialog opens. The key never
            // closes the activity directly.
            if (isSavingEffect) {
                return true;
            }
            if (rewardAdHelper != null && rewardAdHelper.isAdShowing()) {
                return true;
            }
            // Hides the download ring and pauses the pending download; hiding the ring also stops
            // the finish event from selecting the effect.
            if (findViewById(R.id.download_progressBar).getVisibility() == View.VISIBLE) {
                findViewById(R.id.download_progressBar).setVisibility(View.GONE);
                ((EffectOnlineRes)pendingDownloadEffect).pauseDownLoad(1);
                return true;
            }
            if (backDialog.getVisibility() == View.VISIBLE) {
                backDialog.setVisibility(View.GONE);
                return true;
            }

            showBackDialog();
            return true; // prevent app default handling
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent makes getIntent return the new intent for initFromIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        initFromIntent();
    }

    /**
     * Restarts the editor for a new picture in a running activity. It follows the onCreate steps,
     * but first resets the layout to editing mode and scrolls the existing lists instead of
     * rebuilding them.
     */
    private void initFromIntent() {
        showEditorLayout(true);
        // The old bounds belong to the previous mask.
        maskRect = null;

        // Handover works as in onCreate: the statics are taken and cleared, and with no usable
        // picture the new intent's URI is decoded by initData.
        sourceBitmap = ManualAdjustMaskActivity.srcBitmap;
        scoreMapBitmap = ManualAdjustMaskActivity.resultBitmap;
        ManualAdjustMaskActivity.srcBitmap = null;
        ManualAdjustMaskActivity.resultBitmap = null;

        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            srcImageView.setImageBitmap(null);
            sourceUri = getIntent().getDataString();
        } else {
            srcImageView.setImageBitmap(sourceBitmap);
            workHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveSourceTmp();
                }
            }, 100);
        }

        ManualAdjustMaskActivity.firstTime = true;
        ManualAdjustMaskActivity.showTip = false;

        computeScreenSize();
        readIntentSelection();
        // readIntentSelection has just set the indices, so the lists scroll to the new selection.
        scrollToSelection(groupIndex, simpleItemIndex);
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            initData();
        }

        checkNetwork();
        startLoadingAnimation();

        try {
            ClickTracker.track(this, "enter");
        } catch (Exception ex) {
        }

        AnalyticsLogger.logEvent("aicutout_show");
        AnalyticsLogger.reportEvent("aicutout_show");
        AnalyticsLogger.logPageShow(this, "aicutout_show");
    }

    /**
     * Only acts once setupEffectLists has created both lists and adapters. The item scroll is
     * posted to run after layout, and scrollOffset is reset for 100 dp items.
     */
    private void scrollToSelection(int groupPosition, int itemPosition) {
        if (effectTopbarAdapter != null && topbarRecyclerView != null && effectRecyclerView != null && effectListAdapter != null) {
            effectTopbarAdapter.setSelectedIndex(groupPosition);
            topbarRecyclerView.scrollToPosition(groupPosition);
            effectRecyclerView.post(() -> {
                try {
                    effectRecyclerView.scrollToPosition(itemPosition);
                    effectListAdapter.setSelectedPosition(itemPosition);
                    scrollOffset = DensityUtil.dpToPx(CutSpiralActivity.this, 100) * itemPosition;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }
    }

    /**
     * true shows the source-editing view and hides the effect controls, the cut and save buttons,
     * and the effect container; showEffectView later reverses this.
     */
    private void showEditorLayout(boolean b) {
        if (b) {
            viewContainer.setVisibility(View.VISIBLE);
            srcImageView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            findViewById(R.id.cutBtn).setVisibility(View.GONE);
            findViewById(R.id.top_ok_container).setVisibility(View.GONE);
            findViewById(R.id.ly_spiral_container).setVisibility(View.GONE);
        }
    }

    /**
     * The effect view and banner pause while the screen is hidden; onResume restarts them.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (effectView != null) {
            effectView.pauseEffect();
        }
        if (adBanner != null) {
            adBanner.pause();
        }
    }

    /**
     * Resumes the effect and banner, and preloads the resume ad and reward ad; ad errors are
     * printed and do not stop the resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (effectView != null) {
            effectView.resumeEffect();
        }

        try {
            AdRequestBuilder.create(getApplicationContext(), AppAdConfig.getResumeAdId()).load(this, null);
            if (adBanner != null) {
                adBanner.resume();
            }

            if (getAdManager() != null) {
                getAdManager().preload(this, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pauses the reward ad whenever the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (rewardAdHelper != null) {
            rewardAdHelper.pauseAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (gifLoader != null) {
            gifView.setImageBitmap(null);
        }

        // Views are cleared before their bitmaps are recycled so none draws a recycled bitmap.
        // Every owned bitmap is then recycled and nulled.
        srcImageView.setImageBitmap(null);
        outputImageView.setImageBitmap(null);
        bgImageView.setImageBitmap(null);

        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
        }
        cropBitmap = null;

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;

        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
        }
        bgBitmap = null;

        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
        tempBitmap = null;

        if (scoreMapBitmap != null && !scoreMapBitmap.isRecycled()) {
            scoreMapBitmap.recycle();
        }
        scoreMapBitmap = null;

        if (outputBitmap != null && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }
        outputBitmap = null;

        if (effectView != null) {
            effectView.releaseEffect();
        }
        effectView = null;

        if (effectTopbarAdapter != null) {
            effectTopbarAdapter.release();
            effectTopbarAdapter = null;
        }

        if (adBanner != null) {
            adBanner.destroy();
        }
        adBanner = null;

        // Unregistering stops download messages from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        // quit drops any Runnables still queued on workHandler.
        if (workThread != null) {
            workThread.quit();
        }
    }

    /**
     * Loads a banner into the ad_banner frame; the loaded ad is kept in adBanner so onPause,
     * onResume and onDestroy can pause, resume and destroy it.
     */
    void loadBannerAd() {
        FrameLayout banner = (FrameLayout) findViewById(R.id.ad_banner);
        BannerAdLoader loader = BannerAdLoader.getInstance(AppAdConfig.getBannerAdId());
        loader.loadBanner(this, 4000L, banner, new BannerAdLoader.BannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                adBanner = ad;
            }

            @Override
            public void reloadAd() {

            }

            @Override
            public void showFail(int code) {

            }
        });
    }
}

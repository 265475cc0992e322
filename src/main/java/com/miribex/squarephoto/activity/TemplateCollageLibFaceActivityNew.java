/*
 * Extends the face collage template editor with a slide-up sticker panel, a back-confirmation
 * dialog, a bottom banner ad, a white-tinted Lottie animation and analytics events. onCreate wires
 * the views, registers with EventBus and starts the banner load; onDestroy destroys the banner and
 * unregisters, so the two must stay paired. A sticker pick may need a download first: in that case
 * the downloading label and spinner are shown and hideProgress clears them when the load succeeds
 * or fails. Functions clicked during the session are collected so that saving can report each one.
 */
package com.miribex.squarephoto.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.miribex.libfacecollage.activity.TemplateCollageLibFaceActivity;
import com.miribex.piceditor.BackView;
import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.model.StickerManager;
import com.miribex.piceditor.editor.model.res.ImageRes;
import com.miribex.piceditor.editor.view.view.StickerView;

import app.effect2.ImageSet;

import bannerad.BannerAd;
import bannerad.BannerAdLoader;
import adconfig.AppAdConfig;
import tracking.ClickTracker;
import nativead.AdRequestBuilder;
import app.session.AnalyticsSession;
import analytics.AnalyticsLogger;
import ui.systembars.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateCollageLibFaceActivityNew extends TemplateCollageLibFaceActivity {

  /**
   * Distinct function names clicked in this session, in first-click order; onSaveClicked logs one
   * event per entry.
   */
  private final List<String> selectedFunctions = new ArrayList<>();

  /**
   * The isFinishing guard makes a second call do nothing, so repeated taps on the back dialog
   * submit the session only once, marked as a back exit.
   */
  private void exitEditor() {
    if (!isFinishing()) {
      finish();
      AnalyticsSession.setBackExit(true);
      AnalyticsSession.submit();
    }
  }

  @Override
  public void showSticker() {
    // Builds the sticker panel on first use and reuses it afterwards; each call clears the editor
    // area, attaches the panel to stickerBar and slides it in.
    clearEditor();
    if (stickerView == null) {
      stickerView = new StickerView(this);
      List<ImageSet> cacheStickers = StickerManager.getInstance().getGroups();
      stickerView.setData(cacheStickers);
      stickerView.setOnCloseListener(new StickerView.StickerViewListener() {
        @Override
        public void onStickerSelected(final ImageRes imageRes) {
          // The download state is read once, before loading, so the same value decides both
          // showing and hiding the progress UI.
          boolean downloading = imageRes.needsDownload(getApplicationContext());
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (downloading) {
                downloadingView.setVisibility(View.VISIBLE);
              }
            }
          });
          // hideProgress and showProgress post their view changes to the UI thread, so these
          // callbacks do not need to run on it.
          imageRes.load(getApplicationContext(), new ImageRes.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
              AnalyticsLogger.logEvent("StickerUse", "df", imageRes.getName());
              addSticker(bitmap);
              // A resource that was already present skips hideProgress and refreshList, because no
              // progress UI was shown for it.
              if (downloading) {
                hideProgress();
                stickerView.refreshList();
              }
            }

            @Override
            public void onLoadFailed() {
              if (downloading) {
                hideProgress();
              }
            }
          });
          if (downloading) {
            showProgress();
          }
        }

        @Override
        public void onClose() {
          // Slides the panel down by its current height over 300 ms and clears the editor only
          // when the animation ends, so the panel stays visible while it moves.
          TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                  stickerView.getHeight());
          translateAnimation.setDuration(300);
          translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              clearEditor();
            }
          });
          stickerView.startAnimation(translateAnimation);

        }
      });
    }
    stickerBar.addView(stickerView);


    // Slide-in starts getTargetHeight pixels below the resting position and ends at offset 0 after
    // 300 ms.
    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, stickerView.getTargetHeight(), 0);
    translateAnimation.setDuration(300);
    stickerView.startAnimation(translateAnimation);
  }

  private BackView backView;
  /**
   * Back navigation from the base editor shows the confirmation dialog instead of finishing; the
   * dialog's listener set in onCreate calls exitEditor.
   */
  @Override
  protected void exitActivity() {
    backView.show();
  }

  @Override
  public void clearEditor() {
    super.clearEditor();
  }

  BannerAd adBanner;

  /**
   * Only a loaded ad is kept, in adBanner, so onPause, onResume and onDestroy can drive it;
   * failure and reload callbacks are left empty, leaving adBanner null.
   */
  void loadBannerAd() {
    FrameLayout bottomAdView = (FrameLayout) findViewById(R.id.ad_banner);
    BannerAdLoader.getInstance(AppAdConfig.getBannerAdId())
            .loadBanner(TemplateCollageLibFaceActivityNew.this, 4000, bottomAdView, new BannerAdLoader.BannerAdListener() {
              @Override
              public void onAdLoaded(BannerAd ret) {
                adBanner = ret;
              }

              @Override
              public void showFail(int id) {
              }

              @Override
              public void reloadAd() {
              }
            });

  }

  /**
   * Hides both the spinner and the downloading label, posting the change to the UI thread.
   */
  public void hideProgress() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        downloadingView.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Shows only the spinner; the downloading label is made visible separately in onStickerSelected.
   */
  public void showProgress() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
      }
    });
  }

  StickerView stickerView;

  TextView downloadingView;
  private LottieAnimationView lottieView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setTransparentStatusBar(this, R.color.black);

    // Required for onStickerRequestResult to receive events; unregistered in onDestroy.
    EventBus.getDefault().register(this);

    StickerManager.getInstance().refresh();

    backView = (BackView) findViewById(R.id.back_dialog);

    backView.setBackDialogClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        exitEditor();
        ClickTracker.track(TemplateCollageLibFaceActivityNew.this, "back");
      }
    });

    downloadingView = (TextView) findViewById(R.id.downloadingView);

    lottieView=(LottieAnimationView) findViewById(R.id.animation_view);
    // Tint every "Fill 1" layer of the animation white
    lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {

      @Override public void onCompositionLoaded(LottieComposition composition) {
        // The "**" wildcard resolves every key path in the composition, and matching on the joined
        // key string tints any path that contains "Fill 1" at any depth.
        for (final KeyPath key : lottieView.resolveKeyPath(new KeyPath("**"))) {
          if (key.keysToString().contains("Fill 1")) {
            lottieView.addValueCallback(key, LottieProperty.COLOR, new SimpleLottieValueCallback<Integer>() {
              @Override public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                return Color.WHITE;
              }
            });
          }
        }

      }
    });



    loadBannerAd();
    ClickTracker.track(this, "enter");

    AnalyticsLogger.logEvent("collage_show");
    AnalyticsLogger.reportEvent("collage_show");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // adBanner is set to null even when it was already absent, so later pause or resume calls skip
    // it.
    if (adBanner != null) {
      adBanner.destroy();
    }
    adBanner = null;
    EventBus.getDefault().unregister(this);
  }

  @Override protected void onPause() {
    super.onPause();
    if (adBanner!=null) {
      adBanner.pause();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // The resume ad request and the banner resume share one try block, so an exception from the ad
    // request also skips adBanner.resume().
    try {
      AdRequestBuilder.create(getApplicationContext(), AppAdConfig.getResumeAdId())
              .load(this, null);

      if (adBanner != null) {
        adBanner.resume();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Delivered on the main thread; a list that arrives before the panel exists is dropped, and the
   * panel takes StickerManager's cached groups when it is first built.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStickerRequestResult(List<ImageSet> imageSetList) {
    if (stickerView != null) {
      stickerView.setData(imageSetList);
    }
  }

  @Override protected void onFunctionClicked(String function) {
    super.onFunctionClicked(function);
    AnalyticsSession.addFunction(function);
    AnalyticsLogger.logEvent("FunctionClickCollage","df",function);
    // The contains check keeps duplicates out, so a function clicked three times is reported once
    // at save.
    if (!selectedFunctions.contains(function)) {
      selectedFunctions.add(function);
    }
  }

  /**
   * Saves first, then submits the session as a non-back exit, then logs one SaveClickCollage event
   * per distinct clicked function.
   */
  @Override public void onSaveClicked() {
    saveCollage();
    AnalyticsSession.setBackExit(false);
    AnalyticsSession.submit();
    AnalyticsLogger.reportEvent("collage_save");
    AnalyticsLogger.logEvent("collage_save");
    for (String function : selectedFunctions) {
      AnalyticsLogger.logEvent("SaveClickCollage", "df", function);
    }
  }

}

/*
 * Overlay that downloads one online effect resource and reports the result through a callback.
 * startDownload subscribes to EventBus, shows the overlay and an optional native ad, and posts a
 * task that starts the download with tag 2. It can also start a minimum-display timer. Download
 * messages tagged 2 then update the percentage text or drive success or failure. onFinished fires
 * only once both the download has finished and the timer has run out, whichever comes later.
 * Afterwards reset hides the overlay.
 */
package com.miribex.aiplay.view;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nativead.AdRequestBuilder;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineRes;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtCutResDownloadView extends FrameLayout {
    private DownloadCallback callback;
    private Context context;
    private AVLoadingIndicatorView loadingIndicator;
    private TextView progressText;
    private TextView tipText;
    private EffectOnlineRes resource;

    private int downloadDelay = 2000;

    /**
     * Both flags are cleared at the start of every download; the timer sets delayElapsed and the
     * finish message sets downloadDone.
     */
    boolean delayElapsed = false;
    private boolean downloadDone;

    public ArtCutResDownloadView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ArtCutResDownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArtCutResDownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_aiplay_download, this, true);
        this.context = context;

        // 初始化视图组件
        loadingIndicator = findViewById(R.id.view_downloading);
        progressText = findViewById(R.id.prg_text);
        tipText = findViewById(R.id.prg_tip);

        // Setting a listener makes the overlay clickable, so taps are consumed here and never
        // reach the views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    private ViewGroup getNatvieAdContainer() {
        return findViewById(R.id.prg_natvie_container);
    }

    /**
     * The 2 passed here is the same tag that onDownloadMessage filters on through arg2; an
     * exception thrown by the call is reported as a failure.
     */
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (loadingIndicator != null && resource != null) {
                    resource.downloadRes(getContext(), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleFailure();
            }
        }
    };

    public boolean getIsDownloadDone() {
        return downloadDone;
    }

    /**
     * Hides the overlay and drops the resource and any pending start task; it neither unregisters
     * from EventBus nor clears the two flags.
     */
    public void reset() {
        try {
            setVisibility(GONE);
            removeCallbacks(downloadRunnable);
            resource = null;
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Failure always ends in the hidden, unsubscribed state before the callback runs, so the
     * callback may restart a download.
     */
    private void handleFailure() {
        reset();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (callback != null) callback.onFailure();
    }

    /**
     * Casts the context to Activity, so the view must be created with an Activity context. After
     * an ad shows or fails, another ad load is requested, unless the activity is already finishing
     * or destroyed.
     */
    public void loadNativeAd() {
        getNatvieAdContainer().setVisibility(VISIBLE);
        AdRequestBuilder adRequest = AdRequestBuilder.create(getContext(), "ai_native");
        adRequest.showNativeAd((Activity) context, getNatvieAdContainer(), 5000L, R.layout.native_ad_style, new AdRequestBuilder.AdShowCallback() {
            @Override
            public void showFail(int i) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                adRequest.loadAd((Activity) context, null);
            }

            @Override
            public void showSucc() {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                adRequest.loadAd((Activity) context, null);
            }

            @Override
            public void reloadAd() {

            }
        });
    }

    /**
     * Subscribing and clearing the flags happen before the visibility check, so a call while the
     * overlay is already visible only does those steps and returns. A null resource shows the
     * overlay (and ad) but starts no download.
     */
    public void startDownload(EffectOnlineRes resource,int delay,boolean isShowNative) {
        try {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            delayElapsed = false;
            downloadDone = false;
            if (getVisibility() == VISIBLE) return;
            setVisibility(VISIBLE);
            if (isShowNative) {
                loadNativeAd();
            }
            if (resource == null) return;
            this.resource = resource;

            if (delay > 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayElapsed = true;
                        // Reaching this branch with downloadDone set means the download finished
                        // before the timer. Example: with a 2000 ms delay and a finish at 500 ms,
                        // the callback fires at 2000 ms; with a finish at 3000 ms, this run only
                        // sets the flag and the finish message fires the callback.
                        if (downloadDone && delayElapsed) {
                            if (callback != null) callback.onFinished(resource);
                            reset();
                        }
                    }
                }, delay);
            } else {
                // With no delay the timer counts as done at once, so the finish message alone
                // completes the download.
                delayElapsed = true;
            }
            if (loadingIndicator != null && context != null) {
                loadingIndicator.setVisibility(VISIBLE);
            }
            // Posting defers the download start to a later main-thread message instead of starting
            // it inside this call.
            post(downloadRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(Message message) {
        // Ignores messages that lack tag 2 or carry no EffectOnlineRes.
        if (message.arg2 != 2 || !(message.obj instanceof EffectOnlineRes))
            return;
        EffectOnlineRes resource = (EffectOnlineRes) message.obj;
        switch (resource.getDownloadMessage()) {
            case "DownloadPause":
            case "DownloadCancel":
            case "DownloadError":
                // A GONE overlay has already been reset, so late failure messages are ignored.
                if (getVisibility() == GONE) return;
                handleFailure();
                break;
            case "DownloadFinish":
                if (getVisibility() == GONE) return;
                downloadDone = true;
                if (delayElapsed) {
                    if (callback != null) callback.onFinished(this.resource);
                    reset();
                }
                // Unsubscribes even when the timer is still pending; completion then depends only
                // on the timer.
                EventBus.getDefault().unregister(this);
                break;
            case "DownloadProgress":
                // The callback gets the raw arg1 against a total of 100.
                if (callback != null) callback.onProgress(message.arg1, 100);
                progressText.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scales arg1 to a fraction, rounds it half-up to two decimals, then
                        // scales back and rounds again. Example: arg1 37 gives 0.37f, then 0.37,
                        // then 37.0, and "37%" is shown.
                        float result = (float) message.arg1 / 100;
                        BigDecimal b = new BigDecimal(result);
                        double d = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
                        int value = (int) Math.round(d);
                        progressText.setText(String.valueOf(value) + "%");
                    }
                });
                break;
        }
    }

    public void setDownLoadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public interface DownloadCallback {
        void onFinished(EffectOnlineRes resource);

        void onProgress(int progress, int total);

        void onFailure();
    }
}

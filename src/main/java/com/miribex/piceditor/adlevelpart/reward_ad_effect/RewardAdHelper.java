/*
 * Needs attach and setAdManager before showRewardAd, which otherwise does nothing. adShowing is
 * set when an ad starts and cleared in end, and showFail, onAdTimeOut, onAdColse and pauseAd all
 * lead to end. The anonymous callback records whether onAdEarn came, and onAdColse uses that flag
 * both to decide the unlock and as the value passed on.
 */
package com.miribex.piceditor.adlevelpart.reward_ad_effect;

import android.app.Activity;
import android.view.View;

import com.miribex.piceditor.R;
import com.miribex.squarephoto.effect.effect.spiral.EffectRes;

import helper.UnlockChecker;
import rewardad.RewardAdManager;

/**
 * Runs the reward ad that unlocks a locked effect on the effect screen: it hides the screen's
 * "watch ad" panel when the ad ends, unlocks the effect only when the ad network granted the
 * reward, and then tells the screen (true: the save need not show another ad).
 */
public class RewardAdHelper {
    public interface RewardCallback {
        void onRewardFinished(boolean hideSaveHint);
    }

    /**
     * 15 seconds, handed to the ad manager as its time-out.
     */
    private static final long TIMEOUT_MS = 15000L;

    private Activity activity;
    private RewardAdManager adManager;
    private RewardCallback callback;
    private boolean adShowing;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setAdManager(RewardAdManager adManager) {
        this.adManager = adManager;
    }

    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void pauseAd() {
        if (adShowing && adManager != null) {
            // Marks the ad cancelled and ends without a reward, even if onAdEarn already fired.
            adManager.setCancelled(true);
            end(false);
        }
    }

    public void showRewardAd(EffectRes effect) {
        if (activity == null || adManager == null) {
            return;
        }
        adShowing = true;
        adManager.showAd(activity, TIMEOUT_MS, new RewardAdManager.RewardAdCallback() {
            // One flag per call, so each showRewardAd starts unearned.
            private boolean earned;

            @Override
            public void showSucc() {
            }

            @Override
            public void reloadAd() {
            }

            @Override
            public void showFail(int errorCode) {
                end(false);
            }

            @Override
            public void onAdTimeOut() {
                end(false);
            }

            @Override
            public void onAdColse() {
                // Unlocking only on close and only after an earn means an ad closed early unlocks
                // nothing.
                if (earned) {
                    UnlockChecker.unlock(activity, effect.getName());
                }
                end(earned);
            }

            @Override
            public void onAdEarn() {
                earned = true;
            }
        });
    }

    private void end(boolean rewarded) {
        adShowing = false;
        // Uses the activity given to attach.
        View panel = activity.findViewById(R.id.effect_watch_ad_dialog_container);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onRewardFinished(rewarded);
        }
    }
}

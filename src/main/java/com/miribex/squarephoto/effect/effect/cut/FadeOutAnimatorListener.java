/*
 * When a fade-out animation ends, hides the activity's output image and shows the effect view,
 * then 20 ms later runs FadeOutRunnable to restore the image's alpha and, if asked, expand the
 * bottom bar.
 */
package com.miribex.squarephoto.effect.effect.cut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutAnimatorListener extends AnimatorListenerAdapter {
  final CutSpiralActivity activity;
  /**
   * Passed on to FadeOutRunnable, which expands the bottom bar only when this is true.
   */
  final boolean expandBar;

  FadeOutAnimatorListener(CutSpiralActivity activity, boolean expandBar) {
    this.activity = activity;
    this.expandBar = expandBar;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    activity.outputImageView.setVisibility(View.INVISIBLE);
    activity.showEffectView();
    activity.mainHandler.postDelayed(new FadeOutRunnable(this), 20);
  }
}

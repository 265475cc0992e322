/*
 * Second step of the fade-out: sets the output image's alpha back to 1 while it stays invisible,
 * then expands the bottom bar if the listener's expandBar is true.
 */
package com.miribex.squarephoto.effect.effect.cut;

class FadeOutRunnable implements Runnable {
  final FadeOutAnimatorListener listener;

  FadeOutRunnable(FadeOutAnimatorListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.outputImageView.setAlpha(1.0f);
    if (listener.expandBar) {
      listener.activity.expandBottomBar();
    }
  }
}

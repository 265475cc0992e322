/*
 * Keeps the running wobble in the view's tag, so either animation first cancels any Animator found
 * there.
 */
package helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Animations of the daily gift box: a slow wobble while it waits, a pop when it is opened.
 */
public class GiftAnimationHelper {

    public static void playIdleAnimation(ImageView view) {
        stop(view);
        // Swings through the keyframes 0°, -8°, 8°, -8°, 0° over 1200 ms. The 600 ms start delay
        // applies only before the first cycle, not between repeats.
        ObjectAnimator wobble = ObjectAnimator.ofFloat(view, "rotation", 0f, -8f, 8f, -8f, 0f);
        wobble.setDuration(1200);
        wobble.setStartDelay(600);
        wobble.setRepeatCount(ValueAnimator.INFINITE);
        view.setTag(wobble);
        wobble.start();
    }

    public static void playOpenAnimation(ImageView view) {
        stop(view);
        // Cancelling leaves the view at whatever angle it had reached, so it is set upright before
        // the pop.
        view.setRotation(0f);
        // The pop is not stored in the tag, so a later call does not cancel it.
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.25f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.25f, 1f));
        pop.setDuration(400);
        pop.start();
    }

    private static void stop(ImageView view) {
        // A tag that is not an Animator is left untouched.
        if (view.getTag() instanceof Animator) {
            ((Animator) view.getTag()).cancel();
            view.setTag(null);
        }
    }
}

package gif;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

/**
 * Plays an animated GIF resource in an ImageView, looping or once. onStart and onEnd (either may be
 * null) are told when the animation starts and ends. Where GIFs can't be decoded, the resource is
 * shown as a plain drawable (started if it is animatable).
 */
public class GifLoader {

    public void loadGif(int resId, ImageView view, boolean loop, final Runnable onStart, final Runnable onEnd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(view.getResources(), resId));
                if (drawable instanceof AnimatedImageDrawable) {
                    AnimatedImageDrawable gif = (AnimatedImageDrawable) drawable;
                    gif.setRepeatCount(loop ? AnimatedImageDrawable.REPEAT_INFINITE : 0);
                    gif.registerAnimationCallback(new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable d) {
                            if (onStart != null) {
                                onStart.run();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Drawable d) {
                            if (onEnd != null) {
                                onEnd.run();
                            }
                        }
                    });
                    view.setImageDrawable(gif);
                    gif.start();
                    return;
                }
            } catch (Exception e) {
                // not a GIF: shown as a plain drawable below
            }
        }
        view.setImageResource(resId);
        if (view.getDrawable() instanceof Animatable) {
            ((Animatable) view.getDrawable()).start();
        }
    }
}

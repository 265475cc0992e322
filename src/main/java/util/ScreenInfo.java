package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, used to choose how large a picture is decoded.
 */
public final class ScreenInfo {
    private ScreenInfo() {
    }

    /** Diagonal of the screen in px. */
    public static double getScreenPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.hypot(metrics.widthPixels, metrics.heightPixels);
    }
}

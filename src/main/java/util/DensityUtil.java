/*
 * Converts between dp and px with the display density and reads the screen size from the
 * resources' DisplayMetrics.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and px and reports the screen size.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest px: 10 dp at density 2.75 is 27.5 +
        // 0.5, cast to 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Same rounding the other way: 28 px at density 2.75 is 10.18 + 0.5, cast to 10 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        // The px width goes through pxToDp, so it is rounded to the nearest dp.
        return pxToDp(context, getScreenWidth(context));
    }

    public static int getScreenHeightDp(Context context) {
        return pxToDp(context, getScreenHeight(context));
    }
}

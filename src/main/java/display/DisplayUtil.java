package display;

import android.content.Context;

/**
 * Screen measures.
 */
public class DisplayUtil {

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package ui.systembars;

import android.content.Context;

/**
 * Height of the navigation bar in px (0 when the device has none).
 */
public final class NavigationBarHeight {
    private NavigationBarHeight() {
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

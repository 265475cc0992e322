package ui.systembars;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours and modes of the status and navigation bars.
 */
public final class ImmersiveModeHelper {
    private ImmersiveModeHelper() {
    }

    /** Lets the content run under the status bar. */
    public static void setupImmersiveMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Lets the window use the display cutout area at the short edges. */
    public static void enableShortEdgesCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** true: light (white) status bar icons, for dark bars. */
    public static void setLightStatusBarIcons(Activity activity, boolean lightIcons) {
        setLightMode(activity, !lightIcons);
    }

    /** true: dark status bar icons, for light bars. */
    public static void setLightMode(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setBarColors(Activity activity, int colorRes, boolean navigationBarToo) {
        Window window = activity.getWindow();
        int color = activity.getColor(colorRes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (navigationBarToo) {
            window.setNavigationBarColor(color);
        }
    }

    /** Transparent status bar with the content drawn under it. */
    public static void setTransparent(Activity activity) {
        setupImmersiveMode(activity);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Hides the navigation bar until the user swipes it back. */
    public static void hideSystemBars(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

package ui.systembars;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar colour and keeping content clear of the bars.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        ImmersiveModeHelper.setBarColors(activity, colorRes, false);
    }

    /** Transparent status bar over the content; the navigation bar takes the colour. */
    public static void setTransparentStatusBar(Activity activity, int navigationColorRes) {
        ImmersiveModeHelper.setTransparent(activity);
        activity.getWindow().setNavigationBarColor(activity.getColor(navigationColorRes));
    }

    /** Gives the view top and bottom margins as large as the bars it lies under. */
    public static void applyMarginInsets(Activity activity, View view) {
        if (view == null) {
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.topMargin = insets.getSystemWindowInsetTop();
                mlp.bottomMargin = insets.getSystemWindowInsetBottom();
                v.setLayoutParams(mlp);
            }
            return insets;
        });
        view.requestApplyInsets();
    }

    /** Pads the view by the status bar height. */
    public static void fitStatusBar(Activity activity, View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

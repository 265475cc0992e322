/*
 * Static helpers that turn theme attributes into colour ints or ColorStateLists and blend colours.
 * Lookups go through ThemeAttrs, and a resolved TypedValue is read resource id first: a non-zero
 * resourceId is loaded as a colour resource, otherwise its raw data is used.
 */
package theme.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import attr.ThemeAttrs;

public abstract class ThemeColors {

    /**
     * Scales the existing alpha by alpha/255 instead of replacing it, e.g. alpha 200 with 128
     * gives 200*128/255 = 100.
     */
    public static int modulateAlpha(int color, int alpha) {
        final int baseAlpha = Color.alpha(color);
        final int adjustedAlpha = (baseAlpha * alpha) / 255;
        return ColorUtils.setAlphaComponent(color, adjustedAlpha);
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        Integer resolved = resolveThemeColor(context, attr);
        // A null from resolveThemeColor means no value was resolved, so the default is returned.
        return resolved != null ? resolved : defaultColor;
    }
    public static int resolveColorByName(Context context, int theme, String attrName) {
        TypedValue typedValue = ThemeAttrs.resolveByName(context, theme, attrName);
        return resolveTypedValueColor(context, typedValue);
    }

    public static int resolveViewColor(View view, int attr) {
        final Context context = view.getContext();
        final TypedValue typedValue = ThemeAttrs.resolveView(view, attr);
        return resolveTypedValueColor(context, typedValue);
    }

    public static int resolveViewColorOrDefault(View view, int attr, int defaultColor) {
        // Resolves through the view's context theme, not through ThemeAttrs.resolveView as
        // resolveViewColor does.
        return resolveColor(view.getContext(), attr, defaultColor);
    }

    public static Integer resolveThemeColor(Context context, int attr) {
        TypedValue typedValue = ThemeAttrs.resolveValue(context, attr);
        return (typedValue != null) ? resolveTypedValueColor(context, typedValue) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue typedValue = ThemeAttrs.resolveValue(context, attr);
        if (typedValue == null) {
            return null;
        }
        int resId = typedValue.resourceId;
        if (resId != 0) {
            return ContextCompat.getColorStateList(context, resId);
        }
        @ColorInt
        final int singleColor = typedValue.data;
        // A direct colour of 0 is treated as absent, so a transparent-black value yields null.
        if (singleColor != 0) {
            return ColorStateList.valueOf(singleColor);
        }
        return null;
    }

    public static boolean isLightColor(@ColorInt int color) {
        // 0 counts as not light; otherwise luminance above 0.5 decides.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static @ColorInt int compositeColors(@ColorInt int src, @ColorInt int dest) {
        // ColorUtils takes the foreground first, so dest is drawn over src.
        return ColorUtils.compositeColors(dest, src);
    }

    public static @ColorInt int withAlpha(@ColorInt int src, @ColorInt int dest, float alpha) {
        // dest's alpha is scaled and rounded before compositing, e.g. 255 * 0.12 = 30.6 becomes
        // 31.
        @ColorInt final int tintColorWithAlpha = ColorUtils.setAlphaComponent(dest, Math.round(Color.alpha(dest) * alpha));
        return compositeColors(src, tintColorWithAlpha);
    }

    public static @ColorInt int blendViewColors(View view, @AttrRes int backgroundAttr, @AttrRes int tintAttr, float tintAlpha) {
        final int backgroundColor = resolveViewColor(view, backgroundAttr);
        final int tintColor = resolveViewColor(view, tintAttr);
        // The tint colour is drawn over the background colour.
        return withAlpha(backgroundColor, tintColor, tintAlpha);
    }

    private static int resolveTypedValueColor(Context context, TypedValue typedValue) {
        int resId = typedValue.resourceId;
        return (resId != 0) ? ContextCompat.getColor(context, resId) : typedValue.data;
    }
}

/*
 * The four gradients pair the colours in a cycle, the fourth wrapping from quaternary back to
 * primary. The colour fields are public and mutable, and each gradient reads them when called, so
 * new colours appear only in gradients made afterwards.
 */
package colors;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * The four colours taken from the collage's first photo, and the four background gradients the
 * background bar offers from them.
 */
public final class CollageColors {
    public static int primaryColor = Color.rgb(0x64, 0xb5, 0xf6);
    public static int secondaryColor = Color.rgb(0x81, 0xc7, 0x84);
    public static int tertiaryColor = Color.rgb(0xff, 0xb7, 0x4d);
    public static int quaternaryColor = Color.rgb(0xba, 0x68, 0xc8);

    private CollageColors() {
    }

    public static GradientDrawable firstGradient() {
        return gradient(primaryColor, secondaryColor);
    }

    public static GradientDrawable secondGradient() {
        return gradient(secondaryColor, tertiaryColor);
    }

    public static GradientDrawable thirdGradient() {
        return gradient(tertiaryColor, quaternaryColor);
    }

    public static GradientDrawable fourthGradient() {
        return gradient(quaternaryColor, primaryColor);
    }

    private static GradientDrawable gradient(int start, int end) {
        // Runs diagonally from start at the top-left to end at the bottom-right.
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{start, end});
    }
}

/*
 * Reads a Palette from the bitmap once in the constructor and keeps four colours: the dominant
 * one, and three palette swatches that fall back in pairs and finally to white or black, whichever
 * contrasts with the dominant colour.
 */
package org.obvivex.lib.widget.colorart;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

/**
 * The colours of a picture for matching decoration: its dominant (background) colour, and a
 * primary, secondary and detail colour that stand out from it.
 */
public class ColorArtAnalyzer {
    private final int backgroundColor;
    private final int primaryColor;
    private final int secondaryColor;
    private final int detailColor;

    public ColorArtAnalyzer(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        // White is used when the palette finds no dominant colour.
        backgroundColor = palette.getDominantColor(Color.WHITE);
        int contrast = isDark(backgroundColor) ? Color.WHITE : Color.BLACK;
        // Vibrant first, else light vibrant, else the contrast colour. The same two-step fallback
        // sets the other two colours.
        primaryColor = palette.getVibrantColor(palette.getLightVibrantColor(contrast));
        secondaryColor = palette.getMutedColor(palette.getDarkVibrantColor(contrast));
        detailColor = palette.getDarkMutedColor(palette.getLightMutedColor(contrast));
    }

    private static boolean isDark(int color) {
        // Weighted brightness (299, 587, 114 per 1000) below 128 counts as dark. Pure red
        // (255,0,0) gives 76, so it is dark and gets white as contrast.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 < 128;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getDetailColor() {
        return detailColor;
    }
}

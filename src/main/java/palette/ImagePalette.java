package palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

/**
 * The main colours of a photo (AndroidX Palette); a colour the photo lacks falls back to grey.
 */
public class ImagePalette {
    private static final int FALLBACK = Color.GRAY;
    private final Palette palette;

    public ImagePalette(Bitmap bitmap) {
        palette = Palette.from(bitmap).generate();
    }

    public int getVibrantColor() {
        return palette.getVibrantColor(FALLBACK);
    }

    public int getMutedColor() {
        return palette.getMutedColor(FALLBACK);
    }

    public int getLightVibrantColor() {
        return palette.getLightVibrantColor(FALLBACK);
    }

    public int getDarkVibrantColor() {
        return palette.getDarkVibrantColor(FALLBACK);
    }
}

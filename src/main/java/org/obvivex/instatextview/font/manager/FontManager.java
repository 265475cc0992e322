/*
 * Lists the files of the assets folder "fonts" once at construction, sorted by name, and wraps
 * each path in a FontRes; typefaces are only built when getTypeface is called. A listing error is
 * printed and leaves the list empty.
 */
package org.obvivex.instatextview.font.manager;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The text fonts bundled in the assets folder "fonts", in name order.
 */
public class FontManager {
    private static final String FOLDER = "fonts";

    private final List<FontRes> fonts = new ArrayList<>();

    public FontManager(Context context) {
        try {
            String[] names = context.getAssets().list(FOLDER);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    fonts.add(new FontRes(FOLDER + "/" + name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return fonts.size();
    }

    public FontRes getRes(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
        return fonts.get(index);
    }

    public static class FontRes {
        private final String assetPath;

        FontRes(String assetPath) {
            this.assetPath = assetPath;
        }

        /** null when the file is no readable font. */
        public Typeface getTypeface(Context context) {
            try {
                // Each call builds a new Typeface from the asset; createFromAsset throws a
                // RuntimeException for a file it can't read as a font, which becomes null here.
                return Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}

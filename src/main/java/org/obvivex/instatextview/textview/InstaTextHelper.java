/*
 * Builds the shared typeface list for text layers from the bundled fonts; init must run before
 * InstaTextView.getTfList is used.
 */
package org.obvivex.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.instatextview.font.manager.FontManager;

/**
 * Prepares the text layers: loads the bundled fonts as the typefaces texts may use.
 */
public class InstaTextHelper {
    public static void init(Context context) {
        FontManager manager = new FontManager(context);
        List<Typeface> list = new ArrayList<Typeface>();
        // Typeface.DEFAULT always sits at index 0, and fonts that fail to load are skipped, so
        // later indices can differ from FontManager's.
        list.add(Typeface.DEFAULT);
        for (int i = 0; i < manager.getCount(); i++) {
            Typeface tf = manager.getRes(i).getTypeface(context);
            if (tf != null) {
                list.add(tf);
            }
        }
        InstaTextView.setTfList(list);
    }
}

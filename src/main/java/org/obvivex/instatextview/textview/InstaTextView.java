package org.obvivex.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.obvivex.lib.text.TextDrawer;

import java.util.List;

/**
 * Base of the text layers: the typefaces texts may use, and editing a text of the layer.
 */
public class InstaTextView extends FrameLayout {
    private static List<Typeface> tfList;

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public InstaTextView(Context context) {
        super(context);
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the editor on a text of the layer. */
    public void editText(TextDrawer textDrawer) {
    }
}

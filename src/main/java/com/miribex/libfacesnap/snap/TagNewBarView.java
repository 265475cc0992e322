/*
 * Builds in code two equal-width buttons that report onEditTag or onTagDone to the listener, and
 * starts invisible until showBar. The bar does not take the typed text itself: the EditText and
 * InputMethodManager it is given are used only by closeTag, to hide the keyboard and drop focus.
 * onKeyboardSizeChanged takes the heights reported when the layout above resizes and lifts the bar
 * by the lost height.
 */
package com.miribex.libfacesnap.snap;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.piceditor.R;

/**
 * The bar shown while a snap tag is written: "Text" asks to type (onEditTag), "Done" finishes the
 * tag (onTagDone). It stays just above the soft keyboard.
 */
public class TagNewBarView extends LinearLayout {
    public interface OnTagNewListener {
        void onTagDone();

        void onEditTag();
    }

    private final EditText editText;
    private final InputMethodManager inputMethodManager;
    private OnTagNewListener listener;

    public TagNewBarView(Context context, EditText editText, InputMethodManager inputMethodManager) {
        super(context);
        this.editText = editText;
        this.inputMethodManager = inputMethodManager;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(40, 40, 40));
        addView(button(context, R.string.snap_tag_text, false), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(button(context, R.string.snap_tag_done, true), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // INVISIBLE keeps the bar's layout space while it is hidden.
        setVisibility(View.INVISIBLE);
    }

    /**
     * done chooses which callback the button sends; it is final because the click listener
     * captures it.
     */
    private TextView button(Context context, int label, final boolean done) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing.
                if (listener == null) {
                    return;
                }
                if (done) {
                    listener.onTagDone();
                } else {
                    listener.onEditTag();
                }
            }
        });
        return button;
    }

    public void setOnTagNewListenerListener(OnTagNewListener listener) {
        this.listener = listener;
    }

    public void showBar() {
        setVisibility(View.VISIBLE);
    }

    /** The layout above shrank by the keyboard's height (or grew back): the bar follows it. */
    public void onKeyboardSizeChanged(int w, int h, int oldh) {
        // An oldh of 0 comes with the first layout, when there is no earlier height to compare, so
        // it is ignored.
        if (oldh > 0) {
            // e.g. going from oldh 1800 to h 1000 gives a translationY of -800; growing back or
            // keeping the same height resets it to 0.
            setTranslationY(h < oldh ? -(oldh - h) : 0);
        }
    }

    /** Ends typing: the keyboard is hidden and the field loses focus. */
    public void closeTag() {
        // The keyboard is hidden only when a manager was given, but focus is cleared either way.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
        // Resets the lift directly, in case no further size change arrives.
        setTranslationY(0);
    }
}

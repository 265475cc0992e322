/*
 * Checks that applyText turns typed text into one sticker on the attached StickerCanvasView, ends
 * editing and calls onEditFinish. Applying empty text adds no sticker but still reports finishing.
 * The canvas is attached through getShowTextView before any text is applied.
 */
package com.miribex.libfacesquare.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.lib.sticker.drawonview.StickerCanvasView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstaTextView21Test {
    @Test
    public void doneAddsTheTextToTheStickerCanvasAndEmptyTextAddsNothing() {
        InstaTextView21 textView = new InstaTextView21(RuntimeEnvironment.getApplication());
        StickerCanvasView canvas = new StickerCanvasView(RuntimeEnvironment.getApplication());
        textView.getShowTextView().setStickerCanvasView(canvas);
        // An array holds the counter so the anonymous listener can change it.
        int[] finished = {0};
        textView.setFinishEditTextCall(new InstaTextView21.FinishEditTextCall() {
            @Override public void onEditFinish() { finished[0]++; }
            @Override public void onEditStart() { }
        });

        textView.startAddText();
        ((EditText) textView.findViewById(R.id.text_input)).setText("Hello");
        textView.applyText();
        assertEquals(1, canvas.getStickersCount());
        assertEquals(1, textView.getShowTextView().getTextCount());
        assertEquals(1, finished[0]);
        assertFalse(textView.isEditing());

        // No text is typed this round, so the input is expected to be empty after the previous
        // apply. The sticker count stays at 1 while the finish count rises to 2.
        textView.startAddText();
        textView.applyText();
        assertEquals(1, canvas.getStickersCount());
        assertEquals(2, finished[0]);
    }
}

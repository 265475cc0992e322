/*
 * Checks that handleBackKey consumes the back key only while a text input box is open, and closes
 * it. It returns false when no box is open, both before startAddText and after the box has closed.
 */
package com.miribex.libfacesquare.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstaTextView21BackKeyTest {
    @Test
    public void backKeyClosesAnOpenInputBoxAndIsLeftAloneOtherwise() {
        InstaTextView21 textView = new InstaTextView21(RuntimeEnvironment.getApplication());
        assertFalse(textView.handleBackKey());

        textView.startAddText();
        assertTrue(textView.handleBackKey());
        assertFalse(textView.isEditing());
        // After the first press closed the box, a second press is not consumed.
        assertFalse(textView.handleBackKey());
    }
}

/*
 * Adapts InstaTextView21 so that its default text is an empty, transparent entry with the hint
 * hidden, label editing uses an ISListLabelView1, and the label views are built the first time a
 * text is edited.
 */
package com.miribex.libfacesquare.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.miribex.libfacesnap.widget.label.ISListLabelView1;

import org.obvivex.instatextview.labelview.ListLabelView;
import org.obvivex.instatextview.textview.InstaTextView;
import org.obvivex.lib.text.TextDrawer;

public class ISInstaTextView extends InstaTextView21 {
	public ISInstaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ISInstaTextView(Context context) {
		super(context);
	}

	@Override
	public void addDefaultText() {
		TextDrawer t = new TextDrawer(getContext(), "");
		// Takes the first typeface from InstaTextView's shared typeface list.
		t.setTypeface((Typeface) InstaTextView.getTfList().get(0));
		t.setTextColor(Color.TRANSPARENT);
		t.setTextGravity(33);
		hintView.setVisibility(View.INVISIBLE);
		addText(t);
	}

	@Override
	public ListLabelView createListLabelView() {
		return new ISListLabelView1(getContext());
	}

	@Override
	public void editText(TextDrawer textDrawer) {
		// Builds the label views if either is missing, then loads the given drawer with the add
		// flag cleared.
		if (labelRootView == null || listLabelView == null) {
			initListLabelView();
		}
		listLabelView.setTextDrawer(textDrawer);
		listLabelView.setAddFlag(false);
	}
}

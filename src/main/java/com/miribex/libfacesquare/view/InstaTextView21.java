package com.miribex.libfacesquare.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.miribex.piceditor.R;

import org.obvivex.instatextview.textview.InstaTextView;
import org.obvivex.instatextview.textview.ShowTextStickerView;
import org.obvivex.lib.text.TextDrawer;

/**
 * Text layer of an editor: startAddText opens an input box; Done puts the text on the sticker
 * canvas (through the ShowTextStickerView), or changes the text being edited. Both Done and
 * cancelEdit close the box and report onEditFinish.
 */
public class InstaTextView21 extends InstaTextView {
    private ShowTextStickerView showTextView;
    private View editorView;
    private EditText editText;
    private TextDrawer editing;
    private FinishEditTextCall finishEditTextCall;

    public InstaTextView21(Context context) {
        super(context);
        init();
    }

    public InstaTextView21(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        showTextView = createShowTextView();
        showTextView.setInstaTextView(this);
        editorView = inflate(getContext(), R.layout.view_text_editor, null);
        editText = editorView.findViewById(R.id.text_input);
        editorView.findViewById(R.id.text_done).setOnClickListener(v -> applyText());
        editorView.findViewById(R.id.text_cancel).setOnClickListener(v -> cancelEdit());
        editorView.setVisibility(GONE);
        addView(editorView, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The view that puts the texts on the sticker canvas; subclasses may give their own. */
    protected ShowTextStickerView createShowTextView() {
        return new ShowTextStickerView(getContext());
    }

    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    public void setFinishEditTextCall(FinishEditTextCall call) {
        finishEditTextCall = call;
    }

    /** Opens the input box for a new text. */
    public void startAddText() {
        open(null);
    }

    @Override
    public void editText(TextDrawer textDrawer) {
        open(textDrawer);
    }

    public boolean isEditing() {
        return editorView.getVisibility() == VISIBLE;
    }

    private void open(TextDrawer drawer) {
        editing = drawer;
        editText.setText(drawer == null ? "" : drawer.getText());
        editorView.setVisibility(VISIBLE);
        editText.requestFocus();
        if (finishEditTextCall != null) {
            finishEditTextCall.onEditStart();
        }
    }

    /** Done: an empty text adds nothing. */
    public void applyText() {
        String text = editText.getText().toString();
        if (!text.trim().isEmpty()) {
            if (editing == null) {
                TextDrawer drawer = new TextDrawer(getContext(), text);
                if (getTfList() != null && !getTfList().isEmpty()) {
                    drawer.setTypeface((Typeface) getTfList().get(0));
                }
                showTextView.addText(drawer);
            } else {
                editing.setText(text);
                showTextView.refresh();
            }
        }
        close();
    }

    public void cancelEdit() {
        close();
    }

    /** The back key: closes an open input box, and is then used up (true). */
    public boolean handleBackKey() {
        if (!isEditing()) {
            return false;
        }
        cancelEdit();
        return true;
    }

    private void close() {
        editing = null;
        editorView.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (finishEditTextCall != null) {
            finishEditTextCall.onEditFinish();
        }
    }

    public interface FinishEditTextCall {
        void onEditFinish();

        void onEditStart();
    }
}

/*
 * Hosts a text-sticker surface and builds, shows and tears down overlay editors for adding or
 * editing texts and labels on top of it. init inflates a FrameLayout that holds the
 * ShowTextStickerView. The text editor and the two label views are created lazily in that same
 * container when editing starts, and are removed again when the edit is applied, closed or hidden.
 * The textEdited flag is set by startAddText and cleared by editText, and applyText uses it to
 * choose between adding a new sticker and redrawing existing ones. The optional FinishEditTextCall
 * and FinishEditLabelCall listeners are told when editing starts and ends.
 */
package com.miribex.fotocollage.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.fotocollage.R;

import java.util.List;

import org.obvivex.instatextview.labelview.EditLabelView;
import org.obvivex.instatextview.labelview.ListLabelView;
import org.obvivex.instatextview.textview.InstaTextView;
import org.obvivex.instatextview.textview.ShowTextStickerView;
import org.obvivex.lib.text.TextDrawer;

public class InstaTextView2 extends InstaTextView {
    protected ShowTextStickerView showTextView;
    protected ListLabelView listLabelView;
    protected EditLabelView editLabelView;
    private EditTextView1 editTextView;
    private FrameLayout container;
    /**
     * Created on the constructing thread's looper, so runnables posted here run in posting order,
     * after the current call has returned.
     */
    protected final Handler handler = new Handler();
    /**
     * Static, so one list is shared by every instance of this class.
     */
    private static List<Typeface> tfList;

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public static void setTfList(List<Typeface> _tfList) {
        tfList = _tfList;
    }

    /**
     * true while a newly added text is being edited, false while an existing one is
     */
    private boolean textEdited = false;

    public InstaTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstaTextView2(Context context) {
        super(context);
        init();
    }

    @Override
    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    private OnClickListener addTextListener;

    @Override
    public OnClickListener getAddTextListener() {
        return addTextListener;
    }

    @Override
    public Bitmap getResultBitmap() {
        return showTextView.getResultBitmap();
    }

    private FinishEditTextCall finishEditTextCall;
    private FinishEditLabelCall finishEditLabelCall;

    public void setFinishEditTextCall(FinishEditTextCall finishEditTextCall) {
        this.finishEditTextCall = finishEditTextCall;
    }

    public void setFinishEditLabelCall(FinishEditLabelCall finishEditLabelCall) {
        this.finishEditLabelCall = finishEditLabelCall;
    }

    /**
     * Ignores the listener it is given, so this view stores no double-click listener.
     */
    @Override
    public void setOnDoubleClickListener(InstaTextView.OnDoubleClickListener l) {
    }


    @Override
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root leaves the layout's root layout attributes unapplied; the
        // container is attached to this view below.
        container = (FrameLayout) inflater.inflate(R.layout.ui_instatext_base, null);
        showTextView = container.findViewById(R.id.show_textsticker_view);
        showTextView.setInstaTextView(this);
        this.addView(container);
    }

    @Override
    public void createEditTextView() {
        editTextView = new EditTextView1(getContext());
        // Fills the container and is added after showTextView, so it draws above the sticker
        // surface.
        editTextView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(editTextView);
        editTextView.setInstaTextView(InstaTextView2.this);
    }

    @Override
    public ListLabelView createListLabelView() {
        return new ListLabelView(getContext());
    }

    @Override
    public void createLabelViews() {
        // Both label views fill the container, and the list view is added last so it sits on top;
        // it starts invisible, and the two views get references to each other.
        editLabelView = new EditLabelView(getContext());
        editLabelView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(editLabelView);
        editLabelView.setInstaTextView(InstaTextView2.this);
        editLabelView.setSurfaceView(showTextView);

        listLabelView = createListLabelView();
        listLabelView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(listLabelView);
        listLabelView.setVisibility(View.INVISIBLE);
        listLabelView.setInstaTextView(InstaTextView2.this);
        listLabelView.setEditLabelView(editLabelView);
        editLabelView.setListLabelView(listLabelView);

        listLabelView.setShowTextStickerView(showTextView);
    }

    @Override
    public void setTextSize(RectF rectF) {
        showTextView.setTextSize(rectF);
    }

    @Override
    public void setShowSize(RectF rectF) {
        showTextView.setShowSize(rectF);
    }

    @Override
    public void addDefaultText() {
        TextDrawer t = new TextDrawer(getContext(), "");
        // Needs the list from InstaTextView's static accessor to hold at least 15 typefaces, or
        // get(14) throws; the typeface index set next matches the chosen entry.
        t.setTypeface((Typeface) InstaTextView.getTfList().get(14));
        t.setTypefaceIndex(14);
        t.setColorIndex(33);
        startAddText(t);
    }

    @Override
    protected void startAddText(final TextDrawer t) {
        if (editTextView == null) {
            createEditTextView();
        }

        // The two posted runnables run in order: first the surface is hidden and the editor shown,
        // then the start callback fires and editing begins; both recheck editTextView because it
        // may be removed before they run, and any exception is swallowed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (editTextView != null) {
                    try {
                        showTextView.setSurfaceVisibility(View.INVISIBLE);
                        editTextView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (editTextView != null) {
                    try {
                        if (finishEditTextCall != null) {
                            finishEditTextCall.onTextEditStart();
                        }
                        editTextView.startEdit(t);
                    } catch (Exception e) {
                    }
                }

            }
        });
        // Set right away, before the posted runnables run, so a later applyText adds the text as a
        // new sticker.
        textEdited = true;
    }

    @Override
    public void removeLabelViews() {
        // Each view is emptied, detached and nulled, so the next editLabel rebuilds both.
        if (editLabelView != null) {
            editLabelView.removeAllViews();
            container.removeView(editLabelView);
            editLabelView = null;
        }
        if (listLabelView != null) {
            listLabelView.removeAllViews();
            container.removeView(listLabelView);
            listLabelView = null;
        }
    }

    @Override
    public void removeEditTextView() {
        if (editTextView != null) {
            container.removeView(editTextView);
            editTextView = null;
        }
    }

    @Override
    public void releaseViews() {

        // Also detaches showTextView itself, which is then released.
        container.removeAllViews();

        if (showTextView != null) {
            showTextView.release();
        }
    }

    /**
     * Hides any visible edit view; returns true if one was hidden.
     */
    @Override
    public boolean hideEditViews() {
        boolean b = false;
        if (listLabelView != null) {
            if (listLabelView.getVisibility() == View.VISIBLE) {
                listLabelView.setVisibility(View.INVISIBLE);
                b = true;
            }
        }

        if (editLabelView != null) {
            if (editLabelView.getVisibility() == View.VISIBLE) {
                editLabelView.setVisibility(View.INVISIBLE);
                b = true;
            }
        }

        if (editTextView != null) {
            if (editTextView.getVisibility() == View.VISIBLE) {
                editTextView.setVisibility(View.INVISIBLE);
                b = true;
            }
        }

        // The overlays are removed even when none was visible, but the surface is only shown again
        // if something was hidden.
        removeEditTextView();
        removeLabelViews();
        if (b) {
            if (showTextView != null) {
                showTextView.setSurfaceVisibility(VISIBLE);
            }
        }
        return b;
    }

    @Override
    public void closeEditText() {
        // Expects an existing editTextView; unlike finishEditText, this hides and removes the
        // editor and redraws the surface before notifying.
        editTextView.setVisibility(View.INVISIBLE);
        showTextView.refresh();

        removeEditTextView();

        if (finishEditTextCall != null) {
            finishEditTextCall.onTextEditFinish();
        }
    }

    @Override
    public void finishEditText() {
        if (finishEditTextCall != null) {
            finishEditTextCall.onTextEditFinish();
        }
    }

    @Override
    public void finishEditLabel() {
        if (finishEditLabelCall != null) {
            finishEditLabelCall.onLabelEditFinish();
        }
    }

    @Override
    public void editLabel(TextDrawer t) {
        if (finishEditLabelCall != null) {
            finishEditLabelCall.onLabelEditStart();
        }
        // Rebuilds both label views if either one is missing.
        if (listLabelView == null || editLabelView == null)
            createLabelViews();
        editLabelView.startEdit(t);
        // Runs after startEdit, so it overrides any add flag that startEdit set.
        editLabelView.setAddFlag(false);
    }

    @Override
    public void editText(final TextDrawer t) {
        if (finishEditTextCall != null) {
            finishEditTextCall.onTextEditStart();
        }
        if (editTextView == null)
            createEditTextView();
        editTextView.setVisibility(View.VISIBLE);
        // Like startAddText, this runnable rechecks editTextView because it may be removed first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (editTextView != null) {
                    editTextView.startEdit(t);
                }
                // Cleared only when this runnable executes, after startEdit, which marks the edit
                // as a change to an existing text for applyText.
                textEdited = false;
            }
        });
    }

    @Override
    public void applyText(TextDrawer t) {
        // Expects an existing editTextView; textEdited decides whether t is added as a new sticker
        // or the surface is only redrawn.
        editTextView.setVisibility(View.INVISIBLE);

        if (textEdited) {
            showTextView.addText(t);
        } else {
            showTextView.refresh();
        }
        removeEditTextView();
    }

    public interface FinishEditTextCall {
        void onTextEditStart();

        void onTextEditFinish();
    }

    public interface FinishEditLabelCall {
        void onLabelEditStart();

        void onLabelEditFinish();
    }
}

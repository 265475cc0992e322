/*
 * Keeps its tags as TextView children; addTag either rewrites editTag or creates a child placed at
 * a quarter of the width and half the height, and each child gets its own TagTouchListener.
 * Dragging moves a tag by translation only and leaves its layout margins alone, so drawTags adds
 * the translation to the layout position. selectedTag and editTag are set by taps and by addTag,
 * and the listener hears onSnapChanged after every addTag and every finished drag.
 */
package com.miribex.libfacesnap.snap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Layer of text tags over the picture. A tag is dragged with a finger; tapping it makes it the
 * selected tag and the one being edited, so the next addTag replaces its text instead of adding a
 * new tag. drawTags paints the tags onto the saved picture at the same relative places.
 */
public class DragSnapView extends FrameLayout {
    public interface OnSnapListener {
        void onSnapChanged();

        void onTagClick(TextView view);
    }

    private OnSnapListener listener;
    /**
     * The tag last added or tapped; it is only compared in isSelectedTag and never cleared here.
     */
    private TextView selectedTag;
    /**
     * Set by a tap and consumed by the next addTag; while it is non-null, addTag rewrites this tag
     * instead of creating one.
     */
    private TextView editTag;
    /**
     * Default colours for new tags; the two setters update these and every existing child.
     */
    private int tagTextColor = Color.WHITE;
    private int tagBgColor = Color.parseColor("#88000000");

    public DragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSnapListener(OnSnapListener listener) {
        this.listener = listener;
    }

    public boolean isSelectedTag(TextView view) {
        return view == selectedTag;
    }

    public boolean isEditTag(TextView view) {
        return view == editTag;
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
        // Every child is cast to TextView, which holds only while children come from addTag; any
        // other view type would throw ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setTagBgColor(int color) {
        tagBgColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(color);
        }
    }

    /** Puts the text on the tag being edited, or on a new tag in the middle of the picture. */
    public void addTag(Editable text) {
        if (editTag != null) {
            editTag.setText(text.toString());
            // Cleared so the following addTag creates a new tag again.
            editTag = null;
        } else {
            TextView tag = new TextView(getContext());
            tag.setText(text.toString());
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tag.setTextColor(tagTextColor);
            tag.setBackgroundColor(tagBgColor);
            // 6 dp in pixels, with horizontal padding twice the vertical, e.g. density 2.0 gives
            // 24 px left and right and 12 px top and bottom.
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            tag.setPadding(pad * 2, pad, pad * 2, pad);
            tag.setOnTouchListener(new TagTouchListener());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Uses the current size; before the first layout both are 0, so the tag lands at the
            // top-left corner.
            params.topMargin = getHeight() / 2;
            params.leftMargin = getWidth() / 4;
            addView(tag, params);
            selectedTag = tag;
        }
        if (listener != null) {
            listener.onSnapChanged();
        }
    }

    /** Draws every tag onto a canvas the size of the output picture, scaled from this view. */
    public void drawTags(Canvas canvas) {
        // Before layout there is no size to scale from, and the check also keeps the divisions
        // below away from zero.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        canvas.save();
        // Maps view coordinates onto the output, e.g. a 540-wide view on a 1080-wide canvas scales
        // by 2, so a tag at x 100 is drawn at x 200.
        canvas.scale((float) canvas.getWidth() / getWidth(), (float) canvas.getHeight() / getHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            canvas.save();
            // Layout position plus drag offset, the same place the tag shows on screen.
            canvas.translate(tag.getLeft() + tag.getTranslationX(), tag.getTop() + tag.getTranslationY());
            // View.draw paints from the view's own origin, so the canvas is translated first and
            // restored after each tag.
            tag.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    private class TagTouchListener implements OnTouchListener {
        /**
         * Raw screen coordinates are used because the tag moves under the finger, so its own
         * coordinates would shift as its translation changes.
         */
        private float downX;
        private float downY;
        private float startTx;
        private float startTy;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTx = v.getTranslationX();
                    startTy = v.getTranslationY();
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Movement counts as a drag only past the touch slop, and moved then stays
                    // true for the gesture; with a slop of 16 px, a 10 px move leaves the tag in
                    // place, while at 20 px it jumps the full 20 px.
                    if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                    if (moved) {
                        v.setTranslationX(startTx + dx);
                        v.setTranslationY(startTy + dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A gesture that never passed the slop is handled as a tap.
                    if (moved) {
                        if (listener != null) {
                            listener.onSnapChanged();
                        }
                    } else {
                        selectedTag = (TextView) v;
                        // A tap makes the tag both the selected tag and the edit target, so the
                        // next addTag rewrites its text.
                        editTag = (TextView) v;
                        if (listener != null) {
                            listener.onTagClick((TextView) v);
                        }
                    }
                    return true;
                default:
                    // All other actions, including cancel, are consumed; a cancelled gesture
                    // reports neither a change nor a tap.
                    return true;
            }
        }
    }
}

package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.miribex.piceditor.R;

import butterknife.ButterKnife;
import util.DensityUtil;

/**
 * Bottom panel with a title bar (close, title, OK) over a content frame. Subclasses fill both in
 * buildLayout; onInitialize runs when the panel is first shown, onRefreshView each later time.
 * A picked item goes to the listener through notifySelected.
 */
public abstract class BaseBottomView<T> extends CloseableFrameLayout {
    FrameLayout topTitle;
    FrameLayout content;
    private OnCloseListener<T> listener;
    private T currentItem;
    private int selectedPosition = -1;
    private boolean initialized;

    public BaseBottomView(Context context) {
        this(context, null);
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_base_bottom, this, true);
        ButterKnife.bind(this);
        // Taps on the panel must not reach the image below.
        setClickable(true);
        buildLayout(context, topTitle, content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred to here so subclass fields are initialised and the listener is set.
        if (!initialized) {
            initialized = true;
            onInitialize();
        } else {
            onRefreshView();
        }
    }

    protected void buildLayout(Context context, FrameLayout topFrameLayout, FrameLayout contentFrameLayout) {
    }

    protected void onInitialize() {
    }

    protected void onRefreshView() {
    }

    /** Hands the current item to the listener again. */
    protected void resetView() {
        if (currentItem != null && listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    /** Highlights the item at the position. */
    protected abstract void selectItem(int position);

    protected void notifySelected(T item, int position) {
        applySelection(item, position, true);
    }

    protected void applySelection(T item, int position, boolean notify) {
        currentItem = item;
        selectedPosition = position;
        if (notify && listener != null) {
            listener.onItemSelected(item);
        }
    }

    public void setCurrentItem(T item) {
        currentItem = item;
    }

    public T getCurrentItem() {
        return currentItem;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Height of the title bar. */
    @Override
    public int getTargetHeight() {
        return DensityUtil.dpToPx(getContext(), 54.0f);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /** The close button. */
    @Override
    public void onClose() {
        onBackPressed();
    }

    public void onBackPressed() {
        onCancel();
    }

    public void onCancel() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void onOk() {
        if (listener != null) {
            listener.onOk();
        }
    }

    /** Back to the first item. */
    public void onReset() {
        selectItem(0);
    }

    protected void onRelease() {
    }

    public interface OnCloseListener<T> {
        void onItemSelected(T item);

        void onItemPreview(T item);

        void onClose();

        void onOk();
    }
}

/*
 * Generic bottom panel made of a centered title in the top frame and a 90dp-high horizontal
 * SimpleRecyclerView in the content frame. Subclasses set the title and give contentList its item
 * factory after buildLayout has created both views. Selection requests from the base class are
 * passed on to that list.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miribex.piceditor.R;

import util.DensityUtil;

class SimpleBottomView<T> extends BaseBottomView<T> {
    private TextView titleView;
    protected SimpleRecyclerView contentList;

    public SimpleBottomView(Context context) {
        super(context);
    }

    public SimpleBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTargetHeight() {
        // Adds the 90dp list height set in buildLayout.
        return super.getTargetHeight() + DensityUtil.dpToPx(getContext(), 90.0f);
    }

    @Override
    protected void selectItem(int position) {
        // contentList is null until buildLayout runs, so earlier selection requests are dropped.
        if (contentList != null) {
            contentList.selectPosition(position);
        }
    }

    @Override
    protected void buildLayout(Context context, FrameLayout topFrameLayout, FrameLayout contentFrameLayout) {
        super.buildLayout(context, topFrameLayout, contentFrameLayout);
        titleView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.simple_bottom_view_title, topFrameLayout, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
                );
        layoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(layoutParams);
        topFrameLayout.addView(titleView);

        contentList = new SimpleRecyclerView(context);
        contentList.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 90.0f));
        contentList.setOrientation(LinearLayout.HORIZONTAL);
        contentFrameLayout.addView(contentList);
    }

    /**
     * Needs buildLayout to have run, because titleView is created there.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}

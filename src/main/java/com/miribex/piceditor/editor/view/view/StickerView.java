/*
 * Shows sticker groups as swipeable grid pages, with one tab per group whose icon is loaded from
 * the group's thumbnail. The view inflates its layout and binds its tab strip and pager, then
 * setData rebuilds a list of RecyclerView pages that is shared with StickerPagerAdapter. A sticker
 * tap records which page's adapter produced it and forwards the picked ImageRes to the registered
 * StickerViewListener. The same listener also receives onClose. refreshList later redraws only
 * that recorded page.
 */
package com.miribex.piceditor.editor.view.view;

import butterknife.ButterKnife;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;


import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.model.res.ImageRes;
import com.miribex.piceditor.editor.view.adapter.StickerAdapter;
import com.google.android.material.tabs.TabLayout;

import app.effect2.ImageSet;
import util.DensityUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerView extends CloseableFrameLayout {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    private StickerAdapter currentAdapter;
    private StickerViewListener closeListener;
    private StickerPagerAdapter pagerAdapter;
    /**
     * The same list instance is handed to the pager adapter, so setData must clear and refill it
     * in place rather than replace it.
     */
    private CopyOnWriteArrayList<View> pageViews;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // An empty click listener makes this view clickable, so taps on its blank areas are
        // consumed instead of reaching views underneath.
        setOnClickListener(view -> {
        });
        inflate(context, 2131493205, this);
        ButterKnife.bind(this);
        setupPager();
    }

    /**
     * The views list must be set before the adapter is attached, because getCount reads it without
     * a null check.
     */
    protected void setupPager() {
        pagerAdapter = new StickerPagerAdapter();
        pageViews = new CopyOnWriteArrayList<>();
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.setViews(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPadding(DensityUtil.dpToPx(getContext(), 10), 0, DensityUtil.dpToPx(getContext(), 10), 0);
    }

    /**
     * Refreshes only the adapter of the page where a sticker was last selected; before any
     * selection this does nothing.
     */
    public void refreshList() {
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getTargetHeight() {
        return DensityUtil.dpToPx(getContext(), 250);
    }

    @Override
    public void onClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setData(List<ImageSet> data) {
        // Posted so the rebuild and the tab lookups run on the UI thread after the pending layout
        // pass.
        post(() -> {
            pageViews.clear();
            int spaceX = DensityUtil.dpToPx(getContext(), 10);
            int recyclerWidth = DensityUtil.getScreenWidth(getContext()) - spaceX * 2;
            int itemWidth = DensityUtil.dpToPx(getContext(), 71);
            int itemTotal = 4;
            int spaceCount = itemTotal * 2;
            // Spreads the leftover width as equal left and right gaps around each of the four
            // cells. With a 1080px screen at density 3, recyclerWidth = 1080 - 60 = 1020,
            // itemWidth = 213, and spaceWidth = (1020 - 852) / 8 = 21. Each column then takes 213
            // + 42 = 255px, and four columns fill 1020px exactly.
            int spaceWidth = (recyclerWidth - itemWidth * itemTotal) / spaceCount;

            for (ImageSet stickerGroup : data) {
                RecyclerView rv = new RecyclerView(getContext());
                rv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                rv.setLayoutManager(new GridLayoutManager(getContext(), itemTotal) {
                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (Exception ignored) {
                        }
                    }
                });
                rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.left = outRect.right = spaceWidth;
                        // line is the index of the last grid row. With 10 items, lastPos = 9 and
                        // line = 9 / 4 = 2. Items 8 and 9 therefore get zero bottom offset, and
                        // items 0 to 3 get zero top offset.
                        int lastPos = state.getItemCount() - 1;
                        int line = lastPos / itemTotal;
                        int pos = parent.getChildLayoutPosition(view);
                        if (pos / itemTotal == 0) {
                            outRect.top = 0;
                        }
                        if (pos / itemTotal == line) {
                            outRect.bottom = 0;
                        }
                    }
                });
                StickerAdapter adapter = new StickerAdapter(getContext(), stickerGroup);
                // currentAdapter is assigned only here, so refreshList targets whichever page the
                // user last picked from.
                adapter.setOnResSelectedListener(res -> {
                    currentAdapter = adapter;
                    if (closeListener != null) {
                        closeListener.onStickerSelected(res);
                    }
                });
                rv.setAdapter(adapter);
                pageViews.add(rv);
            }
            // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
            // rebuild every page from the refilled list. Through setupWithViewPager, it also
            // resets the tabs.
            pagerAdapter.notifyDataSetChanged();

            // Reuses each tab the TabLayout already created and adds any that are missing. It then
            // swaps in a custom icon view with no padding and loads the group thumbnail into it.
            for (int i = 0; i < data.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) {
                    tab = tabLayout.newTab();
                    tabLayout.addTab(tab);
                }
                tab.setCustomView(2131493136);
                tab.view.setPadding(0, 0, 0, 0);
                ImageView iv = tab.view.findViewById(R.id.imageView);
                ImageSet group = data.get(i);
                group.getThumb().loadIcon(getContext(), iv);
            }
        });
    }

    public void setOnCloseListener(StickerViewListener listener) {
        closeListener = listener;
    }

    public interface StickerViewListener {

        /**
         * Called when close by user.
         */
        void onClose();

        /**
         * Called when the res is selected.
         *
         * @param res the res selected
         */
        void onStickerSelected(ImageRes res);
    }

    /**
     * Serves pages straight from the shared views list, with each page view acting as its own key
     * object.
     */
    static class StickerPagerAdapter extends PagerAdapter {
        private List<View> views;

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone forces a full rebuild on each data change, so stale
            // pages never survive a new setData.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is added to the container as-is, so it must not still have another parent;
            // destroyItem removes it when the page leaves.
            container.addView(views.get(position));
            return views.get(position);
        }

        public void setViews(List<View> views) {
            this.views = views;
        }
    }
}

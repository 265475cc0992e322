/*
 * Keeps a TabLayout and a horizontal effect list in step: choosing a tab smooth-scrolls the list
 * to that group's first item, and scrolling the list selects the tab of the first visible item.
 * setup must run before any other method; it builds the layout manager, adapter, spacing, scroll
 * listeners and tabs, and forwards item selections to the EffectSelectListener. The flags
 * isUserScrolling and isTabScrolling stop each direction from retriggering the other. refresh
 * rebuilds the tabs and the adapter from the same list reference.
 */
package app.effect.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.effect.res.EffectRes;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import effect.EffectGroup;
import org.obvivex.sysresource.resource.WBRes;
import util.DensityUtil;

public class EffectListController {
    public interface EffectSelectListener {
        public void onEffectSelected(int index1, int index2, EffectRes res);
    }
    /**
     * True while the list is dragging or settling, whether the scroll came from the user or from
     * code.
     */
    private boolean isUserScrolling = false;
    /**
     * True from a tab-driven scroll's start until the list next goes idle.
     */
    private boolean isTabScrolling = false;
    private Context context;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EffectListAdapter adapter;
    /**
     * The same list reference the adapter received; refresh re-reads it, so changes made to it in
     * place appear after refresh.
     */
    private List resources;

    private EffectSelectListener effectSelectListener;

    private boolean needsScrollToPosition = false;
    private int pendingPosition = 0;

    private int scrollDistance = 0;
    private boolean trackScroll = false;

    public EffectListController() {

    }


    /**
     * Loops over every top-level resource in order, passing its show text and its index i, so tab
     * positions line up with adapter group indices.
     */
    private void updateTabs() {
        tabLayout.H();
        for (int i = 0; i < resources.size(); i++) {
            TabLayout tabLayout = this.tabLayout;
            TabLayout tabLayout2 = this.tabLayout;
            tabLayout.i(tabLayout2.E().s(((WBRes) resources.get(i)).getShowText()).r(i));
        }
    }

    public void setup(Context context, TabLayout tabLayout, RecyclerView recyclerRv, List resources) {
        this.context = context;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerRv;
        this.resources = resources;

        layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EffectListAdapter(resources, this.context);
        recyclerView.setAdapter(adapter);
        // A 10 dp gap follows every item, and the first item also gets one before it, so both ends
        // of the row are padded.
        int sp10 = DensityUtil.dpToPx(this.context, 10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = sp10;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = sp10;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isUserScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                Log.e("ExpListView", "onScrollStateChanged: " + newState);
                // The flag survives only while scrolling continues; once the list is idle, the
                // next scroll is treated as a user scroll again.
                isTabScrolling = isUserScrolling & isTabScrolling;
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                //判断位置在那个Tab内
                int currTabIndex = adapter.getGroupIndex(firstVisible);
                // 防止循环触发
                if (!isTabScrolling && tabLayout.getSelectedTabPosition() != currTabIndex) {
                    tabLayout.K(tabLayout.B(currTabIndex));
                    Log.e("ExpListView", "onScrolled: pos = " + firstVisible + "  index = " + currTabIndex);
                }

            }
        });
        updateTabs();
        tabLayout.h(new TabLayout.d_2() {

            @Override
            public void a(TabLayout.Tab tab) {
                // Tab changes made by onScrolled during a user scroll are ignored so they don't
                // start a competing smooth scroll; tab taps while idle pass through.
                if (isUserScrolling && !isTabScrolling) {
                    return;
                }
                // Set before scrolling starts so onScrolled leaves the tab alone until the list is
                // idle.
                isTabScrolling = true;
                int index = tab.g();
                int pos = adapter.getGroupStartPosition(index); // 每个 group 的起始item位置

                Log.e("ExpListView", "onTabSelected: pos = " + pos + "  index = " + index);
                RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(context);
                smoothScroller.setTargetPosition(pos);
                layoutManager.startSmoothScroll(smoothScroller);
            }

            @Override
            public void b(TabLayout.Tab tab) {

            }

            @Override
            public void c(TabLayout.Tab tab) {

            }
        });

        adapter.setItemSelectListener(new EffectListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int index1, int index2, EffectRes res) {
                if (effectSelectListener != null) {
                    effectSelectListener.onEffectSelected(index1, index2, res);
                }
            }
        });
        recyclerView.addOnScrollListener(new TabSyncScrollListener());
        recyclerView.setItemAnimator(new EffectItemAnimator());
    }

    public void refresh() {
        updateTabs();
        adapter.updateData(resources);
    }

    /**
     * 刷新指定分组的条目，并将列表和 Tab 滚动到该分组
     */

    public void scrollToGroup(EffectGroup group) {
        Log.e("ExpListView", "notifyItemChange: "+group);
        // With isUserScrolling set and isTabScrolling false, the tab selection made at the end is
        // ignored by the tab listener, so only the scroll started here runs. An unknown group
        // yields index -1 and start 0.
        isUserScrolling = true;
        int tabIndex = adapter.findGroupIndex(group);
        int start = adapter.getGroupStartPosition(tabIndex);
        // Rebinds the group's items so their download and selection state is redrawn.
        adapter.notifyItemRangeChanged(start,group.getMaterials().size());
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(context);
        smoothScroller.setTargetPosition(start);
        layoutManager.startSmoothScroll(smoothScroller);
        TabLayout tabLayout = this.tabLayout;
        tabLayout.K(tabLayout.B(tabIndex));
    }

    public void selectItem(int pos) {
        adapter.selectItem(pos);
    }

    public void setOnEffectSelectListener(EffectSelectListener listener) {
        this.effectSelectListener = listener;
    }

    class TabSyncScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 当滚动停止时，检查是否需要滚动到特定位置
            if (needsScrollToPosition && newState == RecyclerView.SCROLL_STATE_IDLE) {
                needsScrollToPosition = false;

                // 计算需要移动的距离
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                // The target's child index is its offset from the first visible item; e.g. first
                // visible 4 and pending 6 give child 2, which is scrolled by its left edge to the
                // list start.
                int diff = pendingPosition - firstVisiblePos;

                // Skipped when the target is off screen, since no child view exists for it.
                if (diff >= 0 && diff < recyclerView.getChildCount()) {
                    View targetView = recyclerView.getChildAt(diff);
                    int left = targetView.getLeft();
                    recyclerView.smoothScrollBy(left, 0);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dx accumulates while tracking is on; positive values move toward later items.
            if (trackScroll) {
                scrollDistance += dx;
            }
        }
    }

    /**
     * 自定义平滑滚动器，将目标条目对齐到列表起始位置
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and always aligns the view's start with the box start; e.g. a
            // view at 300 in a box starting at 0 gives -300.
            return (boxStart - viewStart);
        }
    }
}

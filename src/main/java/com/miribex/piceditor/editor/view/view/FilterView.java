/*
 * Builds a two-tab bottom panel, Filter and Adjust, that hosts a FilterPageView and an
 * AdjustPageView. The filter type comes from the filter page, and the GPU filter plus color filter
 * come from the adjust page. Both are kept in shared fields, and each confirmed choice combines
 * them into one FilterItem through createFilterItem before notifySelected. Previews update the
 * same fields without notifying. While the adjust page's color panel is open, the tab titles give
 * way to a "Color" title, and back or cancel close that panel before anything else.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miribex.piceditor.R;

import app.effect2.FilterItem;

import util.DensityUtil;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

public class FilterView extends BaseBottomView<FilterItem> {
    private static final int unselectedColor = Color.parseColor("#888888");
    /**
     * Starts at NOFILTER so a FilterItem built before any filter-page choice carries no filter
     * type.
     */
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    private GPUImageFilter selectedFilter;
    private ColorMatrixColorFilter colorFilter;
    private FilterPageView filterPage;
    private AdjustPageView adjustPage;
    /**
     * 0 for the Filter tab, 1 for the Adjust tab; it decides the height and how back/cancel
     * behave.
     */
    private int selectedTab;
    private TextView filterTab;
    private TextView adjustTab;

    public FilterView(Context context) {
        this(context, (AttributeSet) null);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCurrentItem(FilterItem filterItem) {
        super.setCurrentItem(filterItem);

        // A null item passes a null filter type to the filter page, while the adjust page gets the
        // item itself.
        this.filterPage.setCurrentItem(null != filterItem ? filterItem.getFilterType() : null);
        this.adjustPage.setCurrentItem(filterItem);
    }

    private void setFilterSelected(boolean isFilter) {
        // Only the active tab's title stays visible; the other title and its page are hidden.
        filterTab.setVisibility(isFilter ? View.VISIBLE : View.GONE);
        adjustTab.setVisibility(isFilter ? View.GONE : View.VISIBLE);
        this.filterPage.setVisibility(isFilter ? View.VISIBLE : View.GONE);
        this.adjustPage.setVisibility(!isFilter ? View.VISIBLE : View.GONE);
    }

    private FilterItem createFilterItem() {
        FilterItem filterItem = new FilterItem();
        filterItem.setFilterType(this.filterType);
        filterItem.setFilter(this.selectedFilter);
        filterItem.setColorFilter(this.colorFilter);
        return filterItem;
    }

    private void selectAdjustTab() {
        selectedTab = 1;
        setFilterSelected(false);
    }

    private void selectFilterTab() {
        selectedTab = 0;
        setFilterSelected(true);
    }

    @Override
    public void onBackPressed() {
        // With the color panel open, back first closes it. On the Adjust tab that is all it does,
        // while on the Filter tab the back press also continues to the base handler.
        if (this.adjustPage.isColorShown()) {
            this.adjustPage.hideColorPanel();
            if (selectedTab == 1) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onReset() {
        super.onReset();
        this.adjustPage.onReset();
        this.filterPage.onReset();
    }

    @Override
    public int getRootTargetHeight() {
        // Sizes for the taller of the two pages so switching tabs never needs more room; the 54dp
        // matches the title bar height set in buildLayout.
        return DensityUtil.dpToPx(this.getContext(), 54.0F) + Math.max(this.filterPage.getTargetHeight(), this.adjustPage.getTargetHeight());
    }

    @Override
    public int getTargetHeight() {
        // Unlike getRootTargetHeight, uses only the page for the current tab: 54dp title plus the
        // filter page's 100dp on tab 0.
        return DensityUtil.dpToPx(this.getContext(), 54.0F) + (this.selectedTab == 0 ? this.filterPage.getTargetHeight() : this.adjustPage.getTargetHeight());
    }

    @Override
    public void onCancel() {
        // Same rule as onBackPressed: an open color panel is closed first, and on the Adjust tab
        // the cancel stops there.
        if (this.adjustPage.isColorShown()) {
            this.adjustPage.hideColorPanel();
            if (selectedTab == 1) {
                return;
            }
        }

        super.onCancel();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        this.adjustPage.onRelease();
        this.filterPage.onRelease();
    }

    /**
     * Left empty because selection lives in the child pages, which setCurrentItem updates.
     */
    @Override
    protected void selectItem(int selection) {
    }

    @Override
    protected void buildLayout(Context context, FrameLayout titleView, FrameLayout contentView) {
        super.buildLayout(context, titleView, contentView);

        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (null == layoutParams) {
            // -1 is MATCH_PARENT width; the height is then forced to 54dp below even when params
            // already exist.
            layoutParams = new ViewGroup.LayoutParams(-1, DensityUtil.dpToPx(context, 54));
            titleView.setLayoutParams(layoutParams);
        }
        layoutParams.height = DensityUtil.dpToPx(context, 54);
        LinearLayout tabLayout = new LinearLayout(context);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(-1, -1);
        // The 80dp side margins on the tab row plus 20dp outer margins on each tab keep the two
        // equal-weight titles toward the center.
        flParams.leftMargin = flParams.rightMargin = DensityUtil.dpToPx(context, 80);
        tabLayout.setLayoutParams(flParams);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER);
        titleView.addView(tabLayout);

        filterTab = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_bottom_view_title, tabLayout, false);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0, -1);
        llParams.weight = 1;
        llParams.leftMargin = DensityUtil.dpToPx(context, 20);
        filterTab.setLayoutParams(llParams);
        filterTab.setText("Filter");
        filterTab.setOnClickListener(v -> selectFilterTab());
        tabLayout.addView(filterTab);

        adjustTab = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_bottom_view_title, tabLayout, false);
        llParams = new LinearLayout.LayoutParams(0, -1);
        llParams.weight = 1;
        llParams.rightMargin = DensityUtil.dpToPx(context, 20);
        adjustTab.setLayoutParams(llParams);
        adjustTab.setText("Adjust");
        adjustTab.setOnClickListener(v -> selectAdjustTab());
        tabLayout.addView(adjustTab);

        // Starts hidden and is shown only by the color-panel listener, which hides both tab titles
        // at the same time.
        final TextView colorTitle = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_bottom_view_title, titleView, false);
        flParams = new FrameLayout.LayoutParams(-2, -2);
        flParams.gravity = Gravity.CENTER;
        colorTitle.setVisibility(View.GONE);
        colorTitle.setLayoutParams(flParams);
        colorTitle.setText("Color");
        tabLayout.addView(colorTitle);

        contentView.addView(this.filterPage = new FilterPageView(context));
        this.filterPage.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onOk() {
            }

            @Override
            public void onItemSelected(Object item) {
                // A confirmed filter-page choice replaces the filter type and notifies a combined
                // FilterItem, keeping the adjust values already stored.
                this.applyFilterType((GPUFilterType) item);
            }

            @Override
            public void onItemPreview(Object item) {
                // A preview only records the type; nothing is notified until a confirmed choice.
                this.previewFilterType((GPUFilterType) item);
            }

            public void applyFilterType(GPUFilterType filterType) {
                FilterView.this.filterType = filterType;
                notifySelected(FilterView.this.createFilterItem(), 0);
            }

            public void previewFilterType(GPUFilterType filterType) {
                FilterView.this.filterType = filterType;
            }
        });
        contentView.addView(this.adjustPage = new AdjustPageView(context));
        this.adjustPage.setColorShowListener(new AdjustPageView.ColorShowListener() {
            @Override
            public void onColorShown() {
                // While the color panel is open, both tab titles are hidden and only "Color"
                // shows.
                colorTitle.setVisibility(View.VISIBLE);
                filterTab.setVisibility(View.GONE);
                adjustTab.setVisibility(View.GONE);
            }

            @Override
            public void onColorHidden() {
                // Shows both tab titles again, not just the active one as setFilterSelected does.
                colorTitle.setVisibility(View.GONE);
                filterTab.setVisibility(View.VISIBLE);
                adjustTab.setVisibility(View.VISIBLE);
            }
        });
        this.adjustPage.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onOk() {
            }

            @Override
            public void onItemSelected(Object item) {
                // A confirmed adjust choice replaces the filter and color filter, or clears both
                // when the item is null, then notifies with the current filter type.
                this.applyFilter((FilterItem) item);
            }

            @Override
            public void onItemPreview(Object item) {
                // Stores the same values as a confirmed choice but sends no notification.
                this.previewFilter((FilterItem) item);
            }

            public void applyFilter(FilterItem filterItem) {
                if (null != filterItem) {
                    FilterView.this.selectedFilter = filterItem.getFilter();
                    FilterView.this.colorFilter = filterItem.getColorFilter();
                } else {
                    FilterView.this.selectedFilter = null;
                    FilterView.this.colorFilter = null;
                }

                notifySelected(FilterView.this.createFilterItem(), 0);
            }

            public void previewFilter(FilterItem filterItem) {
                if (null != filterItem) {
                    FilterView.this.selectedFilter = filterItem.getFilter();
                    FilterView.this.colorFilter = filterItem.getColorFilter();
                } else {
                    FilterView.this.selectedFilter = null;
                    FilterView.this.colorFilter = null;
                }
            }
        });

        // The panel opens on the Filter tab.
        setFilterSelected(true);
    }

    public void setSelectedPosition(int pos) {
        selectedTab = pos;
        // 0 picks the Filter tab and any other value picks Adjust, and selectedTab ends up as 0 or
        // 1.
        if (0 == pos) {
            selectFilterTab();
        } else {
            selectAdjustTab();
        }
    }
}

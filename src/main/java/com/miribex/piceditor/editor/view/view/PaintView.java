/*
 * Builds the paint panel: a strength seek bar, a row of brush or colour items and a row of five
 * tab icons, stacked in a 150dp column under a centered title. Releasing the bar, clicking an item
 * or clicking a tab each rebuilds a StrokeConfig from the shared fields currentValue, tabIndex,
 * pendingRes and subItems and passes it to notifySelected. The active tab decides which resource
 * list fills the item row. lastTabIndex and selectedRes let a return to the tab of the last
 * clicked item restore that item. onInitialize depends on the views created in buildLayout, fills
 * both lists and sends the first config.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effect2.StrokeConfig;
import app.image.StickerResources;

import com.miribex.piceditor.R;
import com.miribex.piceditor.editor.model.res.BrushImageRes;
import com.miribex.piceditor.editor.model.res.ColorImageRes;
import com.miribex.piceditor.editor.model.res.ImageRes;

import java.util.List;

import analytics.AnalyticsLogger;
import util.DensityUtil;

public class PaintView extends BaseBottomView<StrokeConfig> {
    /**
     * Tab icons in tab order. The array length sets the tab count, and a clicked tab's index
     * becomes tabIndex, which the tab click switch maps to a resource list.
     */
    private static final int[] paintIcons = new int[] {
            R.drawable.btn_paint1,
            R.drawable.btn_paint2,
            R.drawable.btn_paint3,
            R.drawable.btn_paint4,
            R.drawable.btn_paint5
    };
    /**
     * Tab that was active when an item was last clicked. A tab click compares against it to decide
     * whether to restore selectedRes.
     */
    private int lastTabIndex;
    private SimpleRecyclerView itemList;
    private SimpleRecyclerView tabList;
    /**
     * Resources shown in itemList. Tab clicks replace it, except tab 4, which keeps the previous
     * list and hides the row.
     */
    private List items;
    /**
     * Pack list sent in the StrokeConfig; it is set only while tabIndex is 3 and is null
     * otherwise.
     */
    private List subItems;
    /**
     * Pack chosen by the last item click on tab 3, restored when that tab is reopened.
     */
    private List savedSubItems;
    /**
     * Resource currently highlighted and sent in the config. It follows tab changes, while
     * selectedRes changes only on an item click.
     */
    private ImageRes pendingRes;
    private ImageRes selectedRes;
    private SeekBar strengthBar;
    /**
     * Stroke width sent in the config, produced by the seek bar mapping between minStockWidth and
     * maxStockWidth.
     */
    private int currentValue = 35;
    private int minStockWidth=5;
    private int maxStockWidth=105;
    private int tabIndex;
    public PaintView(Context context) {
        super(context);
    }

    public PaintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Highlighting comes from pendingRes and tabIndex through the two list overrides, so position
     * requests from the base class are ignored here.
     */
    @Override
    protected void selectItem(int position) {
    }

    /**
     * Logs an analytics event for the clicked item. For a brush whose name contains newpick,
     * backimg or logo, the first match becomes the tag and is removed from the name; for example,
     * "newpick12" logs event "Brush_clicknewpick" with value "12". A colour logs tag "color" with
     * its colour name. Any exception is caught, so the click handler goes on.
     */
    private void reportSelection(){
    try {
        String value="";
        String tag="";
    if ( selectedRes!=null) {
        if (selectedRes instanceof BrushImageRes) {
             value= ((BrushImageRes) selectedRes).getName();
            if (value.contains("newpick")) {
                tag="newpick";
            } else if (value.contains("backimg")) {
                tag="backimg";
            } else if (value.contains("logo")) {
                tag="logo";
            }
            value=value.replace(tag,"");
        } else if (selectedRes instanceof ColorImageRes) {
            tag="color";
            value= ((ColorImageRes)selectedRes).getColorName();
        }
    }
        AnalyticsLogger.logEvent("Brush_click"+tag,"df",value);
    }catch (Exception e){

    }
    }

    /**
     * Packs the shared state into the config that every notifySelected call in this class sends.
     */
    private StrokeConfig buildParams() {
        return new StrokeConfig(currentValue, tabIndex, pendingRes, subItems);
    }

    @Override
    protected void buildLayout(Context context, FrameLayout topFrameLayout, FrameLayout contentFrameLayout) {
        super.buildLayout(context, topFrameLayout, contentFrameLayout);

        TextView title = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.simple_bottom_view_title, topFrameLayout, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        title.setLayoutParams(layoutParams);
        topFrameLayout.addView(title);
        title.setText("Paint");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 150.0f)
        ));
        layout.setGravity(Gravity.CENTER);
        contentFrameLayout.addView(layout);

        strengthBar = (SeekBar) LayoutInflater.from(context).inflate(R.layout.seekbar, this, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = DensityUtil.dpToPx(context, 20.0f);
        params.bottomMargin = DensityUtil.dpToPx(context, 15.0f);
        params.leftMargin = params.rightMargin = DensityUtil.dpToPx(context, 25.0f);
        strengthBar.setLayoutParams(params);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress linearly onto the width range. With the defaults 5..105, progress
                // 30 gives 30*100/100+5 = 35, 0 gives 5 and 100 gives 105. It only stores the
                // value; listeners hear of it when tracking stops.
                currentValue = (int) (progress * (maxStockWidth-minStockWidth) / 100.0f+minStockWidth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends one config per drag, at release, instead of on every progress step.
                notifySelected(buildParams(),0);
            }
        });

        layout.addView(strengthBar);

        itemList = new SimpleRecyclerView(context) {
            @Override
            protected boolean isSelectedPosition(int position) {
                // Compares by identity with pendingRes instead of by stored position, so the
                // correct item stays marked after items is swapped. Out-of-range positions fall
                // back to the stored position check.
                if (items != null && items.size() > position && position != -1) {
                    return pendingRes == items.get(position);
                }
                return super.isSelectedPosition(position);
            }
        };
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
        );
        layoutParams1.weight = 1;
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        itemList.setLayoutParams(layoutParams1);
        itemList.setOrientation(LinearLayout.HORIZONTAL);
        // With vertical 0, horizontal 10dp and edge 0, items get no gaps between them, and only
        // the first and last get 10dp on their outer side.
        itemList.setSpace(0, DensityUtil.dpToPx(context, 10.0f), 0);
        layout.addView(itemList);

        tabList = new SimpleRecyclerView(context) {
            @Override
            protected boolean isSelectedPosition(int position) {
                // The highlighted tab is always the current tabIndex.
                return tabIndex == position;
            }
        };
        tabList.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 50.0f));
        tabList.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(tabList);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        items = StickerResources.getInstance().getAllImages();
        // Starts on tab 0 with its first image both highlighted and selected, so the image list
        // must not be empty.
        selectedRes = pendingRes = (ImageRes) items.get(0);
        itemList.setFactory(new SimpleRecyclerView.ItemHolder.ItemFactory() {

            @Override
            public int getCount() {
                return items != null ? items.size() : 0;
            }

            @Override
            int getLayoutId() {
                return R.layout.view_bottom_brush_item;
            }

            @Override
            public SimpleRecyclerView.ItemHolder createHolder(View itemView) {
                return new SimpleRecyclerView.ItemHolder(itemView) {
                    private ImageView imageView;
                    private ImageView selectedIcon;

                    @Override
                    protected void findViews() {
                        imageView = itemView.findViewById(R.id.imageView);
                        selectedIcon = itemView.findViewById(R.id.selectedIcon);
                    }

                    @Override
                    public void bindItem(int position) {
                        if (items != null && items.size() > position && position != -1) {
                            ImageRes ratio = (ImageRes) items.get(position);
                            ratio.loadIcon(getContext(),imageView);
                        }
                    }

                    @Override
                    public void onItemClick(int position) {
                        if (items != null && items.size() > position && position != -1) {
                            selectedRes = pendingRes = (ImageRes) items.get(position);
                            lastTabIndex = tabIndex;
                            if (tabIndex == 3) {
                                // On tab 3, the pack at the clicked item's index is loaded with it
                                // and kept in savedSubItems for a later return to this tab.
                                subItems = (List) StickerResources.getInstance().getPacks().get(position);
                                savedSubItems=subItems;
                            } else {
                                subItems = null;
                            }
                            // Sends with index 0, while tab clicks pass tabIndex. The log call
                            // comes after, so it sees the updated selectedRes.
                            notifySelected(buildParams(),0);
                            reportSelection();
                        }
                    }

                    @Override
                    void onSelected() {
                        selectedIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    void onDeselected() {
                        selectedIcon.setVisibility(View.GONE);
                    }
                };
            }
        });

        tabList.setFactory(new SimpleRecyclerView.ItemHolder.ItemFactory() {

            @Override
            public int getCount() {
                return paintIcons.length;
            }

            @Override
            int getLayoutId() {
                return R.layout.view_bottom_paint_item;
            }

            @Override
            public SimpleRecyclerView.ItemHolder createHolder(View itemView) {
                return new SimpleRecyclerView.ItemHolder(itemView) {
                    private ImageView imageView;

                    @Override
                    protected void findViews() {
                        imageView = itemView.findViewById(R.id.imageView);
                    }

                    @Override
                    public void bindItem(int position) {
                        imageView.setImageResource(paintIcons[position]);
                    }

                    @Override
                    public void onItemClick(int position) {
                        tabIndex = position;
                        // Tabs 1 and 2 share the colour list. Tab 4 hides the item row and leaves
                        // items as it was.
                        switch (position) {
                            case 0:
                                items = StickerResources.getInstance().getAllImages();
                                itemList.setVisibility(VISIBLE);
                                break;
                            case 3:
                                items = StickerResources.getInstance().getNewPicks();
                                itemList.setVisibility(VISIBLE);
                                break;
                            case 4:
                                itemList.setVisibility(GONE);
                                break;
                            case 1:
                            case 2:
                                items = StickerResources.getInstance().getColors();
                                itemList.setVisibility(VISIBLE);
                                break;
                        }
                        // On the tab of the last item click, the clicked item and its saved pack
                        // come back; any other tab starts at its first entry, with pack 0 on tab
                        // 3. Example: click an image on tab 0, switch to tab 1 (first colour
                        // selected), then go back to tab 0, and the clicked image is restored.
                        if (lastTabIndex == tabIndex) {
                            pendingRes = selectedRes;
                            subItems = tabIndex == 3 ? savedSubItems : null;
                        } else {
                            pendingRes = (ImageRes) items.get(0);
                            if (tabIndex == 3) {
                                subItems = (List) StickerResources.getInstance().getPacks().get(0);
                            } else {
                                subItems = null;
                            }
                        }
                        notifySelected(buildParams(), tabIndex);
                        // Rebinds every item so the highlight follows the new items and
                        // pendingRes.
                        itemList.refresh();
                    }

                    @Override
                    void onSelected() {
                        imageView.setSelected(true);
                        // The selected tab icon is scaled to 1.5x, and deselecting restores 1x.
                        imageView.setScaleX(1.5f);
                        imageView.setScaleY(1.5f);
                    }

                    @Override
                    void onDeselected() {
                        imageView.setSelected(false);
                        imageView.setScaleX(1f);
                        imageView.setScaleY(1f);
                    }
                };
            }
        });
        // Map the current stroke width onto the 0..100 seek bar range
        strengthBar.setProgress((int) (100.0f * (currentValue-minStockWidth) / (maxStockWidth-minStockWidth)));
        // Sends the initial config, so listeners start from tab 0's first image and the default
        // width.
        notifySelected(buildParams(), tabIndex);
    }

    @Override
    protected void onRefreshView() {
        super.resetView();
    }

    @Override
    public int getTargetHeight() {
        // Adds the 150dp of the content column built in buildLayout.
        return super.getTargetHeight() + DensityUtil.dpToPx(getContext(), 150.0f);
    }


    /**
     * Affects only later progress-to-width mapping; the bar position and currentValue are not
     * recomputed.
     */
    public void setMaxStockWidth(int maxStockWidth) {
        this.maxStockWidth = maxStockWidth;
    }

    /**
     * Like setMaxStockWidth, this changes only later mappings, not the current width.
     */
    public void setMinStockWidth(int minStockWidth) {
        this.minStockWidth = minStockWidth;
    }
}

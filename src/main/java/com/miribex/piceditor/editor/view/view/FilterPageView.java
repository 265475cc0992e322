/*
 * Shows a horizontal list of filters, each previewed by applying it to one shared thumbnail.
 * buildLayout creates the list and the FilterResourceList and starts loading the thumbnail.
 * onInitialize then installs the item factory that binds titles, previews and selection state. A
 * tap reports the item's filter type through notifySelected, while selectItem syncs the list
 * highlight from outside and calls applySelection.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.resource.FilterResource;

import bitmap.BitmapAssets;

import callback.BitmapCallback;

import filter.FilterResourceList;

import app.factory.FilterFactory;

import util.DensityUtil;

public class FilterPageView extends BaseBottomView<GPUFilterType> {
    /**
     * Source of the count and the per-position FilterResource for every list item.
     */
    private FilterResourceList filterAdapter;
    private SimpleRecyclerView recyclerView;
    /**
     * Shared input for every item preview; it is set on the main thread once the background load
     * finishes.
     */
    private Bitmap thumbBitmap;

    public FilterPageView(Context context) {
        super(context);
    }

    public FilterPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Relies on recyclerView and filterAdapter already existing, because getCount and bindItem
        // dereference them.
        recyclerView.setFactory(new SimpleRecyclerView.ItemHolder.ItemFactory() {
            @Override
            public int getCount() {
                return filterAdapter.getCount();
            }

            @Override
            int getLayoutId() {
                return R.layout.view_bottom_filter_item;
            }

            @Override
            public SimpleRecyclerView.ItemHolder createHolder(View itemView) {
                return new SimpleRecyclerView.ItemHolder(itemView) {
                    private ImageView selectedView;
                    private ImageView imageView;
                    private TextView titleView;
                    // Created once per holder, so the filtered result lands in this holder's
                    // imageView.
                    private final BitmapCallback thumbCallback = new BitmapCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                        }
                    };

                    @Override
                    public void bindItem(int position) {
                        FilterResource resource = (FilterResource) filterAdapter.getResource(position);
                        titleView.setText(resource.getShowText());
                        try {
                            // Renders this item's preview by running its filter over the shared
                            // thumbnail, with the result arriving through thumbCallback.
                            FilterFactory.applyFilter(thumbBitmap, FilterFactory.createFilter(itemView.getContext(), resource.getFilterType()), thumbCallback);
                        } catch (Exception e) {
                            // If building or applying the filter throws, the preview is cleared
                            // instead of showing a stale image.
                            Bitmap bitmap = null;
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    protected void findViews() {
                        selectedView = (ImageView) itemView.findViewById(R.id.selected);
                        imageView = (ImageView) itemView.findViewById(R.id.imageView);
                        titleView = (TextView) itemView.findViewById(R.id.title);
                    }

                    @Override
                    public void onItemClick(int position) {
                        // -1 means the holder has no adapter position, so the tap is ignored.
                        if (position == -1) return;
                        notifySelected(((FilterResource) filterAdapter.getResource(position)).getFilterType(), position);
                    }

                    @Override
                    void onDeselected() {
                        selectedView.setVisibility(View.GONE);
                        imageView.setSelected(false);
                        titleView.setSelected(false);
                    }

                    @Override
                    void onSelected() {
                        selectedView.setVisibility(View.VISIBLE);
                        imageView.setSelected(true);
                        titleView.setSelected(true);
                    }
                };
            }
        });
    }

    @Override
    public int getTargetHeight() {
        // Matches the 100dp fixed list height set in buildLayout.
        return DensityUtil.dpToPx(getContext(), 100.0F);
    }

    @Override
    protected void selectItem(int position) {
        if (recyclerView != null) {
            recyclerView.selectPosition(position);
        }

        // Reports the chosen filter type for this position with false as the last argument, unlike
        // a tap, which goes through notifySelected.
        applySelection(((FilterResource) filterAdapter.getResource(position)).getFilterType(), position, false);
    }

    @Override
    protected void buildLayout(Context context, FrameLayout titleView, FrameLayout contentView) {
        super.buildLayout(context, titleView, contentView);

        titleView.setVisibility(View.GONE);

        // Loaded off the main thread, then set on it and the list rebound, so items bound before
        // then (with no thumb) get it too.
        new Thread(() -> {
            Bitmap thumb = BitmapAssets.loadBitmap(getResources(), "filter/filter.jpg");
            post(() -> {
                thumbBitmap = thumb;
                recyclerView.refresh();
            });
        }).start();

        // Runs before the posted refresh can execute, because that runnable waits on the main
        // thread until buildLayout returns.
        contentView.addView(recyclerView = new SimpleRecyclerView(context));
        filterAdapter = new FilterResourceList(context);

        // 10dp spacing, horizontal scrolling and a fixed 100dp height; the -1 width is
        // MATCH_PARENT.
        recyclerView.setSpace(0, DensityUtil.dpToPx(context, 10.0F));
        recyclerView.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setSize(-1, DensityUtil.dpToPx(context, 100.0F));
    }
}

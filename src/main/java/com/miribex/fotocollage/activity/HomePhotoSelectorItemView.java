/*
 * Shows one ImageMediaItem as a square grid cell with a thumbnail, a label and a selection
 * overlay. setDataItem clears the previous image, records the item and asks MediaThumbnailLoader
 * for a thumbnail: a bitmap returned directly is shown at once, and one delivered through the
 * callback goes to setBitmapForTag. When a grid has been attached with setGridView, that delivery
 * finds its target ImageView in the grid by tag rather than using this cell's own view.
 */
package com.miribex.fotocollage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.fotocollage.R;

import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.thumbnail.MediaThumbnailLoader;

public class HomePhotoSelectorItemView extends FrameLayout {

    private ImageView imageView;

    private TextView label;

    private Bitmap bitmap;
    private ImageMediaItem item;

    /**
     * Stays null until setGridView is called; while null, thumbnails go straight to this cell's
     * imageView.
     */
    private GridView gridView = null;

    public HomePhotoSelectorItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with this view as root makes the layout's children children of this
        // FrameLayout, so the findViewById calls below can find them.
        ViewGroup view = (ViewGroup) View.inflate(getContext(), R.layout.homephoto_selector_item_view, this);
        imageView = (ImageView) findViewById(R.id.imageView);
        label = (TextView) findViewById(R.id.label);
    }

    /**
     * 延迟设置位图
     */
    private void setBitmapForTag(Bitmap bitmap, String tag) {
        if (gridView != null) {
            // The target view is the one tagged "GridViewImageView" plus the loader's tag; if no
            // view in the grid carries that tag, nothing is set.
            ImageView imgView = (ImageView) gridView.findViewWithTag("GridViewImageView" + tag);
            if (bitmap != null && !bitmap.isRecycled() && imgView != null) {
                imgView.setImageBitmap(bitmap);
            } else {
                if (bitmap != null && bitmap.isRecycled()) {

                }
            }
        } else {

            imageView.setImageBitmap(bitmap);
        }
    }

    public void recycleBitmap() {
        // The image is cleared before recycling so the view never keeps drawing a recycled bitmap.
        imageView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    public ImageMediaItem getItem() {
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is honoured: it is passed as both dimensions, so a 240-pixel-wide spec
        // gives 240x240 children whatever height was offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
    }

    public void setDataItem(ImageMediaItem item, int w, int h) {
        // A null item leaves the current image and item unchanged.
        if (item == null)
            return;

        recycleBitmap();
        this.item = item;

        Bitmap bitmap = MediaThumbnailLoader.getInstance().loadThumbnail(getContext(), item, w, h, (loaded, tag) -> {
            // Without a grid, a late result is applied only if this cell still holds the same
            // item, so a reused cell does not show a stale thumbnail.
            if (gridView != null || this.item == item)
                setBitmapForTag(loaded, tag);
        });

        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    public void setGridView(GridView gView) {
        gridView = gView;

    }

    public void setSelectViewVisable(boolean visable) {
        if (visable) {
            findViewById(R.id.selectView).setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
            findViewById(R.id.selectView).setVisibility(INVISIBLE);
        }
    }

}

/*
 * Shows a recycled grid cell's photo: setDataItem clears the old image, then either sets the
 * camera drawable or asks MediaThumbnailLoader for a thumbnail at the given size. A bitmap
 * returned at once is shown right away; otherwise the cell waits for the loader's callback.
 */
package com.miribex.libadphotoselect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.libadphotoselect.R;

import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.thumbnail.MediaThumbnailLoader;

/**
 * A square grid cell showing one photo's thumbnail, or the camera tile for a camera item. While
 * loading is paused (for all cells), new items start no thumbnail decoding.
 */
public class PhotoItemView2 extends FrameLayout {
    /**
     * Static, so calling pauseLoading or resumeLoading on any one cell switches it for every cell;
     * a cell bound while loading is paused stays blank.
     */
    private static boolean loadingPaused;
    private final ImageView imageView;
    private ImageMediaItem item;

    public PhotoItemView2(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(2, 2, 2, 2);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to the measured width, so a 360 px wide column gives a 360 by 360
        // cell.
        int side = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
        super.onMeasure(side, side);
    }

    public ImageMediaItem getDataItem() {
        return item;
    }

    public void setDataItem(final ImageMediaItem item, int w, int h) {
        this.item = item;
        reset();
        if (item.isCameraItem()) {
            imageView.setImageResource(R.drawable.ps_btn_camera);
        } else if (!loadingPaused) {
            Bitmap bitmap = MediaThumbnailLoader.getInstance().loadThumbnail(getContext(), item, w, h, (loaded, tag) -> {
                // Cells are reused for other items, so a late thumbnail is shown only if this cell
                // still holds the item it was requested for.
                if (PhotoItemView2.this.item == item) {
                    imageView.setImageBitmap(loaded);
                }
            });
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /** Clears the shown image. */
    public void reset() {
        imageView.setImageDrawable(null);
    }

    public void pauseLoading() {
        loadingPaused = true;
    }

    public void resumeLoading() {
        loadingPaused = false;
    }
}

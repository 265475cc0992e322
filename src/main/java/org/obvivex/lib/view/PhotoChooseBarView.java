/*
 * Keeps the chosen photos in items and their thumbnails as children of strip, in the same order,
 * so a child's index is also its index in items. Thumbnails come from MediaThumbnailLoader: a
 * cached bitmap is shown at once, and otherwise it is set when the background decode finishes.
 * Removing a photo by tapping it and performChoose both report to the listener. dispose empties
 * the bar and drops the listener.
 */
package org.obvivex.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.thumbnail.MediaThumbnailLoader;

/**
 * The strip of chosen photos under a picker's grid: up to 9, shown as thumbnails in the order
 * chosen; tapping one takes it out again. performChoose hands the chosen photos to the listener.
 */
public class PhotoChooseBarView extends HorizontalScrollView {
    public interface OnChooseClickListener {
        void onChooseResult(List<Uri> paths, List<ImageMediaItem> thumbnails);

        void onItemRemoved(ImageMediaItem photo);

        void onChooseDone(List<Uri> paths);
    }

    private final int maxCount = 9;
    private final List<ImageMediaItem> items = new ArrayList<ImageMediaItem>();
    private final LinearLayout strip;
    private OnChooseClickListener listener;

    public PhotoChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    /** Adds the photo at the end while fewer than 9 are chosen. */
    public void addItem(final ImageMediaItem item) {
        if (items.size() >= maxCount) {
            return;
        }
        items.add(item);
        // Before layout the height is 0, so a 64dp square is used instead.
        int side = getHeight() > 0 ? getHeight() : (int) (64 * getResources().getDisplayMetrics().density);
        final ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setPadding(4, 4, 4, 4);
        thumb.setOnClickListener(v -> {
            // The index is looked up at click time because earlier removals shift the positions.
            // Removing the view and the item at the same index keeps both lists aligned.
            int index = strip.indexOfChild(v);
            strip.removeView(v);
            ImageMediaItem removed = items.remove(index);
            if (listener != null) {
                listener.onItemRemoved(removed);
            }
        });
        strip.addView(thumb, new LinearLayout.LayoutParams(side, side));
        // The callback may pass null when the image can't be decoded, which leaves the thumbnail
        // empty.
        Bitmap bitmap = MediaThumbnailLoader.getInstance().loadThumbnail(getContext(), item, side, side, (loaded, tag) -> thumb.setImageBitmap(loaded));
        if (bitmap != null) {
            thumb.setImageBitmap(bitmap);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public void performChoose() {
        List<Uri> uris = new ArrayList<Uri>();
        for (ImageMediaItem item : items) {
            uris.add(item.getImageUri());
        }
        if (listener != null) {
            // The listener gets a copy of the items, then onChooseDone with the same URI list.
            // After dispose there is no listener and nothing is reported.
            listener.onChooseResult(uris, new ArrayList<ImageMediaItem>(items));
            listener.onChooseDone(uris);
        }
    }

    public void dispose() {
        items.clear();
        strip.removeAllViews();
        listener = null;
    }
}

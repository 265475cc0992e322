/*
 * Shows a row per album: a thumbnail of the album's first non-camera photo, its name and its count
 * of non-camera photos. Names and albums are matched by position, so setData must pass lists in
 * the same order. Rows are built once and then reused through convertView. Because a reused row
 * can belong to another album by the time a thumbnail arrives, the late-result callback looks up
 * the view by tag in listView instead of writing to the row it started from.
 */
package org.obvivex.lib.view.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.lib.service.ImageMediaItem;
import org.obvivex.lib.service.MediaBucketData;
import org.obvivex.lib.thumbnail.MediaThumbnailLoader;

/**
 * The album list: a row per album with the thumbnail of its first photo, its name and its photo
 * count. getItem gives the album's list of items.
 */
public class AlbumListAdapter extends BaseAdapter {
    private final Context context;
    private ListView listView;
    /**
     * Bucket names, index-aligned with albums.
     */
    private List<String> names = new ArrayList<String>();
    private List<List<ImageMediaItem>> albums = new ArrayList<List<ImageMediaItem>>();

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    /** The list the rows are shown in; a thumbnail that arrives late goes to the row its tag names there. */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setData(MediaBucketData data, List<List<ImageMediaItem>> albums) {
        this.names = data.getBucketNames();
        this.albums = albums;
        notifyDataSetChanged();
    }

    public String getBucketName(int position) {
        return names.get(position);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row already has the thumbnail at child 0 and the label at child 1, and the code
        // below depends on that order.
        LinearLayout row = (LinearLayout) convertView;
        int side = (int) (64 * context.getResources().getDisplayMetrics().density);
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(side, side));
            TextView label = new TextView(context);
            label.setTextColor(Color.BLACK);
            label.setPadding(side / 4, 0, 0, 0);
            row.addView(label);
        }
        ImageView thumb = (ImageView) row.getChildAt(0);
        List<ImageMediaItem> items = albums.get(position);
        int count = 0;
        ImageMediaItem first = null;
        for (ImageMediaItem item : items) {
            // Camera items are neither counted nor used as the thumbnail. An album holding
            // [camera, a, b] shows "(2)" and the thumbnail of a.
            if (!item.isCameraItem()) {
                count++;
                first = first == null ? item : first;
            }
        }
        ((TextView) row.getChildAt(1)).setText(getBucketName(position) + " (" + count + ")");
        // Clears the picture first, so a reused row does not show the previous album's thumbnail
        // while this one loads.
        thumb.setImageBitmap(null);
        if (first != null) {
            // The tag names the album's first photo. The late callback searches for "album" plus
            // its own tag, so the result reaches whichever row currently shows that photo.
            thumb.setTag("album" + first.getId());
            Bitmap bitmap = MediaThumbnailLoader.getInstance().loadThumbnail(context, first, side, side, (loaded, tag) -> {
                // With no list set, or no row tagged for this photo any more, the late thumbnail
                // is dropped.
                ImageView view = listView == null ? null : (ImageView) listView.findViewWithTag("album" + tag);
                if (view != null) {
                    view.setImageBitmap(loaded);
                }
            });
            if (bitmap != null) {
                thumb.setImageBitmap(bitmap);
            }
        }
        return row;
    }

    public void dispose() {
        // The lists are emptied without notifyDataSetChanged, and late thumbnail callbacks find no
        // listView.
        albums = new ArrayList<List<ImageMediaItem>>();
        names = new ArrayList<String>();
        listView = null;
    }
}

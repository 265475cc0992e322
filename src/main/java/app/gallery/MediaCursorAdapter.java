/*
 * Fills a grid with square thumbnails from a cursor of media rows. newView inflates a cell,
 * applies the shared item size and records its holder. bindView reads the row's Uri (primary or
 * secondary, depending on mediaType) and loads it through Glide, center-cropped to glideSize. The
 * same step adds failed Uris to a static list and shows a per-Uri pick count taken from the
 * hosting GalleryActivity. Cells start at a quarter of the screen width, and setItemSize resizes
 * every cell. releaseViews releases the thumbnail of each recorded holder.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.piceditor.R;
import com.miribex.piceditor.gallery.model.MediaItem;
import com.miribex.piceditor.gallery.model.MediaOptions;
import com.miribex.piceditor.gallery.view.GalleryActivity;
import com.miribex.piceditor.gallery.view.PickerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import display.DisplayUtil;
import media.MediaUriHelper;

public class MediaCursorAdapter extends CursorAdapter implements AbsListView.RecyclerListener {

    /**
     * Static, so failures from every adapter instance accumulate in one list for the life of the
     * process; each Uri is added at most once.
     */
    public static final ArrayList failedUris = new ArrayList();
    /**
     * Replaced by the list given to the private constructor when that list is non-null; additions
     * skip duplicates.
     */
    private List selectedItems = new ArrayList();
    private int itemSize = 0;

    private final MediaOptions options;
    private int selectMode = 0;
    private final List scrapThumbnails = new ArrayList();
    private final Handler handler = new Handler();
    /**
     * bindView skips the image load while this is -1; the constructor sets it to the cell size
     * straight away.
     */
    private int glideSize = -1;
    /**
     * 1 selects the primary Uri and the primary multi-select option; 2 the secondary option; any
     * other value reads the secondary Uri and never clears the selection.
     */
    private int mediaType = 0;

    private final RelativeLayout.LayoutParams thumbnailParams;
    /**
     * One params object shared by every cell root, so changing its fields in setItemSize resizes
     * all cells at their next layout.
     */
    private final AbsListView.LayoutParams itemParams;
    /**
     * Keeps every holder ever created, including those off screen, so releaseViews can reach all
     * of them; only releaseViews empties it.
     */
    private final List holders;

    public MediaCursorAdapter(Context context, Cursor c, int flags, int mediaType, MediaOptions options) {
        this(context, c, flags, null, mediaType, options);
    }

    private MediaCursorAdapter(Context context, Cursor c, int flags, List selectedItems, int mediaType, MediaOptions options) {
        super(context, c, flags);
        if (selectedItems != null) {
            this.selectedItems = selectedItems;
        }
        this.mediaType = mediaType;
        this.options = options;
        // For example, a 1080 px wide screen gives 270 px cells and a 270 px Glide size.
        int mediaSize = DisplayUtil.getScreenWidth(context) / 4;

        this.thumbnailParams = new RelativeLayout.LayoutParams(mediaSize, mediaSize);
        this.glideSize = mediaSize;

        this.itemParams = new AbsListView.LayoutParams(mediaSize, mediaSize);
        this.holders = new ArrayList();
    }

    /**
     * When the current type disallows multiple picks, the selection is emptied so that a following
     * add leaves exactly one item. With mediaType 1, isMultiSelectPrimary false and selection [a],
     * adding b gives [b]. It returns true whenever it clears, even if the list was already empty.
     */
    private boolean clearInvalidSelection() {
        boolean changed = false;
        switch(mediaType) {
            case 1:
                if (!options.isMultiSelectPrimary()) {
                    changed = true;
                    selectedItems.clear();
                }
                break;
            case 2:
                if (!options.isMultiSelectSecondary()) {
                    changed = true;
                    selectedItems.clear();
                }
                break;
            default:
                break;
        }
        return changed;
    }

    public int getSelectMode() {
        return selectMode;
    }

    /**
     * After the holder list is emptied, a second call releases nothing until newView records new
     * holders.
     */
    public void releaseViews() {
        this.scrapThumbnails.clear();
        for (int i = 0;i <holders.size();i++) {
            ((ViewHolder) holders.get(i)).thumbnail.release();
        }
        holders.clear();
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        final Uri uri;
        if (mediaType == 1) {
            uri = MediaUriHelper.getPrimaryUri(cursor);
        } else {
            uri = MediaUriHelper.getSecondaryUri(cursor);
        }

        if (glideSize != -1) {
            ((RequestBuilder<Drawable>) Glide.with(context).load(uri).placeholder(R.drawable.shape_gallery_default).listener(new RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                }


                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

                    // Returning false lets Glide's target handle the failure as usual.
                    if (!failedUris.contains(uri)) {
                        failedUris.add(uri);
                    }
                    return false;
                }

                public boolean handleResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the drawable into the thumbnail itself.
                    return false;
                }
                })).centerCrop().override(this.glideSize).into(holder.thumbnail);
        }

        // In mode 1 the count badge is always hidden; otherwise context must be a GalleryActivity
        // or the cast throws ClassCastException.
        if (selectMode == 1) {
            holder.selectedLayout.setVisibility(View.GONE);
        } else {
            int selectedNum = ((GalleryActivity) context).countSelectedUri(uri);
            if (selectedNum == 0) {
                holder.selectedLayout.setVisibility(View.GONE);
                // Clearing the text stops a recycled cell from showing the count of the row it
                // showed before.
                holder.countText.setText("");
            } else {
                holder.selectedLayout.setVisibility(View.VISIBLE);
                holder.countText.setText(String.valueOf(selectedNum));
            }
        }
    }

    public void setItemSize(int size) {
        // An unchanged size returns early to avoid a full rebind; otherwise every visible cell is
        // rebound and reloaded at the new Glide size.
        if (size != this.itemSize) {
            this.itemSize = size;
            this.thumbnailParams.height = this.itemSize;
            this.thumbnailParams.width = this.itemSize;
            this.itemParams.height = this.itemSize;
            this.itemParams.width = this.itemSize;
            this.glideSize = this.itemSize;
            notifyDataSetChanged();
        }
    }

    public void setSelectMode(int mode) {
        this.selectMode = mode;
    }

    public void addSelectedItem(MediaItem item) {
        // The result is ignored; only the clearing side effect matters here.
        clearInvalidSelection();
        if (!selectedItems.contains(item)) {
            this.selectedItems.add(item);
        }
    }

    public void setMediaType(int type) {
        this.mediaType = type;
    }

    @Override
    public int getCount() {
        // A null cursor falls through to the base count, which is 0 without data; a closed cursor
        // reports 0 so rows are never read from it.
        if (getCursor() == null || !getCursor().isClosed()) {
            return super.getCount();
        }
        return 0;
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View root = View.inflate(context, R.layout.item_gallery_media, null);
        // The padding is in raw pixels, not dp.
        root.setPadding(4, 4, 4, 4);

        holder.thumbnail = (PickerImageView) root.findViewById(R.id.thumbnail);
        holder.selectedLayout = (FrameLayout) root.findViewById(R.id.layout_selected);
        holder.countText = (TextView) root.findViewById(R.id.num_selected);
        holder.container = (RelativeLayout) root.findViewById(R.id.container);

        // -1 is MATCH_PARENT in both directions, so the thumbnail and the selection overlay fill
        // the cell; both share this one params object.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        holder.thumbnail.setLayoutParams(params);
        holder.selectedLayout.setLayoutParams(params);
        root.setLayoutParams(this.itemParams);
        root.setTag(holder);
        this.holders.add(holder);
        return root;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        this.scrapThumbnails.remove(view.findViewById(R.id.thumbnail));
    }

    private static class ViewHolder {
        RelativeLayout container;
        FrameLayout selectedLayout;
        PickerImageView thumbnail;
        TextView countText;
    }

}

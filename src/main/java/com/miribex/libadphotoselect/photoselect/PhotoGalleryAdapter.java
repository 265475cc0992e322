/*
 * RecyclerView adapter for the photo grid. Depending on the ad mode, it can insert an ad cell
 * among the photos. In normal mode every position is a photo. In small mode position 0 is a
 * one-cell ad and the photos shift down by one. In big mode position 4 is a full-width block that
 * holds the ad view plus thumbnails of items 4 to 7, and later positions skip those items.
 * getItemViewType, getItemCount and bindPhotoHolder must agree on this position-to-item mapping.
 * Photo cells are tracked so their image loading can be paused and resumed together.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miribex.libadphotoselect.R;
import com.miribex.libadphotoselect.view.PhotoItemView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.obvivex.lib.thumbnail.MediaThumbnailLoader;
import org.obvivex.lib.thumbnail.MediaThumbnailLoader.OnThumbnailLoadedListener;
import org.obvivex.lib.service.ImageMediaItem;
import util.DensityUtil;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickListener {

    /**
     * Set through setItems. The binding methods index into it directly, so it must be non-null
     * before any binding happens.
     */
    List<ImageMediaItem> items;
    private final Context context;
    private int itemSize = 0;
    private int adMode = ADMODE_NORMAIL_SHOW;
    ViewAdPhotoAd adView;

    /**
     * Used as a set, with each view keyed to itself. Every photo cell ever created is added, and
     * entries are never removed.
     */
    final HashMap<PhotoItemView2, PhotoItemView2> itemViews = new HashMap<PhotoItemView2, PhotoItemView2>();

    private OnPhotoClickListener itemListener;

    /**
     * Only the ordinals reach RecyclerView. BANNER_AD_VIEW_TYPE is also what ordinary photo cells
     * return, so it maps to PhotoHolder in onCreateViewHolder.
     */
    public enum ViewType {
        BANNER_AD_VIEW_TYPE,
        SMALL_AD_VIEW_TYPE,
        BIG_AD_VIEW_TYPE
    }

    public static interface OnPhotoClickListener {
        public void onViewClick(View view);

        public void onPhotoClick(ImageMediaItem photoItem);
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        final PhotoItemView2 photoView;

        public PhotoHolder(View root) {
            super(root);
            photoView = (PhotoItemView2) root;
        }
    }

    public static class SmallAdHolder extends RecyclerView.ViewHolder {
        final FrameLayout adContainer;

        /**
         * The ad cell is forced to one grid cell square.
         */
        public SmallAdHolder(View root, int itemSize) {
            super(root);
            adContainer = (FrameLayout) root.findViewById(R.id.fl_ad_parent);
            adContainer.getLayoutParams().width = itemSize;
            adContainer.getLayoutParams().height = itemSize;
        }
    }

    public static class BigAdHolder extends RecyclerView.ViewHolder {
        final LinearLayout bigAdContainer;
        final FrameLayout adFrame;
        final ImageView adPhoto1;
        final ImageView adPhoto2;
        final ImageView adPhoto3;
        final ImageView adPhoto4;

        public BigAdHolder(Context context, View root, int itemSize) {
            super(root);
            bigAdContainer = (LinearLayout) root.findViewById(R.id.big_ad_parent);
            // The block spans the full screen width and is two cells tall.
            bigAdContainer.getLayoutParams().width = DensityUtil.getScreenWidth(context);
            bigAdContainer.getLayoutParams().height = itemSize * 2;
            adFrame = (FrameLayout) root.findViewById(R.id.fl_ad);
            adPhoto1 = (ImageView) root.findViewById(R.id.ad_photo1);
            adPhoto2 = (ImageView) root.findViewById(R.id.ad_photo2);
            adPhoto3 = (ImageView) root.findViewById(R.id.ad_photo3);
            adPhoto4 = (ImageView) root.findViewById(R.id.ad_photo4);
        }
    }

    static final int ADMODE_NORMAIL_SHOW = 1;
    static final int ADMODE_SMALL_AD_SHOW = 2;
    static final int ADMODE_BIG_AD_SHOW = 3;

    public PhotoGalleryAdapter(Context context, int itemSize, int adMode) {
        this.context = context;
        this.itemSize = itemSize;
        this.adMode = adMode;

        // Overrides the itemSize argument; cells are always one third of the screen width,
        // whatever the caller passes.
        this.itemSize = DensityUtil.getScreenWidth(context) / 3;
    }

    public void setItemListener(OnPhotoClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Every tracked cell is reset, but pauseLoading is called on just one of them, the first one
     * the HashMap iterator returns.
     */
    public void pauseItems() {
        boolean bImagePauseed = false;
        Iterator iter = itemViews.keySet().iterator();
        while (iter.hasNext()) {
            PhotoItemView2 view = (PhotoItemView2) iter.next();
            view.reset();
            if (!bImagePauseed) {
                view.pauseLoading();
                bImagePauseed = true;
            }
        }
    }

    /**
     * Same pattern as pauseItems, with resumeLoading. Afterwards the ad view is re-bound when one
     * is set.
     */
    public void resumeItems() {
        boolean bImageResumed = false;
        Iterator iter = itemViews.keySet().iterator();
        while (iter.hasNext()) {
            PhotoItemView2 view = (PhotoItemView2) iter.next();
            view.reset();
            if (!bImageResumed) {
                view.resumeLoading();
                bImageResumed = true;
            }
        }

        if (adView != null) {
            adView.bind();
        }
    }

    public void setItems(List<ImageMediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setAdView(ViewAdPhotoAd adView) {
        this.adView = adView;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public ViewAdPhotoAd getAdView() {
        return adView;
    }

    @Override
    public int getItemViewType(int position) {
        ViewType viewType = ViewType.BANNER_AD_VIEW_TYPE;
        // Big mode marks only position 4 as the ad block. Small mode marks only position 0. Every
        // other position is an ordinary photo cell.
        if (adMode == ADMODE_BIG_AD_SHOW) {
            if (position == 4) {
                viewType = ViewType.BIG_AD_VIEW_TYPE;
            } else {
                viewType = ViewType.BANNER_AD_VIEW_TYPE;
            }
        } else if (adMode == ADMODE_SMALL_AD_SHOW) {
            if (position == 0) {
                viewType = ViewType.SMALL_AD_VIEW_TYPE;
            } else {
                viewType = ViewType.BANNER_AD_VIEW_TYPE;
            }
        }
        return viewType.ordinal();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // Big mode takes four items into position 4's block. With 10 items the count is 7:
            // positions 0–3 show items 0–3, position 4 shows items 4–7, and positions 5–6 show
            // items 8–9. With 5 to 7 items the count is 5 and the block holds the remainder. With
            // 4 or fewer items, position 4 is never reached.
            if (adMode == ADMODE_BIG_AD_SHOW) {
                if (items.size() >= 8) {
                    return (items.size() - 3);
                } else if (items.size() > 4) {
                    return 5;
                } else {
                    return items.size();
                }
            }
            // Small mode adds one extra position for the ad at position 0.
            return adMode == ADMODE_SMALL_AD_SHOW ? (items.size() + 1) : items.size();
        }
        return 0;
    }

    void loadThumbnail(final ImageMediaItem data, final ImageView imageView) {


        if (data != null) {
            // The loader may return a ready bitmap right away. If it does not, the listener sets
            // the image later.
            Bitmap bitmap = MediaThumbnailLoader.getInstance().loadThumbnail(context,
                    data, itemSize, 30, new OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(Bitmap bitmap,
                                                      String url) {
                            imageView.setImageBitmap(bitmap);

                        }
                    });
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            }

        }
    }

    void bindPhotoHolder(PhotoHolder holder, int position) {
        if (adMode == ADMODE_BIG_AD_SHOW) {
            if (position < 4) {
                if (position < items.size()) {
                    holder.photoView.setDataItem(items.get(position), itemSize, 30);
                }
            }
            // Positions after the block skip the three extra items it absorbed, so position p
            // shows item p + 3. Position 4 itself is never a PhotoHolder in this mode.
            if (position > 4) {
                if (position < (items.size() - 3)) {
                    holder.photoView.setDataItem(items.get(position + 3), itemSize, 30);
                }
            }
        } else if (adMode == ADMODE_SMALL_AD_SHOW) {
            // Shifts back by one to account for the ad at position 0.
            if (position > 0 && position <= items.size()) {
                holder.photoView.setDataItem(items.get(position - 1), itemSize, 30);
            }
        } else {
            if (position < items.size()) {
                holder.photoView.setDataItem(items.get(position), itemSize, 30);
            }
        }

    }

    void bindBigAdHolder(BigAdHolder holder, int position) {
        final List<ImageMediaItem> bigAdItems = new ArrayList<ImageMediaItem>();
        // Gathers up to four items starting at index 4. These are the same items that
        // bindPhotoHolder skips.
        if (items.size() >= 8) {
            for (int i = 4; i < 8; i++) {
                bigAdItems.add(items.get(i));
            }
        } else {
            if (items.size() > 4) {
                for (int i = 4; i < items.size(); i++) {
                    bigAdItems.add(items.get(i));
                }
            }
        }
        // Adds the ad view only once. A view can have only one parent, and recycled holders keep
        // their children.
        if (holder.adFrame.getChildCount() == 0) {
            if (adView != null) {
                holder.adFrame.addView(adView);
                adView.bind();
                holder.adFrame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adView.onAdClick();
                    }
                });
            }
        }
        // Stops once the available items run out, so a shorter list leaves the later image slots
        // untouched.
        for (int i = 0; i < 4; i++) {
            if (i >= bigAdItems.size())
                break;
            if (i == 0) {
                final ImageMediaItem item = bigAdItems.get(i);
                loadThumbnail(item, holder.adPhoto1);
                holder.adPhoto1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onPhotoClick(item);
                        }
                    }
                });
            }
            if (i == 1) {
                final ImageMediaItem item = bigAdItems.get(i);
                loadThumbnail(item, holder.adPhoto2);
                holder.adPhoto2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onPhotoClick(item);
                        }
                    }
                });
            }
            if (i == 2) {
                final ImageMediaItem item = bigAdItems.get(i);
                loadThumbnail(item, holder.adPhoto3);
                holder.adPhoto3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onPhotoClick(item);
                        }
                    }
                });
            }
            if (i == 3) {
                final ImageMediaItem item = bigAdItems.get(i);
                loadThumbnail(item, holder.adPhoto4);
                holder.adPhoto4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onPhotoClick(item);
                        }
                    }
                });
            }
        }
    }

    public void bindSmallAdHolder(SmallAdHolder holder) {
        if (holder.adContainer.getChildCount() == 0) {
            if (adView != null) {
                holder.adContainer.addView(adView);
                adView.bind();
                holder.adContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adView.onAdClick();
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof BigAdHolder) {
            bindBigAdHolder((BigAdHolder) viewholder, position);
        } else if (viewholder instanceof SmallAdHolder) {
            bindSmallAdHolder((SmallAdHolder) viewholder);
        } else {
            PhotoHolder holder = (PhotoHolder) viewholder;
            bindPhotoHolder(holder, position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Photo cells register this adapter as their click listener, so taps arrive here and
            // go to the listener set through setItemListener.
            itemListener.onViewClick(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        RecyclerView.ViewHolder viewholder = null;
        if (viewtype == ViewType.BIG_AD_VIEW_TYPE.ordinal()) {
            View root = LayoutInflater.from(context).inflate(R.layout.photo_select_ad, viewGroup, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) root.getLayoutParams();
            if (layoutParams != null) {
                // Full span lets the big ad block cover every column of a
                // StaggeredGridLayoutManager.
                layoutParams.setFullSpan(true);
                if (root != null) {
                    root.setLayoutParams(layoutParams);
                }
            }
            BigAdHolder holder = new BigAdHolder(context, root, itemSize);
            viewholder = holder;
        } else if (viewtype == ViewType.SMALL_AD_VIEW_TYPE.ordinal()) {
            View root = LayoutInflater.from(context).inflate(R.layout.photo_ad_parent, viewGroup, false);
            SmallAdHolder holder = new SmallAdHolder(root, itemSize);
            viewholder = holder;
        } else {
            // Photo cells are built in code rather than inflated, and each one is recorded in
            // itemViews for pauseItems and resumeItems.
            PhotoItemView2 item = new PhotoItemView2(context);
            item.setOnClickListener(this);
            if (itemViews.get(item) == null) {
                itemViews.put(item, item);
            }
            PhotoHolder holder = new PhotoHolder(item);
            viewholder = holder;
        }
        return viewholder;
    }
}

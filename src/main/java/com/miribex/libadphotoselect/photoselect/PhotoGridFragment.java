/*
 * Holds one album's photos and builds their grid only when the view is created. Instances must
 * come from newInstance, because onCreateView reads columns and ad_type from the arguments. Values
 * set before the view exists (the ad view and the photos) are kept in fields and handed to the
 * adapter in onCreateView; later calls forward them to the adapter directly. Both click paths from
 * the adapter meet in onPhoto, which passes the item to the current callback.
 */
package com.miribex.libadphotoselect.photoselect;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miribex.libadphotoselect.view.PhotoItemView2;

import java.util.List;

import org.obvivex.lib.service.ImageMediaItem;
import util.DensityUtil;

/**
 * One album's photo grid (a PhotoGalleryAdapter in a staggered grid of the given columns, with the
 * ad cell its ad type asks for). A tap on a photo goes to the PhotoSelectCallback.
 */
public class PhotoGridFragment extends Fragment implements PhotoGalleryAdapter.OnPhotoClickListener {
    public interface PhotoSelectCallback {
        void onImageItemClick(ImageMediaItem item, View view);
    }

    private PhotoSelectCallback callback;
    private PhotoGalleryAdapter adapter;
    private RecyclerView recyclerView;
    private ViewAdPhotoAd adView;
    private List<ImageMediaItem> photos;
    private boolean singleSelect;
    private Activity hostActivity;

    public static PhotoGridFragment newInstance(int columns, int adType, int rows) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle args = new Bundle();
        args.putInt("columns", columns);
        args.putInt("ad_type", adType);
        args.putInt("rows", rows);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int columns = getArguments().getInt("columns");
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        // Each column gets an equal share of the screen width in pixels: a 1080 px screen with 3
        // columns gives 360 px cells, and integer division drops any remainder.
        adapter = new PhotoGalleryAdapter(inflater.getContext(), DensityUtil.getScreenWidth(inflater.getContext()) / columns, getArguments().getInt("ad_type"));
        adapter.setAdMode(getArguments().getInt("ad_type"));
        adapter.setAdView(adView);
        adapter.setItemListener(this);
        adapter.setItems(photos);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** Single select: each tap is one pick (the host's callback decides what a pick does). */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public void setPhotoSelectCallback(PhotoSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the same field as setPhotoSelectCallback, so whichever of the two is called last wins.
     */
    public void setItemClickListener(PhotoSelectCallback listener) {
        this.callback = listener;
    }

    public void setAdView(ViewAdPhotoAd adView) {
        this.adView = adView;
        if (adapter != null) {
            adapter.setAdView(adView);
        }
    }

    /** Shows these photos; refresh also scrolls the grid back to its top. */
    public void setPhotos(List<ImageMediaItem> photos, boolean refresh) {
        // Stored even before onCreateView so that the first adapter gets them; the scroll happens
        // only once the view exists.
        this.photos = photos;
        if (adapter != null) {
            adapter.setItems(photos);
            if (refresh) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public void clearPhotos() {
        setPhotos(null, false);
    }

    /**
     * Drops the photo list and the callback, so later taps reach nothing.
     */
    public void release() {
        clearPhotos();
        callback = null;
        hostActivity = null;
    }

    @Override
    public void onViewClick(View view) {
        // Views other than PhotoItemView2 are ignored; a cell whose item is null is filtered out
        // later in onPhoto.
        if (view instanceof PhotoItemView2) {
            onPhoto(((PhotoItemView2) view).getDataItem(), view);
        }
    }

    @Override
    public void onPhotoClick(ImageMediaItem photoItem) {
        // This path has no view to pass, so the callback receives null for it.
        onPhoto(photoItem, null);
    }

    private void onPhoto(ImageMediaItem item, View view) {
        if (callback != null && item != null) {
            callback.onImageItemClick(item, view);
        }
    }
}

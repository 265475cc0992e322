/*
 * Shows one folder's media as a four-column GridView backed by a MediaCursorAdapter, while a
 * PickerPresenter loads the cursor for the folder this pager reports through GalleryHost.
 * Construction goes through create, because the presenter is handed the finished pager. Cursor
 * callbacks only swap the adapter's cursor. Taps and long presses read the Uri at the touched row
 * and pass it to GalleryActivity. release ends the presenter once and frees the adapter's views.
 */
package com.miribex.piceditor.gallery.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.miribex.piceditor.gallery.model.MediaOptions;

import app.gallery.GalleryHost;
import app.gallery.MediaCursorAdapter;
import app.picker.PickerPresenter;
import media.MediaUriHelper;

/**
 * One page of the picker: a four-column grid of the photos in one folder. A tap picks the photo, a
 * long press shows it large as the cover.
 */
public class GalleryPager extends GridView implements GalleryHost {
    private final GalleryActivity activity;
    private final String folder;
    private final MediaCursorAdapter adapter;
    private PickerPresenter presenter;

    private GalleryPager(GalleryActivity activity, MediaOptions options, String folder, int maxSelect) {
        super(activity);
        this.activity = activity;
        this.folder = folder;
        setNumColumns(4);
        // Starts with no cursor; the presenter's callbacks supply one later.
        adapter = new MediaCursorAdapter(activity, null, 0, 1, options);
        // A single pick shows no count badge.
        adapter.setSelectMode(maxSelect == 1 ? 1 : 0);
        setAdapter(adapter);
        // Recycled cells are handed to the adapter so it can release their content.
        setRecyclerListener(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            // Null when no cursor has loaded yet or the position is past its end.
            Uri uri = uriAt(position);
            // A photo whose thumbnail failed to load cannot be read either.
            if (uri != null && !MediaCursorAdapter.failedUris.contains(uri)) {
                activity.finishWithPhoto(uri);
            }
        });
        setOnItemLongClickListener((parent, view, position, id) -> {
            // The Uri may be null here; returning true consumes the long press so the tap listener
            // does not also fire.
            activity.updateCoverImage(true, uriAt(position));
            return true;
        });
    }

    public static GalleryPager create(GalleryActivity activity, MediaOptions options, String folder, int maxSelect) {
        GalleryPager pager = new GalleryPager(activity, options, folder, maxSelect);
        // Made after the constructor has returned, since the presenter takes the fully built
        // pager.
        pager.presenter = new PickerPresenter(pager);
        pager.presenter.setLoading(true);
        return pager;
    }

    private Uri uriAt(int position) {
        Cursor cursor = adapter.getCursor();
        // moveToPosition returns false for a position outside the cursor's rows.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return MediaUriHelper.getPrimaryUri(cursor);
    }

    /** Redraws the count badges after the selection changed. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void release() {
        if (presenter != null) {
            presenter.destroy();
            // Nulled so a second release skips the presenter.
            presenter = null;
        }
        adapter.releaseViews();
    }

    @Override
    public void onCursorChanged(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public String getSelectFolder() {
        return folder;
    }

    @Override
    public void onLoaderReset() {
        // Swaps in null so the adapter stops reading the reset cursor.
        adapter.swapCursor(null);
    }
}

/*
 * Bridges a CursorModel and a GalleryHost by handing itself, as the PickerView, to a new
 * CursorModelImpl. Loaded, changed and reset cursors are passed on to the host, and the model's
 * requests for the activity and the selected folder are answered from the host. destroy() clears
 * both references, after which each host-bound call becomes a no-op.
 */
package app.picker;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import app.gallery.GalleryHost;
import app.loader.CursorModel;
import app.loader.CursorModelImpl;

public class PickerPresenter implements PickerView {
    private CursorModel presenter;

    private GalleryHost view;

    public PickerPresenter(GalleryHost view) {
        this.view = view;
        presenter = new CursorModelImpl(this);
    }

    @Override
    public FragmentActivity getActivity() {
        return view != null ? view.getActivity() : null;
    }

    @Override
    public void updateCursor(Cursor cursor) {
        if (view != null) {
            view.onCursorChanged(cursor);
        }
    }

    @Override
    public void showCursor(Cursor cursor) {
        if (view != null) {
            view.onCursorLoaded(cursor);
        }
    }

    @Override
    public void showEmpty() {
        if (view != null) {
            view.onLoaderReset();
        }
    }

    @Override
    public void setLoading(boolean bEnable) {
        // The view check also protects presenter, because destroy() nulls both references
        // together.
        if (view != null) {
            presenter.setLoading(bEnable);
        }
    }

    @Override
    public void destroy() {
        presenter.destroy();
        presenter = null;
        view = null;
    }

    @Override
    public String getSelectFolder()
    {
        // Stays null once the host has been detached by destroy().
        String folder = null;
        if (view != null) {
            folder = view.getSelectFolder();
        }
        return folder;
    }
}

/*
 * Connects a PickerView to a CursorLoader through the activity's LoaderManager. setLoading(true)
 * starts the loader for the view's folder, or reattaches to it if it already exists, and
 * setLoading(false) or destroy removes it. onCreateLoader builds the MediaStore query, and each
 * result goes to the view: the first through showCursor and later ones through updateCursor. The
 * loaded flag tells those two cases apart, and a loader reset clears it.
 */
package app.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.picker.PickerView;

/**
 * Loads, through the activity's LoaderManager, the photos that lie directly in the view's folder,
 * newest first. The first result is shown, later ones (MediaStore changed) update the view.
 */
public class CursorModelImpl implements CursorModel, LoaderManager.LoaderCallbacks<Cursor> {
    private final PickerView view;
    private final int loaderId;
    private boolean loaded = false;

    public CursorModelImpl(PickerView view) {
        this.view = view;
        String folder = view.getSelectFolder();
        // The loader id is the folder path's hash, so each folder keeps its own loader in the
        // manager. A null folder uses id 0.
        this.loaderId = folder == null ? 0 : folder.hashCode();
    }

    @Override
    public void setLoading(boolean enable) {
        FragmentActivity activity = view.getActivity();
        // With no activity there is no LoaderManager to use, so nothing is started or removed.
        if (activity == null) {
            return;
        }
        if (enable) {
            LoaderManager.getInstance(activity).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(activity).destroyLoader(loaderId);
        }
    }

    @Override
    public void destroy() {
        setLoading(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String folder = view.getSelectFolder();
        String data = MediaStore.Images.Media.DATA;
        // The two LIKE patterns keep paths under folder/ but drop any path with a further slash,
        // which leaves out subfolders. For the folder /a/b, /a/b/x.jpg matches and /a/b/c/x.jpg
        // does not.
        return new CursorLoader(view.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, data},
                data + " LIKE ? AND " + data + " NOT LIKE ?",
                new String[]{folder + "/%", folder + "/%/%"},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loaded) {
            view.updateCursor(data);
        } else {
            loaded = true;
            view.showCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // After a reset, the next result counts as a first load again and goes to showCursor.
        loaded = false;
        view.showEmpty();
    }
}

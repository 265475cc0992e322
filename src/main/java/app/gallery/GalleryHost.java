/*
 * Gives a gallery cursor source its activity and folder, and receives cursor loads, changes and
 * resets.
 */
package app.gallery;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

public interface GalleryHost {

    void onCursorChanged(Cursor cursor);

    void onCursorLoaded(Cursor cursor);

    FragmentActivity getActivity();

    String getSelectFolder();

    void onLoaderReset();

}

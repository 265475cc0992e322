/*
 * Callbacks through which a cursor loader reaches its host: the activity and folder it needs,
 * delivered cursors, resets and loading state.
 */
package app.picker;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

public interface PickerView {

    FragmentActivity getActivity();

    void updateCursor(Cursor cursor);

    void showCursor(Cursor cursor);

    void showEmpty();

    void setLoading(boolean bEnable);

    void destroy();

    String getSelectFolder();
}

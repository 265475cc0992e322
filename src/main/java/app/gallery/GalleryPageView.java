package app.gallery;

import android.content.Context;

import java.util.List;

/**
 * Contract for a gallery page: selection limit and contents, tab index, empty view and loading
 * state.
 */
public interface GalleryPageView {

    void setSelectLimit(int maxSelectLimit);

    void setSelectedItems(List selectedItems);

    int getSelectedCount();

    void setTabIndex(int index);

    void clearSelection();

    void showEmptyView();

    void hideEmptyView();

    void refreshList();

    void dismissLoading();

    Context getContext();
}

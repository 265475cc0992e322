package app.gallery;

import android.content.Context;

import java.util.List;

/**
 * Contract between the picker's SelectionController and its screen: picks added and removed, the
 * selection limit, the camera and the system picker, and the next screen.
 */
public interface GalleryPageView {

    void onImageAdded(int index);

    void setSelectedItems(List selectedItems);

    int getMaxSelectCount();

    void onImageRemoved(int index);

    void requestCamera();

    void showLimitReached();

    void onSelectionEmptied();

    void openSystemPicker();

    void updateSelectionCount();

    Context getContext();
}

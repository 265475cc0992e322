/*
 * Keeps an ordered list of selected image URIs, capped at the view's maximum, and reports each
 * change back to the GalleryPageView so it can refresh its items and count. Folder names are
 * loaded once, in the constructor, through a FolderModelImpl created with this controller. Adding,
 * taking a photo or opening the system picker is refused with the limit message once the cap is
 * reached. next() hands the live list, not a copy, to the view.
 */
package app.picker;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.gallery.GalleryPageView;
import app.loader.FolderModel;
import app.loader.FolderModelImpl;

public class SelectionControllerImpl implements SelectionController {
    private final List images;
    private final List folders;

    private FolderModel loader;
    private GalleryPageView view;

    public SelectionControllerImpl(GalleryPageView view) {
        this.view = view;

        loader = new FolderModelImpl(this);
        images = new ArrayList();
        // Runs only once, so the folder list does not change for this controller's lifetime.
        folders = loader.loadFolders(view.getContext());
    }

    @Override
    public void addImage(Uri uri) {
        if (!isFull()) {
            images.add(uri);
            // The new item's position is the last index; for example, the third image added
            // reports index 2.
            view.onImageAdded(images.size() - 1);
            view.updateSelectionCount();
        } else {
            view.showLimitReached();
        }
    }

    @Override
    public void removeImage(int index) {
        // An index at or past the end is ignored, and the view is not notified.
        if (images.size() > index) {
            images.remove(index);
            view.onImageRemoved(index);
            if (images.isEmpty()) {
                view.onSelectionEmptied();
            }
            view.updateSelectionCount();
        }
    }

    @Override
    public void reset() {
        images.clear();
        view.onSelectionEmptied();
        view.updateSelectionCount();
    }

    @Override
    public List getImages() {
        return images;
    }

    @Override
    public int getImageCount() {
        return images.size();
    }

    @Override
    public boolean isFull() {
        // With a maximum of zero, the selection counts as full from the start.
        return images.size() >= view.getMaxSelectCount();
    }

    @Override
    public int getFolderCount() {
        return folders.size();
    }

    @Override
    public String getFolderName(int index) {
        return (String) folders.get(index);
    }

    @Override
    public void takePhoto() {
        if (!isFull()) {
            view.requestCamera();
        } else {
            view.showLimitReached();
        }
    }

    @Override
    public void pickFromGallery() {
        if (!isFull()) {
            view.openSystemPicker();
        } else {
            view.showLimitReached();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        view = null;
        loader = null;
    }

    @Override
    public void next() {
        this.view.setSelectedItems(images);
    }
}

/*
 * Operations on a bounded image selection: adding and removing URIs, reading folder names,
 * launching the camera or gallery, lifecycle hooks and confirming the selection.
 */
package app.picker;

import android.net.Uri;

import java.util.List;

public interface SelectionController {

    void addImage(Uri uri);

    void removeImage(int index);

    void reset();

    List getImages();

    int getImageCount();

    boolean isFull();

    int getFolderCount();

    String getFolderName(int index);

    void takePhoto();

    void pickFromGallery();

    void pause();

    void resume();

    void destroy();

    void next();
}

/*
 * Receives the outcome of ImageSaver.save on the main thread: the Uri or the error.
 */
package imagesave;

import android.net.Uri;

public interface ImageSaveCallback {
    void onSaved(Uri uri);

    void onError(Exception exception);
}

/*
 * Base step of the pipeline: execute takes the previous step's bitmap, and the outcome goes to
 * listener, which may be null.
 */
package image.task;

import android.graphics.Bitmap;

public abstract class ImageTask {
    public abstract void execute(Bitmap bitmap);

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSuccess(ImageTask task, Bitmap bitmap);
        void onFailed(ImageTask task);
    }

    Listener listener;
}

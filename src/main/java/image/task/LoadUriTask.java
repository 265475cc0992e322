/*
 * Loads the image at a URI through BitmapScaler.decode, bounded by maxSize, and ignores the bitmap
 * it is given.
 */
package image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import imageutil.BitmapScaler;

/**
 * Load Bitmap Task
 */
public class LoadUriTask extends ImageTask {
    private Context context;
    private Uri uri;
    private int maxSize;

    public LoadUriTask(Context context, Uri uri, int maxSize) {
        this.context = context;
        this.uri = uri;
        this.maxSize = maxSize;
    }

    @Override
    public void execute(Bitmap bitmap) {
        Bitmap value;
        try {
            // Any exception reports failure; a null decode result is still passed to onSuccess,
            // where TaskQueue stops the chain.
            value = BitmapScaler.decode(context, uri, maxSize);
        } catch (Exception e) {
            if (listener != null) {
                this.listener.onFailed(this);
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, value);
        }
    }
}

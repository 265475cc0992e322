package org.obvivex.lib.bitmap;

import android.graphics.Bitmap;

public interface BitmapCropListener {
    /** The decoded bitmap, or null when the uri could not be read. */
    void onBitmapCropFinish(Bitmap bitmap);
}

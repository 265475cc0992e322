/*
 * Receives a bitmap once whoever loads it has it ready.
 */
package callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onLoaded(Bitmap bitmap);
}

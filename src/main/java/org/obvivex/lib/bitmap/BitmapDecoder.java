package org.obvivex.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import imageutil.BitmapScaler;

/**
 * Decodes an image uri (content or file) so that its longer side is at most maxSize.
 */
public class BitmapDecoder {
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxSize) {
        try {
            return BitmapScaler.decode(context, uri, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

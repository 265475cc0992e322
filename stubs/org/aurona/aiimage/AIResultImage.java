// Stand-in for the AI image SDK's image result.
package org.aurona.aiimage;

import android.graphics.Bitmap;

/**
 * Holds one result bitmap, typed as an image.
 */
public class AIResultImage extends AIResult {
    private final Bitmap bitmap;

    public AIResultImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public AIResultType getResultType() {
        return AIResultType.AI_RESULT_TYPE_IMAGE;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

package sticker;

import android.graphics.Bitmap;

/**
 * A picture on the sticker canvas. id is set by whoever adds it and identifies it in callbacks.
 */
public class ImageItem {
    public int id;
    private final int canvasWidth;
    private Bitmap bitmap;

    /** canvasWidth: width of the canvas the item is made for. */
    public ImageItem(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}

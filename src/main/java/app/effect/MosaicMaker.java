/*
 * Turns a bitmap into a pixelated copy on a background thread and reports back through a callback.
 * The caller sets the source, block size, callback and recycle flag, then starts processing; the
 * worker copies the pixels, replaces each square block with its average colour and builds a new
 * bitmap. Results and input errors are posted through a Handler created on the constructing
 * thread, and the source may be recycled once its pixels have been copied.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

public class MosaicMaker {

    public interface MosaicCallback {
        void onSuccess(Bitmap mosaicBitmap);

        void onError(String err);
    }

    private final Handler handler;
    private MosaicCallback callback;
    private Bitmap source;
    private int mosaicSize;
    private boolean recycle;
    /**
     * Written by the worker thread and read later inside the posted success callback.
     */
    Bitmap result = null;
    public final int minSize = 2;

    /**
     * Creates a fresh instance for each call, so concurrent requests do not share state.
     */
    public static void applyMosaic(Bitmap src, int size, MosaicCallback cb, boolean recycle) {
        MosaicMaker inst = new MosaicMaker();
        inst.setParams(src, size, cb, recycle);
        inst.processAsync();
    }

    public MosaicMaker() {
        // The no-argument Handler binds to the current thread's Looper, so the instance must be
        // constructed on a thread that has one, and posted callbacks run on that thread.
        handler = new Handler();
    }

    // Fills one block with the average color of its pixels.
    private void mosaicBlock(int[] pixels, int startY, int startX, int blockSize, int bmW,
        int bmH) {
        int endY = startY + blockSize;
        int endX = startX + blockSize;

        int maxH = endY - 1, maxW = endX - 1;

        maxH = Math.min(maxH, bmH - 1);
        maxW = Math.min(maxW, bmW - 1);
        int size = bmW * bmH;
        int avgColorR = 0, avgColorG = 0, avgColorB = 0;
        for (int y = startY; y <= maxH; y++) {
            int offset = y * bmW;
            for (int x = startX; x <= maxW; x++) {
                int pos = offset + x;
                if (pos >= size) {
                    continue;
                }
                int color = pixels[pos];
                avgColorR += Color.red(color);
                avgColorG += Color.green(color);
                avgColorB += Color.blue(color);
            }
        }

        int pixelCount = (maxW - startX + 1) * (maxH - startY + 1);
        // Integer division truncates each average toward zero.
        avgColorR /= pixelCount;
        avgColorG /= pixelCount;
        avgColorB /= pixelCount;

        // Color.rgb sets alpha to 255, so transparent pixels become opaque in the result.
        int avgColor = Color.rgb(avgColorR, avgColorG, avgColorB);
        for (int y = startY; y <= maxH; y++) {
            int offset = y * bmW;
            for (int x = startX; x <= maxW; x++) {
                int pos = offset + x;
                if (pos >= size) continue;
                pixels[pos] = avgColor;
            }
        }
    }

    /**
     * Starts a new thread on every call; setParams must have been called first. A null or recycled
     * source is reported through the handler without creating a mosaic.
     */
    public void processAsync() {
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    if (source == null || source.isRecycled()) {
                        handler.post(new Runnable() {
                            @Override public void run() {
                                if (callback != null) {
                                    if (source == null) {
                                        callback.onError("Src Bitmap is null");
                                    } else if (source.isRecycled()) {
                                        callback.onError("Src Bitmap has recycled");
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // createMosaic throws for a bitmap with zero width or height; that lands in
                    // the catch block below.
                    result = createMosaic(source, mosaicSize);
                    if (recycle) {
                        // Safe to recycle only at this point, because createMosaic has already
                        // copied the pixels into a new bitmap.
                        recycleBitmap(source);
                    }
                    handler.post(new Runnable() {
                        @Override public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("SquareMaker", "AsyncMosaicProcess Exception");
                    e.printStackTrace();
                    if (callback != null) {
                        // This error callback runs on the worker thread itself, unlike the other
                        // callbacks, which are posted through the handler.
                        callback.onError(e.toString());
                    }
                }
            }
        }).start();
    }

    public Bitmap createMosaic(Bitmap bm, int blockSize) {
        if (bm == null || bm.isRecycled() || bm.getWidth() == 0 || bm.getHeight() == 0) {
            throw new RuntimeException("bad bitmap to add mosaic");
        }

        // Any size below 2, including zero or negative values, becomes 2; otherwise a step of 0 in
        // the loops below would never advance.
        if (blockSize < 2) {
            blockSize = 2;
        }

        final int bmW = bm.getWidth();
        final int bmH = bm.getHeight();

        int pixels[] = new int[bmW * bmH];

        // The stride equals the width, so pixel (x, y) is at index y * bmW + x, the layout
        // mosaicBlock relies on.
        bm.getPixels(pixels, 0, bmW, 0, 0, bmW, bmH);

        for (int startY = 0; startY < bmH; startY += blockSize) {
            for (int startX = 0; startX < bmW; startX += blockSize) {
                mosaicBlock(pixels, startY, startX, blockSize, bmW, bmH);
            }
        }

        // Builds a separate bitmap from the modified array; the input bitmap's pixels are not
        // changed.
        Bitmap bmRet = Bitmap.createBitmap(pixels, bmW, bmH, Bitmap.Config.ARGB_8888);

        return bmRet;
    }

    public void recycleBitmap(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    public void setParams(Bitmap src, int size, MosaicCallback cb, boolean recycle) {
        this.source = src;
        this.mosaicSize = size;
        this.callback = cb;
        this.recycle = recycle;
    }
}

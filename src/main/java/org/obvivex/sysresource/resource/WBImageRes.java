package org.obvivex.sysresource.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/**
 * A resource with an image besides its icon: where the image lives, and whether it is tiled or
 * stretched when shown.
 */
public class WBImageRes extends WBRes {
    public enum FitType {
        TITLE, SCALE
    }

    public interface LoadListener {
        void onImageLoadFinish(Bitmap bitmap);

        void onImageLoadFail();
    }

    protected String imageFileName;
    protected LocationType imageType;
    private FitType fitType;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public FitType getFitType() {
        return fitType;
    }

    public void setScaleType(FitType fitType) {
        this.fitType = fitType;
    }

    public Bitmap getLocalImageBitmap() {
        return decode(getContext(), imageFileName, imageType);
    }

    /** Decodes the image off the calling thread and answers on the main thread. */
    public void getImageBitmap(final Context context, final LoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(context, imageFileName, imageType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            listener.onImageLoadFinish(bitmap);
                        } else {
                            listener.onImageLoadFail();
                        }
                    }
                });
            }
        }).start();
    }

    /** Reads a bitmap from the assets (ASSERT) or from a file path (other types); null if absent. */
    protected static Bitmap decode(Context context, String fileName, LocationType type) {
        if (fileName == null) {
            return null;
        }
        if (type == LocationType.ASSERT) {
            if (context == null) {
                return null;
            }
            try (InputStream in = context.getAssets().open(fileName)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(fileName);
    }
}

package com.miribex.piceditor.editor.model.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.image.BitmapUtils;

/**
 * A sticker or brush image: a name, an icon and the image file (an asset path such as
 * "file:///android_asset/brush/1.png", or a file path).
 */
public class ImageRes {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public enum FitType {
        /** Stretched over the target size. */
        SCALE,
        /** Tiled over the target size. */
        REPEAT
    }

    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    private String name;
    private String iconPath;
    private String path;
    private FitType fitType = FitType.SCALE;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /** The image file; an image given only an icon uses the icon. */
    public String getPath() {
        return path != null ? path : iconPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FitType getFitType() {
        return fitType;
    }

    public void setFitType(FitType fitType) {
        this.fitType = fitType;
    }

    /** True when the image can't be had at all. */
    public boolean isUnavailable() {
        return getPath() == null;
    }

    /** True when the image must be fetched before it can be loaded. */
    public boolean needsDownload(Context context) {
        return false;
    }

    public void loadIcon(Context context, ImageView imageView) {
        String icon = iconPath != null ? iconPath : getPath();
        Glide.with(context).load(icon).into(imageView);
    }

    public Bitmap getBitmap(Context context) {
        return decode(context, getPath());
    }

    /** The image fitted to the size by its fit type. */
    public Bitmap getScaledBitmap(Context context, int width, int height) {
        Bitmap bitmap = getBitmap(context);
        if (bitmap == null) {
            return null;
        }
        if (fitType == FitType.REPEAT) {
            return BitmapUtils.createTiledBitmap(bitmap, width, height);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Loads the bitmap off the main thread and reports on the main thread. */
    public void load(Context context, ImageLoadCallback callback) {
        Context appContext = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = getBitmap(appContext);
            main.post(() -> {
                if (bitmap != null) {
                    callback.onLoaded(bitmap);
                } else {
                    callback.onLoadFailed();
                }
            });
        }).start();
    }

    protected static Bitmap decode(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith(ASSET_PREFIX)) {
            try (InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        try (InputStream in = new FileInputStream(path.startsWith("file://") ? path.substring("file://".length()) : path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

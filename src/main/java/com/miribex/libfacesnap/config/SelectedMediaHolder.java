package com.miribex.libfacesnap.config;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.obvivex.lib.service.ImageMediaItem;

/**
 * The photos chosen for the Snap editor and its collage picker, shared by both screens, and the
 * bitmap the editor was handed. Slot 0 of selectedItems stands for the editor's own photo (null
 * until it is looked up).
 */
public class SelectedMediaHolder {
    public static final ArrayList<ImageMediaItem> selectedItems = new ArrayList<ImageMediaItem>();
    private static Bitmap bitmap;

    /** The editor owns its source bitmap (it was not handed over here), so it must recycle it. */
    public static boolean needRecycle() {
        return bitmap == null;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bmp) {
        bitmap = bmp;
    }
}

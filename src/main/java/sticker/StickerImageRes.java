/*
 * Sticker image resource that adds reading from plain file paths for entries marked CACHE.
 * Resource and asset entries go through BitmapLoader or the superclass instead. loadBitmapFile is
 * the shared file reader used by the icon getter, the listener-based image getter and the local
 * image getter.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

import bitmap.BitmapLoader;
import org.obvivex.sysresource.resource.WBImageRes;

public class StickerImageRes extends WBImageRes {

    /**
     * Decodes the whole file at full size as ARGB_8888 and returns null when opening fails; the
     * stream is closed whenever it was opened.
     */
    private Bitmap loadBitmapFile(String filePath) {
        FileInputStream fileIn = null;
        Bitmap bitmap = null;
        try {
            fileIn = new FileInputStream(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(fileIn, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    @Override
    public Bitmap getIconBitmap() {
        // Without an icon file name the main image file is loaded through loadScaledBitmap with
        // the argument 2; the emoji entries built by StickerList take this path.
        if (getIconFileName() == null) {
            return BitmapLoader.loadScaledBitmap(getContext().getResources(), imageFileName, 2);
        }

        if (getIconType() == LocationType.CACHE) {
            return loadBitmapFile(getIconFileName());
        }
        return super.getIconBitmap();
    }

    @Override
    public void getImageBitmap(Context context, LoadListener l) {
        // A null type only reports failure: none of the branches below match null, so nothing else
        // is called.
        if (imageType == null) {
            if (l != null) {
                l.onImageLoadFail();
            }
        }

        if (imageType == LocationType.RES) {
            if (l != null) {
                l.onImageLoadFinish(BitmapLoader.loadBitmap(getContext().getResources(), imageFileName));
            }
        } else if (imageType == LocationType.ASSERT) {
            if (l != null) {
                l.onImageLoadFinish(BitmapLoader.loadBitmap(getContext().getResources(), imageFileName));
            }
        } else if (imageType == LocationType.CACHE) {
            // A failed file read passes null to onImageLoadFinish instead of calling
            // onImageLoadFail.
            Bitmap bitmap = loadBitmapFile(getImageFileName());
            if (l != null) {
                l.onImageLoadFinish(bitmap);
            }
        }
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        if (imageType == null) {
            return null;
        }
        if (imageType == LocationType.CACHE) {
            Bitmap bitmap = loadBitmapFile(getImageFileName());
            return bitmap;
        }

        return super.getLocalImageBitmap();
    }


}

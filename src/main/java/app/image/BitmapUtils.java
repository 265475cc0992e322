/*
 * Decodes bitmaps from assets and files, optionally downsampling by the ratio of source size to
 * requested size, and tiles a bitmap across a new canvas. The two file decoders each read the
 * header first and then decode the pixels with the same Options object.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapUtils {

    /**
     * Returns the larger of the rounded height and width ratios, or 1 when the image already fits.
     * For example, a 4000x3000 image asked for at 1000x1000 gives max(3, 4) = 4, and the decoder
     * may round this down to a power of two.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            return Math.max(

                    Math.round((float) height / (float) reqHeight),
                    Math.round((float) width / (float) reqWidth));
        }
        return 1;
    }

    /**
     * Fills the target size by repeating the source in both directions, then recycles the source,
     * so callers must not draw or reuse it afterwards.
     */
    public static Bitmap createTiledBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        Paint paint = new Paint();
        Bitmap tiled = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tiled);

        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawRect(0, 0, targetWidth, targetHeight, paint);
        bitmap.recycle();
        return tiled;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; try-with-resources closes the
     * stream either way.
     */
    public static Bitmap loadAssetBitmap(Resources resources, String assetPath) {
        Bitmap bitmap = null;
        try (InputStream inputStream = resources.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeFileBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(filePath, options);
    }
}

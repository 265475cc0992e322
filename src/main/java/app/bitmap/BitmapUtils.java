/*
 * Static helpers that move bitmaps to and from Base64 and find the padded bounding box of opaque
 * content in an alpha map. BitmapRecognizer uses the decoder and the bounds search on the score
 * map it receives.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public abstract class BitmapUtils {

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 60 is lossy and drops alpha, so only the visible color survives
        // encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        String s = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return s;
    }

    /**
     * scoremap图片内容区域,即alpha大于阈值的像素的外接矩形,四周各外扩5像素
     * @param gray scoremap
     * @return 内容区域矩形
     */
    public static Rect getContentBounds(Bitmap gray) {
        if (gray == null || gray.isRecycled()) {
            return new Rect(0,0,0,0);
        }
        int width = gray.getWidth();
        int height = gray.getHeight();
        // Copies all pixels once so the four scans below can index a flat array as y * width + x.
        int[] pixels = new int[width * height];
        gray.getPixels(pixels, 0, width, 0, 0, width, height);

        boolean foundTop = false, foundLeft = false, foundRight = false, foundBottom = false;

        int leftFix = 5, rightFix = 5, topFix = 5, bottomFix = 5;

        int windowRight = width - 1, windowLeft = 0, windowTop = 0, windowBottom = height - 1;

        int cLeft = 0,cTop = 0,cRight = windowRight, cBottom = windowBottom;
        // A pixel counts as content only if its alpha is strictly above 30.
        int alpha = 30;
        // Only every second row and column is visited, so a found edge can sit a pixel inside the
        // true edge; the 5-pixel padding added later covers that.
        int step = 2;//加速
        for (int y = 0; y < height; y+=step) {
            for (int x = 0; x < width; x+=step) {
                int pixel = pixels[y * width + x];
                int gray_ = (pixel >> 24) & 0xff;
                if (gray_ > alpha) {
                    windowTop = y;
                    foundTop = true;
                    break;
                }
            }
            if (foundTop) {
                break;
            }
        }
        // With no content the empty rect is returned, which cropScaled later rejects as
        // zero-sized.
        if (!foundTop) {
            return new Rect(0,0,0,0);
        }

        for (int y = height - 1; y >= 0; y-=step) {
            for (int x = 0; x < width; x+=step) {
                int pixel = pixels[y * width + x];
                int gray_ = (pixel >> 24) & 0xff;
                if (gray_ > alpha) {
                    windowBottom = y;
                    foundBottom = true;
                    break;
                }
            }
            if (foundBottom) {
                break;
            }
        }



        for (int x = 0; x < width; x+=step) {
            for (int y = 0; y < height; y+=step) {
                int pixel = pixels[y * width + x];
                int gray_ = (pixel >> 24) & 0xff;
                if (gray_ > alpha) {
                    windowLeft = x;
                    foundLeft = true;
                    break;
                }
            }
            if (foundLeft) {
                break;
            }
        }

        if (!foundLeft) {
            return new Rect(0,0,0,0);
        }
        for (int x = width - 1; x >= 0; x-=step) {
            for (int y = 0; y < height; y+=step) {
                int pixel = pixels[y * width + x];
                int gray_ = (pixel >> 24) & 0xff;
                if (gray_ > alpha) {
                    windowRight = x;
                    foundRight = true;
                    break;
                }
            }
            if (foundRight) {
                break;
            }
        }

        // Each edge is padded by 5 and clamped; e.g. in a 100-pixel-wide map, windowLeft 3 gives
        // 0, and windowRight 97 gives 99 because 102 is out of range.
        cLeft = windowLeft - leftFix < 0 ? 0 : windowLeft - leftFix;
        cRight = windowRight + rightFix < width ? windowRight + rightFix : width - 1;
        cTop = windowTop - topFix < 0 ? 0 : windowTop - topFix;
        cBottom = windowBottom + bottomFix < height ? windowBottom + bottomFix : height - 1;

        return new Rect(cLeft, cTop, cRight, cBottom);
    }

    public static Bitmap decodeBase64(String scoremap) {
        try {
            // A null or malformed string throws here and is caught, and bytes that are not an
            // image make decodeByteArray return null, so failure always reaches the caller as
            // null.
            byte[] decode = Base64.decode(scoremap, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}

/*
 * Cuts the foreground out of a bitmap using a score map from a remote service. recognize shrinks
 * the input by scale, lets a subclass supply the URL and request body, and posts the request
 * asynchronously with the full-size bitmap as its tag. handleResponse decodes the returned score
 * map, turns its gray values into alpha, masks the tagged original with it enlarged back by scale,
 * and crops to the padded content bounds. Every outcome is posted to the main looper for the
 * callback given to setCallback.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BitmapRecognizer {

    protected Context context;
    final int targetSize = 54;
    final float scale = 1.5f;//scoremap对应原图的缩放比例
    Bitmap sourceBitmap;
    /**
     * Bound to the main looper so success and error callbacks run on the UI thread, while parsing
     * and pixel work run on OkHttp's callback thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    ResultCallback callback;

    public interface ResultCallback {
        void onSuccess(Bitmap result);
        void onError(String msg,int errorCode);
    }

    public BitmapRecognizer(Context c) {
        context = c;
    }

    /**
     * Receives the copy already shrunk by scale, which is recycled as soon as this returns, so the
     * body must have read its pixels by then.
     */
    protected abstract RequestBody createBody(Bitmap scaled) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
    protected abstract String getUrl();

    /**
     * The bitmap passed here is carried with its request and read again when that response
     * arrives.
     */
    public void recognize(final Bitmap scored) {
        // Error codes: -1 for a null or recycled input or an exception while building the request,
        // 0 for a network failure, 1 when the cut-out comes back empty.
        if (scored == null || scored.isRecycled()) {
            notifyError(new Exception(),-1);
            //异常
            return;
        }
        sourceBitmap = scored;
        try {
            final String url = getUrl();
            Bitmap scaled = scaleDown(scored, scale);
            RequestBody body = createBody(scaled);
            if (scaled != null && scaled != sourceBitmap && !scaled.isRecycled()) {
                scaled.recycle();
            }
            // Tagging with the full-size input lets the response handler mask that exact bitmap,
            // even if recognize is called again before this response arrives.
            Request request = new Request.Builder().url(url).post(body).tag(scored).build();

            // A new client is built per call with 15 s connect and 20 s read and write timeouts;
            // both callbacks run on an OkHttp worker thread.
            new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(e,0);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    handleResponse(call, response);
                }
            });

        } catch (Exception e) {
            notifyError(e,-1);
            e.printStackTrace();
        }

    }

    /**
     * The callback is read only when the posted runnable runs, so one set or cleared after the
     * request started is the one used.
     */
    private void notifyError(final Exception e,final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(e.toString(),errorCode);
                }
            }
        });
    }

    /**
     * Draws src, then draws the mask enlarged by scoreScale with DST_IN, so each src pixel under
     * the mask keeps only as much opacity as the mask's alpha there.
     */
    private Bitmap applyMask(Bitmap src, Bitmap mask, float scoreScale) {
        if (src == null || src.isRecycled() || src.getWidth() <= 0 || src.getHeight() <= 0) {//不能小于1*1,否则会createBitmap抛异常
            return null;
        }
        if (mask == null || mask.isRecycled()) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(src, 0, 0, null);
        Matrix matrix = new Matrix();
        matrix.postScale(scoreScale,scoreScale);
        Paint paint = new Paint();
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        paint.setAntiAlias(true);
        canvas.drawBitmap(mask, matrix, paint);
        return dest;
    }

    /**
     * Multiplies each edge of a score-map rect by scale and truncates, e.g. left 10 and right 40
     * at 1.5 become 15 and 60; bottom and right are clamped to src, and a zero or negative size
     * gives null.
     */
    private Bitmap cropScaled(Bitmap src, Rect crop, float scale) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Rect r = new Rect();
        r.top = (int)(crop.top * scale);
        r.left = (int)(crop.left * scale);
        r.bottom = (int)(crop.bottom * scale);
        //裁剪区域不超出原图范围
        if (r.bottom > src.getHeight()) {
            r.bottom = src.getHeight();
        }
        r.right = (int)(crop.right * scale);
        if (r.right > src.getWidth()) {
            r.right = src.getWidth();
        }
        if (r.right - r.left <= 0 || r.bottom - r.top <= 0) {
            return null;
        }
        Bitmap dst = Bitmap.createBitmap(r.right - r.left, r.bottom - r.top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Rect dstRect = new Rect();
        dstRect.top = 0;
        dstRect.left = 0;
        dstRect.bottom = r.bottom - r.top;
        dstRect.right = r.right - r.left;
        canvas.drawBitmap(src, r, dstRect, null);
        return dst;
    }

    /**
     * Filtered shrink by 1/scale, so a 300×600 input becomes 200×400 at scale 1.5.
     */
    private Bitmap scaleDown(Bitmap bitmap, float scale) {
        float inverseScale = 1.0f / scale;
        Matrix matrix = new Matrix();
        matrix.postScale(inverseScale,inverseScale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Builds a white bitmap whose alpha is each input pixel's lowest (blue) byte, e.g. 0xFF808080
     * becomes 0x80FFFFFF, turning gray scores into mask opacity.
     */
    private Bitmap convertToAlpha(Bitmap scoremap) {
        if (scoremap == null || scoremap.isRecycled()) {
            return null;
        }
        Bitmap converted = Bitmap.createBitmap(scoremap.getWidth(), scoremap.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < scoremap.getHeight(); ++y)
            for (int x = 0; x < scoremap.getWidth(); ++x) {
                converted.setPixel(x, y,(scoremap.getPixel(x, y) & 0xff) << 24 | 0x00FFFFFF);
            }
        return converted;
    }

    /**
     * A missing or undecodable score map flows through as null at each step and ends in onError
     * with code 1 instead of an exception.
     */
    private void handleResponse(Call call, Response response) {
        Bitmap decoded = BitmapUtils.decodeBase64(parseScoreMap(response));
        final Bitmap processed = processImage((Bitmap) call.request().tag(), decoded);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (processed != null && !processed.isRecycled()) {
                        callback.onSuccess(processed);
                    } else {
                        callback.onError("抠出空图",1);
                    }
                }
            }
        });

    }

    /**
     * Returns data.scoremap from the JSON body, or null when the body is not valid JSON, lacks
     * that field, or cannot be read.
     */
    private String parseScoreMap(Response response) {
        String scoremap = null;
        try {
            String body = response.body().string();
            if (JSON.isValid(body)) {
                JSONObject o = (JSONObject)JSON.parse(body);
                if (o.containsKey("status")) {
                    o.getIntValue("status");
                }
                if (o.containsKey("data")) {
                    JSONObject data = o.getJSONObject("data");
                    if (data.containsKey("scoremap")) {
                        scoremap = data.getString("scoremap");
                    }
                }
                if (o.containsKey("msg")) {
                    o.getString("msg");
                }
            }

        } catch (Exception e) {

        }
        return scoremap;
    }

    /**
     * gray is recycled only after convertToAlpha has copied its values, and the bounds, in
     * score-map pixels, are enlarged by scale in cropScaled to fit the full-size masked image.
     */
    private Bitmap processImage(Bitmap sourceBitmap, Bitmap gray) {
        Bitmap converted = convertToAlpha(gray);
        Rect r = BitmapUtils.getContentBounds(converted);
        if (gray != null && gray != converted && !gray.isRecycled()) {
            gray.recycle();
        }
        Bitmap masked = applyMask(sourceBitmap, converted, scale);
        Bitmap cropped = cropScaled(masked, r, scale);
        return cropped;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

}

// Stand-in for the AI image SDK: one request at a time posts the photo (PNG, Base64) and the style
// to the AI service (base URL + "aiimage/process", form fields "photo" and "style") on a worker
// thread, and reports the image it answers, or the error, to the listener on the main thread. The
// service here is the stand-in server (stubs/server), which computes the restyle.
package org.aurona.aiimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InterruptedIOException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one photo at a time for restyling and hands the outcome back on the main thread.
 * processImage checks the bitmap and the busy flag, then starts a worker that encodes the PNG,
 * posts it and maps each HTTP status, answer code or caught exception to an error code. Each
 * outcome that is reported goes through deliver, which clears busy on the main thread and drops
 * the report if cancelProcess or releaseAndClean ran after the request began.
 */
public class AIImageProcess {
    public interface AIImageProcessListener {
        void onImageProcessed(AIResult result);

        void onImageProcessFailed(AIImageError error);
    }

    /** The server's answer code for a style it does not have. */
    private static final int CODE_UNSUPPORTED = 2;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS).build();

    private final Handler main = new Handler(Looper.getMainLooper());
    private AIImageProcessListener listener;
    private String baseUrl = "https://aiimage.example.com/";
    private volatile boolean busy;
    private volatile boolean cancelled;
    private volatile Call call;

    public AIImageProcess(Context context, AIImageProcessListener listener) {
        this.listener = listener;
    }

    public void updateBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /** Only the immediate refusals are returned; the outcome of an accepted request comes to the listener. */
    public AIImageError.AIImageErrorCode processImage(Bitmap bitmap, String style) {
        if (bitmap == null || bitmap.isRecycled()) {
            return AIImageError.AIImageErrorCode.AIIMAGE_IMAGE_INVALID;
        }
        if (busy) {
            return AIImageError.AIImageErrorCode.AIIMAGE_BUSY;
        }
        busy = true;
        cancelled = false;
        try {
            new Thread(() -> request(bitmap, style)).start();
        } catch (Throwable t) {
            busy = false;
            return AIImageError.AIImageErrorCode.AIIMAGE_IMAGE_THREAD_FAIL;
        }
        return AIImageError.AIImageErrorCode.AIIMAGE_SUCCESS;
    }

    private void request(Bitmap bitmap, String style) {
        String photo;
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            photo = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        } catch (Throwable t) {
            fail(AIImageError.AIImageErrorCode.AIIMAGE_LOCAL_ERROR, 0);
            return;
        }
        FormBody body = new FormBody.Builder().add("photo", photo).add("style", style == null ? "" : style).build();
        call = client.newCall(new Request.Builder().url(baseUrl + "aiimage/process").post(body).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                fail(AIImageError.AIImageErrorCode.AIIMAGE_HTTP_ERROR, response.code());
                return;
            }
            JSONObject answer = JSONObject.parseObject(response.body().string());
            int code = answer.getIntValue("code");
            if (code != 0) {
                fail(code == CODE_UNSUPPORTED ? AIImageError.AIImageErrorCode.AIIMAGE_UNSUPPORTED_TYPE
                        : AIImageError.AIImageErrorCode.AIIMAGE_SERVER_ERROR, code);
                return;
            }
            byte[] image = Base64.decode(answer.getString("image"), Base64.DEFAULT);
            Bitmap result = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (result == null) {
                fail(AIImageError.AIImageErrorCode.AIIMAGE_UNKNOWN_ERROR, 0);
                return;
            }
            deliver(() -> listener.onImageProcessed(new AIResultImage(result)));
        } catch (InterruptedIOException e) {
            fail(AIImageError.AIImageErrorCode.AIIMAGE_TIMEOUT, 0);
        } catch (IOException e) {
            fail(AIImageError.AIImageErrorCode.AIIMAGE_NETWORK_ERROR, 0);
        } catch (RuntimeException e) {
            fail(AIImageError.AIImageErrorCode.AIIMAGE_UNKNOWN_ERROR, 0);
        }
    }

    private void fail(AIImageError.AIImageErrorCode code, int refCode) {
        AIImageError error = new AIImageError(code, refCode);
        deliver(() -> listener.onImageProcessFailed(error));
    }

    private void deliver(Runnable report) {
        main.post(() -> {
            busy = false;
            if (!cancelled && listener != null) {
                report.run();
            }
        });
    }

    public void cancelProcess() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public void releaseAndClean() {
        cancelProcess();
        listener = null;
    }
}

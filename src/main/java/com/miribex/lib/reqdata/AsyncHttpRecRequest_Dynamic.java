/*
 * Sends the request item's form body by POST on a new thread and delivers the answer text, or
 * null, to the listener on the main thread. execute may be called from any thread, because the
 * Handler is bound to the main looper rather than to the caller's.
 */
package com.miribex.lib.reqdata;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the recommended-app request off the main thread and hands the answer (null when the
 * request failed) to the listener on the main thread.
 */
public class AsyncHttpRecRequest_Dynamic {
    static final String REC_URL = "https://api.example/RecApp/public/getRecAppDynamic";

    public interface AsyncHttpRecDynamicTaskListener {
        void onRequestDidFinishLoad(String response);
    }

    private final RecRequestItem_Dynamic item;
    private AsyncHttpRecDynamicTaskListener listener;

    public AsyncHttpRecRequest_Dynamic(RecRequestItem_Dynamic item) {
        this.item = item;
    }

    public void setAsyncHttpRecDynamicTaskListener(AsyncHttpRecDynamicTaskListener listener) {
        this.listener = listener;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread for up to the connect timeout and the read timeout, 15
                // s each.
                final String response = post();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered, so one set after
                        // execute but before delivery still receives it; with none set, the answer
                        // is dropped.
                        if (listener != null) {
                            listener.onRequestDidFinishLoad(response);
                        }
                    }
                });
            }
        }).start();
    }

    private String post() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(REC_URL).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(item.toFormBody().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 gives null, just like a network failure or an exception,
            // so the listener cannot tell these cases apart.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }
}

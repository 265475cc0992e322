/*
 * Downloads a URL in a single request into a cache folder under the external downloads directory,
 * or under internal files storage when that directory is null. setTargetFile can redirect the
 * output. download() enqueues the call with a DownloadCallback, which hands the response back to
 * handleResponse. While the body is written, an IO-thread task sends made-up progress that climbs
 * by one about every 10 ms and holds at 99, then sends 100 once writing ends. Listeners get
 * onSuccess or onError on the UI thread.
 */
package app.download;

import android.os.Environment;

import com.miribex.piceditor.application.SquareMakerApplication;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;

import logging.AppErrorLogger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {

    private String url;
    /**
     * Package-visible so that DownloadCallback can pass it to onError.
     */
    File targetFile;

    public FileDownloader(String url) {
        this.url = url;

        if (Utils.getApp() == null){
            AppErrorLogger.log("AppError", "EffectResError","UtilsGetAppNull");
        }
        File externalDir = SquareMakerApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String basePath = externalDir != null ? externalDir.getAbsolutePath() : null;
        if (basePath == null){
            AppErrorLogger.log("AppError", "EffectResError","BasePathNull");
            basePath = SquareMakerApplication.getAppContext().getFilesDir().getAbsolutePath();
        }
        basePath = basePath.endsWith("/") ? (basePath + "cache") : (basePath + "/" + "cache");
        //本地存放位置
        this.targetFile = new File(basePath, url.substring(url.lastIndexOf("/") + 1));

        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
    }

    public static FileDownloader create(String url) {
        return new FileDownloader(url);
    }

    public void download(DownloadListener listener) {
        // Builds a new client on every download() call.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new DownloadCallback(this, listener));
    }

    public FileDownloader setTargetFile(File targetFile) {
        this.targetFile = targetFile;
        return this;
    }

    public interface DownloadListener {
        void downloadProgress(int percent);
        void onSuccess(File targetFile);
        void onError(File targetFile);
    }

    final void handleResponse(Response response, DownloadListener listener) {
        if (response.isSuccessful()) {
            BufferedSink sink = null;
            // A one-element array lets the progress task see when writing ends. It is set after a
            // successful write and also on any exception.
            final boolean[] writeComplete = { false };
            try {
                sink = Okio.buffer(Okio.sink(this.targetFile));
                if (response.body() != null) {
                    // Simulated progress until the body has been written
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                        @Override
                        public Object doInBackground() throws InterruptedException {
                            int i = 0;
                            // Reports 0, 1, … up to 99 and then repeats 99 until writing ends. A
                            // write that takes 300 ms shows about 30 before jumping to 100.
                            while (!writeComplete[0]){
                                Thread.sleep(10);
                                int finalI = i;
                                ThreadUtils.runOnUiThread(() -> listener.downloadProgress(finalI));
                                i++;
                                if (i > 99){
                                    i = 99;
                                }
                            }
                            ThreadUtils.runOnUiThread(() -> listener.downloadProgress(100));
                            return null;
                        }

                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
                    sink.writeAll(response.body().source()); // write
                    // Closing here flushes the sink before success is reported.
                    sink.close();
                    writeComplete[0] = true;

                    ThreadUtils.runOnUiThread(() -> listener.onSuccess(targetFile));
                    return;
                }
                // Reached only when the response body is null.
                ThreadUtils.runOnUiThread(() -> listener.onError(targetFile));
            } catch (Exception e) {
                writeComplete[0] = true;
                e.printStackTrace();
                ThreadUtils.runOnUiThread(() -> listener.onError(targetFile));
            } finally {
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A failed status only closes the response and reports onError, and the file is not
            // written.
            response.close();
            ThreadUtils.runOnUiThread(() -> listener.onError(targetFile));
        }
    }
}

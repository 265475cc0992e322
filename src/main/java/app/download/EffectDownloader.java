/*
 * Downloads a URL into a cache folder under the app's external downloads directory, and resumes a
 * partial file with a Range request when a total length is known. download() opens the file,
 * builds the request and hands the file to ResumableCallback, which writes the body and clears
 * both registry entries when it finishes. pause() saves the total length in DownloadRegistry and
 * cancels the running call, so a later download() for the same URL can resume. cleanup() pauses
 * and then deletes the file.
 */
package app.download;

import android.os.Environment;

import com.miribex.piceditor.application.SquareMakerApplication;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import logging.AppErrorLogger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EffectDownloader {

    /**
     * Bytes already on disk. download() sets this from the file length, and ResumableCallback
     * updates it while writing.
     */
    long downloadedBytes;
    String url;
    File targetFile;
    /**
     * Expected full size, taken from the registry on a resume or from the response's content
     * length. Zero or below means the size is unknown.
     */
    long totalBytes;
    private OkHttpClient client;

    public interface DownloadListener {
        void downloadProgress(int percent);
        void onSuccess(File targetFile);
        void onError(File targetFile);
    }

    /**
     * Throws when the external downloads directory is null or missing, with no fallback to
     * internal storage.
     */
    public EffectDownloader(String url) throws FileNotFoundException {
        this.url = url;

        if (Utils.getApp() == null){
            AppErrorLogger.log("AppError", "EffectResError","UtilsGetAppNull");
        }
        File externalDir = SquareMakerApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalDir == null || !externalDir.exists()){
            throw new FileNotFoundException("SquareMakerApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) is null");
        }
        String basePath = externalDir.getAbsolutePath();
        basePath = basePath.endsWith("/") ? (basePath + "cache") : (basePath + "/" + "cache");

        //本地存放位置
        this.targetFile = new File(basePath, url.substring(url.lastIndexOf("/") + 1));

        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        this.client = new OkHttpClient.Builder().build();
    }

    /**
     * Returns null instead of throwing when the directory is unavailable, so callers must check
     * the result.
     */
    public static EffectDownloader create(String url) {
        EffectDownloader instance = null;

        try {
            instance = new EffectDownloader(url);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * Removes only the running call from the registry and keeps any saved length, so the partial
     * file can still resume later.
     */
    final void notifyError(DownloadListener listener) {
        DownloadRegistry.activeDownloads.remove(url);
        ThreadUtils.runOnUiThread(() -> listener.onError(this.targetFile));
    }

    public void cleanup() {
        this.pause();
        DownloadRegistry.downloadedLengths.remove(url);
        this.targetFile.delete();
    }

    public void download(DownloadListener listener) {
        RandomAccessFile seekableFile = null;
        try {
            seekableFile = new RandomAccessFile(this.targetFile, "rw");
            downloadedBytes = this.targetFile.length();

            // A length saved by pause() turns this into a resume. For example, 40000 bytes on disk
            // with a saved total of 100000 sends the header bytes=40000-100000.
            if (DownloadRegistry.downloadedLengths.containsKey(url)) {
                this.totalBytes = (long) DownloadRegistry.downloadedLengths.get(url);
            }

            // Without a known total length the download starts over
            if (totalBytes <= 0) {
                downloadedBytes = 0;
                seekableFile.setLength(0);
            }

            Request request =
                    totalBytes <= 0
                            ? new Request.Builder().url(url).build()
                            : new Request.Builder().addHeader("RANGE", "bytes=" + downloadedBytes + "-" + totalBytes).url(url).build();

            Call newCall = client.newCall(request);
            // The call is registered before it is enqueued so that pause() can find and cancel it.
            DownloadRegistry.activeDownloads.put(url, newCall);
            newCall.enqueue(new ResumableCallback(this, listener, seekableFile));
        } catch (Exception e) {
            e.printStackTrace();
            if (seekableFile != null) {
                try {
                    seekableFile.close();
                } catch (IOException ignored) {
                }
            }
            notifyError(listener);
        }
    }

    public void pause() {
        // Saves the total even while it is still 0, and download() then treats 0 as unknown and
        // starts over.
        DownloadRegistry.downloadedLengths.put(url, totalBytes);

        Call existingCall = (Call) DownloadRegistry.activeDownloads.get(url);
        if (existingCall != null) {
            existingCall.cancel();
        }

        DownloadRegistry.activeDownloads.remove(url);
    }

}

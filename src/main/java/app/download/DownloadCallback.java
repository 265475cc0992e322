/*
 * Connects an OkHttp callback to a FileDownloader. A network failure reports onError with the
 * downloader's target file on the UI thread. Every response, successful or not, goes to the
 * downloader's handleResponse on the thread that OkHttp calls back on.
 */
package app.download;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final FileDownloader downloader;
    final FileDownloader.DownloadListener listener;
    DownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ThreadUtils.runOnUiThread(() -> listener.onError(downloader.targetFile));
    }

    @Override
    public void onResponse(Call call, Response response) {
        downloader.handleResponse(response, listener);
    }
}

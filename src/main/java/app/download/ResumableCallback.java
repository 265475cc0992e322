package app.download;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Appends a 206 body to the partial file, or writes a 200 body in its place, and reports progress
 * and completion on the UI thread.
 */
class ResumableCallback implements Callback {
    final EffectDownloader downloader;
    final EffectDownloader.DownloadListener listener;
    final RandomAccessFile file;

    ResumableCallback(EffectDownloader downloader, EffectDownloader.DownloadListener listener, RandomAccessFile file) {
        this.downloader = downloader;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // This also runs when pause() cancels the call, so a pause ends in onError.
        try {
            file.close();
        } catch (IOException ignored) {
        }
        downloader.notifyError(listener);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An error status (e.g. 404) carries an error page, not the file.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            file.close();
            downloader.notifyError(listener);
            return;
        }
        ResponseBody responseBody = response.body();
        // On a fresh download the total comes from Content-Length, which is -1 when unknown.
        if (downloader.totalBytes <= 0) {
            downloader.totalBytes = responseBody.contentLength();
        }

        // A 206 resumes at the current file length, which matches the range start sent by
        // download(). Any other success carries the whole file, so the file starts over.
        if (response.code() != 206) {
            file.setLength(0);
        }
        file.seek(downloader.targetFile.length()); // Go to the end of file

        try {
            InputStream stream = responseBody.byteStream();
            byte[] buffer = new byte[1024];
            int n = stream.read(buffer);
            while (n != -1) {
                file.write(buffer, 0, n);
                n = stream.read(buffer);

                // Report the progress
                downloader.downloadedBytes = downloader.targetFile.length();
                // Guards against division by zero. For example, 512 of 2048 bytes reports 25.
                if (downloader.totalBytes != 0){
                    ThreadUtils.runOnUiThread(() -> listener.downloadProgress((int) (downloader.downloadedBytes * 100 / downloader.totalBytes)));
                }
            }
        } catch (IOException e) {
            // A dropped connection, or pause() cancelling the call, ends up here; the partial
            // file stays for a resume.
            response.close();
            file.close();
            downloader.notifyError(listener);
            return;
        }
        file.close();
        response.close();

        // Clearing the saved length makes the next download() start fresh.
        DownloadRegistry.activeDownloads.remove(downloader.url);
        DownloadRegistry.downloadedLengths.remove(downloader.url);

        ThreadUtils.runOnUiThread(() -> listener.onSuccess(downloader.targetFile));
    }
}

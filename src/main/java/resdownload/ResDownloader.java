package resdownload;

/**
 * Progress of a resource download, as the effect store reports it.
 */
public final class ResDownloader {
    private ResDownloader() {
    }

    public interface DownloadListener {
        void onDownloadCancelled();

        void onDownloadFailed();

        void onDownloadProgress(int percent);

        void onDownloadSuccess(String path);
    }
}

/*
 * Opens a MediaExtractor on a file path or an asset and returns the MediaFormat of the first track
 * whose MIME type starts with video/. Any exception while opening or reading gives null, as does a
 * file without a video track.
 */
package videoinfo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Reads the format (size, frame rate, …) of the first video track of a file or an asset; null when
 * there is none or it cannot be read.
 */
public final class VideoFormatReader {
    private VideoFormatReader() {
    }

    public static MediaFormat readFromPath(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            return videoTrack(extractor);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs in finally, after the return value is taken, so the extractor is freed on
            // success and on failure.
            extractor.release();
        }
    }

    public static MediaFormat readFromAsset(Context context, String path) {
        MediaExtractor extractor = new MediaExtractor();
        // openFd gives a range inside a larger file, so the start offset and length limit the
        // extractor to this asset's bytes; try-with-resources closes the descriptor.
        try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
            extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            return videoTrack(extractor);
        } catch (Exception e) {
            return null;
        } finally {
            extractor.release();
        }
    }

    private static MediaFormat videoTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // Tracks of other types, such as audio, are skipped; only the first video track is
            // returned.
            if (mime != null && mime.startsWith("video/")) {
                return format;
            }
        }
        return null;
    }
}

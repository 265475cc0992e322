/*
 * Static maps keyed by URL that EffectDownloader and ResumableCallback share. The second map holds
 * the total length that pause() saves.
 */
package app.download;

import java.util.HashMap;

public abstract class DownloadRegistry {
    public static HashMap activeDownloads = new HashMap(); // <String, Call>
    public static HashMap downloadedLengths = new HashMap(); // <String, Long>
}

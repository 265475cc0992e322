package media.gl;

/**
 * Places a clip of videoDuration ms, starting at beginTimeMs and repeated loopCount times, on the
 * player's timeline: which repetition is current and the time inside it.
 */
public class SegmentIndexer {
    public long beginTimeMs;
    public long videoDuration;
    public int loopCount;
    public int currentSegment = 0;
    public long segmentLocalTimeMs = 0;

    public SegmentIndexer(long beginTimeMs, long videoDuration, int loopCount) {
        this.beginTimeMs = beginTimeMs;
        this.videoDuration = videoDuration;
        this.loopCount = loopCount;
    }

    /** Sets the repetition and local time for player time timeMs, clamped to the clip's span. */
    public void seek(long timeMs) {
        long elapsed = timeMs - beginTimeMs;
        if (elapsed <= 0 || videoDuration <= 0) {
            currentSegment = 0;
            segmentLocalTimeMs = 0;
        } else if (elapsed >= videoDuration * loopCount) {
            currentSegment = Math.max(loopCount - 1, 0);
            segmentLocalTimeMs = videoDuration;
        } else {
            currentSegment = (int) (elapsed / videoDuration);
            segmentLocalTimeMs = elapsed % videoDuration;
        }
    }
}

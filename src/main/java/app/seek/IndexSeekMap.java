package app.seek;

import extractor.SeekMap;
import extractor.SeekPoint;

import util.Util;

/**
 * A {@link SeekMap} implementation where seek points can be found by applying a linear function to
 * the target time.
 */
final class IndexSeekMap implements SeekMap {

    private final ChunkFormat source;
    private final int bitrate;
    private final long startOffset;
    private final long chunkCount;
    private final long durationUs;

    /**
     * @param source The format of the stream's chunks.
     * @param startOffset The start offset of the media stream in bytes.
     * @param endOffset The end offset of the media stream in bytes.
     */
    public IndexSeekMap(ChunkFormat source, int bitrate, long startOffset, long endOffset) {
        this.source = source;
        this.bitrate = bitrate;
        this.startOffset = startOffset;
        // Trailing bytes that don't fill a whole chunk are dropped; for example, 1000 bytes with
        // chunkSize 400 gives 2 chunks. chunkSize must be non-zero.
        this.chunkCount = (endOffset - startOffset) / source.chunkSize;
        this.durationUs = toTimeUs(chunkCount);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    /**
     * The index formula inverts toTimeUs, where time = index * bitrate * 1e6 / sampleRate. With
     * sampleRate 8000 and bitrate 160, index 50 maps to 1,000,000 us, and back again.
     */
    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Compute the chunk index directly from the target time.
        long index = Util.constrainValue((timeUs * source.sampleRate) / (1000000L * bitrate), 0, chunkCount - 1);
        long seekPosition = startOffset + source.chunkSize * index;
        long seekTimeUs = toTimeUs(index);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // A second point is added only when the target lies past this chunk's start and a later
        // chunk exists.
        if (seekTimeUs < timeUs && index != chunkCount - 1) {
            long nextIndex = index + 1;
            long nextSeekPosition = startOffset + source.chunkSize * nextIndex;
            long nextSeekTimeUs = toTimeUs(nextIndex);
            SeekPoint nextSeekPoint = new SeekPoint(nextSeekTimeUs, nextSeekPosition);
            return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
        } else {
            return new SeekMap.SeekPoints(seekPoint);
        }
    }

    private long toTimeUs(long chunkIndex) {
        return Util.scaleLargeTimestamp(chunkIndex * bitrate, 1000000L, source.sampleRate);
    }

}

/*
 * Runs a decode-and-play cycle. prepare opens the file and picks the first audio track, then
 * builds the decoder, the AudioTrack and a SegmentIndexer from the cycle settings before starting
 * feedThread. release stops that thread and frees the media objects. The render thread and
 * feedThread share seekTarget, which GlobalGraph.update sets and the thread consumes once, and
 * they also share the stopped flag.
 */
package app.scene;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.render.PlayManager;
import app.render.SGRenderer;

import com.picsjoin.sggl.core.SGException;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import media.gl.SegmentIndexer;

/**
 * Plays the first audio track of the file at path by decoding it with MediaCodec into a streaming
 * AudioTrack on feedThread. Output is paced against the renderer's play manager and restarted for
 * each of numberCycles cycles.
 */
public class SoundLayer {
    // sound settings
    public long beginTime = 0;
    public int numberCycles = 1;
    public String path;

    // runtime data
    public SGRenderer graph = null;
    public MediaExtractor extractor;
    public MediaCodec decoder;
    public AudioTrack audioTrack;
    public int sampleRate = 0;
    public long durationMs = 0;
    public boolean inputEos = false;
    public boolean outputEos = false;
    /**
     * -1 means no seek is pending.
     */
    public volatile long seekTarget = -1;
    /**
     * Lets the feed thread clear seekTarget with compareAndSet; the updater requires the field to
     * be a volatile long.
     */
    private static final AtomicLongFieldUpdater<SoundLayer> SEEK_TARGET =
            AtomicLongFieldUpdater.newUpdater(SoundLayer.class, "seekTarget");
    public SegmentIndexer timer = null;
    public boolean stopped = false;

    public void release() {
        // Keeps setting stopped until the feed thread notices it and returns, so the codec and
        // track below are not freed while the thread still uses them.
        while (feedThread != null && feedThread.isAlive()) {
            stopped = true;
        }
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    public void prepare(SGRenderer graph) throws SGException {
        this.graph = graph;

        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(this.graph.getScene().basePath + path);
            final int numTracks = extractor.getTrackCount();
            int i;
            // Only the first track whose MIME type starts with audio/ is used, because the loop
            // breaks after setting it up.
            for (i = 0; i < numTracks; ++i) {
                final MediaFormat format = extractor.getTrackFormat(i);
                final String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    final int outMask = channelMask(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                    // For example, 3,500,000 us becomes 3500 ms, which is passed to the timer as
                    // the length of one cycle.
                    durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000; // us to ms
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    decoder.start();
                    final int bufferSize = AudioTrack.getMinBufferSize(sampleRate, outMask, AudioFormat.ENCODING_PCM_16BIT);
                    this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                            outMask,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                    // Playback starts with no data, and drainOutput later writes decoded PCM into
                    // the track in streaming mode.
                    this.audioTrack.play();
                    break;
                }
            }
        } catch (Exception e) {
            throw new SGException("SGAudioPlayer:initDecoder() exception!" + e.toString());
        }

        this.timer = new SegmentIndexer(beginTime, durationMs, numberCycles);
        this.inputEos = false;
        this.outputEos = false;
        this.seekTarget = -1;

        // A Thread can be started only once, so a second prepare on the same instance throws
        // IllegalThreadStateException.
        feedThread.start();
    }

    private static int channelMask(int channelCount) {
        switch (channelCount) {
            // Channel counts other than 1, 4 and 6, such as 2 or 8, fall back to stereo.
            case 1: return AudioFormat.CHANNEL_OUT_MONO;
            case 4: return AudioFormat.CHANNEL_OUT_QUAD;
            case 6: return AudioFormat.CHANNEL_OUT_5POINT1;
            default: return AudioFormat.CHANNEL_OUT_STEREO;
        }
    }

    public static void feedInput(SoundLayer sound) {
        // Waits up to 1000 us for a free input buffer and otherwise returns, leaving the loop to
        // retry.
        int inputBufIndex = sound.decoder.dequeueInputBuffer(1000);
        if (inputBufIndex >= 0) {
            ByteBuffer dstBuf = sound.decoder.getInputBuffer(inputBufIndex);
            dstBuf.clear();
            int sampleSize = sound.extractor.readSampleData(dstBuf, 0);
            if (sampleSize >= 0) {
                sound.extractor.getSampleTime();
                sound.decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, sound.extractor.getSampleTime(), sound.extractor.getSampleFlags());
                // keep reading
                sound.extractor.advance();
            } else {
                // EOS
                sound.decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                // This is set once the extractor runs out of samples, and feedInput is then
                // skipped until seekTo clears it.
                sound.inputEos = true;
            }
        }
    }

    public static void seekTo(SoundLayer sound, long ms) {
        // flush drops pending buffers so the decoder accepts samples from the new position, and
        // clearing both flags lets feeding and draining resume.
        sound.decoder.flush();
        sound.inputEos = false;
        sound.outputEos = false;
        // Milliseconds become microseconds here, and seeking to the closest sync sample can land a
        // little off the requested time.
        sound.extractor.seekTo(ms * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    public static void drainOutput(SoundLayer sound) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufIndex = sound.decoder.dequeueOutputBuffer(info, 1000);
        if (outputBufIndex >= 0) {
            if (info.size > 0) {
                // Records how far into the current cycle playback has got, and the feed loop
                // compares this with the play clock. For example, 1,250,000 us gives 1250 ms.
                sound.timer.segmentLocalTimeMs = info.presentationTimeUs / 1000;
                ByteBuffer buf = sound.decoder.getOutputBuffer(outputBufIndex);
                final byte[] chunk = new byte[info.size];
                buf.get(chunk);
                buf.clear();
                sound.audioTrack.write(chunk, 0, info.size);
            }

            // The buffer goes back to the decoder even when it is empty; the false argument means
            // it is not rendered to a surface.
            sound.decoder.releaseOutputBuffer(outputBufIndex, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                sound.outputEos = true;
            }
        }
    }

    public Thread feedThread = new Thread() {
        @Override
        public void run() {
            try {
                // Without a play manager the thread ends at once and no audio is written.
                if (graph.playManager != null) {
                    while (!stopped && !Thread.interrupted()) {
                        // decode only while the play manager reports PLAYING
                        if (graph.playManager.getState() != PlayManager.PLAYING) {
                            Thread.sleep(10);
                        } else {
                            if (!inputEos) {
                                feedInput(SoundLayer.this);
                            }

                            if (!outputEos) {
                                long positionMs = graph.playManager.getTimeMillis();
                                // Output is drained only after the play clock passes the absolute
                                // time of the last written chunk. For example, beginTimeMs 500,
                                // videoDuration 4000, segment 1 and local 1200 give 5700, so at
                                // 5800 ms the next chunk is drained and at 5600 ms the thread
                                // sleeps.
                                if (positionMs > timer.currentSegment * timer.videoDuration + timer.beginTimeMs + timer.segmentLocalTimeMs) {
                                    drainOutput(SoundLayer.this);
                                } else {
                                    Thread.sleep(10); // wait for next frame
                                }
                            } else {
                                // After the last cycle ends the thread idles; otherwise the next
                                // cycle starts by seeking back to 0.
                                if (timer.currentSegment == timer.loopCount - 1) {
                                    Thread.sleep(10);
                                } else {
                                    ++timer.currentSegment;
                                    timer.segmentLocalTimeMs = 0;
                                    seekTo(SoundLayer.this, timer.segmentLocalTimeMs);
                                }
                            }
                        }

                        // Reading the value and then swapping in -1 consumes each target once. If
                        // update posts a newer value in between, the swap fails and that value is
                        // handled on the next pass.
                        final long target = seekTarget;
                        if (target != -1 && SEEK_TARGET.compareAndSet(SoundLayer.this, target, -1)) {
                            timer.seek(target);
                            seekTo(SoundLayer.this, timer.segmentLocalTimeMs);
                        }
                    }
                }
            } catch (InterruptedException e) {
            } catch (Exception e) {
                // Any other exception also ends the feed loop.
                e.toString();
            }
        }
    };

}

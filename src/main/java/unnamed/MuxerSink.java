/*
 * Writes the encoded samples of one track to a MediaMuxer and buffers any that arrive before the
 * format is known. writeSampleData packs those early samples into one growing direct buffer and
 * records their size, time and flags. start adds the track, starts the muxer and replays the
 * buffered samples in order. After that, samples go straight to the muxer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A muxer sink with one video track. Samples written before the muxer is started are kept in
 * pendingData and pendingSamples until the track's format is known.
 */
public class MuxerSink extends MediaMuxerSink {
    public boolean started;
    /**
     * Stays -1 until start adds the track.
     */
    public int trackIndex = -1;
    public final List<PendingSample> pendingSamples = new ArrayList<>();
    public ByteBuffer pendingData;

    public MuxerSink(String outputPath) throws IOException {
        super(outputPath);
    }

    /** Adds the track and starts the muxer on the first call, then writes the samples kept so far. */
    public final void start(MediaFormat format) {
        // Later calls do nothing, so a second format never adds a second track.
        if (started) {
            return;
        }
        // MediaMuxer needs its tracks added before start.
        trackIndex = muxer.addTrack(format);
        muxer.start();
        started = true;
        if (pendingData != null) {
            // flip sets the limit to the bytes written and the position to 0, so the samples can
            // be read back.
            pendingData.flip();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int offset = 0;
            for (PendingSample sample : pendingSamples) {
                // The samples were packed back to back, so the offsets run on: sizes 100 and 200
                // give offsets 0 and 100.
                info.set(offset, sample.size, sample.presentationTimeUs, sample.flags);
                writeSampleData(pendingData, info);
                offset += sample.size;
            }
            pendingSamples.clear();
            pendingData = null;
        }
    }

    public final void writeSampleData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(trackIndex, buffer, info);
            return;
        }
        // Uses a duplicate, so the caller's buffer keeps its position and limit.
        ByteBuffer sample = buffer.duplicate();
        sample.position(info.offset);
        sample.limit(info.offset + info.size);
        if (pendingData == null) {
            pendingData = ByteBuffer.allocateDirect(Math.max(info.size, 64 * 1024));
        } else if (pendingData.remaining() < info.size) {
            // Takes the larger of double the capacity and the exact need. For example, capacity
            // 65536, position 60000 and a 10000-byte sample give 131072.
            ByteBuffer grown = ByteBuffer.allocateDirect(Math.max(pendingData.capacity() * 2, pendingData.position() + info.size));
            // Flips before copying, so put reads from 0 up to what was written.
            pendingData.flip();
            grown.put(pendingData);
            pendingData = grown;
        }
        pendingData.put(sample);
        pendingSamples.add(new PendingSample(info.size, info.presentationTimeUs, info.flags));
    }

    /** A sample kept in pendingData: its size, time and codec flags. */
    public static final class PendingSample {
        public final int size;
        public final long presentationTimeUs;
        public final int flags;

        public PendingSample(int size, long presentationTimeUs, int flags) {
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
            this.flags = flags;
        }
    }
}

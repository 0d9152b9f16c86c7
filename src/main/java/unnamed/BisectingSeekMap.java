/*
 * Adapts seekers written against the SeekInput and SearchResult types to ExoPlayer's
 * BinarySearchSeeker. The constructor wraps the seeker in SeekerAdapter, which runs one probe per
 * library call and translates the result type into the library's TimestampSearchResult. Once a
 * seek finishes, the seeker's release is called.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * ExoPlayer's BinarySearchSeeker for seekers that read a SeekInput and answer a SearchResult: the
 * bisection itself is the library's.
 */
public abstract class BisectingSeekMap extends BinarySearchSeeker {

    protected BisectingSeekMap(TimestampConverter converter, TimestampSeeker seeker, long durationUs,
            long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition,
            long approxBytesPerFrame, int minimumSearchRange) {
        // The converter and bounds go to the library unchanged; only the seeker is wrapped.
        super(converter, new SeekerAdapter(seeker), durationUs, floorTimePosition, ceilingTimePosition,
                floorBytePosition, ceilingBytePosition, approxBytesPerFrame, minimumSearchRange);
    }

    /** Seek targets are the stream's own times. */
    public static final class TimestampConverter implements SeekTimestampConverter {
        @Override
        public long timeUsToTargetTime(long timeUs) {
            // Returns the time unchanged.
            return timeUs;
        }
    }

    /** Reads timestamps from the input at its position and says where the target lies. */
    public interface TimestampSeeker {
        SearchResult seek(SeekInput input, long targetTimestampUs, PositionHolder outputPosition);

        /** Called when a seek ends, to drop buffers. */
        void release();
    }

    /** Handed to each seek; the seekers here leave nothing in it. */
    public static final class PositionHolder {
    }

    /**
     * type 0: the target is at bytePosition; -1: the timestamp read is past the target (a new
     * ceiling); -2: before it (a new floor); -3: no timestamp in range.
     */
    public static final class SearchResult {
        /**
         * Carries unset time and position; the adapter maps it, like any unknown type, to no
         * timestamp in range.
         */
        public static final SearchResult NOT_FOUND = new SearchResult(-3, C.TIME_UNSET, C.POSITION_UNSET);
        public final int type;
        public final long timestampUs;
        public final long bytePosition;

        public SearchResult(int type, long timestampUs, long bytePosition) {
            this.type = type;
            this.timestampUs = timestampUs;
            this.bytePosition = bytePosition;
        }

        public static SearchResult atPosition(long bytePosition) {
            return new SearchResult(0, C.TIME_UNSET, bytePosition);
        }
    }

    private static final class SeekerAdapter implements BinarySearchSeeker.TimestampSeeker {
        private final TimestampSeeker seeker;

        SeekerAdapter(TimestampSeeker seeker) {
            this.seeker = seeker;
        }

        @Override
        public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException {
            SearchResult result;
            try {
                // Each probe gets a fresh SeekInput over the library's input and a fresh
                // PositionHolder, so nothing carries over between probes.
                result = seeker.seek(new SeekInput(input), targetTimestamp, new PositionHolder());
            } catch (UncheckedIOException e) {
                // Seekers report read failures unchecked. The checked cause is rethrown so that
                // the library sees the IOException it declares.
                throw e.getCause();
            }
            switch (result.type) {
                case 0:
                    return TimestampSearchResult.targetFoundResult(result.bytePosition);
                case -1:
                    return TimestampSearchResult.overestimatedResult(result.timestampUs, result.bytePosition);
                case -2:
                    return TimestampSearchResult.underestimatedResult(result.timestampUs, result.bytePosition);
                default:
                    return TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
            }
        }

        @Override
        public void onSeekFinished() {
            seeker.release();
        }
    }
}

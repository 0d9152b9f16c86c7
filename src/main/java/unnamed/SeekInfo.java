package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;

/** Where to start reading for a seek to a time: ExoPlayer's seek map. */
public interface SeekInfo extends SeekMap {
    /** A stream that can only be read from the start. */
    final class Unseekable extends SeekMap.Unseekable implements SeekInfo {
        public Unseekable(long durationUs, long startPosition) {
            super(durationUs, startPosition);
        }
    }
}

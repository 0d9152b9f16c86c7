/*
 * Passes each 90 kHz timestamp unchanged to the wrapped adjuster and returns its result. Any state
 * the mapping keeps lives in that adjuster, so mappers given the same one share it.
 */
package unnamed;

import com.google.android.exoplayer2.util.TimestampAdjuster;

/** Maps a stream's 90 kHz timestamps to playback microseconds: ExoPlayer's TimestampAdjuster. */
public final class TimestampMapper {
    public final TimestampAdjuster adjuster;

    public TimestampMapper(TimestampAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    public long adjust(long timestamp90kHz) {
        return adjuster.adjustTsTimestamp(timestamp90kHz);
    }
}

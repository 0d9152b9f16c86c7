/*
 * Supplies a SeekMap, converts microsecond times to positions, and reads seek targets from
 * extractor input.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

public interface SeekTracker {
    SeekMap getSeekMap();

    long getPositionForTime(long timeUs);

    long readSeekTarget(ExtractorInput input) throws IOException;
}

/*
 * An extractor gets a track output for each id and type, ends track declaration with endTracks,
 * and hands over its SeekMap.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;

/** Receives an extractor's tracks and its seek information. */
public interface TrackOutputHost {
    TrackOutput track(int id, int type);

    void endTracks();

    void setSeekInfo(SeekMap seekInfo);
}

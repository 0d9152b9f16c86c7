package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class MappedTrackInfo {
    public MappedTrackInfo(int[] bounds, TrackGroupArray[] sets,
            int[] offsets, int[][][] tiles, TrackGroupArray misc) {
    }
}

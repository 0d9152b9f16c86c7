package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class TileSetLayout {
    public TileSetLayout(int[] bounds, TrackGroupArray[] sets,
            int[] offsets, int[][][] tiles, TrackGroupArray misc) {
    }
}

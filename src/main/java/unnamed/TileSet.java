package unnamed;

import com.google.android.exoplayer2.source.TrackGroup;

/** The track groups a media source exposes (ExoPlayer's TrackGroup each). */
public final class TileSet {
    public static final TileSet EMPTY = new TileSet();

    public final TrackGroup[] groups;

    public TileSet(TrackGroup... groups) {
        this.groups = groups;
    }
}

package unnamed;

import com.google.android.exoplayer2.trackselection.TrackSelection;

/** The tracks of one group a renderer plays: ExoPlayer's track selection. */
public interface SelectedTrack extends TrackSelection {
}

package unnamed;

import androidx.annotation.Nullable;

/** The selection of each renderer, by renderer index (null for a renderer with none). */
public final class TrackSelectionSet {
    public final @Nullable SelectedTrack[] selections;

    public TrackSelectionSet(@Nullable SelectedTrack... selections) {
        this.selections = selections;
    }
}

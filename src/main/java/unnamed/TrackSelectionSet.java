package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

/** The selection of each renderer, by renderer index (null for a renderer with none). */
public final class TrackSelectionSet {
    public final @Nullable TrackSelection[] selections;

    public TrackSelectionSet(@Nullable TrackSelection... selections) {
        this.selections = selections;
    }
}

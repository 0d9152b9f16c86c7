package unnamed;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Told by a track selector that its selections are no longer valid: ExoPlayer's invalidation listener. */
public interface StreamSession extends TrackSelector.InvalidationListener {
}

/*
 * Callbacks for player events: timeline and manifest changes, track groups and selections,
 * loading, play-when-ready with playback state, processed seeks, errors and playback parameters.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface PlayerEventListener {

  void onTimelineChanged(Timeline2 timeline, Object manifest);

  void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

  void onLoadingChanged(boolean isLoading);

  void onPlayerStateChanged(boolean playWhenReady, int playbackState);

  void onSeekProcessed();

  void onPlayerError(SourceException error);

  void onPlaybackParametersChanged(ScaleFactor playbackParameters);
}

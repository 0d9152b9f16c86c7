package unnamed;

/**
 * Every method is abstract, so an implementer must provide all seven.
 */
public interface PlayerEventListener {

  void onTimelineChanged(Timeline2 timeline, Object manifest);

  void onTracksChanged(TileSet trackGroups, TrackSelectionSet trackSelections);

  void onLoadingChanged(boolean isLoading);

  void onPlayerStateChanged(boolean playWhenReady, int playbackState);

  void onSeekProcessed();

  void onPlayerError(SourceException error);

  void onPlaybackParametersChanged(ScaleFactor playbackParameters);
}

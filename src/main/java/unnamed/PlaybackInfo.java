/*
 * Holds one snapshot of playback state: timeline, manifest, playing and loading period ids, track
 * data, state flags and positions in microseconds. Most fields are final, and each copyWith method
 * returns a new instance that changes a few fields and carries the rest over. The three position
 * fields are volatile and not final, so they can be written in place and read from other threads
 * without a copy. createDummy gives the starting snapshot, and getPeriodIdOfCurrentWindow derives
 * a period id from the held timeline.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

/** Information about an ongoing playback. */
public final class PlaybackInfo {

  /**
   * Built around a fresh Object as its period uid, so it can equal only ids that share that same
   * object; it fills both period slots when there is no real period.
   */
  public static final MediaPeriodId DUMMY_MEDIA_PERIOD_ID = new MediaPeriodId(new Object());

  public final Timeline timeline;
  @Nullable public final Object manifest;
  public final MediaPeriodId mediaPeriodId;
  public final long requestedContentPositionUs;
  /**
   * Each copy method stores C.TIME_UNSET here unless the new period id reports isAd().
   */
  public final long discontinuityPositionUs;
  public final int playbackState;
  public final boolean isLoading;
  public final TrackGroupArray trackGroups;
  public final TrackSelectorResult trackSelectorResult;
  public final MediaPeriodId loadingMediaPeriodId;
  /**
   * These three positions are the only fields that can change after construction; copies read
   * their current values at the moment of the call.
   */
  public volatile long bufferedPositionUs;
  public volatile long totalBufferedDurationUs;
  public volatile long positionUs;

  public PlaybackInfo(
      Timeline timeline,
      @Nullable Object manifest,
      MediaPeriodId mediaPeriodId,
      long requestedContentPositionUs,
      long discontinuityPositionUs,
      int playbackState,
      boolean isLoading,
      TrackGroupArray trackGroups,
      TrackSelectorResult trackSelectorResult,
      MediaPeriodId loadingMediaPeriodId,
      long bufferedPositionUs,
      long totalBufferedDurationUs,
      long positionUs) {
    this.timeline = timeline;
    this.manifest = manifest;
    this.mediaPeriodId = mediaPeriodId;
    this.requestedContentPositionUs = requestedContentPositionUs;
    this.discontinuityPositionUs = discontinuityPositionUs;
    this.playbackState = playbackState;
    this.isLoading = isLoading;
    this.trackGroups = trackGroups;
    this.trackSelectorResult = trackSelectorResult;
    this.loadingMediaPeriodId = loadingMediaPeriodId;
    this.bufferedPositionUs = bufferedPositionUs;
    this.totalBufferedDurationUs = totalBufferedDurationUs;
    this.positionUs = positionUs;
  }

  public static PlaybackInfo createDummy(
      long startPositionUs, TrackSelectorResult emptyTrackSelectorResult) {
    // C.TIME_UNSET is Long.MIN_VALUE + 1. The buffered position and the current position
    // both start at startPositionUs.
    return new PlaybackInfo(
        Timeline.EMPTY,
        /* manifest= */ null,
        DUMMY_MEDIA_PERIOD_ID,
        startPositionUs,
        /* discontinuityPositionUs= */ C.TIME_UNSET,
        /* playbackState= */ 1,
        /* isLoading= */ false,
        TrackGroupArray.EMPTY,
        emptyTrackSelectorResult,
        DUMMY_MEDIA_PERIOD_ID,
        startPositionUs,
        /* totalBufferedDurationUs= */ 0,
        startPositionUs);
  }

  /** Returns a copy with the specified position information. */
  @CheckResult
  public PlaybackInfo copyWithNewPosition(
      MediaPeriodId mediaPeriodId,
      long positionUs,
      long discontinuityPositionUs,
      long totalBufferedDurationUs) {
    // The new positionUs fills both requestedContentPositionUs and positionUs, while the loading
    // period and buffered position are kept; for example, a non-ad id passed with
    // discontinuityPositionUs 5000 stores C.TIME_UNSET instead.
    return new PlaybackInfo(
        timeline,
        manifest,
        mediaPeriodId,
        positionUs,
        mediaPeriodId.isAd() ? discontinuityPositionUs : C.TIME_UNSET,
        playbackState,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  /** Returns a copy with the specified track information. */
  @CheckResult
  public PlaybackInfo copyWithTrackInfo(
      TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult) {
    // Only the two track fields change; the positions are taken from the current volatile values.
    return new PlaybackInfo(
        timeline,
        manifest,
        mediaPeriodId,
        requestedContentPositionUs,
        discontinuityPositionUs,
        playbackState,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  public MediaPeriodId getPeriodIdOfCurrentWindow(boolean shuffleModeEnabled,
          Timeline.Window window) {
    Timeline.Window w = window;
    // An empty timeline yields the shared dummy id. Otherwise a new id is built for the first
    // period of the first window in play order (shuffled when shuffle mode is enabled).
    if (timeline.isEmpty()) {
      return DUMMY_MEDIA_PERIOD_ID;
    } else {
      // getWindow fills the caller's window object, and firstWindowIndex holds that window's first
      // period index, whose uid alone builds the returned id.
      int firstWindowIndex = timeline.getWindow(timeline.getFirstWindowIndex(shuffleModeEnabled), w).firstPeriodIndex;
      return new MediaPeriodId(timeline.getUidOfPeriod(firstWindowIndex));
    }
  }

  /** Returns a copy with the specified loading {@link MediaPeriodId}. */
  @CheckResult
  public PlaybackInfo copyWithLoadingMediaPeriodId(MediaPeriodId loadingMediaPeriodId,
                                                   long positionUs, long discontinuityPositionUs) {
    // The loading id becomes both mediaPeriodId and loadingMediaPeriodId, positionUs fills the
    // requested, buffered and current positions, and the total buffered duration restarts at 0.
    return new PlaybackInfo(
        timeline,
        manifest,
        loadingMediaPeriodId,
        positionUs,
        loadingMediaPeriodId.isAd() ? discontinuityPositionUs : C.TIME_UNSET,
        playbackState,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        positionUs,
        /* totalBufferedDurationUs= */ 0,
        positionUs);
  }
}

/*
 * Declares a media player contract in ExoPlayer types. It covers playback control
 * (play-when-ready, seeking, repeat and shuffle modes), position and buffering queries, ad
 * position queries, and access to the current timeline, track groups and track selections. State
 * changes reach callers through the nested Listener, registered with addListener and dropped with
 * removeListener. Marker and Token are empty interfaces returned by nullable getters.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import android.os.Looper;

import androidx.annotation.Nullable;

public interface Player {
    ScaleParameters getScaleParameters();

    boolean isPlayingAd();

    long getContentPosition();

    /**
     * Takes a window index into the current timeline plus a position in milliseconds within that
     * window.
     */
    void seekTo(int windowIndex, long positionMs);

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    /**
     * May return null, so callers must check before using the result.
     */
    @Nullable
    ErrorWrapperException getPlaybackError();

    long getCurrentPosition();

    long getDuration();

    int getPlaybackState();

    int getRepeatMode();

    void addListener(Listener listener);

    int getCurrentAdGroupIndex();

    void removeListener(Listener listener);

    int getCurrentAdIndexInAdGroup();

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    @Nullable
    Token getToken();

    long getTotalBufferedDuration();

    int getCurrentPeriodIndex();

    int getCurrentWindowIndex();

    TrackGroupArray getCurrentTrackGroups();

    Timeline getCurrentTimeline();

    Looper getApplicationLooper();

    boolean getShuffleModeEnabled();

    void setRepeatMode(int repeatMode);

    long getBufferedPosition();

    TrackSelectionArray getCurrentTrackSelections();

    int getRendererType(int index);

    @Nullable
    Marker getMarker();

    /**
     * Each callback covers one kind of change. onPlayerStateChanged carries the play-when-ready
     * flag and the playback state together.
     */
    interface Listener {
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onScaleParametersChanged(ScaleParameters parameters);

        void onSeekProcessed();

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPositionDiscontinuity(int reason);

        void onPlayerError(ErrorWrapperException error);

        void onLoadingChanged(boolean isLoading);

        void onRepeatModeChanged(int repeatMode);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason);
    }

    interface Marker { }

    interface Token { }
}

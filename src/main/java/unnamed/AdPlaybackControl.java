/*
 * Contract for a playback control that takes duration, position and buffered position in
 * microseconds and ad group times in milliseconds, and tells registered listeners when an ad is
 * prepared, starts or ends.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface AdPlaybackControl {
  void setDuration(long durationUs);

  void setPosition(long positionUs);

  void setBufferedPosition(long bufferedPositionUs);

  void setAdGroupTimesMs(
      @Nullable long[] adGroupTimesMs,
      @Nullable boolean[] playedAdGroups,
      int adGroupCount);

  void setEnabled(boolean enabled);

  void addListener(AdEventListener listener);

  interface AdEventListener {
    void onAdPrepared(AdPlaybackControl control, long adGroupTimeMs, boolean error);
    void onAdStarted(AdPlaybackControl control, long adGroupTimeMs);
    void onAdEnded(AdPlaybackControl control, long adGroupTimeMs);
  }
}

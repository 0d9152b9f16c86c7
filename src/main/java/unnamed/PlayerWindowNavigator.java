/*
 * Finds the neighbouring window index in the current Timeline, returning -1 when the timeline is
 * empty. Next is delegated to Timeline.getNextWindowIndex with the mapped repeat mode and shuffle
 * flag. Previous is computed locally from the repeat mode.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;

public abstract class PlayerWindowNavigator implements Player{
  public final Timeline.Window window;

  public PlayerWindowNavigator() {
    this.window = new Timeline.Window();
  }

  public final int getNextWindowIndex() {
    Timeline timeline = getCurrentTimeline();
    if (timeline.isEmpty()) {
      return -1;
    } else {
      int currentWindowIndex = getCurrentWindowIndex();
      int repeatMode = getRepeatMode();
      // Repeat-one navigates like repeat-off.
      repeatMode = repeatMode == 1 ? 0 : repeatMode;
      return timeline.getNextWindowIndex(currentWindowIndex, repeatMode, getShuffleModeEnabled());
    }
  }

  public final int getPreviousWindowIndex() {
    Timeline timeline = getCurrentTimeline();
    if (timeline.isEmpty()) {
      return -1;
    } else {
      int currentWindowIndex = getCurrentWindowIndex();
      int repeatMode = getRepeatMode();
      // Repeat-one navigates like repeat-off.
      repeatMode = repeatMode == 1 ? 0 : repeatMode;
      getShuffleModeEnabled();
      // Example with windows 0 to 2 and current window 0: mode 0 returns -1, and mode 2 wraps to
      // getLastWindowIndex(false), which is 2. Any other index simply decrements. Unknown modes
      // throw IllegalStateException.
      switch (repeatMode) {
        case 0:
          if (currentWindowIndex == timeline.getFirstWindowIndex(false)) {
            currentWindowIndex = -1;
          } else {
            currentWindowIndex--;
          }
          return currentWindowIndex;
        case 1:
          return currentWindowIndex;
        case 2:
          if (currentWindowIndex == timeline.getFirstWindowIndex(false)) {
            currentWindowIndex = timeline.getLastWindowIndex(false);
          } else {
            currentWindowIndex--;
          }
          return currentWindowIndex;
        default:
          throw new IllegalStateException();
      }
    }
  }
}

package unnamed;

import android.view.MotionEvent;

/**
 * Holds a reusable "up" and "down" MotionEvent.
 */
public final class TouchEventPair {
  /**
   * Both events are obtained once, with zero times and coordinates, to be reused.
   */
  public MotionEvent upEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
  public MotionEvent downEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
}

package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * update always returns the value held at construction, whatever the progress, and records the
 * latest start and end values in stateHolder, which is created per instance.
 */
public class KeyframeValueHolder<T> {
   public final FrameValues<T> stateHolder;
   @Nullable public T value;

  public KeyframeValueHolder(@Nullable T value) {
    this.stateHolder = new FrameValues<>();
    this.value = null;
    this.value = value;
  }

  @Nullable
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T update(float linearKeyframeProgress, float progress, T startValue,
      T endValue, float startFrame, float endFrame, float frameInterval) {
    // Only startValue and endValue are stored; the progress and frame arguments are not used.
    FrameValues<T> v = this.stateHolder;
    v.startValue = startValue;
    v.endValue = endValue;
    return this.value;
  }

}

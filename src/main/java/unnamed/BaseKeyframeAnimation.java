/*
 * Turns a list of keyframes into a value that follows a progress position. The constructor picks a
 * timeline by keyframe count: none, one or many. setProgress clamps progress to the timeline's
 * span, stores it, and calls notifyListeners when the timeline's advanceTo reports a change.
 * getValue runs progress through the current keyframe's interpolator, then returns cachedValue if
 * no valueCallback is set and the timeline sees the same progress as its last check; otherwise it
 * asks the subclass's abstract getValue. With no keyframes, setProgress does nothing and getValue
 * throws IllegalStateException from the empty timeline.
 */
package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

/**
 * K is the keyframe data type and A is the value type produced by getValue.
 */
public abstract class BaseKeyframeAnimation<K, A> {
  public interface AnimationListener {
    void onValueChanged();
  }

  public final List<AnimationListener> listeners = new ArrayList<>(1);
  /**
   * When true, getLinearProgress returns 0, so the interpolator is fed 0 instead of the position
   * within the keyframe.
   */
  public boolean isDiscrete = false;
  /**
   * The last clamped progress accepted by setProgress; starts at 0.
   */
  public float progress = 0f;

  @Nullable public A cachedValue = null;
  /**
   * -1 marks the start and end bounds as not yet read from the timeline; each is fetched once and
   * then reused.
   */
  public float cachedStartProgress = -1f;
  public float cachedEndProgress = -1f;

  public final KeyframeTimeline<K> timeline;
  /**
   * When set, getValue skips the cache and recomputes on every call.
   */
  @Nullable public KeyframeValueHolder<A> valueCallback;

  /**
   * Zero keyframes give the empty timeline, exactly one gives the single timeline, and two or more
   * give the multi timeline.
   */
  public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    timeline = keyframes.isEmpty() ? new EmptyKeyframeTimeline<K>() : keyframes.size() == 1
        ? new SingleKeyframeTimeline<>(keyframes) : new MultiKeyframeTimeline<>(keyframes);
  }

  public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // With no keyframes, progress stays where it was and listeners are not notified.
    if (timeline.isEmpty()) {
      return;
    }

    if (cachedStartProgress == -1f) {
      cachedStartProgress = timeline.getStartProgress();
    }
    // Clamping example: keyframes spanning 0.2 to 0.8 turn 0.1 into 0.2 and 0.9 into 0.8.
    if (progress < cachedStartProgress) {
      if (cachedStartProgress == -1) {
        cachedStartProgress = timeline.getStartProgress();
      }
      progress = cachedStartProgress;
    } else if (progress > getEndProgress()) {
      progress = getEndProgress();
    }
    // If progress is equal after clamping, nothing moved, so the timeline is not advanced and
    // listeners stay quiet.
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;
    // advanceTo returns true when the current keyframe changed or is non-static, so a static
    // keyframe inside its range triggers no notification.
    if (timeline.advanceTo(progress)) {
      notifyListeners();
    }
  }

  public void setValueCallback(@Nullable KeyframeValueHolder<A> valueCallback) {
    this.valueCallback = valueCallback;
  }

  public Keyframe<K> getCurrentKeyframe() {
    L.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
    Keyframe<K> keyframe = timeline.getCurrentKeyframe();
    L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
    return keyframe;
  }

  @FloatRange(from = 0f, to = 1f)
  public float getEndProgress() {
    if (cachedEndProgress == -1f) {
      cachedEndProgress = timeline.getEndProgress();
    }
    return cachedEndProgress;
  }

  public float getInterpolatedProgress() {
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0;
    }
    return keyframe.interpolator.getInterpolation(getLinearProgress());
  }

  /**
   * Gives the fraction of the way through the current keyframe. With a keyframe from 0.2 to 0.6
   * and progress 0.3, the result is (0.3 - 0.2) / 0.4 = 0.25. Static keyframes give 0.
   */
  public float getLinearProgress() {
    if (isDiscrete) {
      return 0;
    }

    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0;
    }
    return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
  }
  public A getValue() {
    float interpolatedProgress = getInterpolatedProgress();

    // isValidFor also records this interpolated progress, so it is called once per getValue. A
    // repeated progress on the same keyframe reuses cachedValue.
    if (valueCallback == null && timeline.isValidFor(interpolatedProgress)) {
      return cachedValue;
    }

    Keyframe<K> keyframe = getCurrentKeyframe();
    // The subclass receives the interpolated progress, not the linear one.
    cachedValue = getValue(keyframe, interpolatedProgress);
    return cachedValue;
  }

  /**
   * The timeline is chosen by keyframe count. The outer class reads bounds from it, moves it with
   * advanceTo, and asks isValidFor whether cachedValue still applies.
   */
  public interface KeyframeTimeline<T> {
    boolean isValidFor(float progress);
    @NonNull Keyframe<T> getCurrentKeyframe();
    boolean advanceTo(float progress);
    @FloatRange(from = 0f, to = 1f) float getStartProgress();
    @FloatRange(from = 0f, to = 1f) float getEndProgress();
    boolean isEmpty();
  }

  public static final class SingleKeyframeTimeline<T> implements KeyframeTimeline<T> {
    @NonNull public final Keyframe<T> keyframe;

    /**
     * -1 makes the first isValidFor call a miss.
     */
    public float lastProgress = -1f;

    public SingleKeyframeTimeline(List<? extends Keyframe<T>> keyframes) {
      keyframe = keyframes.get(0);
    }

    @Override  public boolean isValidFor(float progress) {
      if (lastProgress == progress) {
        return true;
      }

      lastProgress = progress;
      return false;
    }

    @Override @NonNull
    public Keyframe<T> getCurrentKeyframe() {
      return keyframe;
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    @Override
    public boolean advanceTo(float progress) {
      return !keyframe.isStatic();
    }

    @Override
    public float getStartProgress() {
      return keyframe.getStartProgress();
    }

    @Override
    public float getEndProgress() {
      return keyframe.getEndProgress();
    }
  }

  /**
   * Used for no keyframes. getCurrentKeyframe and isValidFor throw, and the outer class reaches
   * them through getValue or getCurrentKeyframe.
   */
  public static final class EmptyKeyframeTimeline<T> implements KeyframeTimeline<T> {
    EmptyKeyframeTimeline() {
    }

    @Override
    public boolean isValidFor(float progress) {
      throw new IllegalStateException("not implemented");
    }

    @NonNull
    @Override
    public Keyframe<T> getCurrentKeyframe() {
      throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean isEmpty() {
      return true;
    }

    @Override
    public boolean advanceTo(float progress) {
      return false;
    }

    @Override
    public float getStartProgress() {
      return 0f;
    }

    @Override
    public float getEndProgress() {
      return 1f;
    }
  }

  public static final class MultiKeyframeTimeline<T> implements KeyframeTimeline<T> {
    public final List<? extends Keyframe<T>> keyframes;

    @NonNull public Keyframe<T> currentKeyframe;

    public Keyframe<T> previousKeyframe = null;
    /**
     * null and -1 make the first isValidFor call a miss. A keyframe change also counts as a miss,
     * even at equal progress.
     */
    public float previousProgress = -1f;

    public MultiKeyframeTimeline(List<? extends Keyframe<T>> keyframes) {
      this.keyframes = keyframes;
      // currentKeyframe is still null here, so findKeyframe skips no keyframe during construction.
      currentKeyframe = findKeyframe(0f);
    }

    @Override
    public boolean isValidFor(float progress) {
      if (previousKeyframe == currentKeyframe
          && previousProgress == progress) {
        return true;
      }

      previousKeyframe = currentKeyframe;
      previousProgress = progress;
      return false;
    }

    @NonNull @Override
    public Keyframe<T> getCurrentKeyframe() {
      return currentKeyframe;
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    @Override
    public boolean advanceTo(float progress) {
      // Staying inside the current keyframe reports a change only for non-static keyframes;
      // leaving it always reports one.
      if (currentKeyframe.containsProgress(progress)) {
        return !currentKeyframe.isStatic();
      }
      currentKeyframe = findKeyframe(progress);
      return true;
    }

    @Override
    public float getStartProgress() {
      // Start comes from the first keyframe and end from the last, so the list is read as ordered
      // by progress.
      return keyframes.get(0).getStartProgress();
    }

    @Override
    public float getEndProgress() {
      return keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    @SuppressWarnings("unchecked")
    public final Keyframe<T> findKeyframe(float progress) {
      Keyframe<T> keyframe = (Keyframe<T>) CommonHelpers.getListItemFromEnd(keyframes, 1);
      if (progress >= keyframe.getStartProgress()) {
        return keyframe;
      }
      // Scans indices from size-2 down to 1, skipping currentKeyframe, which advanceTo already
      // found not to contain progress. Anything unmatched falls back to the first keyframe without
      // testing it.
      for (int i = keyframes.size() - 2; i >= 1; i--) {
        keyframe = keyframes.get(i);
        if (currentKeyframe == keyframe) {
          continue;
        }
        if (keyframe.containsProgress(progress)) {
          return keyframe;
        }
      }
      return keyframes.get(0);
    }
  }

  /**
   * Called only on a cache miss or when valueCallback is set; the progress passed in comes from
   * getInterpolatedProgress.
   */
  public abstract A getValue(Keyframe<K> keyframe, float linearKeyframeProgress);

  /**
   * The size is re-read on each pass, so listeners added during notification are also called.
   */
  public void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }
}

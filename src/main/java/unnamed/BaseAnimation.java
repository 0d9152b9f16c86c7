/*
 * Stores the Lottie keyframes of an animated property and tells whether they ever change;
 * subclasses turn the keyframes into the matching animation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/** Keyframes of an animated property; subclasses make the matching animation. */
public abstract class BaseAnimation<V, O> implements KeyframeAnimation<V, O> {
    public final List<Keyframe<V>> keyframes;

    public BaseAnimation(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    /** A value that holds still: one static keyframe. */
    public BaseAnimation(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    /** One keyframe that holds its value throughout. */
    @Override
    public boolean isStatic() {
        // An empty list also counts as static; && binds tighter than ||, so this reads as empty,
        // or exactly one static keyframe.
        return keyframes.isEmpty() || keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}

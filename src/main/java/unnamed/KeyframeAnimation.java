/*
 * Implemented by parsed animatable values: they expose their keyframes, report whether they are
 * static, and build a runtime animation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * An animated property as parsed: its keyframes, from which an animation is made.
 */
public interface KeyframeAnimation<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isStatic();

    BaseKeyframeAnimation<K, A> createAnimation();
}

/*
 * Interpolates a Float linearly between one keyframe's start and end values at the given progress.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated number: linear steps between keyframe values. */
public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float progress) {
        // Unboxing a null value would otherwise throw a bare NullPointerException.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // Start 10, end 20 and progress 0.25 give 10 + 0.25 × 10 = 12.5.
        return keyframe.startValue + progress * (keyframe.endValue - keyframe.startValue);
    }
}

/*
 * Turns the current keyframe and the progress through it into an Integer. A registered value
 * callback gets the first chance to supply the value; otherwise the value is blended linearly
 * between the keyframe's start and end values. Both values must be present, because a missing one
 * throws.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates an int linearly between the values of the current keyframe. */
public class IntegerAnimator extends BaseKeyframeAnimation<Integer, Integer> {
    public IntegerAnimator(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends are needed for the blend and for the callback, so a missing one fails at once.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            // A keyframe with no end frame is passed as Float.MAX_VALUE; a null answer from the
            // callback falls through to the linear blend.
            Integer value = valueCallback.update(getLinearProgress(), progress, keyframe.startValue,
                    keyframe.endValue, keyframe.startFrame, keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                    keyframeProgress);
            if (value != null) {
                return value;
            }
        }
        int start = keyframe.startValue;
        // The cast truncates toward zero. Example: 10 to 20 at progress 0.25 gives 12.5, so 12;
        // -10 to 0 at 0.25 gives -7.5, so -7.
        return (int) (start + keyframeProgress * (keyframe.endValue - start));
    }
}

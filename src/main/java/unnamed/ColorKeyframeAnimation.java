/*
 * Supplies the colour of an animated property for a keyframe and a progress value. Both ends of
 * the keyframe must be present, and the blending itself is done by Lottie's GammaEvaluator.
 */
package unnamed;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated colour: ARGB values blended between keyframes in linear light. */
public class ColorKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float progress) {
        return getIntValue(keyframe, progress);
    }

    /**
     * Reads the keyframe's Integer ends; a keyframe missing either end is rejected with an
     * exception instead of being blended.
     */
    public int getIntValue(Keyframe<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return GammaEvaluator.evaluate(progress, keyframe.startValue, keyframe.endValue);
    }
}

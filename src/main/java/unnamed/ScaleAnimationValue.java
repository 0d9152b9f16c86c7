/*
 * Keeps a list of Lottie Scale keyframes and builds a ScaleKeyframeAnimation over the stored
 * keyframes on each createAnimation call.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ScaleAnimationValue extends BaseAnimation<Scale, Scale> {
    public ScaleAnimationValue(List<Keyframe<Scale>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Scale, Scale> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}

/*
 * Float value that can be animated. The no-argument form starts from a single value of 0 and the
 * list form takes keyframes; createAnimation wraps the keyframes in a FloatKeyframeAnimation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class AnimatableFloat extends BaseAnimation<Float, Float> {

    public AnimatableFloat() {
        super(Float.valueOf(0));
    }

    public AnimatableFloat(List<Keyframe<Float>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(this.keyframes);
    }
}

/*
 * An animatable point property that picks a plain point animation or a path-following one from its
 * keyframes.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated position: its point keyframes; a moving one follows each keyframe's path (lottie's path value). */
public class KeyframeSeries extends BaseAnimation<PointF, PointF> implements AnimatableProperty<PointF, PointF> {
    public KeyframeSeries(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // The isEmpty test comes first so get(0) never runs on an empty list; only the first
        // keyframe's static flag decides.
        if (keyframes.isEmpty() || keyframes.get(0).isStatic()) {
            return new SizeValue.PointAnimation(keyframes);
        }
        return new PathKeyframeAnimator(keyframes);
    }
}

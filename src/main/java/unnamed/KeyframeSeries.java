package unnamed;

import android.graphics.PointF;

import java.util.List;

/** An animated position: its point keyframes, interpolated in a straight line between them. */
public class KeyframeSeries extends BaseAnimation<PointF, PointF> implements AnimatableProperty<PointF, PointF> {
    public KeyframeSeries(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SizeValue.PointAnimation(keyframes);
    }
}

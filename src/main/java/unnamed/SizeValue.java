/*
 * Holds keyframes for a width/height pair and turns them into an animation that interpolates
 * between them linearly. Each createAnimation call builds a fresh PointAnimation with its own
 * output point. Within one animation, every getValue call returns that same point, overwritten.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated size (width in x, height in y). */
public class SizeValue extends BaseAnimation<PointF, PointF> {
    public SizeValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointAnimation(keyframes);
    }

    /** Interpolates both coordinates linearly; the returned point is reused between calls. */
    static final class PointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
        /**
         * The only PointF this animation returns. A caller that keeps a result past the next
         * getValue must copy it first.
         */
        private final PointF point = new PointF();

        PointAnimation(List<Keyframe<PointF>> keyframes) {
            super(keyframes);
        }

        @Override
        public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
            PointF start = keyframe.startValue;
            PointF end = keyframe.endValue;
            // Both ends are needed to interpolate, so a keyframe lacking either fails here instead
            // of yielding a partial point.
            if (start == null || end == null) {
                throw new IllegalStateException("Missing values for keyframe.");
            }
            // Example: start (10, 20), end (30, 60) and progress 0.25 give (15, 30). Progress is
            // not clamped, so values outside 0..1 extrapolate past the ends.
            point.set(start.x + keyframeProgress * (end.x - start.x), start.y + keyframeProgress * (end.y - start.y));
            return point;
        }
    }
}

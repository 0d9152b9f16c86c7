/*
 * Builds a point animation out of two float animations, one per axis. createAnimation returns a
 * PointFromAxes that pushes each progress change into both axes and copies their values into one
 * PointF, so the two axis animations move with whatever drives the point. isStatic reports a still
 * point only when both axes have a single-keyframe timeline whose keyframe is static.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/** A position animated as two separate numbers, x and y. */
public class SplitPointAnimation implements AnimatableProperty<PointF, PointF> {
    public final FloatKeyframeAnimation x;
    public final FloatKeyframeAnimation y;

    public SplitPointAnimation(FloatKeyframeAnimation x, FloatKeyframeAnimation y) {
        this.x = x;
        this.y = y;
    }

    /** The keyframes are those of x and y; the point has none of its own. */
    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return Collections.emptyList();
    }

    @Override
    public boolean isStatic() {
        return holdsStill(x) && holdsStill(y);
    }

    private static boolean holdsStill(FloatKeyframeAnimation a) {
        return a.timeline instanceof BaseKeyframeAnimation.SingleKeyframeTimeline && a.getCurrentKeyframe().isStatic();
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Every call creates a new wrapper around the same two axis animations, so such wrappers
        // share the axes and overwrite each other's progress on them.
        return new PointFromAxes(x, y);
    }

    /** Moves both axes to the same progress and reads the point from them. */
    static final class PointFromAxes extends BaseKeyframeAnimation<PointF, PointF> {
        private final PointF point = new PointF();
        private final FloatKeyframeAnimation x;
        private final FloatKeyframeAnimation y;

        PointFromAxes(FloatKeyframeAnimation x, FloatKeyframeAnimation y) {
            super(Collections.<Keyframe<PointF>>emptyList());
            this.x = x;
            this.y = y;
            // x and y are assigned first because the overridden setProgress reads them; the call
            // fills point from the inherited starting progress, so getValue has a point before any
            // progress change.
            setProgress(progress);
        }

        @Override
        public void setProgress(float progress) {
            this.progress = progress;
            x.setProgress(progress);
            y.setProgress(progress);
            // getValue returns this same PointF, so a value a caller keeps changes on the next
            // setProgress.
            point.set(x.getValue(), y.getValue());
            // Listeners are notified only after point is updated, so they read the new position.
            notifyListeners();
        }

        @Override
        public PointF getValue() {
            return point;
        }

        @Override
        public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
            return point;
        }
    }
}

/*
 * Wraps a parsed lottie position keyframe. The base class receives the keyframe's values,
 * interpolator and frame range, and the motion path is built once from the start point, the end
 * point and the keyframe's two path control points.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

/** A position keyframe that moves along the curve from its start to its end point (lottie's path keyframe). */
public class PathKeyframe extends Keyframe<PointF> {
    /** Null when the keyframe holds still (no end point, or the same point at both ends). */
    @Nullable
    public final Path path;

    public PathKeyframe(LottieComposition composition, com.airbnb.lottie.value.Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
        PointF start = keyframe.startValue;
        PointF end = keyframe.endValue;
        // PointF.equals(x, y) compares coordinates, so two separate objects at the same spot also
        // count as still.
        boolean still = start == null || end == null || start.equals(end.x, end.y);
        path = still ? null : Utils.createPath(start, end, keyframe.pathCp1, keyframe.pathCp2);
    }
}

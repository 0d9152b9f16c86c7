/*
 * Moves a point along the path stored in each PathKeyframe, placing it at the fraction of the path
 * length given by the keyframe progress. A value callback can replace the result. The PathMeasure
 * is reset only when the keyframe changes, and a single PointF is reused for every result.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframeAnimator extends BaseKeyframeAnimation {

	public final PointF  point = new PointF();

	public final float[] pointBuffer = new float[2];

	public PathMeasure pathMeasure = new PathMeasure();

	public PathKeyframe cachedKeyframe;

	public PathKeyframeAnimator(List keyframes) {
		super(keyframes);
	}

	@Override
	public Object getValue(Keyframe keyframe, float keyframeProgress) {
		PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
		Path path = pathKeyframe.path;
		if (path == null) {
			// With no path, the keyframe's start value is returned as is.
			return (PointF) keyframe.startValue;
		}
		if (valueCallback != null) {
			PointF value = (PointF) valueCallback.update(pathKeyframe.startFrame, pathKeyframe.endFrame,
					pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(), keyframeProgress,
					progress);
			if (value != null) {
				return value;
			}
		}

		if (cachedKeyframe != pathKeyframe) {
			pathMeasure.setPath(path, false);
			cachedKeyframe = pathKeyframe;
		}

		// For example, a path 200 long at progress 0.25 is sampled at distance 50.
		pathMeasure.getPosTan(pathMeasure.getLength() * keyframeProgress, pointBuffer, null);

		// The same point object comes back on every call, so a caller that keeps it should copy it
		// before the next call overwrites it.
		point.set(pointBuffer[0], pointBuffer[1]);
		return point;
	}
}

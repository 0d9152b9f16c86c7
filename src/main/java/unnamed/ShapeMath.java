/*
 * Two static helpers: one scales an adjust value to a length, the other wraps points in a closed
 * path.
 */
package unnamed;

import java.util.List;

/** Arithmetic of shape geometry. */
public class ShapeMath
{
	/** Adjust value index as a length: (value / scale) * size, or 0 when the list has no such value. */
	public static float scaledAdjust(List<?> values, int index, float size, float scale) {
		if (index >= values.size()) {
			return 0f;
		}
		// For example, 5400 on scale 21600 with size 200 gives 50.
		return Util.intValue(values.get(index)) / scale * size;
	}

	/** The closed polygon through the points, as a figure of its own. */
	public static Path2 polygonPath(Point3[] points) {
		Path2 path = new Path2();
		path.addPolygon(points);
		return path;
	}
}

/*
 * Shape subclass. The first two constructors fix the type at 6 and the handle size at 1; the third
 * passes all its values through. The no-argument form uses null bounds, size 0 and null keypoints.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public class PolygonSelection extends ShapeBase {

	public PolygonSelection() {
		super(6, 1, null, 0, null);
	}

	public PolygonSelection(Rectangle outerBounds, int size, Point[] keypoints) {
		super(6, 1, outerBounds, size, keypoints);
	}

	public PolygonSelection(int type, int handleSize, Rectangle outerBounds, int size, Point[] keypoints) {
		super(type, handleSize, outerBounds, size, keypoints);
	}

}

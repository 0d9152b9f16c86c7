/*
 * createClip builds the outline used as a clip, and drawAtBounds draws the content inside a
 * rectangle pulled back from the cut corner. Both work out the same cut size from the element's
 * bounds and transform. The corner to cut is chosen by element.orientation. A cut of zero or less
 * leaves an ordinary rectangle in both methods.
 */
package unnamed;

/**
 * Rectangle with one corner cut diagonally; style 1-4 selects the top-right, bottom-right,
 * bottom-left or top-left corner.
 */
public class OneCutCornerShape extends BaseDecoration {

	@Override
	public Path2 createClip(Rect3 bounds) {

		//create shape
		Path2 path = new Path2();

		float radius = 0;
		if (element.transform == null || element.transform.values.size() <= 0) {
			// The default cut is 16% of the shorter side, so a 100 by 50 box gives 8.
			radius = 0.16f * Math.min(bounds.width, bounds.height);
		} else {
			// Otherwise the first transform value sets the cut, converted by MathStringHelpers
			// relative to the shorter side.
			radius = MathStringHelpers.computeListItemScaled(element.transform.values, 0, Math.min(bounds.width, bounds.height), 100000f);
		}

		// A zero or negative radius falls back to a plain rectangle.
		if (radius <= 0) {
			path.addRect(bounds);
		} else {

			Point3[] points = new Point3[5];

			// The points go around the box in the same direction for every style. For style 1, a
			// 100 by 50 box at the origin with a cut of 8 gives (0,0), (92,0), (100,8), (100,50),
			// (0,50).
			switch (element.orientation) {
				case 1:
					points[0] = new Point3(bounds.x, bounds.y);
					points[1] = new Point3(bounds.right() - radius, bounds.y);
					points[2] = new Point3(bounds.right(), bounds.y + radius);
					points[3] = new Point3(bounds.right(), bounds.bottom());
					points[4] = new Point3(bounds.x, bounds.bottom());
					break;
				// Style 2 replaces the bottom-right corner with two points, (right, bottom - cut)
				// and (right - cut, bottom).
				case 2:
					points[0] = new Point3(bounds.x, bounds.y);
					points[1] = new Point3(bounds.right(), bounds.y);
					points[2] = new Point3(bounds.right(), bounds.bottom() - radius);
					points[3] = new Point3(bounds.right() - radius, bounds.bottom());
					points[4] = new Point3(bounds.x, bounds.bottom());
					break;
				case 3:
					points[0] = new Point3(bounds.x, bounds.y);
					points[1] = new Point3(bounds.right(), bounds.y);
					points[2] = new Point3(bounds.right(), bounds.bottom());
					points[3] = new Point3(bounds.x + radius, bounds.bottom());
					points[4] = new Point3(bounds.x, bounds.bottom() - radius);
					break;
				case 4:
					points[0] = new Point3(bounds.x + radius, bounds.y);
					points[1] = new Point3(bounds.right(), bounds.y);
					points[2] = new Point3(bounds.right(), bounds.bottom());
					points[3] = new Point3(bounds.x, bounds.bottom());
					points[4] = new Point3(bounds.x, bounds.y + radius);
					break;
			}

			// Five edges walk the outline in order, and the cut corner supplies the diagonal edge.
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			path.addLine(points[3], points[4]);
			path.addLine(points[4], points[0]);
		}

		//close path
		path.close();
		return path;
	}

	@Override
	public void drawAtBounds() {
		Rect3 bounds = element.getBounds();

		float radius = 0;
		// Same radius rule as createClip; keep both in sync so the content fits the clip.
		if (element.transform == null || element.transform.values.size() <= 0) {
			radius = 0.16f * Math.min(bounds.width, bounds.height);
		} else {
			radius = MathStringHelpers.computeListItemScaled(element.transform.values, 0, Math.min(bounds.width, bounds.height), 100000f);
		}

		// Without a cut, the element's own bounds are passed on unchanged.
		if (!(radius <= 0)) {
			// Copied so that trimming does not change the element's own bounds.
			bounds = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);

			float trimLeft = 0, trimTop = 0, trimRight = 0, trimBottom = 0;
			// Content is inset by half the cut on both sides that meet the cut corner, so radius 8
			// trims 4 from each.
			float trimAmount = radius / 2f;

			switch (element.orientation) {
				case 1:
					trimRight = trimAmount;
					trimTop = trimAmount;
					break;
				case 2:
					trimRight = trimAmount;
					trimBottom = trimAmount;
					break;
				case 3:
					trimLeft = trimAmount;
					trimBottom = trimAmount;
					break;
				case 4:
					trimLeft = trimAmount;
					trimTop = trimAmount;
					break;
			}

			// Left and top shift the origin and shrink the size, while right and bottom only
			// shrink it.
			bounds.x += trimLeft;
			bounds.width -= trimLeft;
			bounds.width -= trimRight;
			bounds.y += trimTop;
			bounds.height -= trimTop;
			bounds.height -= trimBottom;
		}
		super.drawContent(bounds);
	}

	/**
	 * Passes all arguments to BaseDecoration unchanged.
	 */
	public OneCutCornerShape(AbstractGraphics canvas, float dpiX, float dpiY, Connector connector) {
		super(canvas, dpiX, dpiY, connector);
	}
}

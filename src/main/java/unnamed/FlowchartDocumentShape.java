/*
 * Builds a flowchart document outline whose wavy edge sits at the bottom (scales 1 and 4) or at
 * the top (2 and 3), and places text in the 80% band that the wave leaves clear. The outline is
 * built from the bounds' own x and y.
 */
package unnamed;

public class FlowchartDocumentShape extends TextBoxRenderer {

	public FlowchartDocumentShape(final AbstractGraphics c, final float x, final float y, final Widget parent) {
		super(c, x, y, parent);
	}

	@Override
	public void drawText(final Rect3 bounds) {
		float y = bounds.y;
		// Types 2 and 3 curve along the top edge, so text starts 20% down; the others curve along
		// the bottom.
		if (this.node.scale == 2 || this.node.scale == 3) {
			y = bounds.y + bounds.height * 0.2f;
		}
		// Text always gets 80% of the height; for y=0 and h=100 that is 20..100 for types 2 and 3,
		// 0..80 otherwise.
		final Rect3 b = new Rect3(bounds.x, y, bounds.width, bounds.height * 0.8f);
		super.drawText(b);
	}

	@Override
	public Path2 createBounds(final Rect3 bounds) {
		final Path2 path = new Path2();
		// pA1 and pA2 only alias the two corners that the cubic joins in whichever case runs.
		Point3 pA1 = null;
		Point3 pA2 = null;
		final Point3[] points = new Point3[4];
		// Each case traces the corners from top-left in screen order, replacing one horizontal
		// edge with a cubic whose controls sit at mid-width. Any other scale adds no segments
		// before close().
		switch (this.node.scale) {
		case 1: {
			// For bounds 0,0,100,100 the corners are (0,0), (100,0), (100,80) and (0,93), and the
			// controls are (50,80) and (50,113).
			points[0] = new Point3(bounds.x, bounds.y);
			points[1] = new Point3(bounds.x + bounds.width, bounds.y);
			points[2] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.8f);
			// The bottom corners differ (0.8 vs 0.93 of height), so the tail slants; the 1.13
			// control point brings the curve down to about 0.99 of the height.
			points[3] = new Point3(bounds.x, bounds.y + bounds.height * 0.93f);
			final float cx = bounds.x;
			final float cy = bounds.y;
			final float width = bounds.width;
			final float height = bounds.height;

			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			pA1 = points[2];
			pA2 = points[3];
			path.addCubic(pA1.x, pA1.y, cx + width / 2.0f,
					cy + height * 0.8f, cx + width / 2.0f, cy + height
							* 1.13f, pA2.x, pA2.y);
			path.addLine(points[3], points[0]);
			break;
		}
		case 3: {
			// The top corners differ (0.2 vs 0.07 of height); the -0.13 control point lifts the
			// curve to about 0.005 of the height.
			points[0] = new Point3(bounds.x, bounds.y + bounds.height
					* 0.2f);
			points[1] = new Point3(bounds.x + bounds.width, bounds.y
					+ bounds.height * 0.07f);
			points[2] = new Point3(bounds.x + bounds.width, bounds.y
					+ bounds.height);
			points[3] = new Point3(bounds.x, bounds.y + bounds.height);
			final float cx2 = bounds.x;
			final float cy2 = bounds.y;
			final float width2 = bounds.width;
			final float height2 = bounds.height;
			pA1 = points[0];
			pA2 = points[1];
			// For bounds 0,0,100,100 the curve runs from (0,20) to (100,7) with controls (50,20)
			// and (50,-13).
			path.addCubic(pA1.x, pA1.y,
					cx2 + width2 / 2.0f, cy2 + height2 * 0.2f,
					cx2 + width2 / 2.0f, cy2 - height2 * 0.13f, pA2.x,
					pA2.y);

			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			path.addLine(points[3], points[0]);
			break;
		}
		case 2: {
			// Mirror of case 3: here the left corner is the higher one and the controls are
			// reversed.
			points[0] = new Point3(bounds.x, bounds.y + bounds.height
					* 0.07f);
			points[1] = new Point3(bounds.x + bounds.width, bounds.y
					+ bounds.height * 0.2f);
			points[2] = new Point3(bounds.x + bounds.width, bounds.y
					+ bounds.height);
			points[3] = new Point3(bounds.x, bounds.y + bounds.height);
			final float cx2 = bounds.x;
			final float cy2 = bounds.y;
			final float width2 = bounds.width;
			final float height2 = bounds.height;
			pA1 = points[0];
			pA2 = points[1];
			path.addCubic(pA1.x, pA1.y,
					cx2 + width2 / 2.0f, cy2 - height2 * 0.13f,
					cx2 + width2 / 2.0f, cy2 + height2 * 0.2f, pA2.x,
					pA2.y);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			path.addLine(points[3], points[0]);
			break;
		}
		case 4: {
			points[0] = new Point3(bounds.x, bounds.y);
			points[1] = new Point3(bounds.x + bounds.width, bounds.y);
			// For bounds 0,0,100,100 the curve runs from (100,93) to (0,80) with controls (50,113)
			// and (50,80).
			points[2] = new Point3(bounds.x + bounds.width, bounds.y + bounds.height * 0.93f);
			// Mirror of case 1: here the left corner is the higher one and the controls are
			// reversed.
			points[3] = new Point3(bounds.x, bounds.y + bounds.height * 0.8f);
			final float cx = bounds.x;
			final float cy = bounds.y;
			final float width = bounds.width;
			final float height = bounds.height;
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			pA1 = points[2];
			pA2 = points[3];
			path.addCubic(pA1.x, pA1.y, cx + width / 2.0f,
					cy + height * 1.13f, cx + width / 2.0f, cy + height
							* 0.8f, pA2.x, pA2.y);
			path.addLine(points[3], points[0]);
			break;
		}
		}
		// close() runs for every scale, including one that added no segments.
		path.close();
		return path;
	}
}

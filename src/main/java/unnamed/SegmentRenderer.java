/*
 * Builds and draws a decoration for a Connector element. drawAll saves the shared canvas state,
 * changes one setting, draws the icon only when the element's line is not empty, and then restores
 * the state. createClip returns a Path2 holding at most one line, built from the element's
 * position, width, height and orientation, the stroke's caps, size and closed flag, and the passed
 * Rect3. The line is vertical when the element is no wider than the stroke, horizontal when it is
 * wider but no taller, and otherwise joins points near opposite corners. Cap style and stroke size
 * decide how each end coordinate is adjusted, and orientation decides which diagonal is used and
 * which end the line starts from.
 */
package unnamed;

/**
 * Connector decoration made of a drawing step and a one-line path builder. It declares no fields
 * of its own: canvas, originX, originY and element are inherited and used directly. Both methods
 * only read the element and stroke and never change them, so calling createClip repeatedly with
 * the same inputs gives equal paths.
 */
public class SegmentRenderer extends BaseDecoration {

	/**
	 * Passes all four arguments unchanged to BaseDecoration. This constructor adds no checks of
	 * its own, so a null canvas or element is first noticed when drawAll or createClip reads it.
	 */
	public SegmentRenderer(AbstractGraphics canvas, float originX, float originY, Connector element) {
		super(canvas, originX, originY, element);
	}

	@Override
	public void drawAll() {
		// Must run before setFontSmoothing. restoreState can then undo that setting along with
		// anything drawIcon changes, and later decorations drawn on the same canvas don't inherit
		// it.
		canvas.saveState();
		// The arguments 4 and true are passed as they stand, and they stay in effect only until
		// the restoreState call below.
		canvas.setFontSmoothing(4, true);
		// With an empty line nothing is drawn, but the state is still saved and restored.
		if (!element.line.isEmpty()) {
			// getBounds() is called twice, once for x and once for y. Both values are read from
			// the same element with nothing in between, so the icon is placed at the bounds'
			// top-left x and y, offset from originX and originY as drawIcon decides.
			drawIcon(canvas, originX, originY, element.getBounds().x, element.getBounds().y);
		}
		// Pairs with the saveState above. Keep the two calls balanced if a new early return is
		// added, or the canvas would be left in the modified state.
		canvas.restoreState();
	}

	@Override
	public Path2 createClip(Rect3 rect) {
		Path2 path = new Path2();
		// startSeg and endSeg record whether each cap is nonzero, and segStyle holds the single
		// cap value that picks the geometry. All three start as false, false and 0, so a stroke
		// with no caps gives segStyle 0 and reaches the default arm of every switch below.
		boolean startSeg = false;
		boolean endSeg = false;
		int segStyle = 0;
		if (element.getStroke().getStartCap() != 0) {
			startSeg = true;
			segStyle = element.getStroke().getStartCap();
		}
		// Runs after the start-cap check, so when both caps are set the end cap wins. For example,
		// a start cap of 3 and an end cap of 5 give segStyle 5 with startSeg and endSeg both true.
		// A start cap of 3 with no end cap keeps segStyle 3.
		if (element.getStroke().getEndCap() != 0) {
			endSeg = true;
			segStyle = element.getStroke().getEndCap();
		}
		// The caps are read before this test but not used when it passes, so a closed stroke
		// always yields the empty Path2 whatever its caps, size or orientation.
		if (element.getStroke().isClosed()) {
			return path;
		}
		// Every path through the branches below either assigns both points or returns early, which
		// is what lets the final addLine use them without initial values.
		Point2 point1;
		Point2 point2;
		// This test comes first, so an element that is both narrow and flat takes the vertical
		// branch. For example, with width 1, height 1 and stroke size 2, the height is never
		// compared. The diagonal branch needs width and height both strictly greater than the
		// stroke size.
		if (element.getWidth() <= element.getStroke().getSize()) {
			// Narrow element: a vertical segment through the horizontal center
			switch (segStyle) {
			// Cases 3 and 4 of this switch are identical line for line. In both, every point
			// shares the same x from MathUtils.computeOffsetC(rect, 2, left edge), so only the y
			// values differ between sub-branches.
			case 3:
				// For strokes of size 1 or less, the first two sub-branches give identical points.
				// Any start cap therefore sends both the top and the bottom y through
				// MathUtils.scaleTfOffset with factor 5. The final else is reached only when the
				// end cap alone is set, and it uses the raw top and bottom.
				if (element.getStroke().getSize() <= 1.0F) {
					if (startSeg && endSeg) {
						point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F),
								MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F + element.getHeight()));
					} else if (startSeg && !endSeg) {
						point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F),
								MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F + element.getHeight()));
					} else {
						point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight());
					}
				} else if (startSeg && endSeg) {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F);
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight() + element.getStroke().getSize() * 1.5F + 1.0F);
				} else if (startSeg && !endSeg) {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F);
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F),
							element.getY() + 0.0F + element.getHeight() + element.getStroke().getSize() * 1.5F + 1.0F);
				} else {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight());
				}
				break;
			// Same geometry as case 3. A change to one of these two cases must be copied to the
			// other to keep them matching.
			case 4:
				if (element.getStroke().getSize() <= 1.0F) {
					if (startSeg && endSeg) {
						point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F),
								MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F + element.getHeight()));
					} else if (startSeg && !endSeg) {
						point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F),
								MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F + element.getHeight()));
					} else {
						point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight());
					}
				} else if (startSeg && endSeg) {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F);
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight() + element.getStroke().getSize() * 1.5F + 1.0F);
				} else if (startSeg && !endSeg) {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F);
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F),
							element.getY() + 0.0F + element.getHeight() + element.getStroke().getSize() * 1.5F + 1.0F);
				} else {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight());
				}
				break;
			// Cap flags play no part here. A thin stroke uses the raw top and bottom, and a stroke
			// thicker than 1 sends both y values through MathUtils.divideTfOffset with factor 2.
			case 5:
				if (element.getStroke().getSize() <= 1.0F) {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight());
				} else {
					point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F + element.getHeight()));
				}
				break;
			// Covers segStyle 0 (no caps), 1, 2 and any other cap value. The line always runs from
			// the element's top to its bottom at the computed center x.
			default:
				point1 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
				point2 = new Point2(MathUtils.computeOffsetC(rect, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F + element.getHeight());
				break;
			}
			// Orientations 1 and 4 fall through to the final addLine(point1, point2) and run top
			// to bottom. Any other value, including 0 or values above 4, adds the same segment
			// reversed, bottom to top, and returns here.
			int shapeType = element.orientation;
			if (shapeType != 1 && shapeType != 4) {
				path.addLine(point2, point1);
				return path;
			}
		} else if (!(element.getHeight() <= element.getStroke().getSize())) {
			// Element large in both directions: a diagonal depending on the shape type
			Point2[] basePoints = new Point2[4];
			Point2[] style3Points = new Point2[4];
			Point2[] style5Points = new Point2[4];
			Point2[] style4Points = new Point2[4];
			Point2[] style2Points = new Point2[4];
			// Case 1 and the default arm contain the same code. So no caps (segStyle 0) and cap
			// style 1 give identical diagonals, and so does any unlisted cap value such as 6.
			switch (segStyle) {
			case 1:
				// Orientation picks the diagonal and the direction. 1 joins slot 0 to slot 3, and
				// 3 joins the same two points reversed. 2 joins slot 1 to slot 2, and 4 reverses
				// that. Unlike the narrow and flat branches, an orientation outside 1 to 4 gives
				// no line at all.
				switch (element.orientation) {
				case 1:
					// With a thick stroke and a wide element, the line joins the top-left corner
					// to rect's bottom-right corner. When the element is not wider than it is
					// tall, the start x goes through divideTfOffset with factor 2, and the end y
					// is pulled up by the full stroke size. For example, with y 0, rect height 50
					// and size 3, the end y is 47.
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight());
						} else {
							basePoints[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize());
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						} else if (startSeg && !endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 1.0F, element.getY() + 0.0F + rect.getHeight()));
						} else {
							basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						}
					} else if (startSeg && endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else if (startSeg && !endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 1.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else {
						basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					// Slot 0 is the start and slot 3 the end, so the final addLine runs from the
					// top-left area toward the bottom-right.
					point1 = basePoints[0];
					point2 = basePoints[3];
					break;
				// Joins bottom-left to top-right. In the thick, wide case the end x comes from
				// MathUtils.offsetFromX(element, rect width, 0) rather than from plain addition,
				// while the thick, tall case adds rect.getWidth() directly.
				case 2:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						} else {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						} else if (startSeg && !endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							// Both sub-branches that lack a start cap here pass a non-rect value
							// (0 then 1, or 1 then 0) to offsetFromX for the start x. The far end
							// is the one sent through scaleTfOffset or scaleTfInset with factor 4.
							basePoints[1] = new Point2(MathUtils.offsetFromX(element, 0.0F, 1.0F), element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						}
					} else if (startSeg && endSeg) {
						basePoints[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)), element.getY() + 0.0F);
					} else if (startSeg && !endSeg) {
						basePoints[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
					} else {
						basePoints[1] = new Point2(MathUtils.offsetFromX(element, 1.0F, 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F);
					}
					point1 = basePoints[1];
					point2 = basePoints[2];
					break;
				// Same slots as orientation 1, but the cap rules differ. In the thick case both
				// width branches are identical: the start x goes through divideTfOffset and the
				// end y is reduced by the stroke size. With a wide element and only a start cap,
				// the start is the raw top-left corner.
				case 3:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize());
						} else {
							basePoints[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize());
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						} else if (startSeg && !endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						} else {
							// End cap only in a wide element: the start y is adjusted with factor
							// 4, while the end y is simply rect's bottom minus 1. For example,
							// with y 0 and rect height 40, the end y is 39.
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - 1.0F);
						}
					} else if (startSeg && endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else if (startSeg && !endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 1.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 1.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					// Reversed relative to orientation 1: the line starts at slot 3, the
					// bottom-right area, and ends at slot 0.
					point1 = basePoints[3];
					point2 = basePoints[0];
					break;
				// Thick strokes give the plain bottom-left to top-right corners of rect for both
				// width cases. Thin strokes in a tall element build the end x from offsetFromX
				// applied to a scaleTfInset of rect's width, rather than to the full width.
				case 4:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						} else if (startSeg && !endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						} else {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (startSeg && endSeg) {
						basePoints[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(MathUtils.offsetFromX(element, MathUtils.scaleTfInset(element, 4.0F, rect.getWidth()), 0.0F), element.getY() + 0.0F);
					} else if (startSeg && !endSeg) {
						basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
						basePoints[2] = new Point2(MathUtils.offsetFromX(element, MathUtils.scaleTfInset(element, 4.0F, rect.getWidth()), 0.0F), element.getY() + 0.0F);
					} else {
						// Adds stroke size * 4 directly to the left edge instead of calling
						// scaleTfOffset. For example, size 1 and x 10 give a start x of 14.
						basePoints[1] = new Point2(element.getX() + element.getStroke().getSize() * 4.0F + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
						basePoints[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
					}
					// Reversed relative to orientation 2: the line starts at the top-right point
					// in slot 2.
					point1 = basePoints[2];
					point2 = basePoints[1];
					break;
				// An orientation outside 1 to 4 returns the Path2 still empty, skipping the final
				// addLine.
				default:
					return path;
				}
				break;
			// Cap style 2 ignores startSeg and endSeg entirely. Only stroke thickness and whether
			// width exceeds height matter, and in the thick case of orientations 1, 2 and 3 the
			// two width branches are identical.
			case 2:
				switch (element.orientation) {
				case 1:
					// The thick case sends both start coordinates through divideTfOffset with
					// factor 2 and ends at rect's plain bottom-right. The thin case adjusts y for
					// wide elements and x for tall ones, with factor 4.
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style2Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style2Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight());
						} else {
							style2Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style2Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight());
						}
					} else if (element.getWidth() > element.getHeight()) {
						style2Points[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						style2Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
					} else {
						style2Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						style2Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					point1 = style2Points[0];
					point2 = style2Points[3];
					break;
				case 2:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style2Points[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							style2Points[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							style2Points[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							style2Points[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						// The start y here is built from offsetFromY of rect's height and then
						// passed through scaleTfInset. The end x likewise comes from offsetFromX,
						// so both far coordinates are measured from the element's origin by those
						// helpers.
						style2Points[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
						style2Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
					} else {
						style2Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						style2Points[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)), element.getY() + 0.0F);
					}
					point1 = style2Points[1];
					point2 = style2Points[2];
					break;
				// Same points as orientation 1 but started from slot 3. A change to the point
				// formulas there should be mirrored here to keep the two directions on one line.
				case 3:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style2Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style2Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight());
						} else {
							style2Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style2Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight());
						}
					} else if (element.getWidth() > element.getHeight()) {
						style2Points[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						style2Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
					} else {
						style2Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						style2Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					point1 = style2Points[3];
					point2 = style2Points[0];
					break;
				case 4:
					// Unlike orientation 2, the thick case builds its far coordinates through
					// offsetFromX and offsetFromY in both width branches.
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style2Points[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							style2Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						} else {
							style2Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style2Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style2Points[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
						style2Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
					} else {
						style2Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
						style2Points[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)), element.getY() + 0.0F);
					}
					point1 = style2Points[2];
					point2 = style2Points[1];
					break;
				default:
					return path;
				}
				break;
			// In cap style 3 the thin-stroke branches adjust both axes of each point at once. All
			// four x and y coordinates go through scaleTfOffset or scaleTfInset with factor 4, the
			// same for wide and tall elements.
			case 3:
				switch (element.orientation) {
				case 1:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style3Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							// The end y here uses element.getHeight() rather than
							// rect.getHeight(), unlike the matching corner in the other cap
							// styles. The two heights give different ends whenever the rect and
							// the element differ in height.
							style3Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + element.getHeight() + 0.0F);
						} else {
							style3Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style3Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + element.getHeight());
						}
					} else if (element.getWidth() > element.getHeight()) {
						style3Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						// The end y goes through scaleTfOffset, not scaleTfInset, even though it
						// is the far coordinate. Only the end x uses the inset helper here.
						style3Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F + element.getHeight()));
					} else {
						style3Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						style3Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F + element.getHeight()));
					}
					point1 = style3Points[0];
					point2 = style3Points[3];
					break;
				case 2:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style3Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style3Points[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							style3Points[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							style3Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						// Thin-stroke orientation 2 writes out size * 4 by hand for three of the
						// four coordinates, and both width branches are identical. For example,
						// with size 1, x 0, y 0 and a 100 by 50 rect, the end is (96, 4) and the
						// start y is 46.
						style3Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F),
								element.getY() + rect.getHeight() - element.getStroke().getSize() * 4.0F + 0.0F);
						style3Points[2] = new Point2(element.getX() + rect.getWidth() - element.getStroke().getSize() * 4.0F + 0.0F,
								element.getY() + element.getStroke().getSize() * 4.0F + 0.0F);
					} else {
						style3Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F),
								element.getY() + rect.getHeight() - element.getStroke().getSize() * 4.0F + 0.0F);
						style3Points[2] = new Point2(element.getX() + rect.getWidth() - element.getStroke().getSize() * 4.0F + 0.0F,
								element.getY() + element.getStroke().getSize() * 4.0F + 0.0F);
					}
					point1 = style3Points[1];
					point2 = style3Points[2];
					break;
				case 3:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style3Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style3Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + element.getHeight());
						} else {
							style3Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style3Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + element.getHeight());
						}
					} else if (element.getWidth() > element.getHeight()) {
						style3Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						style3Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F + element.getHeight()));
					} else {
						style3Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						style3Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F + element.getHeight()));
					}
					point1 = style3Points[3];
					point2 = style3Points[0];
					break;
				case 4:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							// Thick strokes use offsetFromY and offsetFromX for the far
							// coordinates in both width branches, so this orientation does not
							// depend on whether the element is wider than it is tall.
							style3Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style3Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						} else {
							style3Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style3Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style3Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F),
								MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
						style3Points[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)),
								MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
					} else {
						style3Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F),
								MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
						style3Points[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)),
								MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
					}
					point1 = style3Points[2];
					point2 = style3Points[1];
					break;
				default:
					return path;
				}
				break;
			// Cap style 4 uses factor 5 throughout its thin-stroke branches, against 4 in the
			// other styles, and adjusts every coordinate of both points.
			case 4:
				switch (element.orientation) {
				case 1:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style4Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							// The end corner is pulled back on both axes by size * 1.5 + 1. For
							// example, size 2 gives 4, so a 100 by 50 rect at (0, 0) ends at (96,
							// 46), while the start goes through divideTfOffset with factor 2.
							style4Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() * 1.5F - 1.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() * 1.5F - 1.0F);
						} else {
							style4Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style4Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() * 1.5F - 1.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() * 1.5F - 1.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style4Points[0] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						style4Points[3] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfInset(element, 5.0F, element.getY() + 0.0F + rect.getHeight()));
					} else {
						style4Points[0] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						style4Points[3] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfInset(element, 5.0F, element.getY() + 0.0F + rect.getHeight()));
					}
					point1 = style4Points[0];
					point2 = style4Points[3];
					break;
				case 2:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							// The thick, wide case takes its start y from offsetFromY, while the
							// thick, tall case adds rect.getHeight() directly. The two formulas
							// can differ if offsetFromY does more than plain addition.
							style4Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style4Points[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							style4Points[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							style4Points[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style4Points[1] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F),
								MathUtils.scaleTfInset(element, 5.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
						style4Points[2] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
					} else {
						style4Points[1] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.scaleTfInset(element, 5.0F, element.getY() + 0.0F + rect.getHeight()));
						style4Points[2] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
					}
					point1 = style4Points[1];
					point2 = style4Points[2];
					break;
				case 3:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style4Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style4Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() * 1.5F - 1.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() * 1.5F - 1.0F);
						} else {
							style4Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style4Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() * 1.5F - 1.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() * 1.5F - 1.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style4Points[0] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						style4Points[3] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfInset(element, 5.0F, element.getY() + 0.0F + rect.getHeight()));
					} else {
						style4Points[0] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
						style4Points[3] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfInset(element, 5.0F, element.getY() + 0.0F + rect.getHeight()));
					}
					// Reversed relative to orientation 1: the line starts at the pulled-back slot
					// 3 point and ends at the slot 0 point.
					point1 = style4Points[3];
					point2 = style4Points[0];
					break;
				case 4:
					// Thick strokes give rect's plain bottom-left and top-right corners for both
					// width branches. Thin strokes adjust all four coordinates with factor 5,
					// again the same for wide and tall elements.
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style4Points[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							style4Points[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							style4Points[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							style4Points[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style4Points[1] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.scaleTfInset(element, 5.0F, element.getY() + 0.0F + rect.getHeight()));
						style4Points[2] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
					} else {
						style4Points[1] = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.scaleTfInset(element, 5.0F, element.getY() + 0.0F + rect.getHeight()));
						style4Points[2] = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.scaleTfOffset(element, 5.0F, element.getY() + 0.0F));
					}
					point1 = style4Points[2];
					point2 = style4Points[1];
					break;
				default:
					return path;
				}
				break;
			// In cap style 5 a thick stroke pulls the end corner back by half the stroke size on
			// both axes. For example, size 4 with a 100 by 50 rect at (0, 0) ends at (98, 48).
			// Thin strokes fall back to factor 4 adjustments on one axis only.
			case 5:
				switch (element.orientation) {
				case 1:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style5Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style5Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() / 2.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() / 2.0F);
						} else {
							style5Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style5Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() / 2.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() / 2.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style5Points[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						style5Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
					} else {
						style5Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						style5Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					point1 = style5Points[0];
					point2 = style5Points[3];
					break;
				case 2:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style5Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style5Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						} else {
							style5Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style5Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style5Points[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
						style5Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
					} else {
						style5Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
						style5Points[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)), element.getY() + 0.0F);
					}
					point1 = style5Points[1];
					point2 = style5Points[2];
					break;
				case 3:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							style5Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style5Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() / 2.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() / 2.0F);
						} else {
							style5Points[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), MathUtils.divideTfOffset(element, 2.0F, element.getY() + 0.0F));
							style5Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() / 2.0F,
									element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize() / 2.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style5Points[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						style5Points[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
					} else {
						style5Points[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						style5Points[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					point1 = style5Points[3];
					point2 = style5Points[0];
					break;
				case 4:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							// Only this thick, wide sub-branch passes the start y through
							// scaleTfInset with factor 4. The tall branch uses the raw offsetFromY
							// value.
							style5Points[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
							style5Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						} else {
							style5Points[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
							style5Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						style5Points[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F)));
						style5Points[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
					} else {
						// For a thin stroke in a tall element, only the x values are adjusted. The
						// start y is rect's plain bottom.
						style5Points[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						style5Points[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)), element.getY() + 0.0F);
					}
					point1 = style5Points[2];
					point2 = style5Points[1];
					break;
				default:
					return path;
				}
				break;
			// Matches case 1 exactly, so segStyle 0, 1 or any unlisted cap value produce the same
			// diagonal. Edit both blocks together.
			default:
				switch (element.orientation) {
				case 1:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight());
						} else {
							basePoints[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize());
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						} else if (startSeg && !endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 1.0F, element.getY() + 0.0F + rect.getHeight()));
						} else {
							basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						}
					} else if (startSeg && endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else if (startSeg && !endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 1.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else {
						basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					point1 = basePoints[0];
					point2 = basePoints[3];
					break;
				case 2:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
						} else {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						} else if (startSeg && !endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							basePoints[1] = new Point2(MathUtils.offsetFromX(element, 0.0F, 1.0F), element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						}
					} else if (startSeg && endSeg) {
						basePoints[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, MathUtils.offsetFromX(element, rect.getWidth(), 0.0F)), element.getY() + 0.0F);
					} else if (startSeg && !endSeg) {
						basePoints[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
					} else {
						basePoints[1] = new Point2(MathUtils.offsetFromX(element, 1.0F, 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F);
					}
					point1 = basePoints[1];
					point2 = basePoints[2];
					break;
				case 3:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize());
						} else {
							basePoints[0] = new Point2(MathUtils.divideTfOffset(element, 2.0F, element.getX() + 0.0F), element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - element.getStroke().getSize());
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						} else if (startSeg && !endSeg) {
							basePoints[0] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F);
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
						} else {
							basePoints[0] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
							basePoints[3] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F + rect.getHeight() - 1.0F);
						}
					} else if (startSeg && endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else if (startSeg && !endSeg) {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 1.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 4.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					} else {
						basePoints[0] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F);
						basePoints[3] = new Point2(MathUtils.scaleTfInset(element, 1.0F, element.getX() + 0.0F + rect.getWidth()), element.getY() + 0.0F + rect.getHeight());
					}
					point1 = basePoints[3];
					point2 = basePoints[0];
					break;
				case 4:
					if (element.getStroke().getSize() > 1.0F) {
						if (element.getWidth() > element.getHeight()) {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						} else {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (element.getWidth() > element.getHeight()) {
						if (startSeg && endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						} else if (startSeg && !endSeg) {
							basePoints[1] = new Point2(element.getX() + 0.0F, element.getY() + 0.0F + rect.getHeight());
							basePoints[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), MathUtils.scaleTfOffset(element, 4.0F, element.getY() + 0.0F));
						} else {
							basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.scaleTfInset(element, 4.0F, element.getY() + 0.0F + rect.getHeight()));
							basePoints[2] = new Point2(element.getX() + 0.0F + rect.getWidth(), element.getY() + 0.0F);
						}
					} else if (startSeg && endSeg) {
						basePoints[1] = new Point2(MathUtils.scaleTfOffset(element, 4.0F, element.getX() + 0.0F), element.getY() + 0.0F + rect.getHeight());
						basePoints[2] = new Point2(MathUtils.offsetFromX(element, MathUtils.scaleTfInset(element, 4.0F, rect.getWidth()), 0.0F), element.getY() + 0.0F);
					} else if (startSeg && !endSeg) {
						basePoints[1] = new Point2(element.getX() + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
						basePoints[2] = new Point2(MathUtils.offsetFromX(element, MathUtils.scaleTfInset(element, 4.0F, rect.getWidth()), 0.0F), element.getY() + 0.0F);
					} else {
						basePoints[1] = new Point2(element.getX() + element.getStroke().getSize() * 4.0F + 0.0F, MathUtils.offsetFromY(element, rect.getHeight(), 0.0F));
						basePoints[2] = new Point2(MathUtils.offsetFromX(element, rect.getWidth(), 0.0F), element.getY() + 0.0F);
					}
					point1 = basePoints[2];
					point2 = basePoints[1];
					break;
				default:
					return path;
				}
				break;
			}
		} else {
			// Flat element: a horizontal segment through the vertical center
			switch (segStyle) {
			// Every point in this branch shares the y from computeVerticalOffsetC(rect, 2, top
			// edge), so only x values vary. Cases 3 and 4 differ in a single sub-branch.
			case 3:
				// For thin strokes with both caps, the near x goes through scaleTfOffset and the
				// far x through scaleTfInset, both with factor 5. With only the end cap, the near
				// x is raw.
				if (element.getStroke().getSize() <= 1.0F) {
					if (startSeg && endSeg) {
						point1 = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					} else if (startSeg && !endSeg) {
						// Start cap only: both x values go through scaleTfOffset, so the far end
						// is adjusted with the same helper as the near end rather than with the
						// inset one.
						point1 = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					} else {
						point1 = new Point2(element.getX() + 0.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					}
				} else if (startSeg && endSeg) {
					point1 = new Point2(element.getX() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth() - (element.getStroke().getSize() * 1.5F + 1.0F),
							MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				} else if (startSeg && !endSeg) {
					// Start cap only: both ends move right by the same k, keeping the length equal
					// to rect's width. With size 2, x 10 and width 100, the segment runs from 14
					// to 114.
					point1 = new Point2(element.getX() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth() + element.getStroke().getSize() * 1.5F + 1.0F,
							MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				} else {
					// In case 3 with a thick stroke and only the end cap, the segment spans rect's
					// full width unadjusted.
					point1 = new Point2(element.getX() + 0.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				}
				break;
			// Identical to case 3 except in the thick-stroke branch with only the end cap, where
			// the far end is pulled in by size * 1.5 + 1.
			case 4:
				if (element.getStroke().getSize() <= 1.0F) {
					if (startSeg && endSeg) {
						point1 = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					} else if (startSeg && !endSeg) {
						point1 = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.scaleTfOffset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					} else {
						point1 = new Point2(element.getX() + 0.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
						point2 = new Point2(MathUtils.scaleTfInset(element, 5.0F, element.getX() + 0.0F + rect.getWidth()), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					}
				} else if (startSeg && endSeg) {
					point1 = new Point2(element.getX() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth() - (element.getStroke().getSize() * 1.5F + 1.0F),
							MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				} else if (startSeg && !endSeg) {
					point1 = new Point2(element.getX() + 0.0F + element.getStroke().getSize() * 1.5F + 1.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth() + element.getStroke().getSize() * 1.5F + 1.0F,
							MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				} else {
					// End cap only: the start stays at the left edge and only the end moves in.
					// For example, size 2, x 0 and width 100 give a segment from 0 to 96.
					point1 = new Point2(element.getX() + 0.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth() - (element.getStroke().getSize() * 1.5F + 1.0F),
							MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				}
				break;
			// Cap flags are ignored. A thin stroke spans rect's full width, and a thicker one
			// shortens only the far end by half the stroke size. For example, size 4 and width 100
			// give an end at x + 98.
			case 5:
				if (element.getStroke().getSize() <= 1.0F) {
					point1 = new Point2(element.getX() + 0.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				} else {
					point1 = new Point2(element.getX() + 0.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
					point2 = new Point2(element.getX() + 0.0F + rect.getWidth() - element.getStroke().getSize() / 2.0F,
							MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				}
				break;
			// Covers no caps and cap values other than 3, 4 and 5, giving a full-width segment at
			// the computed center y.
			default:
				point1 = new Point2(element.getX() + 0.0F, MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				point2 = new Point2(element.getX() + 0.0F + rect.getWidth(), MathUtils.computeVerticalOffsetC(rect, 2.0F, element.getY() + 0.0F));
				break;
			}
			// Here orientations 1 and 2 run left to right, whereas the vertical branch uses 1 and
			// 4. Every other value, including out-of-range ones, adds the segment right to left
			// and returns here.
			int shapeType = element.orientation;
			if (shapeType != 1 && shapeType != 2) {
				path.addLine(point2, point1);
				return path;
			}
		}
		// Reached in three ways: from the vertical branch with orientation 1 or 4, from the
		// horizontal branch with orientation 1 or 2, and from every diagonal arm that assigned
		// both points. The point order set there decides the line's direction.
		path.addLine(point1, point2);
		return path;
	}

}

/*
 * Paints UI-like and shape elements described by a Connector onto an AbstractGraphics surface, and
 * builds the flip-and-rotate Transform for an element. Most methods hand the graphics, the
 * element's x and y, and the element itself to a dedicated renderer and call render. The rest draw
 * directly with pens, brushes and paths, and they reuse one another: paintScaleBar stacks
 * paintGroupBorder and paintArrowPointer, paintDial uses paintWindowFrame, paintDropdown uses
 * paintHeader, paintColorSwatch calls paintIconCircle or paintPieChart, and paintWithoutLeading
 * wraps paintChartBackground. Several methods briefly zero the shared stroke's startArrow and
 * endArrow and restore them afterwards. Clipping, transforms and smoothing changes are bracketed
 * by saveState and restoreState.
 */
package unnamed;

/**
 * Declares no fields, so each call depends only on its arguments, the connector it is given and
 * the static defaults it reads, such as ColorPalette and DefaultSettingsHolder.
 */
public final class ComponentPainter {

	/**
	 * Returns a new matrix in three steps. It first mirrors the element about its pivot for each
	 * flipped axis, then rotates it about that same pivot. For a bounded, horizontal, unlocked,
	 * visible element it finally adds a shift that trades half the width for half the height. The
	 * element is only read. The cross flag matters only for a bounded horizontal element whose
	 * shape's parent is a GroupShape.
	 */
	public static Transform buildRotationTransform(Connector element, boolean cross) {
		float startX = element.x;
		float startY = element.y;
		float w = element.width;
		float h = element.height;

		// The pivot is the centre of the element's box; for a 100 by 40 box at (10, 10) it is (60,
		// 30).
		float pivotX = w / 2f + startX;
		float pivotY = h / 2f + startY;
		// Only the crossed GroupShape case below moves the pivot; the other two branches assign
		// the same centre again.
		if (element.isBounded() && element.isHorizontal) {
			// For a crossed element inside an GroupShape, width and height trade places in the
			// pivot, so a 100 by 40 box at the origin pivots at (20, 50) instead of (50, 20).
			if (cross && element.shape.parent instanceof GroupShape) {
				pivotX = h / 2f + startX;
				pivotY = w / 2f + startY;
			} else {
				pivotX = w / 2f + startX;
				pivotY = h / 2f + startY;
			}
		} else {
			pivotX = w / 2f + startX;
			pivotY = h / 2f + startY;
		}

		// A scale of -1 mirrors that axis; an unflipped axis keeps 1.
		float scaleX = element.flipX ? -1f : 1f;
		float scaleY = element.flipY ? -1f : 1f;
		float offsetX;
		// Mirroring about the origin would move the element away from its place, so an offset of
		// twice the pivot reflects about the pivot instead: x becomes 2 * pivotX - x. With pivotX
		// 60, a point at 20 lands at 100.
		if (element.flipX) {
			MathUtil.checkValue(pivotX);
			offsetX = pivotX * 2f;
		} else {
			offsetX = 0f;
		}
		float offsetY;
		// Same rule on the vertical axis: with pivotY 30, a point at 15 lands at 45.
		if (element.flipY) {
			MathUtil.checkValue(pivotY);
			offsetY = pivotY * 2f;
		} else {
			offsetY = 0f;
		}
		// Before rotation the matrix holds only the two scale factors and the two offsets, with
		// both remaining entries zero, so an unflipped element starts from (1, 0, 0, 1, 0, 0).
		Transform transform = new Transform(scaleX, 0f, 0f, scaleY, offsetX, offsetY);

		float angle = element.rotation;
		// A single mirror reverses the turning sense, so the angle is negated when exactly one
		// axis is flipped. Flipping both axes cancels out through the XOR and keeps the angle; for
		// example, rotation 30 with only flipY becomes -30.
		if (element.flipX ^ element.flipY) {
			angle = -angle;
		}
		MathUtil.checkValue(pivotX);
		// Rotation is about the same pivot used for mirroring and is applied on top of the mirror
		// matrix built above.
		transform.rotate(angle, new Point3(pivotX, pivotY));

		// The shift is (h/2 - w/2, w/2 - h/2); for the 100 by 40 box that is (-30, 30). A locked
		// or hidden element skips it even when bounded and horizontal.
		if (element.isBounded() && !element.locked && !element.hidden
				&& element.isHorizontal) {
			transform.translate(h / 2f - w / 2f, w / 2f - h / 2f, 1);
		}
		return transform;
	}

	/**
	 * Like the other one-line painters, starts the renderer at the element's own x and y;
	 * paintLabel is the one that may pass getOrigin() instead.
	 */
	public static void paintSlider(AbstractGraphics graphics, Connector element) {
		new SliderRenderer(graphics, element.x, element.y,
				element).render();
	}

	public static void paintScrollbar(AbstractGraphics g, Connector e) {
		new ScrollbarRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Returns a copy of the box pulled in by offsets measured against the ellipse inscribed in it.
	 * The ellipse has semi-axes a and b (half the width and height), t is the angle of the box
	 * diagonal, and k is the ellipse radius at that angle, from the polar form 1 / sqrt(cos²t/a² +
	 * sin²t/b²).
	 */
	public static Rect3 offsetRoundedBounds(Rect3 bounds) {
		double a = bounds.width / 2f;
		double b = bounds.height / 2f;
		double t = Math.atan(b / a);
		double k = 1 / (Math.cos(t) * Math.cos(t) / (a * a) + Math.sin(t) * Math.sin(t) / (b * b));
		k = Math.sqrt(k);
		// dx is the horizontal gap between the ellipse point on the diagonal and the box side; dy
		// comes from Math2.ellipseOffset. For a 100 by 100 box, a = b = 50, t = pi/4, k = 50 and
		// dx = 50 - 50 * 0.7071, about 14.64.
		float dx = (float) (a - k * Math.cos(t));
		float dy = (float) Math2.ellipseOffset(t, k, b);
		// A new Rect3 is built from the input's fields and then shrunk, so the caller's bounds
		// object is not touched.
		Rect3 result = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
		result.inflate(-dx, -dy);
		return result;
	}

	public static void paintCheckbox(AbstractGraphics g, Connector e) {
		new CheckboxRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRadioButton(AbstractGraphics g, Connector e) {
		new RadioButtonRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Paints a window-like frame inside bounds. A grey gradient of one-pixel lines fills the
	 * interior, short segments shade the four corners, and single lines draw the outer edge and
	 * the inner highlights, each at a fixed pixel offset from the bounds. paintDial calls it for
	 * its square button.
	 */
	public static void paintWindowFrame(AbstractGraphics g, Rect3 bounds) {
		// Grey levels used for red, green and blue alike. The upper gradient runs through the
		// seven titleColors and the lower one through the nine frameColors. titleColors[0] and
		// frameColors[8] also paint the rows next to the top and bottom highlights.
		final int[] titleColors = { 242, 241, 240, 239, 237, 236, 235 };
		final int[] frameColors = { 221, 219, 218, 216, 214, 212, 210, 209, 207 };
		int count = 0;
		float y = 0;

		// upper half: light gradient lines
		count = ShapeGeometry.ceilToInt((bounds.height - 4) / 2f / titleColors.length);
		// Starts three rows down, below the top edge, the highlight and the titleColors[0] row
		// that are painted later. Each grey is drawn count times, with count = ceil((height - 4) /
		// 2 / 7); for height 60 that is 4, so 28 lines cover y + 3 to y + 30.
		y = bounds.y + 3f;
		for (int clr : titleColors) {
			for (int j = 0; j < count; j++) {
				GraphicsPen pen = new GraphicsPen(
						Color2.fromRgb(clr, clr, clr),
						1);

				// Each pen is released in finally, so it is freed even if drawing throws.
				try {
					// Lines run from x + 2 to right - 3, leaving the side columns for the edge and
					// corner segments.
					g.drawLineSegment(pen, bounds.x + 2, y, bounds.getRight() - 3, y);

					y++;
				} finally {
					pen.release();
				}
			}
		}

		// lower half: darker gradient lines, stopping above the bottom edge
		y = bounds.height / 2f + bounds.y;
		// The lower half restarts at the vertical middle and paints over any upper lines that ran
		// past it. Here count = ceil((height - 4) / 2 / 9); for height 60 that is 4, which would
		// give 36 lines, but the bottom guard stops after 27, once y reaches y + 57.
		count = ShapeGeometry.ceilToInt((bounds.height - 4) / 2f / frameColors.length);
		for (int clr : frameColors) {
			for (int j = 0; j < count; j++) {
				GraphicsPen pen = new GraphicsPen(
						Color2.fromRgb(clr, clr, clr),
						1);

				try {
					g.drawLineSegment(pen, bounds.x + 2, y, bounds.getRight() - 3, y);

					y++;

					// This break only leaves the inner loop, and the same test after it ends the
					// colour loop too. The pen is still released by the finally block on the way
					// out.
					if (y >= bounds.getBottom() - 3) {
						break;
					}
				} finally {
					pen.release();
				}
			}
			if (y >= bounds.getBottom() - 3) {
				break;
			}
		}

		// Twenty-four short segments, six per corner, shade the corners with greys from 138 to
		// 250, in the order top-left, bottom-left, top-right, bottom-right.
		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(138, 138, 138),
						1),
				bounds.x, bounds.y + 1,
				bounds.x + 1, bounds.y + 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(147, 147, 147),
						1),
				bounds.x + 1, bounds.y,
				bounds.x + 1, bounds.y + 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(143, 143, 143),
						1),
				bounds.x + 1, bounds.y + 1,
				bounds.x + 2, bounds.y + 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(226, 226, 226),
						1),
				bounds.x + 1, bounds.y + 2,
				bounds.x + 2, bounds.y + 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(228, 228, 228),
						1),
				bounds.x + 2, bounds.y + 1,
				bounds.x + 3, bounds.y + 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(250, 250, 250),
						1),
				bounds.x + 2, bounds.y + 2,
				bounds.x + 3, bounds.y + 2);

		// Bottom-left corner, on the three rows just above the bottom edge.
		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(226, 226, 226),
						1),
				bounds.x + 1, bounds.getBottom() - 3,
				bounds.x + 2, bounds.getBottom() - 3);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(250, 250, 250),
						1),
				bounds.x + 2, bounds.getBottom() - 3,
				bounds.x + 3, bounds.getBottom() - 3);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(138, 138, 138),
						1),
				bounds.x, bounds.getBottom() - 2,
				bounds.x + 1, bounds.getBottom() - 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(143, 143, 143),
						1),
				bounds.x + 1, bounds.getBottom() - 2,
				bounds.x + 2, bounds.getBottom() - 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(228, 228, 228),
						1),
				bounds.x + 2, bounds.getBottom() - 2,
				bounds.x + 3, bounds.getBottom() - 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(147, 147, 147),
						1),
				bounds.x + 1, bounds.getBottom() - 1,
				bounds.x + 2, bounds.getBottom() - 1);

		// Top-right corner, in the columns right - 3 to right - 1.
		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(147, 147, 147),
						1),
				bounds.getRight() - 3, bounds.y,
				bounds.getRight() - 2, bounds.y);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(226, 226, 226),
						1),
				bounds.getRight() - 3, bounds.y + 1,
				bounds.getRight() - 2, bounds.y + 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(143, 143, 143),
						1),
				bounds.getRight() - 2, bounds.y + 1,
				bounds.getRight() - 1, bounds.y + 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(138, 138, 138),
						1),
				bounds.getRight() - 1, bounds.y + 1,
				bounds.getRight() - 1, bounds.y + 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(250, 250, 250),
						1),
				bounds.getRight() - 3, bounds.y + 2,
				bounds.getRight() - 2, bounds.y + 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(228, 228, 228),
						1),
				bounds.getRight() - 2, bounds.y + 2,
				bounds.getRight() - 1, bounds.y + 2);

		// Bottom-right corner.
		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(250, 250, 250),
						1),
				bounds.getRight() - 3, bounds.getBottom() - 3,
				bounds.getRight() - 2, bounds.getBottom() - 3);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(226, 226, 226),
						1),
				bounds.getRight() - 2, bounds.getBottom() - 3,
				bounds.getRight() - 1, bounds.getBottom() - 3);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(228, 228, 228),
						1),
				bounds.getRight() - 3, bounds.getBottom() - 2,
				bounds.getRight() - 2, bounds.getBottom() - 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(147, 147, 147),
						1),
				bounds.getRight() - 2, bounds.getBottom() - 2,
				bounds.getRight() - 2, bounds.getBottom() - 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(143, 143, 143),
						1),
				bounds.getRight() - 2, bounds.getBottom() - 2,
				bounds.getRight() - 1, bounds.getBottom() - 2);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(138, 138, 138),
						1),
				bounds.getRight() - 1, bounds.getBottom() - 3,
				bounds.getRight() - 1, bounds.getBottom() - 2);

		// Top edge: a 112 grey line between the corners, then a near-white highlight one row down
		// and inset one more pixel. Below that comes the titleColors[0] row at y + 2, which the
		// gradient loop skips because it starts at y + 3.
		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(112, 112, 112), 1),
				bounds.x + 2, bounds.y,
				bounds.getRight() - 3, bounds.y);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(252, 252, 252), 1),
				bounds.x + 3, bounds.y + 1,
				bounds.getRight() - 4, bounds.y + 1);

		g.drawLineSegment(
				new GraphicsPen(Color2.fromRgb(titleColors[0], titleColors[0], titleColors[0]), 1),
				bounds.x + 3, bounds.y + 2,
				bounds.getRight() - 4, bounds.y + 2);

		// Right edge in 112 grey between the corner shading, with a one-pixel highlight column
		// inside it split into 250 above and 245 below. The upper part ends at bottom - 4 -
		// (height - 4) / 2, which is y + 28 for height 60. The left edge repeats this with 250 and
		// 246.
		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(112, 112, 112), 1),
				bounds.getRight() - 1, bounds.y + 2,
				bounds.getRight() - 1, bounds.getBottom() - 3);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(250, 250, 250), 1),
				bounds.getRight() - 2, bounds.y + 3,
				bounds.getRight() - 2, bounds.getBottom() - 4 - (bounds.height - 4) / 2f);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(245, 245, 245), 1),
				bounds.getRight() - 2, Math2.centerOffset(bounds.height, 4f, 2f, bounds.y + 3),
				bounds.getRight() - 2, bounds.getBottom() - 4);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(112, 112, 112), 1),
				bounds.x, bounds.y + 2,
				bounds.x, bounds.getBottom() - 3);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(250, 250, 250), 1),
				bounds.x + 1, bounds.y + 3,
				bounds.x + 1, bounds.getBottom() - 4 - (bounds.height - 4) / 2f);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(246, 246, 246), 1),
				bounds.x + 1, Math2.centerOffset(bounds.height, 4f, 2f, bounds.y + 3),
				bounds.x + 1, bounds.getBottom() - 4);

		// Bottom edge: a 112 grey line, a 243 highlight above it, and frameColors[8] on the row
		// where the lower gradient loop stops.
		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(112, 112, 112), 1),
				bounds.x + 2, bounds.getBottom() - 1,
				bounds.getRight() - 3, bounds.getBottom() - 1);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(243, 243, 243), 1),
				bounds.x + 3, bounds.getBottom() - 2,
				bounds.getRight() - 4, bounds.getBottom() - 2);

		g.drawLineSegment(
				new GraphicsPen(
						Color2.fromRgb(frameColors[8], frameColors[8], frameColors[8]), 1),
				bounds.x + 3, bounds.getBottom() - 3,
				bounds.getRight() - 4, bounds.getBottom() - 3);
	}

	public static void paintCombo(AbstractGraphics g, Connector e) {
		new ComboRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTextField(AbstractGraphics g, Connector e) {
		new TextFieldRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Fills a triangle w wide and h tall, with its apex on the horizontal centre of bounds and its
	 * base h below. Its top y comes from Math2.centerOffset, and the triangle is then turned by a
	 * about the centre of bounds. paintScaleBar passes 0 for the upper button and 180 for the
	 * lower one, so the same shape serves both ends.
	 */
	public static void paintArrowPointer(AbstractGraphics graphics, Rect3 bounds, float w, float h, float a) {
		float x = bounds.width / 2f + bounds.x;
		float y = Math2.centerOffset(bounds.height, h, 2f, bounds.y);

		float x1 = x - w / 2f;
		float x2 = w / 2f + x;

		// Both base corners share one y, so the base is horizontal before rotation.
		float y1 = h + y;
		float y2 = h + y;

		Path2 path = new Path2();
		path.beginPath();

		// Two explicit sides; closePath adds the third, from the base back to the apex.
		path.addLine(x, y, x1, y1);
		path.addLine(x1, y1, x2, y2);

		path.closePath();

		float bx = bounds.width / 2f + bounds.x;
		float by = bounds.height / 2f + bounds.y;
		Point3 c = new Point3(bx, by);

		// The rotation is concatenated onto the current transform, so saveState and restoreState
		// keep it from affecting later drawing.
		graphics.saveState();
		Transform t = new Transform();
		t.rotate(a, c);
		graphics.concatenateTransform(t, 0);
		graphics.fillPath(null, DefaultSettingsHolder.defaultSettings, path);
		graphics.restoreState();
	}

	public static void paintMenu(AbstractGraphics g, Connector e) {
		new MenuRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTooltip(AbstractGraphics g, Connector e) {
		new TooltipRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Fills bounds with 240 grey, then draws a two-tone bevel with half-pixel pens. When pressed,
	 * the dark 105 and 160 pens trace the top and left and the light 227 pen traces the bottom and
	 * right. Otherwise the dark pens take the bottom and right, and the light 227 and 255 pens the
	 * top and left. The innermost right-hand line is chosen in each branch and drawn once at the
	 * end.
	 */
	public static void paintGroupBorder(AbstractGraphics g, Rect3 bounds, boolean pressed) {
		GraphicsPen toppen = new GraphicsPen(Color2.fromRgb(105, 105, 105), 0.5f);
		GraphicsPen topInPen = new GraphicsPen(Color2.fromRgb(160, 160, 160), 0.5f);
		GraphicsPen bottompen = new GraphicsPen(Color2.fromRgb(227, 227, 227), 0.5f);
		GraphicsPen bottomInPen = new GraphicsPen(Color2.fromRgb(255, 255, 255), 0.5f);

		SolidBrush bg = new SolidBrush(Color2.fromRgb(240, 240, 240));
		g.fillRectWithPaint(bg, bounds);

		GraphicsPen lpen;

		float lx1 = 0;
		float lx2 = 0;
		float ly1 = 0;
		float ly2 = 0;

		if (pressed) {
			// h here is the bottom coordinate, y + height, not a height.
			float h = bounds.y + bounds.height;
			g.drawLineSegment(bottompen, bounds.x + 0.5f, h, bounds.getRight() - 0.5f, h);
			g.drawLineSegment(toppen, bounds.x, bounds.y, bounds.x, h);
			g.drawLineSegment(topInPen, bounds.x + 0.5f, bounds.y, bounds.x + 0.5f, h - 0.5f);

			g.drawLineSegment(toppen, bounds.x, bounds.y, bounds.getRight() - 0.5f, bounds.y);
			g.drawLineSegment(topInPen, bounds.x + 0.5f, bounds.y + 0.5f, bounds.getRight() - 0.5f, bounds.y + 0.5f);

			lx1 = bounds.getRight() - 0.5f;
			ly1 = bounds.y + 0.5f;
			lx2 = bounds.getRight() - 0.5f;
			ly2 = bounds.y + bounds.height;
			lpen = bottompen;
		} else {
			float h = bounds.y + bounds.height;

			g.drawLineSegment(toppen, bounds.x, h, bounds.getRight() - 0.5f, h);
			g.drawLineSegment(topInPen, bounds.x + 0.5f, h - 0.5f, bounds.getRight() - 1f, h - 0.5f);
			g.drawLineSegment(bottompen, bounds.x, bounds.y, bounds.x, h - 0.5f);
			g.drawLineSegment(bottomInPen, bounds.x + 0.5f, bounds.y, bounds.x + 0.5f, h - 1f);
			g.drawLineSegment(bottompen, bounds.x, bounds.y, bounds.getRight() - 0.5f, bounds.y);
			g.drawLineSegment(bottomInPen, bounds.x + 0.5f, bounds.y + 0.5f, bounds.getRight() - 1f, bounds.y + 0.5f);
			g.drawLineSegment(toppen, bounds.getRight() - 0.5f, bounds.y, bounds.getRight() - 0.5f, bounds.y + bounds.height);

			lx1 = bounds.getRight() - 1f;
			ly1 = bounds.y + 0.5f;
			lx2 = bounds.getRight() - 1f;
			ly2 = bounds.y + bounds.height - 0.5f;
			lpen = topInPen;
		}

		// Single draw for the right inner line. In the pressed case it uses the 227 pen at right -
		// 0.5 and runs to the bottom; otherwise it uses the 160 pen at right - 1 and stops half a
		// pixel short of the bottom.
		g.drawLineSegment(lpen, lx1, ly1, lx2, ly2);
	}

	public static void paintToolbar(AbstractGraphics g, Connector e) {
		new ToolbarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintLabel(AbstractGraphics graphics, Connector e) {
		// When the element is hidden and its container is in a group, the label starts at
		// getOrigin() instead of x and y. Because && short-circuits, the container is not
		// consulted for a visible element.
		float x = (e.hidden && e.container.isInGroup()) ? e.getOrigin().x : e.x;
		float y = (e.hidden && e.container.isInGroup()) ? e.getOrigin().y : e.y;
		new LabelRenderer(graphics, x, y, e).render();
	}

	/**
	 * The stroke belongs to the connector, so its arrow ends are stashed and set to 0 while
	 * paintChartBackground runs, letting that painting see no arrows. They are put back once it
	 * returns normally.
	 */
	public static void paintWithoutLeading(AbstractGraphics graphics, Connector connector) {
		int ss = connector.stroke.startArrow;
		int se = connector.stroke.endArrow;

		connector.stroke.startArrow = 0;
		connector.stroke.endArrow = 0;

		ComponentPainter.paintChartBackground(graphics, connector);

		connector.stroke.startArrow = ss;
		connector.stroke.endArrow = se;
	}

	public static void paintTabStrip(AbstractGraphics g, Connector e) {
		new TabStripRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTreeNode(AbstractGraphics g, Connector e) {
		new TreeNodeRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Draws a 10 by 10 box five pixels in from the left of bounds, clipped to bounds. checkState 1
	 * adds a two-segment tick, 2 fills the box with a VisualBrush pattern, and any other value
	 * leaves it white. The black outline goes last so it sits over the fill.
	 */
	public static void paintIconCircle(AbstractGraphics graphics, Connector connector, Rect3 bounds) {
		graphics.saveState();

		// The clip uses a copy whose zero or negative width or height is raised to 0.01, so a
		// degenerate box still gets a tiny positive clip.
		Rect3 rc1 = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
		if (rc1.width <= 0) {
			rc1.width = 0.01F;
		}
		if (rc1.height <= 0) {
			rc1.height = 0.01F;
		}
		graphics.clipToRect(rc1);

		float x = bounds.x + 5f;
		float y = Math2.centerOffset(bounds.height, 10f, 2f, bounds.y);

		SolidBrush bg = new SolidBrush(Color2.white());
		graphics.fillRectWithColor(bg, x, y, 10f, 10f);

		if (connector.checkState == 1) {
			Path2 path = new Path2();

			// Tick points relative to the box corner: from (3, 6) down to (5, 8), then up to (7,
			// 4).
			path.addLine(3 + x, 6 + y, 5 + x, 8 + y);
			path.addLine(5 + x, 8 + y, 7 + x, 4 + y);

			graphics.drawPath(
					new GraphicsPen(Color2.black(), 1),
					path);
		} else if (connector.checkState == 2) {
			VisualBrush pattern = new VisualBrush(
					12, Color2.black(), Color2.white());
			graphics.fillRectWithColor(pattern, x, y, 10f, 10f);
		}

		GraphicsPen pen = new GraphicsPen(
				Color2.black(), 1);
		graphics.fillRectWithState(pen, x, y, 10f, 10f);

		graphics.restoreState();
	}

	public static void paintHexagon(AbstractGraphics g, Connector e) {
		new HexagonRenderer(g, e.x, e.y, e).render();
	}

	public static void paintOctagon(AbstractGraphics g, Connector e) {
		new OctagonRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPentagon(AbstractGraphics g, Connector e) {
		new PentagonRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Paints a flat button face: palette fill, a white line one pixel in on the left, and
	 * border-coloured lines along the inner bottom and right. A black path then runs down the
	 * right edge and along one row below the bottom, reaching bottom + 1, one row past bounds.
	 * paintDropdown uses it for its lower scroll button and its thumb.
	 */
	public static void paintHeader(AbstractGraphics g, Rect3 bounds) {
		SolidBrush bg = new SolidBrush(ColorPalette.fill);
		g.fillRectWithColor(bg, bounds.x, bounds.y, bounds.width, bounds.height);

		GraphicsPen pen0 = new GraphicsPen(Color2.white(), 1f);
		g.drawLineSegment(pen0, bounds.x + 1f, bounds.y + 1f, bounds.x + 1f, bounds.getBottom() - 1f);

		GraphicsPen pen = new GraphicsPen(ColorPalette.border, 1f);
		g.drawLineSegment(pen, bounds.x + 1f, bounds.getBottom(), bounds.getRight() - 2, bounds.getBottom());

		pen = new GraphicsPen(ColorPalette.border, 1f);
		g.drawLineSegment(pen, bounds.getRight() - 1f, bounds.y + 1f, bounds.getRight() - 1f, bounds.getBottom() - 1f);

		Path2 largePath = new Path2();
		largePath.addLine(bounds.getRight(), bounds.y, bounds.getRight(), bounds.getBottom());
		largePath.addLine(bounds.getRight() - 1f, bounds.getBottom(), bounds.getRight(), bounds.getBottom());
		largePath.addLine(bounds.getRight() - 1f, bounds.getBottom(), bounds.getRight() - 1f, bounds.getBottom() + 1f);
		largePath.addLine(bounds.x, bounds.getBottom() + 1f, bounds.getRight() - 1f, bounds.getBottom() + 1f);

		g.drawPath(new GraphicsPen(Color2.black(), 1f), largePath);
	}

	public static void paintCallout(AbstractGraphics g, Connector e) {
		new CalloutRenderer(g, e.x, e.y, e).render();
	}

	public static void paintDiamond(AbstractGraphics g, Connector e) {
		new DiamondRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Renders only when the shape is not printable and the bounds have non-zero width and height;
	 * a zero-size element is skipped without creating a renderer.
	 */
	public static void paintChartBackground(AbstractGraphics g, Connector e) {
		if (!e.shape.isPrintable()
				&& e.getBounds().width != 0
				&& e.getBounds().height != 0) {
			new ChartBackgroundRenderer(g, e.x, e.y, e).render();
		}
	}

	public static void paintCloud(AbstractGraphics g, Connector e) {
		new CloudRenderer(g, e.x, e.y, e).render();
	}

	public static void paintDonut(AbstractGraphics g, Connector e) {
		new DonutRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Draws a 10 by 10 round mark five pixels in from the left, clipped like paintIconCircle. It
	 * has a black outline and a white 8 by 8 inside offset by 1. When checkState is 1 it adds a
	 * black 5 by 5 centre offset by 2.5, which centres it because 2.5 + 5 + 2.5 = 10.
	 */
	public static void paintPieChart(AbstractGraphics graphics, Connector connector, Rect3 bounds) {
		graphics.saveState();

		Rect3 rc1 = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
		if (rc1.width <= 0) {
			rc1.width = 0.01F;
		}
		if (rc1.height <= 0) {
			rc1.height = 0.01F;
		}
		graphics.clipToRect(rc1);

		float x = 5 + bounds.x;
		float y = Math2.centerOffset(bounds.height, 10f, 2f, bounds.y);

		GraphicsPen pen = new GraphicsPen(
				Color2.black(), 1);

		graphics.drawRoundRectArc(pen, x, y, 10f, 10f, 0f, 360f);

		SolidBrush pattern = new SolidBrush(Color2.white());

		graphics.drawRoundRectPaint(pattern, x + 1, y + 1, 8f, 8f, -90f, 90f + 360f);

		if (connector.checkState == 1) {
			pattern = new SolidBrush(Color2.black());

			graphics.drawRoundRectPaint(pattern, x + 2.5f, y + 2.5f, 5f, 5f, 0f, 360f);
		}

		graphics.restoreState();
	}

	public static void paintCalendar(AbstractGraphics g, Connector e) {
		new CalendarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRuler(AbstractGraphics g, Connector e) {
		new RulerRenderer(g, e.x, e.y, e).render();
	}

	public static void paintGrid(AbstractGraphics g, Connector e) {
		new GridRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Same guard as paintChartBackground: not printable and non-zero size.
	 */
	public static void paintNotch(AbstractGraphics g, Connector e) {
		if (!e.shape.isPrintable()
				&& e.getBounds().width != 0
				&& e.getBounds().height != 0) {
			new NotchRenderer(g, e.x, e.y, e).render();
		}
	}

	public static void paintBadge(AbstractGraphics g, Connector e) {
		new BadgeRenderer(g, e.x, e.y, e).render();
	}

	public static void paintChip(AbstractGraphics g, Connector e) {
		new ChipRenderer(g, e.x, e.y, e).render();
	}

	public static void paintLink(AbstractGraphics g, Connector e) {
		new LinkRenderer(g, e.x, e.y, e).render();
	}

	public static void paintWheel(AbstractGraphics g, Connector e) {
		new WheelRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSwitch(AbstractGraphics g, Connector e) {
		new SwitchRenderer(g, e.x, e.y, e).render();
	}

	public static void paintMoon(AbstractGraphics g, Connector e) {
		new MoonRenderer(g, e.x, e.y, e).render();
	}

	public static void paintMeter(AbstractGraphics g, Connector e) {
		new MeterRenderer(g, e.x, e.y, e).render();
	}

	public static void paintLegend(AbstractGraphics g, Connector e) {
		new LegendRenderer(g, e.x, e.y, e).render();
	}

	public static void paintButtonFace(AbstractGraphics g, Connector e) {
		new ButtonFaceRenderer(g, e.x, e.y, e).render();
	}

	public static void paintHeaderBar(AbstractGraphics g, Connector e) {
		new HeaderBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPanelBorder(AbstractGraphics g, Connector e) {
		new PanelBorderRenderer(g, e.x, e.y, e).render();
	}

	public static void paintIndicator(AbstractGraphics g, Connector e) {
		new IndicatorRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSquare(AbstractGraphics g, Connector e) {
		new SquareRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFrame(AbstractGraphics g, Connector e) {
		new FrameRenderer(g, e.x, e.y, e).render();
	}

	public static void paintKnob(AbstractGraphics g, Connector e) {
		new KnobRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFolder(AbstractGraphics g, Connector e) {
		new FolderRenderer(g, e.x, e.y, e).render();
	}

	public static void paintBadgeRing(AbstractGraphics g, Connector e) {
		new BadgeRingRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRibbonBar(AbstractGraphics g, Connector e) {
		new RibbonBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRowStripeDummy(AbstractGraphics g, Connector e) {
		new RowStripeDummyRenderer(g, e.x, e.y, e).render();
	}

	public static void paintDockSlot(AbstractGraphics g, Connector e) {
		new DockSlotRenderer(g, e.x, e.y, e).render();
	}

	public static void paintProgressRing(AbstractGraphics g, Connector e) {
		new ProgressRingRenderer(g, e.x, e.y, e).render();
	}

	public static void paintStatusLight(AbstractGraphics g, Connector e) {
		new StatusLightRenderer(g, e.x, e.y, e).render();
	}

	public static void paintHandle(AbstractGraphics g, Connector e) {
		new HandleRenderer(g, e.x, e.y, e).render();
	}

	public static void paintBlockArrow(AbstractGraphics g, Connector e) {
		new BlockArrowRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPlate(AbstractGraphics g, Connector e) {
		new PlateRenderer(g, e.x, e.y, e).render();
	}

	public static void paintOutlineBox(AbstractGraphics g, Connector e) {
		new OutlineBoxRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSeal(AbstractGraphics g, Connector e) {
		new SealRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFlowArrow(AbstractGraphics g, Connector e) {
		new FlowArrowRenderer(g, e.x, e.y, e).render();
	}

	public static void paintStepper(AbstractGraphics g, Connector e) {
		new StepperRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Paints a vertical bar as a 240 grey background plus three 17-pixel paintGroupBorder boxes.
	 * They are an up-pointing button at the top, a thumb whose position follows value, and a
	 * bottom button whose arrow is turned by 180.
	 */
	public static void paintScaleBar(AbstractGraphics graphics, Connector connector) {
		Rect3 bounds = connector.getBounds();

		SolidBrush bg = new SolidBrush(Color2.fromRgb(240, 240, 240));
		graphics.fillRectWithPaint(bg, bounds);

		// Range of the bar and offset of the value from minimum. If maximum equals minimum, the
		// float division below yields infinity or NaN for the thumb y.
		float height = connector.maximum - connector.minimum;

		float v = connector.value - connector.minimum;

		Rect3 nb = new Rect3(bounds.x, bounds.y, bounds.width, 17f);
		paintGroupBorder(graphics, nb, false);
		paintArrowPointer(graphics, nb, 9f, 5f, 0f);

		// The track is the height minus the three boxes (3 * 17 = 51) and starts under the top
		// button. For height 151, a range of 0 to 100 and value 50, the thumb sits at 100 * 0.5 +
		// y + 17 = y + 67. Value 100 puts it at y + 117, touching the bottom button at y + 134.
		float y = (bounds.height - 51f) * v / height + (bounds.y + 17f);

		nb = new Rect3(bounds.x, y, bounds.width, 17f);
		paintGroupBorder(graphics, nb, false);

		nb = new Rect3(bounds.x, bounds.getBottom() - 17f, bounds.width, 17f);
		paintGroupBorder(graphics, nb, false);
		paintArrowPointer(graphics, nb, 9f, 5f, 180f);
	}

	public static void paintTrayIcon(AbstractGraphics g, Connector e) {
		new TrayIconRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPanelEdge(AbstractGraphics g, Connector e) {
		new PanelEdgeRenderer(g, e.x, e.y, e).render();
	}

	public static void paintHeadingBox(AbstractGraphics g, Connector e) {
		// Renders through ListenerRegistrar rather than a shape-specific renderer, and variant
		// must be set before render. paintGaugeNeedle does the same with 9.
		ListenerRegistrar r = new ListenerRegistrar(g, e.x, e.y, e);
		r.variant = 6;
		r.render();
	}

	public static void paintWedge(AbstractGraphics g, Connector e) {
		new WedgeRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFlagIcon(AbstractGraphics g, Connector e) {
		new FlagIconRenderer(g, e.x, e.y, e).render();
	}

	public static void paintGaugeNeedle(AbstractGraphics g, Connector e) {
		ListenerRegistrar r = new ListenerRegistrar(g, e.x, e.y, e);
		r.variant = 9;
		r.render();
	}

	public static void paintCross(AbstractGraphics g, Connector e) {
		new CrossRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSlotFrame(AbstractGraphics g, Connector e) {
		new SlotFrameRenderer(g, e.x, e.y, e).render();
	}

	public static void paintNodeDot(AbstractGraphics g, Connector e) {
		new NodeDotRenderer(g, e.x, e.y, e).render();
	}

	public static void paintHeart(AbstractGraphics g, Connector e) {
		new HeartRenderer(g, e.x, e.y, e).render();
	}

	public static void paintLightning(AbstractGraphics g, Connector e) {
		new LightningRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Draws a box outline with a gap in its top edge and writes the text centred vertically on
	 * that edge, starting facet (8) pixels in from the left.
	 */
	public static void paintTextBubble(AbstractGraphics graphics, Connector connector) {
		GraphicsPen pattern = new GraphicsPen(
				Color2.black(), 1);

		final float facet = 8f;

		SizeF si = graphics.measureText(connector.text, connector.font);

		float x = connector.x;
		float y = connector.y;

		float w = connector.width;
		float h = connector.height;

		// al is the length of the top segment on the right. When the text plus two facets fits, al
		// = w - facet - text width, so the gap is exactly the text width: for w 200 and text 50
		// wide, al is 142 and the gap runs from x + 8 to x + 58. When it does not fit, al falls
		// back to facet.
		float al = facet;
		if (si.width + facet + facet > w) {
			al = facet;
		} else {
			al = w - facet - si.width;
		}

		Path2 path = new Path2();
		// Edges are separate segments rather than one closed shape: a top-left stub, the left
		// side, the bottom one pixel above y + h, the right side, then the top-right segment.
		path.addLine(x, y, x + facet, y);
		path.addLine(x, y, x, y + h - 1f);
		path.addLine(x, y + h - 1f, x + w, y + h - 1f);
		path.addLine(x + w, y + h - 1f, x + w, y);
		path.addLine(x + w, y, x + w - al, y);

		graphics.drawPath(pattern, path);

		SolidBrush brush = new SolidBrush(Color2.black());

		// The text box is centred on the top edge, half its measured height above y, and is
		// exactly as wide as the measured text.
		graphics.drawTextInternal(connector.text, connector.font, brush,
				x + facet, y - si.height / 2f, si.width, si.height, null);
	}

	public static void paintSun(AbstractGraphics g, Connector e) {
		new SunRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSmiley(AbstractGraphics g, Connector e) {
		new SmileyRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Paints a swatch box: optional fill, optional stroke, an indicator mark chosen by style kind
	 * or control type, then the text. When there is no fill but the shape has text, anti-aliasing
	 * is switched off under saveState, and restore records that restoreState is owed at the end.
	 */
	public static void paintColorSwatch(AbstractGraphics graphics, Connector connector) {
		boolean restore = false;

		Rect3 bounds = new Rect3(
				connector.x, connector.y,
				connector.width, connector.height);

		if (!connector.fill.isEmpty()) {
			graphics.fillRectWithPaint(
					ShapeGeometry.createFillForRect(
							connector.fill, bounds), bounds);
		}

		if (connector.fill.isEmpty() && !connector.shape.isEmptyText()) {
			restore = true;
			graphics.saveState();
			graphics.setAntialiasing(4, false);
		}
		// Arrow ends are zeroed while the pen is built from the shared stroke and restored right
		// after. The outline grows by half the stroke weight on each side.
		if (!connector.stroke.isNone()) {
			ScaleInfo pv = connector.stroke;

			int ss = pv.startArrow;
			int se = pv.endArrow;

			pv.startArrow = 0;
			pv.endArrow = 0;

			GraphicsPen pen = ShapeGeometry.createStrokeStyle(pv);

			graphics.fillRectWithState(pen,
					bounds.x - connector.stroke.weight / 2,
					bounds.y - connector.stroke.weight / 2,
					bounds.width + connector.stroke.weight / 2 * 2,
					bounds.height + connector.stroke.weight / 2 * 2);

			pv.startArrow = ss;
			pv.endArrow = se;
		}

		final boolean syntax = connector.shape.getStyle() != null;

		// && binds tighter than ||, so with a style its kind decides (2 for paintIconCircle, 6 for
		// paintPieChart), and without one controlType decides (11 or 12). Any other value draws no
		// mark.
		if (syntax && connector.shape.getStyle().getKind() == 2
				|| !syntax && connector.controlType == 11) {
			paintIconCircle(graphics, connector, bounds);
		} else if (syntax && connector.shape.getStyle().getKind() == 6
				|| !syntax && connector.controlType == 12) {
			paintPieChart(graphics, connector, bounds);
		}

		// Text is skipped when null or empty.
		if (connector.text != null && !"".equals(connector.text)) {
			float offset = 5f;
			float ix = bounds.x + offset;
			float iy = bounds.y;

			MeasureContext params = new MeasureContext(MeasureContext.getDefault());

			// Layout box for measuring is width + 1 by height - 10, each raised to at least the
			// size of the text's first character, so a tiny swatch still measures one character.
			float x = connector.width + 1.0f;

			SizeF s1 = graphics.measureText(
					connector.text.length() > 0 ?
							connector.text.substring(0, 1) : "a", connector.font);
			if (x < s1.width) {
				x = s1.width;
			}
			float y = connector.height - 10.0f;
			if (y <= s1.height) {
				y = s1.height;
			}

			SizeF ic = new SizeF(x, y);
			SizeF ts = graphics.measureTextBounds(connector.text, connector.font, ic, params);

			// Text starts 15 pixels in from the left (5 + 10) plus the indent
			// MathUtil.measureIndent reports for the font. Its top is set by Math2.centerOffset
			// from the measured height.
			ix += 10.0f;
			ix += MathUtil.measureIndent(graphics, connector.font);

			iy = Math2.centerOffset(bounds.height, ts.height, 2.0f, iy);

			graphics.drawTextInternal(connector.text, connector.font,
					new SolidBrush(connector.foreColor),
					ix,
					iy, ts.width, ts.height + 0.5f, params);
		}

		if (restore) {
			graphics.restoreState();
		}
	}

	public static void paintLabeledBox(AbstractGraphics g, Connector e) {
		new LabeledBoxRenderer(g, e.x, e.y, e).render();
	}

	public static void paintAnchor(AbstractGraphics g, Connector e) {
		new AnchorRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPopup(AbstractGraphics g, Connector e) {
		new PopupRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Draws a list box with a scrollbar: the list takes the width minus 14, and the bar takes the
	 * 14 pixels to its right. Rows are one measured "a" high and are drawn from topIndex down
	 * until items run out or y reaches bottom - 1. Rows whose index appears in selectedItems get a
	 * blue band under the text.
	 */
	public static void paintDropdown(AbstractGraphics g, Connector e) {
		Rect3 bounds = e.getBounds();
		float left = bounds.x;
		float top = bounds.y;
		float listWidth = bounds.width - 14;
		float listHeight = bounds.height;

		g.fillRectWithColor(new SolidBrush(Color2.white()), left, top, listWidth, listHeight);

		// The outline covers only top, left and bottom; the right side is left to the scrollbar.
		Path2 path = new Path2();
		float listRight = left + listWidth;
		path.addLine(left, top, listRight, top);
		float listBottom = listHeight + top;
		path.addLine(left, top, left, listBottom);
		path.addLine(left, listBottom, listRight, listBottom);
		g.drawPath(new GraphicsPen(Color2.black(), 1.0f), path);

		float height = g.measurer.measureText("a", e.font).height;

		float y = bounds.y + 1f;

		// j outlives the loop so the thumb calculation below can use the last row reached.
		int j = 0;

		for (j = e.topIndex; e.items != null && j < e.items.size() && y < bounds.getBottom() - 1; j++) {
			String item = PropUtil.toText(e.items.get(j));
			float x = bounds.x + 1;
			float w = listWidth - 2;

			// Every selected entry is compared with each drawn row, so a duplicate index simply
			// fills the same band twice.
			if (e.selectedItems != null) {
				for (Object o : e.selectedItems) {
					int i = PropUtil.toIndex(o);
					if (i == j) {
						g.fillRectWithColor(new SolidBrush(Color2.fromRgb(51, 153, 255)), x, y, w, height);
					}
				}
			}

			g.drawTextInternal(item, e.font, new SolidBrush(e.foreColor),
					x, y, w, height, null);

			y += height;
		}
		// After the loop j is one past the last drawn row. Stepping back makes it the last drawn
		// index, or topIndex - 1 when nothing was drawn.
		j--;

		// scroll bar to the right of the list
		float barX = listRight + 1;
		float fullHeight = bounds.height;
		// The grey track covers the full height plus one row.
		g.fillRectWithColor(new SolidBrush(Color2.fromRgb(212, 208, 200)), barX, top, 14f, fullHeight + 1);

		// Upper 14 by 11 button, drawn inline in the same style as paintHeader, with a 2 by 2
		// black dot inside.
		g.fillRectWithColor(new SolidBrush(ColorPalette.fill), barX, top, 14f, 11f);

		float innerX = barX + 1;
		float innerTop = top + 1;
		float buttonBottom = top + 11f;
		float innerBottom = buttonBottom - 1f;
		g.drawLineSegment(new GraphicsPen(Color2.white(), 1f), innerX, innerTop, innerX, innerBottom);

		float barRight = barX + 14f;
		g.drawLineSegment(new GraphicsPen(ColorPalette.border, 1f), innerX, buttonBottom, barRight - 2, buttonBottom);

		float shadowX = barRight - 1;
		g.drawLineSegment(new GraphicsPen(ColorPalette.border, 1f), shadowX, innerTop, shadowX, innerBottom);

		path = new Path2();
		path.addLine(barRight, top, barRight, buttonBottom);
		path.addLine(shadowX, buttonBottom, barRight, buttonBottom);
		g.drawPath(new GraphicsPen(Color2.black(), 1f), path);

		g.fillRectWithColor(new SolidBrush(Color2.black()), barX + 5f, top + 5f, 2f, 2f);

		// The lower button sits in the last 11 rows, is painted by paintHeader and gets a matching
		// dot.
		Rect3 rcm = new Rect3(barX, fullHeight + top - 11f, 14f, 11f);
		paintHeader(g, rcm);

		g.fillRectWithColor(new SolidBrush(Color2.black()), rcm.x + 5f, rcm.y + 5f, 2f, 2f);

		if (e.items != null) {
			// A thumb appears only when fewer rows were drawn than there are items, the drawn
			// count being j - topIndex + 1. Its length is the track (height - 22) times (j + 1) /
			// size, and its offset below the upper button is the track times (topIndex + 1) /
			// size. For height 100, 20 items, topIndex 0 and five rows: length 78 * 5 / 20 = 19.5,
			// offset 3.9. With no items the test fails and no thumb is drawn.
			if ((j - e.topIndex) <
					e.items.size() - 1) {
				float tsa = ((j + 1f) / e.items.size());
				float ha = (bounds.height - 11f - rcm.height) * tsa;

				tsa = ((e.topIndex + 1f) / e.items.size());
				float ra = (bounds.height - 11f - rcm.height) * tsa;

				Rect3 tk = new Rect3(barX, buttonBottom + ra, 14f, ha);
				paintHeader(g, tk);
			}
		}
	}

	public static void paintBevel(AbstractGraphics g, Connector e) {
		new BevelRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFolderIcon(AbstractGraphics g, Connector e) {
		new FolderIconRenderer(g, e.x, e.y, e).render();
	}

	public static void paintCursor(AbstractGraphics g, Connector e) {
		new CursorRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Paints a white box with a square button at its right end; the square's side is the smaller
	 * of width and height, and paintWindowFrame frames it. The square holds a black downward
	 * triangle. The caption is drawn only when the box is wider than tall, and a 130/135/144
	 * outline goes on last.
	 */
	public static void paintDial(AbstractGraphics graphics, Connector connector) {
		Rect3 bounds = connector.getBounds();

		SolidBrush bg = new SolidBrush(Color2.white());
		graphics.fillRectWithColor(bg, bounds.x, bounds.y, bounds.width, bounds.height);

		float size = (bounds.width > bounds.height) ? bounds.height : bounds.width;

		Rect3 rc1 = new Rect3(bounds.getRight() - size, bounds.y, size, bounds.height);

		paintWindowFrame(graphics, rc1);

		// The triangle's half-width is a quarter of the square's smaller side, and its point is
		// pushed 0.4 of that below centre. For a 100 by 20 box: square at x + 80, size 5, point at
		// (x + 90, y + 12), base corners at (x + 85, y + 7) and (x + 95, y + 7).
		size = (rc1.height < rc1.width) ? rc1.height / 2f : rc1.width / 2f;
		size /= 2f;

		float px = rc1.x + rc1.width / 2f;
		float py = rc1.y + rc1.height / 2f;
		py += 0.4f * (size);

		Point3 center = new Point3(px, py);

		Point3 p0 = new Point3(center.x - size, center.y - size);
		Point3 p1 = new Point3(center.x + size, p0.y);

		graphics.drawPolygon(new SolidBrush(Color2.black()), new Point3[] {
				center,
				p0,
				p1
		});

		if (bounds.width > bounds.height && connector.caption != null && !"".equals(connector.caption)) {
			// The caption box is the connector's rectangle moved 5 pixels right.
			rc1 = new Rect3(connector.x, connector.y, connector.width, connector.height);
			rc1.x += 5;
			ShapeGeometry.drawText(graphics, connector, rc1, connector.caption, connector.textAlignment, connector.font, connector.foreColor, 7, 1, connector.textOptions);
		}

		GraphicsPen pattern = new GraphicsPen(Color2.fromRgb(130, 135, 144), 1);
		graphics.fillRectWithState(pattern, bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public static void paintRectangle(AbstractGraphics g, Connector e) {
		new RectangleRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTrail(AbstractGraphics g, Connector e) {
		new TrailRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRibbonTab(AbstractGraphics g, Connector e) {
		new RibbonTabRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Paints fill, stroke and text under a translation picked by comparing level with levelCount
	 * and index + 1 with count, then adds 3-wide lines to the right and below. After restoring
	 * state it draws a dashed 1-wide line from lt to p1, whose ends are chosen by the same four
	 * cases.
	 */
	public static void paintTitleBar(AbstractGraphics graphics, Connector connector) {
		graphics.saveState();

		// Four cases: level beyond levelCount with index inside count shifts by offsetX only;
		// index beyond count with level inside shifts by offsetY only; both beyond applies no
		// shift; neither beyond shifts by both offsets.
		if (connector.level > connector.levelCount && connector.index + 1 <= connector.count) {
			graphics.translate(connector.offsetX, 0);
		} else if (connector.index + 1 > connector.count && connector.level <= connector.levelCount) {
			graphics.translate(0, connector.offsetY);
		} else if (connector.index + 1 > connector.count && connector.level > connector.levelCount) {
			graphics.translate(0, 0);
		} else {
			graphics.translate(connector.offsetX, connector.offsetY);
		}

		if (!connector.fill.isEmpty()) {
			Path2 gp = new Path2();
			gp.setRect(connector.getBounds());

			graphics.fillRectWithPaint(ShapeGeometry.createFill(connector.fill, gp),
					connector.getBounds());
		}

		if (!connector.stroke.isNone()) {
			ScaleInfo pv = connector.stroke;

			int ss = pv.startArrow;
			int se = pv.endArrow;

			pv.startArrow = 0;
			pv.endArrow = 0;

			GraphicsPen pen = ShapeGeometry.createStrokeStyle(pv);

			float x;
			float y;

			// A stroke of weight 1 or less is placed at getOrigin() rather than at x and y.
			if (connector.stroke.weight <= 1) {
				x = connector.getOrigin().x;
				y = connector.getOrigin().y;
			} else {
				x = connector.x;
				y = connector.y;
			}

			graphics.fillRectWithState(pen, x, y, connector.width,
					connector.height);

			pv.startArrow = ss;
			pv.endArrow = se;
		}

		// The text box is the bounds pulled in by 3 horizontally and 1 vertically, and the text is
		// drawn in black.
		Rect3 rc = connector.getBounds();
		rc.inflate(-3, -1);

		ShapeGeometry.drawText(graphics, connector, rc, connector.text,
				2, connector.font, Color2.black(), 7, 9, connector.textOptions);

		// Bounds are fetched again for the line geometry instead of reusing the inset box, and lt
		// starts at their top-left.
		rc = connector.getBounds();
		Point3 lt = new Point3(rc.x, rc.y);

		// Two thick lines: one down the right side, one pixel outside, from y + 3 to bottom + 2;
		// and one along the bottom, one pixel below, from x + 3 to right + 3.
		float stx = rc.getRight() + 1;
		float sty = rc.y + 3;
		float edx = rc.getRight() + 1;
		float edy = rc.getBottom() + 2;

		float rx1 = rc.x + 3;
		float ry1 = rc.getBottom() + 1;

		float rx2 = rc.getRight() + 3;
		float ry2 = rc.getBottom() + 1;

		GraphicsPen pen = ShapeGeometry.createStrokeStyle(connector.stroke);
		// The pen built from the stroke is widened to 3 for these lines and reused below.
		pen.style.width = 3;
		graphics.drawLineSegment(pen, stx, sty, edx, edy);

		graphics.drawLineSegment(pen, rx1, ry1, rx2, ry2);

		// Restoring here drops the translation, so the dashed line below is in untranslated
		// coordinates.
		graphics.restoreState();

		// Same pen object, now 1 wide, dashed 3 on 3, and fully opaque with alpha 255.
		pen.style.width = 1;
		pen.dash = new Offset(3, 3);
		pen.style.alpha = 255;

		// By default the line runs from the bounds' top-left to (offsetX, offsetY); the branches
		// below replace either end for the same cases that set the translation.
		Point3 p1 = new Point3(connector.offsetX, connector.offsetY);

		// In the offsetX-only case the line runs from the left side to (offsetX, 0) on the top. It
		// starts at origin height - 5, or at offsetY when that lies within the bounds height.
		if (connector.level > connector.levelCount && connector.index + 1 <= connector.count) {
			p1 = new Point3(connector.offsetX, 0f);
			lt = new Point3(0f, connector.getOrigin().height - 5f);
			if (connector.offsetY < connector.getBounds().height) {
				lt = new Point3(0f, connector.offsetY);
			}
		} else if (connector.index + 1 > connector.count && connector.level <= connector.levelCount) {
			// The offsetY-only case mirrors it, running from the top to (bounds width, offsetY).
			// It starts at origin width - 5, or at offsetX when that lies within the width.
			p1 = new Point3(connector.getBounds().width, connector.offsetY);
			lt = new Point3(connector.getOrigin().width - 5f, 0f);
			if (connector.offsetX < connector.getBounds().width) {
				lt = new Point3(connector.offsetX, 0f);
			}
		} else if (connector.index + 1 > connector.count && connector.level > connector.levelCount) {
			// With both beyond, each end depends on whether each offset lies past the bounds; when
			// neither does, lt and p1 keep their defaults.
			if (connector.offsetY > connector.getBounds().height && connector.offsetX > connector.getBounds().width) {
				lt = new Point3(connector.getOrigin().width - 5f, connector.offsetY);
				p1 = new Point3(connector.getBounds().width, connector.getBounds().height);
			} else if (connector.offsetY <= connector.getBounds().height && connector.offsetX > connector.getBounds().width) {
				lt = new Point3(connector.getOrigin().width - 5f, connector.offsetY);
				p1 = new Point3(connector.getBounds().width, 0f);
			} else if (connector.offsetY > connector.getBounds().height && connector.offsetX <= connector.getBounds().width) {
				lt = new Point3(connector.offsetX, connector.getOrigin().height - 5f);
				p1 = new Point3(connector.getOrigin().width - 5f, connector.getBounds().height);
			}
		}

		graphics.drawLine(pen, lt, p1);
	}

	public static void paintImageView(AbstractGraphics g, Connector e) {
		new ImageViewRenderer(g, e.x, e.y, e).render();
	}

	public static void paintCan(AbstractGraphics g, Connector e) {
		new CanRenderer(g, e.x, e.y, e).render();
	}

	public static void paintBubble(AbstractGraphics g, Connector e) {
		new BubbleRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Paints an embedded picture: optional fill, then the image decoded from the OleObject shape's
	 * bytes, adjusted and cropped per its PictureFormat, then an optional outline. The shape must
	 * be an OleObject; any other kind fails the cast.
	 */
	public static void paintPicture(AbstractGraphics graphics, Connector connector) {
		Rect3 bounds = new Rect3(connector.x, connector.y, connector.width, connector.height);
		if (!connector.fill.isEmpty()) {
			graphics.fillRectWithPaint(ShapeGeometry.createFillForRect(connector.fill, bounds), bounds);
		}

		byte[] data = ((OleObject) connector.shape).getData();
		if (data != null) {
			ByteArrayOutput si = new ByteArrayOutput(data);
			// An empty byte array decodes nothing. A zero-width or zero-height box decodes the
			// picture but draws nothing.
			if (si.getLength() != 0) {
				DecodedPicture picture = DecodedPicture.fromStream(si);
				if (bounds.width != 0 && bounds.height != 0) {
					double left = connector.shape.getFormat().getCropLeft();
					double right = connector.shape.getFormat().getCropRight();
					double top = connector.shape.getFormat().getCropTop();
					double bottom = connector.shape.getFormat().getCropBottom();
					PictureFormat format = connector.shape.getFormat();
					// Flip, brightness and contrast are applied only to a picture with non-zero
					// size, each producing a replacement picture. A brightness or contrast of
					// exactly 0.0 is left alone.
					if (picture.getWidth() != 0 && picture.getHeight() != 0) {
						if (format.isFlippedHorizontally() || format.isFlippedVertically()) {
							picture = MathUtil.flipImage(picture, picture.getWidth(), picture.getHeight());
						}
						if (format.getBrightness() != 0.0) {
							picture = MathUtil.adjustBrightness(picture, picture.getWidth(), picture.getHeight(),
									format.getBrightness());
						}
						if (format.getContrast() != 0.0) {
							picture = MathUtil.adjustContrast(picture, picture.getWidth(), picture.getHeight(),
									format.getContrast());
						}
					}
					// Crop fractions are used only if their sum is non-zero. Source offsets
					// subtract 0.5 and truncate, and sizes add 1 and truncate. For 200 by 100 with
					// left 0.1, right 0.2, bottom 0.5 and top 0: lw = 19, lh = 0 (-0.5 truncates
					// to 0), rw = 141 and rh = 51. The destination is the bounds cast to int.
					if ((left + right + top + bottom != 0)) {
						Point4 size = picture.size;
						double picWidth = size.x;
						double picHeight = size.y;

						int lw = (int) ((float) (picWidth * left) - 0.5f);
						int lh = (int) ((float) (picHeight * top) - 0.5f);

						int rw = (int) ((float) ((1 - left - right) * picWidth) + 1f);
						int rh = (int) ((float) (picHeight * (1 - top - bottom)) + 1f);

						graphics.drawGlyphs(picture,
								new Rect2((int) bounds.x, (int) bounds.y, (int) bounds.width, (int) bounds.height),
								lw,
								lh,
								rw,
								rh, 2);
					} else {
						// An uncropped picture is drawn at the connector's float position and
						// size, and only when its decoded size is non-zero.
						Point4 size = picture.size;
						if (size.x != 0
								&& size.y != 0) {
							graphics.drawTextRunAt(picture, connector.x, connector.y, connector.width, connector.height);
						}
					}
				}
				// Clearing data after drawing drops the picture's reference to its decoded pixel
				// buffer.
				if (picture != null) {
					picture.data = null;
				}
			}
			// The stream is closed after decoding and drawing, whether or not anything was drawn.
			si.close();
		}

		if (!connector.stroke.isNone()) {
			ScaleInfo pv = connector.stroke;

			int ps = pv.startArrow;
			int pe = pv.endArrow;

			pv.startArrow = 0;
			pv.endArrow = 0;

			GraphicsPen pen = ShapeGeometry.createStrokeStyle(pv);
			// The outline box grows by half the stroke weight on each side, and the arrow ends are
			// zeroed only while the pen is built.
			bounds.inflate(connector.stroke.weight / 2f, connector.stroke.weight / 2f);
			graphics.fillRectWithState(pen, bounds.x, bounds.y, bounds.width, bounds.height);

			pv.startArrow = ps;
			pv.endArrow = pe;
		}
	}

	public static void paintDivider(AbstractGraphics g, Connector e) {
		new DividerRenderer(g, e.x, e.y, e).render();
	}

	public static void paintHint(AbstractGraphics g, Connector e) {
		new HintRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRing(AbstractGraphics g, Connector e) {
		new RingRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFocusRing(AbstractGraphics g, Connector e) {
		new FocusRingRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRow(AbstractGraphics g, Connector e) {
		new RowRenderer(g, e.x, e.y, e).render();
	}

	public static void paintLegendItem(AbstractGraphics g, Connector e) {
		new LegendItemRenderer(g, e.x, e.y, e).render();
	}

	public static void paintOverlay(AbstractGraphics g, Connector e) {
		new OverlayRenderer(g, e.x, e.y, e).render();
	}

	public static void paintBorderBox(AbstractGraphics g, Connector e) {
		new BorderBoxRenderer(g, e.x, e.y, e).render();
	}

	public static void paintDock(AbstractGraphics g, Connector e) {
		new DockRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSpacer(AbstractGraphics g, Connector e) {
		new SpacerRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPanelTitle(AbstractGraphics g, Connector e) {
		new PanelTitleRenderer(g, e.x, e.y, e).render();
	}

	public static void paintToggle(AbstractGraphics g, Connector e) {
		new ToggleRenderer(g, e.x, e.y, e).render();
	}

	public static void paintStripe(AbstractGraphics g, Connector e) {
		new StripeRenderer(g, e.x, e.y, e).render();
	}

	public static void paintBullet(AbstractGraphics g, Connector e) {
		new BulletRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRing2(AbstractGraphics g, Connector e) {
		new Ring2Renderer(g, e.x, e.y, e).render();
	}

	public static void paintCaret(AbstractGraphics g, Connector e) {
		new CaretRenderer(g, e.x, e.y, e).render();
	}

	/**
	 * Draws a straight line across the connector's box, trimmed at any end with arrow style 5,
	 * under saved state with font smoothing set. Nothing is drawn when the stroke is none. Which
	 * corners the line joins depends on lineDirection and on shapeType 32 combined with hidden.
	 */
	public static void paintArrowLine(AbstractGraphics graphics, Connector connector) {
		// the renderer is only constructed; the line itself is drawn below
		new ArrowLineRenderer(graphics, connector.x, connector.y, connector);

		graphics.saveState();
		graphics.setFontSmoothing(4, true);
		if (!connector.stroke.isNone()) {
			GraphicsPen pen = ShapeGeometry.createStrokeStyle(connector.stroke);

			double dx = connector.stroke.weight;

			// arrow style 5 at an end shortens the line on that side
			double lx = 0.0;
			if (connector.stroke.startArrow == 5) {
				// The constant is the float 0.6 widened to double, so a weight of 10 trims about 6
				// pixels.
				lx = dx * 0.6000000238418579;
			}
			double ly = 0.0;
			if (connector.stroke.endArrow == 5) {
				ly = dx * 0.6000000238418579;
			}

			float x1;
			float y1;
			float x2;
			float y2;

			// Vertical line: directions 1 and 4 run top to bottom with the start trim at the top.
			// shapeType 32 when hidden also runs top down, but trims the top by the end amount and
			// the bottom by the start amount. Every other case starts at the bottom.
			if (connector.width == 0) {
				float x = connector.x;
				float y = connector.y;
				float bottom = connector.getBounds().getBottom();
				x1 = x;
				x2 = x;

				if (connector.lineDirection == 1
						|| connector.lineDirection == 4) {
					y1 = (float) lx + y;
					y2 = bottom - (float) ly;
				} else if (32 != connector.shapeType
						|| !connector.hidden) {
					y1 = bottom - (float) lx;
					y2 = (float) ly + y;
				} else {
					y1 = (float) ly + y;
					y2 = bottom - (float) lx;
				}
			} else if (connector.height == 0) {
				float x = connector.x;
				y1 = connector.y;
				float right = connector.width + x;

				if (connector.lineDirection == 1
						|| connector.lineDirection == 2) {
					x1 = x + (float) lx;
					x2 = right - (float) ly;
				} else if (32 == connector.shapeType
						&& connector.hidden) {
					x1 = x + (float) ly;
					x2 = right - (float) lx;
				} else {
					x1 = right - (float) lx;
					x2 = x + (float) ly;
				}
				y2 = y1;
			} else {
				// Diagonal: c comes from Math2.hypotenuse with the height, 2.0 and the squared
				// width. Each trim is split between x and y in the ratio w to h by dividing by c,
				// so for a 30 by 40 box the start trim divides 3 : 4.
				double a = Math.pow(connector.width, 2);
				double c = Math2.hypotenuse(connector.height, 2.0, a);

				float w = connector.width;
				float h = connector.height;

				double mx = w * lx / c;
				double my = lx * h / c;

				double lx1 = w * ly / c;
				double ly1 = h * ly / c;

				float x = connector.x;
				float y = connector.y;
				float bottom = h + y;
				float right = w + x;

				// Direction 2 runs bottom-left to top-right, 3 runs bottom-right to top-left, and
				// any other value except 1 runs top-right to bottom-left. Direction 1, or
				// shapeType 32 when hidden, runs top-left to bottom-right.
				if ((32 != connector.shapeType || !connector.hidden)
						&& connector.lineDirection != 1) {
					if (connector.lineDirection == 2) {
						x1 = x + (float) mx;
						x2 = right - (float) lx1;
						y2 = (float) ly1 + y;
						y1 = bottom - (float) my;
					} else if (connector.lineDirection == 3) {
						y2 = (float) ly1 + y;
						y1 = bottom - (float) my;
						x2 = x + (float) lx1;
						x1 = right - (float) mx;
					} else {
						x2 = x + (float) lx1;
						y2 = bottom - (float) ly1;
						y1 = y + (float) my;
						x1 = right - (float) mx;
					}
				} else {
					x1 = x + (float) mx;
					y1 = y + (float) my;
					x2 = right - (float) lx1;
					y2 = bottom - (float) ly1;
				}
			}

			graphics.drawLineSegment(pen, x1, y1, x2, y2);
		}
		graphics.restoreState();
	}

	/**
	 * From here to the end, each painter only reads x and y and hands the element to its own
	 * renderer, as the earlier one-line painters do.
	 */
	public static void paintTab(AbstractGraphics g, Connector e) {
		new TabRenderer(g, e.x, e.y, e).render();
	}

	public static void paintCorner(AbstractGraphics g, Connector e) {
		new CornerRenderer(g, e.x, e.y, e).render();
	}

	public static void paintMarker(AbstractGraphics g, Connector e) {
		new MarkerRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPill(AbstractGraphics g, Connector e) {
		new PillRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFlag(AbstractGraphics g, Connector e) {
		new FlagRenderer(g, e.x, e.y, e).render();
	}

	public static void paintDial2(AbstractGraphics g, Connector e) {
		new Dial2Renderer(g, e.x, e.y, e).render();
	}

	public static void paintRectangle2(AbstractGraphics g, Connector e) {
		new Rectangle2Renderer(g, e.x, e.y, e).render();
	}

	public static void paintTrail2(AbstractGraphics g, Connector e) {
		new Trail2Renderer(g, e.x, e.y, e).render();
	}

	public static void paintRibbonTab2(AbstractGraphics g, Connector e) {
		new RibbonTab2Renderer(g, e.x, e.y, e).render();
	}

	public static void paintGlyph(AbstractGraphics g, Connector e) {
		new GlyphRenderer(g, e.x, e.y, e).render();
	}

	public static void paintLabelBox(AbstractGraphics g, Connector e) {
		new LabelBoxRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSeam(AbstractGraphics g, Connector e) {
		new SeamRenderer(g, e.x, e.y, e).render();
	}

	public static void paintGuide(AbstractGraphics g, Connector e) {
		new GuideRenderer(g, e.x, e.y, e).render();
	}

	public static void paintBrace(AbstractGraphics g, Connector e) {
		new BraceRenderer(g, e.x, e.y, e).render();
	}

	public static void paintMinorGrid(AbstractGraphics g, Connector e) {
		new MinorGridRenderer(g, e.x, e.y, e).render();
	}

	public static void paintMajorGrid(AbstractGraphics g, Connector e) {
		new MajorGridRenderer(g, e.x, e.y, e).render();
	}

	public static void paintCube(AbstractGraphics g, Connector e) {
		new CubeRenderer(g, e.x, e.y, e).render();
	}

	public static void paintArc(AbstractGraphics g, Connector e) {
		new ArcRenderer(g, e.x, e.y, e).render();
	}

	public static void paintChord(AbstractGraphics g, Connector e) {
		new ChordRenderer(g, e.x, e.y, e).render();
	}

	public static void paintMenuRow(AbstractGraphics g, Connector e) {
		new MenuRowRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPlaque(AbstractGraphics g, Connector e) {
		new PlaqueRenderer(g, e.x, e.y, e).render();
	}

	public static void paintFrameCorner(AbstractGraphics g, Connector e) {
		new FrameCornerRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTeardrop(AbstractGraphics g, Connector e) {
		new TeardropRenderer(g, e.x, e.y, e).render();
	}

	public static void paintMenuSeparator(AbstractGraphics g, Connector e) {
		new MenuSeparatorRenderer(g, e.x, e.y, e).render();
	}

	public static void paintScroll(AbstractGraphics g, Connector e) {
		new ScrollRenderer(g, e.x, e.y, e).render();
	}

	public static void paintDoubleWave(AbstractGraphics g, Connector e) {
		new DoubleWaveRenderer(g, e.x, e.y, e).render();
	}

	public static void paintStar(AbstractGraphics g, Connector e) {
		new StarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintOption(AbstractGraphics g, Connector e) {
		new OptionRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPlusSign(AbstractGraphics g, Connector e) {
		new PlusSignRenderer(g, e.x, e.y, e).render();
	}

	public static void paintPlayButton(AbstractGraphics g, Connector e) {
		new PlayButtonRenderer(g, e.x, e.y, e).render();
	}

	public static void paintQuad(AbstractGraphics g, Connector e) {
		new QuadRenderer(g, e.x, e.y, e).render();
	}

	public static void paintQueueBar(AbstractGraphics g, Connector e) {
		new QueueBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintQuickSlot(AbstractGraphics g, Connector e) {
		new QuickSlotRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRoundBox(AbstractGraphics g, Connector e) {
		new RoundBoxRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRowStripe(AbstractGraphics g, Connector e) {
		new RowStripeRenderer(g, e.x, e.y, e).render();
	}

	public static void paintRadar(AbstractGraphics g, Connector e) {
		new RadarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSelection(AbstractGraphics g, Connector e) {
		new SelectionRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSplitter(AbstractGraphics g, Connector e) {
		new SplitterRenderer(g, e.x, e.y, e).render();
	}

	public static void paintSpanBox(AbstractGraphics g, Connector e) {
		new SpanBoxRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTile(AbstractGraphics g, Connector e) {
		new TileRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTrackBar(AbstractGraphics g, Connector e) {
		new TrackBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintTriangle(AbstractGraphics g, Connector e) {
		new TriangleRenderer(g, e.x, e.y, e).render();
	}

	public static void paintUnderline(AbstractGraphics g, Connector e) {
		new UnderlineRenderer(g, e.x, e.y, e).render();
	}

	public static void paintUpArrow(AbstractGraphics g, Connector e) {
		new UpArrowRenderer(g, e.x, e.y, e).render();
	}

	public static void paintUnitBar(AbstractGraphics g, Connector e) {
		new UnitBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintVertex(AbstractGraphics g, Connector e) {
		new VertexRenderer(g, e.x, e.y, e).render();
	}

	public static void paintVBar(AbstractGraphics g, Connector e) {
		new VBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintVolumeIcon(AbstractGraphics g, Connector e) {
		new VolumeIconRenderer(g, e.x, e.y, e).render();
	}

	public static void paintWave(AbstractGraphics g, Connector e) {
		new WaveRenderer(g, e.x, e.y, e).render();
	}

	public static void paintWindowButton(AbstractGraphics g, Connector e) {
		new WindowButtonRenderer(g, e.x, e.y, e).render();
	}

	public static void paintWidgetPanel(AbstractGraphics g, Connector e) {
		new WidgetPanelRenderer(g, e.x, e.y, e).render();
	}

	public static void paintXMark(AbstractGraphics g, Connector e) {
		new XMarkRenderer(g, e.x, e.y, e).render();
	}

	public static void paintXBar(AbstractGraphics g, Connector e) {
		new XBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintXFrame(AbstractGraphics g, Connector e) {
		new XFrameRenderer(g, e.x, e.y, e).render();
	}

	public static void paintYAxis(AbstractGraphics g, Connector e) {
		new YAxisRenderer(g, e.x, e.y, e).render();
	}

	public static void paintYBar(AbstractGraphics g, Connector e) {
		new YBarRenderer(g, e.x, e.y, e).render();
	}

	public static void paintYFrame(AbstractGraphics g, Connector e) {
		new YFrameRenderer(g, e.x, e.y, e).render();
	}

	public static void paintZone(AbstractGraphics g, Connector e) {
		new ZoneRenderer(g, e.x, e.y, e).render();
	}

	public static void paintZigzag(AbstractGraphics g, Connector e) {
		new ZigzagRenderer(g, e.x, e.y, e).render();
	}

	public static void paintZBox(AbstractGraphics g, Connector e) {
		new ZBoxRenderer(g, e.x, e.y, e).render();
	}
}

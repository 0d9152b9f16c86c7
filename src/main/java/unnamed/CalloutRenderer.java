/*
 * Renders callout shapes. Three draw methods fill a box and stroke a leader line for bordered
 * callout variants. Two builders return a closed path for a rectangular or rounded bubble with a
 * pointed tail. Every method reads the shape's adjust values when their count matches
 * CellStyle.adjustValueCount for the shape type; otherwise it falls back to fixed fractions of the
 * box plus shape.adjustPoint. The draw methods paint onto canvas, filling first and stroking the
 * leader second, while the builders only return geometry. In their adjust-value branch both
 * builders write the tail tip into the Point3 held by shape.adjustPoint, the same object that
 * every method's fallback branch reads.
 */
package unnamed;

public class CalloutRenderer {
	/**
	 * Shape whose adjust values, adjustPoint, fill and line format drive every method; it is read
	 * on each call, and the builders also write into its adjustPoint.
	 */
	public CellModel shape;
	/**
	 * Box in canvas coordinates; each method starts from MathUtil.copyOf(bounds) instead of
	 * reading this field during the geometry work.
	 */
	public Rect3 bounds;
	/**
	 * Target of the three draw methods; the path builders never use it.
	 */
	public AbstractGraphics canvas;

	/**
	 * Keeps the three references as given; nothing is validated here, so a null one is first
	 * dereferenced in a later draw or build call.
	 */
	public CalloutRenderer(AbstractGraphics canvas, CellModel cellModel, Rect3 bounds) {
		this.canvas = canvas;
		this.shape = cellModel;
		this.bounds = bounds;
	}

	/**
	 * Fills the box and strokes a two-segment leader from point 3 through the elbow at point 1 to
	 * point 5, each point held as an offset from the box's top-left corner.
	 */
	public final void drawBorder() {
		Rect3 rect = MathUtil.copyOf(bounds);

		// minX and minY start at the box corner and are lowered to the smallest absolute x and y
		// reached by any leader point, so together they mark the top-left of box plus leader.
		float minX = rect.x;
		float minY = rect.y;
		float boxW = rect.width;
		float boxH = rect.height;

		float ox1;
		float ox3;
		float ox5;

		float oy1;
		float oy3;
		float oy5;

		// Read only by the fallback branch, where a non-empty point replaces point 5 as an
		// absolute position.
		Point3 shadowCenter1 = shape.adjustPoint;
		// Adjust values are used only when there are exactly as many as the shape type expects;
		// any other count, none included, selects the fixed-fraction defaults below.
		if(shape.getAdjustValues().size() == CellStyle.adjustValueCount(shape.shapeType)) {
			// Odd indices give x offsets scaled by the box width and even indices give y offsets
			// scaled by the height: 5/4 for the far end, 1/0 for the start and 3/2 for the elbow.
			ox5 = MathStringHelpers.adjustOffset(shape, 5, boxW);
			oy5 = MathStringHelpers.adjustOffset(shape, 4, boxH);
			
			ox3 = MathStringHelpers.adjustOffset(shape, 1, boxW);
			oy3 = MathStringHelpers.adjustOffset(shape, 0, boxH);
			
			ox1 = MathStringHelpers.adjustOffset(shape, 3, boxW);
			oy1 = MathStringHelpers.adjustOffset(shape, 2, boxH);
			
			if(rect.x + ox5 < minX) {
				minX = rect.x + ox5; 
			}
			if(rect.x + ox3 < minX) {
				minX = rect.x + ox3; 
			}
			if(rect.x + ox1 < minX) {
				minX = rect.x + ox1; 
			}
			
			if(rect.y + oy5 < minY) {
				minY = rect.y + oy5; 
			}
			if(rect.y + oy3 < minY) {
				minY = rect.y + oy3; 
			}
			if(rect.y + oy1 < minY) {
				minY = rect.y + oy1; 
			}
		} else {
			// For a 120 by 80 box the defaults put point 5 at about (-56, 90), point 3 at about
			// (-10, 15) and the elbow at about (-20, 15); the elbow takes point 3's y through the
			// assignment after this block.
			ox5 = -0.46667f * boxW;
			oy5 = 1.125f * boxH;
			ox3 = -0.08333f * boxW;
			oy3 = 0.1875f * boxH;
			ox1 = -0.16667f * boxW;
			// With no stored point, minX and minY stay at the box corner even though the default x
			// offsets are negative; the shift below then moves the box right instead.
			if(!shadowCenter1.isEmpty()) {
				
				// The stored point is absolute, so subtracting the box corner turns it into an
				// offset like the other two.
				oy5 = shadowCenter1.y - rect.y;
				ox5 = shadowCenter1.x - rect.x;

				if(rect.x + ox5 < minX) {
					minX = rect.x + ox5; 
				}
				if(rect.x + ox3 < minX) {
					minX = rect.x + ox3; 
				}
				if(rect.x + ox1 < minX) {
					minX = rect.x + ox1; 
				}
				
				if(rect.y + oy5 < minY) {
					minY = rect.y + oy5; 
				}
				if(rect.y + oy3 < minY) {
					minY = rect.y + oy3; 
				}
				if(rect.y + oy3 < minY) {
					minY = rect.y + oy3; 
				}
			}
			oy1 = oy3;
		}
		
		float leftX;
		// leftX is the smallest of the three x offsets: if ox1 is above the smaller of ox5 and
		// ox3, that smaller value wins, else ox1 does. With the 120 by 80 defaults this gives -56.
		if(ox1 > (ox5 > ox3 ? ox3 : ox5)) {
			if(ox5 > ox3) {
				leftX = ox3;
			} else {
				leftX = ox5;
			}
		} else {
			leftX = ox1;
		}
		float rightX = ox5 < ox3 ? ox3 : ox5;
		int xOrder = ox1 < rightX ? -1 : ox1 == rightX ? 0 : 1;
		
		float topY;
		// topY is the smallest y offset by the same rule; with the defaults every y offset is
		// positive, so topY is 15 and no vertical shift happens.
		if(oy1 > (oy5 > oy3 ? oy3 : oy5)) {
			if(oy5 > oy3) {
				topY = oy3;
			} else {
				topY = oy5;
			}
		} else {
			topY = oy1;
		}
		float bottomY = oy5 < oy3 ? oy3 : oy5;
		int yOrder = oy1 < bottomY ? -1 : oy1 == bottomY ? 0 : 1;
		
		// shift everything so that no offset point lies left of or above the origin
		float shiftY = 0;
		float shiftX;
		// In the adjust branch minX was already lowered by this same amount, so left = minX +
		// shiftX lands back on rect.x. In the fallback with an empty adjustPoint, minX was not
		// lowered, so the box moves right by 56 in the example.
		if(leftX < 0) {
			shiftX = -leftX;
		} else {
			shiftX = 0;
		}
		if(topY < 0) {
			shiftY = -topY;
		}
		
		// Box outline: a closed rectangle of the original width and height, anchored at the
		// shifted corner.
		Path2 path = new Path2();
		float left = minX + shiftX;
		float top = minY + shiftY;
		path.figure.moveTo(left, top);
		float right = boxW + left;
		path.figure.lineTo(right, top);
		float bottom = top + boxH;
		path.figure.lineTo(right, bottom);
		path.figure.lineTo(left, bottom);
		path.figure.close();

		// The fill is drawn first, so the leader stroked afterwards is painted on top of it.
		Brush lineBrush = shape.format.fill.createBrush(path, 1.0f);
		this.canvas.drawPath(null, lineBrush, path);
		// The leader is appended to the same path object as a new figure, and that whole path is
		// what createGradientFilter and strokePath receive.
		path.startFigure();
		// Leader points get the same minX/minY and shift as the box, so they keep their place
		// relative to it. With the defaults and an empty adjustPoint, x offsets -10, -20 and -56
		// land at rect.x+46, rect.x+36 and rect.x.
		float elbowX = ox1 + minX + shiftX;
		float elbowY = oy1 + minY + shiftY;
		path.addLine(ox3 + minX + shiftX, oy3 + minY + shiftY, elbowX, elbowY);
		path.addLine(elbowX, elbowY, minX + ox5 + shiftX, minY + oy5 + shiftY);
		// The pen is derived from the path it will stroke, so it is built only after the leader
		// segments are added.
		GraphicsPen gradFilter = shape.format.line.createGradientFilter(path);
		this.canvas.strokePath(gradFilter, path);
	}

	/**
	 * Variant with one straight leader from point 1 to point 3, plus a vertical bar at point 1's x
	 * spanning the box height. The strokes go into a separate path2, so the box itself is only
	 * filled.
	 */
	public final void drawLeftBorder() {
		Rect3 rect = MathUtil.copyOf(bounds);

		float minX = rect.x;
		float minY = rect.y;
		float boxW = rect.width;
		float boxH = rect.height;

		float ox1;
		float ox3;

		float oy1;
		float oy3;

		Point3 shadowCenter2 = shape.adjustPoint;

		// Here adjust indices 3 and 2 supply point 3, while point 1 always comes from adjustPoint,
		// taken relative to the box corner.
		if(shape.getAdjustValues().size() == CellStyle.adjustValueCount(shape.shapeType)) {
			ByteUtil2.toFloat(shape.getAdjustValues().get(1).getValue());
			ByteUtil2.toFloat(shape.getAdjustValues().get(0).getValue());
			ox3 = MathStringHelpers.adjustOffset(shape, 3, boxW);
			oy3 = MathStringHelpers.adjustOffset(shape, 2, boxH);
			
			oy1 = shadowCenter2.y - rect.y;
			ox1 = shadowCenter2.x - rect.x;

			if(rect.x + ox1 < minX) {
				minX = rect.x + ox1; 
			}
			if(rect.x + ox3 < minX) {
				minX = rect.x + ox3; 
			}
			
			if(rect.y + oy1 < minY) {
				minY = rect.y + oy1; 
			}
			if(rect.y + oy3 < minY) {
				minY = rect.y + oy3; 
			}
		} else {
			// For a 120 by 80 box the defaults put point 1 at about (-10, 15) and point 3 at about
			// (-46, 90). A non-empty adjustPoint replaces point 3 here, whereas in the adjust
			// branch it supplies point 1.
			ox1 = -0.08333f * boxW;
			oy1 = boxH * 0.1875f;
			ox3 = -0.38333f * boxW;
			oy3 = 1.125f * boxH;
			if(!shadowCenter2.isEmpty()) {
				oy3 = shadowCenter2.y - rect.y;
				ox3 = shadowCenter2.x - rect.x;
				
				if(rect.x + ox1 < minX) {
					minX = rect.x + ox1; 
				}
				if(rect.x + ox3 < minX) {
					minX = rect.x + ox3; 
				}
				
				if(rect.y + oy1 < minY) {
					minY = rect.y + oy1; 
				}
				if(rect.y + oy3 < minY) {
					minY = rect.y + oy3; 
				}
			}
		}
		
		// With two points the extents are a plain minimum; the shift rule that follows is the same
		// as in drawBorder.
		float leftX;
		if(ox1 > ox3) {
			leftX = ox3;
		} else {
			leftX = ox1;
		}
		int xOrder = ox1 < ox3 ? -1 : ox1 == ox3 ? 0 : 1;
		
		float topY;
		if(oy1 > oy3) {
			topY = oy3;
		} else {
			topY = oy1;
		}
		int yOrder = oy1 < oy3 ? -1 : oy1 == oy3 ? 0 : 1;
		
		// shift everything so that no offset point lies left of or above the origin
		float shiftY = 0;
		float shiftX;
		if(leftX < 0) {
			shiftX = -leftX;
		} else {
			shiftX = 0;
		}
		if(topY < 0) {
			shiftY = -topY;
		}
		
		Path2 path = new Path2();
		float left = minX + shiftX;
		float top = minY + shiftY;
		path.figure.moveTo(left, top);
		float right = boxW + left;
		path.figure.lineTo(right, top);
		float bottom = top + boxH;
		path.figure.lineTo(right, bottom);
		path.figure.lineTo(left, bottom);
		path.figure.close();

		Brush lineBrush = shape.format.fill.createBrush(path, 1.0f);
		this.canvas.drawPath(null, lineBrush, path);
		
		Path2 path2 = new Path2();
		path2.startFigure();
		// lineX is point 1's shifted x, reused for the bar so that the bar and the leader start in
		// the same column.
		float lineX = ox1 + minX + shiftX;
		path2.addLine(lineX, oy1 + minY + shiftY, minX + ox3 + shiftX, oy3 + minY + shiftY);
		
		path2.startFigure();
		// minY + boxH + shiftY equals bottom, so the bar spans exactly the box height.
		path2.addLine(lineX, top, lineX, minY + boxH + shiftY);
		
		GraphicsPen gradFilter = shape.format.line.createGradientFilter(path2);
		this.canvas.strokePath(gradFilter, path2);
	}

	/**
	 * Uses the same offsets, defaults and shift as drawBorder, but the leader runs from point 5
	 * through the elbow to point 3, and a vertical bar is drawn at point 3's x. Both go into a new
	 * path2, so only they are stroked.
	 */
	public final void drawRightBorder() {
		Rect3 rect = MathUtil.copyOf(bounds);
		
		float minX = rect.x;
		float minY = rect.y;
		float boxW = rect.width;
		float boxH = rect.height;

		float ox1;
		float ox3;
		float ox5;

		float oy1;
		float oy3;
		float oy5;

		Point3 shadowCenter3 = shape.adjustPoint;
		
		if(shape.getAdjustValues().size() == CellStyle.adjustValueCount(shape.shapeType)) {
			ox5 = MathStringHelpers.adjustOffset(shape, 5, boxW);
			oy5 = MathStringHelpers.adjustOffset(shape, 4, boxH);
			
			ox3 = MathStringHelpers.adjustOffset(shape, 1, boxW);
			oy3 = MathStringHelpers.adjustOffset(shape, 0, boxH);
			
			ox1 = MathStringHelpers.adjustOffset(shape, 3, boxW);
			oy1 = MathStringHelpers.adjustOffset(shape, 2, boxH);
			
			if(rect.x + ox5 < minX) {
				minX = rect.x + ox5; 
			}
			if(rect.x + ox3 < minX) {
				minX = rect.x + ox3; 
			}
			if(rect.x + ox1 < minX) {
				minX = rect.x + ox1; 
			}
			
			if(rect.y + oy5 < minY) {
				minY = rect.y + oy5; 
			}
			if(rect.y + oy3 < minY) {
				minY = rect.y + oy3; 
			}
			if(rect.y + oy1 < minY) {
				minY = rect.y + oy1; 
			}
		} else {
			// The defaults are identical to drawBorder's, so both variants place the default
			// leader in the same spot and differ only in what is stroked.
			ox5 = -0.46667f * boxW;
			oy5 = 1.125f * boxH;
			ox3 = -0.08333f * boxW;
			oy3 = 0.1875f * boxH;
			ox1 = -0.16667f * boxW;
			if(!shadowCenter3.isEmpty()) {
				
				oy5 = shadowCenter3.y - rect.y;
				ox5 = shadowCenter3.x - rect.x;

				if(rect.x + ox5 < minX) {
					minX = rect.x + ox5; 
				}
				if(rect.x + ox3 < minX) {
					minX = rect.x + ox3; 
				}
				if(rect.x + ox1 < minX) {
					minX = rect.x + ox1; 
				}
				
				if(rect.y + oy5 < minY) {
					minY = rect.y + oy5; 
				}
				if(rect.y + oy3 < minY) {
					minY = rect.y + oy3; 
				}
				if(rect.y + oy3 < minY) {
					minY = rect.y + oy3; 
				}
			}
			oy1 = oy3;
		}
		
		float leftX;
		if(ox1 > (ox5 > ox3 ? ox3 : ox5)) {
			if(ox5 > ox3) {
				leftX = ox3;
			} else {
				leftX = ox5;
			}
		} else {
			leftX = ox1;
		}
		float rightX = ox5 < ox3 ? ox3 : ox5;
		int xOrder = ox1 < rightX ? -1 : ox1 == rightX ? 0 : 1;
		
		float topY;
		if(oy1 > (oy5 > oy3 ? oy3 : oy5)) {
			if(oy5 > oy3) {
				topY = oy3;
			} else {
				topY = oy5;
			}
		} else {
			topY = oy1;
		}
		float bottomY = oy5 < oy3 ? oy3 : oy5;
		int yOrder = oy1 < bottomY ? -1 : oy1 == bottomY ? 0 : 1;
		
		// shift everything so that no offset point lies left of or above the origin
		float shiftY = 0;
		float shiftX;
		if(leftX < 0) {
			shiftX = -leftX;
		} else {
			shiftX = 0;
		}
		if(topY < 0) {
			shiftY = -topY;
		}
		
		Path2 path = new Path2();
		float left = minX + shiftX;
		float top = minY + shiftY;
		path.figure.moveTo(left, top);
		float right = boxW + left;
		path.figure.lineTo(right, top);
		float bottom = top + boxH;
		path.figure.lineTo(right, bottom);
		path.figure.lineTo(left, bottom);
		path.figure.close();

		Brush lineBrush = shape.format.fill.createBrush(path, 1.0f);
		this.canvas.drawPath(null, lineBrush, path);
		
		Path2 path2 = new Path2();
		path2.startFigure();
		float elbowX = ox1 + minX + shiftX;
		float elbowY = oy1 + minY + shiftY;
		path2.addLine(ox5 + minX + shiftX, oy5 + minY + shiftY, elbowX, elbowY);
		// lineX is point 3's shifted x; it ends the leader and also positions the vertical bar,
		// which runs from top to top + boxH.
		float lineX = minX + ox3 + shiftX;
		path2.addLine(elbowX, elbowY, lineX, minY + oy3 + shiftY);
		
		path2.startFigure();
		path2.addLine(lineX, top, lineX, boxH + top);
		
		GraphicsPen gradFilter = shape.format.line.createGradientFilter(path2);
		this.canvas.strokePath(gradFilter, path2);
	}
	
	/**
	 * Builds a rectangle with a triangular tail toward a tip. When the tip is within the box size
	 * it returns a plain rectangle. Otherwise it picks one of eight angular sectors and lists
	 * seven polygon vertices: the tip, two base points on the side facing it, and the four box
	 * corners.
	 */
	public final Path2 buildCalloutPath() {
		Rect3 rect = MathUtil.copyOf(this.bounds);

		Path2 path = new Path2();
		Point3[] points = new Point3[7];
		Point3 adjustmentCenter = Point3.create();
		// Center of the box before any corner move; the tip fractions and the stored point are
		// measured from it.
		adjustmentCenter.x = rect.width / 2 + rect.x;
		adjustmentCenter.y = rect.height / 2 + rect.y;
		
		Point3 s1 = shape.adjustPoint;
		float os3;
		float oy3;
		float tipX;
		float tipY;
		// Adjust values 0 and 1 are fractions of width and height measured from the center. For a
		// 100-wide box at x 0 (center 50), a value of 0.5 puts the tip at x 100.
		if(shape.getAdjustValues().size() == CellStyle.adjustValueCount(shape.shapeType)) {
			os3 = ByteUtil2.toFloat(shape.getAdjustValues().get(0).getValue());
			oy3 = ByteUtil2.toFloat(shape.getAdjustValues().get(1).getValue());
			// tipX and tipY come from scaleOffset on the fraction, the size and half the size;
			// below they are compared with width and height, not with canvas coordinates.
			tipX = MathStringHelpers.scaleOffset(os3, rect.width, rect.width / 2);
			tipY = MathStringHelpers.scaleOffset(oy3, rect.height, rect.height / 2);
			// Writing through s1 changes the Point3 held by shape.adjustPoint, so later calls on
			// this shape see this tip as the stored point.
			s1.x = rect.width * os3 + adjustmentCenter.x;
			s1.y = rect.height * oy3 + adjustmentCenter.y;
			// A tip left of or above the box moves rect's corner onto it while width and height
			// stay the same, so all later vertices start from the tip's x or y.
			if(s1.x < rect.x) {
				rect.x = s1.x;
			}
			if(s1.y < rect.y) {
				rect.y = s1.y;
			}
		} else {
			// With no stored point the defaults are os3 = 0 and oy3 = 1.6, and tipX and tipY come
			// from scaleOffset on those values.
			oy3 = 1.6f;
			tipX = MathStringHelpers.scaleOffset(0.0f, rect.width, rect.width / 2);
			tipY = MathStringHelpers.scaleOffset(1.6f, rect.height, rect.height / 2);
			if(s1.isEmpty()) {
				os3 = 0;
			} else {
				// The stored point is mirrored into the lower right, as distances from the left
				// and top edges through the center. For a 100 by 50 box at the origin and a point
				// at (130, 25), this gives tipX 130 and tipY 25.
				tipX = Math.abs(s1.x - adjustmentCenter.x) + rect.width / 2;
				tipY = rect.height / 2 + Math.abs(s1.y - adjustmentCenter.y);
				// os3 and oy3 recover signed fractions: in the example os3 = 80 / 100 = 0.8 and
				// oy3 = 0, and they later choose the quadrant.
				os3 = (tipX - rect.width / 2) / rect.width; //normalize
				if(s1.x < adjustmentCenter.x) {
					os3 = -os3; //restore sign
				}
				oy3 = (tipY - rect.height / 2) / rect.height; //normalize
				if(s1.y < adjustmentCenter.y) {
					oy3 = -oy3; //restore sign
				}
				if(s1.x < rect.x) {
					rect.x = s1.x;
				}
				if(s1.y < rect.y) {
					rect.y = s1.y;
				}
			}
		}
		
		// the tip lies inside the rectangle, so no tail is needed
		if(tipX <= rect.width && tipY <= rect.height) {
			path.addRectangle(rect);
			return path;
		}
		
		// slopeAngle is the atanDegrees result for width over height. It places the sector borders
		// at 90 - slopeAngle, 90 + slopeAngle and the matching values around 270, splitting each
		// quadrant between a horizontal and a vertical side.
		float slopeAngle = (float) MathStringHelpers.atanDegrees(rect.width / rect.height, 180D, Math.PI);
		float angleOfSegment;
		// The quadrant follows the signs of os3 and oy3, and the atanDegrees of tipY / tipX is
		// folded into 0 to 360. Zero values fall to the later cases, so os3 0.8 with oy3 0 counts
		// as right top.
		if(os3 > 0 && oy3 > 0) { //right bottom space
			angleOfSegment = (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI);
		} else if(os3 <= 0 && oy3 > 0) { //left bottom space
			angleOfSegment = 180 - (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI);
		} else if(os3 < 0 && oy3 <= 0) { //left top space
			angleOfSegment = (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI) + 180;
		} else { //right top space
			angleOfSegment = 360 - (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI);
		}
		
		// Sectors are tested in order and share end values, so an angle on a border takes the
		// earlier branch. This one puts the tail on the right side, with base points at 0.58 and
		// 0.83 of the height and the tip between them in vertex order.
		if(angleOfSegment >= 0 && angleOfSegment <= 90 - slopeAngle) {
			points[0] = new Point3(rect.x + tipX, rect.y + tipY);
			points[1] = new Point3(rect.x + rect.width, rect.height * 0.83f + rect.y);
			points[2] = new Point3(rect.x + rect.width, rect.y + rect.height);
			points[3] = new Point3(rect.x, rect.y + rect.height);
			points[4] = new Point3(rect.x, rect.y);
			points[5] = new Point3(rect.x + rect.width, rect.y);
			points[6] = new Point3(rect.x + rect.width, rect.height * 0.58f + rect.y);
		} else if(angleOfSegment >= 90 - slopeAngle && angleOfSegment <= 90) {
			points[0] = new Point3(rect.x + tipX, rect.y + tipY);
			points[1] = new Point3(rect.width * 0.58f + rect.x, rect.y + rect.height);
			points[2] = new Point3(rect.x, rect.y + rect.height);
			points[3] = new Point3(rect.x, rect.y);
			points[4] = new Point3(rect.x + rect.width, rect.y);
			points[5] = new Point3(rect.x + rect.width, rect.y + rect.height);
			points[6] = new Point3(rect.width * 0.83f + rect.x, rect.y + rect.height);
		} else if(angleOfSegment > 90 && angleOfSegment <= slopeAngle + 90) {
			// When tipX exceeds the width, every box vertex moves right by overflowX = tipX -
			// width while the tip stays at rect.x, so the tail points left of the box; otherwise
			// the tip x is mirrored to rect.x + width - tipX.
			if(tipX > rect.width) {
				float overflowX = tipX - rect.width;
				
				points[0] = new Point3(rect.x, tipY + rect.y);
				points[1] = new Point3(rect.width * 0.17f + overflowX + rect.x, rect.height + rect.y);
				points[2] = new Point3(rect.x + overflowX, rect.height + rect.y);
				points[3] = new Point3(rect.x + overflowX, rect.y);
				points[4] = new Point3(rect.x + tipX, rect.y);
				points[5] = new Point3(tipX + rect.x, rect.height + rect.y);
				points[6] = new Point3(rect.width * 0.42f + overflowX + rect.x, rect.height + rect.y);
			} else {
				float newOS3 = rect.x + rect.width - tipX;
				points[0] = new Point3(newOS3, tipY + rect.y);
				points[1] = new Point3(rect.width * 0.17f + rect.x, rect.height + rect.y);
				points[2] = new Point3(rect.x, rect.height + rect.y);
				points[3] = new Point3(rect.x, rect.y);
				points[4] = new Point3(rect.width + rect.x, rect.y);
				points[5] = new Point3(rect.width + rect.x, rect.height + rect.y);
				points[6] = new Point3(rect.width * 0.42f + rect.x, rect.height + rect.y);
			}
		} else if(angleOfSegment >= 90 + slopeAngle && angleOfSegment <= 180) {
			float overflowX = tipX - rect.width;
			
			points[0] = new Point3(rect.x, tipY + rect.y);
			points[1] = new Point3(rect.x + overflowX, rect.height * 0.58f + rect.y);
			points[2] = new Point3(rect.x + overflowX, rect.y);
			points[3] = new Point3(rect.x + tipX, rect.y);
			points[4] = new Point3(tipX + rect.x, rect.y + rect.height);
			points[5] = new Point3(rect.x + overflowX, rect.height + rect.y);
			points[6] = new Point3(overflowX + rect.x, rect.height * 0.83f + rect.y);
		} else if(angleOfSegment > 180 && angleOfSegment <= (90 - slopeAngle) + 180) {
			if(tipY > rect.height) {
				float overflowX = tipX - rect.width;
				float overflowY = tipY - rect.height;
				
				points[0] = new Point3(rect.x, rect.y);
				points[1] = new Point3(rect.x + overflowX, rect.height * 0.17f + overflowY + rect.y);
				points[2] = new Point3(rect.x + overflowX, rect.y + overflowY);
				points[3] = new Point3(rect.x + tipX, rect.y + overflowY);
				points[4] = new Point3(tipX + rect.x, rect.y + tipY);
				points[5] = new Point3(rect.x + overflowX, tipY + rect.y);
				points[6] = new Point3(overflowX + rect.x, rect.height * 0.42f + overflowY + rect.y);
			} else {
				float overflowX = tipX - rect.width;
				float newOY3 = rect.height - tipY + rect.y;
				points[0] = new Point3(rect.x, newOY3);
				points[1] = new Point3(rect.x + overflowX, rect.height * 0.17f + rect.y);
				points[2] = new Point3(rect.x + overflowX, rect.y);
				points[3] = new Point3(rect.x + tipX, rect.y);
				points[4] = new Point3(tipX + rect.x, rect.y + rect.height);
				points[5] = new Point3(rect.x + overflowX, rect.height + rect.y);
				points[6] = new Point3(overflowX + rect.x, rect.height * 0.42f + rect.y);
			}
		} else if(angleOfSegment >= (90 - slopeAngle) + 180 && angleOfSegment <= 270) {
			if(tipX > rect.width) {
				float overflowX = tipX - rect.width;
				float newOY3 = tipY - rect.height;
				
				points[0] = new Point3(rect.x, rect.y);
				points[1] = new Point3(rect.width * 0.42f + overflowX + rect.x, rect.y + newOY3);
				points[2] = new Point3(rect.x + tipX, rect.y + newOY3);
				points[3] = new Point3(tipX + rect.x, rect.y + tipY);
				points[4] = new Point3(rect.x + overflowX, rect.y + tipY);
				points[5] = new Point3(rect.x + overflowX, rect.y + newOY3);
				points[6] = new Point3(rect.width * 0.17f + overflowX + rect.x, newOY3 + rect.y);
			} else {
				float newOY3 = tipY - rect.height;
				float newOS3 = rect.x + rect.width - tipX;
				
				points[0] = new Point3(newOS3, rect.y);
				points[1] = new Point3(rect.width * 0.42f + rect.x, rect.y + newOY3);
				points[2] = new Point3(rect.width + rect.x, rect.y + newOY3);
				points[3] = new Point3(rect.width + rect.x, rect.y + tipY);
				points[4] = new Point3(rect.x, rect.y + tipY);
				points[5] = new Point3(rect.x, rect.y + newOY3);
				points[6] = new Point3(rect.width * 0.17f + rect.x, newOY3 + rect.y);
			}
		} else if(angleOfSegment > 270 && angleOfSegment <= slopeAngle + 270) {
			float newOY3 = tipY - rect.height;
			
			points[0] = new Point3(rect.x + tipX, rect.y);
			points[1] = new Point3(rect.width * 0.83f + rect.x, rect.y + newOY3);
			points[2] = new Point3(rect.width + rect.x, rect.y + newOY3);
			points[3] = new Point3(rect.width + rect.x, rect.y + tipY);
			points[4] = new Point3(rect.x, rect.y + tipY);
			points[5] = new Point3(rect.x, rect.y + newOY3);
			points[6] = new Point3(rect.width * 0.58f + rect.x, newOY3 + rect.y);
		} else if(angleOfSegment >= slopeAngle + 270 && angleOfSegment <= 360) {
			if(tipY > rect.height) {
				float overflowY = tipY - rect.height;
				
				points[0] = new Point3(rect.x + tipX, rect.y);
				points[1] = new Point3(rect.width + rect.x, rect.height * 0.42f + overflowY + rect.y);
				points[2] = new Point3(rect.width + rect.x, rect.y + tipY);
				points[3] = new Point3(rect.x, tipY + rect.y);
				points[4] = new Point3(rect.x, rect.y + overflowY);
				points[5] = new Point3(rect.width + rect.x, rect.y + overflowY);
				points[6] = new Point3(rect.width + rect.x, rect.height * 0.17f + overflowY + rect.y);
			} else {
				float newOY3 = rect.y + rect.height - tipY;
				
				points[0] = new Point3(rect.x + tipX, newOY3);
				points[1] = new Point3(rect.width + rect.x, rect.height * 0.42f + rect.y);
				points[2] = new Point3(rect.width + rect.x, rect.height + rect.y);
				points[3] = new Point3(rect.x, rect.height + rect.y);
				points[4] = new Point3(rect.x, rect.y);
				points[5] = new Point3(rect.width + rect.x, rect.y);
				points[6] = new Point3(rect.width + rect.x, rect.height * 0.17f + rect.y);
			}
		}
		// The seven-vertex array is handed to addPolygon as one figure, which is then closed
		// before the path is returned.
		path.addPolygon(points);
		path.closeFigure();
		return path;
	}
	
	// Scales the rectangle by sqrt(2) about its center.
	public final Rect3 getInscribedBounds(Rect3 rect) {
		// For a 100 by 60 box the result is about 141.4 by 84.9, with the same center.
		float rw2 = rect.width/2;
		float rh2 = rect.height/2;
		float sqrt2 = (float)Math.sqrt(2);
		rw2 = sqrt2 * rw2;
		// rh2 is scaled by the same factor as rw2 through rw2 / (width / 2); a zero width makes
		// this 0 / 0 in float, so rh2 and the returned height become NaN.
		rh2 = rh2 * rw2 / (rect.width / 2);
		Point3 center = Point3.create();
		center.x = rect.x + rect.width / 2;
		center.y = rect.y + rect.height / 2;
		return new Rect3(center.x - rw2, center.y - rh2, 2*rw2, 2*rh2);
	}
	
	/**
	 * Rounded variant of buildCalloutPath. It uses the same tip, quadrant and sector logic on the
	 * enlarged box, but builds the outline from four corner arcs, with the two tail lines inserted
	 * between the arcs of the side that faces the tip.
	 */
	public final Path2 buildRoundedCalloutPath() {
		Rect3 rect = MathUtil.copyOf(this.bounds);
		// The whole computation runs on the sqrt(2)-enlarged box, so the center, the tip fractions
		// and the inside-the-box test all use the larger size.
		rect = this.getInscribedBounds(rect);
		Path2 path = new Path2();
		Point3[] points = new Point3[7];
		Point3 adjustmentCenter = Point3.create();
		adjustmentCenter.x = rect.width / 2 + rect.x;
		adjustmentCenter.y = rect.height / 2 + rect.y;
		
		Point3 s1 = shape.adjustPoint;
		float os3;
		float oy3;
		float tipX;
		float tipY;
		// The tip logic matches buildCalloutPath, including the write into shape.adjustPoint, but
		// works in the enlarged box's coordinates.
		if(shape.getAdjustValues().size() == CellStyle.adjustValueCount(shape.shapeType)) {
			os3 = ByteUtil2.toFloat(shape.getAdjustValues().get(0).getValue());
			oy3 = ByteUtil2.toFloat(shape.getAdjustValues().get(1).getValue());
			tipX = MathStringHelpers.scaleOffset(os3, rect.width, rect.width / 2);
			tipY = MathStringHelpers.scaleOffset(oy3, rect.height, rect.height / 2);
			s1.x = rect.width * os3 + adjustmentCenter.x;
			s1.y = rect.height * oy3 + adjustmentCenter.y;
			if(s1.x < rect.x) {
				rect.x = s1.x;
			}
			if(s1.y < rect.y) {
				rect.y = s1.y;
			}
		} else {
			oy3 = 1.6f;
			tipX = MathStringHelpers.scaleOffset(0.0f, rect.width, rect.width / 2);
			tipY = MathStringHelpers.scaleOffset(1.6f, rect.height, rect.height / 2);
			if(s1.isEmpty()) {
				os3 = 0;
			} else {
				tipX = Math.abs(s1.x - adjustmentCenter.x) + rect.width / 2;
				tipY = Math.abs(s1.y - adjustmentCenter.y) + rect.height / 2;
				os3 = (tipX - rect.width / 2) / rect.width; //normalize
				if(s1.x < adjustmentCenter.x) {
					os3 = -os3; //restore sign
				}
				oy3 = (tipY - rect.height / 2) / rect.height; //normalize
				if(s1.y < adjustmentCenter.y) {
					oy3 = -oy3; //restore sign
				}
				if(s1.x < rect.x) {
					rect.x = s1.x;
				}
				if(s1.y < rect.y) {
					rect.y = s1.y;
				}
			}
		}
		
		// the tip lies inside the rectangle, so no tail is needed
		if(tipX <= rect.width && tipY <= rect.height) {
			path.addRectangle(rect);
			return path;
		}
		
		float slopeAngle = (float) MathStringHelpers.atanDegrees(rect.width / rect.height, 180D, Math.PI);
		float angleOfSegment;
		if(os3 > 0 && oy3 > 0) { //right bottom space
			angleOfSegment = (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI);
		} else if(os3 <= 0 && oy3 > 0) { //left bottom space
			angleOfSegment = 180 - (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI);
		} else if(os3 < 0 && oy3 <= 0) { //left top space
			angleOfSegment = (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI) + 180;
		} else { //right top space
			angleOfSegment = 360 - (float) MathStringHelpers.atanDegrees(tipY / tipX, 180D, Math.PI);
		}
		// Corner size is 0.3 of the shorter side, 18 for a 100 by 60 box; it is passed as both arc
		// width and arc height.
		float radius = Math.min(rect.width, rect.height);
		radius = radius * 2 * 0.15f;
		// Arcs start at 180, 270, 0 and 90 degrees with a 90-degree sweep, in that order around
		// the box. The branches differ in where the two tail lines go between them and how the
		// arcs are offset; here the lines fall between the 270 and 0 arcs, on the right edge.
		if(angleOfSegment >= 0 && angleOfSegment <= 90 - slopeAngle) {
			Point3 cornerOrigin = rect.getLocation();
			points[0] = new Point3(rect.x + rect.width, rect.height * 0.58f + rect.y);
			points[1] = new Point3(rect.x + tipX, rect.y + tipY);
			points[2] = new Point3(rect.x + rect.width, rect.height * 0.83f + rect.y);
			path.addArc(cornerOrigin.x, cornerOrigin.y, radius, radius, 180, 90);
			float arcX = rect.getRight() - radius;
			path.addArc(arcX, cornerOrigin.y, radius, radius, 270, 90);
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			float arcY = rect.getBottom() - radius;
			path.addArc(arcX, arcY, radius, radius, 0, 90);
			path.addArc(rect.x, arcY, radius, radius, 90, 90);
		} else if(angleOfSegment >= 90 - slopeAngle && angleOfSegment <= 90) {
			Point3 cornerOrigin = rect.getLocation();
			points[0] = new Point3(rect.width * 0.83f + rect.x, rect.y + rect.height);
			points[1] = new Point3(rect.x + tipX, rect.y + tipY);
			points[2] = new Point3(rect.width * 0.58f + rect.x, rect.y + rect.height);
			path.addArc(cornerOrigin.x, cornerOrigin.y, radius, radius, 180, 90);
			float arcX = rect.getRight() - radius;
			path.addArc(arcX, cornerOrigin.y, radius, radius, 270, 90);
			float arcY = rect.getBottom() - radius;
			path.addArc(arcX, arcY, radius, radius, 0, 90);
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addArc(rect.x, arcY, radius, radius, 90, 90);
		} else if(angleOfSegment > 90 && angleOfSegment <= slopeAngle + 90) {
			// As in buildCalloutPath, a tipX beyond the width shifts every arc right by overflowX
			// while the tip stays at rect.x.
			if(tipX > rect.width) {
				float overflowX = tipX - rect.width;
				Point3 topRightCornerOrigin = rect.getLocation();
				points[0] = new Point3(rect.width * 0.42f + overflowX + rect.x, rect.height + rect.y);
				points[1] = new Point3(rect.x, tipY + rect.y);
				points[2] = new Point3(rect.width * 0.17f + overflowX + rect.x, rect.height + rect.y);
				path.addArc(topRightCornerOrigin.x + overflowX, topRightCornerOrigin.y, radius, radius, 180, 90);
				float arcX = rect.getRight() - radius + overflowX;
				path.addArc(arcX, topRightCornerOrigin.y, radius, radius, 270, 90);
				float arcY = rect.getBottom() - radius;
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				path.addArc(rect.x + overflowX, arcY, radius, radius, 90, 90);
			} else {
				Point3 topRightCornerOrigin = rect.getLocation();
				points[0] = new Point3(rect.width * 0.42f + rect.x, rect.height + rect.y);
				points[1] = new Point3(rect.x + rect.width - tipX, tipY + rect.y);
				points[2] = new Point3(rect.width * 0.17f + rect.x, rect.height + rect.y);
				path.addArc(topRightCornerOrigin.x, topRightCornerOrigin.y, radius, radius, 180, 90);
				float arcX = rect.getRight() - radius;
				path.addArc(arcX, topRightCornerOrigin.y, radius, radius, 270, 90);
				float arcY = rect.getBottom() - radius;
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				path.addArc(rect.x, arcY, radius, radius, 90, 90);
			}
		} else if(angleOfSegment >= 90 + slopeAngle && angleOfSegment <= 180) {
			Point3 topRightCornerOrigin = rect.getLocation();
			float overflowX = tipX - rect.width;
			points[0] = new Point3(rect.x + overflowX, rect.height * 0.83f + rect.y);
			points[1] = new Point3(rect.x, tipY + rect.y);
			points[2] = new Point3(rect.x + overflowX, rect.height * 0.58f + rect.y);
			path.addArc(topRightCornerOrigin.x + overflowX, topRightCornerOrigin.y, radius, radius, 180, 90);
			float arcX = rect.getRight() - radius + overflowX;
			path.addArc(arcX, topRightCornerOrigin.y, radius, radius, 270, 90);
			float arcY = rect.getBottom() - radius;
			path.addArc(arcX, arcY, radius, radius, 0, 90);
			path.addArc(rect.x + overflowX, arcY, radius, radius, 90, 90);
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
		} else if(angleOfSegment > 180 && angleOfSegment <= (90 - slopeAngle) + 180) {
			// Arc origins move by overflowX and overflowY, so the box sits below and to the right
			// of the tip at rect's corner.
			if(tipY > rect.height) {
				Point3 bottomLeftCornerOrigin = rect.getLocation();
				float overflowX = tipX - rect.width;
				float overflowY = tipY - rect.height;
				points[0] = new Point3(rect.x + overflowX, rect.height * 0.42f + overflowY + rect.y);
				points[1] = new Point3(rect.x, rect.y);
				points[2] = new Point3(rect.x + overflowX, rect.height * 0.17f + overflowY + rect.y);
				float arcTop = bottomLeftCornerOrigin.y + overflowY;
				path.addArc(bottomLeftCornerOrigin.x + overflowX, arcTop, radius, radius, 180, 90);
				float arcX = rect.getRight() - radius + overflowX;
				path.addArc(arcX, arcTop, radius, radius, 270, 90);
				float arcY = overflowY + (rect.getBottom() - radius);
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addArc(rect.x + overflowX, arcY, radius, radius, 90, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
			} else {
				Point3 bottomLeftCornerOrigin = rect.getLocation();
				float overflowX = tipX - rect.width;
				points[0] = new Point3(rect.x + overflowX, rect.height * 0.42f + rect.y);
				points[1] = new Point3(rect.x, rect.height - tipY + rect.y);
				points[2] = new Point3(rect.x + overflowX, rect.height * 0.17f + rect.y);
				path.addArc(bottomLeftCornerOrigin.x + overflowX, bottomLeftCornerOrigin.y, radius, radius, 180, 90);
				float arcX = rect.getRight() - radius + overflowX;
				path.addArc(arcX, bottomLeftCornerOrigin.y, radius, radius, 270, 90);
				float arcY = rect.getBottom() - radius;
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addArc(rect.x + overflowX, arcY, radius, radius, 90, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
			}
		} else if(angleOfSegment >= (90 - slopeAngle) + 180 && angleOfSegment <= 270) {
			// Top tail: the lines follow the first arc, and arcTop lowers every arc by newOY3 =
			// tipY - height.
			if(tipX > rect.width) {
				Point3 bottomLeftCornerOrigin = rect.getLocation();
				float overflowX = tipX - rect.width;
				float newOY3 = tipY - rect.height;
				points[0] = new Point3(rect.width * 0.17f + overflowX + rect.x, rect.y + newOY3);
				points[1] = new Point3(rect.x, rect.y);
				points[2] = new Point3(rect.width * 0.42f + overflowX + rect.x, rect.y + newOY3);
				float arcTop = bottomLeftCornerOrigin.y + newOY3;
				path.addArc(bottomLeftCornerOrigin.x + overflowX, arcTop, radius, radius, 180, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				float arcX = rect.getRight() - radius + overflowX;
				path.addArc(arcX, arcTop, radius, radius, 270, 90);
				float arcY = rect.getBottom() - radius + newOY3;
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addArc(rect.x + overflowX, arcY, radius, radius, 90, 90);
			} else {
				Point3 topLeftCornerOrigin = rect.getLocation();
				float newOY3 = tipY - rect.height;
				points[0] = new Point3(rect.width * 0.17f + rect.x, rect.y + newOY3);
				points[1] = new Point3(rect.x + rect.width - tipX, rect.y);
				points[2] = new Point3(rect.width * 0.42f + rect.x, rect.y + newOY3);
				float arcTop = topLeftCornerOrigin.y + newOY3;
				path.addArc(topLeftCornerOrigin.x, arcTop, radius, radius, 180, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				float arcX = rect.getRight() - radius;
				path.addArc(arcX, arcTop, radius, radius, 270, 90);
				float arcY = rect.getBottom() - radius + newOY3;
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addArc(rect.x, arcY, radius, radius, 90, 90);
			}
		} else if(angleOfSegment > 270 && angleOfSegment <= slopeAngle + 270) {
			// Top tail toward the right, with base points at 0.58 and 0.83 of the width and every
			// arc lowered by newOY3.
			Point3 topLeftCornerOrigin = rect.getLocation();
			float newOY3 = tipY - rect.height;
			points[0] = new Point3(rect.width * 0.58f + rect.x, rect.y + newOY3);
			points[1] = new Point3(rect.x + tipX, rect.y);
			points[2] = new Point3(rect.width * 0.83f + rect.x, rect.y + newOY3);
			float arcTop = topLeftCornerOrigin.y + newOY3;
			path.addArc(topLeftCornerOrigin.x, arcTop, radius, radius, 180, 90);
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			float arcX = rect.getRight() - radius;
			path.addArc(arcX, arcTop, radius, radius, 270, 90);
			float arcY = rect.getBottom() - radius + newOY3;
			path.addArc(arcX, arcY, radius, radius, 0, 90);
			path.addArc(rect.x, arcY, radius, radius, 90, 90);
		} else if(angleOfSegment >= slopeAngle + 270 && angleOfSegment <= 360) {
			// Upper right-side tail: the lines sit between the 270 and 0 arcs with base points at
			// 0.17 and 0.42 of the height, pushed down by overflowY when the tip is above the box.
			if(tipY > rect.height) {
				Point3 topLeftCornerOrigin = rect.getLocation();
				float overflowY = tipY - rect.height;
				points[0] = new Point3(rect.width + rect.x, rect.height * 0.17f + overflowY + rect.y);
				points[1] = new Point3(rect.x + tipX, rect.y);
				points[2] = new Point3(rect.width + rect.x, rect.height * 0.42f + overflowY + rect.y);
				float arcTop = topLeftCornerOrigin.y + overflowY;
				path.addArc(topLeftCornerOrigin.x, arcTop, radius, radius, 180, 90);
				float arcX = rect.getRight() - radius;
				path.addArc(arcX, arcTop, radius, radius, 270, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				float arcY = rect.getBottom() - radius + overflowY;
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addArc(rect.x, arcY, radius, radius, 90, 90);
			} else {
				Point3 topLeftCornerOrigin = rect.getLocation();
				points[0] = new Point3(rect.width + rect.x, rect.height * 0.17f + rect.y);
				points[1] = new Point3(rect.x + tipX, rect.y + rect.height - tipY);
				points[2] = new Point3(rect.width + rect.x, rect.height * 0.42f + rect.y);
				path.addArc(topLeftCornerOrigin.x, topLeftCornerOrigin.y, radius, radius, 180, 90);
				float arcX = rect.getRight() - radius;
				path.addArc(arcX, topLeftCornerOrigin.y, radius, radius, 270, 90);
				path.addLine(points[0], points[1]);
				path.addLine(points[1], points[2]);
				float arcY = rect.getBottom() - radius;
				path.addArc(arcX, arcY, radius, radius, 0, 90);
				path.addArc(rect.x, arcY, radius, radius, 90, 90);
			}
		}
		path.closeFigure();
		
		return path;
	}
}

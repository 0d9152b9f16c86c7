/*
 * Draws an element as a vertical curve of quarter-ellipse arcs and line segments inside its
 * bounds. It builds a rectangle path for ShapeGeometry.createFill, then derives the arc height and
 * a middle offset either from the element's transform values or from defaults. The orientation
 * picks one of two mirrored layouts, each of which is filled and then stroked. super.drawAtBounds
 * runs while the saved canvas state is still active, and restoreState is called last.
 */
package unnamed;

public class BorderedShapeRenderer extends BaseDecoration {

	public BorderedShapeRenderer(AbstractGraphics graphics, float originX, float originY, Connector shape) {
		super(graphics, originX, originY, shape);
	}
	
	@Override
	public void drawAll() {
		float xOff = this.originX;
		float yOff = this.originY;
		// Every arc's bounding box is this wide and is centred on xOff ± width/2, so each quarter
		// arc covers half the element's width.
		float birdInFlightAxis = this.element.getBounds().width;
		float height = this.element.getBounds().height;
		// Paired with restoreState at the end, so the font smoothing setting and anything changed
		// by drawAtBounds do not leak to later drawing.
		this.canvas.saveState();
		
		this.canvas.setFontSmoothing(4, true);
		
		// The closed rectangle spans the full bounds and is used only to build the fill; the curve
		// drawn below is a separate path.
		Path2 pathsSomething = new Path2();
		pathsSomething.outline.moveTo(xOff, yOff); // move
		pathsSomething.outline.lineTo(xOff + birdInFlightAxis, yOff); // line
		pathsSomething.outline.lineTo(xOff + birdInFlightAxis, yOff + height);
		pathsSomething.outline.lineTo(xOff, yOff + height);
		pathsSomething.outline.close();
		
		Brush fillStyle = ShapeGeometry.createFill(this.element.helper, pathsSomething);
		GraphicsPen borderDrawer = ShapeGeometry.createStrokeStyle(this.element.line);
		
		// After this block, boxCornerRadiusX is half the height of each arc box and
		// boxBottomCornerRadius is the y offset where the two middle arcs meet.
		float boxCornerRadiusY = 0.0F;
		float boxCornerRadiusX = 0.0F;
		float boxBottomCornerRadius = 0.0F;
		
		TransformInfo boxCornerRadius = this.element.transform;
		
		if (boxCornerRadius != null && boxCornerRadius.values.size() > 0) {
			boxCornerRadiusX = MathStringHelpers.computeListItemScaled(boxCornerRadius.values, 0, height, 209999.98F);
			// A zero value is raised to 0.1 so the arcs keep a non-zero height.
			if (boxCornerRadiusX == 0.0F) {
				boxCornerRadiusX = 0.1F;
			}
			
			boxCornerRadiusY = MathStringHelpers.computeListItemScaled(boxCornerRadius.values, 1, height, 100000.0F);
			// When the raw first value is 100000 or more, the arc height falls back to height/35
			// and the second value alone sets the middle offset.
			if (ByteUtil2.toFloat(boxCornerRadius.values.get(0)) >= 100000.0F) {
				boxCornerRadiusX = height / 35.0F;
				boxBottomCornerRadius = boxCornerRadiusY;
			} else {
				// Otherwise the smaller of the two scaled values becomes the arc height and the
				// larger becomes the middle offset; for example X=10, Y=4 gives arc height 4 and
				// middle offset 10.
				if (boxCornerRadiusX > boxCornerRadiusY) {
					boxBottomCornerRadius = boxCornerRadiusX;
					boxCornerRadiusX = boxCornerRadiusY;
				} else {
					boxBottomCornerRadius = boxCornerRadiusY;
				}
			}
		} else {			
			// Defaults with no transform values: for height 70, both arc values become 2 and the
			// middle offset becomes 35, which is half the height.
			boxCornerRadiusY = height/35.0F;
			boxBottomCornerRadius = 3.0F * height/6.0F;
			boxCornerRadiusX = boxCornerRadiusY;
		}
		
		// Any other orientation draws no curve, but drawAtBounds and restoreState still run.
		switch (this.element.orientation) {
			case 3:
			case 4:
				if (!this.element.helper.isNone()) {
					Path2 pathBoundsPoints = new Path2();
					// The path runs from top to bottom: an arc, a line down to the middle offset,
					// two arcs that meet there, a line down to the bottom, and a final arc. Half
					// the line width is subtracted at the ends so the stroke stays inside the
					// bounds.
					pathBoundsPoints.addArc(xOff - birdInFlightAxis/2.0F, yOff + this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, 90.0F);
					pathBoundsPoints.addLine(xOff + birdInFlightAxis/2.0F, yOff + boxCornerRadiusX, xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX - this.element.line.width/2.0F);
					pathBoundsPoints.addArc(xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX * 2.0F - this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 180.0F, -90.0F);
					pathBoundsPoints.addArc(xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, -90.0F);
					pathBoundsPoints.addLine(xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius + boxCornerRadiusX - this.element.line.width/2.0F, xOff + birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX - this.element.line.width/2.0F);
					pathBoundsPoints.addArc(xOff - birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX * 2.0F - this.element.line.width, birdInFlightAxis, boxCornerRadiusX * 2.0F, 0.0F, 90.0F);				
					pathBoundsPoints.closePath();
					this.canvas.fillPath(null, fillStyle, pathBoundsPoints);
				}
				
				// The stroke repeats the fill's segments one by one, so any change to the fill
				// geometry needs a matching change here.
				if (!this.element.line.isNone()) {
					this.canvas.drawArc(borderDrawer, xOff - birdInFlightAxis/2.0F, yOff + this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, 90.0F);
					this.canvas.drawLineSegment(borderDrawer, xOff + birdInFlightAxis/2.0F, this.element.line.width/2.0F + (yOff + boxCornerRadiusX), xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX - this.element.line.width/2.0F);
					this.canvas.drawArc(borderDrawer, xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX * 2.0F - this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 180.0F, -90.0F);
					this.canvas.drawArc(borderDrawer, xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, -90.0F);
					this.canvas.drawLineSegment(borderDrawer, xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius + boxCornerRadiusX - this.element.line.width/2.0F, xOff + birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX - this.element.line.width/2.0F);
					this.canvas.drawArc(borderDrawer, xOff - birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX * 2.0F - this.element.line.width, birdInFlightAxis, boxCornerRadiusX * 2.0F, 0.0F, 90.0F);
				}
				
			break;
			case 1:
			case 2:
				// Mirror image of orientations 3 and 4: the arc boxes swap sides and the sweeps
				// flip sign, which turns the curve the other way.
				if (!this.element.helper.isNone()) {
					Path2 pathBoundsPoints = new Path2();
					pathBoundsPoints.addArc(xOff + birdInFlightAxis/2.0F, yOff + this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, -90.0F);
					pathBoundsPoints.addLine(xOff + birdInFlightAxis/2.0F, yOff + boxCornerRadiusX, xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX);
					pathBoundsPoints.addArc(xOff - birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX * 2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 0.0F, 90.0F);
					pathBoundsPoints.addArc(xOff - birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, 90.0F);
					pathBoundsPoints.addLine(xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius + boxCornerRadiusX, xOff + birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX - this.element.line.width/2.0F);
					pathBoundsPoints.addArc(xOff + birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX * 2.0F - this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 180.0F, -90.0F);
					pathBoundsPoints.closePath();
					this.canvas.fillPath(null, fillStyle, pathBoundsPoints);
				}
				
				if (!this.element.line.isNone()) {
					this.canvas.drawArc(borderDrawer, xOff + birdInFlightAxis/2.0F, yOff + this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, -90.0F);
					this.canvas.drawArc(borderDrawer, xOff - birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX * 2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 0.0F, 90.0F);
					this.canvas.drawArc(borderDrawer, xOff - birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius, birdInFlightAxis, boxCornerRadiusX * 2.0F, 270.0F, 90.0F);
					this.canvas.drawArc(borderDrawer, xOff + birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX * 2.0F - this.element.line.width/2.0F, birdInFlightAxis, boxCornerRadiusX * 2.0F, 180.0F, -90.0F);
					this.canvas.drawLineSegment(borderDrawer, xOff + birdInFlightAxis/2.0F, yOff + boxCornerRadiusX, xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius - boxCornerRadiusX);
					this.canvas.drawLineSegment(borderDrawer, xOff + birdInFlightAxis/2.0F, yOff + boxBottomCornerRadius + boxCornerRadiusX, xOff + birdInFlightAxis/2.0F, yOff + height - boxCornerRadiusX - this.element.line.width/2.0F);
				}				
			break;
		}
		
		// Runs before restoreState so it draws under the state set up above.
		super.drawAtBounds();
		this.canvas.restoreState();
	}
	
}

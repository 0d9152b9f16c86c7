package unnamed;

/**
 * Connector decoration 
 * 
 */
public class MarkerRenderer extends BaseDecoration {

	
	/**
	 * Construct marker at (x, y).
	 * 
	 * @param x (from BaseDecoration)
	 * @param y (from BaseDecoration)
	 * @param e the stroke/fill element (from BaseDecoration)
	 */
	public MarkerRenderer (AbstractGraphics g, float x, float y, Connector e) {
	    super (g, x, y, e);
	}
	
	
	/*
	 * 
	 * @see unnamed.BaseDecoration#drawAll()
	 */
	@Override
	public void drawAll () {
        // The splitter is built with a fixed count of 76 segments on every draw; the count is not
        // taken from the element.
        final LineSplitter linesSplitter = new LineSplitter();
		linesSplitter.setSegmentCount(76);
		float x = currentX;
		float y = currentY;
		float w = element.getRenderBounds().width;
		float h = element.getRenderBounds().height;
        
        // The state saved here is restored before every return, so the font smoothing change
        // stays local to this draw.
        canvas.saveState();
        canvas.setFontSmoothing(4, true);
        // The stroke style does not depend on the shape, so it is built once and reused. The fill
        // is rebuilt for each shape because createFill takes the shape.
        GraphicsPen residualPaint = ShapeGeometry.createStrokeStyle(element.line);
		Path2[] shapes = linesSplitter.split(x, y, w, h);
		int n = shapes.length;
		// When the split returns no shapes, the method returns here and drawAtBounds is not
		// called.
		if (!(n > 0)) {
		    canvas.restoreState();
		    return;
		}
        for (int i = 0; i < n; i++) {
            /*
             * Fill, if needed.
             */
            if (!element.helper.isNone()) {
                Brush residualFill = ShapeGeometry.createFill(element.helper, shapes[i]);
                canvas.fillPath(null, residualFill, shapes[i]);            
            }
            /*
             * Stroke, if needed.
             */
            if (!element.line.isNone()) {
                canvas.drawPath(residualPaint, shapes[i]);
            }
        }

		// This runs after every shape is drawn, so whatever it paints lies on top of them.
		super.drawAtBounds();
        canvas.restoreState();

	}
	
	
	
}

package unnamed;

/**
 * Arrow shape, comprising a rectangular body and arrow head.
 */
public class ArrowShapeGenerator extends TextBoxRenderer
{

	/**
	 * Construct a Widget shape at (x, y).
	 */
	public ArrowShapeGenerator(AbstractGraphics g, float x, float y, Widget node)
	{
    	super (g, x, y, node);
	}


	@Override
	public Path2 createBounds(Rect3 bounds)
	{
		Path2 result = null;
		float x = bounds.x;
		float y = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		
		/*
		 * Determine arrowhead orientation by the scale attribute.
		 */
		Point3[] points = new Point3[5];
		// The scale value picks the direction: 1 and 4 point down, 2 and 3 point up. Any other
		// value leaves all five points null when they reach createFromArray.
		switch (node.scale) {
		case 1: // pointing down
			points[0] = new Point3 (x, y);
			points[1] = new Point3 (x + width, y);
			// When pointing down, the body fills the top 80% and the tip sits at the bottom
			// centre. With a height of 100, the shoulders are at y+80 and the tip is at y+100.
			points[2] = new Point3 (x + width, y + (height * 0.8f));
			points[3] = new Point3 (x + (width * 0.5f), y + height);
			points[4] = new Point3 (x, y + (height * 0.8f));
			break;
		case 2:
		case 3: // pointing up
			// When pointing up, the head takes the top 20% and the body spans the rest.
			points[0] = new Point3 (x, y + (height * 0.2f));
			points[1] = new Point3 (x + (width * 0.5f), y);
			points[2] = new Point3 (x + width, y + (height * 0.2f));
			points[3] = new Point3 (x + width, y + height);
			points[4] = new Point3 (x, y + height);
			break;
		case 4: // pointing down
			points[0] = new Point3 (x, y);
			points[1] = new Point3 (x + width, y);
			points[2] = new Point3 (x + width, y + (height * 0.8f));
			points[3] = new Point3 (x + (width * 0.5f), y + height);
			points[4] = new Point3 (x, y + (height * 0.8f));
		}
		result = MathStringHelpers.createFromArray(points);
		return result;
	}
	
	/**
     * Draw the text label with the correct layout.
     * 
	 * @see unnamed.TextBoxRenderer#drawText(Rect3)
	 */
	@Override
	public void drawText(Rect3 bounds)
	{
	    float x = bounds.x;
        float y = bounds.y;
        switch (node.scale) {
        case 2:
        case 3: // pointing up
            // Text moves below the upward head. In every case its height shrinks to 80%, so it
            // stays in the body. With a height of 50 pointing up, the text box is 40 tall and
            // starts at y+10.
            y += bounds.height * 0.2f;
            break;
        default:
            break;
        }

        // Calculate the constricted bounds for the text position bounds
        bounds = new Rect3(x, y, bounds.width, bounds.height * 0.8f);

        // Render as a normal TextBox.
        super.drawText(bounds);
	}
	
}

/*
 * Draws a five-sided outline: a rectangle with one corner cut off, the cut running 20% along each
 * side next to it. createClip picks the corner from the element's orientation, and drawContent
 * gives the base class only the lower 80% of the bounds.
 */
package unnamed;

/**
 * A shape whose outline has one corner cut off.
 */
public class PunchedCardShape
extends BaseDecoration
{
	/**
	 * Creates a new shape.
	 *
	 * @param g The graphics engine.
	 */
	public PunchedCardShape(AbstractGraphics g, float width, float height, Connector c)
	{
		super(g, width, height, c);
	}

	/**
	 * Draws the content in the lower 80% of the given bounds.
	 *
	 * @param b The bounds of the shape.
	 */
	@Override
	public void drawContent(Rect3 b)
	{
		// The content box moves down by a fifth of the height, so bounds at y 10 with height 100
		// become y 30 with height 80.
		super.drawContent(new Rect3(b.x, b.y + b.height * .2f, b.width, b.height * .8f));
	}

	/**
	 * Creates a path in the given bounds.
	 *
	 * @param bounds The size of the shape to clip.
	 * @return The path inside the given bounds.
	 */
	@Override
	public Path2 createClip(Rect3 bounds)
	{
		Point3[] polygon;
		float x = bounds.x;
		float y = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		// Orientation 1 cuts the top-left corner, 2 the bottom-left, 3 the bottom-right and 4 the
		// top-right; with width 100 and height 50, orientation 1 cuts from (x + 20, y) to (x, y +
		// 10).
		switch (element.orientation)
		{
			case 1:
				polygon = new Point3[]
				{
					new Point3(x + .2f * width, y),
					new Point3(x + width, y),
					new Point3(x + width, y + height),
					new Point3(x, y + height),
					new Point3(x, y + .2f * height)
				};
				break;
			case 2:
				polygon = new Point3[]
				{
					new Point3(x, y),
					new Point3(x + width, y),
					new Point3(x + width, y + height),
					new Point3(x + .2f * width, y + height),
					new Point3(x, y + .8f * height),
				};
				break;
			case 3:
				polygon = new Point3[]
				{
					new Point3(x, y),
					new Point3(x + width, y),
					new Point3(x + width, y + .8f * height),
					new Point3(x + .8f * width, y + height),
					new Point3(x, y + height)
				};
				break;
			case 4:
				polygon = new Point3[]
				{
					new Point3(x, y),
					new Point3(x + .8f * width, y),
					new Point3(x + width, y + .2f * height),
					new Point3(x + width, y + height),
					new Point3(x, y + height)
				};
				break;
			default:
				polygon = new Point3[5];
				break;
		}

		return MathStringHelpers.createFromArray(polygon);
	}
}

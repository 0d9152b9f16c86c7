/*
 * Draws a four-cornered shape with one slanted edge, chosen by the decorated element's
 * orientation. createClip turns the parent bounds into the outline's four points. drawContent
 * passes the base decoration a band 80% of the parent's height, moved down for orientations 1 and
 * 4. Both methods read element.orientation from the base class, so one value picks both the
 * outline and the content band.
 */
package unnamed;

public class ManualInputShape extends BaseDecoration
{
	@Override
	public void drawContent(Rect3 parentBounds)
	{
		float lx = parentBounds.x;
		float ly = parentBounds.y;
		float inFlow = 0;
		// Types 1 and 4 push the content down by 20% of the height; every type draws into an 80%
		// band. Example: y 0 and height 100 give 20..100 for types 1 and 4, and 0..80 for the
		// others.
		switch (element.orientation)
		{
			case 1:
			case 4:
				inFlow = 0.2f * parentBounds.height;
		}

		Rect3 newBounds = new Rect3(lx, ly + inFlow, parentBounds.width, 0.8f * parentBounds.height);

		super.drawContent(newBounds);
	}

	@Override
	public Path2 createClip(Rect3 parentBounds)
	{
		float x = parentBounds.x;
		float y = parentBounds.y;
		float w = parentBounds.width;
		float h = parentBounds.height;

		Point3[] path = new Point3[4];

		int shapeType = element.orientation;
		// Each case lowers one corner by 20% of the height. For any other type, all four points
		// stay null.
		switch (shapeType)
		{
			case 1:
				// Points run top-left, top-right, bottom-right, bottom-left; with x 0, y 0, w 100
				// and h 50 this case gives (0,10), (100,0), (100,50), (0,50).
				path[0] = new Point3(x,y + 0.2f * h);
				path[1] = new Point3(x + w,y);
				path[2] = new Point3(x + w,y + h);
				path[3] = new Point3(x,y + h);
			break;
			case 2:
				path[0] = new Point3(x,y);
				path[1] = new Point3(x + w,y);
				path[2] = new Point3(x + w,y + h);
				path[3] = new Point3(x,y + 0.8f * h);
			break;
			case 3:
				path[0] = new Point3(x,y);
				path[1] = new Point3(x + w,y);
				path[2] = new Point3(x + w,y + 0.8f * h);
				path[3] = new Point3(x,y + h);
			break;
			case 4:
				path[0] = new Point3(x,y);
				path[1] = new Point3(x + w, y + 0.2f * h);
				path[2] = new Point3(x + w,y + h);
				path[3] = new Point3(x,y + h);
			break;
		}
		return MathStringHelpers.createFromArray(path);
	}

	public ManualInputShape(AbstractGraphics parent, float w, float h, Connector element)
	{
		super(parent, w, h, element);
	}
}

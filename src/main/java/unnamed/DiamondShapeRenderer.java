/*
 * Renders a node as a diamond whose outline joins the midpoints of a rectangle's sides, with the
 * text placed in a box at its centre.
 */
package unnamed;

public class DiamondShapeRenderer extends TextBoxRenderer
{
	@Override
	public Path2 createBounds( Rect3 rect )
	{
		Path2 ret = new Path2();
		// Only rect's width and height are used, and the origin comes from the inherited initialX
		// and initialY; for example, origin 0,0 and 100x60 give corners (50,0), (100,30), (50,60)
		// and (0,30).
		Point3[] corners =
		{
			new Point3( initialX + rect.width / 2.0f, initialY ), new Point3( initialX + rect.width, initialY + rect.height / 2.0f ),
			new Point3( initialX + rect.width / 2.0f, initialY + rect.height ), new Point3( initialX, initialY + rect.height / 2.0f )
		};
		ret.addLine( corners[0], corners[1] );
		ret.addLine( corners[1], corners[2] );
		ret.addLine( corners[2], corners[3] );
		ret.addLine( corners[3], corners[0] );
		ret.closeFigure();

		return ret;
	}

	@Override
	public void drawSelf()
	{

		// The text box is the middle half of the render bounds; for example, bounds 10,20,100,60
		// give 35,35,50,30, and that box's corners just touch the diamond's sides.
		float textX = node.getRenderBounds().x + node.getRenderBounds().width * 0.25f;
		float textY = node.getRenderBounds().y + node.getRenderBounds().height * 0.25f;
		float textWidth = node.getRenderBounds().width * 0.5f;
		float textHeight = node.getRenderBounds().height * 0.5f;

		drawText( new Rect3( textX, textY, textWidth, textHeight ) );
	}

	public DiamondShapeRenderer(AbstractGraphics canvas, float distance, float initialX, Widget node) {
		super(canvas, distance, initialX, node);
		
	}
}

/*
 * Draws a node as a custom shape described by static geometry tables plus three adjust values,
 * then calls the inherited drawSelf. draw truncates the node's bounds to integers and saves the
 * canvas state. It then resolves the adjust values from the node's transform entries, packs them
 * with the tables into a ShapeInfo, and passes that to a ShapeBuilder along with the border and
 * fill settings. The resolved values are stored in the fallbackSizes instance field, so later
 * draws reuse them. The whole sequence runs between saveState and restoreState.
 */
package unnamed;

public class ShapeLayoutRenderer extends TextBoxRenderer
{
	/**
	 * These tables are static, so one set of arrays serves every instance, and draw never reads or
	 * changes their entries; it only forwards them to ShapeInfo.
	 */
	public static IntPoint[] cornerOffsets =
	{
		new IntPoint( -2147483645, -2147483645 ),
		new IntPoint( -2147483628, -2147483628 ),
		new IntPoint( -2147483629, -2147483630 ),
		new IntPoint( -2147483631, -2147483632 ),
		new IntPoint( 0, 0 ),
		new IntPoint( 21600, 21600 ),
		new IntPoint( -2147483639, -2147483640 ),
		new IntPoint( -2147483637, -2147483638 ),
		new IntPoint( -2147483624, -2147483625 ),
		new IntPoint( -2147483617, -2147483618 ),
		new IntPoint( -2147483619, -2147483620 ) };
	
	public static int[] attributeCodes =
	{
		41988, 42244, 3, 24576, 32768
	};
	public static IntPoint[] altOffsets =
	{
		new IntPoint( -2147483598, -2147483599 ),
		new IntPoint( -2147483606, -2147483605 ),
		new IntPoint( -2147483596, -2147483597 ),
		new IntPoint( -2147483624, -2147483625 ),
		new IntPoint( -2147483617, -2147483618 ),
		new IntPoint( -2147483619, -2147483620 ) };
	public static SegmentOp[] commandSpecs =
	{
		new SegmentOp( 8192, 327, 0, 0 ),
		new SegmentOp( 8192, 328, 0, 0 ),
		new SegmentOp( 8192, 329, 0, 0 ),
		new SegmentOp( 32768, 10800, 0, 329 ),
		new SegmentOp( 16393, 10800, 327, 0 ),
		new SegmentOp( 16394, 10800, 327, 0 ),
		new SegmentOp( 16393, 10800, 328, 0 ),
		new SegmentOp( 16394, 10800, 328, 0 ),
		new SegmentOp( 8192, 1028, 10800, 0 ),
		new SegmentOp( 8192, 1029, 10800, 0 ),
		new SegmentOp( 8192, 1030, 10800, 0 ),
		new SegmentOp( 8192, 1031, 10800, 0 ),
		new SegmentOp( 24585, 1026, 327, 0 ),
		new SegmentOp( 24586, 1026, 327, 0 ),
		new SegmentOp( 24585, 1026, 328, 0 ),
		new SegmentOp( 24586, 1026, 328, 0 ),
		new SegmentOp( 8192, 1036, 10800, 0 ),
		new SegmentOp( 8192, 1037, 10800, 0 ),
		new SegmentOp( 8192, 1038, 10800, 0 ),
		new SegmentOp( 8192, 1039, 10800, 0 ),
		new SegmentOp( 32768, 21600, 0, 1027 ),
		new SegmentOp( 16393, 13500, 328, 0 ),
		new SegmentOp( 16394, 13500, 328, 0 ),
		new SegmentOp( 8192, 1045, 10800, 0 ),
		new SegmentOp( 8192, 1046, 10800, 0 ),
		new SegmentOp( 8192, 329, 0, 2700 ),
		new SegmentOp( 24585, 1049, 328, 0 ),
		new SegmentOp( 24586, 1049, 328, 0 ),
		new SegmentOp( 8192, 1050, 10800, 0 ),
		new SegmentOp( 8192, 1051, 10800, 0 ),
		new SegmentOp( 24576, 1058, 1060, 0 ),
		new SegmentOp( 24576, 1059, 1061, 0 ),
		new SegmentOp( 24585, 1063, 328, 0 ),
		new SegmentOp( 24586, 1063, 328, 0 ),
		new SegmentOp( 8192, 1056, 10800, 0 ),
		new SegmentOp( 8192, 1057, 10800, 0 ),
		new SegmentOp( 24585, 1065, 1062, 0 ),
		new SegmentOp( 24586, 1065, 1062, 0 ),
		new SegmentOp( 8206, 328, 90, 0 ),
		new SegmentOp( 32768, 10800, 0, 1064 ),
		new SegmentOp( 8193, 1027, 1, 2 ),
		new SegmentOp( 8192, 1064, 2700, 0 ),
		new SegmentOp( 24578, 1041, 1033, 0 ),
		new SegmentOp( 24578, 1040, 1032, 0 ),
		new SegmentOp( 24578, 1024, 1080, 0 ),
		new SegmentOp( 16393, 10800, 1068, 0 ),
		new SegmentOp( 16394, 10800, 1068, 0 ),
		new SegmentOp( 24585, 1026, 1068, 0 ),
		new SegmentOp( 24586, 1026, 1068, 0 ),
		new SegmentOp( 8192, 1069, 10800, 0 ),
		new SegmentOp( 8192, 1070, 10800, 0 ),
		new SegmentOp( 8192, 1071, 10800, 0 ),
		new SegmentOp( 8192, 1072, 10800, 0 ),
		new SegmentOp( 40960, 1025, 0, 1024 ),
		new SegmentOp( 8206, 0, 360, 0 ),
		new SegmentOp( 40966, 1077, 0, 1078 ),
		new SegmentOp( 24576, 1025, 1079, 0 )
	};
	public static PathBounds[] boundsSpecs =
	{
		new PathBounds( 3200, 3200, 18400, 18400 )
	};
	/**
	 * Starts with the same three values that draw uses as its defaults, and draw replaces it
	 * whenever the node has transform entries. A later draw of a node without entries therefore
	 * gets the last values resolved on this renderer, not these initial ones.
	 */
	public int[] fallbackSizes =
	{
		11796480, 0, 5500
	};
	@Override
	public void draw()
		{
		// The casts truncate toward zero, so an x of 10.9 becomes 10, and the same integer
		// rectangle feeds both ShapeBuilder and builder.draw.
		int x = (int)this.node.x;
			int y = (int)this.node.y;
			int width = (int)this.node.width;
		int height = (int)this.node.height;
			Rect3 bounds = new Rect3(x,y,width,height);
			canvas.saveState();
			canvas.setFontSmoothing( 4, true );
		// With no entries the adjust values are not recomputed, and ShapeInfo receives whatever
		// fallbackSizes already holds.
		if (this.node.transform.entries.size() > 0)
		{
			// Property ids 327, 328 and 329 select the first, second and third adjust value
			int adj1 = 11796480;
			int adj2 = 0;
			int adj3 = 5500;
			// A count above three matches no case, so the defaults 11796480, 0 and 5500 are stored
			// unchanged.
			switch (this.node.transform.entries.size())
			{
				// With one entry, any id other than 327 or 328 goes to the third slot, not only
				// 329; for example, id 400 sets adj3 while adj1 and adj2 keep 11796480 and 0.
				case 1:
					if (this.node.transform.entries.get(0).height == 327)
						adj1 = ByteUtil2.toInt( this.node.transform.entries.get( 0 ).width );
					else if (this.node.transform.entries.get(0).height == 328)
						adj2 = ByteUtil2.toInt( this.node.transform.entries.get( 0 ).width );
					else
						adj3 = ByteUtil2.toInt( this.node.transform.entries.get( 0 ).width );

					break;
				// Two entries are accepted only as one of the three ascending id pairs; 328
				// followed by 327, or a repeated id, reaches the else branch and zeroes all three
				// values.
				case 2:
					if (this.node.transform.entries.get(0).height == 327 && this.node.transform.entries.get( 1 ).height == 328)
					{
						adj1 = ByteUtil2.toInt( this.node.transform.entries.get( 0 ).width );
						adj2 = ByteUtil2.toInt( this.node.transform.entries.get( 1 ).width );
					}
					else if (this.node.transform.entries.get(0).height == 327 && this.node.transform.entries.get( 1 ).height == 329)
					{
						adj1 = ByteUtil2.toInt( this.node.transform.entries.get( 0 ).width );
						adj3 = ByteUtil2.toInt( this.node.transform.entries.get( 1 ).width );
					}
					else if (this.node.transform.entries.get(0).height == 328 && this.node.transform.entries.get( 1 ).height == 329)
					{
						adj2 = ByteUtil2.toInt( this.node.transform.entries.get( 0 ).width );
						adj3 = ByteUtil2.toInt( this.node.transform.entries.get( 1 ).width );
					}
					else
					{
						adj1 = 0;
						adj2 = 0;
						adj3 = 0;
					}

					break;
				// Three entries are taken by position without checking their ids.
				case 3:
					adj1 = ByteUtil2.toInt( this.node.transform.entries.get( 0 ).width );
					adj2 = ByteUtil2.toInt( this.node.transform.entries.get( 1 ).width );
					adj3 = ByteUtil2.toInt( this.node.transform.entries.get( 2 ).width );

					break;
			}

				// A fresh array is assigned, so the previous array object is never modified.
				fallbackSizes = new int[] { adj1, adj2, adj3 };
			}

			ShapeInfo cstmSpec =
					new ShapeInfo( cornerOffsets, attributeCodes, commandSpecs, fallbackSizes, boundsSpecs, 21600, 21600,
								   Integer.MIN_VALUE, Integer.MIN_VALUE, altOffsets );

		// The default colour is written onto the node itself, so it stays set after this draw.
		if (this.node.helper.isUnset())
		{
			this.node.helper.color = Color2.defaultColor();
		}
		// The fill colour here has been set by the previous step; the border colour and width come
		// from node.border.
		ShapeBuilder builder = new ShapeBuilder( 99, x, y, width, height, this.node.border.color,
												 this.node.border.width, this.node.helper.color, cstmSpec );
		int radius = this.node.rotation;
			builder.draw(canvas,this.node, bounds );

			// This runs after the shape is drawn and before restoreState, so it is drawn later
			// than the shape and under the same canvas settings.
			super.drawSelf();

			canvas.restoreState();
		}

	
	public ShapeLayoutRenderer(AbstractGraphics canvas, float distance, float initialX, Widget node)
		{
		super(canvas, distance, initialX, node);
		
	}

}

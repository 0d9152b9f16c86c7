/*
 * A decoration that flips its canvas by the element's orientation at construction, then draws a
 * parameterised shape and the element's text inside it. The constructor's transform applies to
 * everything drawAll and drawAtBounds later draw on the same canvas. drawAll builds a path
 * template from two adjustment values, fills every path but the last, strokes them all, and then
 * calls drawAtBounds for the text. All of this happens between a save and a restore of the canvas
 * state.
 */
package unnamed;

public class RotatedTextView extends BaseDecoration
{
	public RotatedTextView (AbstractGraphics canvas, float x, float y, Connector element)
	{
		super ( canvas, x, y, element );
		
		AffineTransform flipTransform = null;
		
		// Orientations 2, 3 and 4 each concatenate a mirroring transform whose translation uses
		// the bounds' height, both dimensions, or the width. Any other value leaves the canvas
		// unchanged.
		switch ( this.element.orientation )
		{
			case 2:
				flipTransform = new AffineTransform ( 1, 0, 0, -1, 0, this.element.getBounds ( ).height );
				this.canvas.concatenateTransform ( flipTransform, 0 );
			break;

			case 3:
				flipTransform = new AffineTransform ( -1, 0, 0, -1, this.element.getBounds ( ).width, this.element.getBounds( ).height );
				this.canvas.concatenateTransform ( flipTransform, 0 );
			break;

			case 4:
				flipTransform = new AffineTransform ( -1, 0, 0, 1, this.element.getBounds ( ).width, 0 );
				this.canvas.concatenateTransform ( flipTransform, 0 );
			break;
		}
	}

	@Override
	public void drawAtBounds ( )
	{
		float x;
		float y;
		float width;
		float height;
		
		// The text box is 60% of the shape rect, offset 16% across and 23% down. A 100x100 rect at
		// (0,0) gives a box at (16,23) sized 60x60.
		x = element.getRect ( ).x + (float)(0.16f * element.getRect ( ).width);
		y = element.getRect ( ).y + (float)(0.23f * element.getRect ( ).height);
		width = (float)(0.6f * element.getRect ( ).width);
		height = (float)(0.6f * element.getRect ( ).height);
		
		Rect3 textBounds = new Rect3 ( x, y, width, height );
	
		// A non-empty line insets the box by minus half its width on both axes, so a line width of
		// 4 passes -2 and -2.
		if ( !element.line.isEmpty ( ) )
		{
			float inset = element.line.width;
			textBounds.inset ( -(inset / 2), -(inset / 2) );
		}
		
		// This font-derived amount trims the width for alignments 0 and 8 and shifts x for
		// alignments 7 and 9. Other alignments leave the box alone.
		float halfFontSize = ShapeGeometry.getQuarterFontSize ( element.font );
		
		switch ( element.textAlign )
		{
			case 0:
			case 8:
				textBounds.width -= halfFontSize;
			break;

			case 7:
			case 9:
				textBounds.x += halfFontSize;
			break;
		}
		
		// The element's offsets are applied after the alignment adjustment, so they move the
		// already trimmed box.
		textBounds.x += (float)element.insets.offsetX;
		textBounds.y += (float)element.insets.offsetY;

		// Text that is a single newline draws nothing, even though the box has been computed.
		if ( element.text.equals ( "\n" ) )
		{
			return;
		}
		
		ShapeGeometry.drawText ( canvas, element, textBounds, element.text, element.lineSpacing, element.font, element.color, element.textAlign, element.verticalAlign, element.padding );
	}

	@Override
	public void drawAll ( )
	{
		float adjustment;
		float rotation;
		float width;
		float height;
		
		long widthRel;
		long heightRel;
	
		// Without transform values the two adjustments default to -20833 and 62500. With only one
		// value, just the second falls back to 62500.
		if ( element.transform == null || element.transform.values.size ( ) <= 0 )
		{
			widthRel = -20833;
			heightRel = 62500;
		}
		else
		{
			widthRel = ByteUtil2.toLong ( element.transform.values.get ( 0 ) );
			heightRel = element.transform.values.size ( ) > 1 ? ByteUtil2.toLong ( element.transform.values.get ( 1 ) ) : 62500;
		}
	
		LabeledValue widthValue = new LabeledValue ( "", widthRel );
		LabeledValue heightValue = new LabeledValue ( "", heightRel );
		
		// The template takes the two adjustment values plus fixed lists of instructions, triples
		// and two ranges. Its segment and marker lists are empty.
		PathTemplate template = new PathTemplate ( new LabeledValue [ ] { widthValue, heightValue }, new Instruction [ ] {
			new Instruction ( "dxPos", (byte)0, -27273042329602L, 27273042316901L, 100000L, false ),
			new Instruction ( "dyPos", (byte)0, -27273042329603L, 27273042316902L, 100000L, false ),
			new Instruction ( "xPos", (byte)1, -27273042329606L, -27273042329612L, 0L, false ),
			new Instruction ( "yPos", (byte)1, -27273042329607L, -27273042329613L, 0L, false ),
			new Instruction ( "", (byte)6, -27273042329655L, -27273042329612L, -27273042329613L, false ),
			new Instruction ( "", (byte)12, -27273042329656L, -27273042329612L, -27273042329613L, false ),
			new Instruction ( "", (byte)6, -27273042329656L, -27273042329616L, -27273042329617L, false ),
			new Instruction ( "", (byte)12, -27273042329655L, -27273042329616L, -27273042329617L, false ),
			new Instruction ( "", (byte)1, -27273042329606L, -27273042329618L, 0L, false ),
			new Instruction ( "", (byte)1, -27273042329607L, -27273042329619L, 0L, false ),
			new Instruction ( "", (byte)1, -27273042329620L, 0L, -27273042329614L, false ),
			new Instruction ( "", (byte)1, -27273042329621L, 0L, -27273042329615L, false ),
			new Instruction ( "", (byte)10, -27273042329622L, -27273042329623L, 0L, false ),
			new Instruction ( "", (byte)0, -27273042329604L, 6600L, 21600L, false ),
			new Instruction ( "", (byte)1, -27273042329624L, 0L, -27273042329625L, false ),
			new Instruction ( "", (byte)0, -27273042329626L, 1L, 3L, false ),
			new Instruction ( "", (byte)0, -27273042329604L, 1800L, 21600L, false ),
			new Instruction ( "", (byte)1, -27273042329627L, -27273042329628L, 0L, false ),
			new Instruction ( "", (byte)0, -27273042329629L, -27273042329622L, -27273042329624L, false ),
			new Instruction ( "", (byte)0, -27273042329629L, -27273042329623L, -27273042329624L, false ),
			new Instruction ( "", (byte)1, -27273042329630L, -27273042329614L, 0L, false ),
			new Instruction ( "", (byte)1, -27273042329631L, -27273042329615L, 0L, false ),
			new Instruction ( "", (byte)0, -27273042329604L, 4800L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329627L, 2L, 1L, false ),
			new Instruction ( "", (byte)1, -27273042329634L, -27273042329635L, 0L, false ),
			new Instruction ( "", (byte)0, -27273042329636L, -27273042329622L, -27273042329624L, false ),
			new Instruction ( "", (byte)0, -27273042329636L, -27273042329623L, -27273042329624L, false ),
			new Instruction ( "", (byte)1, -27273042329637L, -27273042329614L, 0L, false ),
			new Instruction ( "", (byte)1, -27273042329638L, -27273042329615L, 0L, false ),
			new Instruction ( "", (byte)0, -27273042329604L, 1200L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329604L, 600L, 21600L, false ),
			new Instruction ( "", (byte)1, -27273042329614L, -27273042329642L, 0L, false ),
			new Instruction ( "", (byte)1, -27273042329632L, -27273042329641L, 0L, false ),
			new Instruction ( "", (byte)1, -27273042329639L, -27273042329628L, 0L, false ),
			new Instruction ( "", (byte)0, -27273042329602L, 2977L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329603L, 3262L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329602L, 17087L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329603L, 17337L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329602L, 67L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329603L, 21577L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329602L, 21582L, 21600L, false ),
			new Instruction ( "", (byte)0, -27273042329603L, 1235L, 21600L, false ),
			new Instruction ( "pang", (byte)5, -27273042329612L, -27273042329613L, 0L, false ),
			new Instruction ( "", (byte)0, -27273042329603L, 1L, 2L, true ),
			new Instruction ( "", (byte)0, -27273042329602L, 1L, 2L, true ),
			new Instruction ( "", (byte)0, -27273042329601L, 1L, 2L, true ),
			new Instruction ( "", (byte)0, -27273042329601L, 1L, 4L, true ),
			new Instruction ( "", (byte)0, -27273042329601L, 3L, 4L, true )
		}, new Triple [ ] {
			new Triple ( -27273042329650L, -27273042329607L, -27273042329657L ),
			new Triple ( -27273042329606L, -27273042329651L, -27273042329658L ),
			new Triple ( -27273042329652L, -27273042329607L, 0L ),
			new Triple ( -27273042329606L, -27273042329653L, -27273042329659L ),
			new Triple ( -27273042329614L, -27273042329615L, -27273042329654L )
		}, new Segment [ ] {
			
		}, new Marker [ ] {
			
		}, new TimeRange2 ( -27273042329646L, -27273042329647L ), new TimeRange2 ( -27273042329648L, -27273042329649L ) );
		
		template.setMode ( 0 );
		
		// The inherited currentX and currentY are passed to buildPaths as its rotation and
		// adjustment arguments, together with the rect size.
		rotation = (float)currentX;
		adjustment = (float)currentY;
		
		width = element.getRect ( ).width;
		height = element.getRect ( ).height;
		
		// The canvas state is saved here and restored after the text has been drawn.
		canvas.saveState ( );
		canvas.setFontSmoothing ( 4, true );
		
		StrokeStyle stroke = ShapeGeometry.createStrokeStyle ( element.line );
		Path2 [ ] paths = template.buildPaths ( rotation, adjustment, width, height );
		
		int pathCount = paths.length;
		
		// With no paths, neither the shape nor the text is drawn.
		if ( pathCount == 0 )
		{
			return;
		}
		
		int i;
		
		// Only the paths before the last are filled, and only when the fill helper is not empty,
		// so the last path is never filled.
		for ( i = 0; i < (pathCount - 1); i ++ )
		{		
			if ( !element.helper.isEmpty ( ) )
			{
				Brush brush = ShapeGeometry.createFill ( element.helper, paths [ i ] );
				canvas.fillPath ( null, brush, paths [ i ] );
			}
		}
		
		// Every path, the last included, is stroked when the line is not empty. The strokes are
		// drawn after all fills, so they sit on top of them.
		for ( i = 0; i < pathCount; i ++ )
		{
			if ( !element.line.isEmpty ( ) )
			{
				canvas.drawPath ( stroke, paths [ i ] );
			}
		}
		
		// The text is drawn last, over the fills and strokes, while the saved state is still
		// active.
		drawAtBounds ( );
		canvas.restoreState ( );
	}
}

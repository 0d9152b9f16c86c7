/*
 * Builds an eight-point notched-arrow outline, overriding TextBoxRenderer.createBounds. The node's
 * transform entries set the head width and shaft thickness, falling back to fixed fractions of the
 * box. node.scale then picks the arrow's direction.
 */
package unnamed;

public class SlicePolygonFactory extends TextBoxRenderer {
	public SlicePolygonFactory(AbstractGraphics graphics, float x, float y, Widget widget) {
		super(graphics, x, y, widget);
	}
	
	@Override
	public Path2 createBounds(Rect3 in) {
		float x = in.x;
		float y = in.y;
		float width = in.width;
		float height = in.height;
		
		float expectedSliceMidHeightRatio = 0.23333333f;
		float expectedSliceNarrowRatio = 0.46666667f;
		
		float leftWidth;
		float notchHeight;
		// Each entry measures from the far edge: a width of 16200 gives leftWidth = 5400/21600 =
		// 25% of the box width.
		if(node.transform.entries.size() == 2) {
			leftWidth = ByteUtil2.toFloat(21600 - node.transform.entries.get(0).width) / 21600f * width;
			notchHeight = ByteUtil2.toFloat(10800 - node.transform.entries.get(1).width) * height / 10800f;
		} else if(node.transform.entries.size() == 1) {
			// A single entry with height 327 sets the head width; any other single entry sets the
			// shaft thickness.
			if(node.transform.entries.get(0).height == 327) {
				leftWidth = ByteUtil2.toFloat(21600 - node.transform.entries.get(0).width) / 21600f * width;
				notchHeight = expectedSliceNarrowRatio * height;
			} else {
				leftWidth = expectedSliceMidHeightRatio * width;
				notchHeight = ByteUtil2.toFloat(10800 - node.transform.entries.get(0).width) * height / 10800f;
			}
		} else {
			leftWidth = expectedSliceMidHeightRatio * width;
			notchHeight = expectedSliceNarrowRatio * height;
		}
		
		Path2 out = new Path2();
		
		// notchHeight is the shaft thickness, centred vertically. With no entries in a 100×60 box:
		// leftWidth 23.3, notchHeight 28, midHeightHalf 16.
		float midHeight = height - notchHeight;
		float midHeightHalf = midHeight / 2f;
		float notchHalf = notchHeight / 2f;
		// Gives the tail notch the same slope as the head: 14/30 × 23.3 ≈ 10.9.
		float notchWidth = notchHalf / (midHeightHalf + notchHalf) * leftWidth;
		
		Point3[] pts = new Point3[8];
		switch(node.scale) {
			// Scales 1 and 2 point right with the notch at the left; 3 and 4 mirror this.
			case 1:
			case 2:
				pts[0] = new Point3(x, y+midHeightHalf);
				pts[1] = new Point3(x+width-leftWidth, y+midHeightHalf);
				pts[2] = new Point3(x+width-leftWidth, y);
				pts[3] = new Point3(x+width, y+height/2f);
				pts[4] = new Point3(x+width-leftWidth, y+height);
				pts[5] = new Point3(x+width-leftWidth, y+height-midHeightHalf);
				pts[6] = new Point3(x, y+height-midHeightHalf);
				pts[7] = new Point3(x+notchWidth, y+midHeightHalf+notchHalf);
				break;
			case 3:
			case 4:
				pts[0] = new Point3(x+width, y+midHeightHalf);
				pts[1] = new Point3(x+leftWidth, y+midHeightHalf);
				pts[2] = new Point3(x+leftWidth, y);
				pts[3] = new Point3(x, y+height/2f);
				pts[4] = new Point3(x+leftWidth, y+height);
				pts[5] = new Point3(x+leftWidth, y+height-midHeightHalf);
				pts[6] = new Point3(x+width, y+height-midHeightHalf);
				pts[7] = new Point3(x+width-notchWidth, y+midHeightHalf+notchHalf);
				break;
		}
		
		out.setPoints(pts);
		return out;
	}
	
}

/*
 * Builds the outline path of a shape inside the given bounds from up to two adjustment values,
 * each a width divided by 21600 to give a fraction of the bounds. The values set diffX, the x
 * offset of the heads, and diffY, the height of the band. Degenerate sizes give a triangle or
 * three open segments; otherwise the result is a closed ten-point outline of two opposite
 * arrowheads joined by that band.
 */
package unnamed;

public class TenPointShape extends WidgetShape {
	
	public TenPointShape(AbstractGraphics g, float initialX, float initialY, Widget node) {
		super(g, initialX, initialY, node);
	}
	
	
	@Override
	public Path2 createBounds(Rect3 bounds) {
		Point3 points[]=new Point3[10];
		Path2 path= new Path2();
		float diffX=0,diffY=0;
		int size=node.transform.items.size();
		
		switch(size) 
		{
		case 1:
			// With one item, a height of 327 makes its value set diffX with a default diffY; any
			// other height makes it set diffY with a default diffX.
			if(node.transform.items.get(0).height==(short)327) {
				diffX=bounds.width-((ByteUtil2.toFloat(node.transform.items.get(0).width)/21600)*bounds.width);
				diffY=bounds.height-((0.23365740740740740740740740740741f*bounds.height*2));
			}
			else
			{
				diffX=0.74703703703703703703703703703704f*bounds.width;
				diffY=bounds.height-((ByteUtil2.toFloat(node.transform.items.get(0).width)/21600)*bounds.height*2);
			}
			break;
		case 2:
			 // E.g. bounds 100 by 50 with values giving 10800 and 5400: diffX = 100 - 0.5*100 = 50
			 // and diffY = 50 - 0.25*50*2 = 25.
			 diffX=bounds.width-((ByteUtil2.toFloat(node.transform.items.get(0).width)/21600)*bounds.width);
			diffY=bounds.height-((ByteUtil2.toFloat(node.transform.items.get(1).width)/21600)*bounds.height*2);
			break;
		// No items, or more than two, use the default fractions for both values.
		default:
			diffX=0.74703703703703703703703703703704f*bounds.width;
			diffY=bounds.height-(0.23365740740740740740740740740741f*bounds.height*2);
			break;
		}
		
			
		// diffY at or below zero means the band fills the height; with diffX equal to the width,
		// meaning a zero value, only a centre line and the right edge are drawn, and they are
		// returned unclosed.
		if(diffY<=0 && diffX==bounds.width) {
			points[0]=new Point3(initialX,initialY+bounds.height/2);
			points[1]=new Point3(initialX+bounds.width,initialY);
			points[2]=new Point3(initialX+bounds.width,initialY+bounds.height/2);
			points[3]=new Point3(initialX+bounds.width,initialY+bounds.height);
			
			path.addLine(points[0], points[2]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			return path;
		}
		else if(diffY<=0 && diffX<=0) {
			// With diffX also at or below zero the outline is a right-pointing triangle over the
			// full bounds, which is likewise returned before close.
			points[0]=new Point3(initialX,initialY);
			points[1]=new Point3(initialX+bounds.width,initialY+bounds.height/2);
			points[2]=new Point3(initialX,initialY+bounds.height);
			
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[0]);
			return path;
		}
		else {
			// Scales 1 to 4 all give the same points: from the left tip come the left head, the
			// band's top edge, the right head, then the band's bottom edge back.
			switch(this.node.scale) {
				case 1:
				case 2:
					points[0]=new Point3(initialX,initialY+bounds.height/2);
					points[1]=new Point3(initialX+(bounds.width-diffX),initialY);
					points[2]=new Point3(initialX+(bounds.width-diffX),initialY+(bounds.height-diffY)/2);
					points[3]=new Point3(initialX+diffX,initialY+(bounds.height-diffY)/2);
					points[4]=new Point3(initialX+diffX,initialY);
					points[5]=new Point3(initialX+bounds.width,initialY+bounds.height/2);
					points[6]=new Point3(initialX+diffX,initialY+bounds.height);
					points[7]=new Point3(initialX+diffX,initialY+((bounds.height-diffY)/2+diffY));
					points[8]=new Point3(initialX+(bounds.width-diffX),initialY+((bounds.height-diffY)/2+diffY));
					points[9]=new Point3(initialX+(bounds.width-diffX),initialY+bounds.height);
					break;
				case 3:
					points[0]=new Point3(initialX,initialY+bounds.height/2);
					points[1]=new Point3(initialX+(bounds.width-diffX),initialY);
					points[2]=new Point3(initialX+(bounds.width-diffX),initialY+(bounds.height-diffY)/2);
					points[3]=new Point3(initialX+diffX,initialY+(bounds.height-diffY)/2);
					points[4]=new Point3(initialX+diffX,initialY);
					points[5]=new Point3(initialX+bounds.width,initialY+bounds.height/2);
					points[6]=new Point3(initialX+diffX,initialY+bounds.height);
					points[7]=new Point3(initialX+diffX,initialY+((bounds.height-diffY)/2+diffY));
					points[8]=new Point3(initialX+(bounds.width-diffX),initialY+((bounds.height-diffY)/2+diffY));
					points[9]=new Point3(initialX+(bounds.width-diffX),initialY+bounds.height);
					break;
				case 4:
					points[0]=new Point3(initialX,initialY+bounds.height/2);
					points[1]=new Point3(initialX+(bounds.width-diffX),initialY);
					points[2]=new Point3(initialX+(bounds.width-diffX),initialY+(bounds.height-diffY)/2);
					points[3]=new Point3(initialX+diffX,initialY+(bounds.height-diffY)/2);
					points[4]=new Point3(initialX+diffX,initialY);
					points[5]=new Point3(initialX+bounds.width,initialY+bounds.height/2);
					points[6]=new Point3(initialX+diffX,initialY+bounds.height);
					points[7]=new Point3(initialX+diffX,initialY+((bounds.height-diffY)/2+diffY));
					points[8]=new Point3(initialX+(bounds.width-diffX),initialY+((bounds.height-diffY)/2+diffY));
					points[9]=new Point3(initialX+(bounds.width-diffX),initialY+bounds.height);
					break;
			}
			
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
			path.addLine(points[2], points[3]);
			path.addLine(points[3], points[4]);
			path.addLine(points[4], points[5]);
			path.addLine(points[5], points[6]);
			path.addLine(points[6], points[7]);
			path.addLine(points[7], points[8]);
			path.addLine(points[8], points[9]);
			path.addLine(points[9], points[0]);
		}
		
		// Only the ten-point outline reaches this close.
		path.close();

		return path;
	}
	

}

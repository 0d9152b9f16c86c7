/*
 * Draws a flowchart data shape as a parallelogram slanted according to the node's scale. The text
 * is inset horizontally so that it stays inside the slanted sides.
 */
package unnamed;

public class FlowchartDataShape
  extends TextBoxRenderer
{
  public FlowchartDataShape(AbstractGraphics paramAbstractGraphics, float paramFloat1, float paramFloat2, Widget paramWidget)
  {
    super(paramAbstractGraphics, paramFloat1, paramFloat2, paramWidget);
  }
  
  @Override
  public Path2 createBounds(Rect3 paramRect2)
  {
    Point3[] arrayOfPoint2 = new Point3[4];
    // The slant offset is 20% of the width, so a width of 100 gives f = 20.
    float f = paramRect2.width * 0.2F;
    // The corners are placed from initialX and initialY, not from the rectangle's x and y; only
    // the rectangle's size is used.
    switch (this.node.scale)
    {
    default: 
      return MathStringHelpers.createFromArray(arrayOfPoint2);
    case 1: 
    case 3: 
      // With origin 0, width 100 and height 50, the corners are (20,0), (100,0), (80,50) and
      // (0,50), so the top edge leans right.
      arrayOfPoint2[0] = new Point3(this.initialX + f, this.initialY);
      arrayOfPoint2[1] = new Point3(paramRect2.width + this.initialX, this.initialY);
      arrayOfPoint2[2] = new Point3(paramRect2.width - f + this.initialX, paramRect2.height + this.initialY);
      arrayOfPoint2[3] = new Point3(this.initialX, paramRect2.height + this.initialY);
      return MathStringHelpers.createFromArray(arrayOfPoint2);
    case 2: 
    case 4: 
      // This is the mirror image: with the same numbers, (0,0), (80,0), (100,50) and (20,50).
      arrayOfPoint2[0] = new Point3(this.initialX, this.initialY);
      arrayOfPoint2[1] = new Point3(paramRect2.width - f + this.initialX, this.initialY);
      arrayOfPoint2[2] = new Point3(paramRect2.width + this.initialX, paramRect2.height + this.initialY);
      arrayOfPoint2[3] = new Point3(f + this.initialX, paramRect2.height + this.initialY);
    }
    return MathStringHelpers.createFromArray(arrayOfPoint2);
  }
  
  @Override
  public void drawText(Rect3 paramRect2)
  {
    float f1 = paramRect2.width;
    // The text gets 20% trimmed from each side, so x 0 and width 100 give a box from 20 that is 60
    // wide.
    float f2 = f1 * 0.2F;
    super.drawText(new Rect3(paramRect2.x + f2, paramRect2.y, f1 - 2.0F * f2, paramRect2.height));
  }
}

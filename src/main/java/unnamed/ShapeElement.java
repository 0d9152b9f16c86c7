/*
 * A Brush that paints part of a DecodedPicture through an inner ImageBrush. The ImageBrush sits at
 * the origin and is moved to the target position by a translation transform, while the element
 * keeps its own bounds rectangle. duplicate produces a deep copy, getBounds hands out a fresh
 * Rect3, and createPaint is unsupported, so callers draw through getBrush instead.
 */
package unnamed;

import java.awt.Paint;

public class ShapeElement
  extends Brush
  implements WrappingBrush
{
  public DecodedPicture context;
  public ImageBrush shape;
  public Rect3 bounds;
  
  public ShapeElement(DecodedPicture context, int index, float x, float y, float width, float height)
  {
    this.context = context;
    // The brush size is clamped to the picture: a requested width of 500 on a 320-wide picture
    // gives 320. Position comes only from the x and y translation.
    this.shape = new ImageBrush(context, index, 0.0F, 0.0F, Math.min(context.getWidth(), width), Math.min(context.getHeight(), height));
    this.shape.setTransform(new Transform(1.0F, 0.0F, 0.0F, 1.0F, x, y));
    this.bounds = new Rect3(x, y, width, height);
  }
  
  @Override
  public Object duplicate()
  {
    // The no-argument constructor leaves every field null until the lines below fill each one with
    // a copy.
    ShapeElement copy = new ShapeElement();
    copy.shape = ((ImageBrush)this.shape.duplicate());
    copy.context = this.context.copy();
    Rect3 bounds = this.bounds;
    copy.bounds = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
    return copy;
  }
  
  @Override
  public void validate()
  {
    // A null inner brush raises NullPointerException; refresh performs only this check.
    if (this.shape == null) {
      throw null;
    }
  }
  
  public Rect3 getBounds()
  {
    Rect3 bounds = this.bounds;
    // Returns a new Rect3 so that callers cannot change the stored bounds.
    return new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
  }
  
  public ShapeElement(DecodedPicture context, Rect3 rect)
  {
    this.context = context;
    // This form always uses picture index 0, and it otherwise matches the six-argument
    // constructor.
    this.shape = new ImageBrush(context, 0, 0.0F, 0.0F, Math.min(context.getWidth(), rect.width), Math.min(context.getHeight(), rect.height));
    this.shape.setTransform(new Transform(1.0F, 0.0F, 0.0F, 1.0F, rect.x, rect.y));
    this.bounds = new Rect3(rect.x, rect.y, rect.width, rect.height);
  }
  
  public ShapeElement() {}
  
  @Override
  public void refresh()
  {
    validate();
  }
  
  @Override
  public Paint createPaint()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public Brush getBrush()
  {
    return this.shape;
  }
}

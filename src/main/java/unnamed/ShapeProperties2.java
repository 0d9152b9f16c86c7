/*
 * Read-only view of a shape's property table, fetched again from shapeContext.state on every call.
 * Each getter reads one property id with a default. Integer values are divided by 12700, while
 * float values are returned widened to double.
 */
package unnamed;

public class ShapeProperties2
{
  public DrawingObject shapeContext;

  public ShapeProperties2(DrawingObject shapeContext)
  {
    this.shapeContext = shapeContext;
  }

  public PropertySet getPropertyTable()
  {
    return this.shapeContext.state.getProperties();
  }

  public Color2 getLineColor()
  {
    Color2 defaultColor = Color2.of(0x808080);
    return getPropertyTable().getColor(513, defaultColor);
  }

  public double getFillOpacity()
  {
    return (double) getPropertyTable().getFloat(516, 1.0F);
  }

  public double getLineWidth()
  {
    // The default of 25400 comes out as 2.0.
    return getPropertyTable().getInt(517, 25400) / 12700.0;
  }

  public double getShadowOffsetX()
  {
    return getPropertyTable().getInt(518, 25400) / 12700.0;
  }

  public double getShadowOffsetY()
  {
    return getPropertyTable().getInt(519, 25400) / 12700.0;
  }

  public double getShadowOpacity()
  {
    return getPropertyTable().getInt(520, 25400) / 12700.0;
  }

  public double getLineOpacity()
  {
    return (double) getPropertyTable().getFloat(521, 1.0F);
  }

  public double getBlipOpacity()
  {
    return (double) getPropertyTable().getFloat(522, 0.0F);
  }

  public double getTextScale()
  {
    return (double) getPropertyTable().getFloat(524, 1.0F);
  }

  public double getTextLeftInset()
  {
    return getPropertyTable().getInt(528, 0) / 12700.0;
  }

  public double getTextTopInset()
  {
    return getPropertyTable().getInt(529, 0) / 12700.0;
  }

  public boolean isLineVisible()
  {
    // Both flags come from property 575, with index 0 here and 1 in isFilled, and each defaults to
    // false.
    return getPropertyTable().getFlag(575, 0, false);
  }

  public boolean isFilled()
  {
    return getPropertyTable().getFlag(575, 1, false);
  }

}

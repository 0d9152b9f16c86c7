/*
 * Draws the widget as a shape inside its integer-truncated bounds. render reads up to two
 * adjustment values from the transform properties, builds a ShapeInfo from those values and the
 * shared static tables, and hands it to a ShapeBuilder together with the border colour, border
 * width and the helper's colour. Drawing is wrapped in a canvas save/restore pair.
 */
package unnamed;

import java.util.ArrayList;

public class LayoutShapeElement
  extends TextBoxRenderer
{
  /**
   * These static arrays are passed unchanged into every ShapeInfo that render builds, so all
   * instances share them.
   */
  public static IntPoint[] ADJUSTMENT_DEFAULTS = { new IntPoint(0, 0), new IntPoint(21600, 21600), new IntPoint(Integer.MIN_VALUE, -2147483647),
    new IntPoint(-2147483646, -2147483645), new IntPoint(10800, 10800), new IntPoint(Integer.MIN_VALUE, -2147483647),
    new IntPoint(0, 0), new IntPoint(21600, 21600), new IntPoint(Integer.MIN_VALUE, -2147483647),
    new IntPoint(-2147483646, -2147483645) };
  public static int[] PATH_OPS = { 42244, 2, 24576, 32788, 42244, 32768 };
  public static IntPoint[] GUIDE_DEFAULTS = { new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483645),
    new IntPoint(10800, 10800) };
  public static SegmentOp[] PATH_TEMPLATES = { new SegmentOp(16384, 10800, 1028, 0), new SegmentOp(16384, 10800, 1029, 0),
    new SegmentOp(16384, 10800, 1030, 0), new SegmentOp(16384, 10800, 1031, 0), new SegmentOp(16394, 10800, 327, 0),
    new SegmentOp(16393, 10800, 327, 0), new SegmentOp(16394, 10800, 328, 0), new SegmentOp(16393, 10800, 328, 0) };
  /**
   * Replaced on each render call with the pair computed there.
   */
  public int[] adjustmentValues = { android.R.integer.config_shortAnimTime, 0 };
  
  public LayoutShapeElement(AbstractGraphics graphics, float x, float y, Widget widget)
  {
    super(graphics, x, y, widget);
  }
  
  @Override
  public void render()
  {
    Widget widget = this.node;
    int x = (int)widget.x;
    int y = (int)widget.y;
    int width = (int)widget.width;
    int height = (int)widget.height;
    Rect3 bounds = new Rect3(x, y, width, height);
    // The saved state is restored after draw, so the font smoothing change made next does not
    // outlast this call.
    canvas.saveState();
    canvas.setFontSmoothing(4, true);
    // Each property is a Size whose height holds an id and whose width holds the value for that
    // id.
    ArrayList properties = this.node.transform.properties;
    int size = properties.size();
    int first = android.R.integer.config_shortAnimTime;
    int second;
    // adjustment values come from properties 327 and 328, paired with 329 in some layouts
    if (size != 1)
    {
      // With zero properties, or more than two, the first value keeps its default and the second
      // becomes 0.
      if (size != 2) {
        second = 0;
      }
      else if ((((Size)properties.get(0)).height == 327) && (((Size)properties.get(1)).height == 328))
      {
        first = ((Size)properties.get(0)).width;
        Size property = (Size)properties.get(1);
        second = property.width;
      }
      else if ((((Size)properties.get(0)).height != 327) || (((Size)properties.get(1)).height != 329))
      {
        if ((((Size)properties.get(0)).height == 328) && (((Size)properties.get(1)).height == 329))
        {
          Size property = (Size)properties.get(0);
          second = property.width;
        }
        else
        {
          second = 0;
          first = 0;
        }
      }
      else
      {
        // A (327, 329) pair takes the first value from 327 and sets the second to 0. For example,
        // [(327, 5000), (329, 9)] gives {5000, 0}.
        Size property = (Size)properties.get(0);
        first = property.width;
        second = 0;
      }
    }
    else if (((Size)properties.get(0)).height != 327)
    {
      if (((Size)properties.get(0)).height == 328)
      {
        Size property = (Size)properties.get(0);
        second = property.width;
      }
      else
      {
        second = 0;
        first = 0;
      }
    }
    else
    {
      Size property = (Size)properties.get(0);
      first = property.width;
      second = 0;
    }
    // Stored on the instance as well as passed into the ShapeInfo below.
    int[] values = this.adjustmentValues = new int[] { first, second };
    ShapeInfo shapeInfo = new ShapeInfo(ADJUSTMENT_DEFAULTS, PATH_OPS, PATH_TEMPLATES, values, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, GUIDE_DEFAULTS);
    Widget current = this.node;
    LineFormat border = current.border;
    ShapeBuilder builder = new ShapeBuilder(19, x, y, width, height, border.color, border.width, current.helper.color, shapeInfo);
    Widget target = this.node;
    int rotation = target.rotation;
    builder.draw(canvas, target, bounds);
    canvas.restoreState();
  }
}

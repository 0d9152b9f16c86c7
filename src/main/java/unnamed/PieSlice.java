package unnamed;

import java.util.ArrayList;

/**
 * Holds information for a single pie segment in a pie chart.
 */
public class PieSlice
  implements Disposable
{
  public PieSlice()
  {
  } // PieSlice

  /**
   * Creates an instance of the {@code PieSlice} object for rendering a perspective pie slice within the specified
   * bounding rectangle.
   * @param x     The X position of the bounding rectangle.
   * @param y     The Y position of the bounding rectangle.
   * @param w     The width of the bounding rectangle.
   * @param h     The height of the bounding rectangle.
   * @param depth The depth of the slice.
   * @param angle The starting angle of the slice.
   * @param sweep The sweep angle of the slice.
   * @param color The primary color of slice.
   * @param style The fill style of the sides and bottom of the slice.
   * @param kind  The kind of outline drawn around the slice.
   */
  public PieSlice(float x, float y, float w, float h, float depth, float angle, float sweep, Color2 color, int style,
    int kind)
  {
    this.rotation = angle;
    this.sweep = sweep;
    this.color = color;
    this.style = style;
    // The caller's kind is stored before it is remapped below, so that split, which passes
    // this.kind on, repeats the same mapping.
    this.kind = kind;

    // kinds 7 and 8 pick a lighter or darker outline depending on the brightness of the color
    if (kind == 7 || kind == 8)
    {
      // Bright colors get a darkened outline, and dark colors get a lightened one. Kind 7 uses a
      // shade of 0.3 and kind 8 uses a shade of 0.5.
      if (color.brightness() > 0.4f)
        kind = (kind == 7) ? 3 : 4;
      else
        kind = (kind == 7) ? 5 : 6;
    }
    float factor = 0;
    if (kind != 9)
    {
      switch (kind)
      {
        case 0:
          color = ColorFactory.fromName(ColorName.Transparent);
          break;
        case 1:
          color = ColorPalette.base;
          break;
        case 2:
          break;
        case 3:
          factor = -0.3f;
          color = ColorAdjuster.adjustShade(color, factor);
          break;
        case 4:
          factor = -0.5f;
          color = ColorAdjuster.adjustShade(color, factor);
          break;
        case 5:
          factor = 0.3f;
          color = ColorAdjuster.adjustShade(color, factor);
          break;
        case 6:
          factor = 0.5f;
          color = ColorAdjuster.adjustShade(color, factor);
          break;
        // Any other kind leaves factor at 0.
        default:
          color = ColorAdjuster.adjustShade(color, factor);
          break;
      }
    }
    else
    {
      float clarity = color.brightness();
      if (clarity > 0.4f)
        color = Color2.black();
      else
        color = Color2.white();
    }
    // The outline pen uses the local, adjusted color. The color field keeps the fill color that
    // initialize uses for the brushes.
    pen = new GraphicsPen(color, 1.0f);
    pen.paintState.mode = 2;
    // This must run after rotation, sweep, color and style are assigned, because initialize reads
    // all four.
    initialize(x, y, w, h, depth);
  } // PieSlice
  
  /**
   * Creates an instance of the {@code PieSlice} object for rendering a perspective pie slice within the specified
   * bounding rectangle.
   * @param bounds {@link Rect3} object that specifies the bounding rectangle of the pie chart that the slice is a
   * part of.
   * @param depth The depth of the slice.
   * @param angle The starting angle of the slice.
   * @param sweep The sweep angle of the slice.
   * @param color The primary color of slice.
   * @param style The fill style of the sides and bottom of the slice.
   * @param kind  The kind of outline drawn around the slice.
   */
  public PieSlice(Rect3 bounds, float depth, float angle, float sweep, Color2 color, int style, int kind)
  {
    this(bounds.x, bounds.y, bounds.width, bounds.height, depth, angle, sweep, color, style, kind);
  } // PieSlice
  
//- interface Disposable
  
  /**
   * Terminates the pie slice and releases the resources it holds.
   */
  @Override
  public void dispose()
  {
    release(true);
  } // dispose

//- interface overrides
  
  /**
   * Called by the GC when the pie slice is collected.
   */
  @Override
  public void finalize()
  {
    release(false); // called from finalizer thread
  } // finalize
  
//- public methods
  
  /**
   * Constructs the outline shape for this pie.
   * @return {@link Rect3} object that represents
   * the outline for this pie.
   */
  public Rect3 buildOutline()
  {
    Rect3 r = new Rect3(startPoint.x, startPoint.y, 0, 0);
    
    // see if the outline is affected by the 0, 90, 180, or 270 degree lines
    if ((startAngle == 0) || (startAngle + sweepAngle >= 360))
    {
      // The CanvasUtil include helpers take a one-element array, and the grown rectangle is read
      // back from s[0].
      Rect3[] s = new Rect3[] { r };
      CanvasUtil.includeX(s, bounds.right());
      r = s[0];
    }
    if ((startAngle <= 90) && (startAngle + sweepAngle >= 90) || (startAngle + sweepAngle >= 450))
    {
      Rect3[] s = new Rect3[] { r };
      // At 90 the lowest visible point is the bottom of the side wall, so depth is added.
      CanvasUtil.includeY(s, bounds.bottom() + depth);
      r = s[0];
    }
    if ((startAngle <= 180) && (startAngle + sweepAngle >= 180) || (startAngle + sweepAngle >= 540))
    {
      Rect3[] s = new Rect3[] { r };
      CanvasUtil.includeX(s, bounds.x);
      r = s[0];
    }
    if ((startAngle <= 270) && (startAngle + sweepAngle >= 270) || (startAngle + sweepAngle >= 630))
    {
      Rect3[] s = new Rect3[] { r };
      CanvasUtil.includeY(s, bounds.y);
      r = s[0];
    }
    
    Rect3[] s = new Rect3[] { r };
    CanvasUtil.includePoint(s, center);
    r = s[0];
    s = new Rect3[] { r };
    CanvasUtil.includePoint(s, bottomCenter);
    r = s[0];
    s = new Rect3[] { r };
    CanvasUtil.includePoint(s, startPoint);
    r = s[0];
    s = new Rect3[] { r };
    CanvasUtil.includePoint(s, startBottom);
    r = s[0];
    s = new Rect3[] { r };
    CanvasUtil.includePoint(s, endPoint);
    r = s[0];
    s = new Rect3[] { r };
    CanvasUtil.includePoint(s, endBottom);
    r = s[0];
    return r;
  } // buildOutline
  
  public final class Span
  {
    public float startAngle;
    public float endAngle;
    public Point3 outerPoint;
    public Point3 innerPoint;
    
    public Span(float startAngle, float endAngle, Point3 outerPoint, Point3 innerPoint)
    {
      this.startAngle = startAngle;
      this.endAngle = endAngle;
      this.outerPoint = outerPoint;
      this.innerPoint = innerPoint;
    } // Span
  } // class Span

  
  /**
   * Draws a rough approximation of this pie slice in perspective.
   * @param canvas The {@link AbstractGraphics} object to draw on top of.
   */
  public void draw(AbstractGraphics canvas)
  {
    ArrayList array = new ArrayList();
    
    // determine the quadrants that we span
    if ((sweepAngle != 0) &&
      !((startAngle >= 0) && (startAngle + sweepAngle <= 180)) &&
      (startAngle + sweepAngle > 180))
    {
      Point3 sp = new Point3(startPoint.x, startPoint.y);
      float a1 = startAngle + sweepAngle;
      Point3 ep = new Point3(endPoint.x, endPoint.y);
      
      float intersectAngle1 = startAngle;
      float intersectAngle2 = a1;
      if (startAngle < 180)
      {
        sp.x = bounds.x;
        sp.y = center.y;
        intersectAngle1 = 180;
      }
      if (a1 > 360)
      {
        ep.x = bounds.right();
        ep.y = center.y;
        intersectAngle2 = 360;
      }
      array.add(new Span(intersectAngle1, intersectAngle2, sp, ep));
      // A sweep that passes 540 re-enters the 180 to 360 range, so it gets a second span from 180
      // to the end angle.
      if ((startAngle < 360) && (startAngle + sweepAngle > 540))
      {
        sp = new Point3(bounds.x, center.y);
        intersectAngle1 = 180;
        intersectAngle2 = endAngle();
        ep = new Point3(endPoint.x, endPoint.y);
        array.add(new Span(intersectAngle1, intersectAngle2, sp, ep));
      }
    }
    
    Span[] arc = (Span[])ByteUtil2.toArray(array, Span.class);
    for (Span span : arc)
      drawSegment(canvas, pen, baseBrush, span.startAngle, span.endAngle, span.outerPoint, span.innerPoint);

    // now draw the sides
    if ((startAngle > 90) && (startAngle < 270))
    {
      drawEndEdge(canvas);
      drawStartEdge(canvas);
    }
    else
    {
      drawStartEdge(canvas);
      drawEndEdge(canvas);
    }
    
    // drop down to the depth of the pie
    array = new ArrayList();
    // determine the quadrants that we span so we can use the correct brush
    //    _
    //  2| |1  QUADRANTS
    //  3-_-4 
    if ((sweepAngle != 0) &&
      !((startAngle >= 180) && (startAngle + sweepAngle <= 360)))
    {
      if (startAngle < 180)
      {
        Point3 sp = new Point3(startPoint.x, startPoint.y);
        float a1 = endAngle();
        Point3 ep = new Point3(endPoint.x, endPoint.y);
        float intersectAngle1 = startAngle;
        float intersectAngle2 = a1;
        if ((startAngle + sweepAngle) > 180)
        {
          ep.x = bounds.x;
          ep.y = center.y;
          intersectAngle2 = 180;
        }
        array.add(new Span(intersectAngle1, intersectAngle2, sp, ep));
      }
      if (startAngle + sweepAngle > 360)
      {
        Point3 sp = new Point3(bounds.right(), center.y);
        float a1 = endAngle();
        Point3 ep = new Point3(endPoint.x, endPoint.y);
        float intersectAngle1 = 0;
        float intersectAngle2 = a1;
        if (a1 > 180)
        {
          ep.x = bounds.x;
          ep.y = center.y;
          intersectAngle2 = 180;
        }
        array.add(new Span(intersectAngle1, intersectAngle2, sp, ep));
      }
    }
    arc = (Span[])ByteUtil2.toArray(array, Span.class);
    for (Span span : arc)
      drawSegment(canvas, pen, bottomBrush, span.startAngle, span.endAngle, span.outerPoint, span.innerPoint);
  } // draw
  
  /**
   * Splits this pie slice into two pieces.
   * @param angle The angle of the splitting line.
   * @return The two pieces, or a single copy of this slice if the angle is one of its edges.
   */
  public PieSlice[] split(float angle)
  {
    if ((startAngle != angle) && (endAngle() != angle))
    {
      angle = angleForY(angle);
      // The constructor projects its angle again through angleForX, so the projected start is
      // first mapped back to the circle. The sweep wraps across 0: a start of 350 and an angle of
      // 20 give 30.
      float newStart = angleForY(startAngle);
      // slice 1, from start to the splitting angle
      PieSlice firstShape = new PieSlice(bounds, depth, newStart,
        (angle - newStart + 360.0f) % 360.0f, color, style, kind);
      firstShape.context = context;
      // Only the outer sides are kept. The cut face at the splitting angle is left as Edge.EMPTY
      // on both pieces.
      firstShape.buildEdges(true, false);
      // slice 2, from the splitting angle to the end
      float newSweep = angleForY(endAngle()) - angle;
      PieSlice secondShape = new PieSlice(bounds, depth, angle, newSweep, color, style, kind);
      secondShape.context = context;
      secondShape.buildEdges(false, true);
      return new PieSlice[] { firstShape, secondShape };
    }
    PieSlice[] result = new PieSlice[1];
    PieSlice copy = new PieSlice(bounds, depth, startAngle, sweepAngle, color, style, kind);
    copy.context = context;
    result[0] = copy;
    return result;
  } // split

  /**
   * Reclaim held resources.
   * @param disposing local boolean parameter indicating whether the
   * resources are released explicitly rather than by the finalizer
   */
  public void release(boolean disposing)
  {
    if (!disposed)
    {
      // On the finalizer path the brushes, pen and edges are not touched, because their own
      // finalization order is not defined. Either path sets disposed, so later calls do nothing.
      if (disposing)
      {
        pen.dispose();
        baseBrush.dispose();
        sideBrush.dispose();
        endBrush.dispose();
        bottomBrush.dispose();
        lightBrush.dispose();
        startEdge.release(true);
        endEdge.release(true);
      }
      disposed = true;
    }
  } // release
  
  /**
   * Calculates the edge geometry of this pie slice, given the location and size, a depth, and start
   * and end angles.
   *
   * @param x     The X location of the rectangle of the parent pie.
   * @param y     The Y location of the rectangle of the parent pie.
   * @param w     The width of the rectangle of the parent pie.
   * @param h     The height of the rectangle of the parent pie.
   * @param depth The depth of the slice.
   */
  public final void initialize(float x, float y, float w, float h, float depth)
  {
    this.bounds = new Rect3(x, y, w, h);
    this.depth = depth;
    // map the requested angles onto the projected ellipse
    startAngle = angleForX(rotation);
    float newSweep = sweep;
    // Sweeps that are multiples of 180 are kept as given. Projecting a 360 sweep would give
    // angleForX(rotation+360) - startAngle = 0 and collapse a full pie. A 180 sweep already maps
    // onto the opposite point.
    if (newSweep % 180 != 0)
      newSweep = angleForX(rotation + sweep) - startAngle;
    
    sweepAngle = newSweep;
    // This wraps across 0. A projected start of 300 and a projected end of 30 give -270, which
    // becomes a sweep of 90.
    if (sweepAngle < 0)
      sweepAngle += 360.0f;
    
    Color2 preColor = color;
    int preStyle = style;
    
    baseBrush = new SolidBrush(preColor);
    lightBrush = new SolidBrush(ColorAdjuster.adjustShade(preColor, 0.3f));
    switch (preStyle)
    {
      case 0:
      {
        // Each channel is masked to 0..255 and halved, so (200, 100, 50) becomes (100, 50, 25).
        Color2 newColor = Color2.fromRgb(
          ((preColor.getRed() & 0xff)/2),
          ((preColor.getGreen() & 0xff)/2),
          ((preColor.getBlue() & 0xff)/2));
        bottomBrush = sideBrush = endBrush = new SolidBrush(newColor);
        break;
      }
      case 1:
        bottomBrush = sideBrush = endBrush = new SolidBrush(ColorAdjuster.adjustShade(preColor, -0.3f));
        break;
      case 2:
        // The side shades are chosen by angle, offset by 20 degrees, and wrapped into 0..360
        // before brushForAngle.
        double degree = (startAngle - 180.0f) - 20.0f;
        if (degree < 0)
          degree += 360.0;
        sideBrush = brushForAngle(preColor, degree);
        degree = startAngle + sweepAngle - 20.0f;
        if (degree < 0)
          degree += 360.0;
        endBrush = brushForAngle(preColor, degree);
        ArrayHolder f = new ArrayHolder();
        // These blend positions 0, 0.1 and 1 match the three colors in order.
        f.items = new Color2[] { ColorAdjuster.adjustShade(preColor, -0.15f), preColor, ColorAdjuster.adjustShade(preColor, -0.3f) };
        f.floats = new float[] { 0f, 0.1f, 1 };
        GradientBrush grad = new GradientBrush(bounds, Color2.startColor(), Color2.white(), 0);
        grad.setBlend(f);
        bottomBrush = grad;
        break;
    }
    
    float xd = w / 2.0f;
    
    float yd = h / 2.0f;
    
    center = new Point3(x + xd, y + yd);
    
    bottomCenter = new Point3(x + xd,
        y + yd + depth);
    
    startPoint = pointOnCircle(x + xd, y + yd, xd, yd,
        rotation);
    startBottom = new Point3(startPoint.x,
        startPoint.y + depth);
    
    endPoint = pointOnCircle(x + xd, y + yd, xd, yd,
        rotation + sweep);
    endBottom = new Point3(endPoint.x,
        endPoint.y + depth);
    
    // Both edges are built here. split then rebuilds them to hide the cut faces.
    buildEdges(true, true);
  } // initialize

  /**
   * Draws a pie segment.
   * @param canvas - {@link AbstractGraphics} object to draw on top of.
   * @param pen - the pen used for the outline.
   * @param brush - the brush used for the fill.
   * @param startAngle - the starting angle of the segment.
   * @param endAngle - the ending angle of the segment.
   * @param start - the starting point of the segment.
   * @param stop - the ending point of the segment.
   */
  public void drawSegment(AbstractGraphics canvas,
    GraphicsPen pen, Brush brush, float startAngle, float endAngle,
    Point3 start, Point3 stop)
  {
    float angle1 = startAngle;
    float angle2 = endAngle;

    // The path runs along the top arc, down the far side, back along the bottom arc shifted by
    // depth, and up again, which encloses the visible side band.
    Path2 path = new Path2();
    // draw the cap
    path.addArc(bounds, angle1, angle2 - angle1);
    path.addLine(stop.x,
      stop.y,
      stop.x,
      stop.y + depth);
    path.arcTo(bounds.x,
      bounds.y + depth,
      bounds.width,
      bounds.height,
      angle2, angle1 - angle2);
    path.addLine(start.x,
      start.y + depth,
      start.x,
      start.y);
    path.close();
    Brush brushFill = brush;
    if ((context != null) && context.fill.isShaded())
      brushFill = CanvasUtil.createBrush(context.fill, ByteUtil2.boundsOf(path), 0.5f);
    if ((context == null) || context.fill.style != 0)
      canvas.fillPath(null, brushFill, path);
    if ((context == null) || context.stroke.isVisible())
      canvas.drawPath(pen, path);
  } // drawSegment
  
  /**
   * Calculates a point in the middle of the arc of this pie slice.
   * @param distance The distance from the center, relative to the size of the bounding rectangle.
   * @param found Receives the angle of the point, in the range 0 to 360.
   * @return {@link Point3} object that represents the point.
   */
  public Point3 pointOnArc(float distance, float[] found)
  {
    float angleSoFar;
    // For sweeps of 180 or more the chord midpoint can sit on the center. At exactly 180 it gives
    // atan2(0, 0), which has no direction. Half the sweep is added to the start instead.
    if ((sweepAngle) >= 180)
    {
      angleSoFar = 
        PieSlice.this.angleForY(startAngle);
      
      angleSoFar += sweepAngle / 2.0f;
    }
    else
    {
      
      float x1 = startPoint.x;
      float x2 = endPoint.x;
      float y1 = startPoint.y;
      float y2 = endPoint.y;
      float x3 = (x1 + x2)/2.0f;
      float y3 = (y1 + y2)/2.0f;
      float ang = (float)(Math.atan2(y3 - center.y,
        x3 - center.x) * 180.0 / Math.PI);
      ang = this.angleForY(ang);
      
      angleSoFar = ang;
    }
    found[0] = angleSoFar;
    // distance is scaled by the full width and height, so a distance of 0.5 lands on the rim.
    Point3 point = pointOnCircle(center.x,
        center.y, bounds.width * distance, bounds.height * distance, found[0]);
    
    // The reported angle is normalized to 0..360, and the point is computed before that
    // normalization.
    found[0] = found[0] % 360.0f;
    if (found[0] < 0)
      found[0] += 360.0f;
    return point;
  } // pointOnArc
  
  /**
   * Calculates the point on the ellipse that forms the edge of this pie slice, given
   * the center of the pie chart and the angle from the center.
   * @param x_center The X portion of the center of the pie.
   * @param y_center The Y portion of the center of the pie chart this pie slice belongs to.
   * @param x_dist The horizontal radius of the pie chart.
   * @param y_dist The vertical radius of the pie chart.
   * @param angle The angle of the point, in degrees.
   * @return {@link Point3} object that represents a point on the ellipse at the specified angle from its
   * center.
   */
  public Point3 pointOnCircle(float x_center, float y_center, float x_dist, float y_dist, float angle)
  {
    // The angle here is parametric, not polar. x and y are the cosine and sine scaled by the two
    // radii.
    return new Point3(
        x_center
        + (
        (float)(Math.cos((angle) * (Math.PI)/180.0) * (x_dist)))
        ,
        y_center +
        (
        (float)(Math.sin((angle) * (Math.PI)/180.0) * (y_dist))
        ));
  } // pointOnCircle

  public final void buildEdges(boolean showStart, boolean showEnd)
  {
    // Sides that are hidden use Edge.EMPTY rather than null.
    startEdge = (showStart)?new Edge(center, startPoint, startBottom, bottomCenter,
      sweepAngle != 180.0f):Edge.EMPTY;
    endEdge = (showEnd)?new Edge(center, endPoint, endBottom, bottomCenter,
      sweepAngle != 180.0f):Edge.EMPTY;
  }
  
  /**
   * Maps an angle on the circle to the matching polar angle on the bounding ellipse.
   */
  public float angleForX(float degree)
  {
    double rad = degree * Math.PI / 180.0;
    // This gives the polar angle of the parametric point, and the result lies in 0..360.
    float result = (float)(Math.atan2(Math.sin(rad) * bounds.height,
      Math.cos(rad) * bounds.width) * 180.0 / Math.PI);
    return (result < 0) ? result + 360 : result;
  }
  
  /**
   * Inverse of {@link #angleForX(float)}: maps a polar angle on the ellipse back to the circle.
   */
  public float angleForY(float degree)
  {
    double rad = degree * Math.PI / 180.0;
    // With w=200 and h=100, an input of 26.57 maps back to 45.
    float result = (float)(Math.atan2(Math.sin(rad) * bounds.width,
      Math.cos(rad) * bounds.height) * 180.0 / Math.PI);
    return (result < 0) ? result + 360 : result;
  }

  public void drawStartEdge(AbstractGraphics canvas)
  {
    // A start edge facing left uses sideBrush, and any other start edge uses baseBrush.
    if (startEdge != null)
      startEdge.draw(canvas,
          ((startAngle > 90) && (startAngle < 270)) ? pen : pen,
          ((startAngle > 90) && (startAngle < 270)) ? sideBrush : baseBrush, context);
  }
  
  public void drawEndEdge(AbstractGraphics canvas)
  {
    if (endEdge != null)
      endEdge.draw(canvas, (endAngle() > 90) && (endAngle() < 270) ? pen :
          pen,
          ((endAngle() > 90) && (endAngle() < 270)) ? baseBrush : endBrush,
          context);
  }
  
  public float endAngle()
  {
    // A full 360 sweep returns startAngle.
    return (startAngle + sweepAngle) % 360.0f;
  }

  public Brush brushForAngle(Color2 c, double degree)
  {
    // The darkening runs from 0.06 at 0 degrees to 0.54 at 180 degrees, and it is applied as a
    // negative shade.
    degree = (1.0 - (Math.cos(Math.PI * degree / 180.0) * 0.8)) * 0.3f;
    return new SolidBrush(ColorAdjuster.adjustShade(c, (float)-degree));
  }

  public float                depth;
  public float                startAngle;
  public float                sweepAngle;

  public Rect3                bounds;
  
  public Point3               center;

  public Point3               bottomCenter;

  public Point3               startPoint;
  public Point3               endPoint;
  
  public Point3               startBottom;
  public Point3               endBottom;
  
  public float                rotation;
  public float                sweep;
  
  public Color2               color = new Color2();

  public int                  style = 0;
  public int                  kind = 0;
  public String               label;
  
  public Brush baseBrush = null, lightBrush = null, sideBrush = null, endBrush = null, bottomBrush = null;
  public GraphicsPen pen = null;
  public Edge                 startEdge = Edge.EMPTY, endEdge = Edge.EMPTY;
  
  public boolean              disposed = false;

  public Link                 context = null;
  
} // class PieSlice

/*
 * Models one slice of an elliptical pie with depth. The constructor resolves a fill colour from
 * the type code and then calls init, which converts circle angles to ellipse angles, builds
 * brushes by style, and derives the centre and edge points plus copies shifted down by the depth.
 * draw paints in depth order: rim spans in 180..360 first, then the two side faces, then rim spans
 * in 0..180. split cuts a slice at an angle into two clipped slices, and dispose releases the pen,
 * brushes and shadow renderers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ArcSlice implements Disposable {

  public Rect3 bounds;
  public float startAngle;
  public float sweep;
  public Point3 center;
  public Point3 centerOffset;
  public Point3 innerStart;
  public Point3 innerStartOffset;
  public Point3 innerEnd;
  public Point3 innerEndOffset;
  public String label;
  public boolean clipped = false;
  public float lastSweep;

  public ArcSlice() {}

  /**
   * Maps a circle angle in degrees to the angle of the matching point on an ellipse of the bounds'
   * width and height, with a result in [0, 360). Example: bounds 200x100 at 45 degrees gives
   * atan2(100*0.707, 200*0.707), about 26.57.
   */
  public float toEllipseAngleX(float angle) {
    float ret = (float)((Math.atan2(
        bounds.height * Math.sin((double) angle * Math.PI/180),
        bounds.width * Math.cos((double) angle * Math.PI/180)) * 180/Math.PI));

    // atan2 returns values in (-180, 180], so adding 360 to negatives keeps the result in [0,
    // 360).
    if (ret < 0) {
      ret += 360;
    }

    return ret;
  }

  /**
   * Swaps width and height, which makes this the inverse of toEllipseAngleX. Example: bounds
   * 200x100 at 26.57 gives atan2(200*0.447, 100*0.894), about 45, which brings back the original
   * circle angle.
   */
  public float toEllipseAngleY(float angle) {
    float ret = (float)((Math.atan2(
        bounds.width * Math.sin((double) angle * Math.PI/180),
        bounds.height * Math.cos((double) angle * Math.PI/180)) * 180/Math.PI));

    if (ret < 0) {
      ret += 360;
    }

    return ret;
  }

  public Color2 colour = new Color2();
  public int style = 0;
  public int kind = 0;

  public GraphicsPen fill;
  public Brush brushMain = null;
  public Brush brushGlow = null;
  public Brush brushLeft = null;
  public Brush brushRight = null;
  public Brush brushEdge = null;
  public ShadowRenderer frontShadow = ShadowRenderer.NONE;
  public ShadowRenderer backShadow = ShadowRenderer.NONE;

  public boolean disposed = false;

  @Override
public void finalize() {
    // Passes false, so finalization only marks the slice disposed and leaves the pen, brushes and
    // shadows alone.
    release(false);
  }

  @Override
public void dispose() {
    // Disposes the pen, all five brushes and both shadow renderers.
    release(true);
  }

  /**
   * The disposed flag makes a second call do nothing. When b is false the slice is only marked
   * disposed.
   */
  public void release(boolean b) {
    if(!disposed) {
      if (b) {
        fill.dispose();

        brushMain.dispose();
        brushLeft.dispose();
        brushRight.dispose();
        brushEdge.dispose();
        brushGlow.dispose();

        frontShadow.release(true);
        backShadow.release(true);
      }

      disposed = true;
    }
  }

  public SeriesDataPoint canvas = null;

  /**
   * Expects startBias, requestedSweep, colour and style to be set already; the full constructor
   * sets them before calling this. startAngle and sweep hold ellipse angles, while startBias and
   * requestedSweep stay as circle angles.
   */
  public final void init(float x, float y, float w, float h, float d) {
    bounds = new Rect3(x,y,w,h);
    depth = d;
    startAngle = toEllipseAngleX(startBias);
    sweep = requestedSweep;

    // sweeps of whole half turns need no conversion
    if(sweep % 180 != 0) {
      // The sweep is rebuilt as the converted end minus the converted start. Example: bounds
      // 200x100, start 0, sweep 45 gives 26.57 - 0 = 26.57. A sweep of 90 gives 90, because 90
      // maps to itself.
      sweep = toEllipseAngleX(startBias + sweep) - startAngle;
    }

    // When the converted end wraps past 360 the difference goes negative, and adding 360 restores
    // the real span.
    if(sweep < 0) {
      sweep += 360;
    }

    Color2 baseParam = colour;
    int zstyle = style;

    brushMain = new SolidBrush(baseParam);

    // The glow brush uses the base colour shaded by +0.3, the opposite sign of the -0.3 that the
    // code marks as "Dark".
    brushGlow = new SolidBrush(ColorAdjuster.adjustShade(baseParam, 0.3F));

    // Styles 0 and 1 share one solid brush for the edge, left and right faces. Style 2 builds
    // separate shaded faces and a gradient edge. Any other style leaves those three brushes null.
    switch (zstyle) {
      case 0:
      case 1:
        Brush solid = null;

        // Each channel is masked with 0xFF and halved. Example: (200, 100, 50) becomes (100, 50,
        // 25).
        if(zstyle == 0) {
          //Darker / transparent
          solid = new SolidBrush(Color2.fromRgb(
              (baseParam.getRed() & 0xFF) / 2,
              (baseParam.getGreen() & 0xFF) / 2,
              (baseParam.getBlue() & 0xFF) / 2
                                           ));
        } else {
          //Dark
          solid = new SolidBrush(ColorAdjuster.adjustShade(baseParam, -0.3F));
        }

        brushEdge = solid;
        brushRight = brushEdge;
        brushLeft = brushEdge;
        break;

      case 2: {
        // The left face is shaded by the angle 200 degrees behind the start. Example: startAngle
        // 30 gives -170, which wraps to 190.
        double adjLeft = startAngle-180-20;

        if (adjLeft < 0) {
          adjLeft += 360;
        }

        brushLeft = makeShade(baseParam, adjLeft);

        // The right face uses the end angle less 20. Example: an end of 10 gives -10, which wraps
        // to 350.
        double adjRight = (startAngle + sweep)-20;

        if (adjRight < 0) {
          adjRight += 360;
        }

        brushRight = makeShade(baseParam, adjRight);

        {
          // The edge gradient has three stops, at 0, 0.1 and 1. Their colours are the base shaded
          // by -0.15, the base itself, and the base shaded by -0.3.
          ArrayHolder arg0_put0 = new ArrayHolder();

          Color2[] t_ip = new Color2[3];
          t_ip[0] = ColorAdjuster.adjustShade(baseParam, -0.15F);
          t_ip[1] = baseParam;
          t_ip[2] = ColorAdjuster.adjustShade(baseParam, -0.3F);

          arg0_put0.items = t_ip;
          arg0_put0.floats = new float[3];
          arg0_put0.floats[0] = 0;
          arg0_put0.floats[1] = 0.1F;
          arg0_put0.floats[2] = 1;

          Color2 color2 = Color2.transparent();
          Color2 color21 = Color2.light();
          GradientBrush gradientBrush = new GradientBrush(bounds, color2, color21,
                                                          0);
          gradientBrush.setStops(arg0_put0);
          brushEdge = gradientBrush;
          break;
        }
      }
    }

    // The centre is the middle of the bounds. Each *Offset point is the same point moved down by
    // d, giving the bottom face of the slice.
    float halfWidth = w/2, halfHeight = h/2;

    center = new Point3(x + halfWidth, y + halfHeight);
    centerOffset = new Point3(center.x, center.y + d);

    // Edge points use circle angles (startBias) on the half axes. This lands on the same rim point
    // that the ellipse angle startAngle describes.
    innerStart = pointOnCircle(center.x, center.y, halfWidth, halfHeight, startBias);
    innerStartOffset = new Point3(innerStart.x, innerStart.y + d);

    innerEnd = pointOnCircle(center.x, center.y, halfWidth, halfHeight,  startBias + requestedSweep);
    innerEndOffset = new Point3(innerEnd.x, innerEnd.y + d);

    // A new slice gets both side faces. split replaces these for the pieces it makes.
    buildShadows(true, true);
  }

  public float startBias;
  public float requestedSweep;
  public float depth;

  /**
   * kind keeps the type as passed, even when types 7 and 8 are remapped below for the colour
   * choice.
   */
  public ArcSlice(float x, float y, float w, float h, float d, float start, float sweepx, Color2 baseParam, int zstyle, int type, float factor) {
    this.startBias = start;
    this.requestedSweep = sweepx;
    this.colour = baseParam;
    this.style = zstyle;
    this.kind = type;

    // Types 7 and 8 pick a shade by luminance. Above 0.4, type 7 becomes 3 (shade -0.3) and type 8
    // becomes 4 (shade -0.5). Otherwise 7 becomes 5 (shade +0.3) and 8 becomes 6 (shade +0.5).
    if (type == 7 || type == 8) {
      if (baseParam.getLuminance() > 0.4F) {
        if (type == 7) {
          type = 3;
        } else {
          type = 4;
        }
      } else {
        if (type == 7) {
          type = 5;
        } else {
          type = 6;
        }
      }
    }

    // Chooses the fill colour. Type 2 keeps the base, the default case shades it by 0, and type 9
    // picks dark or light against the base luminance.
    switch (type) {
      case 0: {
        baseParam = ColorFactory.create(ColorName.Transparent);
        break;
      }
      case 9: //Contrast fill
        baseParam = baseParam.getLuminance() > 0.4F ?
            Color2.dark() : Color2.light();
        break;

      case 1: //Fixed
        baseParam = ColorPalette.DEFAULT;
        break;

      case 2: //Preset colour
        break;

      case 3:
        baseParam = ColorAdjuster.adjustShade(baseParam,
                                              -0.3F * 1);
        break;

      case 4:
        baseParam = ColorAdjuster.adjustShade(baseParam,
                                              -0.5F * 1);

        break;

      case 5:
        baseParam = ColorAdjuster.adjustShade(baseParam, 0.3F * 1);

        break;

      case 6:
        baseParam = ColorAdjuster.adjustShade(baseParam, 0.5F * 1);

        break;

      default:
        baseParam = ColorAdjuster.adjustShade(baseParam, 0.0F);
        break;
    }

    // init runs after the pen exists, and the strength is written onto the pen after init.
    fill = new GraphicsPen(baseParam, 1);
    fill.paintState.mode = 2;

    init(x, y, w, h, d);

    fill.paintState.strength = factor;
  }

  /**
   * With a parent, the pen is replaced by a filter that the parent's graphics builds over the
   * bounds rectangle.
   */
  public ArcSlice(float x, float y, float w, float h, float d, float start, float sweep, Color2 baseParam, int zstyle, int type, float factor, SeriesDataPoint parent) {
    this(x, y, w, h, d, start, sweep, baseParam, zstyle, type, factor);
    this.canvas = parent;

    if (parent != null) {
      Path2 p = new Path2();
      p.segments.moveTo(x, y);
      p.segments.lineTo(x + w, y);
      p.segments.lineTo(x + w, y + h);
      p.segments.lineTo(x, y + h);
      p.segments.close();

      double miterLimit = parent.graphics.getState().miterLimit;

      // A miter limit in (1, 2] is set to 0.5 only while the filter is created, and the saved
      // value is restored after. Example: 1.5 becomes 0.5, then 1.5 again.
      if (miterLimit > 1 && miterLimit <= 2) {
        parent.graphics.getState().miterLimit = 0.5;
      }

      fill = parent.graphics.createFilter(p);

      parent.graphics.getState().miterLimit = miterLimit;
    }
  }

  public ArcSlice(Rect3 w, float d, float start, float sweep, Color2 baseParam, int zstyle, int type, float factor, SeriesDataPoint parent) {
    this(w.x, w.y, w.width, w.height, d, start, sweep, baseParam, zstyle, type, factor, parent);
  }

  /**
   * Starts from a zero-size rectangle at innerStart. For each axis angle the slice crosses (0 for
   * right, 90 for bottom plus depth, 180 for left, 270 for top) it extends the rectangle to that
   * edge; the "+360" tests catch sweeps that wrap. Then it includes all six centre and edge
   * points. The rectangle sits in a one-element array, and that element is returned after the
   * helpers run.
   */
  public Rect3 buildOutline() {
    Rect3[] bounds3 = { new Rect3(innerStart.x, innerStart.y, 0, 0) };

    if ((startAngle == 0) || (startAngle + sweep >= 360)) {
      CanvasUtil.clipToX(bounds3, this.bounds.right());
    }

    if (((startAngle <= 90) && (startAngle + sweep >= 90)) ||
        (startAngle+sweep >= 90+360)) {
      CanvasUtil.clipToY(bounds3, this.bounds.bottom() + depth);
    }

    if (((startAngle <= 180) && (startAngle + sweep >= 180)) ||
        (startAngle + sweep >= 180+360)) {
      CanvasUtil.clipToX(bounds3, bounds.x);
    }

    if (((startAngle <= 270) && (startAngle + sweep >= 270)) ||
        (startAngle + sweep >= 270+360)) {
      CanvasUtil.clipToY(bounds3, bounds.y);
    }

    CanvasUtil.includePoint(bounds3, center);
    CanvasUtil.includePoint(bounds3, centerOffset);
    CanvasUtil.includePoint(bounds3, innerStart);
    CanvasUtil.includePoint(bounds3, innerStartOffset);
    CanvasUtil.includePoint(bounds3, innerEnd);
    CanvasUtil.includePoint(bounds3, innerEndOffset);

    return bounds3[0];
  }

  /**
   * Adds one rim face, from angle start to angle end, to the parent's path builder and graphics.
   * It does nothing with no parent or when the parent is detached.
   */
  public void drawSpan(float start, float end, Point3 innerStart, Point3 innerEnd) {
    SeriesDataPoint canvas = this.canvas;

    if (canvas == null) {
      return;
    }

    if (ViewUtils.isDetached(canvas)) {
      return;
    }

    ArrayList a = new ArrayList();
    ArrayList w = new ArrayList();

    float angle = (end - start);
    float centre = start + (angle/2);

    float stopSplice = 0.5F;

    // The stop is 0.5 except for spans centred in 0..180 on a slice whose lastSweep is below 360
    // while the parent's quality is under 50. Then it is computed from the centre angle and 180.
    if (centre >= 0 && centre <= 180) {
      if (this.lastSweep < 360) {
        if (canvas != null) {
          if (canvas.settings.quality < 50) {
            stopSplice = MathStringHelpers.computeDivMulAdd(centre, 180, 0.5F, 0.5F);
          }
        }
      }
    }

    Path2 path1 = new Path2();

    // The closed face runs along the top arc, down a curve at innerEnd, back along the bottom arc,
    // and up a curve at innerStart.
    path1.startArc(bounds, start, angle);
    Path2 le = path1;
    path1.addCurve(innerEnd.x+0.0001F, innerEnd.y, innerEnd.x, innerEnd.y + depth);

    le.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, end, (start - end ));
    le.addCurve(innerStart.x+0.0001F, innerStart.y + depth, innerStart.x, innerStart.y);
    le.close();

    ByteUtil2.addFloat(a, stopSplice);
    w.add(le);

    ArrayList h = a;

    {
      // The lists hold exactly one path and one stop, so this runs once. A clipped piece from
      // split pairs its face with arcs spanning lastSweep, the sweep of the slice before the cut.
      for(int counter = 0; counter < w.size(); counter++) {
        Path2 path = (Path2) w.get(counter);

        float stop = ((Float) h.get(counter)).floatValue();

        Path2 path2;
        if (clipped) {
          path2 = new Path2();

          path2.startArc(bounds, start , lastSweep);
          path2.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, end, -lastSweep);
        } else {
          path2 = path;
        }
        canvas.getPathBuilder().addSegment(path, stop, path2);
      }
    }

    // lastSweep is 0 unless split set it, so unsplit slices take the first branch and get a single
    // open outline.
    float lastSweep = this.lastSweep;
    ArrayList a2 = new ArrayList();

    if (lastSweep != 360) {
      Path2 path2 = new Path2();

      path2.startArc(bounds, start, angle);
      path2.addCurve(innerEnd.x, innerEnd.y, innerEnd.x, innerEnd.y + depth);
      path2.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, end, -angle);
      path2.addCurve(innerStart.x, innerStart.y + depth, innerStart.x, innerStart.y);
      a2.add(path2);
    } else {
      // For a full circle, the top and bottom arcs are added separately. A vertical edge is added
      // only where start or end, after roundTo(…, 8), is a multiple of 180.
      Path2 front = new Path2();
      front.startArc(bounds, start, angle);
      a2.add(front);

      Path2 back = new Path2();
      back.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, end, -angle);
      a2.add(back);

      if ((int) MathUtil.roundTo(start,8) % 180 == 0) {
        Path2 p = new Path2();
        p.addCurve(innerStart.x, innerStart.y + depth, innerStart.x, innerStart.y);
        a2.add(p);
      }

      if ((int) MathUtil.roundTo(end,8) % 180 == 0) {
        Path2 p = new Path2();
        p.addCurve(innerEnd.x, innerEnd.y, innerEnd.x, innerEnd.y + depth);
        a2.add(p);
      }
    }

    ArrayList fsets = a2;

    Iterator iter2 = fsets.iterator();
    Path2 shape;

    while(iter2.hasNext()) {
      shape = (Path2) iter2.next();

      canvas.graphics.addPath(shape);
    }
  }

  public void draw(AbstractGraphics g) {
    // parts of the rim between 180 and 360 degrees are drawn first
    ArrayList arcSplits = new ArrayList();

    // First pass covers the part of the rim in 180..360. Example: start 150, sweep 100 gives a
    // span 180..250 beginning at the left extreme (bounds.x, center.y).
    if (sweep != 0 && !(startAngle >= 0 && startAngle + sweep <= 180)) {
      if (startAngle + sweep > 180) {
        float from = startAngle, to = startAngle + sweep;
        Point3 pointFrom = new Point3(innerStart.x, innerStart.y);
        Point3 pointTo = new Point3(innerEnd.x, innerEnd.y);

        if (startAngle < 180) {
          from = 180;
          pointFrom.x = bounds.x;
          pointFrom.y = this.center.y;
        }

        if (startAngle + sweep > 360) {
          to = (360);
          pointTo.x = (bounds.right());
          pointTo.y = (center.y);
        }

        arcSplits.add(new Span(from,to,pointFrom,pointTo));

        // A slice ending past 540 reaches 180 again after the wrap, so it gets a second span,
        // 180..endAngle. Example: start 200, sweep 350 gives spans 200..360 and 180..190.
        if (startAngle < 360) {
          if ((startAngle + sweep) > 540) {
            arcSplits.add(new Span(180, (endAngle()), new Point3(bounds.x, center.y), new Point3(innerEnd.x, innerEnd.y)));
          }
        }
      }
    }

    Span[] arcSpans = (Span[]) ByteUtil2.toArray(arcSplits, Span.class);

    for (int counter = 0; counter < arcSpans.length; counter++) {
      Span span = arcSpans[counter];

      drawSpan(span.start, span.end, span.innerStart, span.innerEnd);
    }

    // The order of the side faces depends on the start. A start strictly between 90 and 270 draws
    // the back face first; otherwise the front face goes first.
    if (startAngle > 90 && startAngle < 270) {
      drawBack(g);
      drawFront(g);
    } else {
      drawFront(g);
      drawBack(g);
    }

    // parts of the rim between 0 and 180 degrees are drawn last
    arcSplits = new ArrayList();

    // Second pass covers the part of the rim in 0..180: the stretch from the start up to 180, and
    // any stretch after the 360 wrap. Example: start 300, sweep 100 gives a span 0..40 running
    // from the right extreme to innerEnd.
    if (sweep != 0 && !(startAngle >= 180 && startAngle + sweep <= 360)) {
      if (startAngle < 180) {
        float angleFrom = startAngle;
        float angleTo = endAngle();
        Point3 pointFrom = new Point3(innerStart.x, innerStart.y);
        Point3 pointTo = new Point3(innerEnd.x, innerEnd.y);

        if (startAngle + sweep > 180) {
          pointTo.x = bounds.x;
          pointTo.y = this.center.y;

          angleTo = 180;
        }

        arcSplits.add(new Span(angleFrom, angleTo, pointFrom, pointTo));
      }

      if (startAngle + sweep > 360) {
        Point3 from = new Point3(bounds.right(), center.y);
        float to = endAngle();
        Point3 pointFrom = from;
        Point3 pointTo = new Point3(innerEnd.x, innerEnd.y);

        float angleFrom = 0;
        float angleTo = to;

        if (to > 180) {
          angleTo = 180;

          pointTo.x = bounds.x;
          pointTo.y = center.y;
        }

        arcSplits.add(new Span(angleFrom, angleTo, pointFrom, pointTo));
      }
    }

    arcSpans = (Span[]) ByteUtil2.toArray(arcSplits, Span.class);

    for (int counter = 0; counter < arcSpans.length; counter++) {
      Span span = arcSpans[counter];

      drawSpan(span.start, span.end, span.innerStart, span.innerEnd);
    }
  }

  public void drawBack(AbstractGraphics g) {
    if (backShadow != null) {
      float t = 0;
      float m = 0;

      // The shade factor is piecewise linear in endAngle. It falls from 0.9 to 0.5 over 90..180
      // and over 270..360, and from 0.5 to 0.3 over 0..90 and over 180..270. Example: endAngle 135
      // gives m 45 and t 0.9 - 0.5*0.4 = 0.7.
      if (endAngle() >= 90 && endAngle() <= 270) {
        if (endAngle() < 180) {
          m = endAngle()-90;
          t = 0.9F - ((m/90) * 0.39999998F);
        } else {
          m = endAngle()-180;
          t = 0.5F -  ((m/90) * 0.19999999F);
        }
      } else {
        if (endAngle() > 270) {
          m = endAngle()-270;
          t = 0.9F - ((m/90) * 0.39999998F);
        } else {
          m = endAngle();
          t = 0.5F - ((m/90) * 0.19999999F);
        }
      }

      backShadow.draw(g, this.canvas, t);
    }
  }

  public void drawFront(AbstractGraphics g) {
    if (frontShadow != null) {
      float t = 0;
      float m = 0;

      // Uses the same shade curve as drawBack, but keyed on startAngle.
      if (startAngle >= 90 && startAngle <= 270) {
        if (startAngle < 180) {
          m = startAngle-90;
          t = 0.9F - ((m/90) * 0.39999998F);
        } else {
          m = startAngle-180;
          t = 0.5F -  ((m/90) * 0.19999999F);
        }
      } else {
        if (startAngle > 270) {
          m = startAngle-270;
          t = 0.9F - ((m/90) * 0.39999998F);
        } else {
          m = startAngle;
          t = 0.5F - ((m/90) * 0.19999999F);
        }
      }

      frontShadow.draw(g, this.canvas, t);
    }
  }

  public ArcSlice[] split(float mid) {
    // When the cut lies on either end, a single fresh slice is returned, built from the same
    // inputs and not marked clipped.
    if(startAngle == mid || endAngle() == mid) {
      return new ArcSlice[] {
          new ArcSlice(bounds, depth, startBias, requestedSweep,
                       colour, style, kind, fill.paintState.strength,
                       canvas)
      };
    }

    // The cut and start angles go back to circle angles, because each new slice's init converts
    // them again. Example: bounds 200x100, startAngle 0, sweep 90, cut 45 gives 63.43. The first
    // piece's sweep is 63.43 and the second's is 90 - 63.43 = 26.57; after conversion the pieces
    // cover 0..45 and 45..90.
    mid = toEllipseAngleY(mid);
    float mid1 = toEllipseAngleY(startAngle);
    float total1 = ((mid - mid1) + 360) % 360;

    ArcSlice p = new ArcSlice(bounds, depth, mid1, total1,
                              colour, style, kind,
                              fill.paintState.strength, canvas);

    // Both pieces remember the full sweep for drawSpan. A full circle gets no side faces.
    // Otherwise the first piece keeps only its start face and the second only its end face, so the
    // cut gets no face.
    p.lastSweep = sweep;
    p.clipped = true;

    if (p.lastSweep == 360) {
      p.buildShadows(false, false);
    } else {
      p.buildShadows(true, false);
    }

    float total2 = toEllipseAngleY(endAngle()) - mid;

    ArcSlice p2 = new ArcSlice(bounds, depth, mid, total2, colour,
                               style, kind, fill.paintState.strength,
                               canvas);

    p2.lastSweep = sweep;
    p2.clipped = true;

    if (p2.lastSweep == 360) {
      p2.buildShadows(false, false);
    } else {
      p2.buildShadows(false, true);
    }

    return new ArcSlice[] { p, p2 };
  }

  public float endAngle() {
    // Example: start 300, sweep 100 gives 40.
    return (startAngle + sweep) % 360;
  }

  public Brush makeShade(Color2 baseParam, double adjLeft) {
    // The shade is -(1 - cos a) * 0.8 * 0.3. Example: 0 degrees gives 0, 90 gives -0.24, and 180
    // gives -0.48.
    return new SolidBrush(
        ColorAdjuster.adjustShade(baseParam,
                                  -(float) ((1 - (Math.cos((adjLeft * Math.PI/180))) * 0.8) * 0.3F)
        ));
  }

  public final void buildShadows(boolean front, boolean back) {
    // The front face spans the centre, innerStart and their offsets, and the back face uses
    // innerEnd. A face that is not requested becomes ShadowRenderer.NONE.
    this.frontShadow = front ? new ShadowRenderer(center, innerStart,
                                                  innerStartOffset, centerOffset,
                                                  sweep != 180) : ShadowRenderer.NONE;
    this.backShadow = back ? new ShadowRenderer(center, innerEnd,
                                                innerEndOffset, centerOffset,
                                                sweep != 180) : ShadowRenderer.NONE;
  }

  public Point3 pointOnCircle(float x, float y, float width, float height, float startBias) {
    // Parametric ellipse point where width and height are half axes. Example: centre (100, 50),
    // half axes 100 and 50, angle 90 gives (100, 100).
    return new Point3(x + (float)(Math.cos(startBias * Math.PI/180.0) * width),
                      y + (float)(Math.sin(startBias * Math.PI/180.0) * height));
  }

  /**
   * Returns the point in the middle of the slice on the ellipse scaled by {@code h}
   * and stores its angle, normalised to 0..360, in {@code a[0]}.
   */
  public Point3 computeHandle(float h, float[] a) {
    Point3 point = null;
    float[] angle = new float[] { 0 };

    // For wide slices the angle is the start, converted back by toEllipseAngleY, plus half the
    // sweep. The half axes are the full bounds size times h, so h = 0.5 lands on the rim.
    if (sweep >= 180) {
      float angleMinorStart = toEllipseAngleY(startAngle);
      angle[0] = (angleMinorStart + (sweep/2));

      point = pointOnCircle(center.x, center.y, bounds.width * h,
                            bounds.height * h, angle[0]);
    } else {
      // middle of the chord between the two edge points
      float x = (innerStart.x + innerEnd.x) / 2;
      float y = (innerStart.y + innerEnd.y) / 2;

      // Converts the angle of the chord midpoint, seen from the centre, with toEllipseAngleY so
      // pointOnCircle receives a matching angle.
      angle[0] = toEllipseAngleY((float) (Math.atan2((y - center.y), (x - center.x)) * 180 / Math.PI));

      point = pointOnCircle(center.x, center.y, bounds.width * h,
                            bounds.height * h, angle[0]);
    }

    // Java's % keeps the sign of the dividend, hence the extra step for negatives. Example: -30
    // becomes 330 and 400 becomes 40.
    angle[0] %= 360;

    if (angle[0] < 0) {
      angle[0] += 360;
    }

    a[0] = angle[0];

    return point;
  }

  /**
   * An angle range of the rim together with the rim points at its two ends, used to hand rim
   * portions to drawSpan.
   */
  public final class Span {
    public float start, end;
    public Point3 innerStart, innerEnd;

    public Span(float start, float end, Point3 innerStart, Point3 innerEnd) {
      this.start = start;
      this.end = end;
      this.innerStart = innerStart;
      this.innerEnd = innerEnd;
    }
  }
}

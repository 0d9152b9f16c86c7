/*
 * Turns drawing calls into a retained tree of groups and paths. Each draw method converts its
 * coordinates through the abstract mapLength or scaleToDevice, builds a RenderPath or RenderGroup
 * holding a copy of state.transform, and appends it to currentPath. saveState and setClip open
 * nested groups that become currentPath. restoreState pops stateStack and pathStack together, so
 * each restoreState needs an earlier saveState. Line, arc, curve and path draws split a pen whose
 * cap style is 255 through splitCustomCaps and then repeat with the plain pen. Subclasses supply
 * text drawing, unit conversion, fill rule, line join, finish and getBitmap.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.util.Stack;

/**
 * Records drawing calls as a tree of RenderGroup groups under rootPath instead of painting directly.
 * New elements always go into currentPath. Each element takes a copy of state.transform when it is
 * added, so later transform changes never move what was already drawn.
 */
public abstract class AbstractGraphics implements Disposable {
   /**
    * Divisor for the root group's scale, read once in the constructor: the root transform scales
    * by 1 / unitScale, so changing the field afterwards does not touch the tree.
    */
   public int unitScale = 1;
   public float dpiX = 96.0F;
   /**
    * Both dpi fields are overwritten in the constructor with ByteUtils.getDpi(). translate is the
    * only method here that passes dpiY; the other conversions pass dpiX for x and y alike.
    */
   public float dpiY = 96.0F;
   /**
    * Null until assigned from outside. The measuring methods, getClipBounds and dispose all
    * dereference it.
    */
   public RenderBackend backend = null;
   /**
    * Builds and places the cap geometries that splitCustomCaps takes off a pen, in drawLineSegment
    * and drawPath.
    */
   public LineCapPainter capPainter = new LineCapPainter();
   public Attributes options;
   public int width;
   public int height;
   public ChartStyle fontRegistry;
   public ByteStream imageRegistry;
   public RenderListener listener;
   public FontFallback settings;
   /**
    * The current graphics state. saveState pushes this object and continues on a copy;
    * restoreState brings the pushed object back, which discards any changes made since.
    */
   public GraphicsState2 state;
   public int lineJoin;
   /**
    * stateStack and pathStack are pushed together in saveState and popped together in
    * restoreState, so their sizes stay equal as long as only those two methods touch them.
    */
   public Stack stateStack;
   public Stack pathStack;
   public RenderGroup rootPath;
   /**
    * The group that receives new elements. It starts as the root's only child and is replaced by
    * saveState, setClip and restoreState.
    */
   public RenderGroup currentPath;

   /**
    * setFillRule and setLineJoinStyle are abstract and are called here, before any subclass
    * constructor body runs, so their overrides must not rely on subclass fields yet. A null
    * options becomes a fresh Attributes.
    */
   public AbstractGraphics(int width, int height, ChartStyle fontRegistry, Attributes options, ByteStream imageRegistry, RenderListener listener, FontFallback settings) {
      this.options = options == null ? new Attributes() : options;
      this.width = width;
      this.height = height;
      this.fontRegistry = fontRegistry;
      this.imageRegistry = imageRegistry;
      this.listener = listener;
      this.settings = settings;
      this.state = new GraphicsState2();
      this.setFillRule(3);
      this.setLineJoinStyle(0);
      this.lineJoin = 2;
      this.dpiY = this.dpiX = ByteUtils.getDpi();
      this.stateStack = new Stack<>();
      this.pathStack = new Stack<>();
      this.rootPath = new RenderGroup();
      Transform rootTransform = new Transform();
      // unitScale still holds its initial value 1 at this point, so the root scale is 1.0D / 1 =
      // 1.0; a value of 2 would give 0.5.
      float scale = (float)(1.0D / this.unitScale);
      rootTransform.scale(scale, scale);
      this.rootPath.transform = rootTransform;
      // Nothing in this class adds elements to rootPath after this line. The first child group
      // becomes currentPath, so rootPath only carries the unit transform.
      RenderGroup child = this.currentPath = new RenderGroup();
      this.rootPath.add(child);
      // The listener is attached only after the tree and state exist, so it receives a fully set
      // up graphics object.
      RenderListener currentListener = this.listener;
      if (currentListener != null) {
         currentListener.attach(this);
      }
   }

   /**
    * Used by drawPolygon and fillPolygon with a flat x, y array. The figure is marked closed
    * whether a pen or a brush is given, and the LineSegment is built from the whole array, first
    * point included.
    */
   public final void addPolyline(GraphicsPen pen, Brush brush, float[] coords, int fillMode) {
      // Fewer than two values means not even one full point, and nothing is added.
      if (coords.length >= 2) {
         // Scales the caller's array in place, so after the call it holds device values. The
         // polygon methods pass a fresh array each time.
         for(int index = 0; index < coords.length; ++index) {
            coords[index] = this.scaleToDevice(coords[index]);
         }

         RenderPath geometry = new RenderPath();
         geometry.transform = this.state.transform.copy();
         if (pen != null) {
            geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
         }

         if (brush != null) {
            geometry.fill = this.resolvePaint(brush);
            // fillMode is recorded only together with a brush.
            geometry.fillMode = fillMode;
         }

         PathShape figure = new PathShape();
         figure.startPoint = new Point3(coords[0], coords[1]);
         figure.startSet = true;
         figure.closed = true;
         figure.addChild(new LineSegment(coords));
         geometry.add(figure);
         this.currentPath.add(geometry);
      }
   }

   public void drawLine(GraphicsPen pen, Point3 start, Point3 end) {
      this.drawLineSegment(pen, start.x, start.y, end.x, end.y);
   }

   public void drawImageFile(Rect3 bounds, String path) {
      RenderGroup group = new RenderGroup();
      group.transform = this.state.transform.copy();
      // Each bound goes through scaleToDevice, and backslashes in path become forward slashes, so
      // dir\img.png is stored as dir/img.png.
      group.add(new LinkArea(new Rect3(this.scaleToDevice(bounds.x), this.scaleToDevice(bounds.y), this.scaleToDevice(bounds.width), this.scaleToDevice(bounds.height)), StringUtils.replace(path, "\\", "/")));
      this.currentPath.add(group);
   }

   /**
    * Records the clip in state and opens a new group clipped by its geometry; later drawing nests
    * inside that group. Nothing is pushed on pathStack, so the next restoreState returns to the
    * group that was current at the matching saveState and leaves the clip group behind.
    */
   public void setClip(AreaShape clip, int mode) {
      GraphicsState2 current = this.state;
      current.clip = clip;
      RenderPath clipGeometry = CanvasUtil.toGeometry(clip.getPathIterator(null), this);
      clipGeometry.transform = this.state.transform.copy();
      RenderGroup group = new RenderGroup();
      group.clip = clipGeometry;
      this.currentPath.add(group);
      this.currentPath = group;
      // The fill rule and line join are sent again through the abstract setters after currentPath
      // has changed.
      this.setFillRule(this.state.fillRule);
      this.setLineJoinStyle(this.state.lineJoinStyle);
   }

   public void drawRectBounds(GraphicsPen pen, Rect2 rect) {
      this.drawRectPath(pen, null, rect.x, rect.y, rect.width, rect.height);
   }

   public void drawStringAt(String text, Font2 font, Brush brush, Point3 point) {
      this.drawTextInternal(text, font, brush, point.x, point.y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
   }

   public void drawStyledStringAt(String text, Font2 font, Brush brush, Point3 point, MeasureContext context) {
      this.drawTextInternal(text, font, brush, point.x, point.y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, context);
   }

   public void drawStyledStringIn(String text, Font2 font, Brush brush, Rect2 rect, MeasureContext context) {
      this.drawTextInternal(text, font, brush, rect.x, rect.y, rect.width, rect.height, context);
   }

   public void drawStyledStringRect(String text, Font2 font, Brush brush, Rect3 rect, MeasureContext context) {
      this.drawTextInternal(text, font, brush, rect.x, rect.y, rect.width, rect.height, context);
   }

   /**
    * pen must not be null. A value of 255 at either end sends line, arc, curve and path draws
    * through splitCustomCaps.
    */
   public final boolean hasCustomCaps(GraphicsPen pen) {
      PaintState paint = pen.paintState;
      return paint.startCapStyle == 255 || paint.endCapStyle == 255;
   }

   public void drawEllipseRect(GraphicsPen pen, Rect3 rect) {
      this.drawEllipsePath(pen, null, rect.x, rect.y, rect.width, rect.height);
   }

   /**
    * Any cap style of 255 on the passed pen is reset to 0 before copying, so afterwards both the
    * pen and the copy fail hasCustomCaps. That is what ends the recursive draw calls. second holds
    * the pen's endColor when startCapStyle was 255, and third holds startColor when endCapStyle
    * was 255; otherwise they stay unset.
    */
   public final CapSplitPen splitCustomCaps(GraphicsPen pen) {
      CapSplitPen holder = new CapSplitPen();
      PaintState paint = pen.paintState;
      // These resets change the caller's pen, not only the copy. holder.second and holder.third
      // keep the original geometries, while the copy below receives the results of copy().
      if (paint.startCapStyle == 255) {
         holder.second = pen.endColor;
         paint.startCapStyle = 0;
      }

      PaintState endPaint = pen.paintState;
      if (endPaint.endCapStyle == 255) {
         holder.third = pen.startColor;
         endPaint.endCapStyle = 0;
      }

      GraphicsPen copy = new GraphicsPen();
      PaintState source = pen.paintState;
      // The copy gets a copied brush and, where present, a copied dash pattern and paint
      // transform; the remaining listed paint fields are assigned directly.
      PaintState paintCopy = new PaintState((Brush)source.brush.copy(), source.width);
      paintCopy.dashOffset = source.dashOffset;
      paintCopy.alignment = source.alignment;
      paintCopy.dashStyle = source.dashStyle;
      float[] pattern = source.dashPattern;
      if (pattern != null) {
         paintCopy.dashPattern = ByteUtil2.copyFloats(pattern);
      }

      paintCopy.lineJoin = source.lineJoin;
      paintCopy.endCapStyle = source.endCapStyle;
      paintCopy.miterLimit = source.miterLimit;
      paintCopy.dashCap = source.dashCap;
      paintCopy.startCapStyle = source.startCapStyle;
      Transform paintTransform = source.transform;
      if (paintTransform != null) {
         paintCopy.transform = paintTransform.copy();
      }

      copy.paintState = paintCopy;
      Geometry startCap = pen.endColor;
      if (startCap != null) {
         copy.endColor = (Geometry)startCap.copy();
      }

      Geometry endCap = pen.startColor;
      if (endCap != null) {
         copy.startColor = (Geometry)endCap.copy();
      }

      holder.first = copy;
      return holder;
   }

   public void translate(float x, float y) {
      // Offsets go through mapLength, x with dpiX and y with dpiY, whereas scale and rotate pass
      // their arguments to the transform unconverted.
      this.state.transform.translate(this.mapLength(x, this.dpiX), this.mapLength(y, this.dpiY), 0);
   }

   /**
    * Draws count segments through points[offset] up to points[offset + count]. offset + count must
    * stay below points.length or the array read fails, and pen must not be null.
    */
   public void drawSmoothCurve(GraphicsPen pen, Point3[] points, int offset, int count, float tension) {
      if (this.hasCustomCaps(pen)) {
         CapSplitPen parts = this.splitCustomCaps(pen);
         GraphicsPen plainPen = parts.first;
         this.drawSmoothCurve(plainPen, points, offset, count, tension);
      } else {
         // coords holds the count + 1 drawn points plus one neighbour on each side, hence 4 extra
         // floats. For 4 points, offset 0 and count 3, length is 12 and the pairs come out as p0,
         // p0, p1, p2, p3, p3. With offset 1 and count 1 they are p0, p1, p2, p3, where p0 and p3
         // serve only as neighbours.
         int pointCount = count + 1;
         int length = pointCount * 2 + 4;
         float[] coords = new float[length];
         int pointIndex = offset + pointCount;
         int slot;
         // when the range reaches the end of the array, the last point is repeated as the trailing neighbour
         if (pointIndex == points.length) {
            --pointIndex;
            int last = length - 1;
            coords[last] = points[pointIndex].y;
            slot = last - 1;
            coords[slot] = points[pointIndex].x;
         } else {
            slot = length;
         }

         // Copies pairs from the back until either coords or points runs out.
         for(; slot > 0 && pointIndex >= 0; --pointIndex) {
            --slot;
            coords[slot] = points[pointIndex].y;
            --slot;
            coords[slot] = points[pointIndex].x;
         }

         // when the range starts at the first point, it is repeated as the leading neighbour
         if (slot > 0) {
            coords[1] = points[0].y;
            coords[0] = points[0].x;
         }

         RenderPath geometry = new RenderPath();
         geometry.transform = this.state.transform.copy();
         if (pen != null) {
            geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
         }

         this.currentPath.add(geometry);
         PathShape figure = new PathShape();
         figure.closed = false;
         int index = 2;
         // The figure starts at the first drawn point, coords[2] and coords[3], not at the leading
         // neighbour.
         float startX = this.scaleToDevice(coords[2]);
         float startY = this.scaleToDevice(coords[3]);
         figure.startPoint = new Point3(startX, startY);
         figure.startSet = true;
         geometry.add(figure);
         CurveList curves = new CurveList();
         figure.addChild(curves);
         float prevX = coords[2];
         float prevY = coords[3];
         // Example: tension 0.5 gives a factor of 1/6, so the neighbours (0,0) and (6,0) around
         // (3,0) put its control points 1 unit before and after it on x.
         float factor = tension / 3.0F;
         float dx = coords[4] - coords[0];
         float dy = coords[5] - coords[1];
         float ctrlX = dx * factor + coords[2];
         float ctrlY = dy * factor + coords[3];

         // cardinal spline: each segment's control points follow the tangent between its neighbours
         for(int limit = length - 4; index < limit; index += 2) {
            int yIndex = index + 1;
            int nextXIndex = yIndex + 1;
            int nextYIndex = nextXIndex + 1;
            int afterXIndex = nextYIndex + 1;
            float tangentX = coords[afterXIndex] - coords[index];
            float tangentY = coords[afterXIndex + 1] - coords[yIndex];
            float nextX = coords[nextXIndex];
            float offsetX = tangentX * factor;
            float nextY = coords[nextYIndex];
            float offsetY = tangentY * factor;
            CubicCurve curve = new CubicCurve();
            curve.start = new Point3(this.scaleToDevice(prevX), this.scaleToDevice(prevY));
            curve.control1 = new Point3(this.scaleToDevice(ctrlX), this.scaleToDevice(ctrlY));
            curve.control2 = new Point3(this.scaleToDevice(nextX - offsetX), this.scaleToDevice(nextY - offsetY));
            // Coordinates stay in source units until here and are scaled one by one as each curve
            // is built.
            curve.end = new Point3(this.scaleToDevice(coords[nextXIndex]), this.scaleToDevice(coords[nextYIndex]));
            ByteUtil2.addItem(curves.items, curve);
            prevX = coords[nextXIndex];
            prevY = coords[nextYIndex];
            ctrlX = coords[nextXIndex] + offsetX;
            ctrlY = coords[nextYIndex] + offsetY;
         }
      }
   }

   public void drawLineSegment(GraphicsPen pen, float x1, float y1, float x2, float y2) {
      if (this.hasCustomCaps(pen)) {
         // The cap paths are built from the original cap geometries and the plain pen. ends is
         // passed to applyCaps and read back afterwards, so the line runs between whatever
         // endpoints it holds by then.
         CapSplitPen parts = this.splitCustomCaps(pen);
         LineCapPainter solver = this.capPainter;
         GraphicsPen plainPen = parts.first;
         Geometry startCap = parts.second;
         Geometry endCap = parts.third;
         Path2 startStroke = solver.getStrokePath(startCap, plainPen);
         Path2 endStroke = solver.getStrokePath(endCap, plainPen);
         Path2 startFill = solver.getFillPath(startCap, plainPen);
         Path2 endFill = solver.getFillPath(endCap, plainPen);
         // Each angle points outward from its own end: for (0,0) to (10,0), startAngle is atan2(0,
         // -10) = pi and endAngle is atan2(0, 10) = 0.
         double startAngle = Math.atan2(y1 - y2, x1 - x2);
         double endAngle = Math.atan2(y2 - y1, x2 - x1);
         Point3[] ends = new Point3[]{new Point3(x1, y1), new Point3(x2, y2)};
         solver.applyCaps(this, plainPen, startStroke, endStroke, startFill, endFill, startAngle, endAngle, startCap, endCap, 0, 0, ends);
         // plainPen no longer has a 255 cap, so this call reaches the else branch below.
         this.drawLine(plainPen, ends[0], ends[1]);
      } else {
         // Both endpoints are mapped with mapLength before the segment is built. The stroke is set
         // without a null check, because hasCustomCaps has already required a pen.
         Point3 start = new Point3(this.mapLength(x1, this.dpiX), this.mapLength(y1, this.dpiX));
         float endX = this.mapLength(x2, this.dpiX);
         float endY = this.mapLength(y2, this.dpiX);
         RenderPath geometry = new RenderPath();
         MathStringHelpers.createAndDispatch(start, geometry).addChild(new LineSegment(new float[]{endX, endY}));
         geometry.transform = this.state.transform.copy();
         geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
         this.currentPath.add(geometry);
      }
   }

   /**
    * Only the translation elements 4 and 5 go through scaleToDevice. For elements [2, 0, 0, 2, 10,
    * 20] the scale part stays 2 and only 10 and 20 are converted. The product is written into the
    * state's own AffineTransform, with order handed to Transform.multiply.
    */
   public void concatenateTransform(Transform transform, int order) {
      float[] values = transform.getElements();
      Transform scaled = new Transform(values[0], values[1], values[2], values[3], this.scaleToDevice(values[4]), this.scaleToDevice(values[5]));
      Transform current = this.state.transform;
      AffineTransform affine = scaled.affine;
      Transform.multiply(current.affine, affine, order);
   }

   /**
    * All four values are mapped with mapLength. pen and brush may each be null, which leaves the
    * stroke or the fill unset.
    */
   public final void drawRectPath(GraphicsPen pen, Brush brush, float x, float y, float width, float height) {
      RenderPath geometry = RenderPath.fromRect(new Rect3(this.mapLength(x, this.dpiX), this.mapLength(y, this.dpiX), this.mapLength(width, this.dpiX), this.mapLength(height, this.dpiX)));
      geometry.transform = this.state.transform.copy();
      if (pen != null) {
         geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
      }

      if (brush != null) {
         geometry.fill = this.resolvePaint(brush);
      }

      this.currentPath.add(geometry);
   }

   /**
    * Builds a single elliptical arc inside the mapped bounds, from startAngle over sweepAngle, not
    * a rectangle with rounded corners. The figure's start point is the arc's own start.
    */
   public final void drawRoundRect(GraphicsPen pen, Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
      RenderPath geometry = new RenderPath();
      geometry.transform = this.state.transform.copy();
      PathShape figure = new PathShape();
      ArcSegment arc = new ArcSegment();
      arc.origin = new Point3(this.mapLength(x, this.dpiX), this.mapLength(y, this.dpiX));
      arc.size = new Size2(this.mapLength(width, this.dpiX), this.mapLength(height, this.dpiX));
      arc.startAngle = startAngle;
      arc.sweepAngle = sweepAngle;
      figure.addChild(arc);
      figure.startPoint = arc.getStartPoint();
      figure.startSet = true;
      geometry.add(figure);
      if (pen != null) {
         geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
      }

      if (brush != null) {
         geometry.fill = this.resolvePaint(brush);
      }

      this.currentPath.add(geometry);
   }

   public void fillRectWithPaint(Brush brush, Rect3 rect) {
      this.drawRectPath(null, brush, rect.x, rect.y, rect.width, rect.height);
   }

   public void drawPolygon(GraphicsPen pen, Point3[] points) {
      // An empty array draws nothing. A single point still yields two values and passes
      // addPolyline's check.
      if (points.length != 0) {
         float[] coords = new float[points.length * 2];

         for(int index = 0; index < points.length; ++index) {
            int slot = index * 2;
            coords[slot] = points[index].x;
            coords[slot + 1] = points[index].y;
         }

         this.addPolyline(pen, null, coords, 0);
      }
   }

   /**
    * Opens a child group before pushing, so drawing up to the next restoreState lands inside it
    * and stays grouped in the tree.
    */
   public void saveState() {
      RenderGroup group = new RenderGroup();
      this.currentPath.add(group);
      this.pathStack.push(this.currentPath);
      this.currentPath = group;
      this.stateStack.push(this.state);
      GraphicsState2 current = this.state;
      // Only transform, origin, clip, fillRule and lineJoinStyle are carried into the copy; any
      // other state field starts from a new GraphicsState2.
      GraphicsState2 saved = new GraphicsState2();
      saved.transform = current.transform.copy();
      IntPoint origin = current.origin;
      saved.origin = new IntPoint(origin.x, origin.y);
      AreaShape clip = current.clip;
      if (clip != null) {
         saved.clip = clip.copyShape();
      }

      saved.fillRule = current.fillRule;
      saved.lineJoinStyle = current.lineJoinStyle;
      this.state = saved;
   }

   /**
    * Returns the live state object, unlike getTransform.
    */
   public GraphicsState2 getState() {
      return this.state;
   }

   /** A pen whose paint is placed at the bounding box of path, stroked with the state's miter limit. */
   public GraphicsPen createFilter(Path2 path) {
      Rect3 bounds = path.getBounds();
      GraphicsPen pen = new GraphicsPen();
      pen.paintState = new PaintState(null, 1);
      pen.paintState.miterLimit = (float) this.state.miterLimit;
      pen.paintState.transform = new Transform();
      pen.paintState.transform.translate(bounds.x, bounds.y);
      return pen;
   }

   public Rect3 getClipBounds() {
      // backend must be set before this is called.
      return this.backend.getBounds(this.state.clip);
   }

   public void scale(float x, float y) {
      this.state.transform.scale(x, y);
   }

   public int getLineJoinStyle() {
      return this.state.lineJoinStyle;
   }

   /**
    * Custom caps are handled as in drawSmoothCurve. In the plain branch the arc is only stroked,
    * never filled.
    */
   public void drawArc(GraphicsPen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
      if (this.hasCustomCaps(pen)) {
         CapSplitPen parts = this.splitCustomCaps(pen);
         GraphicsPen plainPen = parts.first;
         this.drawArc(plainPen, x, y, width, height, startAngle, sweepAngle);
      } else {
         RenderPath geometry = new RenderPath();
         geometry.transform = this.state.transform.copy();
         PathShape figure = new PathShape();
         ArcSegment arc = new ArcSegment();
         arc.origin = new Point3(this.mapLength(x, this.dpiX), this.mapLength(y, this.dpiX));
         arc.size = new Size2(this.mapLength(width, this.dpiX), this.mapLength(height, this.dpiX));
         arc.startAngle = startAngle;
         arc.sweepAngle = sweepAngle;
         figure.startPoint = arc.getStartPoint();
         figure.startSet = true;
         figure.addChild(arc);
         geometry.add(figure);
         if (pen != null) {
            geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
         }

         this.currentPath.add(geometry);
      }
   }

   /** Back to the identity transform. */
   public void resetTransform() {
      // Only the state transform is reset; the rootPath scale of 1 / unitScale still applies above
      // every element.
      this.state.transform = new Transform();
   }

   public Transform getTransform() {
      return this.state.transform.copy();
   }

   public void fillIntRectWithPaint(Brush brush, Rect2 rect) {
      this.drawRectPath(null, brush, rect.x, rect.y, rect.width, rect.height);
   }

   /**
    * pen must not be null. With custom caps, a null or empty path returns without drawing
    * anything.
    */
   public void drawPath(GraphicsPen pen, Path2 path) {
      if (this.hasCustomCaps(pen)) {
         CapSplitPen parts = this.splitCustomCaps(pen);
         LineCapPainter solver = this.capPainter;
         GraphicsPen plainPen = parts.first;
         Geometry startCap = parts.second;
         Geometry endCap = parts.third;
         if (path != null && path.getPointCount() != 0) {
            Point3[] points = path.getPoints();
            int index = path.getPointCount();

            // caps apply only to the points after the last point of type 129
            while(--index > 0) {
               // Example: with 5 points and type 129 at index 2, tailLength is 5 - 1 - 2 = 2, so
               // points 3 and 4 get the caps. With no such type, all points are used.
               if (129 == (path.getPathData().types[index] & 255)) {
                  int tailLength = path.getPointCount() - 1 - index;
                  points = new Point3[tailLength];
                  System.arraycopy(path.getPoints(), index + 1, points, 0, tailLength);
                  break;
               }
            }

            // Fewer than two cap points leave the path undrawn, even in plain form.
            if (points != null && points.length >= 2) {
               Path2 startStroke = solver.getStrokePath(startCap, plainPen);
               Path2 endStroke = solver.getStrokePath(endCap, plainPen);
               Path2 startFill = solver.getFillPath(startCap, plainPen);
               Path2 endFill = solver.getFillPath(endCap, plainPen);
               if (2 > points.length) {
                  return;
               }

               if (2 == points.length) {
                  solver.applyCaps(this, plainPen, startStroke, endStroke, startFill, endFill, Math.atan2(points[0].y - points[1].y, points[0].x - points[1].x), Math.atan2(points[1].y - points[0].y, points[1].x - points[0].x), startCap, endCap, 0, 0, points);
               } else {
                  // computeCapAngle returns its angle and index through these one-element arrays.
                  // The indices go to applyCaps in the slots where the two-point case passes 0, 0.
                  double[] startAngle = new double[]{0.0D};
                  int[] startIndex = new int[]{0};
                  solver.computeCapAngle(plainPen, points[0], points[1], points[2], startCap, startAngle, startIndex);
                  double angle = startAngle[0];
                  int startSkip = startIndex[0];
                  int last = points.length - 1;
                  double[] endAngle = new double[]{0.0D};
                  int[] endIndex = new int[]{0};
                  solver.computeCapAngle(plainPen, points[last], points[last - 1], points[last - 2], endCap, endAngle, endIndex);
                  solver.applyCaps(this, plainPen, startStroke, endStroke, startFill, endFill, angle, endAngle[0], startCap, endCap, startSkip, endIndex[0], points);
               }

               Point3[] allPoints = path.getPoints();
               // The adjusted tail overwrites the last points.length entries of the path's points.
               // The rebuilt path is then drawn again with plainPen, which takes the plain branch.
               System.arraycopy(points, 0, allPoints, allPoints.length - points.length, points.length);
               this.drawPath(plainPen, new Path2(allPoints, path.getPathData().types));
            }

            return;
         }
      } else {
         // A plain pen strokes the path through renderPath, without a fill.
         this.renderPath(pen, null, path);
      }
   }

   public void fillEllipseRect(Brush brush, Rect3 rect) {
      this.drawEllipsePath(null, brush, rect.x, rect.y, rect.width, rect.height);
   }

   public void fillPolygon(Brush brush, Point3[] points) {
      if (points.length != 0) {
         float[] coords = new float[points.length * 2];

         for(int index = 0; index < points.length; ++index) {
            int slot = index * 2;
            coords[slot] = points[index].x;
            coords[slot + 1] = points[index].y;
         }

         this.addPolyline(null, brush, coords, 0);
      }
   }

   public final void drawEllipsePath(GraphicsPen pen, Brush brush, float x, float y, float width, float height) {
      float left = this.mapLength(x, this.dpiX);
      float top = this.mapLength(y, this.dpiX);
      float scaledWidth = this.mapLength(width, this.dpiX);
      float scaledHeight = this.mapLength(height, this.dpiX);
      RenderPath geometry = new RenderPath();
      PathShape figure = new PathShape(new Point3(left, top));
      figure.closed = true;
      geometry.add(figure);
      // half of the cubic Bezier circle constant 0.5522848, applied to the full width and height
      float kappaX = scaledWidth * 0.2761424F;
      float kappaY = 0.2761424F * scaledHeight;
      // Example: left 0 and width 100 give centerX 50 and kappaX 27.61424, so the top control
      // points sit at x 22.39 and 77.61.
      float centerX = scaledWidth / 2.0F + left;
      float centerY = scaledHeight / 2.0F + top;
      // Four cubic curves use points 3k to 3k + 3 each, so neighbouring curves share an end. Point
      // 0 is the left middle, 3 the top middle, 6 the right middle, 9 the bottom middle and 12 the
      // left middle again.
      Point3[] points = new Point3[13];

      for(int index = 0; index < 13; ++index) {
         points[index] = new Point3();
      }

      points[0].x = left;
      points[1].x = left;
      points[11].x = left;
      points[12].x = left;
      points[5].x = left + scaledWidth;
      points[6].x = left + scaledWidth;
      points[7].x = left + scaledWidth;
      float leftControl = points[2].x = centerX - kappaX;
      points[10].x = leftControl;
      float rightControl = points[4].x = kappaX + centerX;
      points[8].x = rightControl;
      points[3].x = centerX;
      points[9].x = centerX;
      points[2].y = top;
      points[3].y = top;
      points[4].y = top;
      points[8].y = top + scaledHeight;
      points[9].y = top + scaledHeight;
      points[10].y = top + scaledHeight;
      float lowerControl = points[7].y = centerY + kappaY;
      points[11].y = lowerControl;
      float upperControl = points[1].y = centerY - kappaY;
      points[5].y = upperControl;
      points[0].y = centerY;
      points[12].y = centerY;
      points[6].y = centerY;
      CurveList curves = new CurveList();
      int index = 0;

      // index advances by 3 up to 12, so exactly four curves are added.
      while(index < 12) {
         CubicCurve curve = new CubicCurve();
         curve.start = points[index + 0];
         curve.control1 = points[index + 1];
         curve.control2 = points[index + 2];
         index += 3;
         curve.end = points[index];
         ByteUtil2.addItem(curves.items, curve);
      }

      figure.addChild(curves);
      figure.moveTo(points[0]);
      geometry.transform = this.state.transform.copy();
      if (pen != null) {
         geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
      }

      if (brush != null) {
         geometry.fill = this.resolvePaint(brush);
      }

      this.currentPath.add(geometry);
   }

   public void rotate(float angle) {
      // angle goes to the transform unconverted.
      this.state.transform.rotate(angle, 0);
   }

   @Override
   public void dispose() {
      // backend must be set, or dispose fails.
      this.backend.dispose();
   }

   /** Adds the outline of path to the drawing, with neither stroke nor fill of its own. */
   public void addPath(Path2 path) {
      this.renderPath(null, null, path);
   }

   public final void renderPath(GraphicsPen pen, Brush brush, Path2 path) {
      // Converts the path's iterator to a RenderPath, with this graphics object passed along. pen
      // and brush may each be null.
      RenderPath geometry = CanvasUtil.toGeometry(path.getPathIterator(null), this);
      geometry.transform = this.state.transform.copy();
      if (pen != null) {
         geometry.stroke = PenConverter.toStroke(pen, this.dpiX);
      }

      if (brush != null) {
         geometry.fill = this.resolvePaint(brush);
      }

      this.currentPath.add(geometry);
   }

   /**
    * Runs only the field initializers: unitScale 1, dpi 96 and a new capPainter. state, both
    * stacks and both groups stay null, so draw calls need them set first.
    */
   public AbstractGraphics() {
   }

   public void clipToIntRect(Rect2 rect) {
      // Wraps the rectangle in an AreaShape and clips as setClip does, which opens a nested group.
      this.setClip(new AreaShape(rect), 0);
   }

   public void clipToRect(Rect3 rect) {
      this.setClip(new AreaShape(rect), 0);
   }

   public void drawTextAt(String text, Font2 font, Brush brush, float x, float y) {
      // When only a point is given, positive infinity is passed as width and height. The point and
      // rectangle text variants all end in drawTextInternal.
      this.drawTextInternal(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
   }

   public abstract void drawTextInternal(String text, Font2 font, Brush brush, float x, float y, float width, float height, MeasureContext context);

   public void drawStyledTextAt(String text, Font2 font, Brush brush, float x, float y, MeasureContext context) {
      this.drawTextInternal(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, context);
   }

   /**
    * Converts coordinates for polylines, curves, image links and transform translations;
    * rectangles, ellipses, arcs, lines and translate use mapLength instead.
    */
   public abstract float scaleToDevice(float value);

   public void drawCurve(GraphicsPen pen, Point3[] points, float tension) {
      // count is points.length - 1, so every point is drawn, with the end points repeated as
      // neighbours. One point gives a figure with a start point and no curves; an empty array
      // fails when it reads points[-1].
      this.drawSmoothCurve(pen, points, 0, points.length - 1, tension);
   }

   public abstract void setFontSmoothing(int mode, boolean enabled);

   public void strokeRoundRect(GraphicsPen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
      this.drawRoundRect(pen, null, x, y, width, height, startAngle, sweepAngle);
   }

   public abstract void drawTextRun(float x, float y, float width, float height, DecodedPicture run);

   public void drawLines(GraphicsPen pen, Point3[] points) {
      // Going through drawPath means custom caps are handled for polylines as well.
      Path2 path = new Path2();
      path.addLines(points);
      this.drawPath(pen, path);
   }

   public Size2 measureText(String text, Font2 font) {
      return this.backend.measureText(text, font);
   }

   public void fillRect(Brush brush, float x, float y, float width, float height) {
      this.drawRectPath(null, brush, x, y, width, height);
   }

   public abstract float mapLength(float value, float dpi);

   public abstract void setAntialiasing(int mode, boolean enabled);

   public void flush() {
   }

   /**
    * Every fill set on a geometry passes through here, so an override changes all fills at once.
    */
   public Brush resolvePaint(Brush brush) {
      return (Brush)brush.copy();
   }

   public void drawEllipse(GraphicsPen pen, float x, float y, float width, float height) {
      this.drawEllipsePath(pen, null, x, y, width, height);
   }

   public void drawRect(GraphicsPen pen, float x, float y, float width, float height) {
      this.drawRectPath(pen, null, x, y, width, height);
   }

   public void restoreState() {
      // More restoreState calls than saveState calls end in an IllegalStateException instead of an
      // empty-stack error.
      if (this.stateStack.size() == 0 || this.pathStack.size() == 0) {
         throw new IllegalStateException();
      }

      this.state = (GraphicsState2)this.stateStack.pop();
      // Later drawing goes to the parent group, after the group that saveState opened.
      this.currentPath = (RenderGroup)this.pathStack.pop();
   }

   public void fillEllipse(Brush brush, float x, float y, float width, float height) {
      this.drawEllipsePath(null, brush, x, y, width, height);
   }

   public void fillRoundRect(Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
      this.drawRoundRect(null, brush, x, y, width, height, startAngle, sweepAngle);
   }

   public abstract void setFillRule(int rule);

   public void multiplyTransform(Transform transform) {
      this.concatenateTransform(transform, 0);
   }

   public void fillPath(GraphicsPen pen, Brush brush, Path2 path) {
      this.renderPath(pen, brush, path);
   }

   public abstract void finish();

   public void drawRectInts(GraphicsPen pen, int x, int y, int width, int height) {
      this.drawRectPath(pen, null, x, y, width, height);
   }

   public abstract BitmapBuffer getBitmap();

   /** Finishes the drawing and gives it as a picture. */
   public RenderedChart toPicture() {
      finish();
      return new RenderedChart(getBitmap());
   }

   public abstract void setLineJoinStyle(int style);

   public Size2 measureTextWrapped(String text, Font2 font, int width, MeasureContext context) {
      return this.backend.measureTextWrapped(text, font, width, context);
   }

   public void drawTextRunAt(DecodedPicture run, float x, float y, float width, float height) {
      this.drawTextRun(x, y, width, height, run);
   }

   public Size2 measureTextBounds(String text, Font2 font, Size2 size, MeasureContext context) {
      return this.backend.measureTextBounds(text, font, size, context);
   }

   public abstract void drawGlyphs(DecodedPicture run, Rect2 bounds, int first, int second, int third, int fourth, int fifth);

   public Size2 measureTextAtPoint(String text, Font2 font, Point3 point, MeasureContext context) {
      return this.backend.measureTextAtPoint(text, font, point, context);
   }
}

/*
 * Builds a Java2D outline in one mutable Path2D.Float, which all six alias fields point to, so a
 * change made through any of them is seen through all. The newFigure flag decides how the next
 * line or arc attaches. While it is false and the outline has a current point, joinTo draws a
 * connecting line to the new start; when it is true, moveTo begins a new subpath. Rectangles,
 * ellipses, pies, polygons, text and the close and finish methods set the flag so later segments
 * stay apart. getPathData turns the outline back into the point and type arrays that the array
 * constructor reads.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A path of figures made of lines, arcs and curves. Adding a line or arc joins it to the open figure unless a new
 * figure was started. The outline is held in {@link #shape}; figure, outline, path, segment and segments name the
 * same outline for callers that draw on it directly.
 */
public class Path2 {
    /** Point type codes, as in the points and types of {@link PathData}. */
    public static final byte START = 0;
    public static final byte LINE = 1;
    public static final byte BEZIER = 3;
    public static final byte CLOSE = (byte) 0x80;

    public final Outline shape = new Outline();
    public final Outline figure = shape;
    public final Outline outline = shape;
    public final Outline path = shape;
    public final Outline segment = shape;
    public final Outline segments = shape;
    /**
     * Starts false; on an empty outline joinTo still uses moveTo, because getCurrentPoint returns
     * null.
     */
    private boolean newFigure;

    /** The outline, with close() as another name for closePath(). */
    public static class Outline extends Path2D.Float {
        public void close() {
            closePath();
        }
    }

    /** The points of a path and their type codes. */
    public static class PathData {
        public Point3[] points;
        public byte[] types;

        public PathData(Point3[] points, byte[] types) {
            this.points = points;
            this.types = types;
        }
    }

    public Path2() {
    }

    /** A path from points and their type codes (0 start, 1 line, 3 Bézier, 0x80 flag: closes the figure). */
    public Path2(Point3[] points, byte[] types) {
        for (int i = 0; i < points.length; i++) {
            // The low three bits give the point type, and the 0x80 flag is tested separately
            // below; for example, 0x81 is a line point that also closes its figure. The first code
            // must be a start, because Path2D throws on a line or curve with no current point.
            int type = types[i] & 7;
            if (type == START) {
                shape.moveTo(points[i].x, points[i].y);
            } else if (type == BEZIER && i + 2 < points.length) {
                shape.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
                i += 2;
            } else {
                shape.lineTo(points[i].x, points[i].y);
            }
            // After a curve, i rests on the curve's end point, so the close flag is read from the
            // last of its three codes.
            if ((types[i] & CLOSE) != 0) {
                shape.closePath();
            }
        }
    }

    /** Turns the path into the outline its stroke covers: widened by the stroke's width. */
    public void applyFilter(PaintState stroke) {
        // A stroke width below 1 is raised to 1 (0.25 becomes 1), and the default BasicStroke caps
        // and joins apply.
        Shape covered = new BasicStroke(Math.max(stroke.width, 1.0f)).createStrokedShape(shape);
        // covered is built before reset, so clearing shape does not empty it.
        shape.reset();
        shape.append(covered, false);
    }

    /** A copy with the same figures; later changes to either path do not reach the other. */
    @Override
    public Path2 clone() {
        Path2 copy = new Path2();
        copy.shape.append(shape, false);
        // The winding rule is copied explicitly because append carries only the geometry.
        copy.shape.setWindingRule(shape.getWindingRule());
        copy.newFigure = newFigure;
        return copy;
    }

    private void joinTo(float x, float y) {
        // Either the open figure is continued with a connecting line to (x, y), or a new subpath
        // starts there; both ways, the flag is cleared so the following points attach.
        if (newFigure || shape.getCurrentPoint() == null) {
            shape.moveTo(x, y);
        } else {
            shape.lineTo(x, y);
        }
        newFigure = false;
    }

    public void addLine(float x1, float y1, float x2, float y2) {
        // Chained calls such as (0,0)-(10,0) then (10,0)-(10,10) form one open polyline, with a
        // zero-length joining line at (10,0).
        joinTo(x1, y1);
        shape.lineTo(x2, y2);
    }

    public void addLine(Point3 p1, Point3 p2) {
        addLine(p1.x, p1.y, p2.x, p2.y);
    }

    public void addSegment(Point3 p1, Point3 p2) {
        addLine(p1, p2);
    }

    public void addSegment(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    /** A cubic Bezier from (x1, y1) through the control points (cx1, cy1), (cx2, cy2) to (x2, y2), joined to the open figure. */
    public void addCubic(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2) {
        joinTo(x1, y1);
        shape.curveTo(cx1, cy1, cx2, cy2, x2, y2);
    }

    /** The side line of a 3D slice from (x1, y1) to (x2, y2), joined to the open figure. */
    public void addCurve(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    public void lineTo(Point3 p1, Point3 p2) {
        addLine(p1, p2);
    }

    public void lineTo(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    /** Joins the points by lines, continuing the open figure. */
    public void addLines(Point3[] points) {
        // An empty array adds nothing and leaves newFigure unchanged.
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                joinTo(points[0].x, points[0].y);
            } else {
                shape.lineTo(points[i].x, points[i].y);
            }
        }
    }

    public void addPoints(Point3[] points) {
        addLines(points);
    }

    /** Adds the points as a closed figure of its own. */
    public void addPolygon(Point3[] points) {
        // Setting the flag keeps the polygon off the open figure. With an empty array, closeFigure
        // still closes whichever figure was open before.
        newFigure = true;
        addLines(points);
        closeFigure();
    }

    /** Replaces the path with the closed polygon through the points. */
    public void setPoints(Point3[] points) {
        shape.reset();
        addPolygon(points);
    }

    public void addRect(float x, float y, float width, float height) {
        // append with connect false gives the rectangle its own closed subpath; the flag stops the
        // next line from joining it.
        shape.append(new Rectangle2D.Float(x, y, width, height), false);
        newFigure = true;
    }

    public void addRect(Rect3 r) {
        addRect(r.x, r.y, r.width, r.height);
    }

    public void addRectangle(Rect3 r) {
        addRect(r);
    }

    public void setRect(Rect3 r) {
        shape.reset();
        addRect(r);
    }

    public void setBounds(Rect3 r) {
        setRect(r);
    }

    public void setLine(float x1, float y1, float x2, float y2) {
        shape.reset();
        // The flag makes the line start with moveTo; otherwise, after reset, joinTo would already
        // move, so the flag mainly clears any leftover state.
        newFigure = true;
        addLine(x1, y1, x2, y2);
    }

    public void setValues(float x1, float y1, float x2, float y2) {
        setLine(x1, y1, x2, y2);
    }

    public void setOval(float x, float y, float width, float height) {
        shape.reset();
        shape.append(new Ellipse2D.Float(x, y, width, height), false);
        newFigure = true;
    }

    /**
     * Adds the arc of the ellipse in the given box from startAngle, sweeping sweepAngle degrees clockwise (y grows
     * downwards), joined to the open figure.
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Angles are negated because Arc2D runs counter-clockwise while callers give clockwise
        // angles in y-down space. For example, start 90 and sweep 90 become start -90 and extent
        // -90: from the bottom of the ellipse to its left.
        Arc2D.Float arc = new Arc2D.Float(x, y, width, height, -startAngle, -sweepAngle, Arc2D.OPEN);
        // When joining, append links the arc's first point to the current point with a line
        // instead of starting a new subpath.
        boolean join = !newFigure && shape.getCurrentPoint() != null;
        shape.append(arc, join);
        newFigure = false;
    }

    /** Adds a closed pie wedge of the ellipse in the box, from startAngle sweeping sweepAngle degrees clockwise, as its own figure. */
    public void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        shape.append(new Arc2D.Float(x, y, width, height, -startAngle, -sweepAngle, Arc2D.PIE), false);
        newFigure = true;
    }

    /** Adds the whole ellipse of the box as its own closed figure: a pie of 360 degrees has no wedge edges. */
    public void addFullPie(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        shape.append(new Ellipse2D.Float(x, y, width, height), false);
        newFigure = true;
    }

    public void addArc(Rect3 r, float startAngle, float sweepAngle) {
        addArc(r.x, r.y, r.width, r.height, startAngle, sweepAngle);
    }

    public void arcTo(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    /** Starts a new figure with the arc. */
    public void startArc(Rect3 r, float startAngle, float sweepAngle) {
        newFigure = true;
        addArc(r, startAngle, sweepAngle);
    }

    public void startFigure() {
        newFigure = true;
    }

    public void beginPath() {
        startFigure();
    }

    /** Closes the open figure; the next line or arc starts a new one. */
    public void closeFigure() {
        // closePath is skipped on an empty outline, but the flag is still set.
        if (shape.getCurrentPoint() != null) {
            shape.closePath();
        }
        newFigure = true;
    }

    public void close() {
        closeFigure();
    }

    public void closePath() {
        closeFigure();
    }

    public void closeShape() {
        closeFigure();
    }

    public void endPath() {
        closeFigure();
    }

    public void endSegment() {
        closeFigure();
    }

    public void finish() {
        closeFigure();
    }

    /** Ends the open figure without closing it. */
    public void finishLine() {
        // Sets only the flag, so the figure stays open and no closing segment is drawn.
        newFigure = true;
    }

    /** The box the path's points fit in. */
    public Rect3 getBounds() {
        return new Rect3(shape.getBounds2D());
    }

    public PathIterator getPathIterator(AffineTransform t) {
        return shape.getPathIterator(t);
    }

    /** The points and type codes of the path; quadratic curves are raised to cubic ones. */
    public PathData getPathData() {
        List<Point3> points = new ArrayList<>();
        List<Byte> types = new ArrayList<>();
        float[] c = new float[6];
        // Tracks the current point because a quadratic segment reports only its control and end
        // points.
        float lastX = 0, lastY = 0;
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    points.add(new Point3(c[0], c[1]));
                    types.add(START);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    points.add(new Point3(c[0], c[1]));
                    types.add(LINE);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_QUADTO:
                    // Raises the quadratic by placing each cubic control point two thirds of the
                    // way from an end towards the quadratic control; from (0,0) with control (3,3)
                    // to (6,0), this gives (2,2) and (4,2).
                    points.add(new Point3(lastX + 2f / 3 * (c[0] - lastX), lastY + 2f / 3 * (c[1] - lastY)));
                    points.add(new Point3(c[2] + 2f / 3 * (c[0] - c[2]), c[3] + 2f / 3 * (c[1] - c[3])));
                    points.add(new Point3(c[2], c[3]));
                    types.add(BEZIER);
                    types.add(BEZIER);
                    types.add(BEZIER);
                    lastX = c[2];
                    lastY = c[3];
                    break;
                case PathIterator.SEG_CUBICTO:
                    points.add(new Point3(c[0], c[1]));
                    points.add(new Point3(c[2], c[3]));
                    points.add(new Point3(c[4], c[5]));
                    types.add(BEZIER);
                    types.add(BEZIER);
                    types.add(BEZIER);
                    lastX = c[4];
                    lastY = c[5];
                    break;
                default:
                    // A close adds no point; it sets 0x80 on the last recorded type, which the
                    // array constructor reads back as a close. A close before any point is
                    // dropped.
                    if (!types.isEmpty()) {
                        types.set(types.size() - 1, (byte) (types.get(types.size() - 1) | CLOSE));
                    }
            }
        }
        byte[] t = new byte[types.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = types.get(i);
        }
        return new PathData(points.toArray(new Point3[0]), t);
    }

    /**
     * Each call walks the whole outline again to rebuild the arrays.
     */
    public Point3[] getPoints() {
        return getPathData().points;
    }

    public int getPointCount() {
        return getPathData().points.length;
    }

    /**
     * Adds the outlines of the text's glyphs, a figure each, laid out from the top left corner (x, y) of a box of
     * the given size; within a finite box the text is placed by the alignment (0 near, 1 centre, 2 far) and line
     * alignment of format.
     */
    public void addText(String text, Font2 font, float x, float y, float width, float height, MeasureContext format) {
        // Identity transform, with antialiasing and fractional metrics on.
        java.awt.font.FontRenderContext context = new java.awt.font.FontRenderContext(null, true, true);
        java.awt.font.GlyphVector glyphs = font.awtFont.createGlyphVector(context, text);
        java.awt.geom.Rectangle2D logical = glyphs.getLogicalBounds();
        java.awt.font.LineMetrics metrics = font.awtFont.getLineMetrics(text, context);
        float left = x;
        float top = y;
        if (!Float.isInfinite(width) && format != null) {
            // With width 100 and a logical text width of 40, alignment 1 puts left at x + 30 and
            // alignment 2 at x + 60; any other value keeps x. An infinite size or a null format
            // skips the alignment.
            left += format.alignment == 1 ? (width - (float) logical.getWidth()) / 2 : format.alignment == 2 ? width - (float) logical.getWidth() : 0;
        }
        if (!Float.isInfinite(height) && format != null) {
            top += format.lineAlignment == 1 ? (height - metrics.getHeight()) / 2 : format.lineAlignment == 2 ? height - metrics.getHeight() : 0;
        }
        newFigure = true;
        // Glyph outlines are placed from the baseline, so adding the ascent puts the top of the
        // line at top; the second flag assignment keeps later lines off the glyphs.
        shape.append(glyphs.getOutline(left, top + metrics.getAscent()), false);
        newFigure = true;
    }
}

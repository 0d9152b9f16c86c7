/*
 * Draws a preset shape from a compact geometry. buildPath evaluates the geometry's formulas,
 * scales every vertex into the target box and walks the encoded segment list, taking vertices in
 * order to add lines, curves, arcs and closures. It also records whether fill or outline is
 * switched off. draw then creates a pen and brush only for the parts still on and renders the path
 * once.
 */
package unnamed;

import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * Draws a preset shape (its type code) from its geometry (ShapeInfo) fitted to a box, filled with
 * the fill colour and outlined with the line colour and width.
 */
public class ShapeBuilder {
    public final int type;
    public final Rect3 box;
    public final Color2 lineColor;
    public final float lineWidth;
    public final Color2 fillColor;
    public final ShapeInfo info;

    public ShapeBuilder(int type, int x, int y, int width, int height, Color2 lineColor, float lineWidth, Color2 fillColor, ShapeInfo info) {
        this.type = type;
        this.box = new Rect3(x, y, width, height);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.fillColor = fillColor;
        this.info = info;
    }

    /**
     * Same as the other constructor with lineWidth and lineColor swapped in the argument list;
     * both build identical objects.
     */
    public ShapeBuilder(int type, int x, int y, int width, int height, float lineWidth, Color2 lineColor, Color2 fillColor, ShapeInfo info) {
        this(type, x, y, width, height, lineColor, lineWidth, fillColor, info);
    }

    /** Draws the shape in bounds (or its own box) with the widget's dash style. */
    public void draw(AbstractGraphics canvas, Widget widget, Rect3 bounds) {
        // A null bounds uses the box given at construction.
        Rect3 r = bounds != null ? bounds : box;
        // Both start true; buildPath clears index 0 to drop the fill and index 1 to drop the
        // outline.
        boolean[] paint = {true, true};
        Path2 path = buildPath(r, paint);
        GraphicsPen pen = null;
        // Without an outline the pen stays null and renderPath gets no pen; likewise a cleared
        // fill passes a null brush.
        if (paint[1]) {
            pen = new GraphicsPen(lineColor, lineWidth);
            pen.setMode(widget.border.dashStyle);
        }
        canvas.renderPath(pen, paint[0] ? new SolidBrush(fillColor) : null, path);
    }

    /** The geometry's path scaled into r; paint[0] and paint[1] are cleared by noFill and noLine segments. */
    public Path2 buildPath(Rect3 r, boolean[] paint) {
        // Guide results are computed once per call; every vertex coordinate and arc angle below
        // reads from them.
        double[] results = info.evaluate();
        // Maps geometry units to box units; for example a 21600-wide geometry in a 216-wide box
        // gives sx = 0.01.
        double sx = r.width / info.geoWidth;
        double sy = r.height / info.geoHeight;
        double[] px = new double[info.vertices.length];
        double[] py = new double[info.vertices.length];
        // All vertices are placed before the walk, so segments only index into px and py through
        // the running cursor v.
        for (int i = 0; i < px.length; i++) {
            px[i] = r.x + info.coordinate(info.vertices[i].x, results) * sx;
            py[i] = r.y + info.coordinate(info.vertices[i].y, results) * sy;
        }
        Path2 path = new Path2();
        Path2.Outline out = path.shape;
        int v = 0;
        boolean quadrantX = true;
        for (int segment : info.segments) {
            // The low 13 bits hold a count and bits 13 to 15 the kind; for example 0x2003 is kind
            // 1 with count 3, three cubic curves using nine vertices.
            int count = segment & 0x1fff;
            switch ((segment >>> 13) & 7) {
                case 0:
                    // A count of 0 still draws one line; lineTo turns the first point into a move
                    // when the path has no current point yet.
                    for (int i = 0; i < Math.max(count, 1) && v < px.length; i++, v++) {
                        lineTo(out, px[v], py[v]);
                    }
                    break;
                case 1:
                    // Each curve takes three vertices, two control points and an end; the loop
                    // stops early if fewer than three remain.
                    for (int i = 0; i < Math.max(count, 1) && v + 2 < px.length; i++, v += 3) {
                        if (out.getCurrentPoint() == null) {
                            out.moveTo(px[v], py[v]);
                        }
                        out.curveTo(px[v], py[v], px[v + 1], py[v + 1], px[v + 2], py[v + 2]);
                    }
                    break;
                // A move takes one vertex and resets the quadrant direction used by codes 7 and 8.
                case 2:
                    if (v < px.length) {
                        out.moveTo(px[v], py[v]);
                        v++;
                    }
                    quadrantX = true;
                    break;
                case 3:
                    // Closing only when a current point exists avoids closing an empty path.
                    if (out.getCurrentPoint() != null) {
                        out.closePath();
                    }
                    break;
                case 5:
                    // Kind 5 carries a sub-code in bits 8 to 12 and a vertex count in the low 8
                    // bits.
                    int code = (segment >> 8) & 0x1f;
                    int points = segment & 0xff;
                    // end is capped at the vertex count, so a count larger than the remaining
                    // vertices cannot read past the arrays.
                    int end = Math.min(v + points, px.length);
                    switch (code) {
                        case 1:
                        case 2:
                            // Each arc takes three vertices: the centre, a point whose offset from
                            // the box origin gives the radii, and one whose coordinates hold the
                            // start and sweep angles.
                            for (; v + 2 < end; v += 3) {
                                double w = px[v + 1] - r.x;
                                double h = py[v + 1] - r.y;
                                // Angles are stored as 16.16 fixed-point degrees, hence the
                                // division by 65536.
                                double start = info.coordinate(info.vertices[v + 2].x, results) / 65536;
                                double sweep = info.coordinate(info.vertices[v + 2].y, results) / 65536;
                                // Angles are negated, so the geometry's positive angles turn the
                                // opposite way to Arc2D's.
                                Arc2D.Double arc = new Arc2D.Double(px[v] - w, py[v] - h, 2 * w, 2 * h, -start, -sweep, Arc2D.OPEN);
                                // Code 1 joins the arc to the current point with a line; code 2,
                                // or an empty path, starts it as a new figure.
                                out.append(arc, code == 1 && out.getCurrentPoint() != null);
                            }
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // Each arc takes four vertices: two opposite corners of its ellipse
                            // box and two points fixing the start and end angles.
                            for (; v + 3 < end; v += 4) {
                                double left = Math.min(px[v], px[v + 1]);
                                double top = Math.min(py[v], py[v + 1]);
                                Arc2D.Double arc = new Arc2D.Double(left, top, Math.abs(px[v + 1] - px[v]), Math.abs(py[v + 1] - py[v]), 0, 0, Arc2D.OPEN);
                                arc.setAngles(new Point2D.Double(px[v + 2], py[v + 2]), new Point2D.Double(px[v + 3], py[v + 3]));
                                // Codes 5 and 6 take 360 off the extent, so the arc between the
                                // same two points goes the other way round.
                                if (code >= 5) {
                                    arc.setAngleExtent(arc.getAngleExtent() - 360);
                                }
                                // Codes 3 and 5 join to the current point; 4 and 6 start a new
                                // figure.
                                out.append(arc, (code == 3 || code == 5) && out.getCurrentPoint() != null);
                            }
                            break;
                        case 7:
                        case 8:
                            // Code 7 starts with a quadrant leaving horizontally, code 8
                            // vertically; each vertex then flips the direction for the next.
                            quadrantX = code == 7;
                            for (; v < end; v++) {
                                Point2D from = out.getCurrentPoint();
                                if (from == null) {
                                    out.moveTo(px[v], py[v]);
                                } else if (quadrantX) {
                                    // 0.5523 is the usual control-point factor for approximating a
                                    // quarter ellipse with one cubic curve.
                                    out.curveTo(from.getX() + (px[v] - from.getX()) * 0.5523, from.getY(), px[v], py[v] - (py[v] - from.getY()) * 0.5523, px[v], py[v]);
                                } else {
                                    out.curveTo(from.getX(), from.getY() + (py[v] - from.getY()) * 0.5523, px[v] - (px[v] - from.getX()) * 0.5523, py[v], px[v], py[v]);
                                }
                                quadrantX = !quadrantX;
                            }
                            break;
                        case 9:
                            // Each quadratic curve takes two vertices, a control point and an end;
                            // the first control point doubles as the start when the path is empty.
                            for (; v + 1 < end; v += 2) {
                                if (out.getCurrentPoint() == null) {
                                    out.moveTo(px[v], py[v]);
                                }
                                out.quadTo(px[v], py[v], px[v + 1], py[v + 1]);
                            }
                            break;
                        case 10:
                            paint[0] = false;
                            break;
                        case 11:
                            paint[1] = false;
                            break;
                        default:
                            break;
                    }
                    // Any vertices the sub-code did not use are skipped; for example 0xA104
                    // (sub-code 1, four vertices) draws one three-vertex arc and then moves v past
                    // the fourth.
                    v = Math.max(v, end);
                    break;
                default:
                    break;
            }
        }
        return path;
    }

    /**
     * Turns the first point of an empty path into a move, so line segments can open a figure
     * without a separate move segment.
     */
    private static void lineTo(Path2.Outline out, double x, double y) {
        if (out.getCurrentPoint() == null) {
            out.moveTo(x, y);
        } else {
            out.lineTo(x, y);
        }
    }
}

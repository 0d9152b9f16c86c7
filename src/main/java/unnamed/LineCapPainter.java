/*
 * Builds cap shapes in a local frame where the tip sits at the origin and the body runs along
 * negative y, then places them at a line's ends. The two path getters pick a fill and an outline
 * for a cap, and computeCapAngle finds each end's outward direction. applyCaps feeds both results
 * to drawCap, which rotates and moves copies of the paths onto the end points.
 */
package unnamed;

import java.awt.geom.AffineTransform;

/**
 * Draws custom line caps. A cap is drawn with its tip at the line's end and its body along the line: a PairHolder
 * gives its fill and stroke paths, an Offset is an arrowhead of its width and length (filled when closed, notched
 * by its angle as a share of the length).
 */
public class LineCapPainter {
    /** The outline of the cap to stroke, or null when it has none. */
    public Path2 getStrokePath(Geometry cap, GraphicsPen pen) {
        if (cap instanceof PairHolder) {
            return ((PairHolder) cap).end;
        }
        if (cap instanceof Offset && !((Offset) cap).closed) {
            Offset arrow = (Offset) cap;
            Path2 p = new Path2();
            // An open arrow is a V whose wings sit half the width either side and one length back;
            // startX 6 and startY 10 give (-3,-10), (0,0), (3,-10).
            p.addLines(new Point3[] {new Point3(-arrow.startX / 2, -arrow.startY), new Point3(0, 0), new Point3(arrow.startX / 2, -arrow.startY)});
            return p;
        }
        return null;
    }

    /** The area of the cap to fill, or null when it has none. */
    public Path2 getFillPath(Geometry cap, GraphicsPen pen) {
        if (cap instanceof PairHolder) {
            return ((PairHolder) cap).start;
        }
        if (cap instanceof Offset && ((Offset) cap).closed) {
            Offset arrow = (Offset) cap;
            Path2 p = new Path2();
            // The fourth point pulls the back edge in to angle times the length; angle 0.5 with
            // length 10 puts it at (0,-5). A zero or negative angle keeps a plain triangle.
            if (arrow.angle > 0) {
                p.addPolygon(new Point3[] {new Point3(-arrow.startX / 2, -arrow.startY), new Point3(0, 0),
                        new Point3(arrow.startX / 2, -arrow.startY), new Point3(0, -arrow.startY * arrow.angle)});
            } else {
                p.addPolygon(new Point3[] {new Point3(-arrow.startX / 2, -arrow.startY), new Point3(0, 0), new Point3(arrow.startX / 2, -arrow.startY)});
            }
            return p;
        }
        return null;
    }

    /**
     * The direction out of a line's end (p0, then p1 and p2 going inwards) in angle[0]; when p1 repeats p0 the
     * direction comes from p2 and index[0] is 1, else 0.
     */
    public void computeCapAngle(GraphicsPen pen, Point3 p0, Point3 p1, Point3 p2, Geometry cap, double[] angle, int[] index) {
        Point3 inner = p1;
        index[0] = 0;
        // The points are compared exactly, so a p1 that only nearly equals p0 is still used.
        if (p1.x == p0.x && p1.y == p0.y) {
            inner = p2;
            index[0] = 1;
        }
        // atan2 of p0 minus inner points from the inner point out past the end; p0 (10,0) and
        // inner (0,0) give 0.
        angle[0] = Math.atan2(p0.y - inner.y, p0.x - inner.x);
    }

    /** Draws the caps at the first and last points, each turned to its end's outward angle. */
    public void applyCaps(AbstractGraphics g, GraphicsPen pen, Path2 startStroke, Path2 endStroke, Path2 startFill, Path2 endFill,
                          double startAngle, double endAngle, Geometry startCap, Geometry endCap, int startSkip, int endSkip, Point3[] points) {
        // The start cap goes on points[0] and the end cap on the last point, so points must hold
        // at least one entry.
        drawCap(g, pen, startFill, startStroke, startAngle, points[0]);
        drawCap(g, pen, endFill, endStroke, endAngle, points[points.length - 1]);
    }

    private void drawCap(AbstractGraphics g, GraphicsPen pen, Path2 fill, Path2 stroke, double angle, Point3 at) {
        AffineTransform t = AffineTransform.getTranslateInstance(at.x, at.y);
        // Rotating by angle minus a quarter turn maps the local -y body onto the inward direction.
        // At angle 0, (0,-10) becomes (-10,0), behind an end that points along +x.
        t.rotate(angle - Math.PI / 2);
        // The fill is drawn first with the pen's brush, so the outline lands on top of it.
        if (fill != null) {
            g.fillPath(null, pen.paintState.brush, place(fill, t));
        }
        if (stroke != null) {
            g.drawPath(pen, place(stroke, t));
        }
    }

    private static Path2 place(Path2 path, AffineTransform t) {
        Path2 placed = new Path2();
        // The iterator applies t to each point as it copies, so the source path is left unchanged
        // and can serve both ends.
        placed.shape.append(path.shape.getPathIterator(t), false);
        return placed;
    }
}

/*
 * toPath resets the builder, records whether to apply the geometry's transform, and lets the
 * geometry drive the visit callbacks. visitFigure writes the opening move and sets pendingMove.
 * The segment visitors then emit lines and curves and track lastPoint, and visitFigureEnd closes
 * figures marked closed. Points are mapped only when a transform exists and applyTransform is
 * true, and mapping always works on fresh copies, so the geometry's own points do not move.
 */
package unnamed;

import java.util.Iterator;

/**
 * Renders a RenderPath as SVG path text: M for moves, L for lines, C for cubic curves and Z to
 * close. Each command ends with a space that toPath trims.
 */
public class SvgPathWriter extends RenderVisitor {
    public StringBuilder pathBuilder;
    /**
     * End of the last emitted segment; visitLines drops points equal to it, so it must be set,
     * normally by visitFigure, before lines are visited.
     */
    public Point3 lastPoint;
    /**
     * Taken from the geometry on each toPath call; while it is null, points are written as given.
     */
    public Transform transformer = null;
    public boolean applyTransform = false;
    // Set after a move command so the next segment does not emit an extra line-to.
    public boolean pendingMove;
    public boolean useRelative = false;

    public SvgPathWriter(FontFallback fallback) {
        super(null);
    }

    public SvgPathWriter(FontFallback fallback, boolean useRelative) {
        super(null);
        this.useRelative = useRelative;
    }

    /**
     * Writes C followed by each point and a space. Callers pass control1, control2 and end, in
     * that order.
     */
    public final void appendCurve(Point3[] points) {
        this.pathBuilder.append("C");
        if (this.transformer == null || !this.applyTransform) {
            for(int i = 0; i < points.length; ++i) {
                this.pathBuilder.append(ByteUtil2.formatPoint(points[i]));
                this.pathBuilder.append(" ");
            }

        } else {
            // Copies go into a new array, so mapPoints moves only them and leaves the caller's
            // points alone.
            Point3[] mapped = new Point3[points.length];

            int i;
            for(i = 0; i < points.length; ++i) {
                mapped[i] = new Point3(points[i].x, points[i].y);
            }

            this.transformer.mapPoints(mapped);

            for(i = 0; i < points.length; ++i) {
                this.pathBuilder.append(ByteUtil2.formatPoint(mapped[i]));
                this.pathBuilder.append(" ");
            }

        }
    }

    /**
     * Writes L, the point (mapped when transforming) and a trailing space.
     */
    public final void appendLine(Point3 point) {
        if (this.transformer == null || !this.applyTransform) {
            this.pathBuilder.append('L');
            this.pathBuilder.append(ByteUtil2.formatPoint(point));
            this.pathBuilder.append(' ');
        } else {
            Point3[] mapped = new Point3[]{new Point3(point.x, point.y)};
            this.transformer.mapPoints(mapped);
            this.pathBuilder.append('L');
            this.pathBuilder.append(ByteUtil2.formatPoint(mapped[0]));
            this.pathBuilder.append(' ');
        }
    }

    public final void appendMove(Point3 point) {
        if (this.transformer == null || !this.applyTransform) {
            this.pathBuilder.append('M');
            this.pathBuilder.append(ByteUtil2.formatPoint(point));
            this.pathBuilder.append(' ');
        } else {
            Point3[] mapped = new Point3[]{new Point3(point.x, point.y)};
            this.transformer.mapPoints(mapped);
            this.pathBuilder.append('M');
            this.pathBuilder.append(ByteUtil2.formatPoint(mapped[0]));
            this.pathBuilder.append(' ');
        }
    }

    @Override
    public void visitLines(LineSegment segment) {
        int size = segment.points.size();
        // An empty segment writes nothing and leaves pendingMove as it was.
        if (size <= 0) {
            return;
        }

        // The move already written by visitFigure serves as the start, so the flag is only
        // cleared.
        if (this.pendingMove) {
            this.pendingMove = false;
        }

        for(int i = 0; i < segment.points.size(); ++i) {
            Point3 point = (Point3)segment.points.get(i);
            // Points equal to lastPoint are skipped. For example, after a move to (0,0), the
            // points (0,0), (5,0), (5,0) give a single L to (5,0).
            if (point.x != this.lastPoint.x || point.y != this.lastPoint.y) {
                this.appendLine(point);
                this.lastPoint = point;
            }
        }

    }


    @Override
    public void visitArc(ArcShape arc) {
        // The arc is emitted as a run of cubic curves; an arc that yields none writes nothing.
        CubicCurve[] curves = arc.toCurves();
        int count = curves.length;
        int index = 0;
        if (count <= 0) {
            return;
        }
        CubicCurve first = curves[0];

        // Right after a figure start, the arc opens with its own move to the first curve's start.
        // Otherwise a line joins the current point to that start.
        if (this.pendingMove) {
            this.appendMove(first.start);
            this.pendingMove = false;
        } else {
            this.appendLine(first.start);
        }

        // One array is reused for every curve; appendCurve reads it before it is filled again.
        Point3[] points = new Point3[3];

        for(int length = curves.length; index < length; ++index) {
            CubicCurve curve = curves[index];
            points[0] = curve.control1;
            points[1] = curve.control2;
            points[2] = curve.end;
            this.appendCurve(points);
            this.lastPoint = curve.end;
        }

    }

    @Override
    public void visitCurves(CurveList header) {
        // The first item is read without a size check, so the list must hold at least one curve.
        CubicCurve first = (CubicCurve)header.items.get(0);

        // After a figure start no joining line is written, because the move already placed the
        // pen. Otherwise L joins the current point to the first curve's start.
        if (this.pendingMove) {
            this.pendingMove = false;
        } else {
            this.appendLine(first.start);
        }

        Point3[] points = new Point3[3];

        CubicCurve curve;
        // lastPoint is updated in the for-update clause, after each curve is appended.
        for(Iterator iterator = header.items.iterator(); iterator.hasNext(); this.lastPoint = curve.end) {
            curve = (CubicCurve)iterator.next();
            points[0] = curve.control1;
            points[1] = curve.control2;
            points[2] = curve.end;
            this.appendCurve(points);
        }

    }

    @Override
    public void visitFigure(PathShape path) {
        this.appendMove(path.startPoint);
        this.lastPoint = path.startPoint;
        this.pendingMove = true;
    }

    @Override
    public void visitFigureEnd(PathShape path) {
        // Only closed figures get Z; open figures end with their last segment.
        if (path.closed) {
            this.pathBuilder.append("Z ");
        }

    }

    /**
     * Each call starts a fresh builder and rereads the transform, so one writer can render several
     * paths in turn.
     */
    public String toPath(RenderPath geometry, boolean applyTransform) {
        this.pathBuilder = new StringBuilder();
        this.applyTransform = applyTransform;
        this.transformer = geometry.transform;
        geometry.accept(this);
        return ByteUtil2.trimmedString(this.pathBuilder);
    }


}

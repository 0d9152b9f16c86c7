/*
 * Describes an elliptical arc by centre, radii and radian angles. It can be built from a rectangle
 * and two boundary points, evaluated at its ends, or split into cubic Béziers. Every point comes
 * from pointAt, so angles increase counter-clockwise on a y-down surface.
 */
package unnamed;

/**
 * An elliptical arc of a figure, counter-clockwise (y pointing down) from startAngle through
 * sweepAngle, in radians, on the ellipse with the given centre and radii.
 */
public class ArcShape extends ReferenceVisitable {
    public final float cx;
    public final float cy;
    public final float rx;
    public final float ry;
    public final double startAngle;
    public final double sweepAngle;

    public ArcShape(float cx, float cy, float rx, float ry, double startAngle, double sweepAngle) {
        this.cx = cx;
        this.cy = cy;
        this.rx = rx;
        this.ry = ry;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    /** The arc of the ellipse in rect from the ray through start to the ray through end. */
    public ArcShape(Rect3 rect, Point3 start, Point3 end) {
        this(rect.x + rect.width / 2, rect.y + rect.height / 2, rect.width / 2, rect.height / 2,
                angle(rect, start), sweep(angle(rect, start), angle(rect, end)));
    }

    /**
     * Normalises by the radii and negates y, so the result lies in (-π, π]. For example, rect
     * (0,0,10,10) and p (5,0), the top, give π/2.
     */
    private static double angle(Rect3 rect, Point3 p) {
        float cx = rect.x + rect.width / 2;
        float cy = rect.y + rect.height / 2;
        return Math.atan2(-(p.y - cy) / (rect.height / 2), (p.x - cx) / (rect.width / 2));
    }

    /**
     * Adds full turns until the sweep is strictly positive, so equal start and end rays give a
     * full 2π ellipse. For example, from π/2 to -π/2 gives -π, which becomes π.
     */
    private static double sweep(double from, double to) {
        double s = to - from;
        while (s <= 0) {
            s += 2 * Math.PI;
        }
        return s;
    }

    /**
     * Subtracting the sine term makes positive angles point up on the y-down surface.
     */
    private Point3 pointAt(double a) {
        return new Point3((float) (cx + rx * Math.cos(a)), (float) (cy - ry * Math.sin(a)));
    }

    public Point3 getStart() {
        return pointAt(startAngle);
    }

    public Point3 getEnd() {
        return pointAt(startAngle + sweepAngle);
    }

    /** The arc as cubic Béziers of at most a quarter turn each. */
    public CubicCurve[] toCurves() {
        // The 1e-9 tolerance keeps an exact quarter turn from rounding up to two segments. A sweep
        // of π gives n=2 and step π/2; a zero sweep still yields one curve.
        int n = Math.max(1, (int) Math.ceil(Math.abs(sweepAngle) / (Math.PI / 2) - 1e-9));
        double step = sweepAngle / n;
        // k is the handle length for fitting one cubic to an arc of angle step; for a quarter turn
        // it is about 0.5523.
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        CubicCurve[] curves = new CubicCurve[n];
        for (int i = 0; i < n; i++) {
            double a1 = startAngle + i * step;
            double a2 = a1 + step;
            CubicCurve c = new CubicCurve();
            c.start = pointAt(a1);
            c.end = pointAt(a2);
            // The handles lie along the tangent of pointAt, which is (-rx sin a, -ry cos a):
            // control1 steps forward from the start and control2 steps back from the end.
            c.control1 = new Point3((float) (c.start.x - k * rx * Math.sin(a1)), (float) (c.start.y - k * ry * Math.cos(a1)));
            c.control2 = new Point3((float) (c.end.x + k * rx * Math.sin(a2)), (float) (c.end.y + k * ry * Math.cos(a2)));
            curves[i] = c;
        }
        return curves;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitArc(this);
    }
}

/*
 * Converts a bounding-box arc into ArcShape form for rendering. toArc derives the centre and radii
 * from origin and size and negates the angles, and accept hands that converted arc to the visitor.
 */
package unnamed;

/**
 * An elliptical arc of a figure given as in GDI: the ellipse's bounding box (origin, size) and the start and sweep
 * angles in degrees, clockwise on a y-down surface.
 */
public class ArcSegment extends ReferenceVisitable {
    public Point3 origin;
    public Size2 size;
    public float startAngle;
    public float sweepAngle;

    /** The same arc as centre, radii and counter-clockwise radians. */
    public ArcShape toArc() {
        return new ArcShape(origin.x + size.width / 2, origin.y + size.height / 2, size.width / 2, size.height / 2,
                -Math.toRadians(startAngle), -Math.toRadians(sweepAngle));
    }

    /**
     * Uses the unnegated degrees on the y-down box; for example origin (0,0), size 10×20 and
     * startAngle 90 give (5, 20), the bottom of the ellipse.
     */
    public Point3 getStartPoint() {
        double a = Math.toRadians(startAngle);
        return new Point3((float) (origin.x + size.width / 2 * (1 + Math.cos(a))), (float) (origin.y + size.height / 2 * (1 + Math.sin(a))));
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitArc(toArc());
    }
}

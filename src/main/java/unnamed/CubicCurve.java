/*
 * Holds the four points of one cubic Bézier segment and sends it to a visitor's visitCurves inside
 * a one-item CurveList built anew on every accept.
 */
package unnamed;

/** A cubic Bézier segment of a figure. */
public class CubicCurve extends ReferenceVisitable {
    public Point3 start;
    public Point3 control1;
    public Point3 control2;
    public Point3 end;

    /** Visits the curve as a list of one curve, the form curves are written in. */
    @Override
    public void accept(RenderVisitor visitor) {
        CurveList list = new CurveList();
        list.items.add(this);
        visitor.visitCurves(list);
    }
}

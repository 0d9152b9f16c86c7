/*
 * Builds one four-point polyline: across at the start y, down or up at the bend x, then across at
 * the end y to the right edge.
 */
package unnamed;

/** The path of an elbow connector: across to the bend (adjust value 0, half way by default), over, then across. */
public class ElbowPathBuilder {
    public static Path2[] build(Connector shape, Rect3 r) {
        float y1 = ConnectorPathBuilder.startY(shape, r);
        float y2 = ConnectorPathBuilder.endY(shape, r);
        // With r.x 10, width 100 and a fraction of 0.5, the bend sits at x 60.
        float bend = r.x + r.width * ConnectorPathBuilder.fraction(shape, 0, 50000);
        Path2 path = new Path2();
        path.addLines(new Point3[] {new Point3(r.x, y1), new Point3(bend, y1), new Point3(bend, y2), new Point3(r.right(), y2)});
        return new Path2[] {path};
    }
}

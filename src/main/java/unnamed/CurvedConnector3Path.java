/*
 * Splits the connector into two cubics that meet at (x2, ym). With x 0, width 200, y1 0, y2 80 and
 * a fraction of 0.5, x2 is 100 and ym 40: the first curve ends at (100,40) with controls (50,0)
 * and (100,20).
 */
package unnamed;

/**
 * The path of a curved connector with two bends (type 38): two curves meeting at the middle height, at the x of
 * adjust value 0 (half way by default).
 */
public class CurvedConnector3Path {
    public static Path2[] build(Connector shape, Rect3 r) {
        float y1 = ConnectorPathBuilder.startY(shape, r);
        float y2 = ConnectorPathBuilder.endY(shape, r);
        float x2 = r.x + r.width * ConnectorPathBuilder.fraction(shape, 0, 50000);
        float ym = (y1 + y2) / 2;
        Path2 path = new Path2();
        path.addCubic(r.x, y1, (r.x + x2) / 2, y1, x2, (y1 + ym) / 2, x2, ym);
        path.addCubic(x2, ym, x2, (ym + y2) / 2, (x2 + r.right()) / 2, y2, r.right(), y2);
        return new Path2[] {path};
    }
}

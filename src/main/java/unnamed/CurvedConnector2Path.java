/*
 * Builds one cubic from the left edge at startY to the right edge at endY; with x 0, width 100, y1
 * 0 and y2 100 the controls are (50,0) and (100,50).
 */
package unnamed;

/** The path of a curved connector with one bend (type 37): a single curve from one corner to the other. */
public class CurvedConnector2Path {
    public static Path2[] build(Connector shape, Rect3 r) {
        float y1 = ConnectorPathBuilder.startY(shape, r);
        float y2 = ConnectorPathBuilder.endY(shape, r);
        Path2 path = new Path2();
        path.addCubic(r.x, y1, r.x + r.width / 2, y1, r.right(), (y1 + y2) / 2, r.right(), y2);
        return new Path2[] {path};
    }
}

/*
 * Chains three cubics through (x2, yA) and (x3, y4) to the far corner; x3 lies half way from x2 to
 * the right edge and yA half way from y1 to y4. With x 0, width 200, y1 0, y2 100 and both
 * fractions 0.5, the curves end at (100,25), (150,50) and (200,100).
 */
package unnamed;

/**
 * The path of a curved connector with three bends (type 39): curves through the point given by adjust values 0
 * and 1 (the x and y of the middle bend, half way by default) and on to the far corner.
 */
public class CurvedConnector4Path {
    public static Path2[] build(Connector shape, Rect3 r) {
        float y1 = ConnectorPathBuilder.startY(shape, r);
        float y2 = ConnectorPathBuilder.endY(shape, r);
        float x2 = r.x + r.width * ConnectorPathBuilder.fraction(shape, 0, 50000);
        float y4 = y1 + (y2 - y1) * ConnectorPathBuilder.fraction(shape, 1, 50000);
        float x3 = (x2 + r.right()) / 2;
        float yA = (y1 + y4) / 2;
        Path2 path = new Path2();
        path.addCubic(r.x, y1, (r.x + x2) / 2, y1, x2, (y1 + yA) / 2, x2, yA);
        path.addCubic(x2, yA, x2, (yA + y4) / 2, (x2 + x3) / 2, y4, x3, y4);
        path.addCubic(x3, y4, (x3 + r.right()) / 2, y4, r.right(), (y4 + y2) / 2, r.right(), y2);
        return new Path2[] {path};
    }
}

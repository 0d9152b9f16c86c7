/*
 * Builds a seven-point polygon: the tip at the middle of the left edge, the back of the head at x
 * + head, and a shaft of thickness 2 * half running to the right edge.
 */
package unnamed;

/**
 * The outline of a block arrow pointing left (type 66): adjust value 0 is the shaft thickness as a share of the
 * height, adjust value 1 the head length as a share of the shorter side (both half by default).
 */
public class LeftArrowPath {
    /** null for a fill when the arrow has no shaft. */
    public static Path2 build(Connector shape, Rect3 r, boolean fill) {
        float half = r.height * ConnectorPathBuilder.fraction(shape, 0, 50000) / 2;
        float head = Math.min(r.width, r.height) * ConnectorPathBuilder.fraction(shape, 1, 50000);
        // Only a fill is dropped for a zero-thickness shaft; an outline still gets the polygon,
        // with its shaft points meeting at cy.
        if (fill && half <= 0) {
            return null;
        }
        float cy = r.y + r.height / 2;
        float neck = r.x + head;
        Path2 path = new Path2();
        path.addPolygon(new Point3[] {new Point3(r.x, cy), new Point3(neck, r.y), new Point3(neck, cy - half),
                new Point3(r.right(), cy - half), new Point3(r.right(), cy + half), new Point3(neck, cy + half),
                new Point3(neck, r.bottom())});
        return path;
    }
}

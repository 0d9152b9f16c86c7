/*
 * Builds a seven-point up-arrow polygon inside a rectangle: a triangular head from the top edge
 * down to the neck, then a shaft centred on the rectangle's middle running to the bottom edge.
 */
package unnamed;

/**
 * The outline of a block arrow pointing up (type 68): adjust value 0 is the shaft thickness as a share of the
 * width, adjust value 1 the head length as a share of the shorter side (both half by default).
 */
public class UpArrowPath {
    /** null for a fill when the arrow has no shaft. */
    public static Path2 build(Connector shape, Rect3 r, boolean fill) {
        // With width 100, height 200 and both shares at one half, half is 25 and head is 50, so
        // the shaft spans cx-25 to cx+25 and the neck lies 50 below the top.
        float half = r.width * ConnectorPathBuilder.fraction(shape, 0, 50000) / 2;
        float head = Math.min(r.width, r.height) * ConnectorPathBuilder.fraction(shape, 1, 50000);
        // Only a fill is dropped; an outline with a zero-width shaft is still built for stroking.
        if (fill && half <= 0) {
            return null;
        }
        float cx = r.x + r.width / 2;
        float neck = r.y + head;
        Path2 path = new Path2();
        path.addPolygon(new Point3[] {new Point3(cx, r.y), new Point3(r.right(), neck), new Point3(cx + half, neck),
                new Point3(cx + half, r.bottom()), new Point3(cx - half, r.bottom()), new Point3(cx - half, neck),
                new Point3(r.x, neck)});
        return path;
    }
}

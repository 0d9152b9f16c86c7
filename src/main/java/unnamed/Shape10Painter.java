/*
 * Builds the outline of an octagon. Each corner is cut by a distance d taken from the shorter
 * side, so the cuts stay at 45 degrees in a non-square box.
 */
package unnamed;

/** Draws preset shape 10, an octagon with corners cut by the first adjust value (default 6326 of 21600) of the shorter side. */
public class Shape10Painter extends TextBoxRenderer {
    public Shape10Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // For example, with the default 6326 in a 100 by 50 box, d = 6326/21600 * 50 ≈ 14.6.
        float d = adjust(0, 6326) / 21600f * Math.min(r.width, r.height);
        // The eight points run clockwise from the top-left end of the top edge.
        return polygon(new Point3(r.x + d, r.y), new Point3(r.getRight() - d, r.y), new Point3(r.getRight(), r.y + d), new Point3(r.getRight(), r.getBottom() - d),
                new Point3(r.getRight() - d, r.getBottom()), new Point3(r.x + d, r.getBottom()), new Point3(r.x, r.getBottom() - d), new Point3(r.x, r.y + d));
    }
}

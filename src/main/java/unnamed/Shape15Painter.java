/*
 * Builds a five-point pentagon outline. The box's left part is kept and the right end narrows to a
 * point at mid-height, starting at an adjustable fraction of the width.
 */
package unnamed;

/** Draws preset shape 15, a home plate: a box whose right end is a point starting at the first adjust value (default 16200 of 21600) of the width. */
public class Shape15Painter extends TextBoxRenderer {
    public Shape15Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // Default 16200/21600 = 0.75, so in a 100-wide box the point starts 75 in.
        float px = r.x + adjust(0, 16200) / 21600f * r.width;
        return polygon(new Point3(r.x, r.y), new Point3(px, r.y), new Point3(r.getRight(), r.y + r.height / 2), new Point3(px, r.getBottom()), new Point3(r.x, r.getBottom()));
    }
}

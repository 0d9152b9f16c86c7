/*
 * Builds the outline of a plus sign. The width and the height are inset separately by the same
 * fraction, so the arms follow the box's aspect.
 */
package unnamed;

/** Draws preset shape 11, a plus sign whose arms are inset by the first adjust value (default 5400 of 21600) of the width and height. */
public class Shape11Painter extends TextBoxRenderer {
    public Shape11Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // The default 5400/21600 gives a = 0.25; in a 200 by 100 box that is dx 50 and dy 25.
        float a = adjust(0, 5400) / 21600f;
        float dx = a * r.width;
        float dy = a * r.height;
        float x1 = r.x + dx;
        float x2 = r.getRight() - dx;
        float y1 = r.y + dy;
        float y2 = r.getBottom() - dy;
        // Twelve points run clockwise from the top of the upper arm, switching between the inner
        // lines (x1, x2, y1, y2) and the box edges.
        return polygon(new Point3(x1, r.y), new Point3(x2, r.y), new Point3(x2, y1), new Point3(r.getRight(), y1), new Point3(r.getRight(), y2), new Point3(x2, y2),
                new Point3(x2, r.getBottom()), new Point3(x1, r.getBottom()), new Point3(x1, y2), new Point3(r.x, y2), new Point3(r.x, y1), new Point3(x1, y1));
    }
}

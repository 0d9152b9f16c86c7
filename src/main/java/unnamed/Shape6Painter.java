/*
 * Builds a right-triangle outline from three box corners: top left, bottom right and bottom left.
 */
package unnamed;

/** Draws preset shape 6, a right triangle with the right angle at the bottom left. */
public class Shape6Painter extends TextBoxRenderer {
    public Shape6Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // The right angle is at the bottom-left point, where the vertical and bottom edges meet.
        return polygon(new Point3(r.x, r.y), new Point3(r.x + r.width, r.getBottom()), new Point3(r.x, r.getBottom()));
    }
}

/*
 * Builds a four-point parallelogram. The top edge is shifted right by d and the bottom edge ends d
 * short of the right side.
 */
package unnamed;

/** Draws preset shape 7, a parallelogram whose top edge starts the first adjust value (default 5400 of 21600) of the width in. */
public class Shape7Painter extends TextBoxRenderer {
    public Shape7Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // Default 5400/21600 = 0.25, so in a 100-wide box d = 25.
        float d = adjust(0, 5400) / 21600f * r.width;
        return polygon(new Point3(r.x + d, r.y), new Point3(r.getRight(), r.y), new Point3(r.getRight() - d, r.getBottom()), new Point3(r.x, r.getBottom()));
    }
}

/*
 * Builds an ellipse outline that fills the box.
 */
package unnamed;

/** Draws preset shape 3, an ellipse filling the box. */
public class Shape3Painter extends TextBoxRenderer {
    public Shape3Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        Path2 path = new Path2();
        // A full 360-degree arc in the box traces the whole ellipse.
        path.addArc(r.x, r.y, r.width, r.height, 0, 360);
        path.closeFigure();
        return path;
    }
}

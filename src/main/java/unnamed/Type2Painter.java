/*
 * createBounds returns a new path holding just the plain rectangle; the rest of the drawing comes
 * from TextBoxRenderer.
 */
package unnamed;

/** Draws a rectangle drawing object (object type 2): its box, filled and outlined, then its text. */
public class Type2Painter extends TextBoxRenderer {
    public Type2Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 rect) {
        Path2 path = new Path2();
        path.addRect(rect);
        return path;
    }
}

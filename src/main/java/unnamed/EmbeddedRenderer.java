/*
 * measure copies the widget's bounds size into the object and ignores canvas, x and y.
 */
package unnamed;

/** Measures and draws a drawing embedded in text, with its top left corner at (x, y). */
public class EmbeddedRenderer {
    public void measure(AbstractGraphics canvas, EmbeddedObject embedded, float x, float y) {
        Rect3 bounds = embedded.widget.getBounds();
        embedded.size = new Size2(bounds.width, bounds.height);
    }

    public void draw(AbstractGraphics canvas, EmbeddedObject embedded, float x, float y) {
        Rect3 bounds = embedded.widget.getBounds();
        canvas.saveState();
        // Shifting by x minus bounds.x puts the bounds corner at x: bounds.x 5 and x 20 shift by
        // 15. restoreState undoes the shift.
        canvas.translate(x - bounds.x, y - bounds.y);
        embedded.widget.draw(canvas, true);
        canvas.restoreState();
    }
}

package unnamed;

/**
 * The base of the preset-shape renderers that take their outline from createBounds: a Shape3 (transform, fill,
 * border, text) that also keeps the drawing origin as x and y and can be started with render or paint.
 */
public class TextBoxRenderer extends Shape3 {
    public final float x;
    public final float y;

    public TextBoxRenderer(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
        this.x = x;
        this.y = y;
    }

    /** Draws the shape: fill, border, then text. */
    public void render() {
        draw();
    }

    public void paint() {
        draw();
    }
}

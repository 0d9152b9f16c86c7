/*
 * Stores the drawing origin passed to WidgetShape in its own fields. It gives subclasses two
 * helpers: reading adjust values from the node's transform entries and building closed paths from
 * points.
 */
package unnamed;

/**
 * The base of the preset-shape renderers that take their outline from createBounds: a WidgetShape (transform, fill,
 * border, text) that also keeps the drawing origin as x and y and can be started with render or paint.
 */
public class TextBoxRenderer extends WidgetShape {
    public final float x;
    public final float y;

    public TextBoxRenderer(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
        this.x = x;
        this.y = y;
    }

    /** The shape's adjust value at index (in 1/21600 of the box), or def when it has none. */
    protected int adjust(int index, int def) {
        // Falls back to def when the node has no transform or has no more than index entries; for
        // example, index 2 with two entries returns def.
        return node.transform != null && node.transform.entries.size() > index ? node.transform.entries.get(index).width : def;
    }

    /** A closed figure through the points. */
    protected static Path2 polygon(Point3... points) {
        Path2 path = new Path2();
        path.addPolygon(points);
        return path;
    }

    /** Draws the shape: fill, border, then text. */
    public void render() {
        draw();
    }

    /**
     * Same as render: both run draw.
     */
    public void paint() {
        draw();
    }
}

package unnamed;

/**
 * A drawing element as the shape painters see it: a Widget (position, size, fill, border, text) whose outline
 * is also reached as line.
 */
public class Connector extends Widget {
    /** The element's outline; the same object as border. */
    public final LineFormat line;

    public Connector(WidgetHost host, int type) {
        super(host, type);
        this.line = border;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}

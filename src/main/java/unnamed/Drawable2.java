package unnamed;

/** A brush that wraps another brush, which does the filling. */
public class Drawable2 extends Brush {
    public Brush brush;

    public Drawable2(Brush brush) {
        this.brush = brush;
    }

    public Brush getBrush() {
        return brush;
    }
}

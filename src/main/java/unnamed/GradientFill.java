/*
 * Describes a gradient fill and turns it into drawing objects. createBrush gives a linear
 * GradientBrush over a path's bounds, and createFocusPath gives the shape that a radial or
 * rectangular gradient shades towards. isSameAs and copyFrom compare and copy the settings and the
 * stops in order.
 */
package unnamed;

/**
 * A gradient fill: type (0 linear, 1 radial, 2 rectangular, 3 path), angle in degrees for linear
 * gradients, and the color stops.
 */
public class GradientFill extends FillFormat {
    public int type;
    public double angle;
    /** The variant of the type: for linear gradients 0-5 pick the direction and mirroring, for the others the corner or centre the gradient starts from. */
    public int variant;
    public GradientStopList stops = new GradientStopList();

    public GradientFill() {
        super(null);
    }

    /** The path a radial (type 1) or rectangular gradient shades towards the edges of: the ellipse or box of bounds. */
    public Path2 createFocusPath(Rect3 bounds) {
        Path2 path = new Path2();
        // Only type 1 is an ellipse; every other type, linear included, gets the rectangle.
        if (type == 1) {
            path.setOval(bounds.x, bounds.y, bounds.width, bounds.height);
        } else {
            path.setRect(bounds);
        }
        return path;
    }

    public GradientStopList getStops() {
        return stops;
    }

    /**
     * Stops are compared pairwise in order, so the same stops in another order count as different.
     * Their source is not compared.
     */
    public boolean isSameAs(GradientFill other) {
        if (type != other.type || angle != other.angle || variant != other.variant || stops.size() != other.stops.size()) {
            return false;
        }
        for (int i = 0; i < stops.size(); i++) {
            if (!stops.get(i).isSameAs(other.stops.get(i))) {
                return false;
            }
        }
        return true;
    }

    public void copyFrom(GradientFill source) {
        type = source.type;
        angle = source.angle;
        variant = source.variant;
        stops.clear();
        for (GradientStop stop : source.stops) {
            // Each stop object is new, but its color and source are the same objects as in source.
            GradientStop copy = new GradientStop(stop.color, stop.position);
            copy.source = stop.source;
            copy.alpha = stop.alpha;
            stops.add(copy);
        }
    }

    /**
     * A brush over the bounds of path through the stops (positions in percent), in the direction
     * of the angle: about 0 horizontal, 90 vertical, 45 forward and 135 backward diagonal.
     * stopCount is how many stops are needed at least: with fewer, the filter's pen gives a plain brush.
     */
    public Brush createBrush(Path2 path, GraphicsPen filter, int stopCount) {
        // Even with stopCount 0, at least one stop is needed, because stops.get(0) is read below.
        if (stops.size() < Math.max(1, stopCount)) {
            return filter.paintState.brush;
        }
        // Folds the angle into 0 to 180, even when it is negative. -45 gives 135 and mode 3, 200
        // gives 20 and mode 0, 60 gives mode 2, and 100 gives mode 1.
        double a = ((angle % 180) + 180) % 180;
        int mode = a < 22.5 || a >= 157.5 ? 0 : a < 67.5 ? 2 : a < 112.5 ? 1 : 3;
        // Only the angle chooses the direction; type and variant are not read here.
        GradientBrush brush = new GradientBrush(path.getBounds(), stops.get(0).color, stops.get(stops.size() - 1).color, mode);
        ArrayHolder holder = new ArrayHolder(stops.size());
        for (int i = 0; i < stops.size(); i++) {
            // Converts percent to a fraction: 50 becomes 0.5.
            holder.floats[i] = stops.get(i).position / 100f;
            holder.items[i] = stops.get(i).color;
        }
        brush.setStops(holder);
        return brush;
    }
}

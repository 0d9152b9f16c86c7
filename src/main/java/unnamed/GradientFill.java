package unnamed;

/**
 * A gradient fill: type (0 linear, 1 radial, 2 rectangular, 3 path), angle in degrees for linear
 * gradients, and the color stops.
 */
public class GradientFill {
    public int type;
    public double angle;
    public GradientStopList stops = new GradientStopList();

    public GradientStopList getStops() {
        return stops;
    }

    public boolean isSameAs(GradientFill other) {
        if (type != other.type || angle != other.angle || stops.size() != other.stops.size()) {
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
        stops.clear();
        for (GradientStop stop : source.stops) {
            GradientStop copy = new GradientStop(stop.color, stop.position);
            copy.source = stop.source;
            stops.add(copy);
        }
    }
}

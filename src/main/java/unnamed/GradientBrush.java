package unnamed;

/**
 * Fills with a linear gradient across a rectangle, from a start colour to an end colour, or through the colours at
 * the positions (0 to 1) of {@link #stops} when they are set. The mode gives the direction: 0 horizontal,
 * 1 vertical, 2 forward diagonal, 3 backward diagonal.
 */
public class GradientBrush extends Brush {
    public Rect3 rect;
    public int mode;
    public ArrayHolder stops;
    private Color2[] colors;

    public GradientBrush(Rect3 rect, Color2 start, Color2 end, int mode) {
        this.rect = rect;
        this.colors = new Color2[] {start, end};
        this.mode = mode;
    }

    public Color2[] getColors() {
        return colors;
    }

    public void setColors(Color2[] colors) {
        this.colors = colors;
    }

    public void setStops(ArrayHolder stops) {
        this.stops = stops;
    }

    public void setBlend(ArrayHolder stops) {
        setStops(stops);
    }

    public GradientBrush copyGradient() {
        GradientBrush copy = new GradientBrush(new Rect3(rect.x, rect.y, rect.width, rect.height), colors[0], colors[1], mode);
        copy.colors = colors.clone();
        if (stops != null) {
            copy.stops = new ArrayHolder(stops.floats.length);
            copy.stops.floats = stops.floats.clone();
            copy.stops.items = stops.items.clone();
        }
        return copy;
    }

    @Override
    public Object copy() {
        return copyGradient();
    }
}

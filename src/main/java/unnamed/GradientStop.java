package unnamed;

/**
 * A stop of a gradient fill: its color, its position in percent along the gradient, and the theme
 * color it was taken from (source), if any.
 */
public class GradientStop {
    public Color2 color;
    public float position;
    public RecordBuffer source;

    public GradientStop(Color2 color, float position) {
        this.color = color;
        this.position = position;
    }

    public boolean isSameAs(GradientStop other) {
        return position == other.position && (color == null ? other.color == null : color.equals(other.color));
    }
}

/*
 * isSameAs compares position, opacity and colour but ignores source. Stops taken from different
 * stored colours but with equal values therefore count as the same.
 */
package unnamed;

/**
 * A stop of a gradient fill: its color, its position in percent along the gradient, its opacity
 * in percent, and the stored (theme) color it was taken from (source), if any.
 */
public class GradientStop {
    public Color2 color;
    public float position;
    /**
     * 100 means fully opaque.
     */
    public int alpha = 100;
    public TintedColor source;

    public GradientStop(Color2 color, float position) {
        this.color = color;
        this.position = position;
    }

    public boolean isSameAs(GradientStop other) {
        return position == other.position && alpha == other.alpha && (color == null ? other.color == null : color.equals(other.color));
    }
}

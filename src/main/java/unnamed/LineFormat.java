package unnamed;

/** The outline of a shape: colour, width in points, dash style (0 solid) and compound type (0 single line). */
public class LineFormat {
    public Widget owner;
    public Color2 color = new Color2();
    public float width = 1;
    public int dashStyle;
    public int compoundType;

    public LineFormat() {
    }

    public LineFormat(Widget owner) {
        this.owner = owner;
    }

    /** Whether there is no line to draw: no colour or no width. */
    public boolean isEmpty() {
        return color.empty || width <= 0;
    }
}

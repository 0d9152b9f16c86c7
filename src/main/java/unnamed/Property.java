package unnamed;

/** A line format of a chart element: colour, width, visibility and the pen derived from it. */
public class Property implements BorderHost, LayoutProvider {
    public Object owner;
    public Color2 color = Color2.black();
    public double lineWidth = 1.0;
    public boolean visible = true;
    public boolean border = true;
    public Pen pen;
    public Dimension2 size = new Dimension2();
    public int value;

    public Property(Object owner) {
        this.owner = owner;
    }

    public Color2 getColor() {
        return color;
    }

    public double getLineWidth() {
        return lineWidth;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean hasBorder() {
        return border && visible && lineWidth > 0.0;
    }

    public boolean isSet() {
        return value != 0;
    }

    public boolean isSame(Property other) {
        return other != null && visible == other.visible && border == other.border && lineWidth == other.lineWidth
                && value == other.value && (color == null ? other.color == null : color.equals(other.color));
    }
}

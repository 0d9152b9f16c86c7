/*
 * Holds a chart element's line style and decides from it whether a line and a border are drawn. A
 * fillType of 0 hides the line whatever visible says, and a border also needs a positive width
 * from the DimValue. isSame compares only values that affect drawing, leaving out owner, pen,
 * size, fillFormat and needsRedraw.
 */
package unnamed;

/**
 * A line format of a chart view element: paint type (0 none), colour, width and dash in a DimValue,
 * whether it draws a border, and the pen derived from it.
 */
public class Property implements ChartLine, LayoutProvider {
    public Object owner;
    public int fillType = 1;
    public Color2 color = Color2.black();
    public DimValue lineFormat = new DimValue();
    public FillFormat fillFormat;
    public boolean needsRedraw = true;
    public boolean visible = true;
    public boolean border = true;
    public Pen pen;
    public Dimension2 size = new Dimension2();
    public int value;

    public Property(Object owner) {
        this.owner = owner;
    }

    @Override
    public void setFillType(int type) {
        fillType = type;
    }

    @Override
    public void setFillColor(Color2 color) {
        this.color = color;
    }

    @Override
    public void setNeedsRedraw(boolean needsRedraw) {
        this.needsRedraw = needsRedraw;
    }

    @Override
    public LineFormat getLineFormat() {
        return lineFormat;
    }

    /** The gradient of the line, made on first use. */
    @Override
    public FillFormat getFillFormat() {
        if (fillFormat == null) {
            // Made with a null argument the first time it is asked for, then reused.
            fillFormat = new FillFormat(null);
        }
        return fillFormat;
    }

    public Color2 getColor() {
        return color;
    }

    public double getLineWidth() {
        return lineFormat.width;
    }

    public boolean isVisible() {
        return visible && fillType != 0;
    }

    public boolean hasBorder() {
        return border && isVisible() && getLineWidth() > 0.0;
    }

    public boolean isSet() {
        return value != 0;
    }

    /**
     * fillType counts only through isVisible, so visible properties with fill types 1 and 2 and
     * equal other values compare equal; colours are compared with equals, and two null colours
     * match.
     */
    public boolean isSame(Property other) {
        return other != null && isVisible() == other.isVisible() && border == other.border
                && getLineWidth() == other.getLineWidth() && lineFormat.dashType == other.lineFormat.dashType
                && value == other.value && (color == null ? other.color == null : color.equals(other.color));
    }
}

/*
 * Returned by the data table's and the legend's getLine. The setters change the paint, and the
 * getters expose the formats.
 */
package unnamed;

/**
 * The line of a rendered chart part: its paint type, colour, dash and cap format, and gradient.
 */
public interface ChartLine {
    void setFillType(int type);

    void setFillColor(Color2 color);

    void setNeedsRedraw(boolean needsRedraw);

    LineFormat getLineFormat();

    FillFormat getFillFormat();
}

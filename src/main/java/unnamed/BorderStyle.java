/*
 * Plain holder of border settings: style, colours, overall and per-side widths, spacing, radius
 * and visibility, with no behaviour.
 */
package unnamed;

public class BorderStyle {
    public int style;
    public int color;
    public double width;
    public double spacing;
    public double radius;
    public double topWidth;
    public double rightWidth;
    public double bottomWidth;
    public double leftWidth;
    public int shadowColor;
    public boolean visible;
}

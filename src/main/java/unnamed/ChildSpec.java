/*
 * Groups the data of one series field: format strings, unit, read and shown values, visibility,
 * and trendline styling.
 */
package unnamed;

/**
 * One field of a series (a column of a chart's data table): its value as read and as shown, the
 * number format its labels use, and its unit.
 */
public class ChildSpec {
    /** Number format of the field's labels. */
    public String label = "";
    /** Number format of the field's values in the data table. */
    public String text = "";
    public String unit = "";
    public Object value;
    public Object rawValue;
    public boolean hidden;
    /** As a trendline of the series: its line look and its label box. */
    public ShapeStyle shapeStyle;
    /**
     * Each spec starts with its own empty label layout; no two specs share one.
     */
    public PointLabelLayout.Label connector = new PointLabelLayout.Label();
}

/*
 * Starts every instance with ChartStyle.DEFAULT, and getStyle returns whatever style is assigned
 * at the moment.
 */
package unnamed;

/** How a chart view or scene is output: its style (image format, or the label and overlay styles). */
public class ExportOptions {
    public ChartStyle style = ChartStyle.DEFAULT;

    public ChartStyle getStyle() {
        return style;
    }
}

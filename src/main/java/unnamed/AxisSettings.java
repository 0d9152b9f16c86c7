/*
 * Adds chart-area flags for automatic font and scale to Frame, and builds axis fonts seeded from
 * the frame's font.
 */
package unnamed;

/**
 * The chart area: its font, border and fill. With autoFont the chart keeps a font and an
 * alternate font of its own in the workbook's font table (their indexes, -1 before layout).
 */
public class AxisSettings extends Frame {
    public boolean autoFont = true;
    public int altFontIndex = -1;
    public boolean autoScale = true;

    public AxisSettings(ChartBase chart) {
        super(chart);
    }

    /**
     * A new font for an axis, starting from the chart area font.
     */
    public FontState createDefault() {
        FontState created = new FontState(chart.pluginModel, null, true);
        // With no chart area font, the new font keeps what its constructor gave it.
        if (font != null) {
            created.copyFrom(font, null);
        }
        return created;
    }
}

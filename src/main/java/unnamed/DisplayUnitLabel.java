/*
 * A TextBox subtype whose constructor only hands the chart to TextBox.
 */
package unnamed;

/**
 * The label that names the display unit of a value axis.
 */
public class DisplayUnitLabel extends TextBox {
    public DisplayUnitLabel(ChartBase chart) {
        super(chart);
    }
}

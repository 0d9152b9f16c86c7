/*
 * Holds a chart data table's display flags, with all three border lines on and legend keys off.
 */
package unnamed;

/** The data table shown under a chart's plot area, made on first use (ChartBase.getDataTable). */
public class DataTable extends BaseItem {
    public boolean horizontalBorder = true;
    public boolean verticalBorder = true;
    public boolean outline = true;
    public boolean showKeys;

    public DataTable(ChartBase chart) {
        super(chart);
    }
}

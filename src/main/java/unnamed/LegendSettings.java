package unnamed;

/**
 * The data table of a chart: its font and line like any chart item, and whether it draws
 * horizontal and vertical cell borders, its outline, and the legend keys of the series.
 */
public class LegendSettings extends BaseItem {
    public boolean horizontalBorders = true;
    public boolean verticalBorders = true;
    public boolean outline = true;
    public boolean showKeys;

    public LegendSettings(ChartBase chart) {
        super(chart);
    }
}

package unnamed;

/**
 * One data point of a chart series: its position in the series and, when set, its own
 * formatting, label style and data labels (binding).
 */
public class Marker {
    public final Series series;
    public int index;
    public SeriesFormat formatting;
    public CellStyle style;
    public SeriesElement binding;

    public Marker(Series series, int index) {
        this.series = series;
        this.index = index;
    }

    /** The chart type of the point, that of its series' type group. */
    public int getKind() {
        return series.chartTypeGroup.type;
    }

    /** The point's label style, made on first use. */
    public CellStyle getStyle() {
        if (style == null) {
            style = new CellStyle(this, series.chart.chart);
        }
        return style;
    }

    /** The point's data labels (binding), made on first use. */
    public SeriesElement getDataLabel() {
        if (binding == null) {
            binding = new SeriesElement(series.chartTypeGroup.parent.owner, this, 5);
        }
        return binding;
    }
}

/*
 * Holds one chart data point and creates its format parts lazily. Each get method builds its part
 * on the first call and keeps it. The matching peek method returns the field as it is, null until
 * something asked for it, so callers can test for a point-specific format without making one.
 * Every part is built from the owning series, through its chart or its type group.
 */
package unnamed;

/**
 * One data point of a chart series: its position in the series and, when set, its own
 * formatting, label style and data labels (binding).
 */
public class Marker {
    /**
     * Fixed for the point's lifetime; every lazy part reaches its chart or type group through it,
     * so it must not be null.
     */
    public final Series series;
    public int index;
    public SeriesFormat formatting;
    public CellStyle style;
    public SeriesElement binding;
    public AreaFormat blockState;
    public SizeModel sizeModel;
    public Constraints constraints;
    public Frame labelFrame;
    public int showFlags;
    public int pointIndex;
    public boolean showValue;
    public boolean showCategory;
    public boolean showSeriesName;

    public Marker(Series series, int index) {
        this.series = series;
        this.index = index;
    }

    /** The chart type of the point, that of its series' type group. */
    public int getKind() {
        // Not stored on the point, so a change to the type group's type shows here at once.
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
            // Unlike the other parts, this one is owned by the type group's parent owner, not by
            // series.chart.chart.
            binding = new SeriesElement(series.chartTypeGroup.parent.owner, this, 5);
        }
        return binding;
    }

    public AreaFormat peekBlockState() {
        return blockState;
    }

    /** The point's own area format, made on first use. */
    public AreaFormat getBlockState() {
        if (blockState == null) {
            blockState = new AreaFormat(this);
        }
        return blockState;
    }

    public SizeModel peekSizeModel() {
        return sizeModel;
    }

    /** The point's own line format, made on first use. */
    public SizeModel getSizeModel() {
        if (sizeModel == null) {
            sizeModel = new SizeModel(series.chart.chart, this);
        }
        return sizeModel;
    }

    public Constraints peekConstraints() {
        return constraints;
    }

    /** The point's own marker format, made on first use. */
    public Constraints getConstraints() {
        if (constraints == null) {
            constraints = new Constraints(series.chart.chart, this);
        }
        return constraints;
    }

    /** The frame of the point's data label, made on first use. */
    public Frame getLabelFrame() {
        if (labelFrame == null) {
            labelFrame = new Frame(series.chart.chart);
        }
        return labelFrame;
    }

    public void setShowValue(boolean show) {
        showValue = show;
    }

    public void setShowCategory(boolean show) {
        showCategory = show;
    }

    public void setShowSeriesName(boolean show) {
        showSeriesName = show;
    }
}

/*
 * Holds a series trendline's settings, defaulting to linear with order 2 and period 2, and creates
 * the label style only when it is first asked for. copyFrom copies every setting except series,
 * index and id, so the copy stays attached to its own series.
 */
package unnamed;

/**
 * A trendline of a series: type 0 exponential, 1 linear, 2 logarithmic, 3 moving average,
 * 4 polynomial, 5 power; order is the polynomial order, period the moving-average period.
 */
public class Trendline extends BaseItem {
    public Series series;
    public int index;
    public String id;
    public String name;
    public int type = 1;
    public int order = 2;
    public int period = 2;
    public double forward;
    public double backward;
    public boolean displayEquation;
    public boolean displayRSquared;
    /** Whether the line is forced through the intercept, and where it crosses the value axis. */
    public boolean interceptSet;
    public double intercept;
    public CellStyle label;

    public Trendline(Series series, int index, String id) {
        // The owner passed to BaseItem is read through series.chartTypeGroup.parent, so series and
        // every link in that chain must be non-null.
        super(series.chartTypeGroup.parent.owner);
        this.series = series;
        this.index = index;
        this.id = id;
    }

    public CellStyle getLabel() {
        if (label == null) {
            label = new CellStyle(this, chart);
        }
        return label;
    }

    public void copyFrom(Trendline source, SheetLinkMapper context) {
        super.copyFrom(source, context);
        name = source.name;
        type = source.type;
        order = source.order;
        period = source.period;
        forward = source.forward;
        backward = source.backward;
        displayEquation = source.displayEquation;
        displayRSquared = source.displayRSquared;
        interceptSet = source.interceptSet;
        intercept = source.intercept;
        // A source without a label leaves this one's label as it was. Otherwise this label is
        // created if needed and the source's label is copied into it.
        if (source.label != null) {
            getLabel().copyFrom(source.label, context);
        }
    }
}

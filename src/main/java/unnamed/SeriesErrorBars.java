/*
 * Stores the error-bar settings next to the line format inherited from SizeModel, which also
 * receives the chart and series. The defaults are value type 1, both directions, end caps drawn
 * and amounts of 1.0.
 */
package unnamed;

/**
 * Error bars of a series: a line format with the value type (0 custom, 1 fixed, 2 percent, 3 standard
 * deviation, 4 standard error), the direction (0 both, 1 plus, 2 none, 3 minus), whether the end caps
 * are left off, the amount, the custom plus/minus references, and the second amount.
 */
public class SeriesErrorBars extends SizeModel {
    public Series series;
    public int valueType = 1;
    public int direction;
    public boolean noEndCap;
    public double amount = 1.0;
    public double secondAmount = 1.0;
    public ExternalRef minusValues;
    public ExternalRef plusValues;

    public SeriesErrorBars(ChartBase model, Series series) {
        super(model, series);
        this.series = series;
    }
}

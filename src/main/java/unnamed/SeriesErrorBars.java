package unnamed;

/**
 * Error bars of a series: a line format with the value type j (0 custom, 1 fixed, 2 percent, 3 standard
 * deviation, 4 standard error), the direction k (0 both, 1 plus, 2 none, 3 minus), whether the end caps
 * are left off (l), the amount m, the custom plus/minus references q and p, and the second amount o.
 */
public class SeriesErrorBars extends SizeModel {
    public Series i;
    public int j = 1;
    public int k;
    public boolean l;
    public double m = 1.0;
    public double o = 1.0;
    public ExternalRef p;
    public ExternalRef q;

    public SeriesErrorBars(ChartBase model, Series series) {
        super(model, series);
        this.i = series;
    }
}

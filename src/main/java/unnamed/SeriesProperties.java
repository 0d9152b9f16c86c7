/*
 * Holds the series and chart it belongs to, plus three option values. plotOrder starts at -1 and
 * both flags start false.
 */
package unnamed;

/**
 * Per-series options that are not formats: plot order, invert-if-negative, varied colors.
 */
public class SeriesProperties {
    public Series series;
    public ChartBase chart;
    public boolean invertIfNegative;
    public boolean varyColors;
    public int plotOrder = -1;

    public SeriesProperties(Series series, ChartBase chart) {
        this.series = series;
        this.chart = chart;
    }
}

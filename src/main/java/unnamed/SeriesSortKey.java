/*
 * Orders keys by series.getSeriesIndex(), lowest first; Integer.compare avoids subtraction
 * overflow, and order plays no part in the comparison.
 */
package unnamed;

/**
 * A series with its place in the layout order; keys sort by the series' plot index.
 */
public class SeriesSortKey implements Comparable<SeriesSortKey> {
    public Series series;
    public int order;

    public SeriesSortKey(Series series) {
        this.series = series;
    }

    @Override
    public int compareTo(SeriesSortKey other) {
        return Integer.compare(series.getSeriesIndex(), other.series.getSeriesIndex());
    }
}

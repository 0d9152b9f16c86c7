/*
 * Wraps an ordered list of data points with several index lookups. get, getAt and getCanvas all
 * delegate to the list and throw past the end. getSample and findByKey return null there instead.
 */
package unnamed;

import java.util.ArrayList;

/** The data points of a chart series, in order, each at its own index. */
public class SampleList {
    public final ArrayList<SeriesDataPoint> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public SeriesDataPoint get(int index) {
        return items.get(index);
    }

    public SeriesDataPoint getAt(int index) {
        return get(index);
    }

    public SeriesDataPoint getCanvas(int index) {
        return get(index);
    }

    /** The point at the index, or null past the end. */
    public SeriesDataPoint getSample(int index) {
        // Only the upper bound is checked, so a negative index still reaches ArrayList.get and
        // throws.
        return index < items.size() ? items.get(index) : null;
    }

    /** The point at the index given as a key, or null when there is none. */
    public SeriesDataPoint findByKey(Integer key) {
        return getSample(key);
    }
}

/*
 * Holds either chart series or data points in the shared items list, depending on which
 * constructor was used. The typed getters cast to Link or Series without checking which kind the
 * list holds. addSeries appends a Series numbered by its position and returns that position.
 */
package unnamed;

/**
 * A list of chart children: the series of a chart (made with the chart) or the data points of a chart element
 * (made with the drawing and the element).
 */
public class ChildList extends ItemListBase implements ChildListView {
    public ChartBase chart;
    /** The chart whose model the series read; the same as chart. */
    public ChartBase model;
    public DrawObject host;
    public UiElement owner;

    public ChildList(ChartBase chart) {
        this.chart = chart;
        this.model = chart;
    }

    public ChildList(DrawObject host, UiElement owner) {
        this.host = host;
        this.owner = owner;
    }

    @Override
    public Link get(int index) {
        return (Link) items.get(index);
    }

    public Link getChild(int index) {
        return get(index);
    }

    public Link getAt(int index) {
        return get(index);
    }

    /** The point whose index is key, or null. */
    public Link findByKey(Integer key) {
        for (Object o : items) {
            // Returns the first match in list order, skipping entries that are not Links.
            if (o instanceof Link && ((Link) o).index == key) {
                return (Link) o;
            }
        }
        return null;
    }

    /** The data label of the point at index (its number format and text settings), or null when it has none. */
    public ChartDataLabel getLabel(int index) {
        // Only the upper bound is checked: an index past the end gives null, but a negative index
        // still throws.
        return index < items.size() ? get(index).label : null;
    }

    public int getCount() {
        return items.size();
    }

    public Series getSeries(int index) {
        return (Series) items.get(index);
    }

    /** Adds one series whose values come from the formula (vertical: by columns) and returns its index. */
    public int addSeries(String valuesFormula, boolean vertical) {
        // The series takes the current size as its index, which is the same number returned below;
        // with three series, the new one is 3.
        Series series = new Series(this, items.size());
        series.setValueFormula(valuesFormula);
        items.add(series);
        return items.size() - 1;
    }

    public void removeSeries(int index) {
        items.remove(index);
    }
}

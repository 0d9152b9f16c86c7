/*
 * add creates a view with a new Property and a new Link on the host and returns its position: the
 * first add returns 0, the second 1.
 */
package unnamed;

/** The trend lines of a series in a chart view. */
public class TrendlineList extends ItemListBase<TrendlineView> {
    public final DrawObject host;

    public TrendlineList(DrawObject host) {
        this.host = host;
    }

    @Override
    public TrendlineView get(int index) {
        return items.get(index);
    }

    /** Adds a trend line of the type (linear, exponential, ...); returns its index. */
    public int add(int type) {
        items.add(new TrendlineView(type, new Property(host), new Link(host)));
        return items.size() - 1;
    }
}

/*
 * Keeps the owning series; get returns the item at the index from ItemListBase's items list.
 */
package unnamed;

/**
 * The trendlines of a series.
 */
public class Trendlines extends ItemListBase<Trendline> {
    public Series owner;

    public Trendlines(Series owner) {
        this.owner = owner;
    }

    @Override
    public Trendline get(int index) {
        return this.items.get(index);
    }
}

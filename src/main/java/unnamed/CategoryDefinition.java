package unnamed;

/**
 * The trendlines of a series.
 */
public class CategoryDefinition extends ItemListBase<Trendline> {
    public Series owner;

    public CategoryDefinition(Series owner) {
        this.owner = owner;
    }

    @Override
    public Trendline get(int index) {
        return this.items.get(index);
    }
}

package unnamed;

/**
 * The trendlines of a series.
 */
public class CategoryDefinition extends ItemListBase<ChildView> {
    public Series owner;

    public CategoryDefinition(Series owner) {
        this.owner = owner;
    }

    @Override
    public ChildView get(int index) {
        return this.items.get(index);
    }
}

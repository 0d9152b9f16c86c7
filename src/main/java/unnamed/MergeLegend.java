package unnamed;

/** The pivot tables a slicer cache (HeaderMergeBuilder) filters. */
public class MergeLegend extends ItemListBase<PivotTableLink> {
    public final HeaderMergeBuilder owner;

    public MergeLegend(HeaderMergeBuilder owner) {
        this.owner = owner;
    }

    @Override
    public PivotTableLink get(int index) {
        return items.get(index);
    }
}

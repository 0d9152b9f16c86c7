package unnamed;

/** The pivot tables a slicer cache (SlicerCache) filters. */
public class MergeLegend extends ItemListBase<PivotTableLink> {
    public final SlicerCache owner;

    public MergeLegend(SlicerCache owner) {
        this.owner = owner;
    }

    @Override
    public PivotTableLink get(int index) {
        return items.get(index);
    }
}

/*
 * Holds the pivot table links of one slicer cache, read in order by
 * SlicerCacheItems.getPivotItems.
 */
package unnamed;

/** The pivot tables a slicer cache (SlicerCache) filters. */
public class SlicerCachePivotTables extends ItemListBase<PivotTableLink> {
    public final SlicerCache owner;

    public SlicerCachePivotTables(SlicerCache owner) {
        this.owner = owner;
    }

    @Override
    public PivotTableLink get(int index) {
        return items.get(index);
    }
}

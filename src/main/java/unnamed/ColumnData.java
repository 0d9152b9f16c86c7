/*
 * Pairs one source area with its page item choices; both are stored as given.
 */
package unnamed;

/** One range of a multiple-consolidation pivot source: its area and, per page field, the index of its page item (-1 for none). */
public class ColumnData {
    public PivotSourceArea area;
    public int[] pageItemIndexes;

    public ColumnData(PivotSourceArea area, int[] pageItemIndexes) {
        this.area = area;
        this.pageItemIndexes = pageItemIndexes;
    }
}

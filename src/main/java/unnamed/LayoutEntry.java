/*
 * A plain mutable holder: the constructor sets its three public fields, and any caller may
 * reassign them later.
 */
package unnamed;

/** One page of an export: the sheet it shows, the print area it comes from (-1: the used range) and its cells. */
public class LayoutEntry {
    public int sheetIndex;
    public int pageIndex;
    public CellRange range;

    public LayoutEntry(int sheetIndex, int pageIndex, CellRange range) {
        this.sheetIndex = sheetIndex;
        this.pageIndex = pageIndex;
        this.range = range;
    }
}

/*
 * Records, for one merged cell area, its end column and an optional shared style index.
 */
package unnamed;

/** A merged area as the ODS export writes it: the style its cells take and the last column it covers. */
public class MergedRange {
    /** The style of the whole area; -1 while the cells keep their own. */
    public int styleIndex = -1;
    public int endIndex;

    public MergedRange(CellArea area) {
        this.endIndex = area.endColumn;
    }
}

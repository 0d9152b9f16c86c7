/*
 * Plain holder with no logic; cache has no declared type.
 */
package unnamed;

/** Row heights of a laid-out sheet and the pages cached from the last layout. */
public class SheetLayout {
    public RowHeights rowHeights;
    public Object cache;
}

/*
 * Lists conditional formats by index and finds the one that covers a given cell; the dispatcher is
 * held for applying their rules.
 */
package unnamed;

/** The conditional formats of a sheet, found by cell, and what applies their rules. */
public abstract class Host {
    public RuleDispatcher dispatcher;

    public abstract int count();

    public abstract ConditionalFormat getItem(int index);

    /** Index of the first format with an area holding the cell, or -1. */
    public int indexOfCell(int row, int column) {
        // The first match wins when formats overlap, and with count 0 the result is -1.
        for (int i = 0; i < this.count(); i++) {
            if (this.getItem(i).indexOfRange(row, column) >= 0) {
                return i;
            }
        }
        return -1;
    }
}

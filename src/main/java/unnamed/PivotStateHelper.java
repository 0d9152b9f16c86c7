/*
 * Stores a pivot table's layout value and a bit set. setFlag sets or clears all bits of mask, so
 * setFlag(true, 4) on 0 gives 4.
 */
package unnamed;

/** The report layout chosen for a pivot table and its state bits (4 the region changed). */
public class PivotStateHelper {
    public PivotTable owner;
    public int layout;
    public int flags;

    public PivotStateHelper(PivotTable owner) {
        this.owner = owner;
    }

    public void setFlag(boolean on, int mask) {
        if (on)
            flags |= mask;
        else
            flags &= ~mask;
    }
}

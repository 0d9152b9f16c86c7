/*
 * Holds a pivot table's five field lists, all tied to the same owner table, plus one int of layout
 * bits. hasFlag reads those bits and setFlag changes them.
 */
package unnamed;

import java.util.ArrayList;

/** The field lists of a pivot table and its layout flags. */
public class PivotRangeHelper {
    public PivotTable owner;
    public String name;
    public int flags;
    public PivotFieldList fields;
    public PivotFieldList rowFields;
    public PivotFieldList columnFields;
    public PivotFieldList pageFields;
    public PivotFieldList dataFields;
    public ArrayList<PivotCellEntry> axisItems = new ArrayList<PivotCellEntry>();

    public PivotRangeHelper(PivotTable owner) {
        this.owner = owner;
        // Each list gets its own constructor value: 0 for the full field list, then 1, 2, 4 and 8
        // for the row, column, page and data lists.
        fields = new PivotFieldList(owner, 0);
        rowFields = new PivotFieldList(owner, 1);
        columnFields = new PivotFieldList(owner, 2);
        pageFields = new PivotFieldList(owner, 4);
        dataFields = new PivotFieldList(owner, 8);
    }

    public boolean hasFlag(int mask) {
        return (flags & mask) != 0;
    }

    /**
     * Sets or clears every bit of mask at once. With flags 5 (binary 101), setFlag(false, 4)
     * leaves 1, and hasFlag(4) then returns false.
     */
    public void setFlag(boolean on, int mask) {
        if (on)
            flags |= mask;
        else
            flags &= ~mask;
    }
}

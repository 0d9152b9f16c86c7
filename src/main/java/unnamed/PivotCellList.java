/*
 * Keeps a field's item entries in an untyped list in insertion order. get casts each entry, and an
 * index outside the list throws IndexOutOfBoundsException.
 */
package unnamed;

import java.util.ArrayList;

/** The items of a pivot field, in display order. */
public class PivotCellList {
    public PivotFieldRef field;
    public ArrayList cells = new ArrayList();

    public PivotCellList(PivotFieldRef field) {
        this.field = field;
    }

    public int count() {
        return cells.size();
    }

    public PivotCellEntry get(int index) {
        return (PivotCellEntry) cells.get(index);
    }

    public void add(PivotCellEntry entry) {
        cells.add(entry);
    }
}

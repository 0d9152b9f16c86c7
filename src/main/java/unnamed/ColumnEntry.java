/*
 * Describes one table column; its position on the sheet is derived from the first column of its
 * owning table.
 */
package unnamed;

/** A column of a table (SheetTable): its name, position, calculated and totals formulas. */
public class ColumnEntry {
    public final SheetTable.Columns owner;
    public String name;
    /** Position of the column within its table. */
    public int index;
    /** The calculated-column formula tokens, or null. */
    public byte[] formula;
    /** The totals-row formula tokens, or null. */
    public byte[] totalsFormula;
    /** The value mapped from XML data into the column's cells. */
    public String value;
    public byte[] bytes;
    public boolean flagged;

    public ColumnEntry(SheetTable.Columns owner, String name, int index) {
        this.owner = owner;
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The sheet column the table column lies in. */
    public int getColumn() {
        // Adds the table-relative index to the table's first column: in a table starting at sheet
        // column 4, index 2 lies in column 6.
        return owner.parent.firstColumn + index;
    }
}

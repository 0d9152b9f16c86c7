/*
 * Keeps the tables of one sheet in list order, finds them by position or id, copies tables along
 * with rows and remembers an active index.
 */
package unnamed;

/** The tables of a sheet. */
public class SheetTableList extends ItemListBase<SheetTable> {
    public final WorkbookSheet sheet;

    public SheetTableList(WorkbookSheet sheet) {
        this.sheet = sheet;
    }

    public SheetTable get(int index) {
        return items.get(index);
    }

    public SheetTable findById(int id) {
        for (SheetTable table : items) {
            // Linear search: the first table with the id wins, and null means none has it.
            if (table.id == id) {
                return table;
            }
        }
        return null;
    }

    /**
     * Copies the source's tables lying wholly inside the rows from to this sheet, moved by the
     * row distance to the rows to.
     */
    public void copyRows(SheetTableList source, CellRange from, CellRange to, SheetLinkMapper copy) {
        // Copying rows 10 to 20 to a range starting at row 30 gives a shift of 20, so a table on
        // rows 12 to 15 lands on rows 32 to 35.
        int shift = to.firstRow - from.firstRow;
        for (SheetTable table : source.items) {
            // Tables only partly inside the rows are skipped.
            if (table.firstRow >= from.firstRow && table.lastRow <= from.lastRow) {
                SheetTable copied = new SheetTable(sheet);
                // Id and names are copied unchanged; link, rowIndex, sortKey and dirty are not, so
                // the copy starts unbound with dirty false.
                copied.id = table.id;
                copied.name = table.name;
                copied.displayName = table.displayName;
                copied.firstRow = table.firstRow + shift;
                copied.lastRow = table.lastRow + shift;
                // Columns keep their positions; only the rows move.
                copied.firstColumn = table.firstColumn;
                copied.lastColumn = table.lastColumn;
                copied.headerRows = table.headerRows;
                copied.totalsRows = table.totalsRows;
                for (ColumnEntry column : table.columns.items) {
                    ColumnEntry c = new ColumnEntry(copied.columns, column.name, column.index);
                    // Null formulas stay null, and the others are taken through clone().
                    c.formula = column.formula == null ? null : column.formula.clone();
                    c.totalsFormula = column.totalsFormula == null ? null : column.totalsFormula.clone();
                    copied.columns.items.add(c);
                }
                items.add(copied);
            }
        }
    }

    /**
     * -1 means no active table; setActive stores any index without checking it.
     */
    public int active = -1;

    public void setActive(int index) {
        this.active = index;
    }
}

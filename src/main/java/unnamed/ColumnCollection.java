/*
 * Keeps Column objects in a list indexed by column number, with null in the slot of every column
 * never asked for.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The column settings of a sheet, by column index.
 */
public class ColumnCollection {
    public ArrayList columns = new ArrayList();

    /**
     * One past the highest column with settings.
     */
    public int size() {
        return columns.size();
    }

    /**
     * The settings of the column, created (with no width set) when it has none yet.
     */
    public Column get(int index) {
        // Pads the list with nulls up to index: on an empty list, get(3) adds four nulls and
        // size() becomes 4. A negative index fails in ArrayList.get.
        while (columns.size() <= index) {
            columns.add(null);
        }
        Column column = (Column) columns.get(index);
        if (column == null) {
            column = new Column();
            columns.set(index, column);
        }
        return column;
    }
}

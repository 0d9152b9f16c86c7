/*
 * Mutable state of one table, filled in by an importer; columns is a raw list, so its element type
 * is not checked.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A table: the worksheet columns it spans (first and last index, and its column list), and while
 * an HTML table is read, its place in the enclosing tables, the sheet rows it started and is at,
 * and how many of its columns have percentage widths.
 */
public class TableInfo {
    public final ArrayList columns = new ArrayList();
    public int firstColumn;
    public int lastColumn;
    /**
     * index and parent are set only by the two-argument constructor; otherwise they stay 0 and
     * null.
     */
    public int index;
    public TableStack parent;
    public int startRow;
    public int currentRow;
    public int percentColumns;

    public TableInfo() {
    }

    public TableInfo(int index, TableStack parent) {
        this.index = index;
        this.parent = parent;
    }
}

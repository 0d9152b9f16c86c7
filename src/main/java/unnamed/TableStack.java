/*
 * Nesting stack for an HTML import; the raw list holds TableInfo objects, and get casts each one
 * back.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The tables of an HTML import, outermost first, with the cells they are written to.
 */
public class TableStack {
    public Cells cells;
    public ArrayList tables = new ArrayList();

    public TableStack(Cells cells) {
        this.cells = cells;
    }

    public int size() {
        return tables.size();
    }

    /**
     * An element that is not a TableInfo would fail the cast here.
     */
    public TableInfo get(int index) {
        return (TableInfo) tables.get(index);
    }
}

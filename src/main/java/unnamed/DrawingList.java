package unnamed;

import java.util.ArrayList;

/**
 * The hyperlinks and cell links of a drawing, each a DrawingEntry over a cell range.
 */
public class DrawingList {
    public Object owner;
    public ArrayList entries = new ArrayList();

    public DrawingList(Object owner) {
        this.owner = owner;
    }

    /**
     * Adds a link over rows firstRow..lastRow and columns firstColumn..lastColumn to address.
     */
    public DrawingEntry add(int firstRow, int firstColumn, int lastRow, int lastColumn, String address) {
        DrawingEntry entry = new DrawingEntry();
        entry.range = new CellRange(firstRow, firstColumn, lastRow, lastColumn);
        entry.address = address;
        entries.add(entry);
        return entry;
    }

    public DrawingEntry get(int index) {
        return (DrawingEntry) entries.get(index);
    }

    public int size() {
        return entries.size();
    }

    /** The entries kept by save, put back by restore. */
    private ArrayList saved;

    public void save() {
        saved = new ArrayList(entries);
    }

    public void restore() {
        if (saved != null) {
            entries.clear();
            entries.addAll(saved);
            saved = null;
        }
    }
}

/*
 * Holds a workbook's cell styles in a list indexed by style number, always starting from 16
 * placeholder built-in entries. setAt grows the list as needed and sets the dirty flag, which only
 * reset clears.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The cell styles of a workbook by index. Slots 0 to 15 are the built-in ones: 0 the Normal
 * style and 15 the default format of cells.
 */
public class CellStyleTable {
    public final Workbook2 workbook;
    public final ArrayList<CellStyle> styles = new ArrayList<>();
    /** Set when a style changed since the workbook was loaded. */
    public boolean dirty;

    public CellStyleTable(Workbook2 workbook) {
        this.workbook = workbook;
        reset();
    }

    /** Back to the 16 built-in styles. */
    public void reset() {
        styles.clear();
        for (int i = 0; i < 16; i++) {
            // Each built-in slot starts as a fresh style with a null second argument.
            styles.add(new CellStyle(workbook, null));
        }
        dirty = false;
    }

    public int getCount() {
        return styles.size();
    }

    public CellStyle getAt(int index) {
        return styles.get(index);
    }

    public void setAt(int index, CellStyle style) {
        // Pads the list with placeholder styles so that set cannot run past the end. For example,
        // index 20 on 16 styles adds five (16 to 20), then replaces slot 20.
        while (styles.size() <= index) {
            styles.add(new CellStyle(workbook, null));
        }
        styles.set(index, style);
        dirty = true;
    }

    public int indexOf(CellStyle style) {
        return styles.indexOf(style);
    }

    public boolean isDirty() {
        return dirty;
    }
}

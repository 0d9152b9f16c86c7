/*
 * Holds one pane's selection as plain public fields that callers set directly; setBounds moves the
 * active cell and resets activeIndex, and no method here adds to areas.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A selection of one pane: the pane type, the active cell and the selected areas (CellRange).
 */
public class PaneSelection {
    public byte type;
    public int activeRow;
    public short column;
    public int activeIndex;
    public ArrayList areas = new ArrayList();

    /**
     * The int is narrowed to a byte, which keeps only its low 8 bits (300 would become 44).
     */
    public PaneSelection(int type) {
        this.type = (byte) type;
    }

    /**
     * Makes (row, column) the active cell.
     */
    public void setBounds(int row, int column) {
        this.activeRow = row;
        // The cast keeps only the low 16 bits of column.
        this.column = (short) column;
        // A new active cell always starts at activeIndex 0, whatever area was current before.
        this.activeIndex = 0;
    }
}

/*
 * A RowCells that records every cell passed to remember in an ArrayList and returns it unchanged.
 * release empties the list without shrinking its capacity.
 */
package unnamed;

import java.util.ArrayList;

/** Keeps the cells handed out in a list, so that a fork of the row can copy them. */
public class ListCells extends RowCells {
    public ArrayList<Cell> cells;

    public ListCells(int capacity, CellTable owner) {
        super(owner);
        this.cells = new ArrayList<>(capacity);
    }

    @Override
    protected Cell remember(Cell cell) {
        this.cells.add(cell);
        return cell;
    }

    @Override
    public void release() {
        this.cells.clear();
    }
}

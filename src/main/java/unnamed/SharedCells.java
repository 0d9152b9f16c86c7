/*
 * Keeps the first Cell seen for each column and reuses it, copying later cells' contents into it.
 */
package unnamed;

import java.util.HashMap;

/** Hands out one shared Cell per column, so that every caller sees the same live cell. */
public class SharedCells extends RowCells {
    public HashMap<Short, Cell> live = new HashMap<>();

    public SharedCells(CellTable owner) {
        super(owner);
    }

    @Override
    protected Cell remember(Cell cell) {
        Cell shared = this.live.get(cell.column);
        if (shared == null) {
            this.live.put(cell.column, cell);
            return cell;
        }
        shared.type = cell.type;
        shared.value = cell.value;
        shared.styleIndex = cell.styleIndex;
        return shared;
    }

    @Override
    public void release() {
        // After this, the next cell seen for each column becomes the new shared one.
        this.live.clear();
    }
}

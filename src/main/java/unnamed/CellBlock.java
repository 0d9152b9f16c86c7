/*
 * A rectangular block held as inclusive first and last row and column indexes, all counted from 0.
 * The counts add one to each span, relationTo classifies two blocks by testing equality, then
 * disjointness, then containment both ways, and toString prints the corners counted from 1.
 */
package unnamed;

/** A block of cells: rows firstRow..lastRow by columns firstCol..lastCol. */
public class CellBlock {
    public int firstRow;
    public int lastRow;
    public int firstCol;
    public int lastCol;

    public CellBlock(int firstRow, int firstCol, int lastRow, int lastCol) {
        this.firstRow = firstRow;
        this.firstCol = firstCol;
        this.lastRow = lastRow;
        this.lastCol = lastCol;
    }

    public int getRowCount() {
        // Bounds are inclusive, so rows 2 to 4 give 3; a block whose lastRow is below firstRow
        // gives 0 or less.
        return lastRow - firstRow + 1;
    }

    public int getColCount() {
        return lastCol - firstCol + 1;
    }

    public boolean sameBounds(CellBlock other) {
        return firstRow == other.firstRow && lastRow == other.lastRow && firstCol == other.firstCol && lastCol == other.lastCol;
    }

    /** 1 the same cells, 4 this holds all of other, 2 other holds all of this, 3 they overlap, 0 apart. */
    public int relationTo(CellBlock other) {
        // Equality is tested first, so two identical blocks give 1 rather than 4 or 2.
        if (sameBounds(other)) {
            return 1;
        }
        // Example: this block covers rows 0..2 and other starts at row 3, so other.firstRow >
        // lastRow and the result is 0.
        if (other.lastRow < firstRow || other.firstRow > lastRow || other.lastCol < firstCol || other.firstCol > lastCol) {
            return 0;
        }
        if (firstRow <= other.firstRow && lastRow >= other.lastRow && firstCol <= other.firstCol && lastCol >= other.lastCol) {
            return 4;
        }
        if (other.firstRow <= firstRow && other.lastRow >= lastRow && other.firstCol <= firstCol && other.lastCol >= lastCol) {
            return 2;
        }
        return 3;
    }

    @Override
    public String toString() {
        return "R" + (firstRow + 1) + "C" + (firstCol + 1) + ":R" + (lastRow + 1) + "C" + (lastCol + 1);
    }
}

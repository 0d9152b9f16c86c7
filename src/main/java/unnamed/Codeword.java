/*
 * A codeword placed at a row and column, with block coordinates from which computeBlock derives
 * boxIndex.
 */
package unnamed;

public final class Codeword {
    public final int row;
    public final int column;
    public final int blockRow;
    public final int blockColumn;
    public int boxIndex;

    /**
     * False until computeBlock has run, while boxIndex is still -1.
     */
    public boolean isValidBlock() {
        int indx = boxIndex;
        // For example, blockRow 6 and blockColumn 65 give boxIndex 8, and 8 % 3 * 3 = 6 matches
        // blockRow, so the block is valid.
        return indx != -1 && blockRow == ((indx % 3) * 3);
    }

    public Codeword(int row, int column, int blockRow, int blockColumn) {
        this.boxIndex = -1;
        this.row = row;
        this.column = column;
        this.blockRow = blockRow;
        this.blockColumn = blockColumn;
    }

    public void computeBlock() {
        // Integer division; e.g. blockColumn 65 and blockRow 7 give 6 + 2 = 8.
        int a = 3 * ((blockColumn) / 30);
        int boxno = (blockRow) / 3;
        boxIndex  = a + boxno;

    }

    @Override
    public String toString() {
        // Prints, for example, "8|65", or "-1|65" before computeBlock has run.
        return "" + boxIndex + "|" + blockColumn;
    }
}

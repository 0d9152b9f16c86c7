/*
 * Stores a zero-based, inclusive block of cells in four public fields that callers may change
 * freely. parse turns A1 text into a range through parseCell, which handles one side of the colon.
 * The query methods derive sizes, containment and equality straight from the four bounds.
 */
package unnamed;

/**
 * A rectangular block of cells, zero-based and inclusive at both ends.
 */
public class CellRange {
    /**
     * These are the last zero-based indexes of a 2^20-row, 2^14-column grid, used to open a side
     * of a reference that has no row or no column.
     */
    public static final int MAX_ROW = 1048575;
    public static final int MAX_COLUMN = 16383;

    public int firstRow;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;

    public CellRange() {
    }

    /**
     * The arguments run first row, first column, last row, last column, which is not the order the
     * fields are declared in.
     */
    public CellRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }

    public static CellRange of(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        return new CellRange(firstRow, firstColumn, lastRow, lastColumn);
    }

    public static CellRange copy(CellRange range) {
        return new CellRange(range.firstRow, range.firstColumn, range.lastRow, range.lastColumn);
    }

    /**
     * Reads an A1-style reference: "B3", "A1:C5", with or without '$'. A part without a row spans
     * all rows ("A:C"), one without a column all columns ("2:4").
     */
    public static CellRange parse(String reference) {
        int colon = reference.indexOf(':');
        int[] first = parseCell(colon < 0 ? reference : reference.substring(0, colon), 0);
        // Without a colon, both ends share the same array, so "B3" gives the range from row 2,
        // column 1 to row 2, column 1.
        int[] last = colon < 0 ? first : parseCell(reference.substring(colon + 1), 1);
        return new CellRange(first[0], first[1], last[0], last[1]);
    }

    /** {row, column} of one part; a missing row or column becomes 0 (end 0) or the maximum (end 1). */
    private static int[] parseCell(String text, int end) {
        int i = 0;
        int n = text.length();
        int column = 0;
        boolean hasColumn = false;
        // Letters are read base 26 with A as 1, and '$' is skipped wherever it stands among them.
        // For "AB" this gives 1*26+2 = 28, which becomes column 27 after the -1 below.
        while (i < n && (text.charAt(i) == '$' || Character.isLetter(text.charAt(i)))) {
            char c = text.charAt(i++);
            if (c != '$') {
                column = column * 26 + (Character.toUpperCase(c) - 'A' + 1);
                hasColumn = true;
            }
        }
        int row = 0;
        boolean hasRow = false;
        // Only digits and '$' may follow the letters. Any other character, such as the space in "A
        // 1", throws.
        while (i < n) {
            char c = text.charAt(i++);
            if (c >= '0' && c <= '9') {
                row = row * 10 + (c - '0');
                hasRow = true;
            } else if (c != '$') {
                throw new IllegalArgumentException("Invalid cell reference: " + text);
            }
        }
        if (!hasColumn && !hasRow) {
            throw new IllegalArgumentException("Invalid cell reference: " + text);
        }
        // For "A:C", the first part has no row and end 0, giving row 0 and column 0. The second
        // has end 1, giving MAX_ROW and column 2. "2:4" likewise spans rows 1 to 3 over columns 0
        // to MAX_COLUMN.
        return new int[] {
            hasRow ? row - 1 : end == 0 ? 0 : MAX_ROW,
            hasColumn ? column - 1 : end == 0 ? 0 : MAX_COLUMN
        };
    }

    public int getRowCount() {
        // Both ends count, so rows 2 to 4 give 3. A range whose last row is before its first gives
        // 0 or less.
        return lastRow - firstRow + 1;
    }

    public int getColumnCount() {
        return lastColumn - firstColumn + 1;
    }

    public boolean isSingleRow() {
        return firstRow == lastRow;
    }

    public boolean isSingleColumn() {
        return firstColumn == lastColumn;
    }

    public boolean isSingleCell() {
        return isSingleRow() && isSingleColumn();
    }

    public boolean isMultiCell() {
        return !isSingleCell();
    }

    /**
     * Both bounds are inclusive, so the corner cells of the range are contained.
     */
    public boolean contains(int row, int column) {
        return row >= firstRow && row <= lastRow && column >= firstColumn && column <= lastColumn;
    }

    /** True when the range covers no cell (last before first). */
    public boolean isEmpty() {
        return this.lastRow < this.firstRow || this.lastColumn < this.firstColumn;
    }

    /**
     * A null other is false rather than an exception.
     */
    public boolean sameAs(CellRange other) {
        return other != null && this.firstRow == other.firstRow && this.lastRow == other.lastRow
                && this.firstColumn == other.firstColumn && this.lastColumn == other.lastColumn;
    }

    /** True when the range spans more than 3 rows or 3 columns (past a 3x3 scratch block). */
    public boolean isOversized() {
        // A 4x1 range is oversized and a 3x3 range is not; either side past 3 is enough.
        return this.lastRow - this.firstRow + 1 > 3 || this.lastColumn - this.firstColumn + 1 > 3;
    }
}

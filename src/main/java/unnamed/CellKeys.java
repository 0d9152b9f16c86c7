/*
 * Packs a sheet, row and column into one long cell key.
 */
package unnamed;

/**
 * One long key per cell of a workbook: sheet, row (20 bits) and column (14 bits).
 */
public final class CellKeys {
    private CellKeys() {
    }

    public static long pack(int sheet, int row, int column) {
        // Row and column are masked before shifting, so sheet 1, row 2, column 3 gives 2^34 +
        // 32768 + 3 = 17179901955, and an oversized row such as 1048576 wraps to 0.
        return ((long) sheet << 34) | ((long) (row & 0xFFFFF) << 14) | (column & 0x3FFF);
    }
}

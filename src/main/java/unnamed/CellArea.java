/*
 * Stores an inclusive rectangle of zero-based rows and columns, which create builds from two A1
 * references given in either order.
 */
package unnamed;

/**
 * A rectangle of cells, zero-based and inclusive.
 */
public class CellArea {
    public int startRow;
    public int startColumn;
    public int endRow;
    public int endColumn;

    public int getEndRow() {
        return endRow;
    }

    public int getEndColumn() {
        return endColumn;
    }

    /**
     * The area between two A1 references: create("B2", "D5") covers rows 1-4, columns 1-3.
     */
    public static CellArea create(String from, String to) {
        CellArea area = new CellArea();
        int[] start = parseA1(from);
        int[] end = parseA1(to);
        // min and max order the corners, so create("D5", "B2") gives the same area as create("B2",
        // "D5").
        area.startRow = Math.min(start[0], end[0]);
        area.startColumn = Math.min(start[1], end[1]);
        area.endRow = Math.max(start[0], end[0]);
        area.endColumn = Math.max(start[1], end[1]);
        return area;
    }

    /**
     * Row and column of an A1 reference ("$AB$12" gives 11, 27).
     */
    public static int[] parseA1(String reference) {
        String s = reference.replace("$", "").trim().toUpperCase();
        int i = 0;
        int column = 0;
        while (i < s.length() && s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
            // Letters are read as a base-26 number with A as 1, so "AB" gives 1*26 + 2 = 28, which
            // becomes column 27 after the final minus one.
            column = column * 26 + (s.charAt(i) - 'A' + 1);
            i++;
        }
        // A reference without digits, such as "C", is taken as row 1 and so gives row 0; one
        // without letters gives column -1.
        int row = i < s.length() ? Integer.parseInt(s.substring(i)) : 1;
        return new int[]{row - 1, column - 1};
    }
}

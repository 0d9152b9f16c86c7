/*
 * Converts between zero-based row and column numbers and spreadsheet cell text: letters for
 * columns, one-based numbers for rows, optional '$' marks and colon-joined ranges. It also prints
 * an integer through the first section of a style's number format with java.text.DecimalFormat.
 */
package unnamed;

/** A1-style names of cells, rows and columns (rows and columns count from 0). */
public final class CellFormatter {
    private CellFormatter() {
    }

    /** The column letters: 0 is "A", 25 "Z", 26 "AA". */
    public static String columnName(int column) {
        StringBuilder s = new StringBuilder();
        // Bijective base 26: each step takes the last letter, then subtracts one after dividing.
        // Column 27 gives 'B', then 0 gives 'A', so "AB"; a negative column gives an empty string.
        for (int c = column; c >= 0; c = c / 26 - 1) {
            s.insert(0, (char) ('A' + c % 26));
        }
        return s.toString();
    }

    /** The row number as shown: row 0 is "1". */
    public static String rowName(int row) {
        return Integer.toString(row + 1);
    }

    /** "A1" for row 0, column 0. */
    public static String toCellName(int row, int column) {
        return columnName(column) + rowName(row);
    }

    public static void appendCell(StringBuilder sb, int row, int column) {
        sb.append(columnName(column)).append(rowName(row));
    }

    /** The absolute reference, such as "$A$1". */
    public static void appendRef(StringBuilder sb, int row, int column) {
        sb.append('$').append(columnName(column)).append('$').append(rowName(row));
    }

    /**
     * Reads a cell name such as "B3" or "$B$3" into row[0] and column[0] (both from 0); an invalid name throws
     * IllegalArgumentException.
     */
    public static void parseCellReference(String name, int[] row, int[] column) {
        int i = 0;
        int n = name.length();
        if (i < n && name.charAt(i) == '$') {
            i++;
        }
        int col = 0;
        int letters = i;
        while (i < n && Character.isLetter(name.charAt(i))) {
            // Letters count from 1, so "B" gives 2 and "AA" gives 27; one is taken off at the end.
            col = col * 26 + (Character.toUpperCase(name.charAt(i)) - 'A' + 1);
            i++;
        }
        if (i < n && name.charAt(i) == '$') {
            i++;
        }
        int digits = i;
        int r = 0;
        while (i < n && Character.isDigit(name.charAt(i))) {
            r = r * 10 + (name.charAt(i) - '0');
            i++;
        }
        // Rejected are names with no letters, no digits, trailing characters or row 0. Example:
        // "$B$3" sets row 2 and column 1.
        if (letters == digits || i == digits || i != n || r == 0) {
            throw new IllegalArgumentException("Invalid cell name: " + name);
        }
        row[0] = r - 1;
        column[0] = col - 1;
    }

    /**
     * Reads the rows of a range such as "A5:C9", "5:9" or "B7" into index[0] (first row, from 0) and length[0]
     * (number of rows).
     */
    public static void parseRange(String range, int[] index, int[] length) {
        String[] parts = range.split(":");
        int first = rowOf(parts[0]);
        // "C9:A5" and "A5:C9" both give index 4 and length 5; a single reference gives length 1.
        int last = parts.length > 1 ? rowOf(parts[1]) : first;
        index[0] = Math.min(first, last);
        length[0] = Math.abs(last - first) + 1;
    }

    private static int rowOf(String ref) {
        // Every non-digit is dropped, so "$B$7" gives 6; a part without digits makes parseInt
        // throw NumberFormatException.
        String digits = ref.replaceAll("[^0-9]", "");
        return Integer.parseInt(digits) - 1;
    }

    /** Whether a picture has the default resolution on both axes. */
    public static boolean usesDefaultDpi(DecodedPicture image) {
        return image.resolutionX == ByteUtils.getDpi() && image.resolutionY == ByteUtils.getDpi();
    }

    /** The range text from one reference to another, such as "A1:C3". */
    public static String rangeOf(String from, String to) {
        return from + ":" + to;
    }

    /** An integer shown in a style's number format: plainly for the general format, else through its first section. */
    public static String format(CellState style, int value) {
        String code = style.formatCode;
        if (code == null || style.isGeneralFormat()) {
            return Integer.toString(value);
        }
        // Only the first section is kept, and bracketed parts and double quotes are removed:
        // "#,##0;[Red]-#,##0" becomes "#,##0", so 1234 prints with grouping in the default locale.
        code = code.split(";")[0].replaceAll("\\[[^\\]]*\\]", "").replace("\"", "");
        try {
            return new java.text.DecimalFormat(code).format(value);
        } catch (IllegalArgumentException e) {
            return Integer.toString(value);
        }
    }
}

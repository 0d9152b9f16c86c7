/*
 * Static checks and helpers for sheet coordinates. The range checks throw BiffException 6, while
 * the reference tests parse A1 text and never throw. errorCode maps formula errors to codes, and
 * nextSheetName picks a free sheet name.
 */
package unnamed;

/**
 * Checks of sheet coordinates: rows 0..1048575, columns 0..16383. A failed check throws
 * BiffException code 6.
 */
public final class Bounds {
    public static final int MAX_ROW = 1048575;
    public static final int MAX_COLUMN = 16383;

    private Bounds() {
    }

    public static void checkRow(int row) {
        if (row < 0 || row > MAX_ROW) {
            throw new BiffException(6, "Invalid row index: " + row);
        }
    }

    public static void checkColumn(int column) {
        if (column < 0 || column > MAX_COLUMN) {
            throw new BiffException(6, "Invalid column index: " + column);
        }
    }

    public static void checkCell(int row, int column) {
        checkRow(row);
        checkColumn(column);
    }

    /** The cell at row, column must lie on the sheet. */
    public static void checkRange(int row, int column) {
        checkCell(row, column);
    }

    public static void checkArea(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        checkCell(firstRow, firstColumn);
        checkCell(lastRow, lastColumn);
        // Corners are checked first, so an off-sheet corner reports the row or column message
        // rather than the area one.
        if (firstRow > lastRow || firstColumn > lastColumn) {
            throw new BiffException(6, "Invalid cell area.");
        }
    }

    /** True for an A1-style single cell on the sheet, such as "B3" or "$B$3". */
    public static boolean isCellReference(String text) {
        int n = text.length();
        int i = 0;
        if (i < n && text.charAt(i) == '$') {
            i++;
        }
        int column = 0;
        int letters = 0;
        // Accepts only ASCII letters, which build a 1-based column. Example: "XFD" gives 24*676 +
        // 6*26 + 4 = 16384, which is the last column after the -1 below.
        while (i < n && Character.isLetter(text.charAt(i)) && text.charAt(i) < 128) {
            column = column * 26 + (Character.toUpperCase(text.charAt(i)) - 'A' + 1);
            letters++;
            i++;
        }
        // More than three letters is rejected. Example: "XFE" gives 16385 and fails.
        if (letters == 0 || letters > 3 || column - 1 > MAX_COLUMN) {
            return false;
        }
        if (i < n && text.charAt(i) == '$') {
            i++;
        }
        long row = 0;
        int digits = 0;
        while (i < n && text.charAt(i) >= '0' && text.charAt(i) <= '9') {
            row = row * 10 + (text.charAt(i) - '0');
            digits++;
            i++;
            // Stops as soon as the row exceeds 1048576, so a long digit run cannot overflow.
            // Leading zeros pass, as in "A01".
            if (row > MAX_ROW + 1) {
                return false;
            }
        }
        // Row 0 fails, and the whole text must be consumed, so "B3x" and "" are both false.
        return i == n && digits > 0 && row >= 1;
    }

    /** True for a single cell or a cell area such as "A1:C5". */
    public static boolean isReference(String text) {
        int colon = text.indexOf(':');
        if (colon < 0) {
            return isCellReference(text);
        }
        // Splits at the first colon only; a second colon stays in the right part and makes it
        // fail.
        return isCellReference(text.substring(0, colon)) && isCellReference(text.substring(colon + 1));
    }

    /** The error's code in a binary workbook: #NULL! 0, #DIV/0! 7, #VALUE! 15, #REF! 23, #NAME? 29, #NUM! 36, #N/A 42. */
    public static int errorCode(FormulaError error) {
        switch (error) {
            case Null:
                return 0;
            case Div:
                return 7;
            case Value:
                return 15;
            case Ref:
                return 23;
            case Name:
                return 29;
            case Number:
                return 36;
            case NA:
                return 42;
            default:
                // Errors not listed map to 15.
                return 15;
        }
    }

    /** The first name "SheetN" not yet used in the workbook, counting from the sheet count plus one. */
    public static String nextSheetName(Workbook2 workbook) {
        // At most count of the count + 1 candidates starting here can be taken, so the loop always
        // ends. Example: with sheets "Sheet1", "sheet4" and "Data", Sheet4 is tried first and
        // found taken (the match ignores case), so Sheet5 is returned.
        for (int n = workbook.sheetCount() + 1; ; n++) {
            String name = "Sheet" + n;
            boolean used = false;
            for (int i = 0; i < workbook.sheetCount() && !used; i++) {
                used = name.equalsIgnoreCase(workbook.getSheetAt(i).name);
            }
            if (!used) {
                return name;
            }
        }
    }
}

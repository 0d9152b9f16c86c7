/*
 * Keeps a pivot cache's source as a sheet name plus a cell range, and lazily turns them into a
 * CellGrid on the named sheet. writeText and write change the name or range and drop the grid.
 * getArea rebuilds the grid through flush, which looks the sheet up by name in the workbook
 * reached through the cache's owner chain. accept lets a formula visitor rewrite the reference: it
 * compiles the reference to tokens and feeds any changed result back through writeText.
 */
package unnamed;

/**
 * A sheet area a pivot cache reads from ("Sheet1!$A$1:$D$20"). Text set before the sheets exist
 * stays pending and is resolved on flush.
 */
public class PivotSourceArea implements AreaLayer {
    public PivotCache owner;
    public String pending;
    public String sheetName;
    public CellRange range;
    public CellGrid area;

    public PivotSourceArea(PivotCache owner) {
        this.owner = owner;
    }

    /** Takes the reference text; the area is found again on the next flush. */
    public void writeText(String reference, Object context) {
        // The last '!' splits the sheet from the cells, so "'Q1 Data'!A1:D20" gives sheet Q1 Data
        // and range text A1:D20. Text with no '!' keeps the previous sheet name and is parsed
        // whole as the range.
        int bang = reference.lastIndexOf('!');
        sheetName = bang < 0 ? sheetName : StringUtils.replace(reference.substring(0, bang), "'", "");
        range = CellRange.parse(reference.substring(bang + 1));
        // Clearing the grid makes the next getArea resolve against the new sheet and range.
        pending = null;
        area = null;
    }

    /** Resolves the area on its sheet (none when the sheet is gone). */
    public void flush() {
        if (pending != null) {
            writeText(pending, null);
        }
        // With no sheet name, no range or no sheet of that name, area stays null, so getArea
        // returns null and calls flush again on every call.
        WorkbookSheet sheet = sheetName == null || range == null ? null : owner.owner.sheet.worksheet.workbook.findSheetByName(sheetName);
        area = sheet == null ? null : new CellGrid(range.firstRow, range.firstColumn, range.getRowCount(), range.getColumnCount(), sheet.sheet);
    }

    /** Rows or columns were inserted (positive) or removed (negative) on the sheet: the area moves with them. */
    public void write(int columns, int rows, WorkbookSheet sheet) {
        // Only a shift on this area's own sheet applies. Both corners move by the same amounts, so
        // rows 2..5 with rows = 3 become 5..8 and the size is kept.
        if (range != null && sheet.name.equals(sheetName)) {
            range = new CellRange(range.firstRow + rows, range.firstColumn + columns, range.lastRow + rows, range.lastColumn + columns);
            area = null;
        }
    }

    public String getName() {
        return sheetName;
    }

    public CellGrid getArea() {
        if (area == null) {
            flush();
        }
        return area;
    }

    /** A formula visitor sees the reference compiled to tokens; a changed formula becomes the new reference text. */
    @Override
    public void accept(FormulaVisitor visitor) {
        if (range == null) {
            return;
        }
        Workbook2 book = owner.owner.sheet.worksheet.workbook;
        // Rebuilds the text with the sheet name in quotes and any quote inside it doubled, so a
        // sheet Q'1 is written as 'Q''1'.
        String reference = "'" + StringUtils.replace(sheetName, "'", "''") + "'!" + CellFormatter.toCellName(range.firstRow, range.firstColumn)
                + ":" + CellFormatter.toCellName(range.lastRow, range.lastColumn);
        byte[] tokens = new FormulaParser(book).compile(0, reference, 0, book.sheetCount(), -1, 0, false, false, false);
        // A null token array, or a visitor that returns false, leaves the reference as it is.
        // Otherwise the visitor's tokens are rendered back to text and parsed again by writeText.
        if (tokens != null && visitor.visit(this, tokens, 0, tokens.length)) {
            byte[] result = visitor.getResult();
            writeText(new FormulaTextRenderer(book.workbookSettings, 0).render(result, 0, result.length), null);
        }
    }
}

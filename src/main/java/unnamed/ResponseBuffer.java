/*
 * Holds a byte array for one cell of a sheet document, reached through parent, and turns it into a
 * parsed record or text, both returning null when there is no data. getRange maps the cell, with
 * offset as column and flags as row, to the merged range that covers it, and getWidth and
 * getHeight sum pixel sizes over that range.
 */
package unnamed;

public class ResponseBuffer
{
    public ResponseHolder parent;
    public byte[] data;
    public int offset;
    public short flags;

    public ParsedRecord parse()
    {
        byte[] bytedata = this.data;
        if (bytedata == null) {
            return null;
        }
        SheetDocument document = this.parent.document;
        return CanvasUtil.parseRecord(10, this, true, bytedata, 0, -1, 0, 0, document.formulaContext, document.options);
    }

    public final int getHeight()
    {
        // For example a merged range over rows 2 to 4 with heights 20, 20 and 25 gives 65; an
        // unmerged cell gives its own row height.
        CellRange range2 = getRange();
        Worksheet worksheet2 = this.parent.document.worksheet;
        int rowHeight = 0;
        for (int row = range2.firstRow; row <= range2.lastRow; row++) {
            rowHeight += worksheet2.getRowHeightPixels(row);
        }
        return rowHeight;
    }

    public final int getWidth()
    {
        CellRange range2 = getRange();
        Worksheet worksheet2 = this.parent.document.worksheet;
        int column = 0;
        for (int col = range2.firstColumn; col <= range2.lastColumn; col++) {
            column += worksheet2.getColumnWidthPixels(col);
        }
        return column;
    }

    // merged range containing this cell, or a single-cell range
    public final CellRange getRange()
    {
        // Scans merged ranges in list order and returns the first that contains the cell, so
        // overlapping ranges resolve to the earliest.
        Worksheet worksheet2 = this.parent.document.worksheet;
        for (int i = 0; i < worksheet2.mergedCells.count(); i++)
        {
            CellRange range = worksheet2.mergedCells.getRange(i);
            if ((this.offset >= range.firstColumn) && (this.offset <= range.lastColumn) && (this.flags >= range.firstRow) && (this.flags <= range.lastRow)) {
                return range;
            }
        }
        CellRange range2 = new CellRange();
        range2.lastColumn = (range2.firstColumn = this.offset);
        range2.lastRow = (range2.firstRow = this.flags);
        return range2;
    }

    public String toText()
    {
        if (this.data == null) {
            return null;
        }
        String str;
        if (Booleans.useRenderer)
        {
            FormulaTextRenderer FormulaTextRenderer2 = new FormulaTextRenderer(this.parent.document.worksheet.context, 0, false);
            StringBuilder stringBuilder = new StringBuilder();
            FormulaTextRenderer2.renderTo(this.data, 0, -1, stringBuilder);
            // Keeps everything after the first character of the renderer output; output of length
            // 0 or 1 yields null, and 4 characters yield the last 3.
            if (stringBuilder.length() > 1) {
                str = stringBuilder.substring(1, stringBuilder.length() - 1 + 1);
            } else {
                str = null;
            }
        }
        else
        {
            SheetDocument document = this.parent.document;
            FormulaFormatter formatter = document.formulaContext.getFormatter();
            byte[] data = this.data;
            str = StringUtil.asString(formatter.format(-1, -1, data, 0, 0, false, false));
        }
        return str;
    }

    public ResponseBuffer(ResponseHolder file)
    {
        this.parent = file;
    }
}

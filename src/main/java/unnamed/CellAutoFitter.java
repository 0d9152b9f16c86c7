/*
 * Works out, for a block of cells, the column widths in pixels that fit the displayed text and
 * applies them to the worksheet. autoFit is the entry point: it stores the sheet, supplies default
 * options and, for larger ranges, wraps the pass in a temporary sheet cache. autoFitRows walks the
 * stored cells row by row and passes over hidden columns and multi-column merges. It formats each
 * value and either measures it at once with measureText or, for plain text on large sheets and for
 * fill-aligned text, queues it through addCandidate to be measured per font after the scan. The
 * widest result per column gathers in heightCache and is written back at the end, and
 * computeBreakWidth serves the wrapped-width search in measureText.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CellAutoFitter {

    /**
     * The worksheet being fitted. autoFit sets it, and measureText and autoFitRows read it, so it
     * must be assigned before either runs.
     */
    public Worksheet sheet;
    /**
     * Maps a column index to the sheet's current column width. The wrapped-text branch of
     * measureText fills it lazily, so each column's width is looked up once. Nothing here clears
     * it, so its values survive into later calls on the same instance.
     */
    public HashMap widthCache = new HashMap<>();
    /**
     * Maps a column index to the largest width needed so far, in pixels, as later passed to
     * RowHeightUnit.pixelsToWidth. autoFitRows puts 0 for a column before any measuring, and
     * measureText's wrapped branch relies on that when it unboxes the entry. A zero left at the
     * end means the column is not resized.
     */
    public HashMap heightCache = new HashMap<>();

    /**
     * Returns the width that one cell's formatted text needs. Unwrapped text is summed character
     * by character per font run. Wrapped text is split into word widths per line, and the code
     * searches for a width whose re-wrapped lines fit into the row's current height. indentWidth
     * is the pixel width of one indent level, and withButton reserves room for a drop-down button.
     */
    public final int measureText(int row, Cell cell, CellState cellState, String str, boolean withButton, int indentWidth) {
        boolean wrapText = cellState.isWrapText();
        String fontName = "Arial";
        if (wrapText) {
            int length = str.length();
            RichTextRun value;
            ArrayList runs;
            // Rich text (cell type 4 whose value reports rich text) supplies its own font runs.
            // Any other value, or a null run list, falls back to one run over the whole string in
            // the cell's font.
            if (cell.type == 4 && (value = (RichTextRun) cell.value).isRichText()) {
                runs = ((RichText) value).getRuns(this.sheet.owner.workbook, length, cellState.getFormatIndex());
            } else {
                runs = null;
            }
            if (runs == null) {
                runs = new ArrayList<>();
                ItemNode itemNode = new ItemNode(0, length, this.sheet.owner.workbook);
                itemNode.font = cellState.font;
                runs.add(itemNode);
                runs.size();
            }
            // widths of the words, one list per text line
            ArrayList words = new ArrayList<>();
            // Each entry of lines is one hard line of text; computeBreakWidth later re-wraps these
            // lists at trial widths without measuring any character again.
            ArrayList lines = new ArrayList<>();
            lines.add(words);
            Iterator it = runs.iterator();
            // lineWidth tracks the hard line in progress and maxLineWidth the widest finished one.
            // wordWidth restarts after every space or line feed.
            int lineWidth = 0;
            int maxLineWidth = 0;
            int wordWidth = 0;
            int lineHeight = 0;
            int padding = 0;
            while (it.hasNext()) {
                ItemNode itemNode = (ItemNode) it.next();
                int pos = itemNode.start;
                int end = itemNode.length + pos - 1;
                FontState fontState = itemNode.font;
                int style;
                float size;
                if (fontState != null) {
                    style = fontState.getStyleFlags();
                    // The workbook's font name mapping is applied before the face lookup. A run
                    // with no font measures as Arial at size 10 with no style flags.
                    fontName = cellState.workbook.context.settings.mapFontName(fontState.getName());
                    size = (float) fontState.getSize();
                } else {
                    size = 10.0F;
                    style = 0;
                }
                FontFace fontFace = ((FontFinder) FontEngineProvider.getInstance()).findFace(fontName, style, false);
                // padding and lineHeight are overwritten for every run, so the values used after
                // the loop come from the last run. lineHeight is the height of a vertical bar in
                // that font.
                padding = MathStringHelpers.charPadding(fontName, size, style);
                lineHeight = FontFace.measure(fontName, size, "|", style).height;
                for (; pos <= end; pos++) {
                    // Each character is first added to both the word and the line; the branches
                    // below take the width back out where it must not count.
                    int charWidth = (int) fontFace.charWidth(str.charAt(pos), size);
                    wordWidth += charWidth;
                    lineWidth += charWidth;
                    char ch = str.charAt(pos);
                    if (ch != '\n') {
                        // A carriage return contributes no width and, through continue, does not
                        // close the word, so a CR LF pair acts as a single line break.
                        if (ch == '\r') {
                            wordWidth -= charWidth;
                            lineWidth -= charWidth;
                            continue;
                        }
                        if (ch != ' ') {
                            continue;
                        }
                        // A run of spaces is folded into the previous word entry, so trailing
                        // spaces stay with the word they follow. For "ab  c" the entries are the
                        // width of "ab" plus two spaces, then "c", which is added after the loop.
                        if (pos != 0 && str.charAt(pos - 1) == ' ') {
                            int last = words.size() - 1;
                            words.set(last, ByteUtil2.toInt(words.get(last)) + charWidth);
                        } else {
                            words.add(Integer.valueOf(wordWidth));
                        }
                    } else {
                        // A line feed removes its own width, closes the current word without it,
                        // starts a new word list and offers the finished line to maxLineWidth.
                        lineWidth -= charWidth;
                        words.add(Integer.valueOf(wordWidth - charWidth));
                        words = new ArrayList<>();
                        lines.add(words);
                        if (lineWidth > maxLineWidth) {
                            maxLineWidth = lineWidth;
                        }
                        lineWidth = 0;
                    }
                    // This is reached only after a space or a line feed, because other characters
                    // leave through continue.
                    wordWidth = 0;
                }
                // The name is reset so that a following run without a font measures in Arial
                // rather than in the previous run's font.
                fontName = "Arial";
            }
            // The last word has no space after it to close it, so it is added here, unless
            // CalcUtils.charFromEnd reports a space, in which case that space already closed it.
            if (CalcUtils.charFromEnd(str, 1) != ' ') {
                words.add(Integer.valueOf(wordWidth));
            }
            // After this step lineWidth holds the widest hard line, unwrapped; lines of 120 and 80
            // give 120. This is the upper end of the width search below.
            if (lineWidth <= maxLineWidth) {
                lineWidth = maxLineWidth;
            }
            int rotation = cellState.rotation;
            // Rotation values 0 and 255 count as horizontal text. Any other angle uses a projected
            // width instead of a wrap search.
            if (rotation != 0 && rotation != 255) {
                if (cellState.getIndent() > 0) {
                    lineWidth += cellState.getIndent() * indentWidth;
                }
                // At plus or minus 90 degrees nothing is recomputed, so the value returned is the
                // bar height of the last run's font.
                if (Math.abs(cellState.rotation) != 90) {
                    double angle = Math.abs(cellState.rotation) * 3.141592653589793 / 180.0;
                    double horizontal = Math.cos(angle) * lineWidth;
                    // The widest line and one line height are projected onto the horizontal. At 30
                    // degrees with lineWidth 100 and lineHeight 20, cos gives 86.6 and sin gives
                    // 10, so the inner value is (int)(10 + 86.6 + 6.5) = 103, which multiplyAdd
                    // then combines with the padding.
                    lineHeight = CalcUtils.multiplyAdd(padding, 4, (int) (Math.sin(angle) * lineHeight + horizontal + 6.5), 1);
                }
            } else {
                // extra combines the padding with the indent (indent levels times indentWidth)
                // through multiplyAdd. The button allowance is added to it just below.
                int extra = CalcUtils.multiplyAdd(padding, 4, 1, cellState.getIndent() > 0 ? cellState.getIndent() * indentWidth + 0 : 0);
                // room for the drop-down button
                if (withButton) {
                    // Alignment 1 reserves 36 pixels instead of 18.
                    if (cellState.getAlignment() != 1) {
                        extra += 18;
                    } else {
                        extra += 36;
                    }
                }
                short column = cell.column;
                // current is the width this column already needs. Unboxing it requires autoFitRows
                // to have stored an entry for the column first.
                int current = (Integer) this.heightCache.get((int) column);
                Object cached = widthCache.get((int) column);
                int columnWidth;
                if (cached != null) {
                    columnWidth = (Integer) cached;
                } else {
                    columnWidth = this.sheet.getColumnWidth(column);
                    widthCache.put((int) column, columnWidth);
                }
                // The search starts from whichever is wider, the existing column width or the
                // width already fitted, so wrapping first tries the room the column will get
                // anyway.
                if (current < columnWidth) {
                    current = columnWidth;
                }
                int rowHeight = this.sheet.getRowHeight(row);
                // This is the number of text lines the row can hold: a 45-pixel row with 15-pixel
                // lines allows 3. A positive row shorter than one line still allows 1, while
                // height 0 leaves 0, for which computeBreakWidth returns 0.
                int lineCount = (int) Math.floor((double) rowHeight / lineHeight);
                if (lineCount == 0 && rowHeight > 0) {
                    lineCount = 1;
                }
                // low is the text width available inside that column. When extra exceeds it, 24 is
                // used instead.
                int low = current - extra;
                if (low < 0) {
                    low = 24;
                }
                // If the text fits at low, width becomes the widest line as wrapped there, which
                // can be below low. Otherwise -1 starts the search.
                int width = computeBreakWidth(low, lineCount, lines);
                if (width == -1) {
                    width = -1;
                    // binary search for the narrowest width whose wrapped lines fit into the row
                    while (low <= lineWidth) {
                        // low is a width that failed, and lineWidth is the upper end, starting at
                        // the unwrapped widest line. Each fitting probe lowers lineWidth to the
                        // widest line actually produced: with low 40 and lineWidth 100, probe 70
                        // fitting at 64 makes the next probe 52. The loop stops once the midpoint
                        // equals low, which leaves width at low.
                        width = (low + lineWidth) / 2;
                        if (width == low) {
                            break;
                        }
                        int fitted = computeBreakWidth(width, lineCount, lines);
                        if (fitted == -1) {
                            low = width;
                            continue;
                        }
                        lineWidth = fitted;
                    }
                }
                // Long single-run text on a one-line row gets 3.5 percent more room: 200 becomes
                // (int)(200 * 1.035) = 207.
                if (str.length() >= 50 && runs.size() == 1 && lineCount == 1) {
                    ItemNode firstRun = (ItemNode) runs.get(0);
                    width = (int) (width * 1.035);
                }
                // lineHeight is reused as the result variable: the chosen text width plus the
                // extra room.
                lineHeight = width + extra;
            }
            return lineHeight;
        }
        // On the unwrapped path the run setup is the same, but widths are summed straight through
        // with no word or line split, so line feeds are measured like any other character.
        int length = str.length();
        RichTextRun value;
        ArrayList runs;
        if (cell.type == 4 && (value = (RichTextRun) cell.value).isRichText()) {
            runs = ((RichText) value).getRuns(this.sheet.owner.workbook, length, cellState.getFormatIndex());
        } else {
            runs = null;
        }
        if (runs == null) {
            runs = new ArrayList<>();
            ItemNode itemNode = new ItemNode(0, length, this.sheet.owner.workbook);
            itemNode.font = cellState.font;
            runs.add(itemNode);
            runs.size();
        }
        Iterator it = runs.iterator();
        int textWidth = 0;
        int padding = 0;
        while (it.hasNext()) {
            ItemNode itemNode = (ItemNode) it.next();
            int pos = itemNode.start;
            int end = itemNode.length + pos - 1;
            FontState fontState = itemNode.font;
            int style;
            String runFontName;
            float size;
            if (fontState != null) {
                style = fontState.getStyleFlags();
                runFontName = cellState.workbook.context.settings.mapFontName(fontState.getName());
                size = (float) fontState.getSize();
            } else {
                size = 10.0F;
                style = 0;
                runFontName = "Arial";
            }
            FontFace fontFace = ((FontFinder) FontEngineProvider.getInstance()).findFace(runFontName, style, false);
            padding = MathStringHelpers.charPadding(runFontName, size, style);
            if (runs.size() > 0) {
                for (; pos <= end; pos++) {
                    textWidth += (int) fontFace.charWidth(str.charAt(pos), size);
                }
            } else {
                for (int index = 0; index < str.length(); index++) {
                    textWidth += (int) fontFace.charWidth(str.charAt(index), size);
                }
            }
        }
        // Each indent level adds indentWidth, which autoFitRows computes as the width of three
        // spaces in the default font.
        if (cellState.getIndent() > 0) {
            textWidth += cellState.getIndent() * indentWidth;
        }
        int rotation = cellState.rotation;
        int result;
        if (rotation != 0 && rotation != 255) {
            // Vertical text at plus or minus 90 degrees asks for no width at all.
            if (Math.abs(rotation) == 90) {
                return 0;
            }
            double angle = Math.abs(cellState.rotation) * 3.141592653589793 / 180.0;
            double horizontal = Math.cos(angle) * textWidth;
            // Only the cosine share of the text width counts, because the sine term is multiplied
            // by 0. At 60 degrees with textWidth 100 and padding 2: 8 + (int)(50 + 6.5) = 64, and
            // 65 is returned.
            result = padding * 4 + (int) (Math.sin(angle) * 0 + horizontal + 6.5);
        } else {
            // With a button the result returns early with its 18 or 36 pixel allowance, skipping
            // the + 1 below.
            if (withButton) {
                int alignment = cellState.getAlignment();
                int width = CalcUtils.multiplyAdd(padding, 4, textWidth, 1);
                return alignment != 1 ? width + 18 : width + 36;
            }
            result = padding * 4 + textWidth;
        }
        // For plain text, textWidth 100 and padding 2 give 8 + 100 + 1 = 109.
        return result + 1;
    }

    /**
     * Runs the whole fitting pass over the given rows and columns and writes the results into the
     * sheet's column widths. Results gather per column in heightCache, queued candidate texts are
     * measured after all rows, and the widths are set inside one workbook update. autoFit always
     * passes a non-null options object.
     */
    public final void autoFitRows(int firstRow, int lastRow, int firstColumn, int lastColumn, AutoFitOptions autoFitOptions) {
        Workbook2 workbook = this.sheet.owner.workbook;
        workbook.prepare();
        HashMap skippedColumns = new HashMap<>();
        // Only columns that have stored column info can be marked here. With ignoreHidden, hidden
        // columns in range are passed over for every row.
        for (int index = 0; index < this.sheet.columns.count(); index++) {
            ColumnInfo columnInfo = this.sheet.columns.getAt(index);
            short columnIndex = columnInfo.index;
            if (columnIndex >= firstColumn && columnIndex <= lastColumn && autoFitOptions.ignoreHidden && columnInfo.isHidden()) {
                skippedColumns.put((int) columnInfo.index, Boolean.TRUE);
            }
        }
        // Above 4096 stored cells, plain unrotated text is queued per font instead of being
        // measured cell by cell.
        boolean largeSheet = this.sheet.getCellCount() > 4096;
        HashMap candidates = new HashMap<>();
        HashMap mergedByRow = new HashMap<>();
        int indentWidth = TextLayoutUtils.textWidth("   ", this.sheet.owner.workbook.getDefaultFont(), 1.0);
        // Merged ranges that touch the area are grouped under their first row, so each range joins
        // activeRanges when the scan reaches that row.
        for (CellRange cellRange : (Iterable<CellRange>) this.sheet.mergedRanges) {
            if (cellRange.lastRow >= firstRow) {
                int rangeFirstRow = cellRange.firstRow;
                if (rangeFirstRow <= lastRow && cellRange.lastColumn >= firstColumn && cellRange.firstColumn <= lastColumn) {
                    ItemList mergedCells = (MergedCells) mergedByRow.get(rangeFirstRow);
                    if (mergedCells == null) {
                        mergedCells = new MergedCells();
                        mergedByRow.put(cellRange.firstRow, mergedCells);
                    }
                    ByteUtil2.add(mergedCells.items, cellRange);
                }
            }
        }
        // activeRanges holds the merged ranges that cover the current row. At each row, entries
        // whose last row lies above it are dropped.
        ArrayList activeRanges = new ArrayList<>();
        Worksheet worksheet = this.sheet;
        CellTable cellTable = worksheet.cells;
        RowCursor rowCursor = worksheet.rowData.rows.range(firstRow, lastRow, false);
        // One Cell object is passed as the buffer to every readCell call, so cell always describes
        // the most recently read cell. The fill branch therefore works from the text and style
        // captured before it reads ahead.
        Cell buffer = new Cell();
        Cell cell = buffer;
        int position = 0;
        rows:
        while (rowCursor.hasNext()) {
            StoredRow source = rowCursor.next();
            CellIterator cellIterator = source.cellsBetween(firstColumn, lastColumn, false);
            if (cellIterator != null) {
                int rowIndex = source.getRowIndex();
                for (int index = activeRanges.size() - 1; index >= 0; index--) {
                    if (((CellRange) activeRanges.get(index)).lastRow < rowIndex) {
                        activeRanges.remove(index);
                    }
                }
                ItemList mergedCells = (MergedCells) mergedByRow.get(rowIndex);
                if (mergedCells != null) {
                    for (CellRange cellRange : (ItemList<CellRange>) mergedCells) {
                        activeRanges.add(cellRange);
                        activeRanges.size();
                    }
                }
                // The row's style key is used for every style lookup of its cells and of
                // neighbouring columns.
                int styleKey = RowView.styleKey(source);
                CellState cellState = null;
                // false when the current cell was already read ahead
                boolean fetchNext = true;
                cells:
                while (true) {
                    if (fetchNext) {
                        position = cellIterator.nextIndex();
                        // A negative index means the row has no more cells in range.
                        if (position < 0) {
                            break;
                        }
                        cell = source.readCell(position, buffer, 7);
                    }
                    int column = cell.column;
                    // Cells in skipped columns never reach the measuring code, so those columns
                    // get no heightCache entry from this pass.
                    if (skippedColumns.get(column) == null) {
                        boolean skip;
                        int rangeIndex = 0;
                        // activeRanges is scanned for a range containing this cell. The first
                        // match decides, and ranges that do not cover the cell are stepped over.
                        while (true) {
                            if (rangeIndex < activeRanges.size()) {
                                CellRange cellRange = (CellRange) activeRanges.get(rangeIndex);
                                if (cellRange.firstRow > rowIndex || cellRange.lastRow < rowIndex) {
                                    rangeIndex++;
                                    continue;
                                }
                                int rangeFirstColumn = cellRange.firstColumn;
                                if (rangeFirstColumn > column) {
                                    rangeIndex++;
                                    continue;
                                }
                                int rangeLastColumn = cellRange.lastColumn;
                                if (rangeLastColumn < column) {
                                    rangeIndex++;
                                    continue;
                                }
                                // A cell inside a merge that spans several columns is skipped,
                                // because its text is spread across them. A merge one column wide
                                // is fitted like a normal cell.
                                skip = rangeFirstColumn != rangeLastColumn;
                            } else if (autoFitOptions == null || !autoFitOptions.onlyExpand) {
                                skip = false;
                            } else {
                                // With onlyExpand, cells of kinds 0, 2, 3, 5 and 6 outside merges
                                // are skipped. Every other cell is fitted, and so is every cell
                                // when onlyExpand is off.
                                int kind = cell.getKind();
                                skip = kind == 0 || kind == 2 || kind == 3 || kind == 5 || kind == 6;
                            }
                            break;
                        }
                        if (!skip) {
                            // A read-ahead cell already has its style in cellState from the fill
                            // branch, so the style is resolved only for freshly fetched cells.
                            if (fetchNext) {
                                cellState = CellHandle.resolveStyle(this.sheet, styleKey, cell);
                            } else {
                                fetchNext = true;
                            }
                            // Registering 0 before any measuring ensures that the entry
                            // measureText and the comparisons below unbox exists.
                            if (this.heightCache.get(column) == null) {
                                this.heightCache.put(column, 0);
                            }
                            Worksheet current = this.sheet;
                            // The value is calculated and formatted with the locale format and the
                            // cell style, and this display text is what gets measured. Empty text
                            // leaves the column's width untouched.
                            String formatResultAt = CellHandle.formatResultAt(CellHandle.calculate(cell.getValue(), current.owner.workbook.context.settings.locale.format, cellState, current), 1, false);
                            if (!"".equals(formatResultAt)) {
                                Worksheet target = this.sheet;
                                // header cells of filters, tables and pivot tables show a drop-down button
                                boolean withButton;
                                decided:
                                {
                                    // A button is assumed when the cell lies in the first row of
                                    // the sheet's auto filter, within its columns.
                                    if (target.owner.hasAutoFilter()) {
                                        CellRange filterRange = target.owner.getAutoFilter().range;
                                        if (rowIndex == filterRange.firstRow && column >= filterRange.firstColumn && column <= filterRange.lastColumn) {
                                            withButton = true;
                                            break decided;
                                        }
                                    }
                                    if (target.owner.getTables().size() > 0) {
                                        Host tables = target.owner.getTables();
                                        for (int tableIndex = 0; tableIndex < tables.size(); tableIndex++) {
                                            SheetTable table = tables.get(tableIndex);
                                            // For tables, the first row of each table's range
                                            // counts, between its first and last column. Tables
                                            // without a helper are ignored.
                                            if (table.hasHelper() && (rowIndex == table.ensureHelper().range.firstRow && column >= table.ensureHelper().range.firstColumn
                                                    && column <= table.ensureHelper().range.lastColumn)) {
                                                withButton = true;
                                                break decided;
                                            }
                                        }
                                        // When tables exist but there are no pivot tables, nothing
                                        // is left to check.
                                        if (target.owner.getPivotTables().size() == 0) {
                                            withButton = false;
                                            break decided;
                                        }
                                    }
                                    if (target.owner.getPivotTables().size() > 0) {
                                        PivotSheet pivotSheet = target.owner.getPivotTables();
                                        int pivotCount = pivotSheet.size();
                                        for (int pivotIndex = 0; pivotIndex < pivotCount; pivotIndex++) {
                                            PivotTable pivotTable = pivotSheet.get(pivotIndex);
                                            // A pivot table is considered when it is enabled and
                                            // the cell lies in its rows, from its first column up
                                            // to the data column plus the number of column fields.
                                            if (pivotTable.enabled && rowIndex >= pivotTable.firstRow && rowIndex <= pivotTable.lastRow && column >= pivotTable.firstColumn) {
                                                int dataColumn = pivotTable.dataColumn;
                                                if (column <= pivotTable.fields.columnFields.size() + dataColumn) {
                                                    CellHandle labelCell = pivotSheet.worksheet.cells.getCell(rowIndex, column, false);
                                                    if (pivotSheet.worksheet.workbook.context.settings.labels == null) {
                                                        throw null;
                                                    }
                                                    String label = labelCell.getText();
                                                    // Cells showing the Row Labels or Column Labels
                                                    // captions get a button directly. Any other text
                                                    // must match a field.
                                                    if (!"Row Labels".equals(label)) {
                                                        if (pivotSheet.worksheet.workbook.context.settings.labels == null) {
                                                            throw null;
                                                        }
                                                        if (!"Column Labels".equals(labelCell.getText())) {
                                                            int firstDataColumn = pivotTable.dataColumn;
                                                            String caption = labelCell.getText();
                                                            // Left of the data column the text is matched
                                                            // against the row fields, otherwise against the
                                                            // column fields, by field name or caption. Without a
                                                            // match, continue moves on to the next pivot table.
                                                            if (column < firstDataColumn) {
                                                                PivotFieldList rowFields = pivotTable.fields.rowFields;
                                                                int fieldCount = rowFields.size();
                                                                int fieldIndex = 0;
                                                                boolean found;
                                                                while (true) {
                                                                    if (fieldIndex >= fieldCount) {
                                                                        found = false;
                                                                        break;
                                                                    }
                                                                    PivotFieldRef field = rowFields.get(fieldIndex);
                                                                    if (field.getName().equals(caption)
                                                                            || field.getCaption() != null && field.getCaption().equals(caption)) {
                                                                        found = true;
                                                                        break;
                                                                    }
                                                                    fieldIndex++;
                                                                }
                                                                if (!found) {
                                                                    continue;
                                                                }
                                                            } else {
                                                                PivotFieldList columnFields = pivotTable.fields.columnFields;
                                                                int fieldCount = columnFields.size();
                                                                int fieldIndex = 0;
                                                                boolean found;
                                                                while (true) {
                                                                    if (fieldIndex >= fieldCount) {
                                                                        found = false;
                                                                        break;
                                                                    }
                                                                    PivotFieldRef field = columnFields.get(fieldIndex);
                                                                    if (field.getName().equals(caption)
                                                                            || field.getCaption() != null && field.getCaption().equals(caption)) {
                                                                        found = true;
                                                                        break;
                                                                    }
                                                                    fieldIndex++;
                                                                }
                                                                if (!found) {
                                                                    continue;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    withButton = true;
                                                    break decided;
                                                }
                                            }
                                        }
                                    }
                                    // No filter, table or pivot header claimed the cell.
                                    withButton = false;
                                }
                                if (withButton) {
                                    // Cells with a button are always measured at once, never
                                    // queued, so the allowance is included in their width.
                                    int width = measureText(rowIndex, cell, cellState, formatResultAt, true, indentWidth);
                                    if (((Integer) this.heightCache.get(column)).intValue() < width) {
                                        this.heightCache.put(column, width);
                                    }
                                } else {
                                    CellState currentStyle = cellState;
                                    int rotation = currentStyle.rotation;
                                    // Rotated or indented text needs the full geometry of
                                    // measureText, so it is measured here rather than queued.
                                    if (rotation != 0 && rotation != 255 || currentStyle.getIndent() != 0) {
                                        int width = measureText(rowIndex, cell, currentStyle, formatResultAt, false, indentWidth);
                                        if (((Integer) this.heightCache.get(column)).intValue() < width) {
                                            this.heightCache.put(column, width);
                                        }
                                    } else {
                                        // Candidates are collected per column and measured by font
                                        // group after the row scan.
                                        ArrayList columnCandidates = (ArrayList) candidates.get(column);
                                        if (columnCandidates == null) {
                                            columnCandidates = new ArrayList<>();
                                            candidates.put(column, columnCandidates);
                                        }
                                        // fill alignment: the text only counts where the next cell does not continue the fill
                                        if (currentStyle.getAlignment() == 2) {
                                            // In the last column the iterator stops, so the
                                            // neighbour to the right is looked up with
                                            // nextPosition directly.
                                            if (column == lastColumn) {
                                                position = source.nextPosition(position, false);
                                                // An adjacent type 0 cell that is itself
                                                // fill-aligned continues the fill, so this cell's
                                                // text is not recorded. The row's cell loop ends
                                                // because this was the last column.
                                                if (position > -1 && (cell = source.readCell(position, buffer, 7)).column == column + 1) {
                                                    if (cell.type == 0 && CellHandle.resolveStyle(this.sheet, styleKey, cell).getAlignment() == 2) {
                                                        break cells;
                                                    }
                                                } else {
                                                    // When there is no stored neighbour, the style of
                                                    // the column to the right decides whether the fill
                                                    // continues.
                                                    Worksheet next = this.sheet;
                                                    Workbook2 nextWorkbook = next.owner.workbook;
                                                    column++;
                                                    if (nextWorkbook.getStyle(CellHandle.styleAt(next, styleKey, column)).getAlignment() == 2) {
                                                        break cells;
                                                    }
                                                }
                                                // The text is recorded when the fill does not
                                                // continue. The row is finished either way.
                                                addCandidate(columnCandidates, currentStyle, formatResultAt);
                                                continue rows;
                                            }
                                            // Before the last column, the iterator reads ahead,
                                            // because the next cell shows whether the fill runs
                                            // on.
                                            position = cellIterator.nextIndex();
                                            if (position < 0) {
                                                // With no further cell in range, only the style of
                                                // the next column can continue the fill.
                                                Worksheet next = this.sheet;
                                                Workbook2 nextWorkbook = next.owner.workbook;
                                                column++;
                                                if (nextWorkbook.getStyle(CellHandle.styleAt(next, styleKey, column)).getAlignment() != 2) {
                                                    addCandidate(columnCandidates, currentStyle, formatResultAt);
                                                }
                                                continue rows;
                                            }
                                            cell = source.readCell(position, buffer, 7);
                                            // column is advanced here, so this checks whether the
                                            // read-ahead cell sits right next to the fill cell.
                                            if (cell.column == ++column) {
                                                // A type 0 neighbour with fill alignment continues
                                                // the fill: nothing is recorded, and because
                                                // fetchNext stays true, the neighbour itself is
                                                // passed over.
                                                if (cell.type == 0) {
                                                    cellState = CellHandle.resolveStyle(this.sheet, styleKey, cell);
                                                    if (cellState.getAlignment() != 2) {
                                                        addCandidate(columnCandidates, currentStyle, formatResultAt);
                                                        // Otherwise the text is recorded, and the neighbour,
                                                        // with its style already in cellState, is processed
                                                        // next without a new fetch.
                                                        fetchNext = false;
                                                        continue cells;
                                                    }
                                                } else {
                                                    addCandidate(columnCandidates, currentStyle, formatResultAt);
                                                    // A neighbour holding another kind of cell ends the
                                                    // fill. Its style becomes currentStyle so that
                                                    // cellState carries it into the next round.
                                                    currentStyle = CellHandle.resolveStyle(this.sheet, styleKey, cell);
                                                    fetchNext = false;
                                                }
                                            } else {
                                                // When there is a gap before the next stored cell,
                                                // the style of the empty column right of the fill
                                                // cell decides.
                                                Worksheet next = this.sheet;
                                                if (next.owner.workbook.getStyle(CellHandle.styleAt(next, styleKey, column)).getAlignment() != 2) {
                                                    addCandidate(columnCandidates, currentStyle, formatResultAt);
                                                }
                                                currentStyle = CellHandle.resolveStyle(this.sheet, styleKey, cell);
                                                fetchNext = false;
                                            }
                                        } else if (largeSheet && (cell.type == 4 ? !((RichTextRun) cell.value).isRichText() : true)) {
                                            addCandidate(columnCandidates, currentStyle, formatResultAt);
                                        } else {
                                            int width = measureText(rowIndex, cell, currentStyle, formatResultAt, false, indentWidth);
                                            if (((Integer) this.heightCache.get(column)).intValue() < width) {
                                                this.heightCache.put(column, width);
                                            }
                                        }
                                    }
                                    // cellState takes the read-ahead cell's style, if any, for the
                                    // next round, in which fetchNext is false.
                                    cellState = currentStyle;
                                }
                            }
                            continue cells;
                        }
                    }
                    // This is reached for skipped cells: a skipped read-ahead cell is dropped and
                    // the next cell is fetched.
                    fetchNext = true;
                }
            }
        }
        // In the second phase, each column's queued texts are measured per font group, and the
        // widest result raises the column's heightCache entry if it is larger.
        Iterator it = candidates.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            KeyValuePair keyValuePair = new KeyValuePair<>(key, candidates.get(key));
            ArrayList columnCandidates = (ArrayList) keyValuePair.value;
            int column = (Integer) keyValuePair.key;
            int maxWidth = 0;
            for (int index = 0; index < columnCandidates.size(); index++) {
                TextSpanData textSpanData = (TextSpanData) columnCandidates.get(index);
                Workbook2 spanWorkbook = this.sheet.owner.workbook;
                ArrayList tokens = new ArrayList<>();
                int spanWidth = 0;
                for (int item = 0; item < textSpanData.items.size(); item++) {
                    tokens.clear();
                    TextToken textToken = new TextToken();
                    // Each text becomes one token in the group's font name. FontFallback.apply may
                    // change the tokens, and the width is summed over whatever tokens result.
                    textToken.text = (String) textSpanData.items.get(item);
                    (textToken.font = new FontState(spanWorkbook, null, false)).setName(textSpanData.text);
                    tokens.add(textToken);
                    tokens.size();
                    FontFallback.apply(tokens, spanWorkbook.context);
                    FontState tokenFont;
                    int padding;
                    // Padding comes from the first token's font after fallback, or is 0 when there
                    // is no such font.
                    if (tokens.size() > 0 && (tokenFont = ((TextToken) tokens.get(0)).font) != null) {
                        padding = MathStringHelpers.charPadding(tokenFont.getName(), tokenFont.getSize(), tokenFont.getStyleFlags());
                    } else {
                        padding = 0;
                    }
                    // As in measureText, four padding units and one pixel are added to the text
                    // width.
                    int width = padding * 4 + 1;
                    for (TextToken token : (ArrayList<TextToken>) tokens) {
                        FontProvider fontProvider = FontEngineProvider.getInstance();
                        String tokenFontName = token.font.getName();
                        int spanStyle = textSpanData.style;
                        // Characters are measured in the group's style, and spacing holds the font
                        // size that addCandidate stored.
                        FontFace fontFace = ((FontFinder) fontProvider).findFace(tokenFontName, spanStyle, false);
                        float tokenWidth = 0.0F;
                        String tokenText = token.text;
                        for (int charIndex = 0; charIndex < tokenText.length(); charIndex++) {
                            tokenWidth += fontFace.charWidth(tokenText.charAt(charIndex), textSpanData.spacing);
                        }
                        // Each token's width is rounded to the nearest pixel, so 52.6 becomes 53.
                        width += (int) (tokenWidth + 0.5);
                    }
                    // spanWidth keeps the widest text of the group. The kept texts are the longest
                    // by character count, not by width, so each of them is measured.
                    if (spanWidth < width) {
                        spanWidth = width;
                    }
                }
                if (maxWidth < spanWidth) {
                    maxWidth = spanWidth;
                }
            }
            // Queued widths can only raise a column's entry, never lower it.
            if (maxWidth > ((Integer) this.heightCache.get(column)).intValue()) {
                this.heightCache.put(column, maxWidth);
            }
        }
        HashMap widths = this.heightCache;
        Iterator columnIterator = widths.keySet().iterator();
        // All width changes happen between beginUpdate and endUpdate.
        this.sheet.owner.workbook.context.beginUpdate();
        while (columnIterator.hasNext()) {
            Object key = columnIterator.next();
            KeyValuePair keyValuePair = new KeyValuePair<>(key, widths.get(key));
            int width = (Integer) keyValuePair.value;
            // A width of 0 means nothing measurable was found for the column, so the column is
            // left alone.
            if (width != 0) {
                // With onlyExpand, a column already at least width - 1 wide is kept; for example,
                // a current width of 99 against a need of 100 stays.
                if (autoFitOptions.onlyExpand && this.sheet.getColumnWidth((Integer) keyValuePair.key) >= width - 1) {
                    continue;
                }
                // The pixel width is converted to the column width unit before it is set.
                this.sheet.columns.get((Integer) keyValuePair.key).setWidth(RowHeightUnit.pixelsToWidth(width, workbook));
            }
        }
        this.sheet.owner.workbook.context.endUpdate();
    }

    /**
     * Queues one text for later measuring, grouped by font name, style flags and integer font
     * size. Each group keeps at most ten distinct texts, longest first by character count, so the
     * second phase of autoFitRows measures only the likeliest widest texts per font.
     */
    public final void addCandidate(ArrayList arrayList, CellState styleState, String str) {
        FontState fontState = styleState.font;
        int index = 0;
        int style;
        String fontName;
        float size;
        if (fontState != null) {
            // The style flags are bold 1, italic 2, strikeout 8 and underline 4, and the
            // combination must match for texts to share a group. A style without a font counts as
            // Arial 10 with no flags.
            style = fontState.isBold() ? 1 : 0;
            if (fontState.isItalic()) {
                style |= 2;
            }
            if (fontState.isStrikeout()) {
                style |= 8;
            }
            if (fontState.getUnderline() != 0) {
                style |= 4;
            }
            fontName = fontState.getName();
            size = (float) fontState.getSize();
        } else {
            size = 10.0F;
            fontName = "Arial";
            style = 0;
        }
        // wrapped text is represented by its longest line
        if (styleState.isWrapText()) {
            // Lines are compared by character count, not by width, and a null part counts as
            // empty: "ab\nabcd\nabc" keeps "abcd".
            String[] parts = StringUtils.split(str, '\n');
            int length = parts.length;
            int part = 1;
            if (length > 1) {
                if (parts[0] == null) {
                    str = "";
                } else {
                    str = parts[0];
                }
                for (; part < parts.length; part++) {
                    if (parts[part] != null && parts[part].length() > str.length()) {
                        str = parts[part];
                    }
                }
            }
        }
        for (int spanIndex = 0; spanIndex < arrayList.size(); spanIndex++) {
            TextSpanData textSpanData = (TextSpanData) arrayList.get(spanIndex);
            // Groups match on font name, style flags and size truncated to an integer, so sizes
            // 10.5 and 10 share one group.
            if (StringUtils.equal(textSpanData.text, fontName) && textSpanData.style == style && (int) textSpanData.spacing == (int) size) {
                // keep at most ten texts per font, longest first
                for (; index < textSpanData.items.size(); index++) {
                    String item = (String) textSpanData.items.get(index);
                    // A text already present ends the call, so each text is kept only once.
                    if (StringUtils.equal(item, str)) {
                        return;
                    }
                    // The new text goes before the first shorter one, and if that makes eleven,
                    // the last and shortest is dropped. For example, a 12-character text added to
                    // a full group whose shortest text has 5 characters pushes that text out.
                    if (item.length() < str.length()) {
                        textSpanData.items.add(index, str);
                        if (textSpanData.items.size() > 10) {
                            textSpanData.items.remove(10);
                        }
                        return;
                    }
                }
                // A text no longer than any kept text is appended only while fewer than ten are
                // kept.
                if (textSpanData.items.size() < 10) {
                    ByteUtil2.add(textSpanData.items, str);
                }
                return;
            }
        }
        // When no group matches, a new one is started with this text.
        TextSpanData textSpanData = new TextSpanData();
        textSpanData.text = fontName;
        textSpanData.spacing = size;
        textSpanData.style = style;
        ByteUtil2.add(textSpanData.items, str);
        arrayList.add(textSpanData);
        arrayList.size();
    }

    /**
     * Re-wraps the word width lists greedily at maxWidth and returns the widest line produced, or
     * -1 if more than maxLines lines would be needed. Only the first maxLines hard lines are
     * examined. A word wider than maxWidth can never be placed, so it keeps taking new lines until
     * none are left and the result is -1.
     */
    public final int computeBreakWidth(int maxWidth, int maxLines, ArrayList lines) {
        int lineIndex = 0;
        int usedLines = -1;
        int widest = 0;
        boolean fits = true;
        outer:
        while (lineIndex < maxLines && lineIndex < lines.size()) {
            // usedLines counts the lines started, from 0 for the first, and each hard line takes a
            // new one.
            if (++usedLines >= maxLines) {
                return -1;
            }
            ArrayList words = (ArrayList) lines.get(lineIndex);
            int wordIndex = 0;
            int width = 0;
            while (true) {
                if (wordIndex < words.size()) {
                    int wordWidth = ByteUtil2.toInt(words.get(wordIndex));
                    width += wordWidth;
                    // Words are appended while the line stays within maxWidth.
                    if (width <= maxWidth) {
                        wordIndex++;
                        continue;
                    }
                    // The line closes before the overflowing word, and its width up to that point
                    // competes for widest.
                    int before = width - wordWidth;
                    if (before > widest) {
                        widest = before;
                    }
                    wordIndex--;
                    // the word moves to a new line
                    if (++usedLines < maxLines) {
                        width = 0;
                        wordIndex++;
                        continue;
                    }
                    // If no line is left, fits ends the scan and -1 is returned below.
                    fits = false;
                    width = 0;
                }
                if (!fits) {
                    break;
                }
                // The last line of each hard line also counts toward widest.
                if (width > widest) {
                    widest = width;
                }
                lineIndex++;
                continue outer;
            }
            break;
        }
        // Example: words of 30, 40 and 25 at maxWidth 60. With maxLines 3 the lines are 30, 40 and
        // 25, so 40 is returned. With maxLines 2 the third line has no room and the result is -1.
        if (usedLines < maxLines) {
            return widest;
        }
        return -1;
    }

    /**
     * The entry point: it stores the worksheet for the other methods and runs autoFitRows with
     * non-null options. heightCache and widthCache are not reset here, so a reused instance starts
     * from the widths of its previous run.
     */
    public void autoFit(Worksheet worksheet, int firstRow, int lastRow, int firstColumn, int lastColumn, AutoFitOptions autoFitOptions) {
        this.sheet = worksheet;
        AutoFitOptions options = autoFitOptions == null ? new AutoFitOptions() : autoFitOptions;
        // When lastRow - firstRow is 3 or more, a SheetCache is attached for the pass and released
        // in finally, even if fitting throws.
        if (lastRow - firstRow > 2) {
            worksheet.cache = new SheetCache(worksheet, 16383);
            try {
                autoFitRows(firstRow, lastRow, firstColumn, lastColumn, options);
            } finally {
                worksheet.releaseCache();
            }
        } else {
            autoFitRows(firstRow, lastRow, firstColumn, lastColumn, options);
        }
    }
}

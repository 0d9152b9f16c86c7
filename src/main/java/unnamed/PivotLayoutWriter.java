/*
 * Fills a pivot table's sheet cells from a finished layout. Calls must run in order: prepare()
 * creates the evaluation context that writeValues uses, and finish() releases it, so calling
 * finish without prepare fails. Positions come from the table's firstRow, firstColumn, headerRow,
 * dataRow and dataColumn. The layout's row and column lines decide both the labels and which
 * source records reach each value cell.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Writes a laid-out pivot table into the cells of its sheet: the page fields above it, the field
 * captions in its header row, the row and column item labels, and the values where row and
 * column lines cross.
 */
public class PivotLayoutWriter {
    public final TableLayout layout;
    public final PivotTable pivot;
    private EvalContext context;

    public PivotLayoutWriter(TableLayout layout) {
        this.layout = layout;
        this.pivot = layout.pivot;
    }

    public void prepare() {
        context = layout.newEvalContext();
    }

    /** One row a page field, above the table: its name, then the selected item or "(All)". */
    public void writePageFields() {
        PivotFieldList fields = pivot.rangeHelper.pageFields;
        for (int i = 0; i < fields.size(); i++) {
            // Page fields stack upward, ending one row above firstRow: with firstRow 5 and two
            // fields they land in rows 2 and 3, leaving row 4 empty. Rows above the sheet are
            // skipped.
            int row = pivot.firstRow - fields.size() - 1 + i;
            if (row < 0) {
                continue;
            }
            PivotFieldRef field = fields.get(i);
            put(row, pivot.firstColumn, field.getName());
            int selected = field.getSelectedItem();
            // A selection outside the field's items, including a negative one, shows "(All)".
            put(row, pivot.firstColumn + 1, selected >= 0 && selected < field.cells.count() ? caption(field.cells.get(selected)) : "(All)");
        }
    }

    /** The captions of the row fields in the header row, one column each. */
    public void writeRowLabels() {
        PivotFieldList fields = pivot.rangeHelper.rowFields;
        for (int i = 0; i < fields.size(); i++) {
            put(pivot.headerRow, pivot.firstColumn + i, fieldCaption(fields.get(i)));
        }
    }

    /** The captions of the column fields and, below them, the item labels of each column line. */
    public void writeColumnLabels() {
        PivotFieldList fields = pivot.rangeHelper.columnFields;
        for (int i = 0; i < fields.size(); i++) {
            put(pivot.headerRow, pivot.dataColumn + i, fieldCaption(fields.get(i)));
        }
        ArrayList lines = layout.columnSpans;
        if (lines == null) {
            return;
        }
        // Column labels fill the rows just above dataRow: with dataRow 10 and two column fields,
        // they go in rows 8 and 9.
        int top = pivot.dataRow - fields.size();
        for (int j = 0; j < lines.size(); j++) {
            writeLineLabels((SpanInfo) lines.get(j), fields, top, pivot.dataColumn + j, false);
        }
    }

    /** Each row line: its item labels, then its value under every column line. */
    public void writeValues() {
        ArrayList rowLines = layout.rowSpans;
        ArrayList columnLines = layout.columnSpans;
        // At least one pass is made each way, so a table without row or column lines still gets
        // one value cell.
        int rowCount = rowLines == null || rowLines.isEmpty() ? 1 : rowLines.size();
        int columnCount = columnLines == null || columnLines.isEmpty() ? 1 : columnLines.size();
        for (int i = 0; i < rowCount; i++) {
            SpanInfo rowLine = rowLines != null && i < rowLines.size() ? (SpanInfo) rowLines.get(i) : null;
            int row = pivot.dataRow + i;
            ArrayList rows = layout.filteredRows;
            if (rowLine != null) {
                writeLineLabels(rowLine, pivot.rangeHelper.rowFields, pivot.firstColumn, row, true);
                if (rowLine.isBlank()) {
                    continue;
                }
                // Records are narrowed twice, first by the row line's items and then by each
                // column line, so each cell sees only the records that match both.
                rows = layout.matchRows(rows, rowLine, layout.dataAxis == 1, pivot.rangeHelper.rowFields);
            }
            for (int j = 0; j < columnCount; j++) {
                SpanInfo columnLine = columnLines != null && j < columnLines.size() ? (SpanInfo) columnLines.get(j) : null;
                if (columnLine != null && columnLine.isBlank()) {
                    continue;
                }
                ArrayList cellRows = columnLine == null ? rows
                        : layout.matchRows(rows, columnLine, layout.dataAxis == 2, pivot.rangeHelper.columnFields);
                // The data field comes from the row line when there is one, otherwise from the
                // column line; with neither, nothing is written.
                PivotFieldRef field = rowLine != null ? layout.dataFieldFor(rowLine, columnLine)
                        : columnLine != null ? layout.dataFieldFor(columnLine, null) : null;
                if (field == null || cellRows == null) {
                    continue;
                }
                // The value is evaluated over the matched records, converted for display, and then
                // stored as the cell's object.
                Value value = layout.displayValue(layout.evaluate(cellRows, true, field, i, rowLine, columnLine, context));
                layout.sheet.getCell(row, pivot.dataColumn + j, true).setObjectValue(value.toObject(context));
            }
        }
    }

    public void finish() {
        context.release();
    }

    /** The labels of one line, from its start level on, placed down (column axis) or across (row axis) from start. */
    private void writeLineLabels(SpanInfo line, PivotFieldList fields, int start, int at, boolean across) {
        if (line.isBlank()) {
            return;
        }
        // A grand total line writes a single label at its start position and no item labels.
        if (line.type == 13) {
            put(across ? at : start, across ? start : at, "Grand Total");
            return;
        }
        // Labels run from the line's level up to the smallest of its depth, the field count and
        // its item count. On a subtotal line the last label gets " Total", so "East" at level 1 of
        // a line with depth 2 becomes "East Total".
        int last = Math.min(line.depth, fields.size());
        for (int level = line.level; level < last && level < line.items.length; level++) {
            String text = itemCaption(fields.get(level), line.items[level]);
            if (line.isSubtotal() && level == last - 1) {
                text = text + " Total";
            }
            // across swaps the roles. On the row axis, at is the row and labels move right from
            // start; on the column axis, at is the column and labels move down.
            put(across ? at : start + level, across ? start + level : at, text);
        }
    }

    private String itemCaption(PivotFieldRef field, int index) {
        // For the values field the item index selects a data field, whose caption becomes the
        // label; an index out of range gives an empty text.
        if (field.isValuesField()) {
            PivotFieldList data = pivot.rangeHelper.dataFields;
            return index >= 0 && index < data.size() ? fieldCaption(data.get(index)) : "";
        }
        return index >= 0 && index < field.cells.count() ? caption(field.cells.get(index)) : "";
    }

    private String caption(PivotCellEntry entry) {
        if (entry.caption != null) {
            return entry.caption;
        }
        Object value = entry.getValue();
        // A null cache value shows the layout's blank label.
        return value == null ? layout.blankLabel : ByteUtil2.toStr(value);
    }

    private static String fieldCaption(PivotFieldRef field) {
        return field.getCaption() != null ? field.getCaption() : field.getName();
    }

    private void put(int row, int column, String text) {
        layout.sheet.getCell(row, column, true).setObjectValue(text);
    }
}

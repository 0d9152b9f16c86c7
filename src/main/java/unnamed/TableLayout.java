/*
 * Lays out a pivot table from its record cache. Records are filtered by page selections, hidden
 * items and label filters, grouped into an item tree for each row and column axis, and flattened
 * into int-array layout entries with subtotals and grand totals. The constructor derives field
 * counts, header depth and the page-field grid. refresh then runs collectPageFilters,
 * filterRecords, buildTrees, buildAxes and computeBounds in that order, and each step reads what
 * the previous one stored. The emit methods and addRow append to currentRows, currentSpans and
 * currentLinkedSpans, which buildAxes repoints at each axis in turn. Group values come from
 * evaluate, which runs a calculated field's formula or aggregates records through CanvasUtil.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance serves one PivotTable and keeps the result of each layout step in public fields,
 * which later steps read, so the steps run in the order refresh calls them.
 */
public class TableLayout {
    /**
     * Static, so every instance shares it. buildGroups sets it once the row and column sort orders
     * have been computed, and buildTrees clears it at its end so the next tree build computes them
     * again.
     */
    public static boolean orderBuilt = false;
    /** Day and month names; a name's position in this table gives its sort key. */
    public static final java.util.List<String> DAY_MONTH_NAMES = java.util.Arrays.asList("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT",
            "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "JANUARY", "FEBRUARY",
            "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER", "JAN",
            "FEB", "MAR", "APR", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
    /**
     * A prefix which indicates that the value is a formula.  The value follows
     * the prefix.
     */
    private static final char FORMULA_PREFIX = '=';

    /**
     * Holds the layout entries of the axis being emitted. buildAxes points it at pivot.rowOffsets
     * and then at pivot.columnOffsets, and addRow and emitDataRows append copies of the working
     * int array to it.
     */
    public ArrayList currentRows;
    /**
     * Holds one SpanInfo per entry in currentRows, index for index. addRow builds them with the
     * entry's records and emitDataRows builds them without records.
     */
    public ArrayList currentSpans;
    /**
     * Holds one SpanInfo per entry, each built from the entry and from this list as it stood
     * before the entry was appended.
     */
    public ArrayList currentLinkedSpans;
    /**
     * Keeps the row-axis span list after buildAxes; when there are no row fields it is not
     * reassigned and keeps its earlier value.
     */
    public ArrayList rowSpans;
    public ArrayList columnSpans;
    /**
     * Holds the row-axis linked spans; it is replaced by an empty list when there are no row
     * fields.
     */
    public ArrayList rowLinkedSpans;
    public ArrayList columnLinkedSpans;
    /**
     * Holds the item order of each column field, indexed by the field's position on the column
     * axis and sized to the cache field count. Only fields sorted on their own labels (sortField
     * -1) get an entry, and the table is not cleared between refreshes.
     */
    public int[][] columnOrders;
    /**
     * Holds the item orders of the row fields, built the same way as columnOrders.
     */
    public int[][] rowOrders;
    /**
     * Root of the row item tree built by buildTrees. Its children are the items of the first row
     * field, and the root's own record list is cleared once the tree is complete.
     */
    public RowGroup rowRoot;
    public RowGroup columnRoot;
    /**
     * Records that pass filterRecords, wrapped as RowValues. They seed both trees, back the
     * grand-total entries and are the base of percentage top-N filters.
     */
    public ArrayList filteredRows;
    /**
     * Pairs of (cache field index, cache item index) from collectPageFilters, or null when no page
     * field has a valid selection.
     */
    public int[][] pageFilters;
    /**
     * The cache records' indexed array. Only its length is used here, as the number of cache
     * fields when sizing the per-field maps and sort-order tables; filterRecords stops early when
     * it is null.
     */
    public boolean[] fieldFlags;
    /**
     * Axis and position of pivot.dataFieldRef; both stay 0 when there is no such reference. Axis 1
     * is the row axis and axis 2 the column axis, as buildAxes uses them.
     */
    public int dataAxis = 0;
    public int dataPosition = 0;
    /**
     * Set when the cache has any calculated-item rules; emitSubtotals then writes a single kind-1
     * subtotal instead of one per subtotal flag.
     */
    public boolean hasCalcRules = false;
    /**
     * Set by the constructor when some row field has a calculated item. Both axis flags are only
     * computed when calc rules exist.
     */
    public boolean rowHasCalcItems = false;
    public boolean columnHasCalcItems = false;
    /**
     * Starts at 1 and grows by one for each row field before the last that has its own column;
     * computeBounds offsets dataColumn by it. Example: three plain row fields give 3.
     */
    public int headerRowCount = 1;
    public int auxIndex = 0;
    /**
     * Index of the group being evaluated, set by evaluate just before a calculated field's formula
     * runs.
     */
    public int evalIndex = 0;
    public boolean recalcPending = false;
    /**
     * Field counts for each axis, copied from the range helper in the constructor and used as loop
     * bounds throughout.
     */
    public int rowFieldCount = 0;
    public int columnFieldCount = 0;
    public int dataFieldCount = 0;
    public int pageFieldCount = 0;
    /**
     * Text used in place of a null item value in row labels and in label-filter matching.
     */
    public String blankLabel = "(blank)";
    public PivotTable pivot;
    public WorkbookSheet info;
    public Workbook2 book;
    public Worksheet sheet;
    public Workbook workbook;
    /**
     * Set when the table has no row, column or data fields; computeBounds then gives the table a
     * fixed placeholder size.
     */
    public boolean isEmpty;
    /**
     * False only when a single column field is the data-field reference, there is more than one
     * data field and the layout is not 1; computeBounds then lays the data fields out across
     * columns.
     */
    public boolean standardLayout;

    /**
     * Copies the sheet, workbook and settings references and the field counts, fits the page-field
     * grid, and works out headerRowCount, standardLayout and the calculated-item flags. It changes
     * the PivotTable's index and page grid size, and ensureDataField may add a data field.
     */
    public TableLayout(PivotTable pivotTable) {
        pivot = pivotTable;
        WorkbookSheet c1 = pivotTable.sheet.worksheet;
        info = c1;
        Workbook2 pk1 = c1.workbook;
        book = pk1;
        sheet = c1.sheet;

        workbook = pk1.workbookSettings;
        // Throwing null raises a NullPointerException, so a calc engine without a locale stops
        // construction before any layout state is set.
        if (this.workbook.calcSettings.engine.locale == null) {
            throw null;
        }
        blankLabel = "(blank)";

        // These counts are read once; later changes to the field lists are not seen until a new
        // instance is built.
        rowFieldCount = pivotTable.rangeHelper.rowFields.size();
        columnFieldCount = pivot.rangeHelper.columnFields.size();
        dataFieldCount = pivot.rangeHelper.dataFields.size();
        pageFieldCount = pivot.rangeHelper.pageFields.size();

        // Clamps the page wrap count to the number of page fields. Example: an index of 10 with 5
        // page fields becomes 5.
        PivotTable a2 = pivot;
        int i = Math.min(pageFieldCount, a2.getIndex());
        a2.setIndex(i);

        int i2;
        int i3;
        if (pageFieldCount > 0) {
            // An index of 0 puts all page fields in one run, which gives a grid of 1 by
            // pageFieldCount.
            if (pivot.getIndex() == 0)
                pivot.setIndex(pageFieldCount);

            // This computes i3 as the ceiling of pageFieldCount / index. Example: 5 page fields
            // wrapped every 2 give 5 / 2 + 1 = 3.
            if (pageFieldCount % pivot.getIndex() != 0)
                i2 = 1;
            else i2 = 0;

            i3 = pageFieldCount / pivot.getIndex() + i2;

            // Role 0 stores the run count as the grid's rows and the wrap count as its columns;
            // any other role swaps them. Example: the case above gives 3 rows and 2 columns under
            // role 0.
            if (pivot.getRole() == 0) {
                pivot.pageGridRows = i3;
                pivot.pageGridColumns = pivot.getIndex();
            } else {
                pivot.pageGridColumns = i3;
                pivot.pageGridRows = pivot.getIndex();
            }
        }
        // Any row, column or data field means a real layout; otherwise the else branch marks the
        // table empty.
        if (columnFieldCount != 0 || rowFieldCount != 0 || dataFieldCount != 0) {
            // With no data fields the PivotTable is asked to supply one; dataFieldCount itself is
            // not updated here.
            if (dataFieldCount == 0)
                pivot.ensureDataField();

            // This is the only non-standard case: one column field that is the data-field
            // reference, several data fields, and a layout other than 1.
            if (pivot.stateHelper.layout != 1 && columnFieldCount == 1 && dataFieldCount > 1
                    && pivot.dataFieldRef == pivot.rangeHelper.columnFields.get(0))
                this.standardLayout = false;
            else standardLayout = true;

            // Without a data-field reference, dataAxis and dataPosition keep their value of 0.
            PivotFieldRef wf = pivot.dataFieldRef;
            if (wf != null) {
                dataAxis = wf.axis;
                dataPosition = wf.position();
            }

            // Each scan stops at the first calculated item on its axis. hasCalcRules is set
            // whenever the rule list is non-empty, even if no item on either axis is calculated.
            ItemListBase vc = pivot.cache.calcRules;
            if (vc != null && vc.size() != 0) {
                for (int i5 = 0; i5 < rowFieldCount; i5++) {
                    PivotFieldRef wf2 = pivot.rangeHelper.rowFields.get(i5);
                    int k = wf2.cells.count();
                    for (int i4 = 0; i4 < k; i4++)
                        if (wf2.cells.get(i4).isCalculated()) {
                            this.rowHasCalcItems = true;
                            break;
                        }
                    if (this.rowHasCalcItems)
                        break;
                }
                for (int i5 = 0; i5 < columnFieldCount; i5++) {
                    PivotFieldRef wf3 = pivot.rangeHelper.columnFields.get(i5);
                    int k2 = wf3.cells.count();
                    for (int i6 = 0; i6 < k2; i6++)
                        if (wf3.cells.get(i6).isCalculated()) {
                            this.columnHasCalcItems = true;
                            break;
                        }
                    if (this.columnHasCalcItems)
                        break;
                }
                this.hasCalcRules = true;
            }

            // Each row field adds a header row unless it is the last field. Compact fields with
            // subtotals on top are skipped, and so is the values field while detail is both shown
            // and expanded. Example: fields A, B (compact, subtotals on top) and C give 1 + 1 = 2,
            // because only A counts.
            for (int i4 = 0; i4 < rowFieldCount; i4++) {
                PivotFieldRef wf4 = pivot.rangeHelper.rowFields.get(i4);
                if (wf4.subtotalOnTop() && wf4.compact || wf4.isValuesField()) {
                    if (!wf4.isValuesField())
                        continue;
                    if (pivot.detailShown && pivot.detailExpanded)
                        continue;
                }
                if (i4 != rowFieldCount - 1) {
                    headerRowCount++;
                }
            }

            // In compatibility mode, a non-compact table without row fields that has no data
            // fields or no column fields gets no header row.
            if (!pivot.isCompact && rowFieldCount == 0 && workbook.isCompatMode() && headerRowCount == 1) {
                if (dataFieldCount == 0 || columnFieldCount == 0) {
                    headerRowCount = 0;
                }
            }
        } else {
            isEmpty = true;
            standardLayout = true;
        }
    }

    /**
     * Picks the data field for an intersection. If bit 12 of start's flags (low 16 bits) is set,
     * start's data index wins; otherwise end's is checked the same way; otherwise the first data
     * field is used. buildAxes sets that bit on the axis that holds the data field. Returns null
     * when there are no data fields, and end may be null.
     */
    public final PivotFieldRef dataFieldFor(SpanInfo start, SpanInfo end) {
        if (pivot.rangeHelper.dataFields == null || dataFieldCount == 0)
            return null;
        boolean aggSuppress;
        if ((start.flags & '\uffff' & 1 << 12) != 0)
            aggSuppress = true;
        else aggSuppress = false;
        if (aggSuppress)
            return pivot.rangeHelper.dataFields.get(start.dataIndex());
        else {
            if (end != null && (end.flags & '\uffff' & 1 << 12) != 0)
                aggSuppress = true;
            else aggSuppress = false;
            if (aggSuppress)
                return pivot.rangeHelper.dataFields.get(end.dataIndex());
            else return pivot.rangeHelper.dataFields.get(0);
        }
    }

    /**
     * Maps a raw value to what the table shows. An empty string (type 2) becomes EmptyValue, a
     * type 0 value is replaced through the pivot's error text, and a type 10 value through its
     * empty text. Other types, and cases where the pivot has no such text, pass through unchanged.
     */
    public final Value displayValue(Value cp1) {
        Value cp = cp1;
        switch (cp.type()) {
            case 2:
                if ("".equals(((StringValue) cp).text)) {
                    cp = EmptyValue.INSTANCE;
                }
                break;
            case 0:
                // Error text "-" gives integer zero, "" gives EmptyValue, and any other text
                // becomes a string value.
                if (pivot.hasErrorText()) {
                    if (pivot.getErrorText().equals("-")) {
                        cp = IntNode.ZERO;
                    } else {
                        if (pivot.getErrorText().equals("")) {
                            cp = EmptyValue.INSTANCE;
                        } else {
                            cp = new StringValue(pivot.getErrorText());
                        }
                    }
                }
                break;
            // Empty text "" gives EmptyValue; any other text becomes a string value.
            case 10:
                if (pivot.hasEmptyText())
                    if ("".equals(pivot.getEmptyText()))
                        cp = EmptyValue.INSTANCE;
                    else cp = new StringValue(pivot.getEmptyText());
                break;
        }
        return cp;
    }

    /**
     * Computes the value of data field wf over rows. A calculated field with records runs its
     * formula. Otherwise the records are aggregated with a span's own function when it differs
     * from the field's, checking spInfo2 before spInfo, and with the field's function in all other
     * cases. singleRef, fieldFlags and the cache are passed to CanvasUtil.collectValues unchanged.
     */
    public Value evaluate(ArrayList rows, boolean singleRef, PivotFieldRef wf, int index, SpanInfo spInfo, SpanInfo spInfo2, EvalContext ctx) {

        if (wf.isCalculated() && rows.size() != 0) {
            // The formula reads the layout through sheet.activeTable and evalIndex, so both are
            // set before evaluation and activeTable is reset right after; the cache also records
            // the formula as its active one.
            sheet.activeTable = this;
            evalIndex = index;
            Value jc = evalFormula((pivot.cache.activeFormula = wf.cacheField.formula).tokens, ctx);
            sheet.activeTable = null;
            return jc;
        } else {

            // A span whose own function differs from the field's overrides it. spInfo2 is checked
            // first, so when both spans override, spInfo2's function wins.
            if (spInfo2 != null && spInfo2.hasFunction && spInfo2.function != wf.function()) {
                // The one-element arrays act as out-parameters: collectValues stores the value
                // count and a flag in them, and aggregate then reads both.
                int itemValuesCount[] = {0};
                boolean collectionIterator[] = {false};
                ArrayList itemValuesArray = CanvasUtil.collectValues(rows, singleRef, wf, this.fieldFlags, spInfo2.function, pivot.cache, itemValuesCount, collectionIterator);
                return CanvasUtil.aggregate(spInfo2.function, itemValuesCount[0], itemValuesArray, collectionIterator[0]);
            }
            if (spInfo != null && spInfo.hasFunction && spInfo.function != wf.function()) {
                int itemValuesCount[] = {0};
                boolean collectionIterator[] = {false};
                ArrayList itemValuesArray = CanvasUtil.collectValues(rows, singleRef, wf, this.fieldFlags, spInfo.function, pivot.cache, itemValuesCount, collectionIterator);
                return CanvasUtil.aggregate(spInfo.function, itemValuesCount[0], itemValuesArray, collectionIterator[0]);
            }

            // This is the default path; a calculated field with an empty row list also takes it.
            int itemValuesCount[] = {0};
            boolean collectionIterator[] = {false};
            ArrayList itemValuesArray = CanvasUtil.collectValues(rows, singleRef, wf, this.fieldFlags, wf.function(), pivot.cache, itemValuesCount, collectionIterator);
            Value newvalue = CanvasUtil.aggregate(wf.function(), itemValuesCount[0], itemValuesArray, collectionIterator[0]);

            return newvalue;

        }

    }

    /** Moves the rows whose key at {@code field} equals {@code item} out of {@code rows}. */
    public ArrayList takeRows(ArrayList rows, int field, int item) {
        // Mutates rows: each match is removed, so a later call on the same list cannot return it
        // again. Example: keys 3, 5, 3 at the field with item 3 return two rows and leave the row
        // with key 5 behind. A null key never matches.
        ArrayList newRows = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            RowValues yq = (RowValues) rows.get(i);
            Object[] keyValues = yq.keys;
            // The key is a boxed Integer, so equals with the autoboxed item compares the values.
            if (keyValues[field] == null || !((Integer) keyValues[field]).equals(item))
                continue;
            newRows.add(yq);
            // Stepping i back makes sure the element that shifted into slot i is not skipped.
            rows.remove(i);
            i--;
        }
        return newRows;
    }

    /**
     * Builds one multi-line label per group of row entries from pivot.rowOffsets, and stores in
     * keyValueHolder[0] the caption of the first field that has one. Each visible entry adds the
     * item labels from its start level to its depth, written deepest first, one per line. When an
     * entry starts deeper than the shallowest level seen so far, its text is put in front of the
     * previous label instead of starting a new one. Blank, subtotal and type-13 entries add
     * nothing.
     */
    public final ArrayList rowLabels(String[] keyValueHolder) {
        String keyValue = "";
        keyValueHolder[0] = keyValue;
        ArrayList groupItems = new ArrayList();
        ArrayList groupedRows = new ArrayList();

        // heightSpanSum is the shallowest level seen since the last merge and heightSpan is the
        // level of the latest visible entry; -1 means not set yet.
        int heightSpanSum = -1;
        int heightSpan = -1;

        for (int rowSpanCount = 0; rowSpanCount < pivot.rowOffsets.size(); rowSpanCount++) {
            // Items gathered from the previous entry are flushed at the start of the next
            // iteration, which is why the last entry's items are flushed after the loop.
            if (groupItems.size() > 0) {
                StringBuilder mynewItemCom = new StringBuilder();
                if (groupItems.size() == 1) {

                    // Merge case: the previous entry started deeper than the shallowest level
                    // seen, so its single item is put in front of the last label. Example: labels
                    // ["East"] followed by an entry at level 1 with item "Q1" give ["Q1\nEast"].
                    if (heightSpanSum != heightSpan && heightSpan > heightSpanSum) {
                        groupedRows.set((groupedRows.size() - 1), groupItems.get(0) + "\n" + groupedRows.get(groupedRows.size() - 1));
                        heightSpanSum = heightSpan;
                    } else {
                        groupedRows.add(groupItems.get(0));
                    }
                } else {
                    // Several items are joined in reverse order of collection, so items ["East",
                    // "Q1"] become "Q1\nEast".
                    for (int l = groupItems.size() - 1; l > 0; l--) {
                        mynewItemCom.append(groupItems.get(l));
                        mynewItemCom.append("\n");
                    }
                    mynewItemCom.append(groupItems.get(0));

                    if (heightSpanSum != heightSpan && heightSpan > heightSpanSum) {
                        groupedRows.set((groupedRows.size() - 1), ByteUtil2.toStr(mynewItemCom) + "\n" + groupedRows.get(groupedRows.size() - 1));
                        // After a multi-item merge the shallowest level goes back to unset, while
                        // a single-item merge sets it to the merged level.
                        heightSpanSum = -1;
                    } else {
                        groupedRows.add(ByteUtil2.toStr(mynewItemCom));
                    }
                }

                groupItems = new ArrayList();
            }
            SpanInfo cr = new SpanInfo((int[]) pivot.rowOffsets.get(rowSpanCount));
            // A skipped entry leaves groupItems empty, so the next flush does nothing for it.
            if (cr.isBlank() || cr.isSubtotal() || cr.type == 13)
                continue;
            if (heightSpanSum == -1 || heightSpanSum > cr.level) {
                heightSpanSum = cr.level;
            }
            heightSpan = cr.level;

            // Only levels from the entry's start level up to its depth get a label; shallower
            // levels belong to earlier entries.
            for (int l = heightSpan; l < cr.depth; l++) {
                int myKeyCellIndex = cr.items[l];
                PivotCellEntry cg = pivot.rangeHelper.rowFields.get(l).cells.get(myKeyCellIndex);
                Object cellKeyData;
                // At the data field's position on the row axis, the label is the name of the data
                // field chosen by the entry's data index. An index at or beyond dataFieldCount
                // adds nothing for that level.
                if (pivot.dataFieldRef != null && pivot.dataFieldRef.axis == 1 && dataPosition >= 0 && l == dataPosition) {
                    int keyCellIndex = cr.dataIndex();
                    if (keyCellIndex >= dataFieldCount)
                        continue;
                    // The holder takes the first non-empty caption. A field without a caption
                    // falls back to the name in the supporting books' string table when its name
                    // index is not 0; otherwise the next field is tried.
                    if ("".equals(keyValueHolder[0])) {
                        if (!"".equals(pivot.rangeHelper.dataFields.get(keyCellIndex).getCaption())) {
                            pivot.rangeHelper.dataFields.get(keyCellIndex).getCaption();
                            keyValueHolder[0] = pivot.rangeHelper.dataFields.get(keyCellIndex).getCaption();
                        } else if (pivot.rangeHelper.dataFields.get(keyCellIndex).getNameIndex() != 0)
                            keyValueHolder[0] = workbook.sheetList.supportingBooks.getString(pivot.rangeHelper.dataFields.get(keyCellIndex).getNameIndex());
                    }
                    cellKeyData = pivot.rangeHelper.dataFields.get(keyCellIndex).getName();
                    if (cellKeyData == null)
                        cellKeyData = blankLabel;
                } else {
                    if ("".equals(keyValueHolder[0])) {
                        if (!"".equals(pivot.rangeHelper.rowFields.get(l).getCaption())) {
                            pivot.rangeHelper.rowFields.get(l).getCaption();
                            keyValueHolder[0] = pivot.rangeHelper.rowFields.get(l).getCaption();
                        } else if (pivot.rangeHelper.rowFields.get(l).getNameIndex() != 0)
                            keyValueHolder[0] = workbook.sheetList.supportingBooks.getString(pivot.rangeHelper.rowFields.get(l).getNameIndex());
                    }
                    // Ordinary levels show the item value, or blankLabel when it is null.
                    cellKeyData = cg.getValue();
                    if (cellKeyData == null)
                        cellKeyData = blankLabel;
                }
                groupItems.add(cellKeyData);
            }
        }

        // Final flush for the last visible entry, using the same rules as inside the loop.
        if (groupedRows.size() < pivot.rowOffsets.size()) {
            if (groupItems.size() > 0) {
                StringBuilder mynewItemCom = new StringBuilder();
                if (groupItems.size() == 1) {
                    if (heightSpanSum != heightSpan && heightSpan > heightSpanSum) {
                        groupedRows.set((groupedRows.size() - 1), groupItems.get(0) + "\n" + groupedRows.get(groupedRows.size() - 1));
                    } else {
                        groupedRows.add(groupItems.get(0));
                    }
                } else {
                    for (int l = groupItems.size() - 1; l > 0; l--) {
                        mynewItemCom.append(groupItems.get(l));
                        mynewItemCom.append("\n");
                    }

                    mynewItemCom.append(groupItems.get(0));

                    if (heightSpanSum != heightSpan && heightSpan > heightSpanSum) {
                        groupedRows.set((groupedRows.size() - 1), ByteUtil2.toStr(mynewItemCom) + "\n" + groupedRows.get(groupedRows.size() - 1));
                    } else {
                        groupedRows.add(ByteUtil2.toStr(mynewItemCom));
                    }
                }
            }
        }
        return groupedRows;
    }

    /**
     * Sets the pivot's lastRow, lastColumn, headerRow, dataRow and dataColumn from firstRow and
     * firstColumn, the field counts, headerRowCount and the offsets that buildAxes produced, so it
     * must run after buildAxes. bottom is either top or the row below it, depending on what sits
     * above the data.
     */
    public void computeBounds() {
        int top = pivot.firstRow;
        int left = pivot.firstColumn;
        int bottom;
        int right;

        // An empty table gets a fixed size because lastRow and lastColumn are inclusive: 14 rows
        // by 7 columns in OOXML workbooks and 18 rows by 3 columns otherwise.
        if (isEmpty) {
            // The double negation leaves the value unchanged.
            if (!!workbook.isOoxml()) {
                pivot.lastRow = top + 13;
                pivot.lastColumn = left + 6;
            } else {
                pivot.lastRow = top + 17;
                pivot.lastColumn = left + 2;
            }
            pivot.headerRow = top + 1;
            pivot.dataRow = top + 1;
            pivot.dataColumn = left + 1;
            return;
        }
        int next = top + 1;
        boolean topIsBelow = false;

        boolean columnIsBetween = false;
        // A compact table whose data field is missing, or is not on the row axis, needs the row
        // below top.
        if (pivot.isCompact) {
            if (pivot.dataFieldRef == null)
                topIsBelow = true;
            else if (pivot.dataFieldRef != null && pivot.dataFieldRef.axis != 1)
                topIsBelow = true;
        }
        if (columnFieldCount > 1 && pivot.extraColumnHeader)
            columnIsBetween = true;
        boolean columnSpansBetween = false;
        // -2 and 65534 are the same 16-bit pattern, so both spellings of that index are tested; a
        // single column field with any other index needs the extra row.
        if (columnFieldCount == 1 && pivot.rangeHelper.columnFields.get(0).index != -2 && pivot.rangeHelper.columnFields.get(0).index != 65534)
            columnSpansBetween = true;
        boolean hideTotalRow = false;
        if (columnFieldCount == 1 && (pivot.rangeHelper.columnFields.get(0).index == -2 || pivot.rangeHelper.columnFields.get(0).index == 65534) && !pivot.dataCaptionHidden)
            hideTotalRow = true;
        // Any of the four conditions pushes bottom one row down.
        if (topIsBelow || columnIsBetween || columnSpansBetween || hideTotalRow)
            bottom = next;
        else bottom = top;

        // The non-standard layout puts the data fields across columns, starting at dataColumn.
        if (!standardLayout) {
            // ensureDataField is tried first; if it cannot supply a data field, a placeholder 14
            // rows high and 6 columns wide past the header columns is used.
            if (dataFieldCount == 0 && !pivot.ensureDataField()) {
                pivot.lastRow = top + 13;
                pivot.dataRow = bottom;
                pivot.headerRow = bottom;
                pivot.dataColumn = left + headerRowCount;
                pivot.lastColumn = left + 5 + headerRowCount;
                return;
            }
            pivot.dataColumn = left + headerRowCount;
            pivot.headerRow = bottom;
            // Example: left 0, headerRowCount 2 and 3 data fields give dataColumn 2 and lastColumn
            // 4.
            pivot.lastColumn = (pivot.dataColumn + ((dataFieldCount != 0) ? dataFieldCount - 1 : 0));
            pivot.dataRow = next;
            if (rowFieldCount == 0) {
                pivot.lastRow = next;
                return;
            }
            // With row fields, the last row is derived from rowOffsets starting at next.
            pivot.lastRow = MathStringHelpers.lastIndexFrom(pivot.rowOffsets, next, 1);
            return;
        } else {

            // In the standard layout without any data field, once ensureDataField fails, a
            // placeholder is used. Its dataRow sits below one row per column field, or one row
            // when there are no column fields.
            if (dataFieldCount == 0 && (!pivot.ensureDataField())) {
                pivot.lastRow = top + 13;
                pivot.lastColumn = headerRowCount + left + 5;
                pivot.headerRow = bottom;
                if (columnFieldCount != 0) {
                    right = columnFieldCount;
                } else {
                    right = 1;
                }
                pivot.dataRow = top + right;
                pivot.dataColumn = left + headerRowCount;
                return;
            }
            // A non-compact table with no row fields, whose single column field has a negative
            // index, starts the data at left because there are no row label columns.
            if (!pivot.isCompact && rowFieldCount == 0 && columnFieldCount == 1 && pivot.rangeHelper.columnFields.get(0).index < 0) {
                pivot.dataColumn = left;
            } else {
                pivot.dataColumn = left + headerRowCount;
            }

            // Without column fields, a compact or non-compat table whose data field is not on the
            // row axis gets its header one row below bottom. The else branch adds the same row
            // when there is neither a data field nor a compact layout, or when the data field is
            // on the row axis with a compact layout or an extra column header.
            if (columnFieldCount == 0 && (pivot.isCompact || !workbook.isCompatMode())
                    && (pivot.dataFieldRef == null || pivot.dataFieldRef.axis != 1)) {
                pivot.headerRow = bottom + 1;
            } else {
                pivot.headerRow = bottom;
                if (columnFieldCount == 0) {
                    if (pivot.dataFieldRef != null || pivot.isCompact) {
                        if (pivot.dataFieldRef != null && pivot.dataFieldRef.axis == 1 && (pivot.isCompact || pivot.extraColumnHeader)) {
                            pivot.headerRow += 1;
                        }
                    } else {
                        pivot.headerRow += 1;
                    }
                }
            }

            // With column fields, the last column follows from columnOffsets starting at
            // dataColumn. When no offsets exist it falls back to one column per column field.
            if (columnFieldCount != 0) {
                pivot.lastColumn = MathStringHelpers.lastIndexFrom(pivot.columnOffsets, pivot.dataColumn, 1);
                if (pivot.columnOffsets.size() == 0) {
                    pivot.lastColumn = (pivot.dataColumn + columnFieldCount - 1);
                }
                // Example: top 5, two column fields, a data field on the column axis and one data
                // field give dataRow 5 + 2 + 1 = 8, because the inner test allows at most one
                // column field.
                if (pivot.extraColumnHeader || dataFieldCount > 0) {
                    PivotFieldRef f = pivot.dataFieldRef;
                    if (f != null && (f.axis == 2 || !pivot.extraColumnHeader) && columnFieldCount <= 1 && !pivot.isCompact) {
                        if (pivot.dataCaptionHidden || !pivot.extraColumnHeader || columnFieldCount != 1) {
                            pivot.dataRow = top + columnFieldCount;
                        } else if (f.axis != 2) {
                            pivot.dataRow = top + columnFieldCount;
                        } else {
                            pivot.dataRow = (top + columnFieldCount) + 1;
                        }
                    } else {
                        pivot.dataRow = (top + columnFieldCount) + 1;
                    }
                } else {
                    pivot.dataRow = top + columnFieldCount;
                }
            } else {
                // Without column fields the data takes a single column. An empty compact table
                // gets seven columns instead. With header columns and no data fields, lastColumn
                // sits left of dataColumn, so the data takes no column.
                if (dataFieldCount == 0 && pivot.isCompact) {
                    pivot.lastColumn = pivot.dataColumn + 6;
                } else if (headerRowCount != 0 && dataFieldCount == 0 && columnFieldCount == 0) {
                    pivot.lastColumn = pivot.dataColumn - 1;
                } else {
                    pivot.lastColumn = pivot.dataColumn;
                }
                // File formats 6 and 8 of a non-compact table take the nested path. Other formats,
                // or compact tables, put the data one row below bottom unless the data field is on
                // the row axis.
                if ((pivot.isCompact || (workbook.fileFormat != 6 && workbook.fileFormat != 8))
                        && (pivot.dataFieldRef == null || pivot.dataFieldRef.axis != 1)) {
                    pivot.dataRow = bottom + 1;
                } else {
                    pivot.dataRow = bottom;
                    if (columnFieldCount == 0) {
                        if (pivot.dataFieldRef != null || pivot.isCompact) {
                            if (pivot.dataFieldRef != null && pivot.dataFieldRef.axis == 1 && (pivot.isCompact || pivot.extraColumnHeader)) {
                                pivot.dataRow += 1;
                            }
                        } else {
                            pivot.dataRow += 1;
                        }
                    }
                }
            }

            // With row fields, the last row follows from rowOffsets from dataRow on. Without them
            // the table ends at dataRow, or 13 rows lower when there are no data fields.
            if (rowFieldCount != 0) {
                pivot.lastRow = MathStringHelpers.lastIndexFrom(pivot.rowOffsets, pivot.dataRow, 1);
            } else {
                if (dataFieldCount == 0) {
                    pivot.lastRow = pivot.dataRow + 13;
                } else {
                    pivot.lastRow = pivot.dataRow;
                }
            }
        }
    }

    /** Keeps only the groups whose values fall into the top (or bottom) entries of {@code wf}. */
    public final void applyTopFilter(PivotFieldRef wf, RowGroup gr, boolean upover, int numberToKeep,
                   EvalContext ctx) {
        HistogramBuckets mp = new HistogramBuckets(upover, numberToKeep);
        Object o;
        int numItems = gr.children.size();
        for (int i = 0; i < numItems; i++) {
            RowGroup sp = (RowGroup) gr.children.get(i);
            PivotCellEntry cg = sp.entry;
            // The child's position i is passed as the evaluation index, and the value goes through
            // displayValue first, so the replacement texts are ranked instead of the raw values.
            o = displayValue(evaluate(sp.rows, true, wf, i, null, null, ctx)).toObject(ctx);
            int idx = sp.itemIndex;

            // Doubles and Integers rank by their number; null and the empty string rank as 0.0;
            // errors get their own buckets. Any other value, such as a non-empty string, joins no
            // bucket, so its child is removed below.
            if (o != null) {
                if (o instanceof Double)
                    mp.add(((Double) o).doubleValue(), idx);
                else if (o instanceof Integer)
                    mp.add(((Integer) o).intValue(), idx);
                else if (o instanceof FormulaError) {
                    // Error buckets are kept sorted by Bounds.errorCode. An equal code joins the
                    // existing bucket, a smaller code is inserted before the first larger error
                    // bucket, and otherwise a new bucket is appended; numeric buckets are stepped
                    // over.
                    FormulaError u = (FormulaError) o;
                    int error = Bounds.errorCode(u);
                    boolean added = false;
                    int n = 0;
                    while (n < mp.buckets.size()) {
                        HistogramBuckets.Bucket bk = mp.buckets.get(n);
                        if (bk.value instanceof FormulaError) {
                            FormulaError errValue = (FormulaError) bk.value;
                            int existingError = Bounds.errorCode(errValue);
                            if (error == existingError) {
                                ByteUtil2.add(bk.items, idx);
                                added = true;
                                break;
                            } else if (error < existingError) {
                                HistogramBuckets.Bucket new_bk = mp.new Bucket();
                                new_bk.value = u;
                                ByteUtil2.add(new_bk.items, idx);
                                mp.buckets.add(n, new_bk);
                                added = true;
                                break;
                            }
                        }
                        n++;
                    }
                    if (!added) {
                        HistogramBuckets.Bucket bucket = mp.new Bucket();
                        bucket.value = u;
                        ByteUtil2.add(bucket.items, idx);
                        ByteUtil2.add(mp.buckets, bucket);
                    }
                    // After an error is inserted, the bucket count is trimmed here by dropping the
                    // first or the last bucket, according to dropFirst.
                    if (mp.buckets.size() > mp.maxSize) {
                        if (mp.dropFirst == true)
                            mp.buckets.remove(0);
                        else MathStringHelpers.removeFromEnd(mp.buckets, 1);
                    }
                } else if (o instanceof String)
                    if (((String) o).length() == 0)
                        mp.add(0.0d, idx);
            } else {
                mp.add(0.0d, idx);
            }
        }
        // Item indexes of all kept buckets, used as a set.
        HashMap goodIndexes = new HashMap();
        for (int pp = 0; pp < mp.buckets.size(); pp++) {
            HistogramBuckets.Bucket goodBucket = mp.buckets.get(pp);
            for (int xx = 0; xx < goodBucket.items.size(); xx++) {
                goodIndexes.put(goodBucket.items.get(xx), Boolean.TRUE);
            }
        }
        // Removal walks the live list and steps back after each remove, so no child is skipped.
        for (int xx = 0; xx < gr.children.size(); xx++) {
            RowGroup sp = (RowGroup) gr.children.get(xx);
            o = goodIndexes.get(sp.itemIndex);
            if (o == null) {
                if (sp.rows != null) {
                    int ii = 0;
                    int lastrow = sp.rows.size();
                    while (ii < lastrow) {
                        ((RowValues) sp.rows.get(ii)).excluded = true;
                        ii++;
                    }
                }
                gr.children.remove(xx);
                xx--;
            }
        }
    }

    /**
     * Splits gr.rows into one child RowGroup per visible item of the field at index in ll. Items
     * are visited in sort order when the field is sorted on its labels. The field's top filter and
     * value filters are then applied to the children, and the method recurses into each expanded
     * child that has records, down to the last field. Records are taken from a working copy, so an
     * ordinary item cannot claim a record that another item already took; values-field and
     * calculated items share the parent's whole list.
     */
    public final void buildGroups(RowGroup gr, PivotFieldList ll, int index, boolean isRoot, EvalContext ctx) {
        PivotFieldRef wf = (PivotFieldRef) ll.items.get(index);
        PivotCellList cl = wf.cells;
        int itemcount = cl.count();
        int[] orderItems = null;

        if (wf.isSorted()) {
            // The first sorted field seen while orderBuilt is false computes the orders of all
            // sorted fields on both axes at once, whichever axis is being built.
            if (!orderBuilt) {

                if (this.fieldFlags != null) {

                    int i = 0;
                    while (i < columnFieldCount) {
                        PivotFieldRef wf2 = pivot.rangeHelper.columnFields.get(i);
                        // Only fields sorted on their own labels (sortField -1) get a precomputed
                        // order; fields sorted by a data field are reordered later, in emitRows.
                        if (wf2.isSorted() && wf2.sortField() == -1) {
                            if (this.columnOrders == null)
                                this.columnOrders = new int[this.fieldFlags.length][];

                            this.columnOrders[i] = sortOrder(wf2);
                        }
                        i++;
                    }
                    i = 0;
                    while (i < rowFieldCount) {
                        PivotFieldRef wf2 = pivot.rangeHelper.rowFields.get(i);
                        if (wf2.isSorted() && wf2.sortField() == -1) {
                            if (this.rowOrders == null)
                                this.rowOrders = new int[this.fieldFlags.length][];

                            this.rowOrders[i] = sortOrder(wf2);
                        }
                        i++;
                    }
                }
                orderBuilt = true;
            }

            // orderItems stays null when this axis's order table was never created, and the loop
            // below then uses the natural item order.
            if (wf.sortField() == -1) {

                if (ll.axis == 1) {
                    if (rowOrders != null)
                        orderItems = this.rowOrders[index];
                    else orderItems = null;
                } else {
                    if (columnOrders != null)
                        orderItems = this.columnOrders[index];
                    else orderItems = null;
                }
            }
        }

        // A cache field with a group definition takes the grouped path below when its group has a
        // base field.
        boolean keepGroupWithDifferentItem = false;
        PivotField pf = wf.cacheField;

        if (pf != null && pf.group != null)
            keepGroupWithDifferentItem = true;

        boolean messedUpSorting = false;

        if (orderItems != null)
            messedUpSorting = true;

        int keyField = wf.index;

        // Working copy of the parent's records. takeRows drains it and leaves gr.rows intact for
        // values-field and calculated children.
        ArrayList memberOfSet = new ArrayList();

        ArrayList orgRows = gr.rows;
        int orgRowCount = orgRows.size();

        for (int i = 0; i < orgRowCount; i++) {
            memberOfSet.add(orgRows.get(i));
        }

        for (int i = 0; i < itemcount; i++) {
            // Every 1000 items the workbook reference is checked, and a NullPointerException is
            // thrown if it is null.
            if (i > 0 && (i) % 1000 == 0 && this.workbook == null) {
                throw null;
            }
            PivotCellEntry cg;
            // With a sort order, position i maps to item orderItems[i], and that item index is
            // what the child records.
            if (messedUpSorting) {
                cg = cl.get(orderItems[i]);
            } else {
                cg = cl.get(i);
            }

            if (cg.isHidden())
                continue;

            // The values field and calculated items get a child that shares all of the parent's
            // records; their values are computed later and are not filtered here.
            if (wf.isValuesField() || cg.isCalculated()) {

                RowGroup nsp = new RowGroup();

                ByteUtil2.add(gr.children, nsp);
                nsp.entry = cg;
                if (messedUpSorting) {
                    nsp.itemIndex = orderItems[i];
                } else {
                    nsp.itemIndex = i;
                }
                nsp.rows = gr.rows;
                continue;
            }

            // Grouped field: bi collects the indexes of the base-field items that belong to group
            // item i, and the child takes every record whose base-field key is one of them.
            if (keepGroupWithDifferentItem) {
                PivotField wp = wf.cacheField;
                int keepBehavior = wp.group.baseField;

                if (keepBehavior != -1) {
                    ArrayList bi;

                    // When this cache field has items of its own, each of its items p3 is tested
                    // against the group item; otherwise the branch below tests the base field's
                    // items.
                    if (wp.items != null && wp.items.size() != 0) {

                        if (wf.cacheField.items != null) {
                            bi = new ArrayList();

                            int lastAccept = wf.cacheField.items.size();
                            for (int p3 = 0; p3 < lastAccept; p3++) {
                                PivotItem pi = (PivotItem) wf.cacheField.items.get(p3);
                                Object value = pi.value;
                                // Date values are matched by grouping kind and the item's position
                                // i. Kind 6 maps i 1 to 4 to months 1-3, 4-6, 7-9 and 10-12. Kind
                                // 5 needs month i. Kind 7 needs the year in the first four label
                                // characters. Kinds 4, 3, 2 and 1 compare getField(1), hour,
                                // minute and second with i minus 1, and skip the first and last
                                // group items. An unknown kind, or an i outside the listed range,
                                // skips the value.
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    FieldGroup fd = wf.cacheField.group;
                                    if (fd.groupBy == 6) {
                                        if (i == 1) {
                                            if (dv.getMonth() < 1 || (dv.getMonth()) > 3)
                                                continue;
                                        } else if (i == 2) {
                                            if (dv.getMonth() < 4 || (dv.getMonth()) > 6)
                                                continue;
                                        } else if (i == 3) {
                                            if (dv.getMonth() < 7 || (dv.getMonth()) > 9)
                                                continue;
                                        } else if (i == 4) {
                                            if (dv.getMonth() < 10 || (dv.getMonth()) > 12)
                                                continue;
                                        } else
                                            continue;
                                    } else if (fd.groupBy == 5) {
                                        if (i == 1) {
                                            if ((dv.getMonth()) != 1)
                                                continue;
                                        } else if (i == 2) {
                                            if ((dv.getMonth()) != 2)
                                                continue;
                                        } else if (i == 3) {
                                            if ((dv.getMonth()) != 3)
                                                continue;
                                        } else if (i == 4) {
                                            if ((dv.getMonth()) != 4)
                                                continue;
                                        } else if (i == 5) {
                                            if ((dv.getMonth()) != 5)
                                                continue;
                                        } else if (i == 6) {
                                            if ((dv.getMonth()) != 6)
                                                continue;
                                        } else if (i == 7) {
                                            if ((dv.getMonth()) != 7)
                                                continue;
                                        } else if (i == 8) {
                                            if ((dv.getMonth()) != 8)
                                                continue;
                                        } else if (i == 9) {
                                            if ((dv.getMonth()) != 9)
                                                continue;
                                        } else if (i == 10) {
                                            if ((dv.getMonth()) != 10)
                                                continue;
                                        } else if (i == 11) {
                                            if ((dv.getMonth()) != 11)
                                                continue;
                                        } else if (i == 12) {
                                            if ((dv.getMonth()) != 12)
                                                continue;
                                        } else
                                            continue;
                                    } else if (fd.groupBy == 7) {
                                        String dateStr = (String) cg.getValue();
                                        int myyear;
                                        try {
                                            // A label whose first four characters do not parse as
                                            // an integer matches no value.
                                            myyear = NumberConversions.parseInt(dateStr.substring(0, 4));
                                        } catch (Exception accc) {
                                            continue;
                                        }
                                        if (dv.getYear() != myyear)
                                            continue;
                                    } else if (fd.groupBy == 4) {
                                        if (i == 0 || i == fd.groupItems.size() - 1)
                                            continue;

                                        if (i != dv.getField(1) + 1)
                                            continue;
                                    } else if (fd.groupBy == 3) {
                                        if (i == 0 || i == fd.groupItems.size() - 1)
                                            continue;

                                        if (dv.getHour() != i - 1)
                                            continue;
                                    } else if (fd.groupBy == 2) {
                                        if (i == 0 || i == fd.groupItems.size() - 1)
                                            continue;

                                        if (dv.getMinute() != i - 1)
                                            continue;
                                    } else if (fd.groupBy == 1) {
                                        if (i == 0 || i == fd.groupItems.size() - 1)
                                            continue;

                                        if (dv.getSecond() != i - 1)
                                            continue;
                                    } else
                                        continue;
                                } else if (value instanceof Integer || value instanceof Double) {
                                    // Numeric values are matched against the item label. A label
                                    // containing '<' keeps values below the number after its first
                                    // character. A label containing '-' keeps values from the part
                                    // before the dash to the part after it, inclusive. Any other
                                    // label keeps values above the number after its first
                                    // character. Example: "10-20" keeps 15 and 20, and "<10" keeps
                                    // 9.5.
                                    double inter;
                                    if (pi.value instanceof Integer)
                                        inter = (double) ((Integer) pi.value);
                                    else inter = (Double) pi.value;
                                    if (ByteUtil2.toStr(cg.getValue()).indexOf('<') != -1) {
                                        if (inter >= NumberConversions.parseValue(ByteUtil2.toStr(cg.getValue()).substring(1)))
                                            continue;
                                    } else if (ByteUtil2.toStr(cg.getValue()).indexOf("-") != -1) {
                                        int hyp = ByteUtil2.toStr(cg.getValue()).indexOf('-');
                                        double lowb = NumberConversions.parseValue(ByteUtil2.toStr(cg.getValue()).substring(0, (hyp + 0)));
                                        double highb = NumberConversions.parseValue(ByteUtil2.toStr(cg.getValue()).substring((hyp + 1)));
                                        if (inter < lowb || inter > highb)
                                            continue;

                                    } else {
                                        if (inter <= NumberConversions.parseValue(ByteUtil2.toStr(cg.getValue()).substring(1)))
                                            continue;
                                    }
                                } else
                                    continue;
                                // A value that reaches this point belongs to the group item, so
                                // its position p3 is recorded.
                                MathStringHelpers.addIntegerValue(p3, bi);

                            }
                        } else {
                            bi = null;
                        }
                    } else {
                        // Without items of its own, the base field's cache items are scanned
                        // directly, with the same matching for each grouping kind.
                        bi = new ArrayList();

                        // keepBehavior is the base field's index; it is used both to look up that
                        // field and as the key column in the records.
                        PivotFieldRef rowOrField = (PivotFieldRef) pivot.rangeHelper.fields.items.get(keepBehavior);

                        if (wf.cacheField.group.groupBy == 6) {

                            int q3 = rowOrField.cacheField.items.size();
                            for (int p3 = 0; p3 < q3; p3++) {
                                Object value = ((PivotItem) rowOrField.cacheField.items.get(p3)).value;
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    if (i == 1) {
                                        if (dv.getMonth() >= 1 && (dv.getMonth()) <= 3)
                                            MathStringHelpers.addIntegerValue(p3, bi);
                                    } else if (i == 2) {
                                        if (dv.getMonth() >= 4 && (dv.getMonth()) <= 6)
                                            MathStringHelpers.addIntegerValue(p3, bi);
                                    } else if (i == 3) {
                                        if (dv.getMonth() >= 7 && (dv.getMonth()) <= 9)
                                            MathStringHelpers.addIntegerValue(p3, bi);
                                    } else if (i == 4) {
                                        if (dv.getMonth() >= 10 && (dv.getMonth()) <= 12)
                                            MathStringHelpers.addIntegerValue(p3, bi);
                                    }
                                }
                            }
                        } else if (wf.cacheField.group.groupBy == 5) {

                            int q3 = rowOrField.cacheField.items.size();
                            for (int p3 = 0; p3 < q3; p3++) {
                                Object value = ((PivotItem) rowOrField.cacheField.items.get(p3)).value;
                                boolean good = false;
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    if (i == 1) {
                                        if ((dv.getMonth()) == 1)
                                            good = true;
                                    } else if (i == 2) {
                                        if ((dv.getMonth()) == 2)
                                            good = true;
                                    } else if (i == 3) {
                                        if ((dv.getMonth()) == 3)
                                            good = true;
                                    } else if (i == 4) {
                                        if ((dv.getMonth()) == 4)
                                            good = true;
                                    } else if (i == 5) {
                                        if ((dv.getMonth()) == 5)
                                            good = true;
                                    } else if (i == 6) {
                                        if ((dv.getMonth()) == 6)
                                            good = true;
                                    } else if (i == 7) {
                                        if ((dv.getMonth()) == 7)
                                            good = true;
                                    } else if (i == 8) {
                                        if ((dv.getMonth()) == 8)
                                            good = true;
                                    } else if (i == 9) {
                                        if ((dv.getMonth()) == 9)
                                            good = true;
                                    } else if (i == 10) {
                                        if ((dv.getMonth()) == 10)
                                            good = true;
                                    } else if (i == 11) {
                                        if ((dv.getMonth()) == 11)
                                            good = true;
                                    } else if (i == 12) {
                                        if ((dv.getMonth()) == 12)
                                            good = true;
                                    }
                                    if (good)
                                        bi.add(p3);

                                }
                            }
                        } else if (wf.cacheField.group.groupBy == 7) {

                            int q3 = rowOrField.cacheField.items.size();
                            for (int p3 = 0; p3 < q3; p3++) {
                                Object value = ((PivotItem) rowOrField.cacheField.items.get(p3)).value;
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    if (i != 0 && i != wf.cacheField.group.groupItems.size() - 1) {
                                        // Year labels have '<', '>' and '=' removed. The year is
                                        // read from the first four characters, or from the last
                                        // four when the first four are not numeric. Example:
                                        // ">=2019" and "before 2019" both give 2019.
                                        String dateStr = (String) cg.getValue();
                                        dateStr = TextUtil.replace(dateStr, "<", "");
                                        dateStr = TextUtil.replace(dateStr, ">", "");
                                        dateStr = TextUtil.replace(dateStr, "=", "");
                                        String mytestdate = dateStr.substring(0, 4);
                                        if (!CanvasUtil.isNumber(mytestdate))
                                            mytestdate = dateStr.substring((dateStr.length() - 4));
                                        int myyear = NumberConversions.parseInt(mytestdate);
                                        if (dv.getYear() == myyear)
                                            MathStringHelpers.addIntegerValue(p3, bi);

                                    }
                                }
                            }
                        } else if (wf.cacheField.group.groupBy == 4) {

                            int q3 = rowOrField.cacheField.items.size();
                            for (int p3 = 0; p3 < q3; p3++) {
                                Object value = ((PivotItem) rowOrField.cacheField.items.get(p3)).value;
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    if (i != 0 && i != wf.cacheField.group.groupItems.size() - 1) {
                                        if (i == dv.getField(1) + 1)
                                            MathStringHelpers.addIntegerValue(p3, bi);

                                    }
                                }
                            }
                        } else if (wf.cacheField.group.groupBy == 3) {

                            int q3 = rowOrField.cacheField.items.size();
                            for (int p3 = 0; p3 < q3; p3++) {
                                Object value = ((PivotItem) rowOrField.cacheField.items.get(p3)).value;
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    if (i != 0 && i != wf.cacheField.group.groupItems.size() - 1) {
                                        if (dv.getHour() == i - 1)
                                            MathStringHelpers.addIntegerValue(p3, bi);
                                    }
                                }
                            }
                        } else if (wf.cacheField.group.groupBy == 2) {

                            int q3 = rowOrField.cacheField.items.size();
                            for (int p3 = 0; p3 < q3; p3++) {
                                Object value = ((PivotItem) rowOrField.cacheField.items.get(p3)).value;
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    if (i != 0 && i != wf.cacheField.group.groupItems.size() - 1) {
                                        if (dv.getMinute() == i - 1)
                                            MathStringHelpers.addIntegerValue(p3, bi);

                                    }
                                }
                            }
                        } else if (wf.cacheField.group.groupBy == 1) {

                            int q3 = rowOrField.cacheField.items.size();
                            for (int p3 = 0; p3 < q3; p3++) {
                                Object value = ((PivotItem) rowOrField.cacheField.items.get(p3)).value;
                                if (value instanceof DateTimeValue) {
                                    DateTimeValue dv = (DateTimeValue) value;
                                    if (i != 0 && i != wf.cacheField.group.groupItems.size() - 1) {
                                        if (dv.getSecond() == i - 1)
                                            MathStringHelpers.addIntegerValue(p3, bi);

                                    }
                                }
                            }
                        }
                    }

                    new ArrayList();
                    ArrayList keepers = new ArrayList();
                    // Each matching base item pulls its records out of the working copy, so
                    // records claimed by an earlier group item are not counted again.
                    for (int p3 = 0; p3 < bi.size(); p3++) {
                        if (keepBehavior < 0)
                            continue;
                        ArrayList rows = takeRows(memberOfSet, keepBehavior, (Integer) bi.get(p3));
                        if (rows.size() != 0)
                            keepers.addAll(rows);

                    }
                    // A group item with no records gets no child, whatever keepsAllItems says.
                    if (keepers.size() == 0)
                        continue;

                    RowGroup nsp = new RowGroup();
                    ByteUtil2.add(gr.children, nsp);
                    nsp.entry = cg;
                    if (!messedUpSorting)
                        nsp.itemIndex = i;
                    else nsp.itemIndex = orderItems[i];

                    nsp.rows = keepers;

                    continue;
                }
            }

            // Ordinary fields take the records whose key in the field's cache column equals the
            // item's cache index. A field with a negative index adds no child for the item.
            if (keyField >= 0) {
                ArrayList newMemberOfSet = takeRows(memberOfSet, keyField, cg.index);

                if (newMemberOfSet.size() == 0) {
                    // An item without records still gets a child, with an empty list, when the
                    // field keeps all items.
                    if (wf.keepsAllItems()) {

                        RowGroup nsp = new RowGroup();
                        ByteUtil2.add(gr.children, nsp);
                        nsp.entry = cg;

                        if (!messedUpSorting)
                            nsp.itemIndex = i;
                        else nsp.itemIndex = orderItems[i];

                        nsp.rows = newMemberOfSet;
                    }
                    continue;
                }

                RowGroup nsp = new RowGroup();
                ByteUtil2.add(gr.children, nsp);
                nsp.entry = cg;
                if (!messedUpSorting)
                    nsp.itemIndex = i;
                else nsp.itemIndex = orderItems[i];

                nsp.rows = newMemberOfSet;

            }
        }

        // autoShowField selects the data field whose values rank the children.
        if (wf.hasTopFilter()) {
            int cellNumForField = wf.layout.autoShowField;
            PivotFieldRef kpla = pivot.rangeHelper.dataFields.get(cellNumForField);
            applyTopFilter(kpla, gr, wf.topFromTop(), wf.topCount(), ctx);
        }

        // Value filters run after the top filter. Only filters on this field apply, and only when
        // there are data fields.
        if (pivot.filters != null && pivot.filters.size() > 0) {

            int ll3 = pivot.filters.size();
            for (int ll2 = 0; ll2 < ll3; ll2++) {

                PivotFilter zf = pivot.filters.get(ll2);
                int rowOrFieldId = zf.fieldIndex;
                int ruleCellOrField = zf.dataIndex;
                if (dataFieldCount != 0) {

                    PivotFieldRef wf2 = pivot.rangeHelper.dataFields.get(ruleCellOrField);
                    FilterCondition xc = zf.condition;
                    if (rowOrFieldId != wf.index)
                        continue;

                    // Filter types other than 14 and 43 are applied as value filters when
                    // PivotUtil classifies them that way, and are skipped otherwise.
                    if ((zf.type != 14) && (zf.type != 43)) {

                        if (!PivotUtil.isValueFilter(zf.type))
                            continue;

                        // As in filterRecords, a match by the condition marks an entry for
                        // removal. Children whose value does not match are recorded; all others
                        // are removed and their records marked excluded, including children whose
                        // value has type 10.
                        HashMap myValues = new HashMap();
                        int accnt = gr.children.size();
                        for (int rtrt = 0; rtrt < accnt; rtrt++) {
                            RowGroup sp = (RowGroup) gr.children.get(rtrt);
                            PivotCellEntry cg = sp.entry;
                            Value calc = evaluate(sp.rows, true, wf2, rtrt, null, null, ctx);
                            calc = displayValue(calc);
                            if (calc.type() != 10) {
                                Object o = calc.toObject(ctx);
                                if (!xc.matches(o))
                                    myValues.put(sp.itemIndex, o);

                            }
                        }

                        for (int p3 = 0; p3 < gr.children.size(); p3++) {
                            RowGroup sp = (RowGroup) gr.children.get(p3);
                            if (!myValues.containsKey(sp.itemIndex)) {
                                if (sp.rows != null) {
                                    int ii = 0;
                                    int lastrow = sp.rows.size();
                                    while (ii < lastrow) {
                                        ((RowValues) sp.rows.get(ii)).excluded = true;
                                        ii++;
                                    }
                                }
                                gr.children.remove(p3);
                                p3--;
                            }
                        }
                        continue;
                    }

                    {
                        // Types 14 and 43 apply the first kind-5 rule as a top-N filter through
                        // applyTopFilter.
                        RuleSet uc = xc.rules;
                        int len = uc.size();
                        for (int i2 = 0; i2 < len; i2++) {
                            FilterRule tc2 = uc.get(i2);
                            if (tc2.kind != 5)
                                continue;
                            TopNFilterSetting lc = (TopNFilterSetting) tc2.data;
                            boolean upover = lc.top;
                            boolean asPercent = lc.percent;
                            int howMany = lc.count;
                            // A percentage is taken of all filtered records, not of the children,
                            // and at least 1 is kept. Example: 250 records at 10 percent keep 25;
                            // 5 records at 10 percent keep 1.
                            if (asPercent) {
                                int amountToKeep = (this.filteredRows.size() * howMany) / 100;
                                if (amountToKeep == 0)
                                    howMany = 1;
                                else howMany = amountToKeep;
                            }
                            applyTopFilter(wf2, gr, upover, howMany, ctx);
                            break;
                        }
                    }
                }
            }
        }

        // len is read after filtering, so removed children are not descended into.
        int len = gr.children.size();
        int lvls = ll.size();

        for (int xx = 0; xx < len; xx++) {
            RowGroup sp = (RowGroup) gr.children.get(xx);

            // A collapsed item, or a child without a record list, ends its branch here.
            if (sp.entry.isCollapsed())
                continue;
            if (sp.rows == null)
                continue;

            if (index + 1 != lvls)
                buildGroups(sp, ll, index + 1, isRoot, ctx);
        }

        // The root drops its record list after its whole subtree is built; buildTrees clears it as
        // well.
        if (isRoot) {
            for (int xx = 0; xx < len; xx++)
                gr.rows = null;

        }

    }

    /**
     * Walks gr depth-first and appends layout entries for the items of field index and below,
     * through addRow and emitDataRows. currentRow is reused as the working entry: slot 0 holds the
     * start level, 1 the kind, 2 the depth, 3 the flags with the data index, and slots 4 onward
     * the item of each field. Children sorted by a data field are reordered first. After the
     * children come subtotals, blank-line entries and, at the top level, the grand total.
     * currentRow[0] is restored on return, so the caller's start level is kept.
     */
    public final void emitRows(RowGroup gr, PivotFieldList ll, int[] currentRow, int index, boolean hasSpanItems,
                    EvalContext ctx) {
        // A null workbook stops the walk with a NullPointerException.
        if (this.workbook == null) {
            throw null;
        }
        PivotFieldRef wf = (PivotFieldRef) ll.items.get(index);
        int lvls = ll.size();
        // rr is the caller's start level, restored after all children are done.
        int rr = currentRow[0];
        // When this level is the values field, each child's entry index is also written into the
        // data bits of slot 3.
        boolean usingDetailField = wf.isValuesField();

        if (!usingDetailField) {

            // Reorder the groups by the value of the data field this field is sorted by.
            if (wf.isSorted() && wf.sortField() >= 0 && wf.sortField() < dataFieldCount) {
                PivotFieldRef wf2 = (PivotFieldRef) ll.items.get(index);

                // sortDataIndex selects which data field's value orders the children; an
                // out-of-range index leaves them in tree order.
                int kplaIndexA = wf2.sortDataIndex();
                if (kplaIndexA < dataFieldCount && kplaIndexA >= 0) {
                    PivotFieldRef kpla = pivot.rangeHelper.dataFields.get(kplaIndexA);
                    // Each child's value sorts it into an index, string, boolean, numeric or blank
                    // list, each holding child positions; the lists are then concatenated.
                    GroupAccumulator lp = new GroupAccumulator(true, wf2.isAscending());

                    int acccc = gr.children.size();
                    for (int tt = 0; tt < acccc; tt++) {

                        RowGroup sp = (RowGroup) gr.children.get(tt);
                        PivotCellEntry cg = sp.entry;
                        Value calc = evaluate(sp.rows, true, kpla, tt, null, null, ctx);
                        calc = displayValue(calc);
                        Object o = calc.toObject(ctx);

                        lp.count++;
                        // In ascending order a null value goes to the blank list, which the
                        // ordered branch places last and the other branch places first. In
                        // descending order a null value ranks as 0.0.
                        if (o == null) {
                            if (lp.ascending) {
                                if (lp.blankItems == null)
                                    lp.blankItems = new ArrayList();

                                ByteUtil2.add(lp.blankItems, tt);
                                continue;
                            }

                            o = 0.0;
                        }

                        // The type code chooses the list. The casts show 9 as Integer, 16 as
                        // DateTimeValue ranked by its serial number, 3 as Boolean, 14 as Double
                        // and 18 as String.
                        int calcCode = CanvasUtil.typeCode(o.getClass());
                        switch (calcCode) {
                            case 9:
                                lp.add(((Integer) o).intValue(), tt);
                                break;
                            case 16:
                                double completeSerialDate = DateSerialConverter.toSerial(((DateTimeValue) o),
                                        false);
                                lp.add(completeSerialDate, tt);
                                break;
                            case 3:
                                boolean bv = ((Boolean) o).booleanValue();
                                ArrayList ir;
                                if (bv) {
                                    if (lp.trueItems == null)
                                        lp.trueItems = new ArrayList();
                                    ir = lp.trueItems;
                                } else {
                                    if (lp.falseItems == null)
                                        lp.falseItems = new ArrayList();
                                    ir = lp.falseItems;
                                }

                                ByteUtil2.add(ir, tt);
                                break;
                            case 14:
                                double dValue = (Double) o;
                                lp.add(dValue, tt);
                                break;
                            case 18:
                                String str = (String) o;
                                if (lp.stringEntries == null)
                                    lp.stringEntries = new ArrayList();

                                // Strings stay sorted by inserting each one before the first key
                                // that TextUtil.compare reports as greater, so equal keys keep
                                // their order of arrival.
                                GroupAccumulator.StringEntry se = lp.new StringEntry();
                                se.key = str;
                                se.index = tt;
                                boolean added = false;
                                for (int mm = 0; mm < lp.stringEntries.size(); mm++) {
                                    String tKey = ((GroupAccumulator.StringEntry) lp.stringEntries.get(mm)).key;
                                    if (TextUtil.compare(str, tKey) == -1) {
                                        added = true;
                                        lp.stringEntries.add(mm, se);
                                        break;
                                    }
                                }

                                if (!added)
                                    ByteUtil2.add(lp.stringEntries, se);

                                break;
                        }
                    }

                    // ii lists child positions in output order. The ordered branch writes index,
                    // string, false, true, numeric and blank entries in that order. The other
                    // branch writes blanks first and walks the sorted lists backwards, so one
                    // accumulator serves both directions.
                    int count = lp.count;
                    int[] ii = new int[count];
                    int n1 = 0;
                    int omm;
                    if (lp.ordered) {
                        if (lp.indexEntries != null) {
                            omm = 0;
                            while (omm < lp.indexEntries.size()) {
                                ii[n1] = ((GroupAccumulator.IndexEntry) lp.indexEntries.get(omm)).index;
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.stringEntries != null) {
                            omm = 0;
                            while (omm < lp.stringEntries.size()) {
                                ii[n1] = ((GroupAccumulator.StringEntry) lp.stringEntries.get(omm)).index;
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.falseItems != null) {
                            omm = 0;
                            while (omm < lp.falseItems.size()) {
                                ii[n1] = (Integer) lp.falseItems.get(omm);
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.trueItems != null) {
                            omm = 0;
                            while (omm < lp.trueItems.size()) {
                                ii[n1] = (Integer) lp.trueItems.get(omm);
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.numericEntries != null) {
                            omm = 0;
                            while (omm < lp.numericEntries.size()) {
                                ii[n1] = ((GroupAccumulator.NumericEntry) lp.numericEntries.get(omm)).value;
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.blankItems != null) {
                            omm = 0;
                            while (omm < lp.blankItems.size()) {
                                ii[n1] = (Integer) lp.blankItems.get(omm);
                                omm++;
                                n1++;
                            }
                        }
                    } else {

                        if (lp.blankItems != null) {
                            omm = 0;
                            while (omm < lp.blankItems.size()) {
                                ii[n1] = (Integer) lp.blankItems.get(omm);
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.numericEntries != null) {
                            omm = lp.numericEntries.size() - 1;
                            while (omm >= 0) {
                                ii[n1] = ((GroupAccumulator.NumericEntry) lp.numericEntries.get(omm)).value;
                                omm--;
                                n1++;
                            }
                        }

                        if (lp.trueItems != null) {
                            omm = 0;
                            while (omm < lp.trueItems.size()) {
                                ii[n1] = (Integer) lp.trueItems.get(omm);
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.falseItems != null) {
                            omm = 0;
                            while (omm < lp.falseItems.size()) {
                                ii[n1] = (Integer) lp.falseItems.get(omm);
                                omm++;
                                n1++;
                            }
                        }

                        if (lp.stringEntries != null) {
                            omm = lp.stringEntries.size() - 1;
                            while (omm >= 0) {
                                ii[n1] = ((GroupAccumulator.StringEntry) lp.stringEntries.get(omm)).index;
                                omm--;
                                n1++;
                            }
                        }

                        if (lp.indexEntries != null) {
                            omm = lp.indexEntries.size() - 1;
                            while (omm >= 0) {
                                ii[n1] = ((GroupAccumulator.IndexEntry) lp.indexEntries.get(omm)).index;
                                omm--;
                                n1++;
                            }
                        }
                    }
                    // The children list is replaced by the reordered one before any entry is
                    // emitted.
                    ArrayList ls = new ArrayList();
                    for (int p = 0; p < count; p++) {
                        ls.add(gr.children.get(ii[p]));
                    }
                    gr.children = ls;
                }
            }
        }

        int len = gr.children.size();
        for (int xx = 0; xx < len; xx++) {
            RowGroup sp = (RowGroup) gr.children.get(xx);
            boolean skipRows = false;
            // The other axis's fields are checked: fieldOrRow 1 tests the column fields and 2
            // tests the row fields.
            int fieldOrRow = ll.axis;

            // A group is skipped when none of its rows matches the visible items of the other axis.
            if (sp.rows != null && sp.rows.size() != 0) {
                PivotFieldList clsTemp12;
                if (fieldOrRow == 1) {
                    clsTemp12 = pivot.rangeHelper.columnFields;
                } else if (fieldOrRow == 2) {
                    clsTemp12 = pivot.rangeHelper.rowFields;
                } else {
                    clsTemp12 = null;
                }

                if (clsTemp12 != null && clsTemp12.size() != 0) {

                    int h12 = clsTemp12.size();

                    ArrayList rows = new ArrayList();

                    // Values fields are left out; if no fields are left, the group is not tested
                    // and is kept.
                    for (int v = 0; v < h12; v++) {
                        if (!clsTemp12.get(v).isValuesField()) {
                            rows.add(clsTemp12.get(v));
                        }
                    }

                    int bftest = rows.size();

                    if (bftest != 0) {
                        int StartRowHole = sp.rows.size();

                        // skipRows starts true and is cleared by the first record that passes
                        // every remaining field.
                        skipRows = true;
                        int i = 0;
                        PivotCellEntry cg = null;
                        while (i < StartRowHole) {
                            RowValues yq = (RowValues) sp.rows.get(i);
                            Object[] keyValues = yq.keys;
                            int myCode = 0;
                            for (int v = 0; v < bftest; v++) {
                                PivotFieldRef wf2 = (PivotFieldRef) rows.get(v);
                                int fieldKey = wf2.index;
                                PivotCellList zrz = wf2.cells;

                                // A field passes automatically when it has a visible calculated
                                // item, or when its cache index lies beyond the record's keys and
                                // the field is grouped; otherwise the record's key for that field
                                // decides.
                                if (fieldKey < keyValues.length || wf2.cacheField.group == null) {
                                    boolean testv = false;
                                    int ytrt = 0;
                                    while (ytrt < zrz.count()) {
                                        PivotCellEntry czf = zrz.get(ytrt);
                                        if (czf.isCalculated() && !czf.isHidden()) {
                                            testv = true;
                                            break;
                                        }
                                        ytrt++;
                                    }
                                    if (!testv) {
                                        // A null key fails the field, because the continue skips
                                        // the count.
                                        if (keyValues[fieldKey] == null)
                                            continue;
                                        int bb = (Integer) keyValues[fieldKey];
                                        FieldGroup fx;
                                        // A key beyond the item count passes only when the field's
                                        // group has exactly as many group items as the field has
                                        // items; otherwise it fails. A key in range fails when its
                                        // item is hidden and not calculated.
                                        if (bb < zrz.count() || (fx = wf2.cacheField.group) == null
                                                || fx.groupItems == null || fx.groupItems.size() != zrz.count()) {
                                            if (bb >= zrz.count())
                                                continue;
                                            for (int rrr = 0; rrr < zrz.count(); rrr++) {
                                                cg = zrz.get(rrr);
                                                if (zrz.get(rrr).index == bb)
                                                    break;
                                            }

                                            if (cg.isHidden() && !cg.isCalculated()) {
                                                continue;
                                            }
                                        }
                                    }
                                }
                                myCode++;
                            }

                            // myCode counts the fields that passed; the record passes when all
                            // bftest fields passed.
                            if (myCode != bftest) {
                                i++;
                            } else {
                                skipRows = false;
                                break;
                            }
                        }
                    }
                }
            }

            if (skipRows)
                continue;

            // Slot index + 4 holds the child's item index for this field.
            currentRow[index + 4] = sp.itemIndex;

            if (usingDetailField) {
                int f = sp.entry.index;
                // The data index goes into bits 1 to 8 of slot 3, and f / 256 is added at bit 16
                // for indexes above 255 unless wide indexes are disabled. Example: f = 3 adds the
                // value 6. The mask 0xfe01 applied later clears bits 1 to 8 and every bit from 16
                // up, and keeps bit 0 and bits 9 to 15.
                currentRow[3] |= (f << 1);
                if (f > 255 && !pivot.wideIndexDisabled)
                    currentRow[3] |= ((f / 256) << 16);
            }

            // At the last field the child becomes a leaf entry of depth index + 1 that carries its
            // records. The start level is then reset to index, so the next sibling starts there.
            int hh = index + 1;
            if (hh == ll.size()) {

                currentRow[2] = hh;
                addRow(currentRow, sp.rows);
                currentRow[0] = index;
            } else if (sp.entry.isCollapsed()) {
                currentRow[2] = hh;
                for (int i = index + 1; i < lvls; i++)
                    currentRow[i + 4] = 32767;

                // When the data field sits deeper on this axis, a collapsed item gets one entry
                // per data field. With subtotals on top, a plain entry comes first, followed by
                // entries for data indexes 0 upward. Otherwise the first entry carries data index
                // 0 and the loop starts at 1.
                if (dataAxis == ll.axis && index < dataPosition) {
                    if (wf.subtotalOnTop()) {
                        addRow(currentRow, sp.rows);
                        currentRow[2] = dataPosition + 1;
                        currentRow[0] = dataPosition;
                        int cp = 0;
                        while (cp < dataFieldCount) {
                            currentRow[3] |= (cp << 1);
                            if (cp > 255 && !pivot.wideIndexDisabled)
                                currentRow[3] |= ((cp / 256) << 16);
                            currentRow[dataPosition + 4] = cp;

                            addRow(currentRow, sp.rows);
                            // Clears the data index bits so the next entry starts from a clean
                            // slot 3.
                            currentRow[3] &= 0xfe01;
                            cp++;
                        }
                    } else {
                        currentRow[dataPosition + 4] = 0;
                        addRow(currentRow, sp.rows);

                        currentRow[2] = dataPosition + 1;
                        currentRow[0] = dataPosition;
                        int cp = 1;
                        while (cp < dataFieldCount) {
                            currentRow[3] |= (cp << 1);
                            if (cp > 255 && !pivot.wideIndexDisabled)
                                currentRow[3] |= ((cp / 256) << 16);
                            currentRow[dataPosition + 4] = cp;

                            addRow(currentRow, sp.rows);
                            currentRow[3] &= 0xfe01;
                            cp++;
                        }
                    }

                    currentRow[0] = index;
                } else {
                    // The start level only moves up, to the shallowest level not yet covered.
                    if (index < currentRow[0])
                        currentRow[0] = index;

                    addRow(currentRow, sp.rows);
                    currentRow[0] = index;
                }
                currentRow[2] = hh;
            } else if (usingDetailField) {

                // A values field that is not the last field, with data on the row axis, gets a
                // header entry without records before its children, and the children then start
                // one level deeper.
                if (index != lvls - 1 && dataAxis == 1) {
                    currentRow[0] = index;
                    currentRow[2] = hh;
                    addRow(currentRow, null);
                    currentRow[0] += 1;
                }
                emitRows(sp, ll, currentRow, index + 1, hasSpanItems, ctx);
            } else {
                boolean yD;

                // Only the row axis places subtotal entries above the children; on the column axis
                // yD stays false.
                if (ll.axis == 1) {
                    // Where the previous field keeps subtotals below and this one puts them on
                    // top, each child first gets its own entry of depth index + 1. The first child
                    // keeps the incoming start level and later children start at index; the
                    // grandchildren then start at index + 1.
                    if (index > 0 &&
                            !ll.get(index - 1).subtotalOnTop() && ((PivotFieldRef) ll.items.get(index)).subtotalOnTop()) {

                        if (xx == 0) {
                            currentRow[2] = index + 1;
                            addRow(currentRow, sp.rows);
                            currentRow[0] = index + 1;
                        } else {
                            currentRow[0] = index;
                            currentRow[2] = hh;
                            addRow(currentRow, sp.rows);
                            currentRow[0] = index + 1;
                        }

                        yD = false;
                    } else {
                        // Subtotal on top: an entry for this item is written before its children.
                        // It carries the item's records only when the field includes rows in the
                        // subtotal, and the children then start one level deeper.
                        if (wf.subtotalOnTop()) {
                            currentRow[0] = index;
                            currentRow[2] = hh;
                            for (int cp = index + 1; cp < lvls; cp++)
                                currentRow[cp + 4] = 32767;

                            if (wf.subtotalIncludesRows())
                                addRow(currentRow, sp.rows);
                            else
                                addRow(currentRow, null);
                            currentRow[0] += 1;
                            yD = true;
                        } else {
                            // Without subtotals on top, later children that have children of their
                            // own start at index.
                            if (sp.children.size() > 0 && xx > 0) {
                                currentRow[0] = index;
                            }

                            yD = false;
                        }
                    }
                } else yD = false;

                emitRows(sp, ll, currentRow, index + 1, hasSpanItems, ctx);

                // For the first child of a top-subtotal field that wrote no top entry, the start
                // level moves down after its subtree.
                if (xx == 0 && yD == false && wf.subtotalOnTop())
                    currentRow[0] += 1;

                // Subtotals below the children are written only for items that have children. On
                // the column axis the next field must exist and must not be the values field. On
                // the row axis they depend on the data field's position or on the field's
                // bottom-subtotal settings.
                if (sp.children.size() > 0) {

                    if (ll.axis == 2) {
                        // With span items, subtotals are written only when there are more than two
                        // fields and the field is not collapsed; the start level is then restored
                        // to rr.
                        if ((!hasSpanItems || (hasSpanItems && lvls > 2 && !wf.isCollapsed()))
                                && (wf.position() + 1 < lvls)
                                && !ll.get(wf.position() + 1).isValuesField()) {
                            currentRow[0] = index;
                            currentRow[1] = 1;
                            currentRow[2] = 1;

                            emitSubtotals(currentRow, index, ll, wf, sp.rows);

                        }
                        if (hasSpanItems)
                            currentRow[0] = rr;
                    } else if ((!hasSpanItems || (hasSpanItems && lvls > 2 && !wf.isCollapsed()))
                            && (pivot.dataFieldRef != null && wf.position() < pivot.dataFieldRef.position())
                            && (pivot.dataFieldRef.position() != lvls - 1 || (pivot.dataFieldRef.position() == lvls - 1 && wf
                            .position() < lvls - 2))) {
                        currentRow[0] = index;
                        emitSubtotals(currentRow, index, ll, wf, sp.rows);

                    } else if ((!wf.subtotalOnTop() && !wf.isCollapsed()
                            && wf.position() + 1 < ll.size() && !ll.get(
                            wf.position() + 1).isValuesField())
                            || (wf.subtotalOnTop() && !wf.subtotalIncludesRows())) {

                        currentRow[0] = index;
                        emitSubtotals(currentRow, index, ll, wf, sp.rows);

                    }
                }
            }

            // Clears the data index that was set for a values-field child.
            if (usingDetailField)
                currentRow[3] &= 0xfe01;

            // A kind-14 blank-line entry follows each item of a row field that asks for one. It is
            // not written for the last field or right after another kind-14 entry, and the kind is
            // restored afterwards.
            if (!wf.isValuesField() && wf.insertBlankLine() && ll.axis == 1
                    && index != ll.size() - 1) {
                if (currentRows != null && currentRows.size() > 0) {
                    int[] index2 = (int[]) MathStringHelpers.getListItemMinus(currentRows, 1);
                    if (index2[1] != 14) {
                        int web = currentRow[1];
                        currentRow[1] = 14;

                        addRow(currentRow, sp.rows);
                        currentRow[1] = web;
                    }
                }
            }
        }

        // All siblings are done, so the caller's start level is restored.
        currentRow[0] = rr;

        // At the top level come the extras: trailing per-item subtotals for the last field, and
        // the grand total.
        if (index == 0) {
            boolean nt = false;
            int header = ll.size();
            if (header > 1) {
                PivotFieldRef wf2 = ll.get(ll.size() - 1);
                // nt holds when there is more than one field and the last field has neither
                // subtotal flag 1 nor flag 0, and either there is at most one data field or the
                // last field is not the data-field reference.
                if ((dataFieldCount <= 1 || wf2 != pivot.dataFieldRef)
                        && !wf2.hasSubtotal(1) && !wf2.hasSubtotal(0))
                    nt = true;
                else nt = false;
            }

            if (nt) {
                // Each visible item of the last field gets subtotals over its records, taken from
                // a copy of filteredRows so that filteredRows itself stays intact. Levels above
                // the last field are set to the filler 32767.
                ArrayList cloneRows = new ArrayList();
                int countb = filteredRows.size();
                for (int ctr = 0; ctr < countb; ctr++)
                    cloneRows.add(filteredRows.get(ctr));

                int lastI = ll.size() - 1;
                PivotFieldRef wf2 = ll.get(lastI);
                currentRow[0] = lastI;
                int total = ll.size();
                int ctrb = 0;
                while (ctrb < total - 1) {
                    currentRow[ctrb + 4] = 32767;
                    ctrb++;
                }
                int itemCounter = wf2.cells.count();
                for (int sadf = 0; sadf < itemCounter; sadf++) {
                    PivotCellEntry cpe = wf2.cells.get(sadf);
                    if (cpe.isHidden())
                        continue;
                    emitSubtotals(currentRow, lastI, ll, wf2, takeRows(cloneRows,
                            wf2.index, cpe.index));
                }

            }
            // When the axis's only field is the values field, no grand total is written.
            if ((columnFieldCount == 1
                    && (pivot.rangeHelper.columnFields.get(0).index == -2 || pivot.rangeHelper.columnFields
                    .get(0).index == 65534) && ll.axis == 2)
                    || (rowFieldCount == 1 && (pivot.rangeHelper.rowFields.get(0).index == -2 || pivot.rangeHelper.rowFields
                    .get(0).index == 65534) && ll.axis == 1))
                return;

            boolean changeGrandTotals = false;

            // The grand total is written only when the pivot enables it for this axis.
            if ((pivot.hasColumnGrandTotal() && ll.axis == 2)
                    || (pivot.hasRowGrandTotal() && ll.axis == 1))
                changeGrandTotals = true;

            if (changeGrandTotals) {
                // The blank line before the grand total carries all filtered records and is
                // skipped right after another blank line.
                if (ll.insertBlankLine() && ll.axis == 1) {
                    if (currentRows != null && currentRows.size() > 0) {
                        int[] index2 = (int[]) MathStringHelpers.getListItemMinus(currentRows, 1);
                        if (index2[1] != 14) {
                            int web = currentRow[1];
                            currentRow[1] = 14;
                            addRow(currentRow, filteredRows);
                            currentRow[1] = web;
                        }
                    }
                }

                // Bit 0 of slot 3 is set when the data field sits on the axis being emitted.
                if (pivot.dataFieldRef == null || pivot.dataFieldRef.axis != 1 || ll.axis != 1) {
                    if (pivot.dataFieldRef != null && pivot.dataFieldRef.axis == 2
                            && ll.axis == 2)
                        currentRow[3] |= 1;

                } else {
                    currentRow[3] |= 1;

                }

                // Grand total row
                currentRow[0] = 0;
                // Grand total entry: kind 13, start level 0, depth 1, bits 9 and 11 set, item 0 at
                // the first field and the filler 32767 at the deeper levels.
                currentRow[1] = 13;
                currentRow[2] = 1;

                currentRow[3] |= 1 << 9;
                currentRow[3] |= 1 << 11;

                currentRow[4] = 0;
                int v = 1;
                while (v < lvls) {
                    currentRow[v + 4] = 32767;
                    v++;
                }

                // On the data axis the grand total is repeated for each data field; otherwise it
                // is a single entry over all filtered records.
                if (dataAxis == ll.axis) {
                    emitDataRows(currentRow);
                } else {
                    addRow(currentRow, filteredRows);
                }
            }
        }
    }

    /** Emits one subtotal row for each subtotal function enabled on {@code wf}. */
    public final void emitSubtotals(int[] currentRow, int index, PivotFieldList ll,
                    PivotFieldRef wf, ArrayList rows) {
        // Depth is index + 1, and bit 9 of slot 3 marks the entries as subtotals until it is
        // cleared at the end.
        currentRow[2] = index + 1;
        currentRow[3] |= 1 << 9;

        // When the data field lies deeper on this axis, each subtotal is repeated per data field
        // through emitDataRows; otherwise a single entry is added with rows.
        if (ll.axis == dataAxis && index < dataPosition) {

            // Subtotal flag 0 turns off all subtotals for the field.
            if (!wf.hasSubtotal(0)) {
                // Calc rules or the default subtotal give a single kind-1 entry. Otherwise each
                // enabled flag adds its own kind: flag 2 gives kind 2 and flag 128 gives kind 3;
                // flags 4, 8, 16, 32 and 64 give kinds 4 to 8; and flags 256, 512, 1024 and 2048
                // give kinds 9 to 12.
                if (hasCalcRules ||
                        wf.hasDefaultSubtotal()) {
                    currentRow[1] = 1;
                    emitDataRows(currentRow);
                } else {

                    if (wf.hasSubtotal(2)) {
                        currentRow[1] = 2;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(1 << 7)) {
                        currentRow[1] = 3;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(4)) {
                        currentRow[1] = 4;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(8)) {
                        currentRow[1] = 5;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(16)) {
                        currentRow[1] = 6;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(32)) {
                        currentRow[1] = 7;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(64)) {
                        currentRow[1] = 8;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(256)) {
                        currentRow[1] = 9;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(512)) {
                        currentRow[1] = 10;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(1024)) {
                        currentRow[1] = 11;
                        emitDataRows(currentRow);
                    }
                    if (wf.hasSubtotal(2048)) {
                        currentRow[1] = 12;
                        emitDataRows(currentRow);
                    }
                }
                currentRow[1] = 0;
            }
        } else if (!wf.hasSubtotal(0)) {
            if (hasCalcRules ||
                    wf.hasDefaultSubtotal()) {
                currentRow[1] = 1;
                addRow(currentRow, rows);
            } else {

                if (wf.hasSubtotal(2)) {
                    currentRow[1] = 2;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(1 << 7)) {
                    currentRow[1] = 3;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(4)) {
                    currentRow[1] = 4;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(8)) {
                    currentRow[1] = 5;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(16)) {
                    currentRow[1] = 6;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(32)) {
                    currentRow[1] = 7;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(64)) {
                    currentRow[1] = 8;
                    addRow(currentRow, rows);
                }

                if (wf.hasSubtotal(256)) {
                    currentRow[1] = 9;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(512)) {
                    currentRow[1] = 10;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(1024)) {
                    currentRow[1] = 11;
                    addRow(currentRow, rows);
                }
                if (wf.hasSubtotal(2048)) {
                    currentRow[1] = 12;
                    addRow(currentRow, rows);
                }
            }
        }
        // As an int mask, 0xfdff clears bit 9 and every bit from 16 up; the kind goes back to 0
        // for the caller.
        currentRow[3] &= 0xfdff;
        currentRow[1] = 0;
    }

    /** Returns (cache index, selected item) pairs of the page fields; a negative count means count them. */
    public int[][] collectPageFilters(int c) {
        // With a negative c the valid selections are counted first. refresh passes -1, so the
        // array has one row for each page field whose selection is inside its item range. Example:
        // a page field on cache field 4 selecting an item with cache index 7, plus a page field
        // without a selection, give [[4, 7]].
        if (c < 0) {
            c = 0;
            for (int i = 0; i < pageFieldCount; i++) {
                PivotFieldRef wf = pivot.rangeHelper.pageFields.get(i);
                if (wf.getSelectedItem() >= 0 && wf.getSelectedItem() < wf.cells.count())
                    c++;

            }
        }

        // No valid selection gives null, which filterRecords reads as no page filtering.
        if (c == 0)
            return null;

        int ll2 = 0;
        int[][] dddd = new int[c][];
        for (int i = 0; i < pageFieldCount; i++) {
            PivotFieldRef wf = pivot.rangeHelper.pageFields.get(i);
            if (wf.getSelectedItem() >= 0 && wf.getSelectedItem() < wf.cells.count()) {
                PivotCellEntry cg = wf.cells.get(wf.getSelectedItem());
                dddd[ll2] = new int[2];
                dddd[ll2][0] = wf.index;
                dddd[ll2][1] = cg.index;
                ll2++;
            }
        }
        return dddd;
    }

    /**
     * Writes one entry per data field, each with its data index in slot 3. A calculated field's
     * entry carries all filtered records through addRow; the others get spans built from the entry
     * alone. The data bits are cleared after each entry.
     */
    public final void emitDataRows(int[] currentRow) {
        for (int i = 0; i < dataFieldCount; i++) {
            PivotFieldRef wf = pivot.rangeHelper.dataFields.get(i);

            currentRow[3] |= ((i) << 1);
            if (i > 255 && !pivot.wideIndexDisabled)
                currentRow[3] |= ((i / 256) << 16);

            if (wf.isCalculated())

                addRow(currentRow, filteredRows);
            else {

                // Appends to the same three parallel lists as addRow, copying the entry so later
                // changes to currentRow do not reach it.
                ByteUtil2.add(currentRows, ByteUtil2.copyOf(currentRow));

                ByteUtil2.add(currentSpans, new SpanInfo(currentRow));

                ByteUtil2.add(currentLinkedSpans, new SpanInfo(currentRow, currentLinkedSpans));
            }
            currentRow[3] &= 0xfe01;
        }
    }

    /**
     * Returns the records of orig that belong to entry cr: at each level, the record's key for
     * that field must match the entry's item. Levels are checked from 0 on the column axis and
     * from the entry's start level on other axes. A blank entry (kind 14) gets an empty list, a
     * subtotal gets orig itself rather than a copy, and a null orig gives an empty list. dummy
     * skips the data field's level.
     */
    public ArrayList matchRows(ArrayList orig, SpanInfo cr, boolean dummy, PivotFieldList cls) {
        ArrayList cloneRows = new ArrayList();
        if (cr.type == 14)
            return cloneRows;

        if (cr.isSubtotal())
            return orig;

        if (orig == null)
            return cloneRows;
        int countb = orig.size();
        for (int ctr0 = 0; ctr0 < countb; ctr0++) {
            RowValues yq = (RowValues) orig.get(ctr0);
            boolean stillGood = true;
            int brc = 0;
            if (cls.axis == 2)
                brc = 0;
            else brc = cr.level;
            for (; brc < cr.depth; brc++) {
                if (dummy && brc == dataPosition)
                    continue;

                PivotFieldRef wf = cls.get(brc);
                int bratcIndex = cr.items[brc];
                // Items beyond the field's count, and fields with a negative cache index, put no
                // condition on the record.
                if (bratcIndex >= wf.cells.count() || wf.index < 0) {
                    continue;
                }
                PivotCellEntry cg = wf.cells.get(bratcIndex);
                // Calculated items put no condition on the record either.
                if (!cg.isCalculated()) {
                    FieldGroup fx = wf.cacheField.group;
                    // A grouped column field with a base field matches on the base field instead.
                    // The record is kept when its base key equals that of some record in cr.rows,
                    // and the scan stops at the first null key.
                    if (fx != null && wf.axis == 2) {
                        int keepField = fx.baseField;
                        if (keepField != -1) {

                            boolean equal = false;
                            for (int sss = 0; sss < cr.rows.size(); sss++) {
                                RowValues stillMatch = (RowValues) cr.rows.get(sss);
                                Object oldk = yq.keys[keepField];
                                Object newk = stillMatch.keys[keepField];
                                if (oldk == null || newk == null)
                                    break;
                                int zz2 = (int) (Integer) oldk;
                                int newZZ2 = (int) (Integer) newk;
                                if (zz2 == newZZ2) {
                                    equal = true;
                                    break;
                                }
                            }

                            if (!equal)
                                stillGood = false;
                            continue;
                        }
                    }

                    Object[] keyValues = yq.keys;
                    // A plain item requires the record's key to equal the item's cache index; a
                    // null key fails.
                    if (keyValues[wf.index] == null || ((Integer) keyValues[wf.index]).intValue() != cg.index) {
                        stillGood = false;
                        break;
                    }
                }
            }
            if (stillGood) {
                cloneRows.add(yq);
            }
        }
        return cloneRows;
    }

    /** Collects the cache records that pass the page filters and the hidden and filtered items. */
    public void filterRecords() {
        // Builds, for each cache field, a map of excluded cache item indexes from hidden items and
        // label filters. It then keeps each record that matches every page selection and has no
        // excluded key. filteredRows is replaced even when it ends up empty; a null record list or
        // a null indexed array leaves it empty.
        fieldFlags = pivot.cache.getRecords().indexed;

        filteredRows = new ArrayList();

        ArrayList dRows = pivot.cache.getRecords().rows;

        if (dRows == null)
            return;

        if (fieldFlags == null)
            return;

        {
            int rt = 0;
            int omfg = fieldFlags.length;
            // wl is indexed by cache field, and rt counts the maps created, so the per-record scan
            // can be skipped when there are none.
            HashMap[] wl = new HashMap[omfg];
            for (int i2 = 0; i2 < rowFieldCount; i2++) {
                PivotFieldRef wf2 = pivot.rangeHelper.rowFields.get(i2);
                if (wf2.isValuesField())
                    continue;
                PivotField pf = wf2.cacheField;
                // Grouped fields with a base field are not excluded here, because buildGroups
                // filters them through the base field.
                if (pf != null && pf.group != null
                        && pf.group.baseField != -1)
                    continue;
                int cc = wf2.cells.count();
                for (int i = 0; i < cc; i++) {
                    PivotCellEntry cg = wf2.cells.get(i);
                    PivotCellEntry cg2 = wf2.cells.get(i);
                    if (!(cg2.isHidden()))
                        continue;
                    // Hidden items that a calc rule refers to are kept, so the rules can still
                    // read their records.
                    if (isRuleItem(wf2.index, i))
                        continue;

                    HashMap mmp = wl[wf2.index];
                    if (mmp == null) {
                        mmp = new HashMap();
                        wl[wf2.index] = mmp;
                        rt++;
                    }
                    mmp.put(cg.index, Boolean.TRUE);
                }
            }

            for (int i2 = 0; i2 < columnFieldCount; i2++) {
                PivotFieldRef wf2 = pivot.rangeHelper.columnFields.get(i2);
                if (wf2.isValuesField())
                    continue;
                PivotField pf = wf2.cacheField;
                if (pf != null && pf.group != null
                        && pf.group.baseField != -1)
                    continue;
                int cc = wf2.cells.count();
                for (int i = 0; i < cc; i++) {
                    PivotCellEntry cg = wf2.cells.get(i);
                    PivotCellEntry cg2 = wf2.cells.get(i);
                    if (!(cg2.isHidden()))
                        continue;
                    if (isRuleItem(wf2.index, i))
                        continue;

                    HashMap mmp = wl[wf2.index];
                    if (mmp == null) {
                        mmp = new HashMap();
                        wl[wf2.index] = mmp;
                        rt++;
                    }
                    mmp.put(cg.index, Boolean.TRUE);
                }
            }

            // Hidden page items are excluded without the calc-rule check.
            for (int i = 0; i < pageFieldCount; i++) {
                PivotFieldRef wf2 = pivot.rangeHelper.pageFields.get(i);
                int cc = wf2.cells.count();
                for (int ii = 0; ii < cc; ii++) {
                    PivotCellEntry cg = wf2.cells.get(ii);
                    PivotCellEntry cg2 = wf2.cells.get(ii);
                    if (!(cg2.isHidden()))
                        continue;

                    HashMap mmp = wl[wf2.index];
                    if (mmp == null) {
                        mmp = new HashMap();
                        wl[wf2.index] = mmp;
                        rt++;
                    }
                    mmp.put(cg.index, Boolean.TRUE);
                }
            }

            if (pivot.filters != null && pivot.filters.size() > 0) {

                int ll3 = pivot.filters.size();
                for (int ll2 = 0; ll2 < ll3; ll2++) {

                    PivotFilter zf = pivot.filters.get(ll2);
                    // Only label filters are handled here; value filters need aggregated values
                    // and run in buildGroups.
                    if (PivotUtil.isValueFilter(zf.type))
                        continue;

                    int rowOrFieldId = zf.fieldIndex;
                    FilterCondition xc = zf.condition;
                    PivotFieldRef wf2 = pivot.rangeHelper.fields.get(rowOrFieldId);
                    if (wf2.isValuesField())
                        continue;

                    int thg = wf2.index;
                    // A label filter replaces its field's hidden-item exclusions: the map is
                    // emptied and setFlag(true, 1) is applied to every cell of the field.
                    if (wl[thg] != null) {
                        wl[thg].clear();
                        for (int yuu = 0; yuu < wf2.cells.count(); yuu++) {
                            wf2.cells.get(yuu).setFlag(true, 1);
                        }
                    }

                    int zzz = wf2.cells.count();
                    for (int tty = 0; tty < zzz; tty++) {

                        PivotCellEntry cg = wf2.cells.get(tty);
                        Object value = cg.getValue();
                        // An item with a null value is matched as blankLabel, and each item the
                        // condition matches is excluded.
                        if (value == null) {
                            value = blankLabel;
                        }

                        if (!(xc.matches(value)))
                            continue;

                        HashMap mmp = wl[wf2.index];
                        if (mmp == null) {
                            mmp = new HashMap();
                            wl[wf2.index] = mmp;
                            rt++;
                        }
                        mmp.put(cg.index, Boolean.TRUE);
                    }
                }
            }

            int lll = dRows.size();
            for (int ii = 0; ii < lll; ii++) {

                Object[] data = (Object[]) dRows.get(ii);
                boolean wayWrong = false;
                if (pageFilters != null) {
                    int totItems = pageFilters.length;
                    for (int px = 0; px < totItems; px++) {
                        int mFieldIndex = pageFilters[px][0];
                        int mItem = pageFilters[px][1];
                        // A record passes a page selection when its key equals the selected cache
                        // index or is null.
                        if (data[mFieldIndex] == null || ((Integer) data[mFieldIndex]).intValue() == mItem) {
                            continue;
                        }

                        wayWrong = true;
                        break;
                    }
                }

                if (wayWrong)
                    continue;

                if (rt != 0) {
                    for (int ff = 0; ff < omfg; ff++) {
                        if (wl[ff] == null)
                            continue;
                        HashMap qqq = wl[ff];
                        // Only Integer keys can be excluded.
                        if (data[ff] != null && data[ff] instanceof Integer && qqq.get((Integer) data[ff]) != null) {
                            wayWrong = true;
                            break;
                        }
                    }

                    if (wayWrong)
                        continue;
                }

                // Each surviving record is wrapped as a RowValues, whose excluded flag later
                // filters set.
                ByteUtil2.add(filteredRows, new RowValues(data));
            }
        }
    }

    /**
     * Runs the whole layout in order: page filters, record filtering, item trees, axis entries and
     * bounds, because each step reads fields the previous one set. Cells covered by the old bounds
     * but outside the new ones get the default style and lose their value. Nothing happens when
     * the cache has no records object.
     */
    public void refresh(EvalContext ctx) {
        if (pivot.cache.getRecords() == null)
            return;

        pageFilters = collectPageFilters(-1);
        filterRecords();
        buildTrees(ctx);
        buildAxes(ctx);

        // The old bounds are saved before computeBounds overwrites them.
        int lastRow = pivot.lastRow;
        int lastColumn = pivot.lastColumn;

        computeBounds();

        // Reset the cells that the table no longer covers.
        if (pivot.lastRow < lastRow || pivot.lastColumn < lastColumn) {
            CellState restoreCS = new CellState(book);
            Workbook2 pkR = book;
            // Looks up the index of a default CellState in the workbook's style table, using
            // indexOf.
            int restoreCSIndex = pkR.cellFormatTable.styles.indexOf(restoreCS);
            for (int rtV = pivot.firstRow; rtV <= lastRow; rtV++) {

                for (int n = pivot.firstColumn; n <= lastColumn; n++) {
                    PivotTable adr = pivot;
                    // Example: an old lastRow of 20 and a new one of 15, with equal columns, reset
                    // rows 16 to 20 across the old width.
                    if ((rtV > adr.lastRow) || (n > adr.lastColumn)) {
                        CellHandle slm = sheet.getCell(rtV, n, false);
                        slm.setStyleIndex(restoreCSIndex);
                        slm.clearValue();
                    }
                }
            }
        }
    }

    /** Returns the item indexes of {@code wf} in display order, or null for the values field. */
    public final int[] sortOrder(PivotFieldRef wf) {
        // The values field (index -2, or 65534, the same 16-bit value) has no order. Day and month
        // names are mapped to their position in DAY_MONTH_NAMES so the comparator can use those
        // positions. An item with a null value and no name goes first in descending order and last
        // in ascending order. Example: values "b", null and "a" give [2, 0, 1] ascending, if the
        // comparator orders "a" before "b".
        if (wf.index == -2 || wf.index == 65534)
            return null;

        boolean ascending = wf.isAscending();
        PivotCellList cl = wf.cells;
        int itemcount = cl.count();
        int[] orderItems = new int[itemcount];
        ArrayList blanks = new ArrayList();
        int itemNameIndex = -1;

        SortedHashMap indexList;

        // Stores the position of each day or month name found, matched case-insensitively: "mon"
        // maps to 1 and "May" to 18. Names not in the table are left out.
        HashMap dayMonth = new HashMap();
        for (int i = 0; i < itemcount; i++) {
            PivotCellEntry cg = cl.get(i);
            Object o = cg.getValue();
            if (o != null) {
                if (o instanceof String) {
                    String item = (String) o;
                    int indexInGroup = DAY_MONTH_NAMES.indexOf(item.toUpperCase());
                    // Each case stores the table position unchanged, so every name found, at
                    // positions 0 through 36, is recorded.
                    switch (indexInGroup) {
                        case 0:
                            indexInGroup = 0;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 1:
                            indexInGroup = 1;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 2:
                            indexInGroup = 2;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 3:
                            indexInGroup = 3;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 4:
                            indexInGroup = 4;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 5:
                            indexInGroup = 5;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 6:
                            indexInGroup = 6;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 7:
                            indexInGroup = 7;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 8:
                            indexInGroup = 8;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 9:
                            indexInGroup = 9;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 10:
                            indexInGroup = 10;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 11:
                            indexInGroup = 11;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 12:
                            indexInGroup = 12;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 13:
                            indexInGroup = 13;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 14:
                            indexInGroup = 14;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 15:
                            indexInGroup = 15;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 16:
                            indexInGroup = 16;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 17:
                            indexInGroup = 17;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 18:
                            indexInGroup = 18;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 19:
                            indexInGroup = 19;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 20:
                            indexInGroup = 20;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 21:
                            indexInGroup = 21;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 22:
                            indexInGroup = 22;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 23:
                            indexInGroup = 23;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 24:
                            indexInGroup = 24;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 25:
                            indexInGroup = 25;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 26:
                            indexInGroup = 26;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 27:
                            indexInGroup = 27;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 28:
                            indexInGroup = 28;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 29:
                            indexInGroup = 29;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 30:
                            indexInGroup = 30;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 31:
                            indexInGroup = 31;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 32:
                            indexInGroup = 32;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 33:
                            indexInGroup = 33;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 34:
                            indexInGroup = 34;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 35:
                            indexInGroup = 35;
                            dayMonth.put(item, indexInGroup);
                            break;
                        case 36:
                            indexInGroup = 36;
                            dayMonth.put(item, indexInGroup);
                            break;
                    }
                }
            }
        }

        MixedValueComparator ic = new MixedValueComparator(ascending, dayMonth);
        indexList = new SortedHashMap();
        indexList.comparator = ic;

        // Items are keyed by value in the sorted map. The last item with both a null value and a
        // null name is kept apart in itemNameIndex.
        for (int qqq = 0; qqq < itemcount; qqq++) {
            PivotCellEntry cg = cl.get(qqq);
            if (cg.getValue() != null) {
                indexList.put(cg.getValue(), qqq);
            } else {
                if (cg.name == null) {
                    itemNameIndex = qqq;
                }
            }
        }

        int index = 0;
        // Descending order puts that item first, and ascending order puts it after all sorted
        // items.
        if (!ascending) {
            if (itemNameIndex >= 0) {
                orderItems[0] = itemNameIndex;
                index++;
            }
        }

        Iterator sortedIndexes = indexList.values().iterator();
        while (sortedIndexes.hasNext()) {
            int cellIndex = (Integer) sortedIndexes.next();
            orderItems[index++] = cellIndex;

        }
        if (ascending) {
            if (itemNameIndex >= 0) {
                orderItems[index] = itemNameIndex;
            }

        }

        return orderItems;
    }

    /** Draws a border around the table area. */
    public final void drawBorder() {

        // The edge loops skip the corner cells, which each get two borders below. Border side 1
        // runs down the first column, 2 down the last column, 4 along the first row and 8 along
        // the last row.
        int y = 0;
        int x = 0;
        CellState bs = new CellState(this.book);
        bs.setBorder(1, 1, Color2.defaultColor());
        y = pivot.firstRow + 1;
        for (; y < pivot.lastRow; y++) {
            CellHandle k1 = sheet.getCell(y, pivot.firstColumn, false);
            k1.applyStyle(bs);
        }

        CellState br = new CellState(this.book);
        br.setBorder(2, 1, Color2.defaultColor());
        y = pivot.firstRow + 1;
        for (; y < pivot.lastRow; y++) {
            CellHandle k1 = sheet.getCell(y, pivot.lastColumn, false);
            k1.applyStyle(br);
        }

        CellState bq = new CellState(this.book);
        bq.setBorder(4, 1, Color2.defaultColor());
        x = pivot.firstColumn + 1;
        for (; x < pivot.lastColumn; x++) {
            CellHandle k1 = sheet.getCell(pivot.firstRow, x, false);
            k1.applyStyle(bq);
        }

        CellState bp = new CellState(this.book);
        bp.setBorder(8, 1, Color2.defaultColor());
        x = pivot.firstColumn + 1;
        for (; x < pivot.lastColumn; x++) {
            CellHandle k1 = sheet.getCell(pivot.lastRow, x, false);
            k1.applyStyle(bp);
        }

        CellHandle k2 = sheet.getCell(pivot.firstRow, pivot.firstColumn, false);
        CellState bz = new CellState(this.book);
        bz.setBorder(1, 1, Color2.defaultColor());
        bz.setBorder(4, 1, Color2.defaultColor());
        k2.applyStyle(bz);

        k2 = sheet.getCell(pivot.firstRow, pivot.lastColumn, false);
        bz = new CellState(this.book);
        bz.setBorder(2, 1, Color2.defaultColor());
        bz.setBorder(4, 1, Color2.defaultColor());
        k2.applyStyle(bz);

        k2 = sheet.getCell(pivot.lastRow, pivot.firstColumn, false);
        bz = new CellState(this.book);
        bz.setBorder(1, 1, Color2.defaultColor());
        bz.setBorder(8, 1, Color2.defaultColor());
        k2.applyStyle(bz);

        k2 = sheet.getCell(pivot.lastRow, pivot.lastColumn, false);
        bz = new CellState(this.book);
        bz.setBorder(2, 1, Color2.defaultColor());
        bz.setBorder(8, 1, Color2.defaultColor());
        k2.applyStyle(bz);
    }

    /**
     * Emits the row axis and then the column axis. For each axis, a working entry of fieldCount +
     * 4 slots is filled with the filler 32767 for each field. The shared current lists are pointed
     * at fresh lists, which are stored in pivot.rowOffsets or columnOffsets, and emitRows walks
     * the tree that buildTrees built.
     */
    public void buildAxes(EvalContext ctx) {
        int myRow[];
        if (rowFieldCount > 0) {
            // Slots 0 to 3 hold the start level, kind, depth and flags, followed by one slot per
            // field.
            int q = rowFieldCount + 3 + 1;
            myRow = new int[q];
            // Set when a values field is on the axis; emitRows receives it as hasSpanItems.
            boolean usingDetail = false;
            for (int i = 0; i < rowFieldCount; i++) {
                PivotFieldRef wf2 = pivot.rangeHelper.rowFields.get(i);
                if (wf2.isValuesField())
                    usingDetail = true;
                myRow[i + 4] = 32767;
            }
            // Bit 12 marks the entries of the axis that holds the data field; dataFieldFor reads
            // it.
            if (dataAxis == 1)
                myRow[3] |= (1 << 12);
            pivot.rowOffsets = currentRows = new ArrayList();
            rowSpans = (currentSpans = new ArrayList());
            rowLinkedSpans = (currentLinkedSpans = new ArrayList());
            // prepare is called on the field list before the list is walked.
            pivot.rangeHelper.rowFields.prepare();
            emitRows(rowRoot, pivot.rangeHelper.rowFields, myRow, 0, usingDetail, ctx);
        } else {
            // Without row fields the offsets list is empty and rowSpans keeps its earlier value.
            pivot.rowOffsets = currentRows = new ArrayList();
            rowLinkedSpans = new ArrayList();
        }

        if (columnFieldCount > 0) {
            int q = columnFieldCount + 3 + 1;
            myRow = new int[q];
            boolean usingDetail = false;
            for (int i = 0; i < columnFieldCount; i++) {
                PivotFieldRef wf2 = pivot.rangeHelper.columnFields.get(i);
                if (wf2.isValuesField())
                    usingDetail = true;
                myRow[i + 4] = 32767;
            }

            if (dataAxis == 2)
                myRow[3] |= (1 << 12);
            pivot.columnOffsets = currentRows = new ArrayList();
            columnSpans = (currentSpans = new ArrayList());
            columnLinkedSpans = (currentLinkedSpans = new ArrayList());
            pivot.rangeHelper.columnFields.prepare();
            emitRows(columnRoot, pivot.rangeHelper.columnFields, myRow, 0, usingDetail, ctx);
        } else {
            pivot.columnOffsets = currentRows = new ArrayList();
            columnLinkedSpans = new ArrayList();
        }

        // Returns early when neither axis produced spans.
        if (rowSpans == null || rowSpans.size() <= 0) {
            if (columnSpans == null || columnSpans.size() <= 0)
                return;
        }

        int orgDataRows = 1;
        int orgDataColumns = 1;

        if (rowSpans != null && rowSpans.size() != 0)
            orgDataRows = rowSpans.size();

        if (columnSpans != null && columnSpans.size() != 0)
            orgDataColumns = columnSpans.size();

        double[][] orgData = new double[orgDataRows][orgDataColumns];
    }

    /** Resets the style of the table cells and of the page field area. */
    public final void clearArea() {
        // The pivot's cached labels and headers are dropped before the styles are reset.
        PivotTable a1 = pivot;
        a1.cachedRowLabels = null;
        a1.cachedColumnLabels = null;
        a1.cachedHeaders = null;
        Workbook2 d = this.book;
        // Looks up the index of a default CellState in the style table; every cell reset here gets
        // it.
        int j1 = d.cellFormatTable.styles.indexOf(new CellState(d));
        for (int i = pivot.firstRow; i <= pivot.lastRow; i++) {
            for (int k = pivot.firstColumn; k <= pivot.lastColumn; k++) {
                // Cells whose type is -1 or 15 are left alone.
                int i2 = sheet.cellType(i, k);
                if (i2 != -1 && i2 != 15) {
                    sheet.getCell(i, k, false).setStyleIndex(j1);
                }
            }
        }
        // The page-field area above the table is reset as well, using the wrap count the
        // constructor fitted.
        if (this.pageFieldCount > 0) {
            CellRange m = new CellRange();
            int y = this.pageFieldCount;
            if (y > 0) {
                int i2;
                if (y % pivot.getIndex() != 0) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                int i3 = this.pageFieldCount / pivot.getIndex();
                // Role 0 spans rows firstRow - index - 1 to firstRow - 2, with runs of page fields
                // three columns apart. Example: 5 page fields, index 2 and firstColumn 0 give i3
                // 2, i2 1 and lastColumn (2 - 1) * 3 + 2 + 2 = 7, so the runs start in columns 0,
                // 3 and 6.
                if (pivot.getRole() == 0) {
                    m.firstRow = pivot.firstRow - pivot.getIndex() - 1;
                    m.lastRow = pivot.firstRow - 1 - 1;
                    m.firstColumn = pivot.firstColumn;
                    if (i3 > 1 || i3 == 1 && i2 != 0) {
                        m.lastColumn = (i3 - 1) * 3 + (pivot.firstColumn + 2) + (i2 != 0 ? 2 : -1);
                    } else {
                        m.lastColumn = pivot.firstColumn + 1;
                    }
                } else {
                    // Other roles use one row per run, plus one row for a remainder, ending two
                    // rows above firstRow, with index fields three columns apart in each row.
                    // Example: 5 fields, index 2 and firstRow 10 give rows 6 to 8.
                    m.firstRow = pivot.firstRow - 1 - i3 + (i2 == 0 ? 0 : -1);
                    m.lastRow = pivot.firstRow - 1 - 1;
                    m.firstColumn = pivot.firstColumn;
                    m.lastColumn = (pivot.getIndex() - 1) * 3 + (m.firstColumn + 2) - 1;
                }
            }
            // Two cells are reset for each page field, the field's cell and the one to its right,
            // stopping after pageFieldCount fields. Role 0 fills down each column first; other
            // roles fill across each row first.
            if (pivot.getRole() == 0) {
                int i2 = 0;
                for (int d1 = m.firstColumn; d1 <= m.lastColumn && i2 < this.pageFieldCount; d1 += 3) {
                    for (int b1 = m.firstRow; b1 <= m.lastRow && i2 < this.pageFieldCount; i2++, b1++) {
                        sheet.getCell(b1, d1, false).setStyleIndex(j1);
                        sheet.getCell(b1, d1 + 1, false).setStyleIndex(j1);
                    }
                }
            } else {
                int i2 = 0;
                for (int b1 = m.firstRow; b1 <= m.lastRow && i2 < this.pageFieldCount; b1++) {
                    for (int d1 = m.firstColumn; d1 <= m.lastColumn && i2 < this.pageFieldCount; i2++, d1 += 3) {
                        sheet.getCell(b1, d1, false).setStyleIndex(j1);
                        sheet.getCell(b1, d1 + 1, false).setStyleIndex(j1);
                    }
                }
            }
        }
    }

    /**
     * Builds the column tree and then the row tree, each rooted at all filtered records, so it
     * must run after filterRecords. The roots drop their record lists afterwards, and orderBuilt
     * is reset so the next build recomputes the sort orders.
     */
    public void buildTrees(EvalContext ctx) {
        if (columnFieldCount != 0) {
            RowGroup sp = new RowGroup();
            columnRoot = sp;
            sp.rows = filteredRows;
            // The column tree passes isRoot as true when there are row fields.
            buildGroups(sp, pivot.rangeHelper.columnFields, 0, rowFieldCount != 0, ctx);
            columnRoot.rows = null;
        }
        if (rowFieldCount != 0) {
            RowGroup sp = new RowGroup();
            rowRoot = sp;
            sp.rows = filteredRows;
            buildGroups(sp, pivot.rangeHelper.rowFields, 0, false, ctx);
            rowRoot.rows = null;
        }
        orderBuilt = false;
    }

    /** A context for evaluating the table's values on its sheet (mode 3). */
    public EvalContext newEvalContext() {
        // The scope gets the workbook and the context gets the sheet; the options are a default
        // EvalOptions.
        EvalScope scope = new EvalScope();
        scope.book = book;
        EvalContext ctx = new EvalContext(scope);
        ctx.sheet = info;
        ctx.mode = 3;
        ctx.options = new EvalOptions();
        return ctx;
    }

    /**
     * Null tokens give EmptyValue; otherwise the tokens are evaluated at the context's row and
     * column.
     */
    public Value evalFormula(byte[] bs, EvalContext ctx) {
        if (bs == null) {
            return EmptyValue.INSTANCE;
        }
        return FormulaCellValue.evaluateTokens(bs, ctx.row, ctx.column, ctx);
    }

    /**
     * Builds "=" + s2 + "!" + the first reference, and adds ":" and a second reference when z is
     * set. CellFormatter writes each reference from its two numbers.
     */
    public final String formulaRef(boolean z, String s2, int i1, int i2, int i3, int i4) {
        StringBuilder sb = new StringBuilder();
        sb.append(FORMULA_PREFIX);
        sb.append(s2);
        sb.append('!');
        CellFormatter.appendRef(sb, i1, i2);
        if (z) {
            sb.append(':');
            CellFormatter.appendRef(sb, i3, i4);
        }
        return ByteUtil2.toStr(sb);
    }

    /**
     * Appends a layout entry: [0] start level, [1] entry kind, [2] depth,
     * [3] flags with the data field index, [4..] item index per field.
     */
    public final void addRow(int[] currentRow, ArrayList rows) {
        // The entry is copied because currentRow keeps changing. The span carries rows, and the
        // linked span is built from its list before the new span is appended, so the three lists
        // stay aligned by index.
        ByteUtil2.add(currentRows, ByteUtil2.copyOf(currentRow));
        ByteUtil2.add(currentSpans, new SpanInfo(currentRow, rows, true));
        ByteUtil2.add(currentLinkedSpans, new SpanInfo(currentRow, currentLinkedSpans));
    }

    /**
     * Tells whether any calc rule cell names this field and item. The stored values are compared
     * as unsigned 16-bit numbers, so a stored -2 equals a passed 65534 but not a passed -2.
     * Returns false when there are no rules.
     */
    public boolean isRuleItem(int field, int item) {
        ItemListBase vc = pivot.cache.calcRules;
        if (vc == null || vc.size() == 0)
            return false;

        int le = vc.size();
        for (int ghj = 0; ghj < le; ghj++) {
            PivotCalculatedItem qp = (PivotCalculatedItem) vc.get(ghj);
            if (qp.rules == null)
                continue;
            int hhl = qp.rules.size();
            for (int ff = 0; ff < hhl; ff++) {
                RuleBlock vc2 = qp.rules.get(ff);
                if (vc2.cells().size() == 0)
                    continue;
                int ms = vc2.cells().size();
                for (int ffg = 0; ffg < ms; ffg++) {
                    RuleCell wc = vc2.cells().get(ffg);
                    if ((wc.item & '\uffff') == item && (wc.field & '\uffff') == field) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}

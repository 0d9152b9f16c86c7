/*
 * Serializes one worksheet as a stream of binary records, each opened by a header holding a
 * numeric record type and, for most records, a body length. writeSheet is the entry point and
 * fixes the record order. It writes the sheet's opening record, properties, used-range bounds,
 * views, column runs, then every stored row and cell with its formulas. It then calls the other
 * write methods for merged ranges, conditional formats, validations, page setup, comments, pivot
 * groups and slicers, and ends with the closing record. All methods share the inherited output
 * stream, the save state holding the sheet, and the context's format cache that maps cells to
 * style indexes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Writer for a single sheet. It keeps no state of its own between calls beyond the three fields
 * set by the constructor. Everything it writes goes to the inherited output, so the order in which
 * its methods run is the order of records in that output.
 */
public class SheetBinaryWriter extends Writable {
    /**
     * Save-wide context. It supplies the workbook, the releaseCells option checked at the very end
     * of writeSheet, and, through context.state, the format cache that every cell and column
     * record uses to find its style index.
     */
    public SaveContext context;
    /**
     * Per-sheet save state. It holds the sheet being written and the lists read near the end of
     * writeSheet: connections, external refs, comment refs, ref entries, relationships, and the
     * code name and header/footer strings.
     */
    public SaveState state;
    /**
     * The context's workbook, cached by the constructor. It is used to encode colors, for the
     * default column height, and by the sheet properties record.
     */
    public Workbook strings;

    /**
     * Reads context.workbook once, so the context must already carry its workbook when the writer
     * is built; nothing is written until writeSheet runs.
     */
    public SheetBinaryWriter(SaveContext context, SaveState state) {
        this.context = context;
        this.strings = context.workbook;
        this.state = state;
    }

    /**
     * Writes a filter block for one range: an opening record of type 161 whose body is the 16-byte
     * range, one child group per entry, and a closing record of type 162. Each child group is the
     * ChildEntryWriter record, a body record chosen by the entry's kind, and a closing record of
     * type 164. The method is static and touches only the given output; writeSheet calls it when
     * the sheet reports it has records.
     */
    public static void writeRecords(FilterCondition listener, ByteArrayOutput output) {
        CellRange range = listener.range;
        byte[] rangeBytes = new byte[16];
        // The range fills all 16 bytes of rangeBytes, which is why rangeBytes.length serves as the
        // body length just below.
        ByteUtils.writeRangeBytes(range, rangeBytes, 0);

        byte[] beginHeader = new byte[8];
        // The inner writeHeader puts the record type at offset 0 and returns where it stopped. The
        // outer call appends the body length there, and its result is taken as the number of
        // header bytes to send before the body.
        output.write(beginHeader, 0, ByteBackedValue.writeHeader(beginHeader, ByteBackedValue.writeHeader(beginHeader, 0, 161), rangeBytes.length));
        output.write(rangeBytes, 0, rangeBytes.length);

        // Entries are read by index, so the output keeps the entry list's order.
        for (int entryIndex = 0; entryIndex < listener.entries.count(); entryIndex++) {
            FilterRule entry = listener.entries.get(entryIndex);

            // An entry of kind 6 produces no bytes at all: neither the child record nor its 164
            // closing record is written for it.
            if (entry.kind != 6) {
                new ChildEntryWriter(entry).writeTo(output);
                // Each case casts entry.value to one class, so a value must match its kind. A
                // mismatch throws after the child record has already gone to the output.
                switch (entry.kind) {
                case 0: {
                    FlagRecord flagRecord = (FlagRecord) entry.value;
                    // Kind 0 body: the int value in bytes 0 to 3, the flag as 1 or 0 at byte 4,
                    // and bytes 5 to 7 left zero.
                    byte[] body = new byte[8];
                    System.arraycopy(ByteUtil2.intToBytes(flagRecord.value), 0, body, 0, 4);
                    if (flagRecord.flag) {
                        body[4] = 1;
                    }

                    byte[] header = new byte[8];
                    // Record type 168 with a body length of 8, followed directly by the body.
                    output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 168), body.length));
                    output.write(body, 0, body.length);
                    break;
                }
                case 1: {
                    ValueListRecord valueList = (ValueListRecord) entry.value;
                    // This four-byte value is 1 only when the list is marked as an array and holds
                    // more than one item; otherwise it is 0. Despite the variable name, it is not
                    // the item count.
                    byte[] countBytes = ByteUtil2.intToBytes(valueList.isArray && valueList.count() > 1 ? 1 : 0);
                    byte[] listHeader = new byte[8];
                    // Type 172 goes into the header first. The branch below either appends the
                    // body length and sends the four value bytes, or sends a bare header one byte
                    // longer than the type part.
                    int headerLength = ByteBackedValue.writeHeader(listHeader, 0, 172);
                    if (countBytes != null) {
                        output.write(listHeader, 0, ByteBackedValue.writeHeader(listHeader, headerLength, countBytes.length));
                        output.write(countBytes, 0, countBytes.length);
                    } else {
                        headerLength++;
                        output.write(listHeader, 0, headerLength);
                    }

                    for (int itemIndex = 0; itemIndex < valueList.count(); itemIndex++) {
                        ValueItem item = valueList.item(itemIndex);
                        // Each list item becomes its own record. For a non-null value, byte 0
                        // holds a kind byte (0 for unrecognised classes) and byte 1 holds the
                        // encoded item type.
                        ByteBackedValue valueRecord = new SimpleValueRecord();
                        byte typeCode = Codes.encodeTypeCode(item.getType());
                        Object value = item.getValue();

                        if (value != null) {
                            // CanvasUtil maps the value's class to a numeric code. The casts below
                            // require code 3 to come from a Boolean, codes 9 and 14 from a Double,
                            // and code 18 from a String.
                            int valueType = CanvasUtil.typeCodeOf(value.getClass());
                            if (valueType == 3) {
                                // Boolean payload: ten bytes, kind byte 8, and the truth value as
                                // 1 or 0 at byte 2.
                                valueRecord.data = new byte[10];
                                valueRecord.data[0] = 8;
                                if ((Boolean) value) {
                                    valueRecord.data[2] = 1;
                                }
                            } else if (valueType == 9 || valueType == 14) {
                                valueRecord.data = new byte[10];
                                valueRecord.data[0] = 4;
                                // The eight bytes of the double fill bytes 2 to 9, ending exactly
                                // at the end of the ten-byte array.
                                System.arraycopy(ByteUtil2.toBytesDouble((Double) value), 0, valueRecord.data, 2, 8);
                            } else if (valueType == 18) {
                                String text = (String) value;
                                // The string payload is sized by the helper from the text length,
                                // with the ten fixed leading bytes as its base. The text is
                                // written from byte 10, after the kind byte 6 and the type code.
                                byte[] bytes = new byte[MathStringHelpers.computeLengthSum(text, 2, 4, 10)];
                                valueRecord.data = bytes;
                                bytes[0] = 6;
                                ByteUtils.writeString(bytes, 10, text);
                            } else {
                                // Values of any other class become ten zero bytes, apart from the
                                // type code set just below.
                                valueRecord.data = new byte[10];
                            }

                            // Every non-null value gets the encoded item type at byte 1, including
                            // the unrecognised-class case.
                            valueRecord.data[1] = typeCode;
                        } else {
                            // A null value gives ten zero bytes with no type code, because the
                            // assignment above is skipped.
                            valueRecord.data = new byte[10];
                        }

                        // Each item record is written as soon as it is built, so items appear in
                        // list order between the 172 header and the 173 closing record.
                        valueRecord.writeTo(output);
                    }

                    byte[] listFooter = new byte[8];
                    // Closes the value list with record type 173 after all item records.
                    MathStringHelpers.writeComputedBytes(listFooter, 0, 173, 1, output, listFooter, 0);
                    break;
                }
                case 2: {
                    // Kind 2 body is 21 bytes: the encoded column in bytes 0 to 3, a presence flag
                    // at 4, the first double in bytes 5 to 12, and the optional second double in
                    // bytes 13 to 20.
                    ColumnSpanValue spanValue = (ColumnSpanValue) entry.value;
                    byte[] body = new byte[21];
                    System.arraycopy(ByteUtil2.intToBytes(Codes.encodeColumn(spanValue.column)), 0, body, 0, 4);
                    // Byte 4 marks whether a second value exists. When it is null, bytes 13 to 20
                    // stay zero.
                    if (spanValue.secondValue != null) {
                        body[4] = 1;
                    }

                    // The first value is cast to Double without a null check, so kind 2 needs a
                    // Double there.
                    System.arraycopy(ByteUtil2.toBytesDouble((Double) spanValue.value), 0, body, 5, 8);
                    Object secondValue = spanValue.secondValue;
                    if (secondValue != null) {
                        System.arraycopy(ByteUtil2.toBytesDouble((Double) secondValue), 0, body, 13, 8);
                    }

                    byte[] header = new byte[8];
                    // Record type 171 carries the 21-byte span body.
                    output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 171), body.length));
                    output.write(body, 0, body.length);
                    break;
                }
                case 3: {
                    ListChildRecord listRecord = (ListChildRecord) entry.value;
                    // The list's own record comes first, then one record per item, then the
                    // closing record 166 below.
                    new ListItemChildRecord(listRecord).writeTo(output);
                    for (int itemIndex = 0; itemIndex < listRecord.count(); itemIndex++) {
                        Object item = listRecord.get(itemIndex);
                        // An IntRecord item becomes a 24-byte record of type 175. Any other item
                        // is cast to String and written as record 167, so an item of another class
                        // fails the cast.
                        if (item instanceof IntRecord) {
                            IntRecord intRecord = (IntRecord) item;
                            // Layout: the first two bytes of each int encoding for offsetX at 0
                            // and offsetY at 2, four bytes of length at 4, two bytes each of
                            // width, height and flags at 8, 10 and 12, and the encoded span at 20
                            // to 23. Bytes 14 to 19 stay zero.
                            byte[] body = new byte[24];
                            System.arraycopy(ByteUtil2.intToBytes(intRecord.offsetX), 0, body, 0, 2);
                            System.arraycopy(ByteUtil2.intToBytes(intRecord.offsetY), 0, body, 2, 2);
                            System.arraycopy(ByteUtil2.intToBytes(intRecord.length), 0, body, 4, 4);
                            System.arraycopy(ByteUtil2.intToBytes(intRecord.width), 0, body, 8, 2);
                            System.arraycopy(ByteUtil2.intToBytes(intRecord.height), 0, body, 10, 2);
                            System.arraycopy(ByteUtil2.intToBytes(intRecord.flags), 0, body, 12, 2);
                            System.arraycopy(ByteUtil2.intToBytes(Codes.encodeSpan(intRecord.span)), 0, body, 20, 4);
                            byte[] header = new byte[8];
                            output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 175), body.length));
                            output.write(body, 0, body.length);
                        } else {
                            String text = (String) item;
                            // The string record's body is only the string, sized by the helper
                            // from the text length.
                            byte[] body = new byte[MathStringHelpers.computeLengthProduct(text, 2, 4)];
                            ByteUtils.writeString(body, 0, text);
                            byte[] header = new byte[8];
                            output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 167), body.length));
                            output.write(body, 0, body.length);
                        }
                    }

                    byte[] listFooter = new byte[8];
                    // Closes the list with 166 once every item has been written.
                    MathStringHelpers.writeComputedBytes(listFooter, 0, 166, 1, output, listFooter, 0);
                    break;
                }
                case 4: {
                    // Kind 4 body: the encoded index in bytes 0 to 3 and the raw value in bytes 4
                    // to 7, under record type 169.
                    IndexPair pair = (IndexPair) entry.value;
                    byte[] body = new byte[8];
                    System.arraycopy(ByteUtil2.intToBytes(Codes.encodeIndex(pair.index)), 0, body, 0, 4);
                    System.arraycopy(ByteUtil2.intToBytes(pair.value), 0, body, 4, 4);
                    byte[] header = new byte[8];
                    output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 169), body.length));
                    output.write(body, 0, body.length);
                    break;
                }
                case 5: {
                    LimitEntry limit = (LimitEntry) entry.value;
                    // Kind 5 body is 17 bytes: a flag byte, the first double in bytes 1 to 8, and
                    // the optional second double in bytes 9 to 16.
                    byte[] body = new byte[17];
                    // Flag values: 1 for enabled, 2 for inclusive, 4 when a second value is
                    // present. For example, an enabled, non-inclusive limit with a second value
                    // gives 1 | 4 = 5.
                    byte flags;
                    if (limit.enabled) {
                        flags = (byte) 1;
                    } else {
                        flags = 0;
                    }
                    if (limit.inclusive) {
                        flags |= 2;
                    }
                    if (limit.secondValue != null) {
                        flags |= 4;
                    }
                    body[0] = flags;
                    System.arraycopy(ByteUtil2.toBytesDouble(limit.value), 0, body, 1, 8);
                    Object secondValue = limit.secondValue;
                    if (secondValue != null) {
                        System.arraycopy(ByteUtil2.toBytesDouble((Double) secondValue), 0, body, 9, 8);
                    }
                    byte[] header = new byte[8];
                    // Record type 170 with the 17-byte body.
                    output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 170), body.length));
                    output.write(body, 0, body.length);
                    break;
                }
                // Kinds above 6 write no body record. They still get the child record above and
                // the 164 closing record below.
                default:
                    break;
                }

                byte[] cellBytes = new byte[8];
                // Closes the entry's group with record 164; this is reached for every kind except
                // 6.
                MathStringHelpers.writeComputedBytes(cellBytes, 0, 164, 1, output, cellBytes, 0);
            }
        }

        byte[] rangeFooter = new byte[8];
        // Closes the range block with record 162, also when the entry list is empty and only the
        // opening record came before it.
        MathStringHelpers.writeComputedBytes(rangeFooter, 0, 162, 1, output, rangeFooter, 0);
    }

    @Override
    public void writeSheet() {
        SheetState sheet = this.state.sheet;

        byte[] beginSheet = new byte[8];
        // Opening record of the sheet, type 129; the matching 130 is the last record written
        // below.
        MathStringHelpers.writeComputedBytes(beginSheet, 0, 129, 1, this.output, beginSheet, 0);

        String name = sheet.title;
        // Property body: 23 fixed bytes, with the title written from byte 19, plus the helper's
        // room for the title when it is non-null. A null title leaves exactly 23 bytes, four of
        // them after offset 19.
        byte[] props = new byte[name != null ? MathStringHelpers.computeLengthProduct(name, 2, 23) : 23];

        int flags;
        // Base flags are 25 for sheets of kind 5 and 9 otherwise. Visibility adds 0x40 and the
        // locked view adds 0x80. For example, a visible, locked sheet of kind 5 gives 25 | 0x40 |
        // 0x80 = 217, which the byte cast stores as -39.
        if (sheet.kind == 5) {
            flags = 25;
        } else {
            flags = 9;
        }

        if (sheet.view.visible) {
            flags |= 0x40;
        }

        props[0] = (byte) (sheet.view.locked ? flags | 0x80 : flags);

        // Byte 1 is 1 when the view details report not enabled, plus 4 for right-to-left. A
        // right-to-left sheet with enabled details gives 4.
        int viewFlags = !sheet.getViewDetails().enabled ? 1 : 0;
        props[1] = (byte) (sheet.isRightToLeft() ? viewFlags | 4 : viewFlags);

        // The tab color reference is written from byte 3, encoded with the workbook reached
        // through the sheet's own holder rather than the cached strings field.
        ByteBackedValue.writeRangeRef(props, 3, sheet.tabColor, 64, sheet.workbookHolder.workbook);

        // Bytes 11 through 18 are each set to -1, all bits on, before the title is placed at 19.
        for (int i = 11; i <= 18; ++i) {
            props[i] = -1;
        }

        // writeString at 19 is the last write into props; its length follows from the sizing
        // above.
        ByteUtils.writeString(props, 19, name);

        byte[] lengthBytes = new byte[8];
        // Property record type 147; its length is whatever props was sized to, title included.
        this.output.write(lengthBytes, 0, ByteBackedValue.writeHeader(lengthBytes, ByteBackedValue.writeHeader(lengthBytes, 0, 147), props.length));
        this.output.write(props, 0, props.length);

        Worksheet rows = this.state.sheet.cells;

        // Used-range detection: first occupied row searched from row 0, and the column resolved
        // from the default -1. If either is negative the sheet has no cells, and all four bounds
        // become 0.
        int firstRow = rows.getNextOccupiedRow(0);
        int firstCol = rows.resolveDefaultColumn((short) -1);

        int bottomRow;
        int rightCol;

        if (firstRow >= 0 && firstCol >= 0) {
            // With cells present, the other two bounds come from the worksheet's getColumns and
            // getLastColumnIndex results.
            bottomRow = rows.getColumns();
            rightCol = rows.getLastColumnIndex();
        } else {
            rightCol = 0;
            firstRow = 0;
            firstCol = 0;
            bottomRow = 0;
        }

        // The dimension record is built by hand, not through writeHeader: three fixed leading
        // bytes, then the 16-byte range at offset 3, for 3 + 16 = 19 bytes.
        byte[] headerBytes = new byte[19];

        headerBytes[0] = -108;
        headerBytes[1] = 1;
        headerBytes[2] = 16;

        // CellRange.of receives the bounds in the order bottomRow, rightCol, firstRow, firstCol.
        ByteUtils.writeRangeBytes(CellRange.of(bottomRow, rightCol, firstRow, firstCol), headerBytes, 3);

        // All 19 bytes go out at once; there is no separate header write for this record.
        this.output.write(headerBytes, 0, 19);

        byte[] bytesf = new byte[8];
        // Opens the view section with type 133; type 134 further down closes it after the window,
        // pane and selection records.
        MathStringHelpers.writeComputedBytesAlt(bytesf, 0, 133, 1, this.output, bytesf, 0);

        SheetState viewSheet = this.state.sheet;

        // The 30-byte window body starts with a flag byte: 2 protected, 4 gridlines, 8 headings,
        // 0x10 zeros, 0x20 row and column headers, 0x40 outlines, 0x80 selected. For example, a
        // selected sheet showing gridlines and headings gives 4 | 8 | 0x80 = 140, stored as -116.
        byte[] streamWriter = new byte[30];

        byte b;
        if (viewSheet.isProtected()) {
            b = (byte) 2;
        } else {
            b = 0;
        }

        if (viewSheet.isGridlines()) {
            b |= 4;
        }

        if (viewSheet.isHeadings()) {
            b |= 8;
        }

        if (viewSheet.isZeros()) {
            b |= 0x10;
        }

        if (viewSheet.isRowColHeaders()) {
            b |= 0x20;
        }

        if (viewSheet.isOutlines()) {
            b |= 0x40;
        }

        streamWriter[0] = viewSheet.isSelected() ? (byte) (b | 0x80) : b;
        // Byte 1 is 1 for a right-to-left sheet and 0 otherwise.
        streamWriter[1] = viewSheet.isRightToLeft() ? (byte) 1 : (byte) 0;

        // Byte 2 is 1 for page order 1 and 2 for page order 2; any other value leaves it 0.
        int pageOrder = viewSheet.pageOrder;
        if (pageOrder != 1) {
            if (pageOrder == 2) {
                streamWriter[2] = 2;
            }
        } else {
            streamWriter[2] = 1;
        }

        // Three zoom values as four-byte ints at 6, 10 and 14, then two bytes of the zoom scale at
        // 18.
        System.arraycopy(ByteUtil2.intToBytes(viewSheet.zoomNormal), 0, streamWriter, 6, 4);
        System.arraycopy(ByteUtil2.intToBytes(viewSheet.zoomPage), 0, streamWriter, 10, 4);
        System.arraycopy(ByteUtil2.intToBytes(viewSheet.zoomBreak), 0, streamWriter, 14, 4);
        System.arraycopy(ByteUtil2.intToBytes(viewSheet.getZoomScale()), 0, streamWriter, 18, 2);

        // Bytes 20, 22, 24 and 26 get fixed values that do not depend on the sheet.
        streamWriter[20] = 100;
        streamWriter[22] = 60;
        streamWriter[24] = 100;
        streamWriter[26] = 0;

        byte[] head = new byte[8];
        // Writes the window header, type 137 with a body length of 30. The 30-byte body must
        // follow directly.
        MathStringHelpers.writeNestedComputedBytes(head, 0, 137, head, 30, this.output, head, 0);

        // The body is sent only after the header, so the two stay adjacent.
        this.output.write(streamWriter, 0, 30);

        SheetState formatSheet = this.state.sheet;
        // The pane and the selections are written inside the window. writeFormat writes nothing
        // when the sheet has no format, and writeNames writes nothing when names is null.
        writeFormat(formatSheet.format, formatSheet.getDisplayFormat());

        writeNames(this.state.sheet.names);

        byte[] viewEnd = new byte[8];
        // Closes the window with 138, then the view section with 134; these two must stay in this
        // order.
        MathStringHelpers.writeComputedBytesAlt(viewEnd, 0, 138, 1, this.output, viewEnd, 0);

        byte[] viewsEnd = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(viewsEnd, 0, 134, 1, this.output, viewsEnd, 0);

        // Sheet properties record, built from the sheet and the cached workbook.
        new SheetPropsRecord(sheet, this.strings).writeTo(this.output);

        ColumnTable columns = this.state.sheet.cells.columnTable;
        // The column section (390 to 391) is written only when there are explicit columns or the
        // trailing column can be merged; otherwise no column record is written.
        if (columns.count() != 0 || columns.last != null && columns.last.canMerge()) {
            byte[] rangeBytes = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(rangeBytes, 0, 390, 1, this.output, rangeBytes, 0);

            // the trailing default column fills every gap after its own start index
            ColumnInfo defaultColumn = columns.last;
            int defaultStart;

            // A mergeable trailing column is copied into a new ColumnInfo built with the column
            // defaults, and its index marks where default coverage starts. Later assignments to
            // defaultColumn.index change this new object, not columns.last. Without such a column,
            // defaultStart is 16383 and defaultColumn is null, which turns off all gap filling.
            if (defaultColumn != null) {
                if (defaultColumn.canMerge()) {
                    defaultColumn = new ColumnInfo(defaultColumn.index, this.state.sheet, columns.defaults, defaultColumn);
                    defaultStart = defaultColumn.index;
                } else {
                    defaultColumn = null;
                    defaultStart = 16383;
                }
            } else {
                defaultStart = 16383;
            }

            // lastIndex is one past the last column covered by a written record; it starts at 0.
            int lastIndex = 0;

            for (int columnIndex = 0; columnIndex < columns.count(); ++columnIndex) {
                ColumnInfo column = columns.columnAt(columnIndex);
                short start = column.index;

                // Before an explicit column, a gap beyond defaultStart is filled by a default
                // record running from the larger of lastIndex and defaultStart up to the column
                // before. For example, defaultStart 5, lastIndex 5 and the next column at 7 give a
                // default record for columns 5 to 6.
                if (start - lastIndex != 0 && defaultColumn != null && start > defaultStart) {
                    if (lastIndex < defaultStart) {
                        lastIndex = defaultStart;
                    }

                    defaultColumn.index = (short) lastIndex;
                    ColumnInfoRecord record = new ColumnInfoRecord();
                    record.init(defaultColumn, column.index - 1, ColorUtil.defaultHeightOf(this.strings.defaults), this.context.state.formatCache);
                    record.writeTo(this.output);
                }

                // Steps past the current column before scanning for contiguous followers with the
                // same format. The outer loop's own increment then moves on after the run.
                columnIndex++;
                int count = 0;

                // merge following columns that continue this one with the same format
                for (; columnIndex < columns.count(); ++columnIndex) {
                    ColumnInfo next = columns.columnAt(columnIndex);

                    // Stops at the first column not at column.index + count + 1, or with a
                    // different format, and steps back so the outer loop handles it next. For
                    // example, columns 2, 3 and 4 with equal format followed by 7 give count 2,
                    // one record for 2 to 4, lastIndex 5, and then column 7.
                    if (next.index != column.index + count + 1 || !column.sameFormat(next)) {
                        columnIndex--;
                        break;
                    }

                    count++;
                }

                ColumnInfoRecord record = new ColumnInfoRecord();
                // One record spans column.index through column.index + count, using the workbook's
                // default height and the shared format cache.
                record.init(column, column.index + count, ColorUtil.defaultHeightOf(this.strings.defaults), this.context.state.formatCache);
                record.writeTo(this.output);
                // lastIndex moves just past the run, so the next gap check compares against the
                // first uncovered column.
                lastIndex = column.index + count + 1;
            }

            // After the loop, the default column covers the rest up to 16383, starting at the
            // larger of lastIndex and defaultStart. This is skipped when the explicit runs already
            // reached past 16383.
            if (defaultColumn != null && lastIndex <= 16383) {
                defaultColumn.index = (short) (lastIndex >= defaultStart ? lastIndex : defaultStart);
                ColumnInfoRecord record = new ColumnInfoRecord();
                record.init(defaultColumn, 16383, ColorUtil.defaultHeightOf(this.strings.defaults), this.context.state.formatCache);
                record.writeTo(this.output);
            }

            rangeBytes = new byte[8];
            // Closes the column section with type 391.
            MathStringHelpers.writeComputedBytesAlt(rangeBytes, 0, 391, 1, this.output, rangeBytes, 0);
        }

        byte[] streamBytes = new byte[8];
        // Opens the cell data with 145. The 146 after the row loop closes it even when there are
        // no rows.
        MathStringHelpers.writeComputedBytesAlt(streamBytes, 0, 145, 1, this.output, streamBytes, 0);

        Worksheet dataSheet = this.state.sheet.cells;
        SheetMetrics rowMetrics = dataSheet.rowMetrics;

        // Rows are visited in the order given by the row-metrics iterator, which returns a
        // negative index when finished.
        if (rowMetrics.size() > 0) {
            CellAccess cellAccess = dataSheet.cellAccess;
            CellIterator rowIterator = rowMetrics.iterate(-1, -1, false);

            while (true) {
                int rowIndex = rowIterator.next();
                if (rowIndex < 0) {
                    break;
                }

                // The row view is fetched with false as its second argument, once per visited row
                // index.
                RowView row = cellAccess.rowAt(rowIndex, false);

                // A row with no stored cells still gets a row record, with 0 and 0 as its column
                // span; no cell records follow it.
                if (row.cells.size() == 0) {
                    StoredRow rowCells = row.cells;
                    PlaceholderRecord rowRecord = new PlaceholderRecord();
                    rowRecord.init(rowCells, 0, 0, this.context.state.formatCache);
                    rowRecord.writeTo(this.output);
                    continue;
                }

                StoredRow rowCells = row.cells;
                PlaceholderRecord rowRecord = new PlaceholderRecord();
                HashMap formatMap = this.context.state.formatCache;
                // For a non-empty row the span runs from the column of its first stored item to
                // the column of its last.
                rowRecord.init(rowCells, rowCells.columnOf(rowCells.item(0)), rowCells.columnOf(rowCells.item(rowCells.size() - 1)), formatMap);
                rowRecord.writeTo(this.output);

                CellIterator columnIterator = rowCells.iterate(-1, -1, false);
                // One 18-byte scratch buffer serves every short cell record in the row. The
                // largest use is a number cell with its column: 2 header bytes, 4 column, 4 style,
                // 8 double, 18 in all.
                byte[] intersectBytes = new byte[18];
                CellHandle previous = null;

                while (true) {
                    int colIndex = columnIterator.next();
                    if (colIndex < 0) {
                        break;
                    }

                    // For example, cells at columns 3, 4 and 6 write the column for 3 and 6 but
                    // not for 4. The first cell of a row always writes it, because previous starts
                    // as null.
                    CellHandle cell = new CellHandle(row, colIndex);
                    // the column is written only when the cell does not follow the previous one
                    boolean withColumn = previous == null || previous.cellIndex.column + 1 != cell.cellIndex.column;

                    CellIndex cellIndex = cell.cellIndex;
                    int cellType = cellIndex.type;
                    // Each inline case has a long form, with the four-byte column at bytes 2 to 5,
                    // and a short form that puts the style at byte 2. In every inline case the
                    // second byte equals the number of bytes after the first two. A blank cell
                    // sends 2 + 4 + 4 = 10 bytes with its column and 6 without.
                    switch (cellType) {
                    case 0: {
                        int offset;
                        if (withColumn) {
                            intersectBytes[0] = 1;
                            intersectBytes[1] = 8;
                            System.arraycopy(ByteUtil2.intToBytes(cellIndex.column), 0, intersectBytes, 2, 4);
                            offset = 6;
                        } else {
                            intersectBytes[0] = 12;
                            intersectBytes[1] = 4;
                            offset = 2;
                        }

                        // The style index comes from the format cache keyed by the cell and is
                        // copied after the header. The helper's returned offset is used as the
                        // number of bytes to send.
                        int length = MathStringHelpers.copyIntegerBytesAndSum((Integer) MathStringHelpers.getMappedValueByKey(cell, formatMap), 0, intersectBytes, offset, 4, offset, 4);
                        this.output.write(intersectBytes, 0, length);
                        break;
                    }
                    case 1:
                    case 6: {
                        // Types 1 and 6 share a label, but type 6 is handled first with its own
                        // codes and stores the cell value as a four-byte Integer after the style.
                        // Type 1 stores a Double instead.
                        if (cellType == 6) {
                            int offset;
                            if (withColumn) {
                                intersectBytes[0] = 2;
                                intersectBytes[1] = 12;
                                System.arraycopy(ByteUtil2.intToBytes(cellIndex.column), 0, intersectBytes, 2, 4);
                                offset = 6;
                            } else {
                                intersectBytes[0] = 13;
                                intersectBytes[1] = 8;
                                offset = 2;
                            }

                            int styleEnd = MathStringHelpers.copyIntegerBytesAndSum((Integer) MathStringHelpers.getMappedValueByKey(cell, formatMap), 0, intersectBytes, offset, 4, offset, 4);
                            int length = MathStringHelpers.copyIntegerBytesAndSum((Integer) cell.cellIndex.value, 0, intersectBytes, styleEnd, 4, styleEnd, 4);
                            this.output.write(intersectBytes, 0, length);
                            break;
                        }

                        int offset;
                        if (withColumn) {
                            intersectBytes[0] = 5;
                            intersectBytes[1] = 16;
                            System.arraycopy(ByteUtil2.intToBytes(cellIndex.column), 0, intersectBytes, 2, 4);
                            offset = 6;
                        } else {
                            intersectBytes[0] = 16;
                            intersectBytes[1] = 12;
                            offset = 2;
                        }

                        int styleEnd = MathStringHelpers.copyIntegerBytesAndSum((Integer) MathStringHelpers.getMappedValueByKey(cell, formatMap), 0, intersectBytes, offset, 4, offset, 4);
                        // Number cell: the eight-byte double follows the style directly, so
                        // styleEnd + 8 bytes are sent: 18 with the column, 14 without.
                        System.arraycopy(ByteUtil2.toBytesDouble((Double) cell.cellIndex.value), 0, intersectBytes, styleEnd, 8);
                        this.output.write(intersectBytes, 0, styleEnd + 8);
                        break;
                    }
                    case 2: {
                        int offset;
                        if (withColumn) {
                            intersectBytes[0] = 4;
                            intersectBytes[1] = 9;
                            System.arraycopy(ByteUtil2.intToBytes(cellIndex.column), 0, intersectBytes, 2, 4);
                            offset = 6;
                        } else {
                            intersectBytes[0] = 15;
                            intersectBytes[1] = 5;
                            offset = 2;
                        }

                        int styleEnd = MathStringHelpers.copyIntegerBytesAndSum((Integer) MathStringHelpers.getMappedValueByKey(cell, formatMap), 0, intersectBytes, offset, 4, offset, 4);
                        // Boolean cell: one byte, 1 or 0, after the style.
                        intersectBytes[styleEnd] = (byte) (cell.getBooleanValue() ? 1 : 0);
                        this.output.write(intersectBytes, 0, styleEnd + 1);
                        break;
                    }
                    case 3: {
                        // Type 3 cells are filled by StyleRecordWriter into the shared buffer and
                        // always sent as 11 bytes, without the withColumn choice.
                        StyleRecordWriter.writeStyleRecord(intersectBytes, cell, formatMap);
                        this.output.write(intersectBytes, 0, 11);
                        break;
                    }
                    case 4: {
                        int offset;
                        if (withColumn) {
                            intersectBytes[0] = 7;
                            intersectBytes[1] = 12;
                            System.arraycopy(ByteUtil2.intToBytes(cellIndex.column), 0, intersectBytes, 2, 4);
                            offset = 6;
                        } else {
                            intersectBytes[0] = 18;
                            intersectBytes[1] = 8;
                            offset = 2;
                        }

                        // When the cache has no style for the cell, the entry stored under key 15
                        // is used instead.
                        Object style = MathStringHelpers.getMappedValueByKey(cell, formatMap);
                        if (style == null) {
                            style = formatMap.get(15);
                        }

                        int styleEnd = MathStringHelpers.copyIntegerBytesAndSum((Integer) style, 0, intersectBytes, offset, 4, offset, 4);
                        Object value = cell.cellIndex.value;
                        // The four bytes after the style hold the run index when the value is a
                        // RichTextRun, and -1 for any other value.
                        int length = MathStringHelpers.copyIntBytesAndSum(value instanceof RichTextRun ? ((RichTextRun) value).index : -1, 0, intersectBytes, styleEnd, 4, styleEnd, 4);
                        this.output.write(intersectBytes, 0, length);
                        break;
                    }
                    case 5: {
                        // Formula cell record: column at 0 and style at 4, the cached result
                        // shaped by its value type, two flag bytes at flagsOffset, then the
                        // formula token bytes.
                        ByteBackedValue formulaRecord = new StringCellRecord();
                        byte[] formulaBytes = cell.getFormulaBytes();

                        // When the workbook's formula parser matches these tokens against 1, they
                        // are replaced by a 17-byte sequence built from two slices of the
                        // original. Everything below then uses the rebuilt bytes.
                        if (formulaBytes != null && cell.worksheet.sheetState.workbookHolder.formulaParser.matches((byte) 1, formulaBytes)) {
                            byte[] newBytes = new byte[17];
                            newBytes[0] = 5;
                            newBytes[4] = 1;
                            System.arraycopy(formulaBytes, 5, newBytes, 5, 4);
                            newBytes[9] = 4;
                            System.arraycopy(formulaBytes, 9, newBytes, 13, 2);
                            formulaBytes = newBytes;
                        }

                        int length = formulaBytes.length;
                        Object value = cell.getValueObject();
                        int flagsOffset;

                        // Sizes by result type: Boolean and error add 11 (8 leading, 1 value, 2
                        // flags), and numeric results add 18 (8 leading, 8 double, 2 flags).
                        // String results are sized by the helper, and the flags go right after the
                        // string.
                        switch (cell.getValueType()) {
                        case 0:
                            formulaRecord.recordType = 10;
                            length += 11;
                            formulaRecord.data = new byte[length];
                            if ((Boolean) value) {
                                formulaRecord.data[8] = 1;
                            }
                            flagsOffset = 9;
                            break;
                        case 1:
                        case 4:
                            formulaRecord.recordType = 9;
                            length += 18;
                            formulaRecord.data = new byte[length];
                            System.arraycopy(ByteUtil2.toBytesDouble(cell.getDoubleValue()), 0, formulaRecord.data, 8, 8);
                            flagsOffset = 16;
                            break;
                        case 2:
                            formulaRecord.recordType = 11;
                            length += 11;
                            formulaRecord.data = new byte[length];

                            // The error string's position in StringCellRecord.errorCodes picks the
                            // code at byte 8. A string missing from the list leaves the byte 0,
                            // the same as position 0.
                            switch (StringCellRecord.errorCodes.indexOf((String) value)) {
                            case 0:
                                formulaRecord.data[8] = 0;
                                break;
                            case 1:
                                formulaRecord.data[8] = 7;
                                break;
                            case 2:
                                formulaRecord.data[8] = 15;
                                break;
                            case 3:
                                formulaRecord.data[8] = 23;
                                break;
                            case 4:
                                formulaRecord.data[8] = 29;
                                break;
                            case 5:
                                formulaRecord.data[8] = 36;
                                break;
                            case 6:
                                formulaRecord.data[8] = 42;
                                break;
                            default:
                                break;
                            }

                            flagsOffset = 9;
                            break;
                        case 3:
                        case 5: {
                            formulaRecord.recordType = 8;
                            String text = (String) value;

                            // A null string result is written as an empty string, so writeString
                            // always gets text.
                            if (text == null) {
                                text = "";
                            }

                            formulaRecord.data = new byte[MathStringHelpers.computeLengthSum(text, 2, 14, length)];
                            // writeString returns the offset just past the string, and that offset
                            // becomes the position of the flag bytes.
                            flagsOffset = ByteUtils.writeString(formulaRecord.data, 8, text);
                            break;
                        }
                        default:
                            flagsOffset = 0;
                            break;
                        }

                        System.arraycopy(ByteUtil2.intToBytes(cell.cellIndex.column), 0, formulaRecord.data, 0, 4);
                        // Here the style comes from the cache keyed by the cell's style index, not
                        // by the cell itself as in the other cell types.
                        System.arraycopy(ByteUtil2.intToBytes((Integer) formatMap.get(cell.getStyleIndex())), 0, formulaRecord.data, 4, 4);

                        // When the workbook settings report big-endian, the first flag byte is 2;
                        // otherwise both flag bytes stay 0.
                        if (cell.worksheet.sheetState.workbookHolder.workbook.settings.isBigEndian()) {
                            formulaRecord.data[flagsOffset] = 2;
                        }

                        flagsOffset += 2;

                        // The formula tokens follow the two flag bytes and fill the rest of the
                        // record.
                        System.arraycopy(formulaBytes, 0, formulaRecord.data, flagsOffset, formulaBytes.length);
                        formulaRecord.writeTo(this.output);
                        break;
                    }
                    default:
                        break;
                    }

                    // After the cell record, an array master adds record 426 (the range, a zero
                    // byte at 16, then the tokens: tokens + 17 bytes). A shared-formula member
                    // adds 427 (the range then the tokens: tokens + 16 bytes). Other formulas add
                    // nothing.
                    if (cell.hasFormula()) {
                        if (cell.isArrayMaster()) {
                            CellFormula arrayFormula = cell.getFormula();
                            int tokenLength = arrayFormula.tokens.length;
                            int size = tokenLength + 17;
                            byte[] formulaBytes2 = new byte[size];
                            ByteUtils.writeRangeBytes(arrayFormula.range, formulaBytes2, 0);
                            System.arraycopy(arrayFormula.tokens, 0, formulaBytes2, 17, tokenLength);

                            byte[] arr5 = new byte[8];
                            MathStringHelpers.writeNestedComputedBytes(arr5, 0, 426, arr5, size, this.output, arr5, 0);
                            this.output.write(formulaBytes2, 0, size);
                        } else if (cell.isSharedFormulaMember()) {
                            CellFormula formula = cell.getFormula();
                            int tokenLength = formula.tokens.length;
                            int size = tokenLength + 16;
                            byte[] formulaBytes3 = new byte[size];
                            ByteUtils.writeRangeBytes(formula.range, formulaBytes3, 0);
                            System.arraycopy(formula.tokens, 0, formulaBytes3, 16, tokenLength);

                            byte[] arr6 = new byte[8];
                            MathStringHelpers.writeNestedComputedBytes(arr6, 0, 427, arr6, size, this.output, arr6, 0);
                            this.output.write(formulaBytes3, 0, size);
                        }
                    }

                    // previous is updated for every visited cell, including cells whose type wrote
                    // nothing.
                    previous = cell;
                }
            }
        }

        byte[] clearBytes = new byte[8];
        // Closes the cell data section with 146.
        MathStringHelpers.writeComputedBytesAlt(clearBytes, 0, 146, 1, this.output, clearBytes, 0);

        if (this.state.sheet.displayInfo != null) {
            // The display record is written whenever displayInfo is set, but its content is taken
            // from sheet.getDisplayName().
            new DisplayRecord(sheet.getDisplayName()).writeTo(this.output);
        }

        FormatList formats = this.state.sheet.formats;

        if (formats.count() != 0) {
            for (int formatIndex = 0; formatIndex < formats.count(); ++formatIndex) {
                FormatEntry formatEntry = formats.item(formatIndex);
                // Each format entry body: two bytes of id at 0, the range list from byte 2, and
                // the name after the list at 16 per range + 6. The total adds two bytes per name
                // character.
                int listSize = MathStringHelpers.computeListSizeProduct(formatEntry.ranges, 16, 6);
                int totalBytes = formatEntry.name.length() * 2 + 4 + 4 + listSize;

                byte[] mappings = new byte[totalBytes];
                System.arraycopy(ByteUtil2.intToBytes(formatEntry.id), 0, mappings, 0, 2);
                ByteUtils.writeListBytes(formatEntry.ranges, mappings, 2);
                ByteUtils.writeString(mappings, formatEntry.ranges.size() * 16 + 4 + 2, formatEntry.name);

                byte[] formatHeaderBytes = new byte[8];
                // One record of type 536 per entry, with no opening or closing record around the
                // group.
                MathStringHelpers.writeNestedComputedBytes(formatHeaderBytes, 0, 536, formatHeaderBytes, totalBytes, this.output, formatHeaderBytes, 0);
                this.output.write(mappings, 0, totalBytes);
            }
        }

        ConnectionList connectionList = this.state.sheet.connectionList;

        if (connectionList != null && connectionList.count() != 0) {
            ArrayList ranges = connectionList.ranges;
            // Connection list body: start and end index as two bytes each, then the range list
            // from byte 4. It is 8 bytes plus 16 per range, or just 8 when ranges is null.
            int bufferLength = (ranges == null ? 0 : ranges.size() * 16) + 8;
            byte[] externalReferenceBuffer = new byte[bufferLength];

            System.arraycopy(ByteUtil2.intToBytes(connectionList.startIndex), 0, externalReferenceBuffer, 0, 2);
            System.arraycopy(ByteUtil2.intToBytes(connectionList.endIndex), 0, externalReferenceBuffer, 2, 2);
            ByteUtils.writeListBytes(connectionList.ranges, externalReferenceBuffer, 4);

            byte[] listHeaderBytes = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(listHeaderBytes, 0, 500, listHeaderBytes, bufferLength, this.output, listHeaderBytes, 0);
            this.output.write(externalReferenceBuffer, 0, bufferLength);

            // Each connection entry is its own record, followed by one 504 record per field and a
            // closing 503; the whole list ends with 501.
            for (ConnectionEntry connectionEntry : (Iterable<ConnectionEntry>) connectionList) {
                new ConnectionEntryWriter(connectionEntry).writeTo(this.output);

                for (ConnectionField field : (Iterable<ConnectionField>) connectionEntry.fields) {
                    String fieldName = field.name;
                    // Field body: 22 bytes plus two per name character. The id is at 0, the index
                    // at 4, two flag bytes at 16 and the name from 18; bytes 8 to 15 stay zero.
                    int fieldLength = (fieldName == null ? 0 : fieldName.length() * 2) + 22;
                    byte[] fieldBytes = new byte[fieldLength];

                    System.arraycopy(ByteUtil2.intToBytes(field.id), 0, fieldBytes, 0, 4);
                    System.arraycopy(ByteUtil2.intToBytes(field.index), 0, fieldBytes, 4, 4);
                    System.arraycopy(ByteUtil2.intToBytes(field.flags), 0, fieldBytes, 16, 2);
                    ByteUtils.writeString(fieldBytes, 18, field.name);

                    byte[] fieldHeaderBytes = new byte[8];
                    MathStringHelpers.writeNestedComputedBytes(fieldHeaderBytes, 0, 504, fieldHeaderBytes, fieldLength, this.output, fieldHeaderBytes, 0);
                    this.output.write(fieldBytes, 0, fieldLength);
                }

                ByteBackedValue.writeEmptyRecord(503, this.output);
            }

            ByteBackedValue.writeEmptyRecord(501, this.output);
        }

        // Filter records for the sheet's cell listener, written only when the sheet reports
        // records.
        if (sheet.hasRecords()) {
            writeRecords(sheet.getCellListener(), this.output);
        }

        SheetState viewOwner = this.state.sheet;
        ItemListBase customViews = viewOwner.customViews;

        // Custom views: section 422 to 425. Each view gets a 48-byte 423 record, an optional pane
        // and selections, page setup through writeSheetView, then a closing 424.
        if (customViews != null && customViews.count() != 0) {
            byte[] recordTypeBytes = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(recordTypeBytes, 0, 422, 1, this.output, recordTypeBytes, 0);

            for (ShapeEntry shapeEntry : (Iterable<ShapeEntry>) viewOwner.customViews) {
                byte[] viewBytes = new byte[48];
                // Layout of the 48 bytes: 16-byte guid, zoom at 16, tab color at 20, ratio at 24,
                // view flags at 28, and the top-left cell as a range at 32.
                System.arraycopy(shapeEntry.guid.toBytes(), 0, viewBytes, 0, 16);
                System.arraycopy(ByteUtil2.intToBytes(shapeEntry.zoom), 0, viewBytes, 16, 4);
                System.arraycopy(ByteUtil2.intToBytes(shapeEntry.getTabColor()), 0, viewBytes, 20, 4);
                System.arraycopy(ByteUtil2.intToBytes(shapeEntry.ratio), 0, viewBytes, 24, 4);

                // Bits 0 to 5: maximized, gridlines, headings, zeros, right-to-left, outlines.
                // Bits 6 to 10 come from the options, 11 is full screen, 12 is flagBits 0x400, 13
                // page layout, 14 formulas. Bits 17 and 18 are flagBits 0x1000 and 0x800, 19
                // filter, 21 page breaks. Bits 22 to 29 are set below. For example, maximized with
                // gridlines in view mode 2 gives 1 + 2 + 8388608 = 8388611.
                int viewFlagBits = 0;

                if (shapeEntry.isMaximized()) {
                    viewFlagBits |= 1 << 0;
                }

                if (shapeEntry.showGridlines()) {
                    viewFlagBits |= 1 << 1;
                }

                if (shapeEntry.showHeadings()) {
                    viewFlagBits |= 1 << 2;
                }

                if (shapeEntry.showZeros()) {
                    viewFlagBits |= 1 << 3;
                }

                if (shapeEntry.isRightToLeft()) {
                    viewFlagBits |= 1 << 4;
                }

                if (shapeEntry.showOutlines()) {
                    viewFlagBits |= 1 << 5;
                }

                if (shapeEntry.getOptions().hiddenRows) {
                    viewFlagBits |= 1 << 6;
                }

                if (shapeEntry.getOptions().hiddenColumns) {
                    viewFlagBits |= 1 << 7;
                }

                if (shapeEntry.getOptions().filterUnique) {
                    viewFlagBits |= 1 << 8;
                }

                if (shapeEntry.getOptions().filterEnabled) {
                    viewFlagBits |= 1 << 9;
                }

                if (shapeEntry.getOptions().autoFilter) {
                    viewFlagBits |= 1 << 10;
                }

                if (shapeEntry.isFullScreen()) {
                    viewFlagBits |= 1 << 11;
                }

                if ((0x400 & shapeEntry.flagBits) != 0) {
                    viewFlagBits |= 1 << 12;
                }

                if (shapeEntry.isPageLayout()) {
                    viewFlagBits |= 1 << 13;
                }

                if (shapeEntry.showFormulas()) {
                    viewFlagBits |= 1 << 14;
                }

                if ((0x1000 & shapeEntry.flagBits) != 0) {
                    viewFlagBits |= 1 << 17;
                }

                if ((0x800 & shapeEntry.flagBits) != 0) {
                    viewFlagBits |= 1 << 18;
                }

                if (shapeEntry.hasFilter()) {
                    viewFlagBits |= 1 << 19;
                }

                if (shapeEntry.showPageBreaks()) {
                    viewFlagBits |= 1 << 21;
                }

                // View mode 1 sets bit 22 and mode 2 sets bit 23; any other mode leaves both
                // clear.
                int viewMode = shapeEntry.getViewMode();
                if (viewMode != 1) {
                    if (viewMode == 2) {
                        viewFlagBits |= 1 << 23;
                    }
                } else {
                    viewFlagBits |= 1 << 22;
                }

                if (shapeEntry.isPrintOptions()) {
                    viewFlagBits |= 1 << 25;
                }

                // Object display 1 sets bit 26 and 2 sets bit 27; other values set neither.
                int objectDisplay = shapeEntry.objectDisplay;
                if (objectDisplay != 1) {
                    if (objectDisplay == 2) {
                        viewFlagBits |= 1 << 27;
                    }
                } else {
                    viewFlagBits |= 1 << 26;
                }

                if (shapeEntry.showWhitespace) {
                    viewFlagBits |= 1 << 29;
                }

                // The finished flag word goes to bytes 28 to 31.
                System.arraycopy(ByteUtil2.intToBytes(viewFlagBits), 0, viewBytes, 28, 4);

                int cx = shapeEntry.topRow;
                int cy = shapeEntry.leftColumn;
                // topRow and leftColumn are passed as both corners, which gives a one-cell range.
                ByteUtils.writeRangeBytes(CellRange.of(cx, cy, cx, cy), viewBytes, 32);

                byte[] topLeftCellHeaderBytes = new byte[8];
                MathStringHelpers.writeNestedComputedBytes(topLeftCellHeaderBytes, 0, 423, topLeftCellHeaderBytes, 48, this.output, topLeftCellHeaderBytes, 0);
                this.output.write(viewBytes, 0, 48);

                OptionState paneState = shapeEntry.pane;
                if (paneState != null) {
                    // The pane and selection records are written only when the view carries them;
                    // writeFormat also returns early on null.
                    writeFormat(paneState, shapeEntry.isPaneSelected());
                }

                TextFlags selections = shapeEntry.selections;
                if (selections != null) {
                    writeNames(selections);
                }

                // The setup, link and page-break records here come from the view's own data, not
                // the sheet's.
                writeSheetView(shapeEntry.pageSetup, shapeEntry.viewName, shapeEntry.links, shapeEntry.pageBreaks);

                byte[] subListEndHeaderBytes = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(subListEndHeaderBytes, 0, 424, 1, this.output, subListEndHeaderBytes, 0);
            }

            byte[] condListEndBytes = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(condListEndBytes, 0, 425, 1, this.output, condListEndBytes, 0);
        }

        // Each of the following sections runs only when its collection has entries: merged ranges,
        // conditional formats, validations, connections.
        ItemListBase mergedRangeAdapter = sheet.cells.mergedCells;

        if (mergedRangeAdapter != null && mergedRangeAdapter.count() != 0) {
            this.writeMergedRanges(sheet);
        }

        if (sheet.conditionalFormatData != null && sheet.getConditionalFormats().count() != 0) {
            this.writeFilters(sheet);
        }

        if (sheet.validations.count() != 0) {
            this.writeTables(sheet);
        }

        ArrayList arrayList = this.state.connections;

        if (arrayList != null && arrayList.size() > 0) {
            this.writeConnections();
        }

        CellLinks links = sheet.getViewDetails();
        String sheetName = this.state.sheetName;
        Worksheet breakSheet = sheet.cells;
        // Sheet-level page setup uses the view details, the state's sheetName, and the worksheet's
        // links and page breaks.
        this.writeSheetView(links, sheetName, breakSheet.links, breakSheet.pageBreaks);

        // Code name, first header, default header and default footer are optional string records
        // 550, 551, 552 and 562. Each body is only the string, and each is written only when its
        // string is non-null.
        String codeName = this.state.infoHolder.codeName;

        if (codeName != null) {
            byte[] codeNameBytes = new byte[MathStringHelpers.computeLengthProduct(codeName, 2, 4)];
            ByteUtils.writeString(codeNameBytes, 0, codeName);

            byte[] codeNameHeaderBytes = new byte[8];
            this.output.write(codeNameHeaderBytes, 0, ByteBackedValue.writeHeader(codeNameHeaderBytes, ByteBackedValue.writeHeader(codeNameHeaderBytes, 0, 550), codeNameBytes.length));
            this.output.write(codeNameBytes, 0, codeNameBytes.length);
        }

        String firstHeader = this.state.firstHeader;

        if (firstHeader != null) {
            byte[] firstHeaderBytes = new byte[MathStringHelpers.computeLengthProduct(firstHeader, 2, 4)];
            ByteUtils.writeString(firstHeaderBytes, 0, firstHeader);

            byte[] firstHeaderHeaderBytes = new byte[8];
            this.output.write(firstHeaderHeaderBytes, 0, ByteBackedValue.writeHeader(firstHeaderHeaderBytes, ByteBackedValue.writeHeader(firstHeaderHeaderBytes, 0, 551), firstHeaderBytes.length));
            this.output.write(firstHeaderBytes, 0, firstHeaderBytes.length);
        }

        String defaultHeader = this.state.defaultHeader;

        if (defaultHeader != null) {
            byte[] defaultHeaderBytes = new byte[MathStringHelpers.computeLengthProduct(defaultHeader, 2, 4)];
            ByteUtils.writeString(defaultHeaderBytes, 0, defaultHeader);

            byte[] defaultHeaderHeaderBytes = new byte[8];
            this.output.write(defaultHeaderHeaderBytes, 0, ByteBackedValue.writeHeader(defaultHeaderHeaderBytes, ByteBackedValue.writeHeader(defaultHeaderHeaderBytes, 0, 552), defaultHeaderBytes.length));
            this.output.write(defaultHeaderBytes, 0, defaultHeaderBytes.length);
        }

        String defaultFooter = this.state.defaultFooter;

        if (defaultFooter != null) {
            byte[] footerBytes = new byte[MathStringHelpers.computeLengthProduct(defaultFooter, 2, 4)];
            ByteUtils.writeString(footerBytes, 0, defaultFooter);

            byte[] footerHeaderBytes = new byte[8];
            this.output.write(footerHeaderBytes, 0, ByteBackedValue.writeHeader(footerHeaderBytes, ByteBackedValue.writeHeader(footerHeaderBytes, 0, 562), footerBytes.length));
            this.output.write(footerBytes, 0, footerBytes.length);
        }

        // Trailing sections in a fixed order. Each one writes nothing when its list is empty or
        // its data is absent.
        this.writeExternalRefs();

        this.writeComments();

        this.writeRefs();

        this.writeBlock();

        this.writePivotTables();

        this.writeSlicers();

        byte[] endBytes = new byte[8];
        // Closes the sheet with 130, matching the opening 129.
        MathStringHelpers.writeComputedBytes(endBytes, 0, 130, 1, this.output, endBytes, 0);

        // Cells are released only after the closing record, when every cell has already been
        // written; afterwards the sheet's cell store is empty.
        if (this.context.options.releaseCells) {
            this.state.sheet.cells.clear();
        }
    }

    /**
     * Writes the page setup of one view. With details: a SheetViewRecord, margins (476) and page
     * setup (478). Then link ranges (392/396/393) and row breaks (394/396/395) when non-empty.
     * With details again: a pane record and the closing 480. It is called once per custom view and
     * once for the sheet.
     */
    public final void writeSheetView(CellLinks sheetViewDetails, String sheetName, LinkList linkRecords, PageBreakList rowBreaks) {
        if (sheetViewDetails != null) {
            new SheetViewRecord(sheetViewDetails).writeTo(this.output);

            byte[] margins = new byte[48];
            // The six margins go in as doubles in a fixed order, left, right, top, bottom, header,
            // footer, filling all 48 bytes.
            System.arraycopy(ByteUtil2.toBytesDouble(sheetViewDetails.leftMargin), 0, margins, 0, 8);
            System.arraycopy(ByteUtil2.toBytesDouble(sheetViewDetails.rightMargin), 0, margins, 8, 8);
            System.arraycopy(ByteUtil2.toBytesDouble(sheetViewDetails.topMargin), 0, margins, 16, 8);
            System.arraycopy(ByteUtil2.toBytesDouble(sheetViewDetails.bottomMargin), 0, margins, 24, 8);
            System.arraycopy(ByteUtil2.toBytesDouble(sheetViewDetails.headerMargin), 0, margins, 32, 8);
            System.arraycopy(ByteUtil2.toBytesDouble(sheetViewDetails.footerMargin), 0, margins, 40, 8);

            byte[] marginsHeader = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(marginsHeader, 0, 476, marginsHeader, 48, this.output, marginsHeader, 0);
            this.output.write(margins, 0, 48);

            // Setup body: 38 fixed bytes plus two per name character. Ints fill bytes 0 to 31, the
            // two flag bytes are at 32, and the name starts at 34.
            int setupLength = (sheetName == null ? 0 : sheetName.length() * 2) + 38;
            byte[] keysBuffer = new byte[setupLength];
            int setupFlags;

            // With printer settings, orientation 0 starts the flags at 2 and any other orientation
            // at 0, and paper size, scale, both resolutions and copies fill bytes 0 to 19. Without
            // printer settings the flags start at 4 and those bytes stay zero.
            if (sheetViewDetails.hasPrinterSettings()) {
                if (sheetViewDetails.orientation == 0) {
                    setupFlags = 2;
                } else {
                    setupFlags = 0;
                }

                System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.paperSize), 0, keysBuffer, 0, 4);
                System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.scale), 0, keysBuffer, 4, 4);
                System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.horizontalDpi), 0, keysBuffer, 8, 4);
                System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.verticalDpi), 0, keysBuffer, 12, 4);
                System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.copies), 0, keysBuffer, 16, 4);
            } else {
                setupFlags = 4;
            }

            // The first page number, with flag 0x80, is stored only when automatic numbering is
            // off; otherwise bytes 20 to 23 stay zero.
            if (!sheetViewDetails.usesAutoPageNumber()) {
                System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.firstPageNumber), 0, keysBuffer, 20, 4);
                setupFlags |= 0x80;
            }

            // Fit width and fit height are written in every case, at 24 and 28.
            System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.fitWidth), 0, keysBuffer, 24, 4);
            System.arraycopy(ByteUtil2.intToBytes(sheetViewDetails.fitHeight), 0, keysBuffer, 28, 4);

            if (sheetViewDetails.pageOrder == 1) {
                setupFlags |= 1;
            }

            if (sheetViewDetails.blackAndWhite) {
                setupFlags |= 8;
            }

            if (sheetViewDetails.draftQuality) {
                setupFlags |= 0x10;
            }

            // Comments mode 1 adds nothing. Any other mode adds 0x20, and mode 2 adds 0x100 as
            // well.
            int commentsMode = sheetViewDetails.commentsMode;
            if (commentsMode != 1) {
                setupFlags |= 0x20;
                if (commentsMode == 2) {
                    setupFlags |= 0x100;
                }
            }

            // Errors mode 0 adds 0x100, 1 adds 0x200, 3 adds 0x300, and other values add nothing,
            // so bit 0x100 can come from either mode. For example, printer settings with
            // orientation 0, page order 1, comments mode 1 and errors mode 1 give 2 | 1 | 0x200 =
            // 515.
            int errorsMode = sheetViewDetails.errorsMode;
            if (errorsMode != 0) {
                if (errorsMode != 1) {
                    if (errorsMode == 3) {
                        setupFlags |= 0x300;
                    }
                } else {
                    setupFlags |= 0x200;
                }
            } else {
                setupFlags |= 0x100;
            }

            // Only the first two bytes of the flag int's encoding are stored.
            System.arraycopy(ByteUtil2.intToBytes(setupFlags), 0, keysBuffer, 32, 2);

            ByteUtils.writeString(keysBuffer, 34, sheetName);

            byte[] sheetViewBytes = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(sheetViewBytes, 0, 478, sheetViewBytes, setupLength, this.output, sheetViewBytes, 0);

            this.output.write(keysBuffer, 0, setupLength);
        }

        // Link section: an 8-byte body holding the count twice, then one 20-byte 396 record per
        // link (id, min, max, and a 1 at byte 12), closed by 393.
        if (linkRecords != null && linkRecords.count() > 0) {
            byte[] linkBytes = new byte[8];
            System.arraycopy(ByteUtil2.intToBytes(linkRecords.count()), 0, linkBytes, 0, 4);
            System.arraycopy(ByteUtil2.intToBytes(linkRecords.count()), 0, linkBytes, 4, 4);

            byte[] linkBytesHeader = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(linkBytesHeader, 0, 392, linkBytesHeader, 8, this.output, linkBytesHeader, 0);

            this.output.write(linkBytes, 0, 8);

            for (int i = 0; i < linkRecords.count(); ++i) {
                LinkRecord linkRecord = linkRecords.element(i);
                byte[] linkRecordBytes = new byte[20];

                System.arraycopy(ByteUtil2.intToBytes(linkRecord.id), 0, linkRecordBytes, 0, 4);
                System.arraycopy(ByteUtil2.intToBytes(linkRecord.min), 0, linkRecordBytes, 4, 4);
                System.arraycopy(ByteUtil2.intToBytes(linkRecord.max), 0, linkRecordBytes, 8, 4);
                linkRecordBytes[12] = 1;

                byte[] linkRecordBytesHeader = new byte[8];
                MathStringHelpers.writeNestedComputedBytes(linkRecordBytesHeader, 0, 396, linkRecordBytesHeader, 20, this.output, linkRecordBytesHeader, 0);

                this.output.write(linkRecordBytes, 0, 20);
            }

            byte[] linkSectionEndBytes = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(linkSectionEndBytes, 0, 393, 1, this.output, linkSectionEndBytes, 0);
        }

        // Row breaks use the same layout as links, with their own opening 394 and closing 395; the
        // item records also use 396.
        if (rowBreaks != null && rowBreaks.count() > 0) {
            byte[] workingPageBreaksBytes = new byte[8];
            System.arraycopy(ByteUtil2.intToBytes(rowBreaks.count()), 0, workingPageBreaksBytes, 0, 4);
            System.arraycopy(ByteUtil2.intToBytes(rowBreaks.count()), 0, workingPageBreaksBytes, 4, 4);

            byte[] rowBreaksHeader = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(rowBreaksHeader, 0, 394, rowBreaksHeader, 8, this.output, rowBreaksHeader, 0);

            this.output.write(workingPageBreaksBytes, 0, 8);

            for (int i = 0; i < rowBreaks.count(); ++i) {
                IntRange rowBreak = rowBreaks.element(i);

                byte[] rowBreakBytes = new byte[20];
                System.arraycopy(ByteUtil2.intToBytes(rowBreak.id), 0, rowBreakBytes, 0, 4);
                System.arraycopy(ByteUtil2.intToBytes(rowBreak.min), 0, rowBreakBytes, 4, 4);
                System.arraycopy(ByteUtil2.intToBytes(rowBreak.max), 0, rowBreakBytes, 8, 4);
                rowBreakBytes[12] = 1;

                byte[] rowBreakBytesHeader = new byte[8];
                MathStringHelpers.writeNestedComputedBytes(rowBreakBytesHeader, 0, 396, rowBreakBytesHeader, 20, this.output, rowBreakBytesHeader, 0);

                this.output.write(rowBreakBytes, 0, 20);
            }

            byte[] rowBreaksEndBytes = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(rowBreaksEndBytes, 0, 395, 1, this.output, rowBreaksEndBytes, 0);
        }

        // The pane record and the closing 480 come only with details present, matching the setup
        // records at the top.
        if (sheetViewDetails != null) {
            PaneRecord paneRecord = new PaneRecord();
            paneRecord.init(sheetViewDetails);
            paneRecord.writeTo(this.output);

            byte[] sectionStartBytesByteArray = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(sectionStartBytesByteArray, 0, 480, 1, this.output, sectionStartBytesByteArray, 0);
        }
    }

    /**
     * Writes the 29-byte pane record, type 151, for one pane state; a null pane writes nothing.
     */
    public final void writeFormat(OptionState pane, boolean selected) {
        if (pane == null) {
            return;
        }

        // unflagged is 1 when bit 0x100 of the sheet's flags is clear; it matters only when
        // selected is true.
        int unflagged = (this.state.sheet.flags & 0xffff & 0x100) == 0 ? 1 : 0;

        byte[] sub = new byte[29];
        // Layout: x and y split doubles at 0 and 8, top row at 16, left column at 20, active pane
        // at 24, flag byte at 28.
        System.arraycopy(ByteUtil2.toBytesDouble(pane.xSplit), 0, sub, 0, 8);
        System.arraycopy(ByteUtil2.toBytesDouble(pane.ySplit), 0, sub, 8, 8);
        System.arraycopy(ByteUtil2.intToBytes(pane.topRow), 0, sub, 16, 4);
        System.arraycopy(ByteUtil2.intToBytes(pane.leftColumn), 0, sub, 20, 4);

        sub[24] = pane.activePane;

        // Selected sets 1 in byte 28, and also 2 when the sheet flag 0x100 is set. For example,
        // selected with that flag gives 3 and without it 1; an unselected pane leaves 0.
        if (selected) {
            sub[28] |= 1;
            if (unflagged == 0) {
                sub[28] |= 2;
            }
        }

        byte[] header = new byte[8];
        this.output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 151), sub.length));
        this.output.write(sub, 0, sub.length);
    }

    /**
     * Writes data validations: an opening 573 whose 18-byte body holds the count at bytes 14 to
     * 17, one 64 record per validation, then a closing 574. When there are no validations it
     * returns without writing anything.
     */
    public final void writeTables(SheetState sheet) {
        if (sheet.validations.count() == 0) {
            return;
        }

        ItemListBase validations = sheet.validations;
        byte[] beginBytes = new byte[18];
        System.arraycopy(ByteUtil2.intToBytes(validations.count()), 0, beginBytes, 14, 4);
        byte[] beginHeader = new byte[8];
        MathStringHelpers.writeNestedComputedBytes(beginHeader, 0, 573, beginHeader, 18, this.output, beginHeader, 0);
        this.output.write(beginBytes, 0, 18);

        for (int entryIndex = 0; entryIndex < sheet.validations.count(); ++entryIndex) {
            ValidationRegion filterEntry = sheet.validations.entryAt(entryIndex);
            // Size starts at 16 per range plus 24 and grows through the helper for each non-null
            // text. Each formula adds its own length, or 8 when it is absent. Every offset written
            // below must fall inside this size.
            int size = filterEntry.ranges.size() * 16 + 4 + 20;

            String caption = filterEntry.errorTitle;
            if (caption != null) {
                size = MathStringHelpers.computeLengthProduct(caption, 2, size);
            }
            caption = filterEntry.error;
            if (caption != null) {
                size = MathStringHelpers.computeLengthProduct(caption, 2, size);
            }
            caption = filterEntry.promptTitle;
            if (caption != null) {
                size = MathStringHelpers.computeLengthProduct(caption, 2, size);
            }
            caption = filterEntry.prompt;
            if (caption != null) {
                size = MathStringHelpers.computeLengthProduct(caption, 2, size);
            }

            byte[] formula1 = filterEntry.formula1;
            if (formula1 != null) {
                size += formula1.length;
            } else {
                size += 8;
            }

            byte[] formula2 = filterEntry.formula2;
            if (formula2 != null) {
                size += formula2.length;
            } else {
                size += 8;
            }

            byte[] body = new byte[size];
            long operator = 6L;
            long validationType;

            // Validation types 1 to 7 are stored unchanged; any other value becomes 0.
            switch (filterEntry.validationType) {
            case 1:
                validationType = 1L;
                break;
            case 2:
                validationType = 2L;
                break;
            case 3:
                validationType = 3L;
                break;
            case 4:
                validationType = 4L;
                break;
            case 5:
                validationType = 5L;
                break;
            case 6:
                validationType = 6L;
                break;
            case 7:
                validationType = 7L;
                break;
            default:
                validationType = 0L;
                break;
            }

            int errorStyle = filterEntry.errorStyle;
            // Error style 0 adds 32, style 2 adds 16, and style 1 or any other value adds nothing.
            long flags = validationType | (errorStyle != 0 ? errorStyle != 1 && errorStyle == 2 ? 16L : 0L : 32L);
            if (filterEntry.allowBlank) {
                flags |= 0x100L;
            }
            if (!filterEntry.showDropDown) {
                flags |= 0x200L;
            }

            // IME mode 1 or 2 becomes bits starting at position 10; other modes add nothing.
            int imeMode = filterEntry.imeMode;
            long imeBits;
            if (imeMode == 1) {
                imeBits = 1L;
            } else if (imeMode == 2) {
                imeBits = 2L;
            } else {
                imeBits = 0L;
            }

            flags = flags | imeBits << 10 & 0xffffffffL;
            if (filterEntry.showInput) {
                flags |= 0x40000L;
            }
            if (filterEntry.showError) {
                flags |= 0x80000L;
            }

            // Operator mapping: 1→2, 2→4, 3 keeps the initial 6, 4→5, 5→7, 7→1, 8→3; 6 and any
            // other value become 0.
            switch (filterEntry.operator) {
            case 1:
                operator = 2L;
                break;
            case 2:
                operator = 4L;
                break;
            case 3:
                break;
            case 4:
                operator = 5L;
                break;
            case 5:
                operator = 7L;
                break;
            case 7:
                operator = 1L;
                break;
            case 8:
                operator = 3L;
                break;
            default:
                operator = 0L;
                break;
            }

            // The operator is shifted to bit 20, and only the first four bytes of the long's
            // encoding are copied. For example, type 3, error style 0, blanks allowed and operator
            // 1 give 3 | 32 | 0x100 | (2 << 20) = 0x200123.
            System.arraycopy(ByteUtil2.toBytesLong(flags | operator << 20 & 0xffffffffL), 0, body, 0, 4);
            ByteUtils.writeListBytes(filterEntry.ranges, body, 4);

            // The text fields start after the flags and the range list, at 16 per range + 8. Each
            // writeString returns the offset where the next field begins.
            int offset = filterEntry.ranges.size() * 16 + 4 + 4;
            offset = ByteUtils.writeString(body, offset, filterEntry.errorTitle);
            offset = ByteUtils.writeString(body, offset, filterEntry.error);
            offset = ByteUtils.writeString(body, offset, filterEntry.promptTitle);
            offset = ByteUtils.writeString(body, offset, filterEntry.prompt);

            // A missing first formula leaves 8 zero bytes and skips them, so the second formula
            // still starts after that reserved space.
            if (formula1 != null) {
                System.arraycopy(formula1, 0, body, offset, formula1.length);
                offset += formula1.length;
            } else {
                offset += 8;
            }

            if (formula2 != null) {
                System.arraycopy(formula2, 0, body, offset, formula2.length);
            }

            byte[] header = new byte[8];
            // Each validation is its own record of type 64 with the computed size.
            MathStringHelpers.writeNestedComputedBytes(header, 0, 64, header, size, this.output, header, 0);
            this.output.write(body, 0, size);
        }

        byte[] endBytes = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(endBytes, 0, 574, 1, this.output, endBytes, 0);
    }

    /**
     * Writes one 152 record per pane selection; nothing when selections is null or empty.
     */
    public final void writeNames(TextFlags selections) {
        if (selections == null) {
            return;
        }

        for (int selectionIndex = 0; selectionIndex < selections.size(); ++selectionIndex) {
            PaneSelection selection = (PaneSelection) selections.get(selectionIndex);

            // Body: pane byte at 0, active row at 4, active column at 8, active index at 12, and
            // the range list from 16, sized by the helper with 16 per range.
            byte[] body = new byte[MathStringHelpers.computeListSizeProduct(selection.ranges, 16, 20)];
            body[0] = selection.pane;
            System.arraycopy(ByteUtil2.intToBytes(selection.activeRow), 0, body, 4, 4);
            System.arraycopy(ByteUtil2.intToBytes(selection.activeColumn), 0, body, 8, 4);
            System.arraycopy(ByteUtil2.intToBytes(selection.activeIndex), 0, body, 12, 4);
            ByteUtils.writeListBytes(selection.ranges, body, 16);

            byte[] header = new byte[8];
            this.output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 152), body.length));
            this.output.write(body, 0, body.length);
        }
    }

    /**
     * Writes the conditional formats whose version is 0 as 461 records with their rules; formats
     * of any other version are skipped here. prepare() runs before any count or entry is read.
     */
    public final void writeFilters(SheetState sheet) {
        if (sheet.getConditionalFormats().count() == 0) {
            return;
        }

        sheet.getConditionalFormats().prepare();

        for (int formatIndex = 0; formatIndex < sheet.getConditionalFormats().count(); formatIndex++) {
            ConditionalFormat format = sheet.getConditionalFormats().entryAt(formatIndex);
            if (format.getVersion(false) == 0) {
                // Format body: rule count at 0, pivot flag at 4, range list from 8.
                int formatLength = MathStringHelpers.computeListSizeProduct(format.ranges, 16, 12);
                byte[] formatBytes = new byte[formatLength];
                System.arraycopy(ByteUtil2.intToBytes(format.ruleCount()), 0, formatBytes, 0, 4);
                if (format.pivot) {
                    formatBytes[4] = 1;
                }
                ByteUtils.writeListBytes(format.ranges, formatBytes, 8);

                byte[] formatHeader = new byte[8];
                MathStringHelpers.writeNestedComputedBytes(formatHeader, 0, 461, formatHeader, formatLength, this.output, formatHeader, 0);
                this.output.write(formatBytes, 0, formatLength);

                // The loop has no increment clause. ruleIndex advances only through the footer
                // helper at the end of the body, so that call must remain the last step.
                for (int ruleIndex = 0; ruleIndex < format.ruleCount(); ) {
                    ConditionalRule rule = format.ruleAt(ruleIndex);
                    int ruleType = rule.type;
                    byte[] formula1 = rule.formula1;
                    byte[] formula2 = rule.formula2;
                    String text = rule.getText();

                    // Rule length: 42 fixed bytes, plus each present formula, plus the text
                    // through the helper, or 4 bytes when there is no text.
                    int ruleLength;
                    if (formula1 != null) {
                        ruleLength = formula1.length + 42;
                    } else {
                        ruleLength = 42;
                    }
                    if (formula2 != null) {
                        ruleLength += formula2.length;
                    }
                    if (text != null) {
                        ruleLength = MathStringHelpers.computeLengthSum(text, 2, 4, ruleLength);
                    } else {
                        ruleLength += 4;
                    }

                    byte[] ruleBytes = new byte[ruleLength];
                    // Bytes 0 and 4 carry a pair of codes for the rule type, and some types add a
                    // value at byte 16: operator, rank or a selector from 0 to 3. Types outside 0
                    // to 17 leave both codes 0.
                    switch (ruleType) {
                    case 0:
                        ruleBytes[0] = 1;
                        ruleBytes[4] = 0;
                        ruleBytes[16] = (byte) Codes.encodeOperator(rule.operator);
                        break;
                    case 1:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 0;
                        break;
                    case 2:
                        ruleBytes[0] = 3;
                        ruleBytes[4] = 2;
                        break;
                    case 3:
                        ruleBytes[0] = 4;
                        ruleBytes[4] = 3;
                        break;
                    case 4:
                        ruleBytes[0] = 6;
                        ruleBytes[4] = 4;
                        break;
                    case 5:
                        ruleBytes[0] = 5;
                        ruleBytes[4] = 5;
                        ruleBytes[16] = (byte) rule.getTopRule().rank;
                        break;
                    case 6:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 7;
                        break;
                    case 7:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 27;
                        break;
                    case 8:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 8;
                        ruleBytes[16] = 0;
                        break;
                    case 9:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 8;
                        ruleBytes[16] = 1;
                        break;
                    case 10:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 8;
                        ruleBytes[16] = 2;
                        break;
                    case 11:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 8;
                        ruleBytes[16] = 3;
                        break;
                    case 12:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 9;
                        break;
                    case 13:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 10;
                        break;
                    case 14:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 11;
                        break;
                    case 15:
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 12;
                        break;
                    case 16:
                        // Sub-types 0 to 9 each pick a code for byte 4; any other sub-type falls
                        // back to the code used for 0.
                        switch (rule.subType) {
                        case 0:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 15;
                            break;
                        case 1:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 17;
                            break;
                        case 2:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 16;
                            break;
                        case 3:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 18;
                            break;
                        case 4:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 24;
                            break;
                        case 5:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 19;
                            break;
                        case 6:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 20;
                            break;
                        case 7:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 21;
                            break;
                        case 8:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 23;
                            break;
                        case 9:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 22;
                            break;
                        default:
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 15;
                            break;
                        }
                        break;
                    case 17: {
                        // Average rules store stdDev at 16 and choose byte 4 from two flags: above
                        // and equal 29, above only 25, below and equal 30, below only 26.
                        AverageRule average = rule.getAverageRule();
                        System.arraycopy(ByteUtil2.intToBytes(average.stdDev), 0, ruleBytes, 16, 4);
                        if (average.above) {
                            if (average.equal) {
                                ruleBytes[0] = 2;
                                ruleBytes[4] = 29;
                                break;
                            }
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 25;
                            break;
                        }
                        if (average.equal) {
                            ruleBytes[0] = 2;
                            ruleBytes[4] = 30;
                            break;
                        }
                        ruleBytes[0] = 2;
                        ruleBytes[4] = 26;
                        break;
                    }
                    default:
                        break;
                    }

                    // formatId at 8 and priority at 12 are written for every rule type in this
                    // method.
                    System.arraycopy(ByteUtil2.intToBytes(rule.formatId), 0, ruleBytes, 8, 4);
                    System.arraycopy(ByteUtil2.intToBytes(rule.priority), 0, ruleBytes, 12, 4);

                    // Flag byte 28: 2 for stop-if-true, 8 for bottom and 0x10 for percent, the
                    // last two only when a top rule exists. For example, stop-if-true with a
                    // percent top rule gives 0x12.
                    byte ruleFlags;
                    if (rule.stopIfTrue) {
                        ruleFlags = (byte) 2;
                    } else {
                        ruleFlags = 0;
                    }
                    if (rule.getTopRule() != null && rule.getTopRule().bottom) {
                        ruleFlags |= 8;
                    }
                    if (rule.getTopRule() != null && rule.getTopRule().percent) {
                        ruleFlags |= 0x10;
                    }
                    ruleBytes[28] = ruleFlags;

                    // Only the first four bytes of each formula go into slots 30 and 34; the full
                    // formulas follow the text further on.
                    if (formula1 != null) {
                        System.arraycopy(formula1, 0, ruleBytes, 30, 4);
                    }
                    if (formula2 != null) {
                        System.arraycopy(formula2, 0, ruleBytes, 34, 4);
                    }

                    int offset;
                    // Missing text is marked by four -1 bytes at 42, and the formulas then start
                    // at 46.
                    if (text != null) {
                        offset = ByteUtils.writeString(ruleBytes, 42, text);
                    } else {
                        System.arraycopy(new byte[]{-1, -1, -1, -1}, 0, ruleBytes, 42, 4);
                        offset = 46;
                    }
                    if (formula1 != null) {
                        System.arraycopy(formula1, 0, ruleBytes, offset, formula1.length);
                        offset += formula1.length;
                    }
                    if (formula2 != null) {
                        System.arraycopy(formula2, 0, ruleBytes, offset, formula2.length);
                    }

                    byte[] ruleHeader = new byte[8];
                    MathStringHelpers.writeNestedComputedBytes(ruleHeader, 0, 463, ruleHeader, ruleLength, this.output, ruleHeader, 0);
                    this.output.write(ruleBytes, 0, ruleLength);

                    // Extra records by rule type: 4 icon set, 3 data bar, 2 color scale; other
                    // types add none.
                    int writtenType = rule.type;
                    if (writtenType == 4) {
                        IconSet iconSet = rule.getIconSet();
                        IconSetRecord iconSetRecord = new IconSetRecord(false);
                        iconSetRecord.init(iconSet);
                        iconSetRecord.writeTo(this.output);
                        for (int valueIndex = 0; valueIndex < iconSet.values.count(); valueIndex++) {
                            // One value record per icon-set threshold, in list order, before the
                            // closing 466.
                            writeValueObject(iconSet.values.valueAt(valueIndex), false);
                        }
                        byte[] iconSetEnd = new byte[8];
                        MathStringHelpers.writeComputedBytesAlt(iconSetEnd, 0, 466, 1, this.output, iconSetEnd, 0);
                    } else if (writtenType == 3) {
                        DataBar dataBar = rule.getDataBar();
                        new DataBarRecord(dataBar, false).writeTo(this.output);
                        writeValueObject(dataBar.minValue, false);
                        writeValueObject(dataBar.maxValue, false);

                        // The data bar fill color is an 8-byte 564 record. The closing 468
                        // follows, then a future-record block whose 20-byte 1146 record holds the
                        // rule guid at bytes 4 to 19, closed by 36.
                        byte[] colorBytes = new byte[8];
                        ByteBackedValue.writeRangeRef(colorBytes, 0, dataBar.fillColor, 0, this.strings);
                        byte[] colorHeader = new byte[8];
                        MathStringHelpers.writeNestedComputedBytes(colorHeader, 0, 564, colorHeader, 8, this.output, colorHeader, 0);
                        this.output.write(colorBytes, 0, 8);

                        byte[] dataBarEnd = new byte[8];
                        // Sent one byte longer than the returned header length, the form this file
                        // uses for records without a body.
                        this.output.write(dataBarEnd, 0, ByteBackedValue.writeHeader(dataBarEnd, 0, 468) + 1);

                        new FutureRecordMarker().writeTo(this.output);
                        byte[] guidBytes = rule.guid.toBytes();
                        byte[] guidRecord = new byte[20];
                        System.arraycopy(guidBytes, 0, guidRecord, 4, 16);
                        byte[] guidHeader = new byte[8];
                        MathStringHelpers.writeNestedComputedBytes(guidHeader, 0, 1146, guidHeader, 20, this.output, guidHeader, 0);
                        this.output.write(guidRecord, 0, 20);

                        byte[] futureEnd = new byte[8];
                        MathStringHelpers.writeComputedBytesAlt(futureEnd, 0, 36, 1, this.output, futureEnd, 0);
                    } else if (writtenType == 2) {
                        ColorScale colorScale = rule.getColorScale();
                        byte[] colorScaleBegin = new byte[8];
                        MathStringHelpers.writeComputedBytesAlt(colorScaleBegin, 0, 469, 1, this.output, colorScaleBegin, 0);

                        writeValueObject(colorScale.minValue, false);
                        ValueObject midValue = colorScale.midValue;
                        // The middle value and its color are written only when midValue is set.
                        // All values come first, then all colors, each in min, mid, max order.
                        if (midValue != null) {
                            writeValueObject(midValue, false);
                        }
                        writeValueObject(colorScale.maxValue, false);

                        byte[] minColorBytes = new byte[8];
                        ByteBackedValue.writeRangeRef(minColorBytes, 0, colorScale.minColor, 0, this.strings);
                        byte[] minColorHeader = new byte[8];
                        MathStringHelpers.writeNestedComputedBytes(minColorHeader, 0, 564, minColorHeader, 8, this.output, minColorHeader, 0);
                        this.output.write(minColorBytes, 0, 8);

                        if (colorScale.midValue != null) {
                            byte[] midColorBytes = new byte[8];
                            ByteBackedValue.writeRangeRef(midColorBytes, 0, colorScale.midColor, 0, this.strings);
                            byte[] midColorHeader = new byte[8];
                            MathStringHelpers.writeNestedComputedBytes(midColorHeader, 0, 564, midColorHeader, 8, this.output, midColorHeader, 0);
                            this.output.write(midColorBytes, 0, 8);
                        }

                        byte[] maxColorBytes = new byte[8];
                        ByteBackedValue.writeRangeRef(maxColorBytes, 0, colorScale.maxColor, 0, this.strings);
                        byte[] maxColorHeader = new byte[8];
                        MathStringHelpers.writeNestedComputedBytes(maxColorHeader, 0, 564, maxColorHeader, 8, this.output, maxColorHeader, 0);
                        this.output.write(maxColorBytes, 0, 8);

                        byte[] colorScaleEnd = new byte[8];
                        MathStringHelpers.writeComputedBytesAlt(colorScaleEnd, 0, 470, 1, this.output, colorScaleEnd, 0);
                    }

                    // writes the rule's closing record and advances to the next rule
                    byte[] ruleFooter = new byte[8];
                    ruleIndex = MathStringHelpers.writeBytesAndSum(ruleFooter, 0, 464, 1, this.output, ruleFooter, 0, ruleIndex, 1);
                }

                byte[] formatFooter = new byte[8];
                // Closes each written format with 462.
                MathStringHelpers.writeComputedBytesAlt(formatFooter, 0, 462, 1, this.output, formatFooter, 0);
            }
        }
    }

    /**
     * Writes merged cells: 177 carrying the count, one 16-byte 176 record per range (first row,
     * last row, first column, last column), then a closing 178. writeSheet calls it only when
     * merged ranges exist.
     */
    public final void writeMergedRanges(SheetState sheet) {
        MergedCells mergedCells = sheet.cells.mergedCells;
        byte[] countBytes = ByteUtil2.intToBytes(mergedCells.count());
        byte[] header = new byte[8];

        this.output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 177), countBytes.length));
        this.output.write(countBytes, 0, countBytes.length);

        for (int rangeIndex = 0; rangeIndex < mergedCells.count(); ++rangeIndex) {
            CellRange range = mergedCells.getRange(rangeIndex);

            byte[] rangeBytes = new byte[16];
            System.arraycopy(ByteUtil2.intToBytes(range.firstRow), 0, rangeBytes, 0, 4);
            System.arraycopy(ByteUtil2.intToBytes(range.lastRow), 0, rangeBytes, 4, 4);
            System.arraycopy(ByteUtil2.intToBytes(range.firstColumn), 0, rangeBytes, 8, 4);
            System.arraycopy(ByteUtil2.intToBytes(range.lastColumn), 0, rangeBytes, 12, 4);

            byte[] rangeHeader = new byte[8];
            this.output.write(rangeHeader, 0, ByteBackedValue.writeHeader(rangeHeader, ByteBackedValue.writeHeader(rangeHeader, 0, 176), 16));
            this.output.write(rangeBytes, 0, 16);
        }

        byte[] footer = new byte[8];
        this.output.write(footer, 0, ByteBackedValue.writeHeader(footer, 0, 178) + 1);
    }

    /**
     * Writes extended conditional formats inside a future-record block: 1135, then the formats,
     * then 1136 and 36. Unless the formats report hasExtended, it returns without writing
     * anything.
     */
    public final void writeBlock() {
        SheetState sheet = this.state.sheet;
        if (!sheet.getConditionalFormats().hasExtended()) {
            return;
        }

        new FutureRecordMarker().writeTo(this.output);
        byte[] beginBytes = new byte[8];
        MathStringHelpers.writeComputedBytes(beginBytes, 0, 1135, 1, this.output, beginBytes, 0);

        for (int formatIndex = 0; formatIndex < sheet.getConditionalFormats().count(); formatIndex++) {
            ConditionalFormat format = sheet.getConditionalFormats().entryAt(formatIndex);
            // Only formats reporting isExtended(true) are written; the others add nothing to this
            // block.
            if (format.isExtended(true)) {
                ExtensionHeader formatHeader = new ExtensionHeader(format);
                // Body: the extension header, then the rule count and the pivot byte, with 8 bytes
                // reserved after the header for them.
                byte[] formatBytes = new byte[formatHeader.size() + 8];
                int offset = formatHeader.write(formatBytes, 0);
                System.arraycopy(ByteUtil2.intToBytes(format.ruleCount()), 0, formatBytes, offset, 4);
                int pivotOffset = offset + 4;
                if (format.pivot) {
                    formatBytes[pivotOffset] = 1;
                }

                byte[] formatRecordHeader = new byte[8];
                this.output.write(formatRecordHeader, 0, ByteBackedValue.writeHeader(formatRecordHeader, ByteBackedValue.writeHeader(formatRecordHeader, 0, 1046), formatBytes.length));
                this.output.write(formatBytes, 0, formatBytes.length);

                for (int ruleIndex = 0; ruleIndex < format.ruleCount(); ruleIndex++) {
                    ConditionalRule rule = format.ruleAt(ruleIndex);
                    ExtensionHeader ruleHeader = new ExtensionHeader(rule);
                    // After the extension header come 66 bytes: a 46-byte rule part laid out as in
                    // writeFilters, a 16-byte guid, a 1 at byte 62 of that part, and text from 66
                    // when present. Text adds its helper-computed size.
                    int ruleLength = ruleHeader.size() + 66;
                    int ruleType = rule.type;
                    String text = rule.getText();
                    if (text != null) {
                        ruleLength = MathStringHelpers.computeLengthSum(text, 2, 4, ruleLength);
                    }

                    byte[] ruleBytes = new byte[ruleLength];
                    // base is the end of the header, and every rule offset below is relative to
                    // it.
                    int base = ruleHeader.write(ruleBytes, 0);
                    switch (ruleType) {
                    case 0:
                        ruleBytes[base + 0] = 1;
                        ruleBytes[base + 4] = 0;
                        ruleBytes[base + 16] = (byte) Codes.encodeOperator(rule.operator);
                        break;
                    case 1:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 0;
                        break;
                    case 2:
                        ruleBytes[base + 0] = 3;
                        ruleBytes[base + 4] = 2;
                        break;
                    case 3:
                        ruleBytes[base + 0] = 4;
                        ruleBytes[base + 4] = 3;
                        break;
                    case 4:
                        ruleBytes[base + 0] = 6;
                        ruleBytes[base + 4] = 4;
                        break;
                    case 5:
                        ruleBytes[base + 0] = 5;
                        ruleBytes[base + 4] = 5;
                        ruleBytes[base + 16] = (byte) rule.getTopRule().rank;
                        break;
                    case 6:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 7;
                        break;
                    case 7:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 27;
                        break;
                    case 8:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 8;
                        ruleBytes[base + 16] = 0;
                        break;
                    case 9:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 8;
                        ruleBytes[base + 16] = 1;
                        break;
                    case 10:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 8;
                        ruleBytes[base + 16] = 2;
                        break;
                    case 11:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 8;
                        ruleBytes[base + 16] = 3;
                        break;
                    case 12:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 9;
                        break;
                    case 13:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 10;
                        break;
                    case 14:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 11;
                        break;
                    case 15:
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 12;
                        break;
                    case 16:
                        switch (rule.subType) {
                        case 0:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 15;
                            break;
                        case 1:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 17;
                            break;
                        case 2:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 16;
                            break;
                        case 3:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 18;
                            break;
                        case 4:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 24;
                            break;
                        case 5:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 19;
                            break;
                        case 6:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 20;
                            break;
                        case 7:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 21;
                            break;
                        case 8:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 23;
                            break;
                        case 9:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 22;
                            break;
                        default:
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 15;
                            break;
                        }
                        break;
                    case 17: {
                        AverageRule average = rule.getAverageRule();
                        System.arraycopy(ByteUtil2.intToBytes(average.stdDev), 0, ruleBytes, base + 16, 4);
                        if (average.above) {
                            if (average.equal) {
                                ruleBytes[base + 0] = 2;
                                ruleBytes[base + 4] = 29;
                                break;
                            }
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 25;
                            break;
                        }
                        if (average.equal) {
                            ruleBytes[base + 0] = 2;
                            ruleBytes[base + 4] = 30;
                            break;
                        }
                        ruleBytes[base + 0] = 2;
                        ruleBytes[base + 4] = 26;
                        break;
                    }
                    default:
                        break;
                    }

                    // Data bar rules (type 3) store -1 at +12 and leave formatId and priority
                    // unwritten; all other types store both.
                    if (rule.type == 3) {
                        System.arraycopy(ByteUtil2.intToBytes(-1), 0, ruleBytes, base + 12, 4);
                    } else {
                        System.arraycopy(ByteUtil2.intToBytes(rule.formatId), 0, ruleBytes, base + 8, 4);
                        System.arraycopy(ByteUtil2.intToBytes(rule.priority), 0, ruleBytes, base + 12, 4);
                    }

                    byte ruleFlags;
                    if (rule.stopIfTrue) {
                        ruleFlags = (byte) 2;
                    } else {
                        ruleFlags = 0;
                    }
                    if (rule.getTopRule() != null && rule.getTopRule().bottom) {
                        ruleFlags |= 8;
                    }
                    if (rule.getTopRule() != null && rule.getTopRule().percent) {
                        ruleFlags |= 0x10;
                    }
                    ruleBytes[base + 28] = ruleFlags;

                    // The first four bytes of each header formula go into consecutive four-byte
                    // slots from +30.
                    if (ruleHeader.formulas != null) {
                        for (int formulaIndex = 0; formulaIndex < ruleHeader.formulas.length; formulaIndex++) {
                            System.arraycopy(ruleHeader.formulas[formulaIndex], 0, ruleBytes, formulaIndex * 4 + (base + 30), 4);
                        }
                    }

                    // base moves past the 46-byte rule part to where the guid starts.
                    base += 46;
                    System.arraycopy(rule.guid.toBytes(), 0, ruleBytes, base, 16);
                    ruleBytes[base + 16] = 1;
                    int textOffset = base + 20;
                    if (text != null) {
                        ByteUtils.writeString(ruleBytes, textOffset, text);
                    }

                    byte[] ruleRecordHeader = new byte[8];
                    this.output.write(ruleRecordHeader, 0, ByteBackedValue.writeHeader(ruleRecordHeader, ByteBackedValue.writeHeader(ruleRecordHeader, 0, 1048), ruleBytes.length));
                    this.output.write(ruleBytes, 0, ruleBytes.length);

                    int writtenType = rule.type;
                    // After the rule record: type 2 color scale, 3 data bar, 4 icon set. Other
                    // types add nothing before the rule's closing 1049.
                    if (writtenType != 2) {
                        if (writtenType != 3) {
                            if (writtenType == 4) {
                                IconSet iconSet = rule.getIconSet();
                                IconSetRecord iconSetRecord = new IconSetRecord(true);
                                iconSetRecord.init(iconSet);
                                iconSetRecord.writeTo(this.output);
                                for (int valueIndex = 0; valueIndex < iconSet.values.count(); valueIndex++) {
                                    writeValueObject(iconSet.values.valueAt(valueIndex), true);
                                }
                                // Custom icons add one 12-byte 1112 record each, with the encoded
                                // set at 4 and the index at 8.
                                if (iconSet.hasCustomIcons()) {
                                    for (int iconIndex = 0; iconIndex < iconSet.getIcons().count(); iconIndex++) {
                                        IconEntry icon = iconSet.getIcons().get(iconIndex);
                                        byte[] iconBytes = new byte[12];
                                        System.arraycopy(ByteUtil2.intToBytes(Codes.encodeIndex(icon.set)), 0, iconBytes, 4, 4);
                                        System.arraycopy(ByteUtil2.intToBytes(icon.index), 0, iconBytes, 8, 4);
                                        byte[] iconHeader = new byte[8];
                                        MathStringHelpers.writeNestedComputedBytes(iconHeader, 0, 1112, iconHeader, 12, this.output, iconHeader, 0);
                                        this.output.write(iconBytes, 0, 12);
                                    }
                                }
                                byte[] iconSetEnd = new byte[8];
                                MathStringHelpers.writeComputedBytesAlt(iconSetEnd, 0, 1155, 1, this.output, iconSetEnd, 0);
                            }
                        } else {
                            DataBar dataBar = rule.getDataBar();
                            new DataBarRecord(dataBar, true).writeTo(this.output);
                            writeValueObject(dataBar.minValue, true);
                            writeValueObject(dataBar.maxValue, true);

                            // Data bar colors are collected and written in this order: negative
                            // fill (mode 1), negative border (negativeMode 0), border (mode 0),
                            // axis (position other than 2). Each becomes a 12-byte 1055 record
                            // with the color from byte 4.
                            ArrayList<ColorValue> colors = new ArrayList<>();
                            NegativeFill negativeFill = dataBar.negativeFill;
                            if (negativeFill.mode == 1) {
                                colors.add(negativeFill.color);
                            }
                            BorderFill border = dataBar.border;
                            if (border.negativeMode == 0) {
                                colors.add(border.negativeColor);
                            }
                            if (dataBar.border.mode == 0) {
                                colors.add(dataBar.border.color);
                            }
                            if (dataBar.axisPosition != 2) {
                                colors.add(dataBar.axisColor);
                            }

                            for (ColorValue color : colors) {
                                byte[] colorBytes = new byte[12];
                                ByteBackedValue.writeRangeRef(colorBytes, 4, color, 0, this.strings);
                                byte[] colorHeader = new byte[8];
                                MathStringHelpers.writeNestedComputedBytes(colorHeader, 0, 1055, colorHeader, 12, this.output, colorHeader, 0);
                                this.output.write(colorBytes, 0, 12);
                            }

                            byte[] dataBarEnd = new byte[8];
                            MathStringHelpers.writeComputedBytesAlt(dataBarEnd, 0, 1156, 1, this.output, dataBarEnd, 0);
                        }
                    } else {
                        byte[] colorScaleBegin = new byte[8];
                        // Opens the color scale with 1157 as a header without a body.
                        this.output.write(colorScaleBegin, 0, ByteBackedValue.writeHeader(colorScaleBegin, 0, 1157) + 1);

                        ColorScale colorScale = rule.getColorScale();
                        writeValueObject(colorScale.minValue, true);
                        ValueObject midValue = colorScale.midValue;
                        if (midValue != null) {
                            writeValueObject(midValue, true);
                        }
                        writeValueObject(colorScale.maxValue, true);

                        // The extended color records are 12 bytes with the color at offset 4,
                        // unlike the 8-byte 564 records in writeFilters.
                        byte[] minColorBytes = new byte[12];
                        ByteBackedValue.writeRangeRef(minColorBytes, 4, colorScale.minColor, 0, this.strings);
                        byte[] minColorHeader = new byte[8];
                        MathStringHelpers.writeNestedComputedBytes(minColorHeader, 0, 1055, minColorHeader, 12, this.output, minColorHeader, 0);
                        this.output.write(minColorBytes, 0, 12);

                        if (colorScale.midValue != null) {
                            byte[] midColorBytes = new byte[12];
                            ByteBackedValue.writeRangeRef(midColorBytes, 4, colorScale.midColor, 0, this.strings);
                            byte[] midColorHeader = new byte[8];
                            MathStringHelpers.writeNestedComputedBytes(midColorHeader, 0, 1055, midColorHeader, 12, this.output, midColorHeader, 0);
                            this.output.write(midColorBytes, 0, 12);
                        }

                        byte[] maxColorBytes = new byte[12];
                        ByteBackedValue.writeRangeRef(maxColorBytes, 4, colorScale.maxColor, 0, this.strings);
                        byte[] maxColorHeader = new byte[8];
                        MathStringHelpers.writeNestedComputedBytes(maxColorHeader, 0, 1055, maxColorHeader, 12, this.output, maxColorHeader, 0);
                        this.output.write(maxColorBytes, 0, 12);

                        byte[] colorScaleEnd = new byte[8];
                        MathStringHelpers.writeComputedBytesAlt(colorScaleEnd, 0, 1158, 1, this.output, colorScaleEnd, 0);
                    }

                    byte[] ruleEnd = new byte[8];
                    // Closes each rule with 1049.
                    this.output.write(ruleEnd, 0, ByteBackedValue.writeHeader(ruleEnd, 0, 1049) + 1);
                }

                byte[] formatEnd = new byte[8];
                // Closes each extended format with 1047 after all its rules.
                MathStringHelpers.writeComputedBytes(formatEnd, 0, 1047, 1, this.output, formatEnd, 0);
            }
        }

        byte[] blockEnd = new byte[8];
        // Closes the block with 1136 and then the future-record wrapper with 36.
        MathStringHelpers.writeComputedBytes(blockEnd, 0, 1136, 1, this.output, blockEnd, 0);
        byte[] futureEnd = new byte[8];
        MathStringHelpers.writeComputedBytes(futureEnd, 0, 36, 1, this.output, futureEnd, 0);
    }

    /**
     * Writes pivot groups inside a future-record block: 1058, then per group its record, an item
     * list 1056 to 1057 of 1043 records, and 1042. The block is closed by 1059 and 36. Nothing is
     * written when there are no groups.
     */
    public final void writePivotTables() {
        SheetState sheet = this.state.sheet;
        if (sheet.getPivotGroups() != null && sheet.getPivotGroups().count() != 0) {
            new FutureRecordMarker().writeTo(this.output);
            byte[] beginBytes = new byte[8];
            this.output.write(beginBytes, 0, ByteBackedValue.writeHeader(beginBytes, 0, 1058) + 1);

            for (PivotGroup group : (Iterable<PivotGroup>) sheet.getPivotGroups()) {
                new PivotGroupRecord(group).writeTo(this.output);
                byte[] itemsBegin = new byte[8];
                this.output.write(itemsBegin, 0, ByteBackedValue.writeHeader(itemsBegin, 0, 1056) + 1);

                for (PivotItem item : (Iterable<PivotItem>) group.items) {
                    ExtensionHeader itemHeader = new ExtensionHeader(item);
                    // Each item's body is exactly its extension header, so the header size sets
                    // the record length.
                    byte[] itemBytes = new byte[itemHeader.size()];
                    itemHeader.write(itemBytes, 0);
                    byte[] itemRecordHeader = new byte[8];
                    this.output.write(itemRecordHeader, 0, ByteBackedValue.writeHeader(itemRecordHeader, ByteBackedValue.writeHeader(itemRecordHeader, 0, 1043), itemBytes.length));
                    this.output.write(itemBytes, 0, itemBytes.length);
                }

                byte[] itemsEnd = new byte[8];
                this.output.write(itemsEnd, 0, ByteBackedValue.writeHeader(itemsEnd, 0, 1057) + 1);
                byte[] groupEnd = new byte[8];
                this.output.write(groupEnd, 0, ByteBackedValue.writeHeader(groupEnd, 0, 1042) + 1);
            }

            byte[] endBytes = new byte[8];
            this.output.write(endBytes, 0, ByteBackedValue.writeHeader(endBytes, 0, 1059) + 1);
            byte[] futureEnd = new byte[8];
            this.output.write(futureEnd, 0, ByteBackedValue.writeHeader(futureEnd, 0, 36) + 1);
        }
    }

    /**
     * Writes one reference per slicer relationship in a future-record block: 1079, the references,
     * 1080, then 36. Nothing is written when relationships is null or none of them is a slicer.
     */
    public final void writeSlicers() {
        Relationships relationships = this.state.relationships;
        if (relationships != null) {
            ArrayList slicerRelationships = new ArrayList<>();
            for (Relationship relationship : (Collection<Relationship>) relationships.byId.values()) {
                // Relationships are chosen by comparing their type with a fixed type string, in
                // the iteration order of byId.values().
                if (relationship.type.equals("http://schemas.microsoft.com/office/2007/relationships/slicer")) {
                    slicerRelationships.add(relationship);
                }
            }

            int size = slicerRelationships.size();
            if (size > 0) {
                new FutureRecordMarker().writeTo(this.output);
                byte[] beginBytes = new byte[8];
                this.output.write(beginBytes, 0, ByteBackedValue.writeHeader(beginBytes, 0, 1079) + 1);

                for (int i = 0; i < size; i++) {
                    Relationship relationship = (Relationship) slicerRelationships.get(i);
                    // Each reference is a SlicerRefRecord for the relationship id, followed by a
                    // bodiless 1082.
                    new SlicerRefRecord(relationship.id).writeTo(this.output);
                    byte[] refEnd = new byte[8];
                    this.output.write(refEnd, 0, ByteBackedValue.writeHeader(refEnd, 0, 1082) + 1);
                }

                byte[] endBytes = new byte[8];
                this.output.write(endBytes, 0, ByteBackedValue.writeHeader(endBytes, 0, 1080) + 1);
                byte[] futureEnd = new byte[8];
                this.output.write(futureEnd, 0, ByteBackedValue.writeHeader(futureEnd, 0, 36) + 1);
            }
        }
    }

    /**
     * Writes external references between 638 and 640, one ExternalRefRecord each; nothing when the
     * list is empty.
     */
    public final void writeExternalRefs() {
        ArrayList externalRefs = this.state.externalRefs;
        if (externalRefs.size() == 0) {
            return;
        }

        byte[] beginBytes = new byte[8];
        this.output.write(beginBytes, 0, ByteBackedValue.writeHeader(beginBytes, 0, 638) + 1);

        for (int i = 0; i < externalRefs.size(); i++) {
            ExternalRef externalRef = (ExternalRef) externalRefs.get(i);
            new ExternalRefRecord(externalRef).writeTo(this.output);
        }

        byte[] endBytes = new byte[8];
        this.output.write(endBytes, 0, ByteBackedValue.writeHeader(endBytes, 0, 640) + 1);
    }

    /**
     * Writes comment references between 643 and 645, one 644 record each; nothing when the list is
     * empty.
     */
    public final void writeComments() {
        if (this.state.commentRefs.size() == 0) {
            return;
        }

        byte[] beginBytes = new byte[8];
        this.output.write(beginBytes, 0, ByteBackedValue.writeHeader(beginBytes, 0, 643) + 1);

        ArrayList commentRefs = this.state.commentRefs;
        for (int i = 0; i < commentRefs.size(); i++) {
            CommentRef commentRef = (CommentRef) commentRefs.get(i);
            RefTarget target = commentRef.target;
            int length = commentRef.text.length();
            // Body: 12 fixed bytes plus two per character of text and name. The encoded target
            // kind is at 0, the text from 4, and the name right after the text, placed through
            // writeString's returned offset.
            byte[] body = new byte[target.name.length() * 2 + (length * 2 + 12)];
            System.arraycopy(ByteUtil2.intToBytes(KindCodes.encode(target.kind)), 0, body, 0, 4);
            ByteUtils.writeString(body, ByteUtils.writeString(body, 4, commentRef.text), target.name);

            byte[] header = new byte[8];
            this.output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 644), body.length));
            this.output.write(body, 0, body.length);
        }

        byte[] endBytes = new byte[8];
        this.output.write(endBytes, 0, ByteBackedValue.writeHeader(endBytes, 0, 645) + 1);
    }

    /**
     * Writes ref entries: 660 carrying the count, one 661 per entry with the source name, then
     * 662. Nothing is written when there are no entries.
     */
    public final void writeRefs() {
        int size = this.state.refEntries.size();
        if (size == 0) {
            return;
        }

        byte[] countBytes = ByteUtil2.intToBytes(size);
        byte[] beginHeader = new byte[8];
        int headerLength = ByteBackedValue.writeHeader(beginHeader, 0, 660);
        // The count bytes become the opening record's body; the other branch would send a bare
        // header one byte longer instead.
        if (countBytes != null) {
            this.output.write(beginHeader, 0, ByteBackedValue.writeHeader(beginHeader, headerLength, countBytes.length));
            this.output.write(countBytes, 0, countBytes.length);
        } else {
            headerLength++;
            this.output.write(beginHeader, 0, headerLength);
        }

        for (RefEntry refEntry : (ArrayList<RefEntry>) this.state.refEntries) {
            String name = refEntry.source.name;
            byte[] body = new byte[MathStringHelpers.computeLengthProduct(name, 2, 4)];
            ByteUtils.writeString(body, 0, name);
            byte[] header = new byte[8];
            this.output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 661), body.length));
            this.output.write(body, 0, body.length);
        }

        byte[] endBytes = new byte[8];
        MathStringHelpers.writeComputedBytes(endBytes, 0, 662, 1, this.output, endBytes, 0);
    }

    /**
     * Writes one 494 record per connection link, in the state's list order, with no opening or
     * closing records around them.
     */
    public final void writeConnections() {
        for (int i = 0; i < this.state.connections.size(); i++) {
            ConnectionLink link = (ConnectionLink) this.state.connections.get(i);
            String relationId = link.relationId;
            // Base 32 bytes: 16 for the range plus a 4-byte slot for each of four text fields.
            // Each non-null text, and the address in mode 2, adds its size through the helper.
            int size = 32;
            if (relationId != null) {
                size = MathStringHelpers.computeLengthProduct(relationId, 2, 32);
            }
            String displayText = link.target.getDisplayText();
            if (displayText != null) {
                size = MathStringHelpers.computeLengthProduct(displayText, 2, size);
            }
            String tooltip = link.target.tooltip;
            if (tooltip != null) {
                size = MathStringHelpers.computeLengthProduct(tooltip, 2, size);
            }
            if (link.mode == 2) {
                size = MathStringHelpers.computeLengthProduct(link.target.address, 2, size);
            }

            byte[] body = new byte[size];
            ByteUtils.writeRangeBytes(link.target.range, body, 0);
            int offset = ByteUtils.writeString(body, 16, link.relationId);
            // After the relation id come the address (mode 2 only; otherwise its 4-byte slot is
            // skipped), the tooltip, then the display text. Each starts where writeString left the
            // one before.
            ByteUtils.writeString(body, ByteUtils.writeString(body, link.mode == 2 ? ByteUtils.writeString(body, offset, link.target.address) : offset + 4, link.target.tooltip), displayText);

            byte[] header = new byte[8];
            this.output.write(header, 0, ByteBackedValue.writeHeader(header, ByteBackedValue.writeHeader(header, 0, 494), body.length));
            this.output.write(body, 0, body.length);
        }
    }

    /**
     * Writes one value record, in extended form when extended is true. It serves icon-set
     * thresholds and the data bar and color scale values in both conditional format methods.
     */
    public final void writeValueObject(ValueObject value, boolean extended) {
        new ValueObjectRecord(value, extended).writeTo(this.output);
    }
}

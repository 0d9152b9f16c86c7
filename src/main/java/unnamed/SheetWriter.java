/*
 * Two entry points drive the output: writeWorksheet emits the sheet body, and writeWorkbookGlobals
 * emits the settings, column and filter records. Each calls smaller writers in a fixed sequence.
 * writeWorksheet delegates to writeTableRecords, writeConditionalFormats and writeTableStyles.
 * writeWorkbookGlobals calls writeAutoFilter, and it and writeTableRecords both reuse writeRanges
 * and writeStyleRanges. Most records are byte arrays filled at fixed offsets and handed to
 * writeTo, while writeChunkHeader and the default-width step seek back to patch earlier bytes and
 * then return to the end. The lazily created buffer outlives a call, and the conditional-format
 * and pivot steps change the model they read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Writes the records of one worksheet into a BinaryWriter, reading the sheet model from the
 * WorkbookSheet it was built with. Records go out in a fixed order inside each method, so moving a
 * block changes the byte layout of the output.
 */
public class SheetWriter
{
    /**
     * Created on the first binding that writeWorksheet writes, with that call's BinaryWriter and a
     * capacity argument of 8224. It is then reused for every later binding, including those in
     * later calls, so it stays bound to the writer it was first built on. It is null until a
     * binding has been written.
     */
    public PacketWriter buffer;
    /**
     * Set to 3 in the constructor and only passed on to each ClassFileWriter that writes a
     * binding.
     */
    public byte version;
    public WorkbookSheet sheet;
    /**
     * The same Worksheet object as sheet.sheet, captured once in the constructor. The writers read
     * column info, merged cells, panes and sparklines through this field and through sheet.sheet
     * interchangeably.
     */
    public Worksheet workbook;
    /**
     * The workbook-level object reached through sheet.workbook.context; it is passed to
     * ClassFileWriter for bindings and used for the locale lookup in the protection step.
     */
    public Workbook context;
    /**
     * The context's sheetList, handed to ConditionalFormatBlock and to ColorUtil.paletteIndex for
     * the column range packet.
     */
    public Workbook2 settings;
    /**
     * The CellRecordWriter given to the constructor. writeChunkHeader reads firstCol and
     * maxRowLength from it, and writeWorksheet reads its extraInfo anchor list.
     */
    public CellRecordWriter layout;
    public WorkbookSaveOptions options;
    
    /**
     * Only copies references. The Worksheet, context and sheet list are read from info once here,
     * so replacing info.sheet or the workbook context afterwards is not seen through these fields.
     */
    public SheetWriter(final WorkbookSheet info, final CellRecordWriter writer, final WorkbookSaveOptions options) {
        this.version = 3;
        this.sheet = info;
        this.workbook = info.sheet;
        this.context = this.sheet.workbook.context;
        this.settings = this.context.sheetList;
        this.layout = writer;
        this.options = options;
    }
    
    /**
     * Emits nothing for a null filter or one with no columns. Otherwise it writes one 38-byte
     * header packet for the whole filter range, followed by one packet per filter column in list
     * order. It is called from writeWorkbookGlobals for the data points' filter and, when the name
     * packet ends up flagged, for the sheet's own filter.
     */
    public final void writeAutoFilter(final AutoFilter autoFilter, final BinaryWriter binaryWriter) {
        if (autoFilter != null && autoFilter.filterColumns.size() > 0) {
            final CellRange range = autoFilter.getRange();
            final BasePacket basePacket = new AutoFilterPacket();
            // Header layout: bytes 0 and 1 are fixed, byte 12 holds the flag bits set below, bytes
            // 14 to 29 hold the range as four ints (first column, first row, last column, last
            // row), and bytes 30 to 33 hold the number of filter columns. Every other byte stays
            // zero.
            basePacket.size = 38;
            basePacket.data = new byte[basePacket.size];
            basePacket.data[0] = -107;
            basePacket.data[1] = 8;
            // Byte 12 bits: 0x1 by rows, 0x2 sort, 0x4 hidden, and 0x10 when the listener is a
            // FilterCondition.
            if (autoFilter.byRows) {
                final byte[] data = basePacket.data;
                final int n = 12;
                data[n] |= 0x1;
            }
            if (autoFilter.hasSort) {
                final byte[] data2 = basePacket.data;
                final int n2 = 12;
                data2[n2] |= 0x2;
            }
            if (autoFilter.hiddenFlag != 0) {
                final byte[] data3 = basePacket.data;
                final int n3 = 12;
                data3[n3] |= 0x4;
            }
            final byte[] data4 = basePacket.data;
            final int n4 = 12;
            // That last bit is computed as 2 << 3 = 16; any other listener type, or a null
            // listener, contributes 0.
            data4[n4] |= (byte)(((autoFilter.listener instanceof FilterCondition) ? 2 : 0) << 3 & 0xFF);
            System.arraycopy(ByteUtil2.intToBytes(range.firstColumn), 0, basePacket.data, 14, 4);
            System.arraycopy(ByteUtil2.intToBytes(range.firstRow), 0, basePacket.data, 18, 4);
            System.arraycopy(ByteUtil2.intToBytes(range.lastColumn), 0, basePacket.data, 22, 4);
            System.arraycopy(ByteUtil2.intToBytes(range.lastRow), 0, basePacket.data, 26, 4);
            System.arraycopy(ByteUtil2.intToBytes(autoFilter.filterColumns.size()), 0, basePacket.data, 30, 4);
            basePacket.writeTo(binaryWriter);
            // Each column gets its own sub-range, built fresh on every iteration from the filter
            // range and the column's index.
            for (final FilterColumn filterColumn : (Iterable<FilterColumn>) autoFilter.filterColumns) {
                final BasePacket filterColumnPacket = new FilterColumnPacket();
                final CellRange cellRange = new CellRange();
                // With byRows, the sub-range starts at the column index as both first row and
                // first column and ends where the filter range ends. Otherwise it keeps the filter
                // range's start and ends at the column index in both coordinates. For range
                // (2,5)-(8,20) and index 4, that gives (4,4)-(8,20) by rows, else (2,5)-(4,4).
                if (autoFilter.byRows) {
                    cellRange.firstRow = (cellRange.firstColumn = filterColumn.columnIndex);
                    cellRange.lastColumn = range.lastColumn;
                    cellRange.lastRow = range.lastRow;
                }
                else {
                    cellRange.firstColumn = range.firstColumn;
                    cellRange.firstRow = range.firstRow;
                    cellRange.lastColumn = filterColumn.columnIndex;
                    cellRange.lastRow = filterColumn.columnIndex;
                }
                byte[] encodeStringBytes = null;
                // The base payload is 42 bytes. A text criterion adds a marker byte at 42 and the
                // encoded text from 43. For text that encodes to 6 bytes, the size is 49 and the
                // value stored at 38 is 6 / 2 = 3.
                int n5 = 42;
                // Only kind 0 with non-empty text carries a string. Null or empty text leaves
                // encodeStringBytes null, so case 0 below writes nothing and the packet holds only
                // flags and the sub-range.
                if (filterColumn.kind == 0 && filterColumn.text != null && !"".equals(filterColumn.text)) {
                    encodeStringBytes = MathStringHelpers.encodeStringBytes(Charset2.utf8(), filterColumn.text);
                    n5 = 43 + encodeStringBytes.length;
                }
                filterColumnPacket.size = (short)n5;
                filterColumnPacket.data = new byte[n5];
                filterColumnPacket.data[0] = 127;
                filterColumnPacket.data[1] = 8;
                // Only the exact value 1 sets bit 0x1 of byte 12; any other value leaves it clear.
                if (filterColumn.enabled == 1) {
                    final byte[] data5 = filterColumnPacket.data;
                    final int n6 = 12;
                    data5[n6] |= 0x1;
                }
                switch (filterColumn.kind) {
                    case 0: {
                        if (encodeStringBytes == null) {
                            break;
                        }
                        System.arraycopy(ByteUtil2.intToBytes(encodeStringBytes.length / 2), 0, filterColumnPacket.data, 38, 4);
                        filterColumnPacket.data[42] = 1;
                        System.arraycopy(encodeStringBytes, 0, filterColumnPacket.data, 43, encodeStringBytes.length);
                        break;
                    }
                    // Kind 3 adds bits 0x6 to byte 12 and stores the operator's index at 30 and
                    // the threshold at 34. Kinds other than 0 and 3 get no criterion bytes at all.
                    case 3: {
                        final byte[] data6 = filterColumnPacket.data;
                        final int n7 = 12;
                        data6[n7] |= 0x6;
                        System.arraycopy(ByteUtil2.intToBytes(MathUtil2.toIndex(filterColumn.operator)), 0, filterColumnPacket.data, 30, 4);
                        System.arraycopy(ByteUtil2.intToBytes(filterColumn.threshold), 0, filterColumnPacket.data, 34, 4);
                        break;
                    }
                }
                // The sub-range goes to bytes 14 to 29 after the switch. No case touches those
                // offsets, so its position relative to the switch does not change the bytes.
                System.arraycopy(ByteUtil2.intToBytes(cellRange.firstColumn), 0, filterColumnPacket.data, 14, 4);
                System.arraycopy(ByteUtil2.intToBytes(cellRange.firstRow), 0, filterColumnPacket.data, 18, 4);
                System.arraycopy(ByteUtil2.intToBytes(cellRange.lastColumn), 0, filterColumnPacket.data, 22, 4);
                System.arraycopy(ByteUtil2.intToBytes(cellRange.lastRow), 0, filterColumnPacket.data, 26, 4);
                filterColumnPacket.writeTo(binaryWriter);
            }
        }
    }
    
    /**
     * Patches rows and offsets into a region written earlier, then seeks back to the end captured
     * on entry so later writes keep appending. At n2 - 14 it writes the first and last row as
     * ints, then this.layout's first column and maximum row length as shorts. At n + 8 it writes
     * the rows again, and from n + 20 one int per rowBuffer entry, each being the entry plus n2.
     * With n = 1000, n2 = 5000 and entries {0, 120}, offset 1020 gets 5000 and offset 1024 gets
     * 5120.
     */
    public final void writeChunkHeader(final CellRecordWriter cellRecordWriter, final BinaryWriter binaryWriter, final long n, final int n2) {
        // The end position is taken as an int before any seek; the final seek returns to it.
        final int length = (int)binaryWriter.getLength();
        binaryWriter.seek(n2 - 14);
        binaryWriter.writeInt(cellRecordWriter.firstRow);
        binaryWriter.writeInt(cellRecordWriter.lastRow);
        binaryWriter.writeShort((short)this.layout.firstCol);
        binaryWriter.writeShort((short)this.layout.maxRowLength);
        binaryWriter.seek(8L + n);
        binaryWriter.writeInt(cellRecordWriter.firstRow);
        binaryWriter.writeInt(cellRecordWriter.lastRow);
        binaryWriter.seek(n + 20L);
        final int count = cellRecordWriter.rowBuffer.count;
        // rowBuffer.count bounds the loop rather than values.length, so unused slots at the end of
        // values are never written.
        for (int i = 0; i < count; ++i) {
            binaryWriter.writeInt(cellRecordWriter.rowBuffer.values[i] + n2);
        }
        binaryWriter.seek(length);
    }
    
    /**
     * Writes the sheet-body records in one fixed sequence: the conditional format block, sparkline
     * pictures, visible cell records, pivot tables, sheet properties, zoom, protection, window
     * state, selections, the column mask, shapes, merged cells, conditional formats, linked
     * drawing entries with tooltips, filter ranges, the comment anchor list, bindings, extra text,
     * raw chunks, tables, print setup, extension and style records, then sheet protection. Most
     * blocks are skipped when their source is null or empty; the sheet properties and column mask
     * are always written.
     */
    public void writeWorksheet(final BinaryWriter binaryWriter) {
        // The conditional format list feeds two writers: this block here, and
        // writeConditionalFormats later in this method. Only the later one splits oversized
        // blocks, so this block sees the list as it was on entry.
        if (this.sheet.conditionalFormats != null && this.sheet.conditionalFormats.size() != 0) {
            new ConditionalFormatBlock(this.settings, this.sheet, this.sheet.conditionalFormats, binaryWriter).write();
        }
        // The null and size checks read sheet.sheet while the chunks come from this.workbook; both
        // name the Worksheet captured in the constructor.
        final ItemListBase sparklines = this.sheet.sheet.cellLinks.sparklines;
        if (sparklines != null && sparklines.size() != 0) {
            final HeaderFooterPictureRecord pictureRecord = new HeaderFooterPictureRecord();
            pictureRecord.writeChunks(this.workbook.cellLinks.sparklines);
            pictureRecord.writeEnd(binaryWriter);
        }
        final ItemListBase cellRecords = this.sheet.cellRecords;
        if (cellRecords.size() > 0) {
            // Records whose visible flag is false produce no output at all.
            for (final CellRecord cellRecord : (ItemListBase<CellRecord>) cellRecords) {
                if (!cellRecord.visible) {
                    continue;
                }
                final BasePacket defaultRecord = new DefaultRecord();
                final int id = cellRecord.id;
                final byte typeByte = (byte)cellRecord.typeByte;
                final int index = cellRecord.sheetRef.index;
                final boolean flagged = cellRecord.isFlagged();
                final String text = cellRecord.text;
                final byte[] encodeStringBytes = MathStringHelpers.encodeStringBytes(Charset2.utf8(), text);
                // The payload is 12 bytes plus the encoded text. It holds the id in bytes 0 and 1,
                // typeByte at 2, and 2 at byte 4 when flagged. Next come the sheet reference index
                // at 6 and 7, the text's character count at 8 and 9, 1 at byte 10, and the encoded
                // text from 11. For text that encodes to 6 bytes, the size is 18, the text fills
                // bytes 11 to 16, and byte 17 stays zero. A null text fails at text.length().
                defaultRecord.size = (short)(11 + 1 + encodeStringBytes.length);
                defaultRecord.data = new byte[defaultRecord.size];
                System.arraycopy(ByteUtil2.intToBytes(id), 0, defaultRecord.data, 0, 2);
                defaultRecord.data[2] = typeByte;
                if (flagged) {
                    defaultRecord.data[4] = 2;
                }
                System.arraycopy(ByteUtil2.intToBytes(index), 0, defaultRecord.data, 6, 2);
                System.arraycopy(ByteUtil2.intToBytes(text.length()), 0, defaultRecord.data, 8, 2);
                defaultRecord.data[10] = 1;
                System.arraycopy(encodeStringBytes, 0, defaultRecord.data, 11, encodeStringBytes.length);
                defaultRecord.writeTo(binaryWriter);
            }
        }
        if (this.sheet.pivotTables != null && this.sheet.pivotTables.size() != 0) {
            // A pivot table with recordKeys is written entirely by writeKeys; only the else branch
            // rebuilds its records from the range helper.
            for (final PivotTable pivotTable : (Iterable<PivotTable>) this.sheet.pivotTables) {
                if (pivotTable.recordKeys != null) {
                    pivotTable.writeKeys(pivotTable.recordKeys, binaryWriter);
                }
                else {
                    // For each field of the field set, three things go out in order: an entry
                    // packet, the field's filter item entries if it has any, and a mark packet.
                    final PivotHeaderPacket pivotHeaderPacket = new PivotHeaderPacket(pivotTable.rangeHelper);
                    pivotHeaderPacket.writeTo(binaryWriter);
                    for (final PivotFieldRef pivotFieldRef : (ArrayList<PivotFieldRef>) pivotTable.rangeHelper.fieldSet.fields) {
                        final BasePacket pivotFieldEntryPacket = new PivotFieldEntryPacket();
                        final PivotFieldName field = pivotFieldRef.field;
                        final PivotFieldRef field2 = field.field;
                        // Entry payload: flags at 0 and 1 (bit 0x8 added when collapsed),
                        // indexValue at 2 and 3, the field index at 4 and 5, and indexValue plus
                        // the item count at 6 and 7 (0 when there are no items). The name's length
                        // follows at 8 and 9, with its characters from 10. With indexValue 5 and 3
                        // items, bytes 6 and 7 hold 8.
                        pivotFieldEntryPacket.size = (short)(10 + ByteUtils.encodedLength(field.name));
                        pivotFieldEntryPacket.data = new byte[pivotFieldEntryPacket.size];
                        // A null item set counts as zero items, which also makes bytes 6 and 7
                        // zero.
                        final int index2 = (field2.items == null) ? 0 : field2.items.count();
                        final short indexValue = field.getIndexValue();
                        int flags = field2.flags;
                        if (field2.fieldInfo.collapsed) {
                            flags |= 0x8;
                        }
                        System.arraycopy(ByteUtil2.intToBytes(flags), 0, pivotFieldEntryPacket.data, 0, 2);
                        System.arraycopy(ByteUtil2.shortToBytes(indexValue), 0, pivotFieldEntryPacket.data, 2, 2);
                        System.arraycopy(ByteUtil2.intToBytes(field.index), 0, pivotFieldEntryPacket.data, 4, 2);
                        System.arraycopy(ByteUtil2.intToBytes((index2 == 0) ? 0 : (indexValue + index2)), 0, pivotFieldEntryPacket.data, 6, 2);
                        // A null name is marked by 0xFF in bytes 8 and 9; the ORs produce exactly
                        // 0xFF because the fresh array is all zero.
                        if (field.name == null) {
                            final byte[] data = pivotFieldEntryPacket.data;
                            final int n = 8;
                            data[n] |= (byte)255;
                            final byte[] data2 = pivotFieldEntryPacket.data;
                            final int n2 = 9;
                            data2[n2] |= (byte)255;
                        }
                        else {
                            System.arraycopy(ByteUtil2.shortToBytes((short)field.name.length()), 0, pivotFieldEntryPacket.data, 8, 2);
                            ByteUtils.writeChars(pivotFieldEntryPacket.data, 10, field.name);
                        }
                        pivotFieldEntryPacket.writeTo(binaryWriter);
                        // Item entries appear only when the field reference has a non-empty item
                        // set.
                        if (pivotFieldRef.items != null && pivotFieldRef.items.count() != 0) {
                            final FilterItemSet items = pivotFieldRef.items;
                            if (items == null) {
                                throw null;
                            }
                            // One package object is reused. Each set call overwrites its fields
                            // before the matching writeTo, so each write carries only the values
                            // just set.
                            final FilterItemEntryPackage filterItemEntryPackage = new FilterItemEntryPackage();
                            for (final PivotCellEntry pivotCellEntry : (ArrayList<PivotCellEntry>) items.entries) {
                                // The entry index is masked to its low 16 bits before the
                                // narrowing cast.
                                filterItemEntryPackage.set((short)(pivotCellEntry.index & 0xFFFF), pivotCellEntry.min, pivotCellEntry.max, pivotCellEntry.label);
                                filterItemEntryPackage.writeTo(binaryWriter);
                            }
                            final PivotFieldRef owner = items.owner;
                            // After the entries, extra fixed entries follow from the low 16 bits
                            // of the owner's field index. With unique items and bit 0 set, a
                            // single entry 1 is written. Otherwise, when flag 0 is not set, one
                            // entry j + 1 is written for each set bit j from 1 to 13. An index of
                            // 10 (bits 1 and 3) gives entries 2 and 4.
                            if (owner.hasUniqueItems() && (owner.field.index & 0xFFFF & 0x1) != 0x0) {
                                filterItemEntryPackage.set((short)1, 0, 65535, null);
                                filterItemEntryPackage.writeTo(binaryWriter);
                            }
                            else if (!owner.hasFlag(0)) {
                                final int flags2 = owner.field.index;
                                for (int j = 1; j < 14; ++j) {
                                    if ((((flags2 & 0xFFFF) >> j) & 0x1) != 0x0) {
                                        filterItemEntryPackage.set((short)(j + 1), 0, 65535, null);
                                        filterItemEntryPackage.writeTo(binaryWriter);
                                    }
                                }
                            }
                        }
                        // The mark packet's data array is not allocated here, so
                        // PivotFieldMarkPacket must supply one of at least 12 bytes. It takes the
                        // axis index at 0 and 1, axis and orientation at 2 and 3, and subtotal,
                        // subtotal flag and flags at 4 to 9. Bytes 10 and 11 get 0xFF.
                        final BasePacket pivotFieldMarkPacket = new PivotFieldMarkPacket();
                        final PivotFieldFlags axisFlags = pivotFieldRef.axisFlags;
                        System.arraycopy(ByteUtil2.intToBytes(axisFlags.index), 0, pivotFieldMarkPacket.data, 0, 2);
                        pivotFieldMarkPacket.data[2] = axisFlags.axis;
                        pivotFieldMarkPacket.data[3] = axisFlags.orientation;
                        System.arraycopy(ByteUtil2.shortToBytes(axisFlags.subtotal), 0, pivotFieldMarkPacket.data, 4, 2);
                        System.arraycopy(ByteUtil2.shortToBytes(axisFlags.subtotalFlag), 0, pivotFieldMarkPacket.data, 6, 2);
                        System.arraycopy(ByteUtil2.shortToBytes(axisFlags.flags), 0, pivotFieldMarkPacket.data, 8, 2);
                        final byte[] data3 = pivotFieldMarkPacket.data;
                        final int n3 = 10;
                        data3[n3] |= (byte)255;
                        final byte[] data4 = pivotFieldMarkPacket.data;
                        final int n4 = 11;
                        data4[n4] |= (byte)255;
                        pivotFieldMarkPacket.writeTo(binaryWriter);
                    }
                    final PivotRangeHelper rangeHelper = pivotTable.rangeHelper;
                    final PivotFieldList rowFields = rangeHelper.rowFields;
                    final PivotFieldList columnFields = rangeHelper.columnFields;
                    final PivotFieldList pageFields = rangeHelper.pageFields;
                    final PivotFieldList dataFields = rangeHelper.dataFields;
                    final int size = rowFields.size();
                    final int size2 = columnFields.size();
                    // One row-set packet serves both row and column fields. setFields resets it
                    // before each write, and an empty list writes nothing.
                    final PivotRowSetPacket pivotRowSetPacket = new PivotRowSetPacket();
                    if (size != 0) {
                        pivotRowSetPacket.setFields(rowFields);
                        pivotRowSetPacket.writeTo(binaryWriter);
                    }
                    if (size2 != 0) {
                        pivotRowSetPacket.setFields(columnFields);
                        pivotRowSetPacket.writeTo(binaryWriter);
                    }
                    if (pageFields.size() != 0) {
                        // Six bytes per page field, starting with the field's info index at the
                        // slot start; the valueRef index and the running base index are placed by
                        // copyBytesAndSum. n5 is the byte offset, and baseIndex starts at
                        // pageFields.baseIndex. Both advance through that helper's return values,
                        // and the second call reads the old n5 and baseIndex, so the two calls
                        // must keep their order.
                        final BasePacket pivotColumnIndexPacket = new PivotColumnIndexPacket();
                        pivotColumnIndexPacket.size = (short)(pageFields.size() * 6);
                        pivotColumnIndexPacket.data = new byte[pivotColumnIndexPacket.size];
                        int baseIndex = pageFields.baseIndex;
                        final Iterator iterator8 = pageFields.fields.iterator();
                        int n5 = 0;
                        while (iterator8.hasNext()) {
                            final PivotFieldRef pivotFieldRef2 = (PivotFieldRef)iterator8.next();
                            System.arraycopy(ByteUtil2.shortToBytes((short)pivotFieldRef2.fieldInfo.index), 0, pivotColumnIndexPacket.data, n5, 2);
                            final int nextIndex = MathStringHelpers.copyBytesAndSum(n5, 2, ByteUtil2.shortToBytes(pivotFieldRef2.valueRef.index), 0, pivotColumnIndexPacket.data, 2, baseIndex, 1);
                            n5 = MathStringHelpers.copyBytesAndSum(n5, 4, ByteUtil2.intToBytes(baseIndex), 0, pivotColumnIndexPacket.data, 2, n5, 6);
                            baseIndex = nextIndex;
                        }
                        pivotColumnIndexPacket.writeTo(binaryWriter);
                    }
                    if (dataFields.size() != 0) {
                        // One packet object is reused. Its data is reallocated for each data
                        // field: 14 bytes, plus the encoded name when the axis item has an
                        // extension.
                        final BasePacket pivotAxisEntryPacket = new PivotAxisEntryPacket();
                        for (int n6 = 0; n6 < dataFields.size(); ++n6) {
                            final PivotAxisItem axisItem = dataFields.getField(n6).axisItem;
                            pivotAxisEntryPacket.size = (short)(14 + ((axisItem.extension == null) ? 0 : ByteUtils.encodedLength(axisItem.getName())));
                            pivotAxisEntryPacket.data = new byte[pivotAxisEntryPacket.size];
                            System.arraycopy(ByteUtil2.shortToBytes((short)axisItem.owner.fieldInfo.index), 0, pivotAxisEntryPacket.data, 0, 2);
                            System.arraycopy(ByteUtil2.shortToBytes((short)axisItem.index), 0, pivotAxisEntryPacket.data, 2, 2);
                            System.arraycopy(ByteUtil2.intToBytes(axisItem.kind), 0, pivotAxisEntryPacket.data, 4, 2);
                            System.arraycopy(ByteUtil2.shortToBytes((short)axisItem.subtype), 0, pivotAxisEntryPacket.data, 6, 2);
                            // Bytes 8 and 9 get 32763 for item type 0, 32764 for type 1, and the
                            // axis item's own value for any other type.
                            if (axisItem.owner.getItemType() == 0) {
                                System.arraycopy(ByteUtil2.intToBytes(32763), 0, pivotAxisEntryPacket.data, 8, 2);
                            }
                            else if (axisItem.owner.getItemType() == 1) {
                                System.arraycopy(ByteUtil2.intToBytes(32764), 0, pivotAxisEntryPacket.data, 8, 2);
                            }
                            else {
                                System.arraycopy(ByteUtil2.shortToBytes((short)axisItem.value), 0, pivotAxisEntryPacket.data, 8, 2);
                            }
                            System.arraycopy(ByteUtil2.shortToBytes(axisItem.count), 0, pivotAxisEntryPacket.data, 10, 2);
                            // Without an extension the name slot holds 0xFF 0xFF. With one, the
                            // name's length goes at 12 and 13 and its characters from 14, matching
                            // the size chosen above.
                            if (axisItem.extension == null) {
                                final byte[] data5 = pivotAxisEntryPacket.data;
                                final int n7 = 12;
                                data5[n7] |= (byte)255;
                                final byte[] data6 = pivotAxisEntryPacket.data;
                                final int n8 = 13;
                                data6[n8] |= (byte)255;
                            }
                            else {
                                final String name = axisItem.getName();
                                System.arraycopy(ByteUtil2.shortToBytes((short)name.length()), 0, pivotAxisEntryPacket.data, 12, 2);
                                ByteUtils.writeChars(pivotAxisEntryPacket.data, 14, name);
                            }
                            pivotAxisEntryPacket.writeTo(binaryWriter);
                        }
                    }
                    final PivotOffsetPacket pivotOffsetPacket = new PivotOffsetPacket();
                    pivotOffsetPacket.setOffsets(pivotTable.rowOffsets);
                    pivotOffsetPacket.writeTo(binaryWriter);
                    pivotOffsetPacket.setOffsets(pivotTable.columnOffsets);
                    pivotOffsetPacket.writeTo(binaryWriter);
                    // This assignment changes the pivot table's own flagsHelper. Its count is set
                    // to the full row store size, including rows skipped below, before the flags
                    // packet is built from it.
                    pivotTable.flagsHelper.count = (short)pivotTable.rowStore.size();
                    final PivotFlagsPacket pivotFlagsPacket = new PivotFlagsPacket(pivotTable.flagsHelper);
                    pivotFlagsPacket.writeTo(binaryWriter);
                    if (pivotTable.flagsHelper.items != null) {
                        pivotTable.writeKeys(pivotTable.flagsHelper.items, binaryWriter);
                    }
                    for (int k = 0; k < pivotTable.rowStore.size(); ++k) {
                        final PivotDataRow pivotDataRow = pivotTable.rowStore.get(k);
                        // Rows with type 1 and index -1 are left out; every other row is written.
                        if (pivotDataRow.type != 1 || pivotDataRow.index != -1) {
                            final BasePacket pivotDataRowPacket = new PivotDataRowPacket(pivotDataRow);
                            final CellState cellState = pivotDataRow.getCellState();
                            final BasePacket cellStatePacket = new CellStatePacket(cellState);
                            // The cell state packet's size is stored into bytes 2 and 3 of the row
                            // packet. The cell state itself is written only after the level list
                            // and each level with its children.
                            System.arraycopy(ByteUtil2.shortToBytes(cellStatePacket.size), 0, pivotDataRowPacket.data, 2, 2);
                            pivotDataRowPacket.writeTo(binaryWriter);
                            final PivotLevelList levels = pivotDataRow.levels;
                            new PivotLevelListPacket(levels).writeTo(binaryWriter);
                            // Each level is followed directly by its child record list, which is
                            // written only when the level has children.
                            for (int l = 0; l < levels.items.size(); ++l) {
                                final PivotAreaReference rectRequest = (PivotAreaReference)levels.items.get(l);
                                new PivotLevelPacket(rectRequest).writeTo(binaryWriter);
                                if (rectRequest.children.size() > 0) {
                                    new PivotRecordListPacket(rectRequest.children).writeTo(binaryWriter);
                                }
                            }
                            cellStatePacket.writeTo(binaryWriter);
                        }
                    }
                    // Exceptions from encoding the settings are swallowed. Whatever writeTo
                    // emitted before a failure stays in the stream, and writing continues with the
                    // MethodSlot.
                    try {
                        final RecordEncoder recordEncoder = new RecordEncoder();
                        recordEncoder.encode(pivotTable.settings);
                        recordEncoder.writeTo(binaryWriter);
                    }
                    catch (Exception ex) {}
                    new MethodSlot(pivotTable.stateHelper).writeTo(binaryWriter);
                    // With no extension flags, five default records are written in group 0 with
                    // kinds 0, 2, 25, 30 and 255.
                    if (pivotTable.extFlags.size() <= 0) {
                        RecordHelper.writeRecord(binaryWriter, 0, 0, pivotTable, null, null);
                        RecordHelper.writeRecord(binaryWriter, 0, 2, pivotTable, null, null);
                        RecordHelper.writeRecord(binaryWriter, 0, 25, pivotTable, null, null);
                        RecordHelper.writeRecord(binaryWriter, 0, 30, pivotTable, null, null);
                        RecordHelper.writeRecord(binaryWriter, 0, 255, pivotTable, null, null);
                    }
                    else {
                        // field3 carries the field resolved by the most recent group-23 kind-0
                        // record with a positive name length into later group-23 kind-25 records.
                        // It stays null until such a record appears. Each record dispatches on its
                        // first two bytes: (0,30) and (0,2) are rewritten as kinds 30 and 2 of
                        // group 0, (23,25) as kind 25 of group 23 with field3, and everything else
                        // is copied raw.
                        PivotFieldRef field3 = null;
                        for (int n9 = 0; n9 < pivotTable.extFlags.size(); ++n9) {
                            final byte[] record = pivotTable.extFlags.getRecord(n9);
                            // recordKind starts at 25 for the group-23 path; the group-0 path
                            // replaces it with 30 or 2.
                            int recordKind = 25;
                            PivotFieldRef target;
                            int group;
                            if (record[0] == 0) {
                                recordKind = 30;
                                if (record[1] != 30) {
                                    if (record[1] != 2) {
                                        RecordHelper.writeRaw(binaryWriter, pivotTable.extFlags.getRecord(n9));
                                        continue;
                                    }
                                    recordKind = 2;
                                }
                                target = null;
                                group = 0;
                            }
                            else {
                                if (record[0] != 23) {
                                    RecordHelper.writeRaw(binaryWriter, pivotTable.extFlags.getRecord(n9));
                                    continue;
                                }
                                if (record[1] == 0) {
                                    // The name length is a short at offset 8, and the name is
                                    // parsed starting at offset 10. A length of zero or less keeps
                                    // the previous field3. The record itself is always copied raw.
                                    final short short1 = ByteUtil2.readShort(record, 8);
                                    if (short1 > 0) {
                                        final int[] array = { 10 };
                                        final String ref = PivotUtil.parseRef(array, short1, record);
                                        final int n10 = array[0];
                                        field3 = pivotTable.rangeHelper.fieldSet.getField(ref);
                                    }
                                    RecordHelper.writeRaw(binaryWriter, pivotTable.extFlags.getRecord(n9));
                                    continue;
                                }
                                if (record[1] != 25) {
                                    RecordHelper.writeRaw(binaryWriter, pivotTable.extFlags.getRecord(n9));
                                    continue;
                                }
                                group = 23;
                                target = field3;
                            }
                            RecordHelper.writeRecord(binaryWriter, group, recordKind, pivotTable, null, target);
                        }
                    }
                }
            }
        }
        // The sheet properties packet supplies its own data array. The sheet index goes to bytes 0
        // and 1 before the hidden bit is ORed into byte 1, because the copy would otherwise
        // overwrite that bit.
        final BasePacket sheetPropertiesPacket = new SheetPropertiesPacket();
        System.arraycopy(ByteUtil2.intToBytes(this.sheet.sheetIndex), 0, sheetPropertiesPacket.data, 0, 2);
        if (this.sheet.isHiddenSheet()) {
            final byte[] data7 = sheetPropertiesPacket.data;
            final int n11 = 1;
            data7[n11] |= 0x8;
        }
        // Row counts above 65535 are clamped to fit two bytes, so 70000 is written as 65535.
        System.arraycopy(ByteUtil2.intToBytes((this.sheet.rowCount > 65535) ? 65535 : this.sheet.rowCount), 0, sheetPropertiesPacket.data, 2, 2);
        sheetPropertiesPacket.data[4] = (byte)this.sheet.outlineLevels;
        // An xfIndex of -1 is written as 64; any other value is truncated to its low byte.
        if (this.sheet.xfIndex == -1) {
            sheetPropertiesPacket.data[6] = 64;
        }
        else {
            sheetPropertiesPacket.data[6] = (byte)this.sheet.xfIndex;
        }
        // Margin 1 goes to bytes 10 and 11 and margin 0 to bytes 12 and 13, in that order.
        System.arraycopy(ByteUtil2.intToBytes(this.sheet.sheetMargins[1]), 0, sheetPropertiesPacket.data, 10, 2);
        System.arraycopy(ByteUtil2.intToBytes(this.sheet.sheetMargins[0]), 0, sheetPropertiesPacket.data, 12, 2);
        sheetPropertiesPacket.writeTo(binaryWriter);
        // A zoom of exactly 100 writes nothing; any other value gets a FixedHeaderBlock.
        if (this.sheet.zoom() != 100) {
            final FixedHeaderBlock fixedHeaderBlock = new FixedHeaderBlock(this.sheet.zoom());
            fixedHeaderBlock.writeTo(binaryWriter);
        }
        // Only protection mode 2 emits this 16-byte packet. Margin 2 goes to bytes 12 and 13, or
        // 100 when the margins array is null. Byte 14 starts at 64, bit 0x1 is always added under
        // this branch, and 0x2 is added for protectFlag, so it holds 65 or 67.
        if (this.sheet.protectionMode == 2) {
            final BasePacket shortDefault = new ShortDefault();
            shortDefault.size = 16;
            shortDefault.data = new byte[shortDefault.size];
            shortDefault.data[0] = -117;
            shortDefault.data[1] = 8;
            if (this.sheet.sheetMargins != null) {
                System.arraycopy(ByteUtil2.intToBytes(this.sheet.sheetMargins[2]), 0, shortDefault.data, 12, 2);
            }
            else {
                shortDefault.data[12] = 100;
            }
            shortDefault.data[14] = 64;
            if (this.sheet.protectionMode == 2) {
                final byte[] data8 = shortDefault.data;
                final int n12 = 14;
                data8[n12] |= 0x1;
            }
            if (this.sheet.protectFlag) {
                final byte[] data9 = shortDefault.data;
                final int n13 = 14;
                data9[n13] |= 0x2;
            }
            shortDefault.writeTo(binaryWriter);
        }
        if (this.sheet.windowState != null) {
            // Ten-byte payload: x, y, width and height as two bytes each, flags at byte 8, and
            // byte 9 left zero.
            final BasePacket windowStatePacket = new WindowStatePacket();
            if (this.sheet.hasWindowState()) {
                final WindowState windowState = this.sheet.windowState;
                windowStatePacket.size = 10;
                windowStatePacket.data = new byte[10];
                System.arraycopy(ByteUtil2.intToBytes(windowState.x), 0, windowStatePacket.data, 0, 2);
                System.arraycopy(ByteUtil2.intToBytes(windowState.y), 0, windowStatePacket.data, 2, 2);
                System.arraycopy(ByteUtil2.intToBytes(windowState.width), 0, windowStatePacket.data, 4, 2);
                System.arraycopy(ByteUtil2.intToBytes(windowState.height), 0, windowStatePacket.data, 6, 2);
                windowStatePacket.data[8] = windowState.flags;
            }
            else {
                final WindowState windowState2 = this.sheet.windowState;
                windowStatePacket.size = 10;
                windowStatePacket.data = new byte[10];
                System.arraycopy(ByteUtil2.intToBytes(windowState2.x), 0, windowStatePacket.data, 0, 2);
                System.arraycopy(ByteUtil2.intToBytes(windowState2.y), 0, windowStatePacket.data, 2, 2);
                System.arraycopy(ByteUtil2.intToBytes(windowState2.width), 0, windowStatePacket.data, 4, 2);
                System.arraycopy(ByteUtil2.intToBytes(windowState2.height), 0, windowStatePacket.data, 6, 2);
                windowStatePacket.data[8] = windowState2.flags;
            }
            windowStatePacket.writeTo(binaryWriter);
        }
        if (this.sheet.ranges != null && this.sheet.ranges.size() > 0) {
            // Each pane selection gets its own TypedRangeRecord, in list order.
            for (final PaneSelection typedRange : (ArrayList<PaneSelection>) this.sheet.ranges) {
                final TypedRangeRecord typedRangeRecord = new TypedRangeRecord();
                typedRangeRecord.setValue(typedRange);
                typedRangeRecord.writeTo(binaryWriter);
            }
        }
        // one bit per column is cleared in the mask for every column entry
        final BasePacket columnMaskPacket = new ColumnMaskPacket();
        final ColumnInfoTable columnInfo = this.workbook.columnInfo;
        for (int n14 = 0; n14 < columnInfo.size(); ++n14) {
            // The column is cut to its low 8 bits, so 260 counts as 4. Column 10 maps to byte 2 +
            // 10 / 8 = 3 and bit value 1 << 2 = 4, which is subtracted from that byte. The same
            // column listed twice would be subtracted twice.
            final int n15 = (byte)columnInfo.getColumn(n14).column & 0xFF;
            final byte b = (byte)(n15 / 8);
            final byte b2 = (byte)(1 << (byte)(n15 % 8 & 0xFF));
            final byte[] data10 = columnMaskPacket.data;
            final int n16 = 2 + (b & 0xFF);
            data10[n16] -= (byte)(b2 & 0xFF);
        }
        columnMaskPacket.writeTo(binaryWriter);
        // The column range packet is written only when the table reports columns, using its
        // minimum column and the workbook palette index.
        if (this.workbook.columnInfo.hasColumns) {
            new ColumnRangePacket(this.workbook.columnInfo.minColumn, ColorUtil.paletteIndex(this.settings)).writeTo(binaryWriter);
        }
        if (this.sheet.shapes != null) {
            this.writeTableRecords(binaryWriter);
        }
        if (this.workbook.mergedCells.size() > 0) {
            // Up to 1024 merged ranges fit in one packet. Beyond that, the loop passes start and
            // end positions in steps of 1024, with the end clamped to the list size. For 2500
            // ranges the packets cover 0 to 1024, 1024 to 2048 and 2048 to 2500.
            if (this.workbook.mergedCells.size() <= 1024) {
                new RowBlockPacket(this.workbook.mergedCells).writeTo(binaryWriter);
            }
            else {
                int index3 = 0;
                int n17 = 1024;
                while (index3 < this.workbook.mergedCells.size()) {
                    final RowBlockPacket rowBlockPacket = new RowBlockPacket(this.workbook.mergedCells, index3, n17);
                    rowBlockPacket.writeTo(binaryWriter);
                    index3 = n17;
                    n17 += 1024;
                    if (n17 >= this.workbook.mergedCells.size()) {
                        n17 = this.workbook.mergedCells.size();
                    }
                }
            }
        }
        this.writeConditionalFormats(binaryWriter);
        // Entries with an empty target write nothing, not even their tooltip. A tooltip is written
        // only right after its own link record.
        if (this.sheet.drawingEntries != null && this.sheet.drawingEntries.size() != 0) {
            for (int n18 = 0; n18 < this.sheet.drawingEntries.size(); ++n18) {
                final DrawingEntry entry = this.sheet.drawingEntries.getEntry(n18);
                if (!StringUtils.isEmpty(entry.target)) {
                    new HLinkRecord(entry.range, entry.location, entry.target, entry).writeTo(binaryWriter);
                    if (!StringUtils.isEmpty(entry.tooltip)) {
                        final BasePacket tooltipRecord = new HLinkTooltipRecord();
                        final CellRange d = entry.range;
                        final String e = entry.tooltip;
                        final byte[] encodeStringBytes2 = MathStringHelpers.encodeStringBytes(Charset2.utf8(), e);
                        // Tooltip payload: byte 1 is 8, first column and first row take two bytes
                        // each at 2 and 4, and last column and last row take one truncated byte
                        // each at 6 and 8. The encoded text starts at 10. For text that encodes to
                        // 10 bytes the size is 22, and bytes 20 and 21 stay zero.
                        tooltipRecord.size = (short)(12 + encodeStringBytes2.length);
                        tooltipRecord.data = new byte[tooltipRecord.size];
                        tooltipRecord.data[1] = 8;
                        System.arraycopy(ByteUtil2.intToBytes(d.firstColumn), 0, tooltipRecord.data, 2, 2);
                        System.arraycopy(ByteUtil2.intToBytes(d.firstRow), 0, tooltipRecord.data, 4, 2);
                        tooltipRecord.data[6] = (byte)d.lastColumn;
                        tooltipRecord.data[8] = (byte)d.lastRow;
                        System.arraycopy(encodeStringBytes2, 0, tooltipRecord.data, 10, encodeStringBytes2.length);
                        tooltipRecord.writeTo(binaryWriter);
                    }
                }
            }
        }
        // Each block that accept takes adds ceil(totalRows / rowsPerBlock) to the running packet
        // count n19; a rejected block adds nothing. 250 rows at 100 per block count 3. A
        // rowsPerBlock of zero throws ArithmeticException.
        if (this.sheet.filterList.size() != 0) {
            int i = 0;
            int n20;
            final ArrayList<FilterRangeBlock> list = new ArrayList<FilterRangeBlock>();
            int n19 = 0;
            while (i < this.sheet.filterList.size()) {
                final ValidationRegion s = this.sheet.filterList.getBlock(i);
                final FilterRangeBlock filterRangeBlock = new FilterRangeBlock(this.sheet);
                if (filterRangeBlock.accept(s)) {
                    list.add(filterRangeBlock);
                    list.size();
                    n20 = filterRangeBlock.totalRows / filterRangeBlock.rowsPerBlock + n19;
                    if (filterRangeBlock.totalRows % filterRangeBlock.rowsPerBlock != 0) {
                        ++n20;
                    }
                }
                else {
                    n20 = n19;
                }
                ++i;
                n19 = n20;
            }
            // The header holds the list's first row at bytes 10 to 13 and the total count at 14 to
            // 17, and is written only when some block counted. Each accepted block then writes
            // itself repeatedly until hasMore is false.
            if (n19 > 0) {
                final BasePacket filterRangeHeader = new FilterRangeHeader();
                System.arraycopy(ByteUtil2.intToBytes(this.sheet.filterList.firstRow), 0, filterRangeHeader.data, 10, 4);
                System.arraycopy(ByteUtil2.intToBytes(n19), 0, filterRangeHeader.data, 14, 4);
                filterRangeHeader.writeTo(binaryWriter);
                for (int j = 0; j < list.size(); ++j) {
                    final FilterRangeBlock filterRangeBlock2 = list.get(j);
                    while (filterRangeBlock2.hasMore()) {
                        filterRangeBlock2.writeTo(binaryWriter);
                    }
                }
            }
        }
        if (this.layout.extraInfo != null) {
            final BasePacket commentHeaderPacket = new CommentHeaderPacket();
            final CommentAnchorList extraInfo = this.layout.extraInfo;
            // The anchor list is one record plus continuations. Above 8224 bytes the array is
            // fixed at 8228 and size is left untouched; otherwise size is the computed length and
            // the array has four extra bytes. Bytes 0 to 3 carry the type and a length filled in
            // at flush time. The id goes to 4 and 5, kind to 6, the entry count to 8 and 9, and
            // entries start at 10.
            int i = MathStringHelpers.computeListSizeProduct(extraInfo.entries, 8, 6);
            if (i > 8224) {
                commentHeaderPacket.data = new byte[8228];
            }
            else {
                commentHeaderPacket.size = (short)i;
                commentHeaderPacket.data = new byte[i + 4];
            }
            commentHeaderPacket.data[0] = (byte)commentHeaderPacket.type;
            System.arraycopy(ByteUtil2.intToBytes(extraInfo.id), 0, commentHeaderPacket.data, 4, 2);
            commentHeaderPacket.data[6] = extraInfo.kind;
            System.arraycopy(ByteUtil2.intToBytes(extraInfo.entries.size()), 0, commentHeaderPacket.data, 8, 2);
            i = 10;
            for (int k = 0; k < extraInfo.entries.size(); ++k) {
                // a full record is flushed and continued with record type 60
                if (i + 8 > commentHeaderPacket.data.length) {
                    // The length at bytes 2 and 3 counts everything after the four header bytes,
                    // and only the first i bytes go out. Later records restart at offset 4 with
                    // type 60 and carry no id, kind or count. With an 8228-byte array, 1027
                    // entries bring i to 8226, so the next entry flushes a record of length 8222.
                    System.arraycopy(ByteUtil2.intToBytes(i - 4), 0, commentHeaderPacket.data, 2, 2);
                    binaryWriter.writeBytesLength(commentHeaderPacket.data, i);
                    commentHeaderPacket.data[0] = 60;
                    i = 4;
                }
                // Each entry takes 8 bytes: first column, first row, last column and last row as
                // two bytes each. i advances through copyBytesAndSum's return value.
                final CellRange cellRange = (CellRange)extraInfo.entries.get(k);
                System.arraycopy(ByteUtil2.intToBytes(cellRange.firstColumn), 0, commentHeaderPacket.data, i, 2);
                System.arraycopy(ByteUtil2.intToBytes(cellRange.firstRow), 0, commentHeaderPacket.data, i + 2, 2);
                System.arraycopy(ByteUtil2.intToBytes(cellRange.lastColumn), 0, commentHeaderPacket.data, i + 4, 2);
                i = MathStringHelpers.copyBytesAndSum(i, 6, ByteUtil2.intToBytes(cellRange.lastRow), 0, commentHeaderPacket.data, 2, i, 8);
            }
            // The final record is written the same way. Bytes beyond i left over from an earlier
            // chunk are not sent.
            System.arraycopy(ByteUtil2.intToBytes(i - 4), 0, commentHeaderPacket.data, 2, 2);
            binaryWriter.writeBytesLength(commentHeaderPacket.data, i);
        }
        if (this.sheet.bindings != null && this.sheet.bindings.size() > 0) {
            for (int l = 0; l < this.sheet.bindings.size(); ++l) {
                final Binding at = this.sheet.bindings.getAt(l);
                // The buffer is created once and kept, so it stays bound to the BinaryWriter
                // passed to the call that created it.
                if (this.buffer == null) {
                    this.buffer = new PacketWriter(binaryWriter, 8224);
                }
                new ClassFileWriter(this.context, at, this.buffer, this.version).writeMethod();
            }
        }
        if (!StringUtils.isEmpty(this.sheet.extraText)) {
            final HeaderFooterPacket headerFooterPacket = new HeaderFooterPacket();
            headerFooterPacket.setText(this.sheet.extraText);
            headerFooterPacket.writeTo(binaryWriter);
        }
        // Raw chunks are copied unchanged and unwrapped, in iteration order.
        final Iterable rawChunks = this.sheet.rawChunks;
        if (rawChunks != null) {
            for (final byte[] chunk : (Iterable<byte[]>) rawChunks) {
                binaryWriter.writeBytes(chunk);
            }
        }
        this.writeTableStyles(binaryWriter);
        if (this.sheet.printSetup != null) {
            final PrintSetupPacket printSetupPacket = new PrintSetupPacket();
            printSetupPacket.setSettings(this.sheet.printSetup);
            printSetupPacket.writeTo(binaryWriter);
        }
        if (this.sheet.hyperlinks != null && this.sheet.hyperlinks.size() > 0) {
            for (int n21 = 0; n21 < this.sheet.hyperlinks.size(); ++n21) {
                final ExtRecord extRecord = new ExtRecord();
                extRecord.setValue(this.sheet.hyperlinks.get(n21));
                extRecord.writeTo(binaryWriter);
            }
        }
        if (this.sheet.itemList != null) {
            for (int n22 = 0; n22 < this.sheet.itemList.size(); ++n22) {
                final ListItem item = this.sheet.itemList.itemAt(n22);
                final StyleRecord styleRecord = new StyleRecord();
                styleRecord.setValue(item);
                styleRecord.writeTo(binaryWriter);
            }
        }
        // Protection data is written only when it is not empty. A column count other than 64 goes
        // straight into the record. At exactly 64, the record instead gets an index and value
        // looked up in the workbook locale from protection.computeIndex.
        if (!this.sheet.sheetProtection.isEmpty()) {
            final int columnCount = this.sheet.getColumnCount();
            if (columnCount != 64) {
                new SheetExtRecord(columnCount, this.sheet.sheetProtection).writeTo(binaryWriter);
            }
            else if (columnCount == 64) {
                final int computed = this.sheet.sheetProtection.computeIndex(this.sheet.workbook.context);
                final int index4 = this.sheet.workbook.getLocale().findIndex(computed);
                final int value4 = this.sheet.workbook.getLocale().findValue(index4);
                new SheetExtRecord(index4, value4, this.sheet.sheetProtection).writeTo(binaryWriter);
            }
        }
    }
    
    /**
     * Writes the sheet's settings records in a fixed order, then the default column width, the
     * merged column info records, chart sheets, data points and filters. n is the stream position
     * of an earlier block whose offset n + 16 receives the position of the default column width
     * record.
     */
    public void writeWorkbookGlobals(final BinaryWriter binaryWriter, final long n) {
        // Most settings here are triples of shorts: an id, a byte length and a value. The
        // calculation mode maps 1 to 2, 2 to 0 and anything else to 1; the mode-1 case writes its
        // 2 through writeUnsignedShort.
        binaryWriter.writeShortValue(13);
        binaryWriter.writeShortValue(2);
        switch (this.sheet.workbook.context.calcSettings.calcModeValue) {
            case 1: {
                binaryWriter.writeUnsignedShort(2);
                break;
            }
            case 2: {
                binaryWriter.writeShortValue(0);
                break;
            }
            default: {
                binaryWriter.writeShortValue(1);
                break;
            }
        }
        // The iteration count is written as an unsigned short.
        binaryWriter.writeShortValue(12);
        binaryWriter.writeShortValue(2);
        binaryWriter.writeUnsignedShort(this.sheet.workbook.context.calcSettings.iterationCount);
        binaryWriter.writeShortValue(15);
        binaryWriter.writeShortValue(2);
        // The value is inverted: precisionAsDisplayed true writes 0, false writes 1.
        binaryWriter.writeShortValue(this.sheet.workbook.context.calcSettings.precisionAsDisplayed ? 0 : 1);
        binaryWriter.writeShortValue(17);
        binaryWriter.writeShortValue(2);
        if (this.sheet.workbook.context.calcSettings.iterative) {
            binaryWriter.writeShortValue(1);
        }
        else {
            binaryWriter.writeShortValue(0);
        }
        // The length is 8 because maxChange is written as a double.
        binaryWriter.writeShortValue(16);
        binaryWriter.writeShortValue(8);
        binaryWriter.writeDouble(this.sheet.workbook.context.calcSettings.maxChange);
        binaryWriter.writeShortValue(95);
        binaryWriter.writeShortValue(2);
        if (this.sheet.workbook.context.calcSettings.saveRecalc) {
            binaryWriter.writeShortValue(1);
        }
        else {
            binaryWriter.writeShortValue(0);
        }
        final Worksheet worksheet = this.sheet.sheet;
        final CellLinks cellLinks = worksheet.cellLinks;
        binaryWriter.writeShortValue(42);
        binaryWriter.writeShortValue(2);
        if (cellLinks.printGridlines) {
            binaryWriter.writeShortValue(1);
        }
        else {
            binaryWriter.writeShortValue(0);
        }
        binaryWriter.writeShortValue(43);
        binaryWriter.writeShortValue(2);
        if (cellLinks.printHeaders) {
            binaryWriter.writeShortValue(1);
        }
        else {
            binaryWriter.writeShortValue(0);
        }
        // This record always carries the value 1.
        binaryWriter.writeShortValue(130);
        binaryWriter.writeShortValue(2);
        binaryWriter.writeShortValue(1);
        // Written only when the low byte of rowLevels or of levelCount is positive. Each non-zero
        // count n puts 17 + 12 * n in its two-byte slot and n + 1 in its level byte: rowLevels
        // uses bytes 2, 3 and 6, and levelCount uses bytes 0, 1 and 4. For 2 levels that is 41 and
        // 3.
        if ((worksheet.columnInfo.rowLevels & 0xFF) > 0 || (worksheet.cellAccess.levelCount & 0xFF) > 0) {
            final BasePacket sortedBlockPacket = new SortedBlockPacket();
            final int n2 = worksheet.columnInfo.rowLevels & 0xFF;
            if (n2 > 0) {
                System.arraycopy(ByteUtil2.intToBytes(17 + n2 * 12), 0, sortedBlockPacket.data, 2, 2);
                sortedBlockPacket.data[6] = (byte)((worksheet.columnInfo.rowLevels & 0xFF) + 1);
            }
            final int n3 = worksheet.cellAccess.levelCount & 0xFF;
            if (n3 > 0) {
                System.arraycopy(ByteUtil2.intToBytes(17 + n3 * 12), 0, sortedBlockPacket.data, 0, 2);
                sortedBlockPacket.data[4] = (byte)((worksheet.cellAccess.levelCount & 0xFF) + 1);
            }
            sortedBlockPacket.writeTo(binaryWriter);
        }
        // The pane type and index are filled in only for a non-negative pane index; otherwise the
        // packet keeps its default bytes.
        final BasePacket gridPacket = new GridPacket();
        final Worksheet ownWorksheet = this.workbook;
        final int paneIndex = ownWorksheet.paneIndex;
        if (paneIndex >= 0) {
            gridPacket.data[0] = ownWorksheet.paneType;
            System.arraycopy(ByteUtil2.intToBytes(paneIndex), 0, gridPacket.data, 2, 2);
        }
        gridPacket.writeTo(binaryWriter);
        // A fixed four-byte int, 1 + 131200 = 131201, precedes the flag bytes.
        final int n4 = 1 + 131200;
        binaryWriter.writeInt(n4);
        // Starts from windowFlags and adjusts bits in its first two bytes. Byte 1 bit 0x1 is
        // cleared when the links are hidden and set otherwise. Byte 0 gets 0x10 for sheet type 5,
        // 0x40 follows flagA, and 0x80 follows flagB. Every byte intToBytes returns is written.
        // From 0 with links shown, type 5, flagA true and flagB false, byte 0 becomes 0x50 and
        // byte 1 becomes 0x01.
        final byte[] shortBytes = ByteUtil2.intToBytes(this.sheet.windowFlags);
        if (cellLinks.hidden) {
            final byte[] array = shortBytes;
            final int n5 = 1;
            array[n5] &= (byte)254;
        }
        else {
            final byte[] array2 = shortBytes;
            final int n6 = 1;
            array2[n6] |= 0x1;
        }
        if (this.sheet.sheetType == 5) {
            final byte[] array3 = shortBytes;
            final int n7 = 0;
            array3[n7] |= 0x10;
        }
        if (this.sheet.displayFlags.flagA) {
            final byte[] array4 = shortBytes;
            final int n8 = 0;
            array4[n8] |= 0x40;
        }
        else {
            final byte[] array5 = shortBytes;
            final int n9 = 0;
            array5[n9] &= 0xFFFFFFBF;
        }
        if (this.sheet.displayFlags.flagB) {
            final byte[] array6 = shortBytes;
            final int n10 = 0;
            // ORing with 0xFFFFFF80 and narrowing back to a byte sets only bit 0x80 and keeps the
            // lower seven bits.
            array6[n10] |= 0xFFFFFF80;
        }
        else {
            final byte[] array7 = shortBytes;
            final int n11 = 0;
            array7[n11] &= 0x7F;
        }
        binaryWriter.output.write(shortBytes, 0, shortBytes.length);
        // The row-flag and page-break lists come before the two header/footer text records, with
        // the true one first.
        this.writeRanges(binaryWriter, this.sheet.sheet.rowFlags);
        this.writeStyleRanges(binaryWriter, this.sheet.sheet.styleRanges);
        final HeaderFooterTextRecord sortedZeroPacket = new HeaderFooterTextRecord(true);
        sortedZeroPacket.setValue(cellLinks.fontFlagsA);
        sortedZeroPacket.writeTo(binaryWriter);
        final HeaderFooterTextRecord sortedZeroPacket2 = new HeaderFooterTextRecord(false);
        sortedZeroPacket2.setValue(cellLinks.fontFlagsB);
        sortedZeroPacket2.writeTo(binaryWriter);
        // Ids 131 and 132 carry the show-row-headers and show-column-headers flags as 1 or 0.
        binaryWriter.writeShortValue(131);
        binaryWriter.writeShortValue(2);
        if (cellLinks.showRowHeaders) {
            binaryWriter.writeShortValue(1);
        }
        else {
            binaryWriter.writeShortValue(0);
        }
        binaryWriter.writeShortValue(132);
        binaryWriter.writeShortValue(2);
        if (cellLinks.showColumnHeaders) {
            binaryWriter.writeShortValue(1);
        }
        else {
            binaryWriter.writeShortValue(0);
        }
        // Each margin record is written only when its getter returns zero or more, so a negative
        // value omits it. The value written is the field, not the getter's result.
        if (cellLinks.getTop() >= 0.0) {
            binaryWriter.writeShortValue(38);
            binaryWriter.writeShortValue(8);
            binaryWriter.writeDouble(cellLinks.topMargin);
        }
        if (cellLinks.getRight() >= 0.0) {
            binaryWriter.writeShortValue(39);
            binaryWriter.writeShortValue(8);
            binaryWriter.writeDouble(cellLinks.rightMargin);
        }
        if (cellLinks.getBottom() >= 0.0) {
            binaryWriter.writeShortValue(40);
            binaryWriter.writeShortValue(8);
            binaryWriter.writeDouble(cellLinks.bottomMargin);
        }
        if (cellLinks.getLeft() >= 0.0) {
            binaryWriter.writeShortValue(41);
            binaryWriter.writeShortValue(8);
            binaryWriter.writeDouble(cellLinks.leftMargin);
        }
        // The header text bytes become the packet data directly.
        if (cellLinks.headerText != null) {
            final ExternalNamePacket externalNamePacket = new ExternalNamePacket();
            externalNamePacket.data = cellLinks.headerText;
            externalNamePacket.writeTo(binaryWriter);
        }
        final BasePacket setupRecord = new SetupRecord();
        setupRecord.setValue(cellLinks.getCount());
        setupRecord.writeTo(binaryWriter);
        // Initialised with null here, where writeTableRecords passes the shape's guid bytes.
        final CellFormatPacket cellFormatPacket = new CellFormatPacket();
        cellFormatPacket.init(cellLinks, null);
        cellFormatPacket.writeTo(binaryWriter);
        // extraData wins over extraDataAlt when both are set. A list is written as its raw byte
        // arrays in order, and any other element type throws ClassCastException. A byte array goes
        // through a RawDataPacket, and any other type writes nothing.
        Object o = (this.sheet.extraData != null) ? this.sheet.extraData : this.sheet.extraDataAlt;
        if (o != null) {
            if (o instanceof ArrayList) {
                final Iterator iterator = ((ArrayList)o).iterator();
                while (iterator.hasNext()) {
                    binaryWriter.writeBytes((byte[])iterator.next());
                }
            }
            else if (o instanceof byte[]) {
                final RawDataPacket rawDataPacket = new RawDataPacket();
                rawDataPacket.setData((byte[])o);
                rawDataPacket.writeTo(binaryWriter);
            }
        }
        // Written only when imageList is set and getDrawingItems is non-empty, with one
        // StylePacket per item.
        if (this.sheet.imageList != null && this.sheet.getDrawingItems().size() > 0) {
            for (int i = 0; i < this.sheet.getDrawingItems().size(); ++i) {
                final StyleItem at = this.sheet.getDrawingItems().getAt(i);
                new StylePacket(at).writeTo(binaryWriter);
            }
        }
        // These records exist only when a print setup is present. b2 records whether any of ids
        // 18, 221 and 99 was written; id 19 then follows with flagsB only if one was and flagsA is
        // non-zero. With autoFilterHidden true, sorting enabled and filtering disabled, only 99 is
        // written, and 19 follows when flagsA is, say, 4.
        if (this.sheet.printSetup != null) {
            final boolean b = !this.sheet.getSheetOptions().autoFilterHidden;
            if (b) {
                binaryWriter.writeShortValue(18);
                binaryWriter.writeShortValue(2);
                binaryWriter.writeShortValue(1);
            }
            boolean b2 = b;
            if (!this.sheet.getSheetOptions().sortEnabled) {
                binaryWriter.writeShortValue(221);
                binaryWriter.writeShortValue(2);
                binaryWriter.writeShortValue(1);
                b2 = true;
            }
            if (!this.sheet.getSheetOptions().filterEnabled) {
                binaryWriter.writeShortValue(99);
                binaryWriter.writeShortValue(2);
                binaryWriter.writeShortValue(1);
                b2 = true;
            }
            if (b2 && (this.sheet.getSheetOptions().getFlagsA() & 0xFFFF) != 0x0) {
                binaryWriter.writeShortValue(19);
                binaryWriter.writeShortValue(2);
                final byte[] shortBytes2 = ByteUtil2.shortToBytes((short)(this.sheet.getSheetOptions().getFlagsB() & 0xFFFF));
                binaryWriter.output.write(shortBytes2, 0, shortBytes2.length);
            }
        }
        // A non-negative default width first records where its record will start. The current
        // length is written as an unsigned int at n + 16, with n read as an unsigned 32-bit value,
        // and the stream returns to that length before the record is written. For n = 200 and
        // length 5000, offset 216 gets 5000. The width is truncated to an int.
        if (worksheet.columnInfo.defaultWidth >= 0.0) {
            final long length = binaryWriter.getLength();
            binaryWriter.seek((n & 0xFFFFFFFFL) + 16L);
            binaryWriter.writeUnsignedInt(length);
            binaryWriter.seek(length);
            new DefColWidthRecord((int)this.workbook.columnInfo.defaultWidth).writeTo(binaryWriter);
        }
        // Builds ColInfo records in column order, merging runs of columns and filling gaps with
        // the default column's settings. n13 is the next column not yet covered, and n12 is the
        // first column the default may cover. With a visible default at column 3 and explicit
        // columns 5, 6 (mergeable) and 9, the records are 3-4 default, 5-6, 7-8 default, 9-9 and
        // 10-256 default.
        final ColumnInfoTable columnInfo2 = this.workbook.columnInfo;
        if (columnInfo2 == null) {
            throw null;
        }
        final ArrayList<ColInfoRecord> list = new ArrayList<ColInfoRecord>();
        // A visible default is replaced by a new ColumnInfo built from it and the table's owner
        // and minimum column, and n12 becomes its column capped at 256. An invisible default is
        // dropped; without a default, n12 stays 16383 and no gap records are made.
        ColumnInfo col2 = columnInfo2.defaultColumn;
        int n12 = 16383;
        if (col2 != null) {
            if (col2.isVisible()) {
                col2 = new ColumnInfo(col2.column, columnInfo2.owner, columnInfo2.minColumn, col2);
                if (col2.column > 256) {
                    n12 = 256;
                }
                else {
                    n12 = col2.column;
                }
            }
            else {
                col2 = null;
            }
        }
        int n13 = 0;
        for (int i = 0; i < columnInfo2.size(); ++i) {
            final ColumnInfo column = columnInfo2.getColumn(i);
            final int column2 = column.column;
            // A gap before this column is filled with the default only when a default exists and
            // the column lies past n12. The gap then starts no earlier than n12 and ends just
            // before this column.
            if (column2 - n13 != 0 && col2 != null && column2 > n12) {
                if (n13 < n12) {
                    n13 = n12;
                }
                final ColInfoRecord frameHeader = new ColInfoRecord();
                frameHeader.writeHeader(col2, ColorUtil.paletteIndex(columnInfo2.owner.owner), n13, column.column - 1);
                list.add(frameHeader);
                list.size();
            }
            final int column3 = column.column;
            ++i;
            int n16 = 0;
            // adjacent columns that can be merged share one header
            for (; i < columnInfo2.size(); ++i) {
                // Following columns join the run while they are exactly adjacent and canMerge
                // accepts them. On the first miss, i is stepped back so the outer loop's increment
                // revisits that column.
                final ColumnInfo next = columnInfo2.getColumn(i);
                if (next.column != column.column + n16 + 1 || !column.canMerge(next)) {
                    --i;
                    break;
                }
                ++n16;
            }
            final ColInfoRecord frameHeader2 = new ColInfoRecord();
            final int lastColumn = n16 + column3;
            frameHeader2.writeHeader(column, ColorUtil.paletteIndex(columnInfo2.owner.owner), column3, lastColumn);
            list.add(frameHeader2);
            list.size();
            n13 = lastColumn + 1;
        }
        // The trailing default record runs from the later of n13 and n12 to 256.
        if (col2 != null) {
            final int i = (n13 >= n12) ? n13 : n12;
            final ColInfoRecord frameHeader3 = new ColInfoRecord();
            frameHeader3.writeHeader(col2, ColorUtil.paletteIndex(columnInfo2.owner.owner), i, 256);
            list.add(frameHeader3);
            list.size();
        }
        // All records are collected first and then written in list order.
        for (final ColInfoRecord frameHeader4 : list) {
            frameHeader4.writeTo(binaryWriter);
        }
        // The chart sheet list packet comes first, then one StringPoolRecord per chart sheet in
        // list order.
        if (this.sheet.chartSheets != null && this.sheet.chartSheets.size() > 0) {
            new ChartSheetListPacket(this.sheet.chartSheets).writeTo(binaryWriter);
            for (int n17 = 0; n17 < this.sheet.chartSheets.size(); ++n17) {
                new StringPoolRecord(this.sheet.chartSheets.get(n17)).writeTo(binaryWriter);
            }
        }
        // The int 155 is written only when there are points. The count record 157 is always
        // written for data points, followed by one formula per non-null point and finally the data
        // points' own filter.
        if (this.sheet.hasDataPoints()) {
            final boolean b3 = this.sheet.getDataPoints().points != null && this.sheet.getDataPoints().points.size() > 0;
            if (b3) {
                binaryWriter.writeInt(155);
            }
            binaryWriter.writeShortValue(157);
            binaryWriter.writeShortValue(2);
            binaryWriter.writeUnsignedShort(this.sheet.getDataPoints().getCount());
            if (b3) {
                if (this.sheet.getDataPoints().useSource) {
                    final FilterCondition dataPoints = this.sheet.getDataPoints();
                    if (dataPoints == null) {
                        throw null;
                    }
                    final IntCollector intCollector = new IntCollector(true);
                    dataPoints.collect(intCollector);
                    final SortedIntSet set = intCollector.set;
                    final int setSize = set.size;
                    if (setSize > 0) {
                        final int[] values = set.values;
                        if (setSize != values.length) {
                            System.arraycopy(values, 0, new int[setSize], 0, setSize);
                        }
                    }
                }
                // Null points are skipped; each other point is written through a fresh
                // FormulaRecordWriter.
                final ChildList points = this.sheet.getDataPoints().points;
                for (int n18 = 0; n18 < points.size(); ++n18) {
                    final FilterRule child = points.getChild(n18);
                    if (child != null) {
                        final FormulaRecordWriter formulaRecordWriter = new FormulaRecordWriter();
                        formulaRecordWriter.writeFormula(child);
                        formulaRecordWriter.writeTo(binaryWriter);
                    }
                }
            }
            // This call does not depend on the name-packet flag below; writeAutoFilter itself
            // writes nothing for a null or empty filter.
            this.writeAutoFilter(this.sheet.getDataPoints().autoFilter, binaryWriter);
        }
        // flagged decides whether the full filter records follow the name packet. It is copied
        // from the name packet even when that packet is not written.
        boolean flagged = false;
        if (this.sheet.autoFilter != null) {
            boolean flagged2 = true;
            final FilterNamePacket filterNamePacket = new FilterNamePacket();
            final AutoFilter autoFilter = this.sheet.autoFilter;
            if (autoFilter.filterColumns == null || autoFilter.filterColumns.size() == 0) {
                flagged2 = false;
            }
            else {
                String value3 = null;
                String value4 = null;
                String value5 = null;
                // Only the first three columns supply names; a fourth column sets flagged and
                // stops the loop. Each case overwrites flagged with whether its own name is null,
                // so the last examined column decides: names A then null give true, and null then
                // B give false.
                for (int n19 = 0; n19 < autoFilter.filterColumns.size(); ++n19) {
                    final FilterColumn filterColumn = autoFilter.filterColumns.get(n19);
                    if (n19 > 2) {
                        filterNamePacket.flagged = true;
                        break;
                    }
                    switch (n19) {
                        case 0: {
                            value3 = filterColumn.name;
                            filterNamePacket.flagged = (value3 == null);
                            break;
                        }
                        case 1: {
                            value4 = filterColumn.name;
                            filterNamePacket.flagged = (value4 == null);
                            break;
                        }
                        case 2: {
                            value5 = filterColumn.name;
                            filterNamePacket.flagged = (value5 == null);
                            break;
                        }
                    }
                }
                if (value3 != null) {
                    final byte[] bytes = ByteUtils.toBytes(value3);
                    // The size is 7 plus the first name's bytes, plus 1 and the bytes of each
                    // further name. Bytes 0 and 1 take the flag word, bytes 2, 3 and 4 the
                    // character counts of the names, and byte 5 the first name's width marker; the
                    // first name starts at 6. Each later name is preceded by its own marker byte,
                    // which is 1 when the encoded length differs from the character count. A
                    // 3-byte first name alone gives size 10.
                    int i = 1 + bytes.length + 6;
                    byte[] array8 = null;
                    if (value4 != null) {
                        array8 = ByteUtils.toBytes(value4);
                        i += 1 + array8.length;
                    }
                    byte[] array9 = null;
                    if (value5 != null) {
                        array9 = ByteUtils.toBytes(value5);
                        i += 1 + array9.length;
                    }
                    filterNamePacket.data = new byte[i];
                    // Flag word: 0x1 for byRows, 0xA for hasSort, 0x400 for a non-zero hiddenFlag,
                    // and 0x2 when any of the first three columns has enabled equal to 1.
                    short n20 = autoFilter.byRows ? (short)1 : 0;
                    if (autoFilter.hasSort) {
                        n20 |= 0xA;
                    }
                    if (autoFilter.hiddenFlag != 0) {
                        n20 |= 0x400;
                    }
                    filterNamePacket.data[2] = (byte)value3.length();
                    if (bytes.length != value3.length()) {
                        filterNamePacket.data[5] = 1;
                    }
                    if (((autoFilter.filterColumns.size() > 0) ? autoFilter.filterColumns.get(0).enabled : 0) == 1) {
                        n20 |= 0x2;
                    }
                    System.arraycopy(bytes, 0, filterNamePacket.data, 6, bytes.length);
                    int n21 = 6 + bytes.length;
                    if (array8 != null) {
                        filterNamePacket.data[3] = (byte)value4.length();
                        if (array8.length != value4.length()) {
                            filterNamePacket.data[n21] = 1;
                        }
                        if (((autoFilter.filterColumns.size() > 1) ? autoFilter.filterColumns.get(1).enabled : 0) == 1) {
                            n20 |= 0x2;
                        }
                        // n21 first points at the marker byte after the previous name; the
                        // pre-increment moves past that marker to where this name starts.
                        System.arraycopy(array8, 0, filterNamePacket.data, ++n21, array8.length);
                        n21 += array8.length;
                    }
                    if (array9 != null) {
                        filterNamePacket.data[4] = (byte)value5.length();
                        if (array9.length != value5.length()) {
                            filterNamePacket.data[n21] = 1;
                        }
                        if (((autoFilter.filterColumns.size() > 2) ? autoFilter.filterColumns.get(2).enabled : 0) == 1) {
                            n20 |= 0x2;
                        }
                        System.arraycopy(array9, 0, filterNamePacket.data, ++n21, array9.length);
                    }
                    final byte listenerByte = autoFilter.listenerByte;
                    // A non-zero listenerByte is shifted left by 5 and ORed over the flags:
                    // listenerByte 2 with byRows and hasSort gives 0x40 | 0xB = 0x4B.
                    System.arraycopy(ByteUtil2.shortToBytes((listenerByte != 0) ? (short)((short)((listenerByte & 0xFF) << 5) | n20) : n20), 0, filterNamePacket.data, 0, 2);
                    filterNamePacket.size = (short)i;
                }
                else {
                    flagged2 = false;
                }
            }
            // The packet goes out only when the column list is non-empty and the first name is
            // non-null.
            if (flagged2) {
                filterNamePacket.writeTo(binaryWriter);
            }
            flagged = filterNamePacket.flagged;
        }
        if (flagged) {
            this.writeAutoFilter(this.sheet.autoFilter, binaryWriter);
        }
    }
    
    /**
     * Writes nothing for an empty list. Otherwise entries are ordered through a SortedMultiMap
     * using IntComparator and packed as a two-byte count followed by 6 bytes per entry: start, end
     * and value, two bytes each. Three entries make a 20-byte payload.
     */
    public final void writeRanges(final BinaryWriter binaryWriter, final RowFlags rowFlags) {
        if (rowFlags.size() > 0) {
            final BasePacket rowFlagsPacket = new HorizontalPageBreaksRecord();
            final int size = rowFlags.size();
            rowFlagsPacket.size = (short)(6 * size + 2);
            rowFlagsPacket.data = new byte[rowFlagsPacket.size];
            System.arraycopy(ByteUtil2.intToBytes(size), 0, rowFlagsPacket.data, 0, 2);
            final IntComparator intComparator = new IntComparator();
            final SortedMultiMap<LinkRecord, LinkRecord> sortedMultiMap = new SortedMultiMap<LinkRecord, LinkRecord>();
            sortedMultiMap.comparator = intComparator;
            for (int i = 0; i < size; ++i) {
                final LinkRecord link = rowFlags.getEntry(i);
                sortedMultiMap.put(link, link);
            }
            int n = 0;
            // Entries are written in the map's value order, not the list's order. The slot index n
            // advances through copyBytesAndSum's return value.
            final Iterator iterator = sortedMultiMap.values().iterator();
            while (iterator.hasNext()) {
                final LinkRecord linkRecord = (LinkRecord)iterator.next();
                System.arraycopy(ByteUtil2.intToBytes(linkRecord.start), 0, rowFlagsPacket.data, n * 6 + 2, 2);
                System.arraycopy(ByteUtil2.intToBytes(linkRecord.end), 0, rowFlagsPacket.data, n * 6 + 4, 2);
                n = MathStringHelpers.copyBytesAndSum(n * 6, 6, ByteUtil2.intToBytes(linkRecord.value), 0, rowFlagsPacket.data, 2, n, 1);
            }
            rowFlagsPacket.writeTo(binaryWriter);
        }
    }
    
    /**
     * Same packing as writeRanges, but ordered by RangeComparator, with each entry holding value,
     * lower bound and upper bound.
     */
    public final void writeStyleRanges(final BinaryWriter binaryWriter, final PageBreakList list) {
        if (list.size() > 0) {
            final BasePacket pageBreakPacket = new VerticalPageBreaksRecord();
            final int size = list.size();
            pageBreakPacket.size = (short)(6 * size + 2);
            pageBreakPacket.data = new byte[pageBreakPacket.size];
            System.arraycopy(ByteUtil2.intToBytes(size), 0, pageBreakPacket.data, 0, 2);
            final RangeComparator rangeComparator = new RangeComparator();
            final SortedMultiMap<PageBreakEntry, PageBreakEntry> sortedMultiMap = new SortedMultiMap<PageBreakEntry, PageBreakEntry>();
            sortedMultiMap.comparator = rangeComparator;
            for (int i = 0; i < size; ++i) {
                final PageBreakEntry breakEntry = list.getBreak(i);
                sortedMultiMap.put(breakEntry, breakEntry);
            }
            int n = 0;
            final Iterator iterator = sortedMultiMap.values().iterator();
            while (iterator.hasNext()) {
                final PageBreakEntry intRange = (PageBreakEntry)iterator.next();
                System.arraycopy(ByteUtil2.intToBytes(intRange.value), 0, pageBreakPacket.data, n * 6 + 2, 2);
                System.arraycopy(ByteUtil2.intToBytes(intRange.lowerBound), 0, pageBreakPacket.data, n * 6 + 4, 2);
                n = MathStringHelpers.copyBytesAndSum(n * 6, 6, ByteUtil2.intToBytes(intRange.upperBound), 0, pageBreakPacket.data, 2, n, 1);
            }
            pageBreakPacket.writeTo(binaryWriter);
        }
    }
    
    /**
     * Writes nothing when there are no tables. Otherwise it writes a start packet, then for each
     * table its main record, a style range packet, its formula record groups, a name packet, and a
     * display-name and description packet. A table with raw bytes is emitted from them unchanged.
     * Otherwise the record is measured in one pass and filled in a second, and both passes must
     * add the same parts in the same order or the array is overrun or left short.
     */
    public final void writeTableStyles(final BinaryWriter binaryWriter) {
        final DataValidations dataValidations = this.sheet.dataValidations;
        if (dataValidations != null && dataValidations.size() > 0) {
            new SheetStartPacket().writeTo(binaryWriter);
            for (int i = 0; i < dataValidations.size(); ++i) {
                final SheetTable validation = dataValidations.getTable(i);
                final TableRecordWriter tableRecordWriter = new TableRecordWriter();
                tableRecordWriter.table = validation;
                final byte[] rawBytes = validation.bytes;
                if (rawBytes != null) {
                    tableRecordWriter.totalSize = rawBytes.length;
                    tableRecordWriter.data = rawBytes;
                }
                else {
                    tableRecordWriter.entries = new HashMap<ColumnEntry, FormulaRecordWriter>();
                    // The fixed part is 101 bytes plus the name and id strings, as sized by
                    // addString.
                    int n = 101 + tableRecordWriter.addString(validation.name);
                    n = tableRecordWriter.addString(Integer.toString(validation.id)) + n;
                    for (int j = 0; j < validation.handle.size(); ++j) {
                        final ColumnEntry columnEntry = validation.handle.get(j);
                        // Each column adds 36 bytes for its fixed template plus its text (or the
                        // formatted type code) and its caption.
                        int n2 = 36 + tableRecordWriter.addString((columnEntry.textValue != null) ? columnEntry.textValue : NumberFormat2.format(columnEntry.typeCode));
                        n2 = tableRecordWriter.addString(columnEntry.caption) + n2;
                        final CellState style = columnEntry.getStyle();
                        if (style != null) {
                            n2 += TableRecordWriter.measureStyle(new StyleBlock(style), columnEntry.getRange(style));
                        }
                        final CellState styleAlt = columnEntry.getStyleAlt();
                        if (styleAlt != null) {
                            n2 += TableRecordWriter.measureStyle(new StyleBlock(styleAlt), columnEntry.getRange(styleAlt));
                        }
                        final CellState styleThird = columnEntry.getStyleThird();
                        // The extra 4 bytes and the third style are counted only for a table that
                        // is neither locked nor hidden, matching the condition in the write pass.
                        if (!tableRecordWriter.table.isLocked() && !tableRecordWriter.table.isHidden()) {
                            n2 += 4;
                            if (styleThird != null) {
                                n2 += TableRecordWriter.measureStyle(new StyleBlock(styleThird), columnEntry.getRange(styleThird));
                            }
                        }
                        // A helper adds 6 bytes (a size, two skipped bytes and 0xFF 0xFF) plus the
                        // matched formula's size. The formula writer is cached in entries, so the
                        // write pass and the later record group output use the same object.
                        if (columnEntry.hasHelper()) {
                            n2 += 6;
                            final FilterCondition listener = columnEntry.owner.cellRecord.listener;
                            FilterRule entity;
                            // looks up the child whose index matches the entry; the list is sorted by index
                            search: {
                                if (listener != null) {
                                    final ItemListBase points = listener.points;
                                    final int entryIndex = columnEntry.getEntry();
                                    for (int k = 0; k < points.items.size(); ++k) {
                                        entity = (FilterRule)points.items.get(k);
                                        final int index = entity.index;
                                        if (index == entryIndex) {
                                            break search;
                                        }
                                        if (index > entryIndex) {
                                            break;
                                        }
                                    }
                                }
                                entity = null;
                            }
                            if (entity != null) {
                                final FormulaRecordWriter formulaRecordWriter = new FormulaRecordWriter();
                                formulaRecordWriter.writeFormula(entity);
                                tableRecordWriter.entries.put(columnEntry, formulaRecordWriter);
                                n2 += formulaRecordWriter.size;
                            }
                        }
                        final TypeFlags info = columnEntry.info;
                        if (info != null) {
                            n2 = MathStringHelpers.computeCodeSum(info.text, 12, n2);
                        }
                        if (columnEntry.extra != null) {
                            n2 += columnEntry.extra.length;
                        }
                        n += n2;
                    }
                    // The header places the table's range twice, at 4 to 11 and at 27 to 34. It
                    // then stores kind at 35, the low byte of id at 39, the locked and helper
                    // flags at 43 and 47, and fixed bytes at 55, 59 and 60.
                    tableRecordWriter.totalSize = n;
                    tableRecordWriter.data = new byte[n];
                    tableRecordWriter.data[0] = 114;
                    tableRecordWriter.data[1] = 8;
                    tableRecordWriter.data[2] = 1;
                    System.arraycopy(ByteUtil2.intToBytes(validation.firstCol), 0, tableRecordWriter.data, 4, 2);
                    System.arraycopy(ByteUtil2.intToBytes(validation.lastCol), 0, tableRecordWriter.data, 6, 2);
                    System.arraycopy(ByteUtil2.intToBytes(validation.firstRow), 0, tableRecordWriter.data, 8, 2);
                    System.arraycopy(ByteUtil2.intToBytes(validation.lastRow), 0, tableRecordWriter.data, 10, 2);
                    tableRecordWriter.data[12] = 5;
                    tableRecordWriter.data[19] = 1;
                    System.arraycopy(ByteUtil2.intToBytes(validation.firstCol), 0, tableRecordWriter.data, 27, 2);
                    System.arraycopy(ByteUtil2.intToBytes(validation.lastCol), 0, tableRecordWriter.data, 29, 2);
                    System.arraycopy(ByteUtil2.intToBytes(validation.firstRow), 0, tableRecordWriter.data, 31, 2);
                    System.arraycopy(ByteUtil2.intToBytes(validation.lastRow), 0, tableRecordWriter.data, 33, 2);
                    tableRecordWriter.data[35] = (byte)validation.kind;
                    tableRecordWriter.data[39] = (byte)validation.id;
                    tableRecordWriter.data[43] = (byte)(validation.isLocked() ? 1 : 0);
                    tableRecordWriter.data[47] = (byte)(validation.hasHelperFlag() ? 1 : 0);
                    tableRecordWriter.data[51] = 0;
                    tableRecordWriter.data[55] = 64;
                    tableRecordWriter.data[59] = 102;
                    tableRecordWriter.data[60] = 50;
                    final int n3 = validation.flags;
                    // Bold sets bits 0x806 on the flags and non-bold clears them: flags 0x1 become
                    // 0x807 when bold, and 0x807 becomes 0x1 when not.
                    System.arraycopy(ByteUtil2.intToBytes(validation.isBold() ? (n3 | 0x806) : (n3 & ~0x806)), 0, tableRecordWriter.data, 63, 4);
                    int n6 = tableRecordWriter.writeString(validation.name, 99);
                    // The row count follows the name: rows 4 to 10 store 7.
                    System.arraycopy(ByteUtil2.intToBytes(validation.lastRow - validation.firstRow + 1), 0, tableRecordWriter.data, n6, 2);
                    n6 = tableRecordWriter.writeString(Integer.toString(validation.id), n6 + 2);
                    for (int k = 0; k < validation.handle.size(); ++k) {
                        final ColumnEntry columnEntry2 = validation.handle.get(k);
                        // Per-column template: byte 0 is the type code, 4 to 7 the sort key, 8 to
                        // 11 a category code, and 12 the bits. Bytes 16 to 19 and 28 to 31 hold
                        // the two style sizes, 20 to 23 and 32 to 35 are preset to 0xFF, and byte
                        // 24 is preset to 1 for flags.
                        final byte[] array = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, 1, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1 };
                        array[0] = (byte)columnEntry2.typeCode;
                        System.arraycopy(ByteUtil2.intToBytes(columnEntry2.sortKey), 0, array, 4, 4);
                        final TypeFlags info2 = columnEntry2.info;
                        if (info2 != null) {
                            // Every category from 1 to 44 has its own code, and any other category
                            // gets the default code. Without info, bytes 8 to 11 stay zero.
                            switch (info2.category) {
                                case 44: {
                                    System.arraycopy(ByteUtil2.intToBytes(8477), 0, array, 8, 4);
                                    break;
                                }
                                case 43: {
                                    System.arraycopy(ByteUtil2.intToBytes(8476), 0, array, 8, 4);
                                    break;
                                }
                                case 42: {
                                    System.arraycopy(ByteUtil2.intToBytes(8481), 0, array, 8, 4);
                                    break;
                                }
                                case 41: {
                                    System.arraycopy(ByteUtil2.intToBytes(8460), 0, array, 8, 4);
                                    break;
                                }
                                case 40: {
                                    System.arraycopy(ByteUtil2.intToBytes(8461), 0, array, 8, 4);
                                    break;
                                }
                                case 39: {
                                    System.arraycopy(ByteUtil2.intToBytes(8466), 0, array, 8, 4);
                                    break;
                                }
                                case 38: {
                                    System.arraycopy(ByteUtil2.intToBytes(8465), 0, array, 8, 4);
                                    break;
                                }
                                case 37: {
                                    System.arraycopy(ByteUtil2.intToBytes(8464), 0, array, 8, 4);
                                    break;
                                }
                                case 36: {
                                    System.arraycopy(ByteUtil2.intToBytes(8469), 0, array, 8, 4);
                                    break;
                                }
                                case 35: {
                                    System.arraycopy(ByteUtil2.intToBytes(8450), 0, array, 8, 4);
                                    break;
                                }
                                case 34: {
                                    System.arraycopy(ByteUtil2.intToBytes(8474), 0, array, 8, 4);
                                    break;
                                }
                                case 33: {
                                    System.arraycopy(ByteUtil2.intToBytes(8483), 0, array, 8, 4);
                                    break;
                                }
                                case 32: {
                                    System.arraycopy(ByteUtil2.intToBytes(8473), 0, array, 8, 4);
                                    break;
                                }
                                case 31: {
                                    System.arraycopy(ByteUtil2.intToBytes(8472), 0, array, 8, 4);
                                    break;
                                }
                                case 30: {
                                    System.arraycopy(ByteUtil2.intToBytes(8456), 0, array, 8, 4);
                                    break;
                                }
                                case 29: {
                                    System.arraycopy(ByteUtil2.intToBytes(8493), 0, array, 8, 4);
                                    break;
                                }
                                case 28: {
                                    System.arraycopy(ByteUtil2.intToBytes(8492), 0, array, 8, 4);
                                    break;
                                }
                                case 27: {
                                    System.arraycopy(ByteUtil2.intToBytes(8471), 0, array, 8, 4);
                                    break;
                                }
                                case 26: {
                                    System.arraycopy(ByteUtil2.intToBytes(8454), 0, array, 8, 4);
                                    break;
                                }
                                case 25: {
                                    System.arraycopy(ByteUtil2.intToBytes(8459), 0, array, 8, 4);
                                    break;
                                }
                                case 24: {
                                    System.arraycopy(ByteUtil2.intToBytes(8455), 0, array, 8, 4);
                                    break;
                                }
                                case 23: {
                                    System.arraycopy(ByteUtil2.intToBytes(8486), 0, array, 8, 4);
                                    break;
                                }
                                case 22: {
                                    System.arraycopy(ByteUtil2.intToBytes(8452), 0, array, 8, 4);
                                    break;
                                }
                                case 21: {
                                    System.arraycopy(ByteUtil2.intToBytes(8458), 0, array, 8, 4);
                                    break;
                                }
                                case 20: {
                                    System.arraycopy(ByteUtil2.intToBytes(8462), 0, array, 8, 4);
                                    break;
                                }
                                case 19: {
                                    System.arraycopy(ByteUtil2.intToBytes(8457), 0, array, 8, 4);
                                    break;
                                }
                                case 18: {
                                    System.arraycopy(ByteUtil2.intToBytes(8491), 0, array, 8, 4);
                                    break;
                                }
                                case 17: {
                                    System.arraycopy(ByteUtil2.intToBytes(8484), 0, array, 8, 4);
                                    break;
                                }
                                case 16: {
                                    System.arraycopy(ByteUtil2.intToBytes(8490), 0, array, 8, 4);
                                    break;
                                }
                                case 15: {
                                    System.arraycopy(ByteUtil2.intToBytes(8470), 0, array, 8, 4);
                                    break;
                                }
                                case 14: {
                                    System.arraycopy(ByteUtil2.intToBytes(8489), 0, array, 8, 4);
                                    break;
                                }
                                case 13: {
                                    System.arraycopy(ByteUtil2.intToBytes(8467), 0, array, 8, 4);
                                    break;
                                }
                                case 12: {
                                    System.arraycopy(ByteUtil2.intToBytes(8478), 0, array, 8, 4);
                                    break;
                                }
                                case 11: {
                                    System.arraycopy(ByteUtil2.intToBytes(8479), 0, array, 8, 4);
                                    break;
                                }
                                case 10: {
                                    System.arraycopy(ByteUtil2.intToBytes(8475), 0, array, 8, 4);
                                    break;
                                }
                                case 9: {
                                    System.arraycopy(ByteUtil2.intToBytes(8482), 0, array, 8, 4);
                                    break;
                                }
                                case 8: {
                                    System.arraycopy(ByteUtil2.intToBytes(8468), 0, array, 8, 4);
                                    break;
                                }
                                case 7: {
                                    System.arraycopy(ByteUtil2.intToBytes(8463), 0, array, 8, 4);
                                    break;
                                }
                                case 6: {
                                    System.arraycopy(ByteUtil2.intToBytes(8451), 0, array, 8, 4);
                                    break;
                                }
                                case 5: {
                                    System.arraycopy(ByteUtil2.intToBytes(8488), 0, array, 8, 4);
                                    break;
                                }
                                case 4: {
                                    System.arraycopy(ByteUtil2.intToBytes(8453), 0, array, 8, 4);
                                    break;
                                }
                                case 3: {
                                    System.arraycopy(ByteUtil2.intToBytes(8487), 0, array, 8, 4);
                                    break;
                                }
                                case 2: {
                                    System.arraycopy(ByteUtil2.intToBytes(8480), 0, array, 8, 4);
                                    break;
                                }
                                case 1: {
                                    System.arraycopy(ByteUtil2.intToBytes(8485), 0, array, 8, 4);
                                    break;
                                }
                                default: {
                                    System.arraycopy(ByteUtil2.intToBytes(8449), 0, array, 8, 4);
                                    break;
                                }
                            }
                        }
                        array[12] = (byte)columnEntry2.bits;
                        final CellState style2 = columnEntry2.getStyle();
                        StyleBlock styleBlock;
                        StyleRange range;
                        if (style2 != null) {
                            styleBlock = new StyleBlock(style2);
                            range = columnEntry2.getRange(style2);
                            System.arraycopy(ByteUtil2.intToBytes(TableRecordWriter.measureStyle(styleBlock, range)), 0, array, 16, 4);
                        }
                        else {
                            range = null;
                            styleBlock = null;
                        }
                        final CellState styleAlt2 = columnEntry2.getStyleAlt();
                        StyleBlock styleBlock2;
                        StyleRange range2;
                        if (styleAlt2 != null) {
                            styleBlock2 = new StyleBlock(styleAlt2);
                            range2 = columnEntry2.getRange(styleAlt2);
                            System.arraycopy(ByteUtil2.intToBytes(TableRecordWriter.measureStyle(styleBlock2, range2)), 0, array, 28, 4);
                        }
                        else {
                            range2 = null;
                            styleBlock2 = null;
                        }
                        final CellState styleThird2 = columnEntry2.getStyleThird();
                        StyleBlock styleBlock3;
                        StyleRange range3;
                        if (styleThird2 != null) {
                            styleBlock3 = new StyleBlock(styleThird2);
                            range3 = columnEntry2.getRange(styleThird2);
                        }
                        else {
                            range3 = null;
                            styleBlock3 = null;
                        }
                        // Byte 24 drops to 0 without a helper, then gains 0x4 for info and 0x80
                        // for extra bytes. Byte 25 gains 0x1 when extra is set and flagged. No
                        // helper with both info and extra gives 0x84.
                        if (!columnEntry2.hasHelper()) {
                            array[24] = 0;
                        }
                        if (columnEntry2.info != null) {
                            final byte[] array3 = array;
                            final int n8 = 24;
                            array3[n8] |= 0x4;
                        }
                        if (columnEntry2.extra != null) {
                            final byte[] array4 = array;
                            final int n9 = 24;
                            array4[n9] |= (byte)128;
                            if (columnEntry2.flagged) {
                                final byte[] array5 = array;
                                final int n10 = 25;
                                array5[n10] |= 0x1;
                            }
                        }
                        // After the template come the text, caption, the first two styles, the
                        // helper block, info, extra bytes and, for an unlocked and unhidden table,
                        // the third style. These are the same parts, in the same order, that the
                        // measuring pass counted.
                        System.arraycopy(array, 0, tableRecordWriter.data, n6, 36);
                        final int n11 = n6 + 36;
                        final int n12 = tableRecordWriter.writeString((columnEntry2.textValue != null) ? columnEntry2.textValue : NumberFormat2.format(columnEntry2.typeCode), n11);
                        n6 = tableRecordWriter.writeString(columnEntry2.caption, n12);
                        if (styleBlock != null) {
                            n6 = TableRecordWriter.writeStyle(styleBlock, range, tableRecordWriter.data, n6);
                        }
                        if (styleBlock2 != null) {
                            n6 = TableRecordWriter.writeStyle(styleBlock2, range2, tableRecordWriter.data, n6);
                        }
                        // Helper block: the formula size in the first two bytes (zero when no
                        // formula matched), two more bytes skipped, 0xFF 0xFF, then the formula
                        // bytes.
                        if (columnEntry2.hasHelper()) {
                            final BasePacket cellCache = tableRecordWriter.entries.get(columnEntry2);
                            if (cellCache != null) {
                                System.arraycopy(ByteUtil2.shortToBytes(cellCache.size), 0, tableRecordWriter.data, n6, 2);
                            }
                            n6 += 4;
                            final byte[] data2 = tableRecordWriter.data;
                            data2[n6] = -1;
                            data2[n6 + 1] = -1;
                            n6 += 2;
                            if (cellCache != null) {
                                System.arraycopy(cellCache.data, 0, data2, n6, cellCache.size);
                                n6 += cellCache.size;
                            }
                        }
                        final TypeFlags info3 = columnEntry2.info;
                        // Info block: 1, a skipped byte, 6 when extended or 2 otherwise, three
                        // skipped bytes, the 4-byte value, then the text.
                        if (info3 != null) {
                            final byte[] data3 = tableRecordWriter.data;
                            data3[n6] = 1;
                            n6 += 2;
                            data3[n6] = (byte)(info3.extended ? 6 : 2);
                            final int n13 = n6 + 4;
                            System.arraycopy(ByteUtil2.intToBytes(info3.value), 0, tableRecordWriter.data, n13, 4);
                            final int n14 = n13 + 4;
                            n6 = n14 + ByteUtils.writeBytesAt(tableRecordWriter.data, n14, info3.text);
                        }
                        if (columnEntry2.extra != null) {
                            System.arraycopy(columnEntry2.extra, 0, tableRecordWriter.data, n6, columnEntry2.extra.length);
                            n6 += columnEntry2.extra.length;
                        }
                        if (!tableRecordWriter.table.isLocked() && !tableRecordWriter.table.isHidden()) {
                            final byte[] array6 = tableRecordWriter.data;
                            // n11 - 36 is where this column's template starts, so this is its byte
                            // 25. The bit is set only after the template copy, which would
                            // otherwise clear it.
                            final int n15 = n11 - 36 + 25;
                            array6[n15] |= 0x2;
                            System.arraycopy(ByteUtil2.intToBytes(TableRecordWriter.measureStyle(styleBlock3, range3)), 0, tableRecordWriter.data, n6, 4);
                            n6 += 4;
                            n6 = TableRecordWriter.writeStyle(styleBlock3, range3, tableRecordWriter.data, n6);
                        }
                    }
                }
                tableRecordWriter.writeTo(binaryWriter);
                // The payload is 54 bytes plus the measured size of each of the packet's three
                // styles that is present. The low byte of each size goes to 18, 26 and 34, and the
                // styles are written back to back from 54.
                final TableStylePacket rangePacket = new TableStylePacket();
                rangePacket.table = validation;
                final CellState firstStyle = rangePacket.style;
                int offset = 54;
                int rangeSize;
                if (firstStyle != null) {
                    rangeSize = TableRecordWriter.measureStyle(new StyleBlock(firstStyle), rangePacket.table.getRange(rangePacket.style)) + 54;
                }
                else {
                    rangeSize = 54;
                }
                final CellState secondStyle = rangePacket.styleAlt;
                if (secondStyle != null) {
                    rangeSize += TableRecordWriter.measureStyle(new StyleBlock(secondStyle), rangePacket.table.getRange(rangePacket.styleAlt));
                }
                final CellState thirdStyle = rangePacket.styleThird;
                if (thirdStyle != null) {
                    rangeSize += TableRecordWriter.measureStyle(new StyleBlock(thirdStyle), rangePacket.table.getRange(rangePacket.styleThird));
                }
                rangePacket.size = (short)rangeSize;
                rangePacket.data = new byte[rangePacket.size];
                rangePacket.data[0] = 119;
                rangePacket.data[1] = 8;
                System.arraycopy(ByteUtil2.intToBytes(validation.id), 0, rangePacket.data, 14, 4);
                // Bytes 22, 30 and 38 each hold 0xFFFFFFFF.
                System.arraycopy(ByteUtil2.unsignedIntBytes(4294967295L), 0, rangePacket.data, 22, 4);
                System.arraycopy(ByteUtil2.unsignedIntBytes(4294967295L), 0, rangePacket.data, 30, 4);
                System.arraycopy(ByteUtil2.unsignedIntBytes(4294967295L), 0, rangePacket.data, 38, 4);
                StyleBlock firstBlock;
                if (rangePacket.style != null) {
                    // The size bytes and the style bytes below are measured from validation's own
                    // styles, while presence is tested on the packet's fields.
                    firstBlock = new StyleBlock(validation.getStyle());
                    rangePacket.data[18] = (byte)TableRecordWriter.measureStyle(firstBlock, validation.getRange(validation.getStyle()));
                }
                else {
                    firstBlock = null;
                }
                StyleBlock secondBlock;
                if (rangePacket.styleAlt != null) {
                    secondBlock = new StyleBlock(validation.getStyleAlt());
                    rangePacket.data[26] = (byte)TableRecordWriter.measureStyle(secondBlock, validation.getRange(validation.getStyleAlt()));
                }
                else {
                    secondBlock = null;
                }
                StyleBlock thirdBlock;
                if (rangePacket.styleThird != null) {
                    thirdBlock = new StyleBlock(validation.getStyleThird());
                    rangePacket.data[34] = (byte)TableRecordWriter.measureStyle(thirdBlock, validation.getRange(validation.getStyleThird()));
                }
                else {
                    thirdBlock = null;
                }
                if (rangePacket.style != null) {
                    offset = TableRecordWriter.writeStyle(firstBlock, validation.getRange(validation.getStyle()), rangePacket.data, 54);
                }
                if (rangePacket.styleAlt != null) {
                    offset = TableRecordWriter.writeStyle(secondBlock, validation.getRange(validation.getStyleAlt()), rangePacket.data, offset);
                }
                if (rangePacket.styleThird != null) {
                    TableRecordWriter.writeStyle(thirdBlock, validation.getRange(validation.getStyleThird()), rangePacket.data, offset);
                }
                rangePacket.writeTo(binaryWriter);
                // entries is null on the raw-bytes path, so only measured tables emit formula
                // groups here. They go out in handle order, skipping columns with no writer or no
                // record group.
                final HashMap entries = tableRecordWriter.entries;
                if (entries != null) {
                    final Iterator iterator = validation.handle.iterator();
                    while (iterator.hasNext()) {
                        final FormulaRecordWriter formulaRecordWriter = (FormulaRecordWriter)entries.get((ColumnEntry)iterator.next());
                        if (formulaRecordWriter != null) {
                            final RecordGroup recordGroup = formulaRecordWriter.recordGroup;
                            if (recordGroup == null) {
                                continue;
                            }
                            recordGroup.writeTo(binaryWriter);
                        }
                    }
                }
                final BasePacket tableStylePacket = new TableStylePacket();
                String s = validation.getName();
                // A null or empty name falls back to TableStyleMedium9.
                if (s == null || s.length() == 0) {
                    s = "TableStyleMedium9";
                }
                final byte[] bytes = ByteUtils.toBytes(s);
                // The payload is 23 bytes plus the encoded name. Byte 12 is 1, id goes to 14 to
                // 17, styleFlags to 18, and the character count to 20 and 21. Byte 22 is a width
                // marker (0 when byte and character counts match), and the name starts at 23.
                tableStylePacket.size = (short)(5 + bytes.length + 18);
                tableStylePacket.data = new byte[tableStylePacket.size];
                tableStylePacket.data[0] = 119;
                tableStylePacket.data[1] = 8;
                tableStylePacket.data[12] = 1;
                System.arraycopy(ByteUtil2.intToBytes(validation.id), 0, tableStylePacket.data, 14, 4);
                tableStylePacket.data[18] = validation.styleFlags;
                System.arraycopy(ByteUtil2.intToBytes(s.length()), 0, tableStylePacket.data, 20, 2);
                if (s.length() == bytes.length) {
                    tableStylePacket.data[22] = 0;
                }
                else {
                    tableStylePacket.data[22] = 1;
                }
                System.arraycopy(bytes, 0, tableStylePacket.data, 23, bytes.length);
                tableStylePacket.writeTo(binaryWriter);
                final BasePacket tableStylePacket2 = new TableStylePacket();
                final String displayName = validation.getDisplayName();
                final String x = validation.description;
                byte[] bytes2 = null;
                byte[] bytes3 = null;
                // The base size is 24 plus both encoded strings; byte 12 is 2 and id goes to 14 to
                // 17. The display name's count, marker and bytes start at 18. The description
                // follows at 21 plus the display bytes, or at 21 when there is no display name. A
                // 5-byte display name puts the description's count at 26 and 27 and its bytes from
                // 29.
                tableStylePacket2.size = 24;
                if (displayName != null && !"".equals(displayName)) {
                    bytes2 = ByteUtils.toBytes(displayName);
                    tableStylePacket2.size += (short)bytes2.length;
                }
                if (x != null && !"".equals(x)) {
                    bytes3 = ByteUtils.toBytes(x);
                    tableStylePacket2.size += (short)bytes3.length;
                }
                tableStylePacket2.data = new byte[tableStylePacket2.size];
                tableStylePacket2.data[0] = 119;
                tableStylePacket2.data[1] = 8;
                tableStylePacket2.data[12] = 2;
                System.arraycopy(ByteUtil2.intToBytes(validation.id), 0, tableStylePacket2.data, 14, 4);
                int n14 = 18 + 3;
                if (displayName != null && !"".equals(displayName)) {
                    System.arraycopy(ByteUtil2.intToBytes(displayName.length()), 0, tableStylePacket2.data, 18, 2);
                    if (displayName.length() == bytes2.length) {
                        tableStylePacket2.data[20] = 0;
                    }
                    else {
                        tableStylePacket2.data[20] = 1;
                    }
                    System.arraycopy(bytes2, 0, tableStylePacket2.data, 21, bytes2.length);
                    n14 = bytes2.length + 3 + 18;
                }
                if (x != null && !"".equals(x)) {
                    System.arraycopy(ByteUtil2.intToBytes(x.length()), 0, tableStylePacket2.data, n14, 2);
                    if (x.length() == bytes3.length) {
                        tableStylePacket2.data[n14 + 2] = 0;
                    }
                    else {
                        tableStylePacket2.data[n14 + 2] = 1;
                    }
                    System.arraycopy(bytes3, 0, tableStylePacket2.data, n14 + 3, bytes3.length);
                }
                tableStylePacket2.writeTo(binaryWriter);
            }
        }
    }
    
    /**
     * Writes one block per shape: a 64-byte record, its selections, page breaks, header/footer
     * texts, header and margin settings, setup, a cell format carrying the shape's guid, an
     * optional mode, its formulas and an end packet. The settings part follows the same pattern as
     * in writeWorkbookGlobals but reads the shape's own style.
     */
    public final void writeTableRecords(final BinaryWriter binaryWriter) {
        for (int i = 0; i < this.sheet.shapes.size(); ++i) {
            final ShapeEntry shapeEntry = this.sheet.shapes.get(i);
            final BasePacket shapeRecordPacket = new ShapeRecordPacket();
            // n is the text width written at bytes 24 and 25. It is 64 unless the text body is
            // non-empty, in which case computeWidth supplies it.
            int n = 64;
            shapeRecordPacket.data = new byte[64];
            System.arraycopy(shapeEntry.guid.toBytes(), 0, shapeRecordPacket.data, 0, 16);
            System.arraycopy(ByteUtil2.intToBytes(shapeEntry.shapeId), 0, shapeRecordPacket.data, 16, 2);
            System.arraycopy(ByteUtil2.intToBytes(shapeEntry.getWidth()), 0, shapeRecordPacket.data, 20, 2);
            if (!shapeEntry.textBody.isEmpty()) {
                final boolean[] array = { false };
                n = shapeEntry.textBody.computeWidth(shapeEntry.owner.dpi, 64, false, array);
                final boolean b2 = array[0];
            }
            System.arraycopy(ByteUtil2.intToBytes(n), 0, shapeRecordPacket.data, 24, 2);
            shapeRecordPacket.data[28] = shapeEntry.getType().code;
            // Packs boolean state into one int at bytes 32 to 35, one bit per test below. A
            // visible, locked shape with anchor mode 1 and anchorFixed gives 0x1 | 0x2 | 0x4000000
            // | 0x20000000 = 0x24000003.
            int n2 = shapeEntry.isVisible() ? 1 : 0;
            if (shapeEntry.isLocked()) {
                n2 |= 0x2;
            }
            if (shapeEntry.isMoving()) {
                n2 |= 0x4;
            }
            if (shapeEntry.isSelected()) {
                n2 |= 0x8;
            }
            if (shapeEntry.isFlagged()) {
                n2 |= 0x10;
            }
            if (shapeEntry.isEditable()) {
                n2 |= 0x20;
            }
            if (shapeEntry.getStyle().showRowHeaders) {
                n2 |= 0x40;
            }
            if (shapeEntry.getStyle().showColumnHeaders) {
                n2 |= 0x80;
            }
            if (shapeEntry.getStyle().printGridlines) {
                n2 |= 0x100;
            }
            if (shapeEntry.getStyle().printHeaders) {
                n2 |= 0x200;
            }
            if (shapeEntry.getStyle().hidden) {
                n2 |= 0x400;
            }
            if (shapeEntry.hasTextFlag()) {
                n2 |= 0x800;
            }
            if ((shapeEntry.flags & 0x400) != 0x0) {
                n2 |= 0x1000;
            }
            if ((shapeEntry.flags & 0x4) != 0x0) {
                n2 |= 0x2000;
            }
            if (shapeEntry.isAnchored()) {
                n2 |= 0x4000;
            }
            if (shapeEntry.isGrouped()) {
                n2 |= 0x8000;
            }
            if ((shapeEntry.optionBits & 0xFFFF & 0x100) != 0x0) {
                n2 |= 0x10000;
            }
            if ((shapeEntry.flags & 0x1000) != 0x0) {
                n2 |= 0x20000;
            }
            if ((shapeEntry.flags & 0x800) != 0x0) {
                n2 |= 0x40000;
            }
            if (shapeEntry.isConnector()) {
                n2 |= 0x80000;
            }
            if (shapeEntry.isHyperlinked()) {
                n2 |= 0x200000;
            }
            if (shapeEntry.hasComment()) {
                n2 |= 0x2000000;
            }
            // Anchor modes 1 and 2 set different bits and any other mode sets neither. Bit
            // 0x20000000 needs mode 1 as well as anchorFixed.
            switch (shapeEntry.anchorMode) {
                case 1: {
                    n2 |= 0x4000000;
                    break;
                }
                case 2: {
                    n2 |= 0x8000000;
                    break;
                }
            }
            if (shapeEntry.anchorFixed && shapeEntry.anchorMode == 1) {
                n2 |= 0x20000000;
            }
            System.arraycopy(ByteUtil2.intToBytes(n2), 0, shapeRecordPacket.data, 32, 4);
            System.arraycopy(ByteUtil2.intToBytes(shapeEntry.anchor.left), 0, shapeRecordPacket.data, 36, 2);
            System.arraycopy(ByteUtil2.intToBytes(shapeEntry.anchor.top), 0, shapeRecordPacket.data, 38, 2);
            System.arraycopy(ByteUtil2.intToBytes(shapeEntry.anchor.right), 0, shapeRecordPacket.data, 40, 2);
            System.arraycopy(ByteUtil2.intToBytes(shapeEntry.anchor.bottom), 0, shapeRecordPacket.data, 42, 2);
            // The width and height doubles are stored only when positive; otherwise their eight
            // bytes stay zero.
            if (shapeEntry.widthValue > 0.0) {
                System.arraycopy(ByteUtil2.doubleBytes(shapeEntry.widthValue), 0, shapeRecordPacket.data, 44, 8);
            }
            if (shapeEntry.heightValue > 0.0) {
                System.arraycopy(ByteUtil2.doubleBytes(shapeEntry.heightValue), 0, shapeRecordPacket.data, 52, 8);
            }
            // Without a type range, bytes 60 to 63 are all 0xFF; otherwise the type's first and
            // last index take two bytes each.
            if (!shapeEntry.hasTypeRange) {
                shapeRecordPacket.data[63] = -1;
                shapeRecordPacket.data[62] = -1;
                shapeRecordPacket.data[61] = -1;
                shapeRecordPacket.data[60] = -1;
            }
            else {
                System.arraycopy(ByteUtil2.intToBytes(shapeEntry.getType().firstIndex), 0, shapeRecordPacket.data, 60, 2);
                System.arraycopy(ByteUtil2.intToBytes(shapeEntry.getType().lastIndex), 0, shapeRecordPacket.data, 62, 2);
            }
            shapeRecordPacket.writeTo(binaryWriter);
            if (shapeEntry.ranges != null && shapeEntry.ranges.size() > 0) {
                for (final PaneSelection typedRange : (ArrayList<PaneSelection>) shapeEntry.ranges) {
                    final TypedRangeRecord typedRangeRecord = new TypedRangeRecord();
                    typedRangeRecord.setValue(typedRange);
                    typedRangeRecord.writeTo(binaryWriter);
                }
            }
            final CellLinks style = shapeEntry.getStyle();
            this.writeRanges(binaryWriter, shapeEntry.getRows());
            this.writeStyleRanges(binaryWriter, shapeEntry.getStyleRanges());
            final HeaderFooterTextRecord sortedZeroPacket = new HeaderFooterTextRecord(true);
            sortedZeroPacket.setValue(style.fontFlagsA);
            sortedZeroPacket.writeTo(binaryWriter);
            final HeaderFooterTextRecord sortedZeroPacket2 = new HeaderFooterTextRecord(false);
            sortedZeroPacket2.setValue(style.fontFlagsB);
            sortedZeroPacket2.writeTo(binaryWriter);
            binaryWriter.writeShortValue(131);
            binaryWriter.writeShortValue(2);
            if (style.showRowHeaders) {
                binaryWriter.writeShortValue(1);
            }
            else {
                binaryWriter.writeShortValue(0);
            }
            binaryWriter.writeShortValue(132);
            binaryWriter.writeShortValue(2);
            if (style.showColumnHeaders) {
                binaryWriter.writeShortValue(1);
            }
            else {
                binaryWriter.writeShortValue(0);
            }
            if (style.getTop() >= 0.0) {
                binaryWriter.writeShortValue(38);
                binaryWriter.writeShortValue(8);
                binaryWriter.writeDouble(style.topMargin);
            }
            if (style.getRight() >= 0.0) {
                binaryWriter.writeShortValue(39);
                binaryWriter.writeShortValue(8);
                binaryWriter.writeDouble(style.rightMargin);
            }
            if (style.getBottom() >= 0.0) {
                binaryWriter.writeShortValue(40);
                binaryWriter.writeShortValue(8);
                binaryWriter.writeDouble(style.bottomMargin);
            }
            if (style.getLeft() >= 0.0) {
                binaryWriter.writeShortValue(41);
                binaryWriter.writeShortValue(8);
                binaryWriter.writeDouble(style.leftMargin);
            }
            if (style.headerText != null) {
                final ExternalNamePacket externalNamePacket = new ExternalNamePacket();
                externalNamePacket.data = style.headerText;
                externalNamePacket.writeTo(binaryWriter);
            }
            final BasePacket setupRecord = new SetupRecord();
            setupRecord.setValue(style.getCount());
            setupRecord.writeTo(binaryWriter);
            final CellFormatPacket cellFormatPacket = new CellFormatPacket();
            cellFormatPacket.init(style, shapeEntry.guid.toBytes());
            cellFormatPacket.writeTo(binaryWriter);
            // The mode record 157 is written only for a non-zero mode.
            if (shapeEntry.getMode() != 0) {
                binaryWriter.writeShortValue(157);
                binaryWriter.writeShortValue(2);
                binaryWriter.writeUnsignedShort(shapeEntry.getMode());
            }
            // Formulas are written only when book is set and the group has points; null points are
            // skipped.
            if (shapeEntry.book != null && shapeEntry.getGroup().points != null && shapeEntry.getGroup().points.size() > 0) {
                final ChildList list = shapeEntry.getGroup().points;
                for (int j = 0; j < list.size(); ++j) {
                    final FilterRule child = list.getChild(j);
                    if (child != null) {
                        final FormulaRecordWriter formulaRecordWriter = new FormulaRecordWriter();
                        formulaRecordWriter.writeFormula(child);
                        formulaRecordWriter.writeTo(binaryWriter);
                    }
                }
            }
            final ShapeEndPacket shapeEndPacket = new ShapeEndPacket();
            shapeEndPacket.writeTo(binaryWriter);
        }
    }
    
    /**
     * Works in three phases over the sheet's own list. It splits blocks of more than 1026 areas,
     * writes each block's header with its rules while queuing rule states, then writes extension
     * records for each state still queued. The split changes the model permanently, appending the
     * new blocks to the list.
     */
    public final void writeConditionalFormats(final BinaryWriter binaryWriter) {
        if (this.sheet.conditionalFormats == null || this.sheet.conditionalFormats.size() == 0) {
            return;
        }
        final ConditionalFormats cfList = this.sheet.conditionalFormats;
        final int size = cfList.size();
        if (size < 1) {
            return;
        }
        final WorkbookSheet owner = cfList.sheet;
        final SheetLinkMapper sheetLinkMapper = new SheetLinkMapper(0, owner, owner);
        // blocks with more than 1026 ranges are split into additional blocks
        for (int i = 0; i < size; ++i) {
            // Only the blocks present on entry are examined; the appended ones hold at most 1026
            // areas each.
            final ConditionalFormat block = cfList.get(i);
            final int rangeCount = block.areaCount();
            if (rangeCount > 1026) {
                // Each extra block starts as a full copy of the areas and conditions and is then
                // cut to one window. For 2500 areas the windows are 1026 to 2051 and 2052 to 2499,
                // after which the original keeps its first 1026.
                for (int n = 1026; n < rangeCount; n += 1026) {
                    int n2 = rangeCount - n;
                    if (n2 > 1026) {
                        n2 = 1026;
                    }
                    final ConditionalFormat block2 = new ConditionalFormat(cfList);
                    block2.enabled = block.enabled;
                    block2.areas = new ArrayList<>(block.areas.size());
                    block2.conditions = new ArrayList<>(block.conditionCount());
                    block2.priority = block.priority;
                    for (final CellRange cellRange : (ArrayList<CellRange>) block.areas) {
                        final CellRange cellRange2 = new CellRange();
                        cellRange2.firstColumn = cellRange.firstColumn;
                        cellRange2.lastColumn = cellRange.lastColumn;
                        cellRange2.firstRow = cellRange.firstRow;
                        cellRange2.lastRow = cellRange.lastRow;
                        ByteUtil2.addItem(block2.areas, cellRange2);
                    }
                    for (int j = 0; j < block.conditionCount(); ++j) {
                        final FormatCondition arrayValue = new FormatCondition(block2);
                        // Conditions are copied with a SheetLinkMapper that maps the owning sheet
                        // to itself.
                        arrayValue.copyFrom(block.getCondition(j), sheetLinkMapper);
                        ByteUtil2.addItem(block2.conditions, arrayValue);
                    }
                    if (n + n2 < rangeCount) {
                        ByteUtil2.removeRange(block2.areas, n + n2, rangeCount - (n + n2));
                    }
                    ByteUtil2.removeRange(block2.areas, 0, n);
                    ByteUtil2.addItem(cfList.items, block2);
                    cfList.size();
                }
                ByteUtil2.removeRange(block.areas, 1026, rangeCount - 1026);
            }
        }
        // Recounted so the blocks appended by the split are written too.
        final int size2 = cfList.size();
        final ArrayList<TrackSampleState> list = new ArrayList<TrackSampleState>();
        for (int k = 0; k < size2; ++k) {
            final ConditionalFormat block3 = cfList.get(k);
            final int size3 = list.size();
            final int valueCount = block3.conditionCount();
            int n3 = 0;
            for (int l = 0; l < valueCount; ++l) {
                // A block's conditions are queued from position size3 on. A later one moves one
                // slot ahead of its predecessor when its priority is lower; otherwise it goes
                // last. Priorities 5, 3 queue as 3, 5, and 5, 7, 3 queue as 5, 3, 7. n3 counts
                // valid conditions and is passed to each state as the number found valid so far.
                final TrackSampleState s = new TrackSampleState(k, block3.getCondition(l), n3);
                if (l == 0) {
                    list.add(s);
                    list.size();
                }
                else if (s.source.priority < list.get(size3 + l - 1).source.priority) {
                    list.add(size3 + l - 1, s);
                }
                else {
                    list.add(s);
                    list.size();
                }
                if (s.isValid()) {
                    ++n3;
                }
            }
            // A block with no valid condition gets a 26-byte header plus 8 bytes per area and one
            // entry writer per condition. Its states are then dropped from the queue, so no
            // extension records follow for it.
            if (n3 < 1) {
                final BasePacket condFormatHeaderPacket = new CondFmt12Record();
                final int valueCount2 = block3.conditionCount();
                final int rangeCount2 = block3.areaCount();
                condFormatHeaderPacket.size = (short)(8 * rangeCount2 + 26);
                condFormatHeaderPacket.data = new byte[condFormatHeaderPacket.size];
                condFormatHeaderPacket.data[0] = 121;
                condFormatHeaderPacket.data[1] = 8;
                condFormatHeaderPacket.data[2] = 1;
                System.arraycopy(ByteUtil2.shortToBytes((short)valueCount2), 0, condFormatHeaderPacket.data, 12, 2);
                // The block's position is shifted left and enabled fills bit 0: block 3 enabled
                // stores 7.
                System.arraycopy(ByteUtil2.shortToBytes((short)(k << 1 | (block3.enabled ? 1 : 0))), 0, condFormatHeaderPacket.data, 14, 2);
                System.arraycopy(ByteUtil2.intToBytes(rangeCount2), 0, condFormatHeaderPacket.data, 24, 2);
                final byte[] data = condFormatHeaderPacket.data;
                int bottom = 0;
                int right = 0;
                // The loop tracks the smallest first column (starting at 65535), the smallest last
                // column (starting at 255), the largest first row and the largest last row (both
                // starting at 0). For areas (1,2)-(4,9) and (3,0)-(6,5), bytes 4 to 11 get 1, 2, 4
                // and 9.
                int n4 = 65535;
                int n5 = 255;
                int n6 = 26;
                for (int n7 = 0; n7 < rangeCount2; ++n7) {
                    final CellRange cellRange3 = (CellRange)block3.areas.get(n7);
                    if (cellRange3.firstColumn < n4) {
                        n4 = cellRange3.firstColumn;
                    }
                    if (cellRange3.lastColumn < n5) {
                        n5 = cellRange3.lastColumn;
                    }
                    if (cellRange3.firstRow > bottom) {
                        bottom = cellRange3.firstRow;
                    }
                    if (cellRange3.lastRow > right) {
                        right = cellRange3.lastRow;
                    }
                    System.arraycopy(ByteUtil2.intToBytes(cellRange3.firstColumn), 0, data, n6, 2);
                    System.arraycopy(ByteUtil2.intToBytes(cellRange3.firstRow), 0, data, n6 + 2, 2);
                    System.arraycopy(ByteUtil2.intToBytes(cellRange3.lastColumn), 0, data, n6 + 4, 2);
                    n6 = MathStringHelpers.copyBytesAndSum(n6, 6, ByteUtil2.intToBytes(cellRange3.lastRow), 0, data, 2, n6, 8);
                }
                System.arraycopy(ByteUtil2.intToBytes(n4), 0, condFormatHeaderPacket.data, 4, 2);
                System.arraycopy(ByteUtil2.intToBytes(bottom), 0, condFormatHeaderPacket.data, 6, 2);
                System.arraycopy(ByteUtil2.intToBytes(n5), 0, condFormatHeaderPacket.data, 8, 2);
                System.arraycopy(ByteUtil2.intToBytes(right), 0, condFormatHeaderPacket.data, 10, 2);
                // The eight summary bytes are duplicated at 16 to 23.
                System.arraycopy(condFormatHeaderPacket.data, 4, condFormatHeaderPacket.data, 16, 8);
                condFormatHeaderPacket.writeTo(binaryWriter);
                // Entry n8 takes the state at queue position size3 + n8, which after reordering
                // may belong to a different condition than index n8.
                for (int n8 = 0; n8 < valueCount; ++n8) {
                    final CondFormatEntryWriter condFormatEntryWriter = new CondFormatEntryWriter();
                    condFormatEntryWriter.setSample(list.get(size3 + n8));
                    condFormatEntryWriter.writeTo(binaryWriter);
                }
                for (int n9 = list.size() - 1; n9 >= size3; --n9) {
                    list.remove(n9);
                }
            }
            else {
                final BasePacket condFormatExtPacket = new CondFmtRecord();
                final int rangeCount3 = block3.areaCount();
                final int n10 = rangeCount3 * 8 + 14;
                // Fourteen bytes plus 8 per area must stay within 8224. 1026 areas give 8222 and
                // pass; 1027 would give 8230 and throw.
                if (n10 > 8224) {
                    throw new BiffException(10, "There are too much ranges in one conditional formatting.");
                }
                condFormatExtPacket.size = (short)n10;
                condFormatExtPacket.data = new byte[condFormatExtPacket.size];
                // Header: valid count at 0 and 1, position and enabled at 2 and 3, the summary at
                // 4 to 11, the area count at 12 and 13, and areas from 14.
                System.arraycopy(ByteUtil2.shortToBytes((short)n3), 0, condFormatExtPacket.data, 0, 2);
                System.arraycopy(ByteUtil2.shortToBytes((short)(k << 1 | (block3.enabled ? 1 : 0))), 0, condFormatExtPacket.data, 2, 2);
                System.arraycopy(ByteUtil2.intToBytes(rangeCount3), 0, condFormatExtPacket.data, 12, 2);
                final byte[] data2 = condFormatExtPacket.data;
                int n11 = 0;
                int n12 = 65535;
                int n13 = 255;
                int bottom2 = 0;
                int n14 = 14;
                for (int n15 = 0; n15 < rangeCount3; ++n15) {
                    final CellRange cellRange4 = (CellRange)block3.areas.get(n15);
                    if (cellRange4.firstColumn < n12) {
                        n12 = cellRange4.firstColumn;
                    }
                    if (cellRange4.lastColumn < n13) {
                        n13 = cellRange4.lastColumn;
                    }
                    if (cellRange4.firstRow > bottom2) {
                        bottom2 = cellRange4.firstRow;
                    }
                    if (cellRange4.lastRow > n11) {
                        n11 = cellRange4.lastRow;
                    }
                    System.arraycopy(ByteUtil2.intToBytes(cellRange4.firstColumn), 0, data2, n14, 2);
                    System.arraycopy(ByteUtil2.intToBytes(cellRange4.firstRow), 0, data2, n14 + 2, 2);
                    System.arraycopy(ByteUtil2.intToBytes(cellRange4.lastColumn), 0, data2, n14 + 4, 2);
                    n14 = MathStringHelpers.copyBytesAndSum(n14, 6, ByteUtil2.intToBytes(cellRange4.lastRow), 0, data2, 2, n14, 8);
                }
                System.arraycopy(ByteUtil2.intToBytes(n12), 0, condFormatExtPacket.data, 4, 2);
                System.arraycopy(ByteUtil2.intToBytes(bottom2), 0, condFormatExtPacket.data, 6, 2);
                System.arraycopy(ByteUtil2.intToBytes(n13), 0, condFormatExtPacket.data, 8, 2);
                System.arraycopy(ByteUtil2.intToBytes(n11), 0, condFormatExtPacket.data, 10, 2);
                condFormatExtPacket.writeTo(binaryWriter);
                // stays true only while every rule is valid and has no header and a type of 0 or 1
                boolean b = true;
                for (int n16 = 0; n16 < valueCount; ++n16) {
                    // As above, rule n16 reads the queued state at size3 + n16, and an invalid
                    // state there writes no rule and clears b.
                    final TrackSampleState sampleState = list.get(size3 + n16);
                    if (sampleState.isValid()) {
                        final BasePacket condFormatRulePacket = new CondFormatRulePacket();
                        final FormatCondition source = sampleState.source;
                        final BasePacket tagState = sampleState.tagState;
                        // The rule size is formula1's length minus its first two bytes, plus 12,
                        // or plus the tag state size and 6 when a tag state exists. For type 0
                        // with operator 0 or 7, formula2's length minus two is added as well. Raw
                        // data replaces formula1 and forces type 1, and type 1 forces operator 6.
                        // A 10-byte formula1 and an 8-byte formula2 with no tag give 26.
                        final int n17 = (tagState == null) ? 12 : (tagState.size + 6);
                        int type = source.type;
                        int operator = source.operator;
                        byte[] array = sampleState.rawData;
                        if (array != null) {
                            type = 1;
                        }
                        else {
                            array = source.formula1;
                        }
                        if (type == 1) {
                            operator = 6;
                        }
                        int n18 = array.length - 2 + n17;
                        final int immediate = array.length - 2;
                        int n19 = 0;
                        if (type == 0 && source.formula2 != null && (operator == 0 || operator == 7)) {
                            n18 += source.formula2.length - 2;
                            n19 = source.formula2.length - 2;
                        }
                        condFormatRulePacket.size = (short)n18;
                        condFormatRulePacket.data = new byte[condFormatRulePacket.size];
                        // Type 0 writes 1 and type 1 writes 2 in byte 0; other types leave it
                        // zero.
                        switch (type) {
                            case 0: {
                                condFormatRulePacket.data[0] = 1;
                                break;
                            }
                            case 1: {
                                condFormatRulePacket.data[0] = 2;
                                break;
                            }
                        }
                        condFormatRulePacket.data[1] = CondFormatRulePacket.typeCode(operator);
                        System.arraycopy(ByteUtil2.shortToBytes((short)immediate), 0, condFormatRulePacket.data, 2, 2);
                        System.arraycopy(ByteUtil2.shortToBytes((short)n19), 0, condFormatRulePacket.data, 4, 2);
                        int n20 = 12;
                        // The tag state occupies bytes from 6 onward. Without it, bytes 6 to 11
                        // stay zero and the formula starts at 12.
                        if (sampleState.tagState != null) {
                            System.arraycopy(sampleState.tagState.data, 0, condFormatRulePacket.data, 6, sampleState.tagState.size);
                            n20 = 6 + sampleState.tagState.size;
                        }
                        System.arraycopy(array, 2, condFormatRulePacket.data, n20, array.length - 2);
                        n20 += array.length - 2;
                        if (type == 0 && source.formula2 != null && (operator == 0 || operator == 7)) {
                            final byte[] formula2 = source.formula2;
                            System.arraycopy(formula2, 2, condFormatRulePacket.data, n20, formula2.length - 2);
                        }
                        condFormatRulePacket.writeTo(binaryWriter);
                        if (b) {
                            int n21 = 0;
                            if (sampleState.header != null) {
                                n21 = 1;
                            }
                            else {
                                final int type2 = sampleState.source.type;
                                if (type2 != 0 && type2 != 1) {
                                    n21 = 1;
                                }
                            }
                            if (n21 != 0) {
                                b = false;
                            }
                        }
                    }
                    else {
                        b = false;
                    }
                }
                // When every rule passed, this block's states leave the queue and get no extension
                // records.
                if (b) {
                    for (int n22 = list.size() - 1; n22 >= size3; --n22) {
                        list.remove(n22);
                    }
                }
            }
        }
        // Each remaining state produces extension records. A valid state gives one record of 43
        // bytes, plus the header size when a header exists. An invalid state gives an 18-byte
        // record followed by an entry writer for the same state.
        for (final TrackSampleState sample : list) {
            BasePacket colorFormatPacket = new CfExRecord();
            if (sample.isValid()) {
                final FormatCondition source2 = sample.source;
                // Fields: type at 16 and 17, selectedIndex2 at 18 and 19, the operator code at 20
                // (operator 6 for non-zero types), computed flags at 21, and priority at 22 and
                // 23. Byte 24 is 1, with 0x2 added for stopIfTrue. Byte 25 is 1 when a header is
                // written from 26, and the tail follows.
                final int n23 = 26 + ((sample.header != null) ? sample.computeSize() : 0);
                colorFormatPacket.size = (short)(n23 + 17);
                colorFormatPacket.data = new byte[colorFormatPacket.size];
                colorFormatPacket.data[0] = 123;
                colorFormatPacket.data[1] = 8;
                System.arraycopy(ByteUtil2.shortToBytes((short)sample.type), 0, colorFormatPacket.data, 16, 2);
                System.arraycopy(ByteUtil2.shortToBytes((short)sample.selectedIndex2), 0, colorFormatPacket.data, 18, 2);
                colorFormatPacket.data[20] = CondFormatRulePacket.typeCode((source2.type == 0) ? source2.operator : 6);
                colorFormatPacket.data[21] = (byte)CondFormatEntryWriter.computeFlags(source2);
                System.arraycopy(ByteUtil2.intToBytes(source2.priority), 0, colorFormatPacket.data, 22, 2);
                colorFormatPacket.data[24] = 1;
                if (source2.stopIfTrue) {
                    final byte[] data3 = colorFormatPacket.data;
                    final int n24 = 24;
                    data3[n24] |= 0x2;
                }
                int tail = 26;
                if (sample.header != null) {
                    colorFormatPacket.data[25] = 1;
                    tail = CondFormatEntryWriter.writeHeader(sample.tagState, sample.header, colorFormatPacket.data, 26);
                }
                CondFormatEntryWriter.writeTail(source2, colorFormatPacket.data, tail);
            }
            else {
                final int type3 = sample.type;
                // The invalid-state record holds only 1 at byte 12 and the type at 16 and 17
                // beyond the two fixed leading bytes.
                colorFormatPacket.size = 18;
                colorFormatPacket.data = new byte[colorFormatPacket.size];
                colorFormatPacket.data[0] = 123;
                colorFormatPacket.data[1] = 8;
                colorFormatPacket.data[12] = 1;
                System.arraycopy(ByteUtil2.intToBytes(type3), 0, colorFormatPacket.data, 16, 2);
                colorFormatPacket.writeTo(binaryWriter);
                final CondFormatEntryWriter condFormatEntryWriter2 = new CondFormatEntryWriter();
                // The 18-byte record has just been written. The variable now points at an entry
                // writer for the same state, which the shared writeTo after the branch emits.
                colorFormatPacket = condFormatEntryWriter2;
                condFormatEntryWriter2.setSample(sample);
            }
            colorFormatPacket.writeTo(binaryWriter);
        }
    }
}

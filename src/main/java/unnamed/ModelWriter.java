/*
 * Serializes a pivot table model into a stream of binary records, each framed by a numeric type
 * and a length header, with start and end records bracketing each nested block. writeContents
 * walks the model in a fixed order: table header, view definition, fields with their items, groups
 * and extensions, data and column field index lists, row and column item ranges, page and row
 * field entries, stored records, axis formats, details, filters, the style section, and a final
 * end record. It calls writeRange for each item range and writeTable for field groups. Blocks for
 * null or empty collections are left out whole, start and end included, except the field list and
 * the style section, which are always written.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Only the table and its index are held here; writeContents reads every value from the model at
 * the time it runs rather than caching any of it.
 */
public class ModelWriter extends Writable {

    /**
     * Table whose views, fields, items, formats, filters and style are all read by writeContents;
     * it must not be null, since the first statement dereferences it.
     */
    public PivotTable model;

    /**
     * Position handed to TableHeader for the table's first record; nothing else in this class
     * reads it.
     */
    public int index;

    @Override
    public void writeContents() {
        PivotTable table = this.model;
        // Throwing null raises a NullPointerException, so writing stops before any byte is emitted
        // when the document has no context; a null link anywhere in this chain fails the same way.
        if (table.sheet.workbook.document.context == null) {
            throw null;
        }
        int index = this.index;
        // The header goes out before the 314 view definition, and every later block follows in the
        // fixed order of the statements below.
        new TableHeader(table, index).write(this.output);

        // 36-byte view definition: seven header values, page field columns and page rows
        PivotTable header = this.model;
        // Slots that are never set stay zero, so offset 32 remains 0 in either branch when there
        // are no page fields.
        byte[] info = new byte[36];
        System.arraycopy(ByteUtil2.intToBytes(header.result), 0, info, 0, 4);
        System.arraycopy(ByteUtil2.intToBytes(header.headerRow), 0, info, 4, 4);
        System.arraycopy(ByteUtil2.intToBytes(header.dataRow), 0, info, 8, 4);
        System.arraycopy(ByteUtil2.intToBytes(header.dataColumn), 0, info, 12, 4);
        System.arraycopy(ByteUtil2.intToBytes(header.dataPosition), 0, info, 16, 4);
        System.arraycopy(ByteUtil2.intToBytes(header.operation), 0, info, 20, 4);
        System.arraycopy(ByteUtil2.intToBytes(header.ref), 0, info, 24, 4);
        // url() is written at offset 28 only when it is nonzero and differs from the page field
        // total; otherwise the total itself goes there, with 1 at offset 32 if there is any page
        // field. Example: 5 page fields and url() 2 put 2 at offset 28, and offset 32 is built
        // from the quotient 5 / 2 = 2 and a 1 for the remainder.
        if (header.url() != header.rangeHelper.pageFields.size() && header.url() != 0) {
            System.arraycopy(ByteUtil2.intToBytes(header.url()), 0, info, 28, 4);
            int pageCount = header.rangeHelper.pageFields.size();
            // A negative url() or no page fields leaves offset 32 at zero; url() was already
            // checked to be nonzero, so the division and remainder cannot hit zero.
            if (pageCount > 0 && header.url() > 0) {
                MathStringHelpers.copyIntBytesRange(pageCount / header.url(), pageCount % header.url() != 0 ? 1 : 0, 0, info, 32, 4);
            }
        } else {
            System.arraycopy(ByteUtil2.intToBytes(header.rangeHelper.pageFields.size()), 0, info, 28, 4);
            if (header.rangeHelper.pageFields.size() > 0) {
                System.arraycopy(ByteUtil2.intToBytes(1), 0, info, 32, 4);
            }
        }
        ByteOutput infoOut = this.output;
        byte[] infoStart = new byte[8];
        // The inner writeHeader puts type 314 at the front and returns the next free offset, where
        // the outer call adds the payload length 36; the offset it returns is the number of header
        // bytes to send before the payload.
        infoOut.write(infoStart, 0, ByteBackedValue.writeHeader(infoStart, ByteBackedValue.writeHeader(infoStart, 0, 314), info.length));
        infoOut.write(info, 0, info.length);
        ByteArrayOutput infoEndOut = this.output;
        byte[] infoEnd = new byte[8];
        // Record 313 pairs with the 314 header above and ends the view definition.
        MathStringHelpers.writeComputedBytes(infoEnd, 0, 313, 1, infoEndOut, infoEnd, 0);

        ByteArrayOutput fieldsOut = this.output;
        // The 287 block starts with the field count, then for each field a FieldRecord, its
        // optional item list, group and extension, and a 286 end; 288 closes the list even when
        // there are no fields.
        byte[] fieldCount = ByteUtil2.intToBytes(this.model.rangeHelper.fields.size());
        byte[] fieldsStart = new byte[8];
        fieldsOut.write(fieldsStart, 0, ByteBackedValue.writeHeader(fieldsStart, ByteBackedValue.writeHeader(fieldsStart, 0, 287), fieldCount.length));
        fieldsOut.write(fieldCount, 0, fieldCount.length);
        // The items list is cast without a check, so an element that is not a PivotFieldRef makes
        // the loop throw ClassCastException.
        for (PivotFieldRef field : (ArrayList<PivotFieldRef>) this.model.rangeHelper.fields.items) {
            new FieldRecord(field).write(fieldsOut);
            PivotCellList cells = field.cells;
            // Fields with null or no cells write no 283/284 item block, but still get their group,
            // extension and 286 end.
            if (cells != null && cells.count() != 0) {
                int itemCount = field.cells.count();
                // The count sent in 283 has to match the item records written below: one extra
                // blank item when instance() holds, otherwise one per set subtotal bit 1 to 13
                // when hasSubtotal(0) is false. Example: subtotalFlags 0x6 has bits 1 and 2 set,
                // so 4 cells give a count of 6; bit 0 and bits 14 and 15 never add.
                if (field.instance()) {
                    itemCount++;
                } else if (!field.hasSubtotal(0)) {
                    int flags = field.attrs.subtotalFlags;
                    for (int i = 1; i < 14; i++) {
                        if (((flags & 0xffff) >> i & 1) != 0) {
                            itemCount++;
                        }
                    }
                }
                byte[] itemCountBytes = ByteUtil2.intToBytes(itemCount);
                byte[] itemsStart = new byte[8];
                fieldsOut.write(itemsStart, 0, ByteBackedValue.writeHeader(itemsStart, ByteBackedValue.writeHeader(itemsStart, 0, 283), itemCountBytes.length));
                fieldsOut.write(itemCountBytes, 0, itemCountBytes.length);
                // Undoing the extra blank item here makes the minimum below equal the cell count
                // in every branch, because the subtotal case only raises itemCount above it.
                if (field.instance()) {
                    itemCount--;
                }
                int cellCount = Math.min(itemCount, field.cells.count());
                for (int i = 0; i < cellCount; i++) {
                    PivotCellEntry cell = field.cells.get(i);
                    // Cells whose index is -1 get neither an ItemRecord nor a 281 end.
                    if (cell.index != -1) {
                        new ItemRecord(cell).write(fieldsOut);
                        byte[] itemEnd = new byte[8];
                        MathStringHelpers.writeComputedBytesAlt(itemEnd, 0, 281, 1, fieldsOut, itemEnd, 0);
                    }
                }
                // Trailing items are written in the same branch order they were counted in: the
                // blank ItemRecord for instance(), else one flagged ItemRecord per set subtotal
                // bit, lowest bit first.
                if (field.instance()) {
                    field.instance();
                    new ItemRecord().write(fieldsOut);
                    byte[] itemEnd = new byte[8];
                    MathStringHelpers.writeComputedBytesAlt(itemEnd, 0, 281, 1, fieldsOut, itemEnd, 0);
                } else if (!field.hasSubtotal(0)) {
                    int flags = field.attrs.subtotalFlags;
                    for (int i = 1; i < 14; i++) {
                        if (((flags & 0xffff) >> i & 1) != 0) {
                            // Codes.encodeFlag receives the single bit, for example 1 << 3 = 8 for
                            // bit 3, and its byte is passed to ItemRecord.
                            byte flag = Codes.encodeFlag(1 << i);
                            new ItemRecord(flag).write(fieldsOut);
                            byte[] itemEnd = new byte[8];
                            MathStringHelpers.writeComputedBytesAlt(itemEnd, 0, 281, 1, fieldsOut, itemEnd, 0);
                        }
                    }
                }
                byte[] itemsEnd = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(itemsEnd, 0, 284, 1, fieldsOut, itemsEnd, 0);
            }
            FieldGroup group = field.group;
            // A group is bracketed by 459 and 460, with writeTable's own header-to-248 sequence
            // between them.
            if (group != null) {
                byte[] groupStart = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(groupStart, 0, 459, 1, fieldsOut, groupStart, 0);
                writeTable(group, fieldsOut);
                byte[] groupEnd = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(groupEnd, 0, 460, 1, fieldsOut, groupEnd, 0);
            }
            // The extension is wrapped by a RecordMarker and a 36 record, the same pair that
            // surrounds the style section near the end.
            if (field.hasExtension) {
                new RecordMarker().write(fieldsOut);
                new FieldExtension(field).write(fieldsOut);
                byte[] extensionEnd = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(extensionEnd, 0, 36, 1, fieldsOut, extensionEnd, 0);
            }
            byte[] fieldEnd = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(fieldEnd, 0, 286, 1, fieldsOut, fieldEnd, 0);
        }
        byte[] fieldsEnd = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(fieldsEnd, 0, 288, 1, fieldsOut, fieldsEnd, 0);

        ByteArrayOutput dataOut = this.output;
        PivotFieldList dataFields = this.model.rangeHelper.dataFields;
        if (dataFields.size() != 0) {
            // The payload is a 4-byte count followed by one 4-byte cache field index per data
            // field, so 3 fields give 16 bytes; that length goes into the 309 header.
            int length = dataFields.size() * 4 + 4;
            byte[] indexes = new byte[length];
            System.arraycopy(ByteUtil2.intToBytes(dataFields.size()), 0, indexes, 0, 4);
            Iterator iterator = dataFields.items.iterator();
            int offset = 4;
            while (iterator.hasNext()) {
                // copyIntBytesAndSum stores the field index at the current offset, and its result
                // becomes the offset for the next index.
                offset = MathStringHelpers.copyIntBytesAndSum(((PivotFieldRef) iterator.next()).cacheRef.fieldIndex, 0, indexes, offset, 4, offset, 4);
            }
            byte[] dataStart = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(dataStart, 0, 309, dataStart, length, dataOut, dataStart, 0);
            dataOut.write(indexes, 0, length);
            byte[] dataEnd = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(dataEnd, 0, 310, 1, dataOut, dataEnd, 0);
        }

        ByteArrayOutput rowItemsOut = this.output;
        // Each row item must be an int array, which is handed to writeRange; a null list and an
        // empty list both leave out the 299/300 block.
        ArrayList rowItems = this.model.rowItems;
        if (rowItems != null) {
            int size = rowItems.size();
            if (size != 0) {
                byte[] sizeBytes = ByteUtil2.intToBytes(size);
                byte[] rowItemsStart = new byte[8];
                rowItemsOut.write(rowItemsStart, 0, ByteBackedValue.writeHeader(rowItemsStart, ByteBackedValue.writeHeader(rowItemsStart, 0, 299), sizeBytes.length));
                rowItemsOut.write(sizeBytes, 0, sizeBytes.length);
                for (int i = 0; i < size; i++) {
                    writeRange(rowItemsOut, (int[]) rowItems.get(i));
                }
                byte[] rowItemsEnd = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(rowItemsEnd, 0, 300, 1, rowItemsOut, rowItemsEnd, 0);
            }
        }

        ByteArrayOutput colOut = this.output;
        PivotFieldList colFields = this.model.rangeHelper.colFields;
        // Same layout as the data field block, using 311 and 312 and the column fields' cache
        // indexes.
        if (colFields.size() != 0) {
            int length = colFields.size() * 4 + 4;
            byte[] indexes = new byte[length];
            System.arraycopy(ByteUtil2.intToBytes(colFields.size()), 0, indexes, 0, 4);
            Iterator iterator = colFields.items.iterator();
            int offset = 4;
            while (iterator.hasNext()) {
                offset = MathStringHelpers.copyIntBytesAndSum(((PivotFieldRef) iterator.next()).cacheRef.fieldIndex, 0, indexes, offset, 4, offset, 4);
            }
            byte[] colStart = new byte[8];
            MathStringHelpers.writeNestedComputedBytes(colStart, 0, 311, colStart, length, colOut, colStart, 0);
            colOut.write(indexes, 0, length);
            byte[] colEnd = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(colEnd, 0, 312, 1, colOut, colEnd, 0);
        }

        ByteArrayOutput colItemsOut = this.output;
        ArrayList colItems = this.model.colItems;
        if (colItems != null) {
            int size = colItems.size();
            if (size != 0) {
                byte[] sizeBytes = ByteUtil2.intToBytes(size);
                byte[] colItemsStart = new byte[8];
                colItemsOut.write(colItemsStart, 0, ByteBackedValue.writeHeader(colItemsStart, ByteBackedValue.writeHeader(colItemsStart, 0, 301), sizeBytes.length));
                colItemsOut.write(sizeBytes, 0, sizeBytes.length);
                for (int i = 0; i < size; i++) {
                    writeRange(colItemsOut, (int[]) colItems.get(i));
                }
                byte[] colItemsEnd = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(colItemsEnd, 0, 302, 1, colItemsOut, colItemsEnd, 0);
            }
        }

        ByteArrayOutput pageOut = this.output;
        PivotFieldList pageFields = this.model.rangeHelper.pageFields;
        // Each page entry is a FieldItemRecord followed by a 290 end, and the count sits in the
        // 291 header.
        int pageCount = pageFields.size();
        if (pageCount != 0) {
            byte[] countBytes = ByteUtil2.intToBytes(pageCount);
            byte[] pageStart = new byte[8];
            pageOut.write(pageStart, 0, ByteBackedValue.writeHeader(pageStart, ByteBackedValue.writeHeader(pageStart, 0, 291), countBytes.length));
            pageOut.write(countBytes, 0, countBytes.length);
            byte[] pageItemEnd;
            // The loop's update step writes the 290 end for the entry just written, and its
            // result, computed from the i and 1 passed in, becomes the next i; pageItemEnd has to
            // be assigned in the body before that step runs.
            for (int i = 0; i < pageCount; i = MathStringHelpers.writeBytesAndSum(pageItemEnd, 0, 290, 1, pageOut, pageItemEnd, 0, i, 1)) {
                PivotFieldRef field = pageFields.get(i);
                new FieldItemRecord(field).write(pageOut);
                pageItemEnd = new byte[8];
            }
            byte[] pageEnd = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(pageEnd, 0, 292, 1, pageOut, pageEnd, 0);
        }

        ByteArrayOutput rowOut = this.output;
        PivotFieldList rowFields = this.model.rangeHelper.rowFields;
        int rowCount = rowFields.size();
        if (rowCount != 0) {
            byte[] countBytes = ByteUtil2.intToBytes(rowCount);
            byte[] rowStart = new byte[8];
            rowOut.write(rowStart, 0, ByteBackedValue.writeHeader(rowStart, ByteBackedValue.writeHeader(rowStart, 0, 295), countBytes.length));
            rowOut.write(countBytes, 0, countBytes.length);
            byte[] rowItemEnd;
            // Same pattern as the page fields: a RowFieldRecord for each row field, 294 after each
            // via the update step, and 296 at the end.
            for (int i = 0; i < rowCount; i = MathStringHelpers.writeBytesAndSum(rowItemEnd, 0, 294, 1, rowOut, rowItemEnd, 0, i, 1)) {
                PivotFieldRef field = rowFields.get(i);
                new RowFieldRecord(field).write(rowOut);
                rowItemEnd = new byte[8];
            }
            byte[] rowEnd = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(rowEnd, 0, 296, 1, rowOut, rowEnd, 0);
        }

        ByteArrayOutput leadingOut = this.output;
        // Leading records are prebuilt values written as they are, with no count or bracketing;
        // each element must be a ByteBackedValue.
        ArrayList leadingRecords = this.model.leadingRecords;
        if (leadingRecords != null) {
            int size = leadingRecords.size();
            for (int i = 0; i < size; i++) {
                ((ByteBackedValue) this.model.leadingRecords.get(i)).write(leadingOut);
            }
        }

        ByteArrayOutput rowStoreOut = this.output;
        RowStoreList rowStores = this.model.rowStores;
        // The 305 count is rowStores.count(), but only entries with a group produce a
        // RowStoreRecord, their group through writeTable and a 304 end.
        if (rowStores != null && rowStores.count() != 0) {
            byte[] countBytes = ByteUtil2.intToBytes(rowStores.count());
            byte[] storesStart = new byte[8];
            rowStoreOut.write(storesStart, 0, ByteBackedValue.writeHeader(storesStart, ByteBackedValue.writeHeader(storesStart, 0, 305), countBytes.length));
            rowStoreOut.write(countBytes, 0, countBytes.length);
            for (int i = 0; i < rowStores.count(); i++) {
                RowStoreEntry entry = rowStores.get(i);
                if (entry.group != null) {
                    new RowStoreRecord(entry).write(rowStoreOut);
                    writeTable(entry.group, rowStoreOut);
                    byte[] storeEnd = new byte[8];
                    MathStringHelpers.writeComputedBytesAlt(storeEnd, 0, 304, 1, rowStoreOut, storeEnd, 0);
                }
            }
            byte[] storesEnd = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(storesEnd, 0, 306, 1, rowStoreOut, storesEnd, 0);
        }

        ByteArrayOutput axisOut = this.output;
        PivotFormats cache = this.model.getCache();
        if (cache != null && cache.count() != 0) {
            // The axis block covers the cache entries not counted by PivotUtil.itemCount, while
            // the style section further down uses that count. Example: 5 entries with 2 counted
            // give a 560 count of 3, and nothing is written here when every entry is counted.
            int grouped = PivotUtil.itemCount(cache);
            int ungrouped = cache.count() - grouped;
            if (ungrouped >= 1) {
                byte[] countBytes = ByteUtil2.intToBytes(ungrouped);
                byte[] axisStart = new byte[8];
                axisOut.write(axisStart, 0, ByteBackedValue.writeHeader(axisStart, ByteBackedValue.writeHeader(axisStart, 0, 560), countBytes.length));
                axisOut.write(countBytes, 0, countBytes.length);
                for (int i = 0; i < cache.count(); i++) {
                    PivotAxisItem item = cache.get(i);
                    CommentBlock block = item.block();
                    // Entries are chosen by block() being non-null and check(false) returning
                    // false; the style section selects with check(true) instead.
                    if (block != null && !block.check(false)) {
                        byte[] record = new byte[12];
                        System.arraycopy(ByteUtil2.intToBytes(Codes.encodeType(item.type)), 0, record, 0, 4);
                        int subtotal = item.subtotal;
                        // Subtotal values 1, 2 and 3 pass through, and any other value, such as 0
                        // or 5, is written as 0.
                        System.arraycopy(ByteUtil2.intToBytes(subtotal != 1 ? subtotal != 2 ? subtotal != 3 ? 0 : 3 : 2 : 1), 0, record, 4, 4);
                        System.arraycopy(ByteUtil2.intToBytes(item.position), 0, record, 8, 4);
                        byte[] recordStart = new byte[8];
                        // A 558 header with length 12 precedes the type, subtotal and position
                        // fields.
                        MathStringHelpers.writeNestedComputedBytes(recordStart, 0, 558, recordStart, 12, axisOut, recordStart, 0);
                        axisOut.write(record, 0, 12);
                        ArrayList groups = item.groups;
                        // The 641 group list, and the 559 end after it, are written only for
                        // entries with a non-empty groups list; null groups inside the list are
                        // skipped but still counted in 641.
                        if (groups != null && groups.size() != 0) {
                            byte[] groupCount = ByteUtil2.intToBytes(item.groups.size());
                            byte[] groupsStart = new byte[8];
                            axisOut.write(groupsStart, 0, ByteBackedValue.writeHeader(groupsStart, ByteBackedValue.writeHeader(groupsStart, 0, 641), groupCount.length));
                            axisOut.write(groupCount, 0, groupCount.length);
                            for (int groupIndex = 0; groupIndex < item.groups.size(); groupIndex++) {
                                if ((FieldGroup) item.groups.get(groupIndex) != null) {
                                    writeTable((FieldGroup) item.groups.get(groupIndex), axisOut);
                                }
                            }
                            byte[] groupsEnd = new byte[8];
                            MathStringHelpers.writeComputedBytesAlt(groupsEnd, 0, 642, 1, axisOut, groupsEnd, 0);
                            byte[] recordEnd = new byte[8];
                            MathStringHelpers.writeComputedBytesAlt(recordEnd, 0, 559, 1, axisOut, recordEnd, 0);
                        }
                    }
                }
                byte[] axisEnd = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(axisEnd, 0, 561, 1, axisOut, axisEnd, 0);
            }
        }

        ByteArrayOutput detailsOut = this.output;
        // Details come after all field and format blocks and before the stored model records.
        new PivotTableDetails(this.model).write(detailsOut);

        ByteArrayOutput recordsOut = this.output;
        // Stored records in model.model are written verbatim with no framing, just like the
        // leading records, and the trailing records follow the same way.
        ArrayList records = this.model.model;
        if (records != null) {
            int size = records.size();
            for (int i = 0; i < size; i++) {
                ((ByteBackedValue) this.model.model.get(i)).write(recordsOut);
            }
        }

        ByteArrayOutput trailingOut = this.output;
        ArrayList trailingRecords = this.model.trailingRecords;
        if (trailingRecords != null) {
            int size = trailingRecords.size();
            for (int i = 0; i < size; i++) {
                ((ByteBackedValue) this.model.trailingRecords.get(i)).write(trailingOut);
            }
        }

        ByteArrayOutput filterOut = this.output;
        IRangeRef selection = this.model.selection;
        // Each filter is a FilterRecord, then its own record set if it has one, then a 602 end
        // from the loop update; 599 and 600 bracket the list.
        if (selection != null && selection.count() != 0) {
            byte[] countBytes = ByteUtil2.intToBytes(this.model.selection.count());
            byte[] filtersStart = new byte[8];
            filterOut.write(filtersStart, 0, ByteBackedValue.writeHeader(filtersStart, ByteBackedValue.writeHeader(filtersStart, 0, 599), countBytes.length));
            filterOut.write(countBytes, 0, countBytes.length);
            byte[] filterEnd;
            for (int i = 0; i < this.model.selection.count(); i = MathStringHelpers.writeBytesAndSum(filterEnd, 0, 602, 1, filterOut, filterEnd, 0, i, 1)) {
                FilterItem filter = this.model.selection.get(i);
                new FilterRecord(filter).write(filterOut);
                RecordSet filterRecords = filter.records;
                if (filterRecords != null) {
                    SheetBinaryWriter.writeRecords(filterRecords, filterOut);
                }
                filterEnd = new byte[8];
            }
            byte[] filtersEnd = new byte[8];
            MathStringHelpers.writeComputedBytesAlt(filtersEnd, 0, 600, 1, filterOut, filtersEnd, 0);
        }

        ByteArrayOutput styleOut = this.output;
        // The style section is always written, even with no cache, and always ends with 1063 and
        // then 36, whether or not the optional 1149 item list appears.
        new RecordMarker().write(styleOut);
        new PivotTableStyle(this.model).write(styleOut);
        PivotFormats styleCache = this.model.getCache();
        if (styleCache != null && styleCache.count() != 0) {
            int grouped = PivotUtil.itemCount(styleCache);
            if (grouped >= 1) {
                byte[] countRecord = new byte[8];
                // Count records in this section are 8 bytes with the number in the upper four,
                // leaving the first four zero; the count here is the PivotUtil.itemCount value.
                System.arraycopy(ByteUtil2.intToBytes(grouped), 0, countRecord, 4, 4);
                byte[] itemsStart = new byte[8];
                MathStringHelpers.writeNestedComputedBytes(itemsStart, 0, 1149, itemsStart, 8, styleOut, itemsStart, 0);
                styleOut.write(countRecord, 0, 8);
                for (int i = 0; i < styleCache.count(); i++) {
                    PivotAxisItem item = styleCache.get(i);
                    CommentBlock block = item.block();
                    if (block != null && block.check(true)) {
                        byte[] record = new byte[32];
                        CommentBlock cellBlock = item.block();
                        if (cellBlock != null && cellBlock.count() > 0) {
                            // The first four bytes stay zero, and bytes 4 to 19 take 16 bytes from
                            // the first cell's getBytes or stay zero when the block has no cells;
                            // getBytes must return at least 16 bytes or arraycopy throws.
                            System.arraycopy(cellBlock.entry(0).cell.getBytes(), 0, record, 4, 16);
                        }
                        System.arraycopy(ByteUtil2.intToBytes(Codes.encodeType(item.type)), 0, record, 20, 4);
                        int subtotal = item.subtotal;
                        // Same subtotal mapping as the axis record: 1 to 3 are kept, anything else
                        // becomes 0.
                        System.arraycopy(ByteUtil2.intToBytes(subtotal != 1 ? subtotal != 2 ? subtotal != 3 ? 0 : 3 : 2 : 1), 0, record, 24, 4);
                        System.arraycopy(ByteUtil2.intToBytes(item.position), 0, record, 28, 4);
                        byte[] recordStart = new byte[8];
                        MathStringHelpers.writeNestedComputedBytes(recordStart, 0, 1147, recordStart, 32, styleOut, recordStart, 0);
                        styleOut.write(record, 0, 32);
                        ArrayList groups = item.groups;
                        // As in the axis block, the 1159 group list and the 1148 record end appear
                        // only for entries with a non-empty groups list.
                        if (groups != null && groups.size() != 0) {
                            int groupCount = item.groups.size();
                            byte[] groupCountRecord = new byte[8];
                            System.arraycopy(ByteUtil2.intToBytes(groupCount), 0, groupCountRecord, 4, 4);
                            byte[] groupsStart = new byte[8];
                            MathStringHelpers.writeNestedComputedBytes(groupsStart, 0, 1159, groupsStart, 8, styleOut, groupsStart, 0);
                            styleOut.write(groupCountRecord, 0, 8);
                            for (int groupIndex = 0; groupIndex < item.groups.size(); groupIndex++) {
                                if ((FieldGroup) item.groups.get(groupIndex) != null) {
                                    FieldGroup fieldGroup = (FieldGroup) item.groups.get(groupIndex);
                                    // Groups here use GroupRecord and the 1163/1167 numbering
                                    // rather than writeTable, and each packet value gets an 8-byte
                                    // record with the value at offset 4.
                                    new GroupRecord(fieldGroup).write(styleOut);
                                    ArrayList packets = fieldGroup.items;
                                    if (packets != null && packets.size() > 0) {
                                        int packetCount = fieldGroup.items.size();
                                        byte[] packetCountRecord = new byte[8];
                                        System.arraycopy(ByteUtil2.intToBytes(packetCount), 0, packetCountRecord, 4, 4);
                                        byte[] packetsStart = new byte[8];
                                        MathStringHelpers.writeNestedComputedBytes(packetsStart, 0, 1163, packetsStart, 8, styleOut, packetsStart, 0);
                                        styleOut.write(packetCountRecord, 0, 8);
                                        byte[] packetEnd;
                                        // Update steps write 1166 after each packet and 1168 after
                                        // each value, and each result becomes the next index, so
                                        // packetEnd and valueEnd must be set in the body first;
                                        // values must be non-null Integers, since unboxing null
                                        // throws.
                                        for (int packetIndex = 0; packetIndex < fieldGroup.items.size(); packetIndex = MathStringHelpers.writeBytesAndSum(packetEnd, 0, 1166, 1, styleOut, packetEnd, 0,
                                                packetIndex, 1)) {
                                            PivotAreaReference packetRequest = (PivotAreaReference) fieldGroup.items.get(packetIndex);
                                            new PacketHeader(packetRequest).write(styleOut);
                                            ArrayList values = packetRequest.values;
                                            byte[] valueEnd;
                                            for (int valueIndex = 0; valueIndex < values.size(); valueIndex = MathStringHelpers.writeBytesAndSum(valueEnd, 0, 1168, 1, styleOut, valueEnd, 0,
                                                    valueIndex, 1)) {
                                                int value = (Integer) values.get(valueIndex);
                                                byte[] valueRecord = new byte[8];
                                                System.arraycopy(ByteUtil2.intToBytes(value), 0, valueRecord, 4, 4);
                                                byte[] valueStart = new byte[8];
                                                MathStringHelpers.writeNestedComputedBytes(valueStart, 0, 1167, valueStart, 8, styleOut, valueStart, 0);
                                                styleOut.write(valueRecord, 0, 8);
                                                valueEnd = new byte[8];
                                            }
                                            packetEnd = new byte[8];
                                        }
                                        byte[] packetsEnd = new byte[8];
                                        MathStringHelpers.writeComputedBytesAlt(packetsEnd, 0, 1164, 1, styleOut, packetsEnd, 0);
                                    }
                                    byte[] groupEnd = new byte[8];
                                    MathStringHelpers.writeComputedBytesAlt(groupEnd, 0, 1162, 1, styleOut, groupEnd, 0);
                                }
                            }
                            byte[] groupsEnd = new byte[8];
                            MathStringHelpers.writeComputedBytesAlt(groupsEnd, 0, 1160, 1, styleOut, groupsEnd, 0);
                            byte[] recordEnd = new byte[8];
                            MathStringHelpers.writeComputedBytesAlt(recordEnd, 0, 1148, 1, styleOut, recordEnd, 0);
                        }
                    }
                }
                byte[] itemsEnd = new byte[8];
                MathStringHelpers.writeComputedBytesAlt(itemsEnd, 0, 1150, 1, styleOut, itemsEnd, 0);
            }
        }
        byte[] styleEnd = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(styleEnd, 0, 1063, 1, styleOut, styleEnd, 0);
        byte[] markerEnd = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(markerEnd, 0, 36, 1, styleOut, markerEnd, 0);

        ByteArrayOutput endOut = this.output;
        byte[] tableEnd = new byte[8];
        // Record 315 ends the whole table and pairs with the TableHeader written first.
        MathStringHelpers.writeComputedBytes(tableEnd, 0, 315, 1, endOut, tableEnd, 0);
    }

    /**
     * Writes one item range: always a RangeHeader, then a RangeRecord with its 389 end only when
     * the array is not of length 4 or its first and third entries differ, and finally a 298 end.
     */
    public final void writeRange(ByteArrayOutput byteArrayOutput, int[] range) {
        new RangeHeader(range).write(byteArrayOutput);
        // Example: {3, 0, 3, 5} has range[2] - range[0] = 0 and gets only the header and 298,
        // while {3, 0, 7, 5} also gets the RangeRecord; a length other than 4 short-circuits
        // before range[2] is read.
        if (range.length != 4 || range[2] - range[0] != 0) {
            new RangeRecord(range).write(byteArrayOutput);
            byte[] rangeEnd = new byte[8];
            // The +1 sends one more byte after the type, and that byte is zero because the array
            // is new.
            byteArrayOutput.write(rangeEnd, 0, ByteBackedValue.writeHeader(rangeEnd, 0, 389) + 1);
        }
        byte[] headerEnd = new byte[8];
        byteArrayOutput.write(headerEnd, 0, ByteBackedValue.writeHeader(headerEnd, 0, 298) + 1);
    }

    /**
     * Writes a group: its header, then, when it has items, a 249 count block of packets with their
     * values, and always a closing 248. Items must be PivotAreaReference objects whose values are
     * Integers.
     */
    public void writeTable(FieldGroup fieldGroup, ByteArrayOutput byteArrayOutput) {
        new GroupHeader(fieldGroup).write(byteArrayOutput);
        ArrayList items = fieldGroup.items;
        if (items != null && items.size() > 0) {
            byte[] countBytes = new byte[4];
            // The count is copied into its own 4-byte array so it can follow the 249 header as its
            // payload.
            System.arraycopy(ByteUtil2.intToBytes(fieldGroup.items.size()), 0, countBytes, 0, 4);
            byte[] itemsStart = new byte[8];
            byteArrayOutput.write(itemsStart, 0, ByteBackedValue.writeHeader(itemsStart, ByteBackedValue.writeHeader(itemsStart, 0, 249), countBytes.length));
            byteArrayOutput.write(countBytes, 0, countBytes.length);
            for (int i = 0; i < fieldGroup.items.size(); i++) {
                PivotAreaReference packetRequest = (PivotAreaReference) fieldGroup.items.get(i);
                // Each packet is a GroupItemHeader, then for each value a 382 record carrying the
                // 4-byte value plus a 383 end, then a 252 end for the packet.
                new GroupItemHeader(packetRequest).write(byteArrayOutput);
                ArrayList values = packetRequest.values;
                for (int n = 0; n < values.size(); n++) {
                    // A null entry in values throws NullPointerException when unboxed.
                    int value = (Integer) values.get(n);
                    byte[] valueBytes = new byte[4];
                    System.arraycopy(ByteUtil2.intToBytes(value), 0, valueBytes, 0, 4);
                    byte[] valueStart = new byte[8];
                    byteArrayOutput.write(valueStart, 0, ByteBackedValue.writeHeader(valueStart, ByteBackedValue.writeHeader(valueStart, 0, 382), valueBytes.length));
                    byteArrayOutput.write(valueBytes, 0, valueBytes.length);
                    byte[] valueEnd = new byte[8];
                    byteArrayOutput.write(valueEnd, 0, ByteBackedValue.writeHeader(valueEnd, 0, 383) + 1);
                }
                byte[] itemEnd = new byte[8];
                byteArrayOutput.write(itemEnd, 0, ByteBackedValue.writeHeader(itemEnd, 0, 252) + 1);
            }
            byte[] itemsEnd = new byte[8];
            // The 250 end is written only when items exist, so it always pairs with the 249
            // header.
            byteArrayOutput.write(itemsEnd, 0, ByteBackedValue.writeHeader(itemsEnd, 0, 250) + 1);
        }
        byte[] groupEnd = new byte[8];
        byteArrayOutput.write(groupEnd, 0, ByteBackedValue.writeHeader(groupEnd, 0, 248) + 1);
    }

    /**
     * No checks are made here; a null model fails only once writeContents runs.
     */
    public ModelWriter(PivotTable model, int index) {
        this.model = model;
        this.index = index;
    }
}

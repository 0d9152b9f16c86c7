/*
 * Reads one pivot-table view from a shared record stream into a new PivotTable that it adds to the
 * owning sheet's pivot-table list. load first reads the view's opening record. It then looks up
 * the cache that record names, and for cache source types 1 and 4 parses that cache's stream out
 * of the "_SX_DB_CUR" storage. Next it fills table geometry and names from fixed offsets of the
 * opening record, and finally dispatches the following records by type to the read* helpers. All
 * methods share recordData, recordType and the reader position: advance() replaces recordData with
 * the next body, and every look-ahead that meets a type it does not own steps the reader back two
 * bytes so the caller reads that type word again. Views whose cache is not parsed are instead kept
 * as raw record bytes in recordKeys.
 */
package unnamed;

import java.util.ArrayList;

public class BiffSheetLoader {
    /**
     * Number of lines the first 0xB5-type block (record type 181) reads into rowOffsets; taken
     * from offset 32 of the opening record.
     */
    public int columnCount;
    /**
     * Number of lines a later type-181 block reads into columnOffsets; taken from offset 34 of the
     * opening record.
     */
    public int cellCount;
    /**
     * Read from offset 24 of the opening record. It serves two purposes: plus 4, it gives the
     * number of shorts in each rowOffsets line, and when nonzero it routes the first type-180
     * field list to rowFields.
     */
    public int firstColumn;
    /**
     * Read from offset 26 of the opening record; plus 4, it gives the number of shorts in each
     * columnOffsets line.
     */
    public int maxRow;
    /**
     * Read from offset 30 of the opening record; only a value above 1 creates the synthetic data
     * field reference kept in lastRow.
     */
    public int segmentCount;
    /**
     * Table being built; it is created and registered with the owner before any record is parsed,
     * so every later step fills an object already in the owner's list.
     */
    public PivotTable sheet;
    /**
     * Synthetic data field reference with index -2, created only when segmentCount exceeds 1 and
     * otherwise left null. Negative indexes in type-180 field lists resolve to it, and
     * readAlignmentRecord adds one cell entry to it per data field.
     */
    public PivotFieldRef lastRow;
    /**
     * Supplies record reading (readRecord2, prependHeader) and exposes the most recently read body
     * through its recordData field.
     */
    public BiffRecordReader context;
    public Workbook2 workbook;
    /**
     * Byte stream shared with the caller; helpers that peek at a type word call skip(-2) so that
     * whoever reads next sees the same word.
     */
    public ByteSource reader;
    public WorkbookSheet owner;
    /**
     * Body of the most recent record; each advance() replaces it, so a method must take every
     * field it needs before reading the next record.
     */
    public byte[] recordData;
    /**
     * Type word most recently read from reader; look-aheads overwrite it even when they push the
     * word back.
     */
    public int recordType;
    /**
     * Two-byte scratch buffer passed to every readWord call on reader.
     */
    public byte[] buffer = new byte[2];

    /**
     * Parses one pivot view starting at the reader's current record and leaves the reader
     * positioned at the first record type it does not handle, which the caller then reads again.
     */
    public void load(Workbook2 workbook, WorkbookSheet owner, BiffRecordReader context, ByteSource reader) {
        this.owner = owner;
        this.workbook = workbook;
        this.reader = reader;
        this.context = context;
        (this.sheet = new PivotTable(owner.getPivotTables())).isBuilt = true;
        owner.getPivotTables().add(this.sheet);
        // Reads the opening record of the view. The cache parsing below uses its own ByteSource,
        // so this body stays in recordData until the geometry and names are read from it further
        // down.
        this.advance();
        // The unsigned short at offset 14 selects the cache; for example, bytes 02 00 give cache 2
        // of the workbook's collection.
        int cacheIndex = ByteUtil2.getShort(this.recordData, 14) & 0xffff;
        // With no caches the whole cache block is skipped, keepRaw is false, and sheet.cache stays
        // unset.
        int cacheCount = this.workbook.getPrintSettings().getCount();
        PivotField field = null;
        boolean keepRaw;
        if (cacheCount > 0) {
            PivotCache cache = this.workbook.getPrintSettings().getCache(cacheIndex);
            byte sourceType = cache.getSourceType();
            // Only source types 1 and 4 have their stream parsed; every other type has its stream
            // entry removed from the cursor and the view's records kept raw.
            if (sourceType != 1 && sourceType != 4) {
                // The cursor holds cache streams by name; a missing cursor or entry leaves the
                // cache untouched apart from sheet.cache being set later.
                SxCursor cursor = (SxCursor) this.context.columnWidths.streams.find("_SX_DB_CUR");
                if (cursor != null) {
                    // The entry name is derived from cache.streamId, so the same id always finds
                    // the same stream.
                    String streamName = NumberFormat2.formatStreamId(cache.streamId);
                    ByteArrayOutput stream = cursor.getEntry(streamName);
                    if (stream != null) {
                        cursor.removeEntry(streamName);
                        // Although the stream is not parsed, its byte size is kept on the cache
                        // after the entry is removed.
                        cache.streamSize = stream.getSize();
                    }
                }
                SxCursor cursorAgain = (SxCursor) this.context.columnWidths.streams.find("_SX_DB_CUR");
                if (cursorAgain != null) {
                    String streamName = NumberFormat2.formatStreamId(cache.streamId);
                    if (cursorAgain.getEntry(streamName) != null) {
                        cursorAgain.removeEntry(streamName);
                    }
                }
                // Makes load copy the view's records as raw byte arrays instead of interpreting
                // them.
                keepRaw = true;
            } else {
                // ParseState carries its own source, buffer, data and record type, so reading the
                // cache stream never moves this.reader or touches recordData.
                ParseState state = new ParseState();
                WorkbookSheet stateOwner = this.owner;
                SxCursor cursor = (SxCursor) this.context.columnWidths.streams.find("_SX_DB_CUR");
                if (cursor != null) {
                    String streamName = NumberFormat2.formatStreamId(cache.streamId);
                    ByteArrayOutput stream = cursor.getEntry(streamName);
                    // The stream is taken out of the cursor before parsing, so a second view with
                    // the same stream id finds no entry and parses nothing.
                    if (stream != null) {
                        state.cache = cache;
                        cursor.removeEntry(streamName);
                        state.owner = stateOwner;
                        state.source = new ByteSource(stream);

                        // Each iteration reads one top-level record of the cache stream. The loop
                        // ends at end of stream, at a type-10 record, or after a type-200 record
                        // has been handed to readFields.
                        records:
                        while (true) {
                            if (state.source.eof) {
                                // At end of stream a cache that still has no source gets one
                                // initialised by initSource(false, 1).
                                if (state.cache.source == null) {
                                    state.cache.initSource(false, 1);
                                }
                                break;
                            }

                            int type = state.source.readWord(state.buffer);
                            state.recordType = type;
                            // A record is a type word, a length word and a body, as the default
                            // branches show; for type 10 only the length word is consumed before
                            // parsing stops.
                            if (type == 10) {
                                state.source.skip(2);
                                break;
                            }

                            switch (type) {
                                // Cache header record: the int at 0 goes to headerValue, and the
                                // shorts at 4, 6, 8 and 10 fill streamId, cacheFlags, fieldCount
                                // and fieldTotal. The streamId that found this stream is
                                // overwritten by the value stored inside it.
                                case 198:
                                    state.readData();
                                    state.headerValue = ByteUtil2.readInt(state.data, 0);
                                    state.cache.streamId = ByteUtil2.getShort(state.data, 4) & 0xffff;
                                    state.cache.cacheFlags = ByteUtil2.getShort(state.data, 6);
                                    state.cache.fieldCount = ByteUtil2.getShort(state.data, 8) & 0xffff;
                                    state.fieldTotal = ByteUtil2.getShort(state.data, 10) & 0xffff;
                                    ByteUtil2.getShort(state.data, 12);
                                    // A short of -1 at offset 18 means there is no refreshedBy
                                    // text. Otherwise byte 20 chooses the charset: 0 decodes the
                                    // rest of the body from offset 21 with the local charset, and
                                    // any other value decodes it as Unicode.
                                    if (ByteUtil2.readShort(state.data, 18) != -1) {
                                        if (state.data[20] == 0) {
                                            state.cache.refreshedBy = Charset2.getLocal().decode(state.data, 21, state.data.length - 21);
                                        } else {
                                            state.cache.refreshedBy = Charset2.getUnicode().decode(state.data, 21, state.data.length - 21);
                                        }
                                    }
                                    break;
                                // Refresh record: the double at 0 is a date serial converted with
                                // the workbook's 1904-date setting. A negative serial leaves both
                                // refreshDate and refreshDateValue unset.
                                case 290:
                                    state.readData();
                                    double refreshValue = ByteUtil2.readDouble(state.data, 0);
                                    if (refreshValue >= 0.0) {
                                        state.cache.refreshDate = DateConverter.fromSerial(refreshValue,
                                                state.owner.document.properties.calcSettings.uses1904Dates);
                                        state.cache.refreshDateValue = refreshValue;
                                    }

                                    // A nonzero short at offset 8 means calculated-item records
                                    // follow inside this record group and are read by the inner
                                    // loop.
                                    if ((ByteUtil2.getShort(state.data, 8) & 0xffff) != 0) {
                                        PivotCalculatedItem token = null;
                                        PivotPageInfo pageInfo = null;
                                        PivotFieldEntry entry = null;
                                        ColumnMeta range = null;

                                        // The inner loop reads until it meets type 10, 199 or 200,
                                        // steps back two bytes and leaves, so the outer loop reads
                                        // that type next. Records attach to the most recently
                                        // created object: 249 creates a token; 240, 246 and 259
                                        // attach to that token; 242 attaches to the latest page
                                        // info; 245 to the latest entry; 248 to the latest range.
                                        // The stream must therefore present each parent before its
                                        // children.
                                        while (true) {
                                            int sub = state.source.readWord(state.buffer);
                                            state.recordType = sub;
                                            if (sub == 10 || sub == 199 || sub == 200) {
                                                state.source.skip(-2);
                                                break;
                                            }

                                            switch (sub) {
                                                case 240:
                                                    state.readData();
                                                    pageInfo = new PivotPageInfo();
                                                    // The page info replaces any earlier one on the
                                                    // current token, and it becomes the target for
                                                    // following 242 records.
                                                    token.pageInfo = pageInfo;
                                                    pageInfo.type = state.data[0];
                                                    pageInfo.subType = state.data[1];
                                                    pageInfo.flags = ByteUtil2.getShort(state.data, 2);
                                                    break;
                                                case 242:
                                                    state.readData();
                                                    entry = new PivotFieldEntry();
                                                    ByteUtil2.addTo(pageInfo.entries, entry);
                                                    entry.field = ByteUtil2.getShort(state.data, 0);
                                                    entry.index = ByteUtil2.getShort(state.data, 2);
                                                    entry.setType(ByteUtil2.getShort(state.data, 4));
                                                    break;
                                                case 245:
                                                    state.readData();
                                                    // The item list is created lazily, on the first 245
                                                    // record of an entry.
                                                    if (entry.items == null) {
                                                        entry.items = new ArrayList<>();
                                                    }

                                                    ByteUtil2.addTo(entry.items, ByteUtil2.getShort(state.data, 0) & 0xffff);
                                                    break;
                                                case 246:
                                                    state.readData();
                                                    range = new ColumnMeta();
                                                    // A token's group is created on its first 246
                                                    // record, and all following ranges of that token
                                                    // share it.
                                                    if (token.group == null) {
                                                        token.group = new PivotGroup();
                                                    }

                                                    ByteUtil2.addTo(token.group.ranges, range);
                                                    range.start = ByteUtil2.getShort(state.data, 0);
                                                    range.end = ByteUtil2.getShort(state.data, 2);
                                                    range.step = ByteUtil2.getShort(state.data, 4);
                                                    break;
                                                case 248:
                                                    state.readData();
                                                    PivotSubtotal subtotal = new PivotSubtotal();
                                                    // Subtotals go to the range created by the last 246
                                                    // record. The shorts at 0, 2 and 6 are used; bytes 4
                                                    // and 5 are not read.
                                                    ByteUtil2.addTo(range.getSubtotals().entries, subtotal);
                                                    subtotal.field = ByteUtil2.getShort(state.data, 0);
                                                    subtotal.item = ByteUtil2.getShort(state.data, 2);
                                                    subtotal.index = ByteUtil2.getShort(state.data, 6);
                                                    break;
                                                case 249:
                                                    state.readData();
                                                    // Each 249 record starts a new calculated item,
                                                    // registered in the cache's settings, which are
                                                    // created on first use.
                                                    token = new PivotCalculatedItem(state.cache);
                                                    if (state.cache.settings == null) {
                                                        state.cache.settings = new PivotSettings();
                                                    }

                                                    ByteUtil2.addTo(state.cache.settings.tokens, token);
                                                    // The copied length is the declared length at offset
                                                    // 0, limited to the bytes that actually follow the
                                                    // 4-byte prefix and never below 0. For a 10-byte
                                                    // body, a declared 20 copies 6 bytes from offset 4,
                                                    // and a declared 3 copies 3 bytes.
                                                    int tokenLength = Math.min(ByteUtil2.getShort(state.data, 0) & 0xffff,
                                                            Math.max(0, state.data.length - 4));
                                                    byte[] tokenData = token.data = new byte[tokenLength];
                                                    System.arraycopy(state.data, 4, tokenData, 0, tokenLength);
                                                    break;
                                                case 259:
                                                    state.readData();
                                                    // The position comes from the signed short at offset
                                                    // 2 of the record body.
                                                    token.position = ByteUtil2.readShort(state.data, 2);
                                                    break;
                                                default:
                                                    // Unknown sub-records are stepped over by reading
                                                    // their length word and skipping that many body
                                                    // bytes.
                                                    int length = state.recordLength = state.source.readWord(state.buffer);
                                                    state.source.skip(length & 0xffff);
                                            }
                                        }
                                    }
                                    break;
                                case 199:
                                    // Steps back so the fields loop reads this 199 itself as its
                                    // first sub-record.
                                    state.source.skip(-2);

                                    // Each 199 record starts a new cache field, and the value
                                    // records after it (types 201 to 207) become that field's
                                    // items. Items go into groupInfo.items for grouped fields and
                                    // into field.items otherwise; an item is dropped when the
                                    // chosen list is null. The loop runs until end of stream or a
                                    // type-10 record.
                                    fields:
                                    while (!state.source.eof) {
                                        int sub = state.source.readWord(state.buffer);
                                        state.recordType = sub;
                                        if (sub == 10) {
                                            state.source.skip(2);
                                            break;
                                        }

                                        PivotItem item;
                                        switch (sub) {
                                            case 199:
                                                state.readData();
                                                // field is a local of load that every item record
                                                // below writes through, so an item record must come
                                                // after some 199 record in this section.
                                                field = new PivotField(state.cache);
                                                if (state.cache.fields == null) {
                                                    state.cache.fields = new ArrayList<>();
                                                }

                                                ByteUtil2.addTo(state.cache.fields, field);
                                                // Field layout: flags short at 0, unsigned index at
                                                // 2, unsigned base index at 4, unsigned item count
                                                // at 12, and a length-prefixed name read from 14.
                                                field.flags = ByteUtil2.getShort(state.data, 0);
                                                field.index = ByteUtil2.getShort(state.data, 2) & 0xffff;
                                                field.baseIndex = ByteUtil2.getShort(state.data, 4) & 0xffff;
                                                field.itemCount = ByteUtil2.getShort(state.data, 12) & 0xffff;
                                                field.name = ByteUtils.readString(state.data, 14);
                                                // Only fields whose flags report items get an item
                                                // list. The text flag starts false and is set by the
                                                // first string item of a field that is not grouped.
                                                if (field.hasItems()) {
                                                    field.items = new ArrayList<>();
                                                    field.setHasText(false);
                                                    if (field.isGrouped()) {
                                                        (field.groupInfo = new PivotGroupInfo(field)).items = new ArrayList<>();
                                                        // A stored base index of 0 is treated as absent, and
                                                        // the base is computed by computeBase instead.
                                                        if (field.baseIndex != 0) {
                                                            field.groupInfo.baseField = field.baseIndex;
                                                        } else {
                                                            field.groupInfo.baseField = field.computeBase();
                                                        }

                                                        // With flag bit 0x08 set, the field's own index
                                                        // becomes the group's parent field.
                                                        if ((field.flags & 0xffff & 8) != 0) {
                                                            field.groupInfo.parentField = field.index;
                                                        }
                                                    }
                                                }
                                                continue;
                                            case 200:
                                                // Steps back so readFields reads the 200 record
                                                // itself; the fields loop then continues with
                                                // whatever readFields leaves next.
                                                state.source.skip(-2);
                                                state.readFields();
                                                continue;
                                            case 201:
                                                // createAfterCall fills state.data as well, because
                                                // the value is read from it right after without a
                                                // readData call.
                                                item = MathStringHelpers.createAfterCall(state);
                                                item.value = ByteUtil2.readDouble(state.data, 0);
                                                // The routing below recurs for every item type: a
                                                // grouped field with a groupInfo list receives the
                                                // item there, and a field that is not grouped
                                                // receives it in items when that list exists.
                                                if (field.isGrouped()) {
                                                    if (field.groupInfo != null && field.groupInfo.items != null) {
                                                        ByteUtil2.addTo(field.groupInfo.items, item);
                                                    }
                                                } else if (field.items != null) {
                                                    ByteUtil2.addTo(field.items, item);
                                                }
                                                continue;
                                            case 202:
                                                item = MathStringHelpers.createAfterCall(state);
                                                // A nonzero first byte gives true, and zero gives
                                                // false.
                                                item.value = state.data[0] != 0;
                                                if (field.isGrouped()) {
                                                    if (field.groupInfo != null && field.groupInfo.items != null) {
                                                        ByteUtil2.addTo(field.groupInfo.items, item);
                                                    }
                                                } else if (field.items != null) {
                                                    ByteUtil2.addTo(field.items, item);
                                                }
                                                continue;
                                            case 203:
                                                item = MathStringHelpers.createAfterCall(state);
                                                // The error code in byte 0 picks the error text; for
                                                // example, 7 gives "#DIV/0!". Codes not listed leave
                                                // the value as createAfterCall set it.
                                                switch (state.data[0]) {
                                                    case 0:
                                                        item.value = "#NULL!";
                                                        break;
                                                    case 7:
                                                        item.value = "#DIV/0!";
                                                        break;
                                                    case 15:
                                                        item.value = "#VALUE!";
                                                        break;
                                                    case 23:
                                                        item.value = "#REF!";
                                                        break;
                                                    case 29:
                                                        item.value = "#NAME?";
                                                        break;
                                                    case 36:
                                                        item.value = "#NUM!";
                                                        break;
                                                    case 42:
                                                        item.value = "#N/A";
                                                }

                                                if (field.isGrouped()) {
                                                    if (field.groupInfo != null && field.groupInfo.items != null) {
                                                        ByteUtil2.addTo(field.groupInfo.items, item);
                                                    }
                                                } else if (field.items != null) {
                                                    ByteUtil2.addTo(field.items, item);
                                                }
                                                continue;
                                            case 204:
                                                item = MathStringHelpers.createAfterCall(state);
                                                // Short integer items store the signed short at
                                                // offset 0 as the value.
                                                item.value = ByteUtil2.readShort(state.data, 0);
                                                if (field.isGrouped()) {
                                                    if (field.groupInfo != null && field.groupInfo.items != null) {
                                                        ByteUtil2.addTo(field.groupInfo.items, item);
                                                    }
                                                } else if (field.items != null) {
                                                    ByteUtil2.addTo(field.items, item);
                                                }
                                                continue;
                                            case 205:
                                                state.readData();
                                                String text;
                                                // Byte 2 is the character-width flag, and characters
                                                // start at offset 3. When it is 0, each byte is
                                                // placed at an even index with a zero high byte; for
                                                // example, body bytes 41 42 become 41 00 42 00,
                                                // which decode as UTF-16 to two characters. Any
                                                // other flag decodes the bytes as UTF-16 directly.
                                                if (state.data[2] == 0) {
                                                    // widen single-byte characters to UTF-16LE
                                                    int charCount = state.data.length - 3;
                                                    int size = charCount * 2;
                                                    byte[] wide = new byte[size];
                                                    for (int i = 0; i < charCount; i++) {
                                                        wide[i * 2] = state.data[i + 3];
                                                    }

                                                    text = Charset2.getUnicode().decode(wide, 0, size);
                                                } else {
                                                    text = Charset2.getUnicode().decode(state.data, 3, state.data.length - 3);
                                                }

                                                // This item is created directly because the body was
                                                // already read by readData above.
                                                PivotItem textItem = new PivotItem();
                                                textItem.value = text;
                                                if (field.isGrouped()) {
                                                    if (field.groupInfo != null && field.groupInfo.items != null) {
                                                        ByteUtil2.addTo(field.groupInfo.items, textItem);
                                                    }
                                                } else if (field.items != null) {
                                                    ByteUtil2.addTo(field.items, textItem);
                                                }

                                                // Only fields that are not grouped are marked as
                                                // holding text, so a string in a group list leaves
                                                // the flag false.
                                                if (!field.isGrouped()) {
                                                    field.setHasText(true);
                                                }
                                                continue;
                                            case 206:
                                                item = MathStringHelpers.createAfterCall(state);
                                                // Date items decode their value from offset 0
                                                // through the parse state's readDate.
                                                item.value = state.readDate(0);
                                                if (field.isGrouped()) {
                                                    if (field.groupInfo != null && field.groupInfo.items != null) {
                                                        ByteUtil2.addTo(field.groupInfo.items, item);
                                                    }
                                                } else if (field.items != null) {
                                                    ByteUtil2.addTo(field.items, item);
                                                }
                                                continue;
                                            case 207:
                                                item = MathStringHelpers.createAfterCall(state);
                                                // This item type carries no data, and its value is
                                                // explicitly null.
                                                item.value = null;
                                                if (field.isGrouped()) {
                                                    if (field.groupInfo != null && field.groupInfo.items != null) {
                                                        ByteUtil2.addTo(field.groupInfo.items, item);
                                                    }
                                                } else if (field.items != null) {
                                                    ByteUtil2.addTo(field.items, item);
                                                }
                                                continue;
                                            // Group settings apply only to a field that already
                                            // has groupInfo; otherwise the record is skipped like
                                            // an unknown one. Byte 0 holds autoStart in bit 0 and
                                            // autoEnd in bit 1, and bits 2 to 4 hold the grouping
                                            // type. For example, 0x0D gives autoStart true,
                                            // autoEnd false and groupTypeOf(3).
                                            case 216:
                                                if (field.groupInfo != null) {
                                                    state.readData();
                                                    field.groupInfo.autoStart = (state.data[0] & 0xff & 1) != 0;
                                                    field.groupInfo.autoEnd = (state.data[0] & 0xff & 2) != 0;
                                                    field.groupInfo.groupBy = PivotUtil.groupTypeOf((state.data[0] & 0xff & 0x1f) >> 2);
                                                    // The first two body bytes are kept as they are in
                                                    // rawFlags, in addition to the decoded bits.
                                                    System.arraycopy(state.data, 0, field.groupInfo.rawFlags, 0, 2);
                                                    // Counts the value records after the settings
                                                    // record. Numbers at positions 0, 1 and 2 become
                                                    // start, end and interval, and dates at 0 and 1
                                                    // become start and end dates. Any later number or
                                                    // date is added as a field item. For example, four
                                                    // number records give start, end, interval and one
                                                    // item.
                                                    int position = 0;

                                                    while (true) {
                                                        // At end of stream the fields loop resumes, and its
                                                        // own end-of-stream test then ends it.
                                                        if (state.source.eof) {
                                                            continue fields;
                                                        }

                                                        int groupType = state.source.readWord(state.buffer);
                                                        state.recordType = groupType;
                                                        if (groupType == 201) {
                                                            PivotItem numberItem = MathStringHelpers.createAfterCall(state);
                                                            Double number = ByteUtil2.readDouble(state.data, 0);
                                                            numberItem.value = number;
                                                            if (position == 0) {
                                                                field.groupInfo.startValue = number;
                                                            } else if (position == 1) {
                                                                field.groupInfo.endValue = number;
                                                            } else if (position == 2) {
                                                                field.groupInfo.interval = number;
                                                            } else if (field.items != null) {
                                                                ByteUtil2.addTo(field.items, numberItem);
                                                            }
                                                        } else if (groupType == 204) {
                                                            state.readData();
                                                            short interval = ByteUtil2.readShort(state.data, 0);
                                                            // A short-integer record sets the interval only at
                                                            // position 2; anywhere else it is read and ignored,
                                                            // but it still advances position.
                                                            if (position == 2) {
                                                                field.groupInfo.interval = interval;
                                                            }
                                                        } else if (groupType == 206) {
                                                            PivotItem dateItem = MathStringHelpers.createAfterCall(state);
                                                            DateTimeValue date = state.readDate(0);
                                                            dateItem.value = date;
                                                            if (position == 0) {
                                                                field.groupInfo.startDate = date;
                                                            } else if (position == 1) {
                                                                field.groupInfo.endDate = date;
                                                            } else if (field.items != null) {
                                                                ByteUtil2.addTo(field.items, dateItem);
                                                            }
                                                        } else {
                                                            // The first record of any other type ends the group
                                                            // values; it is pushed back so the fields loop
                                                            // dispatches it normally.
                                                            state.source.skip(-2);
                                                            continue fields;
                                                        }

                                                        position++;
                                                    }
                                                }

                                                // Reached only when the field has no groupInfo: the
                                                // length word is read and that many body bytes are
                                                // skipped.
                                                int skipLength = state.source.readWord(state.buffer);
                                                state.recordLength = skipLength;
                                                state.source.skip(skipLength & 0xffff);
                                                continue;
                                            case 217:
                                                state.readData();
                                                // The raw copy is a 4-byte header followed by the
                                                // body: the first two bytes of
                                                // intToBytes(recordType) and the body length as a
                                                // short, then the body bytes. preserveRaw marks the
                                                // field for keeping these bytes.
                                                field.rawRecord = new byte[state.data.length + 4];
                                                System.arraycopy(ByteUtil2.intToBytes(state.recordType), 0, field.rawRecord, 0, 2);
                                                System.arraycopy(ByteUtil2.shortToBytes((short) state.data.length), 0, field.rawRecord, 2, 2);
                                                System.arraycopy(state.data, 0, field.rawRecord, 4, state.data.length);
                                                field.preserveRaw = true;
                                                continue;
                                            case 246:
                                                state.readData();
                                                ColumnMeta groupRange = new ColumnMeta();
                                                // Ranges go into field.groupRanges, which a 249
                                                // record creates, so a 249 must precede the 246
                                                // records of that field.
                                                ByteUtil2.addTo(field.groupRanges, groupRange);
                                                groupRange.start = ByteUtil2.getShort(state.data, 0);
                                                groupRange.end = ByteUtil2.getShort(state.data, 2);
                                                groupRange.step = ByteUtil2.getShort(state.data, 4);
                                                continue;
                                            case 249:
                                                state.readData();
                                                // Uses the same clamping as the calculated-item
                                                // data: at most the declared length, and never more
                                                // than the bytes after the 4-byte prefix.
                                                int groupLength = Math.min(ByteUtil2.getShort(state.data, 0) & 0xffff,
                                                        Math.max(0, state.data.length - 4));
                                                byte[] groupData = field.groupData = new byte[groupLength];
                                                System.arraycopy(state.data, 4, groupData, 0, groupLength);
                                                // Every 249 record starts a fresh range list,
                                                // discarding ranges collected for earlier group data
                                                // of the same field.
                                                field.groupRanges = new ArrayList<>();
                                                continue;
                                            case 443:
                                                state.readData();
                                                // The short at offset 0 is stored as the field's
                                                // extended flags.
                                                field.extFlags = ByteUtil2.getShort(state.data, 0);
                                                continue;
                                            default:
                                                // Unknown field sub-records are skipped by their
                                                // length word.
                                                int length = state.source.readWord(state.buffer);
                                                state.recordLength = length;
                                                state.source.skip(length & 0xffff);
                                        }
                                    }

                                    // After the field records, any field that has grouped items
                                    // but no plain items is marked to keep its raw form, and its
                                    // group base is reset to the stored base index, even when that
                                    // index is 0.
                                    for (int i = 0; i < state.cache.fields.size(); i++) {
                                        PivotField cacheField = (PivotField) state.cache.fields.get(i);
                                        ArrayList items = cacheField.items;
                                        boolean noItems = items == null || items.size() == 0;
                                        PivotGroupInfo groupInfo;
                                        ArrayList groupItems;
                                        boolean hasGroupItems = cacheField.isGrouped() && (groupInfo = cacheField.groupInfo) != null
                                                && (groupItems = groupInfo.items) != null && groupItems.size() > 0;
                                        if (noItems && hasGroupItems) {
                                            cacheField.preserveRaw = true;
                                            cacheField.groupInfo.baseField = cacheField.baseIndex;
                                        }
                                    }
                                    break;
                                case 200:
                                    // A top-level 200 record goes to readFields and then ends
                                    // cache parsing, without looking for a later type-10 record.
                                    state.source.skip(-2);
                                    state.readFields();
                                    break records;
                                default:
                                    break;
                            }

                            // Clears the current field after each top-level record, so item
                            // records in a later section cannot attach to a field from an earlier
                            // one.
                            field = null;
                        }
                    }
                }

                // The cache is attached even when no cursor or stream was found, in which case it
                // carries nothing parsed.
                this.sheet.cache = cache;
                keepRaw = false;
            }
        } else {
            keepRaw = false;
        }

        PivotTable table = this.sheet;
        // Display flags are reset for every loaded view, independent of the record contents.
        table.showHeaders = true;
        table.showTotals = true;
        table.isInvalid = false;
        table.isDirty = false;
        // Geometry from the opening record: unsigned shorts at 0, 2, 8 and 10, single bytes at 4,
        // 6 and 12, and unsigned shorts at 24, 26, 30, 32 and 34. The short at 28 is read and
        // discarded.
        table.startRow = ByteUtil2.getShort(this.recordData, 0) & 0xffff;
        this.sheet.startColumn = ByteUtil2.getShort(this.recordData, 2) & 0xffff;
        this.sheet.endRow = this.recordData[4] & 0xff;
        this.sheet.endColumn = this.recordData[6] & 0xff;
        this.sheet.pageRow = ByteUtil2.getShort(this.recordData, 8) & 0xffff;
        this.sheet.firstRow = ByteUtil2.getShort(this.recordData, 10) & 0xffff;
        this.sheet.lastRow = this.recordData[12] & 0xff;
        this.firstColumn = ByteUtil2.getShort(this.recordData, 24) & 0xffff;
        this.maxRow = ByteUtil2.getShort(this.recordData, 26) & 0xffff;
        ByteUtil2.getShort(this.recordData, 28);
        this.segmentCount = ByteUtil2.getShort(this.recordData, 30) & 0xffff;
        this.columnCount = ByteUtil2.getShort(this.recordData, 32) & 0xffff;
        this.cellCount = ByteUtil2.getShort(this.recordData, 34) & 0xffff;
        // The cache index at 36 and the data position at 38 are stored signed, unlike the unsigned
        // cache index read from offset 14 earlier.
        this.sheet.rangeHelper.cacheIndex = ByteUtil2.getShort(this.recordData, 36);
        this.sheet.rangeHelper.dataPosition = ByteUtil2.readShort(this.recordData, 38);
        // The two name lengths count characters, not bytes. Byte 44 is the width flag of the table
        // name, whose characters start at offset 45.
        int nameLength = ByteUtil2.getShort(this.recordData, 40);
        int dataNameLength = ByteUtil2.getShort(this.recordData, 42);
        int nameSize;
        // nameSize becomes the name's byte count inside the record. Five characters occupy bytes
        // 45 to 49 when the flag is 0, and 45 to 54 when it is not. One-byte characters are
        // widened to UTF-16 by zero high bytes before decoding.
        if (this.recordData[44] == 0) {
            nameSize = nameLength & 0xffff;
            int size = nameSize * 2;
            byte[] wide = new byte[size];
            for (int i = 0; i < nameSize; i++) {
                wide[i * 2] = this.recordData[45 + i];
            }

            this.sheet.rangeHelper.tableName = Charset2.getUnicode().decode(wide, 0, size);
        } else {
            nameSize = (nameLength & 0xffff) * 2;
            this.sheet.rangeHelper.tableName = Charset2.getUnicode().decode(this.recordData, 45, nameSize);
        }

        // The data-field name's width flag sits right after the table name. For a five-character
        // one-byte name it is at 44 + 1 + 5 = 50, and the name starts at 51.
        int offset = nameSize + 1 + 44;
        // A flag of 0 decodes dataNameLength bytes with the local charset; any other flag decodes
        // twice that many bytes as Unicode.
        if (this.recordData[offset] == 0) {
            this.sheet.rangeHelper.dataFieldName = Charset2.getLocal().decode(this.recordData, offset + 1, dataNameLength & 0xffff);
        } else {
            this.sheet.rangeHelper.dataFieldName = Charset2.getUnicode().decode(this.recordData, offset + 1, (dataNameLength & 0xffff) * 2);
        }

        // When segmentCount is above 1, a synthetic reference with index -2 stands for the data
        // fields. It is its own base field, lists the table's fields and is stored as the table's
        // fieldRef. Type-180 lists refer to it through negative indexes.
        if (this.segmentCount > 1) {
            PivotFieldRef dataRef = new PivotFieldRef();
            this.lastRow = dataRef;
            dataRef.index = -2;
            PivotTable owningTable = this.sheet;
            dataRef.table = owningTable;
            dataRef.list = owningTable.rangeHelper.fields;
            dataRef.baseField = dataRef;
            owningTable.fieldRef = dataRef;
        }

        // For unparsed caches the opening record is rebuilt as a raw record with type 176 and its
        // body length in a 4-byte header. The records after it are then appended as prependHeader
        // leaves them in context.recordData. The copy stops at type 10, 176 or 574.
        if (keepRaw) {
            // keep the raw records of a view whose cache is not parsed
            this.recordType = 176;
            byte[] raw = new byte[this.recordData.length + 4];
            System.arraycopy(ByteUtil2.intToBytes(176), 0, raw, 0, 2);
            System.arraycopy(ByteUtil2.shortToBytes((short) this.recordData.length), 0, raw, 2, 2);
            System.arraycopy(this.recordData, 0, raw, 4, this.recordData.length);
            ArrayList list = new ArrayList<>();
            list.add(raw);
            list.size();
            // recordKeys holds the raw records in stream order, starting with the rebuilt opening
            // record.
            this.sheet.recordKeys = list;

            while (true) {
                int type = this.reader.readWord(this.buffer);
                this.recordType = type;
                if (type == 10 || type == 176 || type == 574) {
                    break;
                }

                // Each record that is not a stop type is read through prependHeader, and the
                // resulting bytes become recordData as well as a list entry.
                this.context.prependHeader(this.reader, type & 0xffff);
                list.add(this.recordData = this.context.recordData);
                list.size();
            }

            // Steps back over the stop type so the caller reads it as the next record.
            this.reader.skip(-2);
            return;
        }

        // firstFieldList makes only the first type-180 list eligible for rowFields, and firstBlock
        // makes only the first type-181 block fill rowOffsets.
        boolean firstFieldList = true;
        boolean firstBlock = true;

        // Dispatches records until one arrives whose type is not listed. That record is pushed
        // back and the method returns, which is the only way out of this loop.
        while (true) {
            int type = this.reader.readWord(this.buffer);
            this.recordType = type;
            switch (type) {
                // Each 177 record adds one field reference whose index is the current field count.
                // It is linked to the cache field at the same position when the cache has that
                // many fields; for example, the third 177 record gets index 2 and cache field 2.
                case 177: {
                    PivotFieldRef ref = new PivotFieldRef(this.sheet.rangeHelper.fields);
                    int index = ref.index = (ref.table = this.sheet).rangeHelper.fields.size();
                    PivotCache cache = this.sheet.cache;
                    if (cache != null) {
                        ArrayList cacheFields = cache.fields;
                        if (cacheFields != null && index < cacheFields.size()) {
                            ref.cacheField = (PivotField) this.sheet.cache.fields.get(this.sheet.rangeHelper.fields.size());
                        }
                    }

                    PivotFieldList fieldList = this.sheet.rangeHelper.fields;
                    // The parent's layout cache is cleared before the list changes, so any derived
                    // layout is rebuilt from the new field set.
                    fieldList.parent.layoutCache = null;
                    ByteUtil2.addTo(fieldList.list, ref);
                    this.advance();
                    ByteUtil2.getShort(this.recordData, 2);
                    // Bit 0x08 of byte 0 sets compact mode. The axis is the lowest set bit among
                    // the low four bits; for example, 0x06 gives axis 2, and 0 leaves the axis
                    // unchanged.
                    boolean compact = (this.recordData[0] & 0xff & 8) != 0;
                    ref.baseField.compact = compact;
                    int axisFlags = this.recordData[0] & 0xff & 0xf;
                    if ((axisFlags & 1) != 0) {
                        ref.axis = 1;
                    } else if ((axisFlags & 2) != 0) {
                        ref.axis = 2;
                    } else if ((axisFlags & 4) != 0) {
                        ref.axis = 4;
                    } else if ((axisFlags & 8) != 0) {
                        ref.axis = 8;
                    }

                    // Header flags are at offset 4 and the item count at 6. A name length of
                    // 0xFFFF at offset 8 means there is no name.
                    ref.header.flags = ByteUtil2.getShort(this.recordData, 4);
                    int itemCount = ByteUtil2.getShort(this.recordData, 6) & 0xffff;
                    if ((ByteUtil2.getShort(this.recordData, 8) & 0xffff) != 65535) {
                        ref.header.name = ByteUtils.readString(this.recordData, 8);
                    }

                    // Reads up to itemCount type-178 records; any other type ends the list early
                    // and is pushed back. Only bodies with byte 0 equal to 0 create entries.
                    for (int i = 0; i < itemCount; i++) {
                        if (((this.recordType = this.reader.readWord(this.buffer)) & 0xffff) != 178) {
                            this.reader.skip(-2);
                            break;
                        }

                        this.advance();
                        if (this.recordData[0] == 0) {
                            PivotCellEntry entry = new PivotCellEntry(ref.cells);
                            PivotCellList cells = ref.cells;
                            ByteUtil2.addTo(cells.entries, entry);
                            cells.invalidate();
                            entry.flags = ByteUtil2.getShort(this.recordData, 2);
                            entry.itemIndex = ByteUtil2.getShort(this.recordData, 4);
                            // A selected entry hides the cache item at its index, which requires
                            // the cache field to have at least that many items.
                            if (entry.isSelected() && ref.cacheField != null && ref.cacheField.items != null) {
                                ((PivotItem) ref.cacheField.items.get(entry.itemIndex)).hidden = true;
                            }

                            if ((ByteUtil2.getShort(this.recordData, 6) & 0xffff) != 65535) {
                                entry.name = ByteUtils.readString(this.recordData, 6);
                            }
                        }
                    }

                    // An optional type-256 settings record may follow the items; any other type is
                    // pushed back.
                    if (((this.recordType = this.reader.readWord(this.buffer)) & 0xffff) == 256) {
                        this.advance();
                        FieldSettings settings = ref.settings;
                        settings.flags = ByteUtil2.getShort(this.recordData, 0);
                        settings.sortType = this.recordData[2];
                        settings.showType = this.recordData[3];
                        // Sort type and show type are single bytes at 2 and 3. The auto-sort and
                        // auto-show fields are signed shorts at 4 and 6.
                        settings.autoSortField = ByteUtil2.readShort(this.recordData, 4);
                        settings.autoShowField = ByteUtil2.readShort(this.recordData, 6);
                        // The format index at offset 8 is resolved through the workbook's shared
                        // strings, and both index and text are stored.
                        short formatIndex = settings.formatIndex = ByteUtil2.readShort(this.recordData, 8);
                        settings.format = this.workbook.getSharedStringByIndex(formatIndex);
                        // A body of 10 bytes or fewer, or a name length of -1, leaves the settings
                        // name unset.
                        if (this.recordData.length > 10) {
                            short settingsNameLength = ByteUtil2.readShort(this.recordData, 10);
                            if (settingsNameLength != -1) {
                                String settingsName;
                                // When the name fits from offset 21, it is decoded as one-byte
                                // characters widened to UTF-16. A name not starting with "?" is
                                // kept as decoded, and continue skips the rest of this case.
                                if (settingsNameLength + 21 <= this.recordData.length) {
                                    int size = settingsNameLength * 2;
                                    byte[] wide = new byte[size];
                                    for (int i = 0; i < settingsNameLength; i++) {
                                        wide[i * 2] = this.recordData[i + 21];
                                    }

                                    if (!(settings.name = Charset2.getUnicode().decode(wide, 0, size)).startsWith("?")) {
                                        continue;
                                    }

                                    // A name starting with "?" is rebuilt by appendSubstring from
                                    // the field's header name and the settings name from index 1
                                    // onward.
                                    StringBuilder builder = new StringBuilder().append(ref.header.name);
                                    settingsName = MathStringHelpers.appendSubstring(settings.name, 1, builder);
                                } else {
                                    // When the name does not fit as one-byte characters, it is
                                    // decoded as UTF-16 bytes starting at offset 20.
                                    settingsName = Charset2.getUnicode().decode(this.recordData, 20, settingsNameLength * 2);
                                }

                                settings.name = settingsName;
                            }
                        }
                    } else {
                        this.reader.skip(-2);
                    }
                    break;
                }
                case 180: {
                    this.advance();
                    PivotFieldList target;
                    // The first type-180 list goes to row fields only when firstColumn is nonzero;
                    // every later list, or a first list when firstColumn is 0, goes to column
                    // fields.
                    if (firstFieldList && this.firstColumn != 0) {
                        target = this.sheet.rangeHelper.rowFields;
                    } else {
                        target = this.sheet.rangeHelper.columnFields;
                    }

                    // The body is a sequence of signed shorts. Each non-negative value indexes the
                    // table's fields, and each negative value adds the synthetic data reference,
                    // which takes the target list's axis. For example, bytes 00 00 FE FF add field
                    // 0 and then the data reference.
                    for (int position = 0; position < this.recordData.length; position += 2) {
                        short index = ByteUtil2.readShort(this.recordData, position);
                        if (index < 0) {
                            target.add(this.lastRow);
                            this.lastRow.axis = target.axis;
                        } else {
                            target.add(this.sheet.rangeHelper.fields.get(index));
                        }
                    }

                    firstFieldList = false;
                    break;
                }
                case 181:
                    // The first type-181 block fills row offsets and every later one fills column
                    // offsets.
                    this.readColumnBlock(firstBlock);
                    firstBlock = false;
                    break;
                case 182:
                    this.readMergedRanges();
                    break;
                case 197:
                    this.readAlignmentRecord();
                    break;
                case 241:
                    this.readStyleRecord();
                    break;
                case 2050:
                    this.readDimension();
                    break;
                case 2064:
                    this.readFormatRecord();
                    break;
                case 2148:
                    this.readSheetRecord();
                    break;
                default:
                    // Any unhandled type ends the view: it is pushed back so the caller reads it
                    // as the next record.
                    this.reader.skip(-2);
                    return;
            }
        }
    }

    /**
     * Reads count lines of (base + 4) signed shorts each into a new list stored on the table. The
     * row variant uses columnCount and firstColumn, and the column variant uses cellCount and
     * maxRow. A line that crosses the end of the body continues in a type-60 record.
     */
    public final void readColumnBlock(boolean rowBlock) {
        this.advance();
        int count;
        ArrayList list;
        int width;
        if (rowBlock) {
            count = this.columnCount;
            list = new ArrayList<>(count);
            this.sheet.rowOffsets = list;
            width = this.firstColumn;
        } else {
            count = this.cellCount;
            list = new ArrayList<>(count);
            this.sheet.columnOffsets = list;
            width = this.maxRow;
        }

        width += 4;
        int offset = 0;
        for (int line = 0; line < count; line++) {
            // The list and the array are added before being filled, so an early return leaves a
            // partly filled last line in the list.
            if (width * 2 + offset > this.recordData.length) {
                // the line continues in a following record of type 60
                int[] values = new int[width];
                list.add(values);
                list.size();
                int filled = 0;
                while (offset < this.recordData.length) {
                    values[filled] = ByteUtil2.readShort(this.recordData, offset);
                    offset += 2;
                    filled++;
                }

                // If the next record is not type 60, it is pushed back and the block ends with
                // fewer than count lines.
                if (((this.recordType = this.reader.readWord(this.buffer)) & 0xffff) != 60) {
                    this.reader.skip(-2);
                    return;
                }

                this.advance();
                offset = 0;
                // The continuation record supplies the rest of the line from its offset 0. Later
                // lines keep reading from the same continuation body.
                for (; filled < width; filled++) {
                    values[filled] = ByteUtil2.readShort(this.recordData, offset);
                    offset += 2;
                }

                // When the continuation is used up exactly, the next type is peeked at and pushed
                // back. A type-181 record there ends this block early, so the next block starts
                // cleanly.
                if (offset == this.recordData.length) {
                    boolean blockEnds = (this.reader.readWord(this.buffer) & 0xffff) == 181;
                    this.reader.skip(-2);
                    if (blockEnds) {
                        return;
                    }
                }
                continue;
            }

            // Lines that fit in the current body are read directly, two bytes per value.
            int[] values = new int[width];
            list.add(values);
            list.size();
            for (int i = 0; i < width; i++) {
                values[i] = ByteUtil2.readShort(this.recordData, offset);
                offset += 2;
            }
        }
    }

    /**
     * Handles type-2148 records. The body from offset 4 is always saved in extFlags.records, and
     * bytes 4 and 5 then select how it is interpreted.
     */
    public final void readSheetRecord() {
        this.advance();
        int copyLength = this.recordData.length - 4;
        byte[] copy = new byte[copyLength];
        System.arraycopy(this.recordData, 4, copy, 0, copyLength);
        ByteUtil2.addTo(this.sheet.extFlags.records, copy);
        if (this.recordData[4] == 0) {
            // Pair (0, 30): a UTF-16 string whose character count is at offset 14 and whose text
            // starts at 16. A count of zero or less leaves the value unchanged.
            if (this.recordData[5] == 30) {
                short length = ByteUtil2.readShort(this.recordData, 14);
                if (length > 0) {
                    int[] position = {16};
                    int size = length * 2;
                    String value = Charset2.getUnicode().decode(this.recordData, position[0], size);
                    position[0] += size;
                    this.sheet.setValue(value);
                }
            } else if (this.recordData[5] == 2) {
                // Pair (0, 2): bit 0x04 of byte 7 hides items, and a clear bit shows them.
                if ((this.recordData[7] & 0xff & 4) != 0) {
                    this.sheet.showItems = false;
                } else {
                    this.sheet.showItems = true;
                }
            }
        } else if (this.recordData[4] == 23) {
            PivotFieldRef ref = null;
            // Pair (23, 0): a name found at offset 14, with its length at 12, picks a field. The
            // record must be followed directly by another 2148 record that carries that field's
            // options.
            if (this.recordData[5] == 0) {
                short length = ByteUtil2.readShort(this.recordData, 12);
                if (length > 0) {
                    int[] position = {14};
                    String name = this.readString(position, length);
                    ref = this.sheet.rangeHelper.fields.findByName(name);
                }

                // The comparison is on the raw type word; for anything else the type is pushed
                // back and no options are applied.
                if ((this.recordType = this.reader.readWord(this.buffer)) != 2148) {
                    this.reader.skip(-2);
                    return;
                }

                this.advance();
                int nextLength = this.recordData.length - 4;
                byte[] nextCopy = new byte[nextLength];
                System.arraycopy(this.recordData, 4, nextCopy, 0, nextLength);
                ByteUtil2.addTo(this.sheet.extFlags.records, nextCopy);
                // The follow-up body is also saved. Only when its byte 5 is 25 and the named field
                // was found do its bits apply: 0x20 in byte 6 clears showAll, and 0x08 sets
                // outline.
                if (this.recordData[5] == 25 && ref != null) {
                    if ((this.recordData[6] & 0xff & 0x20) != 0) {
                        ref.showAll = false;
                    } else {
                        ref.showAll = true;
                    }

                    if ((this.recordData[6] & 0xff & 8) != 0) {
                        ref.outline = true;
                    } else {
                        ref.outline = false;
                    }
                }
                return;
            }
        } else if (this.recordData[4] == 29) {
            if (this.recordData[5] == 56) {
                // Pair (29, 56): the int at offset 6 indexes the table's fields to choose the data
                // field reference.
                int index = ByteUtil2.readInt(this.recordData, 6);
                this.sheet.dataFieldRef = this.sheet.rangeHelper.fields.get(index);
            } else if (this.recordData[5] == 60) {
                // Pair (29, 60): the double at 26 is truncated to an int. It applies only after a
                // (29, 56) record has set dataFieldRef; for example, 3.9 stores 3.
                double value = ByteUtil2.readDouble(this.recordData, 26);
                PivotFieldRef dataFieldRef = this.sheet.dataFieldRef;
                if (dataFieldRef != null) {
                    dataFieldRef.extendedValue = (int) value;
                }
            }
        }
    }

    /**
     * Reads the table style record. The int at 8 holds options, and the short at 12 selects a
     * style index.
     */
    public final void readFormatRecord() {
        this.advance();
        PivotStyleInfo style = this.sheet.stateHelper;
        int styleIndex = 8;
        style.options = ByteUtil2.readInt(this.recordData, 8);
        // Codes 4096 to 4101 map to 2 to 7, 4102 keeps the initial 8, and 4103 to 4115 map to 9 to
        // 21; for example, 4110 gives 16. 4117 gives 0, and every other code, including 4116,
        // gives 1.
        switch (ByteUtil2.getShort(this.recordData, 12)) {
            case 4096:
                styleIndex = 2;
                break;
            case 4097:
                styleIndex = 3;
                break;
            case 4098:
                styleIndex = 4;
                break;
            case 4099:
                styleIndex = 5;
                break;
            case 4100:
                styleIndex = 6;
                break;
            case 4101:
                styleIndex = 7;
                break;
            case 4102:
                break;
            case 4103:
                styleIndex = 9;
                break;
            case 4104:
                styleIndex = 10;
                break;
            case 4105:
                styleIndex = 11;
                break;
            case 4106:
                styleIndex = 12;
                break;
            case 4107:
                styleIndex = 13;
                break;
            case 4108:
                styleIndex = 14;
                break;
            case 4109:
                styleIndex = 15;
                break;
            case 4110:
                styleIndex = 16;
                break;
            case 4111:
                styleIndex = 17;
                break;
            case 4112:
                styleIndex = 18;
                break;
            case 4113:
                styleIndex = 19;
                break;
            case 4114:
                styleIndex = 20;
                break;
            case 4115:
                styleIndex = 21;
                break;
            case 4117:
                styleIndex = 0;
                break;
            default:
                styleIndex = 1;
                break;
        }

        // Reading this record always marks the table as no longer using its default style.
        style.table.usesDefaultStyle = false;
        style.styleIndex = styleIndex;
        // A style name follows at offset 16 only when the length at 14 is positive.
        short length = ByteUtil2.readShort(this.recordData, 14);
        if (length > 0) {
            int[] position = {16};
            style.styleName = this.readString(position, length);
        }
    }

    /**
     * Reads a fixed header and then up to six packed strings. When the header announces formats or
     * rules, it also consumes the following format records.
     */
    public final void readStyleRecord() {
        this.advance();
        PivotFlags flags = this.sheet.flagsHelper;
        // Format and rule counts are signed shorts at 0 and 8, and option words are at 14 and 16.
        // The six string lengths are at 2, 4, 6, 18, 20 and 22, where -1 means the string is
        // absent.
        flags.formatCount = ByteUtil2.readShort(this.recordData, 0);
        short grandTotalLength = ByteUtil2.readShort(this.recordData, 2);
        short errorLength = ByteUtil2.readShort(this.recordData, 4);
        short nullLength = ByteUtil2.readShort(this.recordData, 6);
        flags.ruleCount = ByteUtil2.readShort(this.recordData, 8);
        flags.options = ByteUtil2.getShort(this.recordData, 14);
        flags.extOptions = ByteUtil2.getShort(this.recordData, 16);
        short tagLength = ByteUtil2.readShort(this.recordData, 18);
        short styleLength = ByteUtil2.readShort(this.recordData, 20);
        short vacatedLength = ByteUtil2.readShort(this.recordData, 22);
        // Strings follow each other from offset 24 in the order grand total, error, null, tag,
        // style and vacated style, and each one read advances offset. For example, a
        // five-character one-byte grand total uses bytes 24 to 29, so the error string starts at
        // 30.
        int offset = 24;
        if (grandTotalLength != -1) {
            int[] position = {24};
            flags.grandTotalName = this.readString(position, grandTotalLength);
            offset = position[0];
        }

        if (errorLength != -1) {
            int[] position = {offset};
            flags.errorString = this.readString(position, errorLength);
            offset = position[0];
        }

        if (nullLength != -1) {
            int[] position = {offset};
            flags.nullString = this.readString(position, nullLength);
            offset = position[0];
        }

        if (tagLength != -1) {
            int[] position = {offset};
            flags.tag = this.readString(position, tagLength);
            offset = position[0];
        }

        if (styleLength != -1) {
            int[] position = {offset};
            flags.styleName = this.readString(position, styleLength);
            offset = position[0];
        }

        if (vacatedLength != -1) {
            int[] position = {offset};
            flags.vacatedStyle = this.readString(position, vacatedLength);
        }

        // With a nonzero total of format and rule counts, records are consumed until type 10, 176,
        // 574 or 2050, and that type is then pushed back. Type 251 builds a range format; any
        // other type is copied into flags.records.
        if (flags.formatCount + flags.ruleCount != 0) {
            ArrayList list = new ArrayList<>();
            flags.records = list;

            while (true) {
                int type = this.reader.readWord(this.buffer);
                this.recordType = type;
                if (type == 10 || type == 176) {
                    break;
                }

                if (type == 251) {
                    this.advance();
                    RangeFormat format = new RangeFormat(this.sheet.rowStore);
                    // The action is the low four bits of byte 0; the short at 2 is read and
                    // discarded.
                    format.action = (byte) (this.recordData[0] & 0xff & 0xf);
                    ByteUtil2.getShort(this.recordData, 2);
                    // Leaving this block by break, or by the absence of a type-240 record, pushes
                    // the last type back and drops the range format without storing it.
                    formatRecords:
                    {
                        if (((this.recordType = this.reader.readWord(this.buffer)) & 0xffff) == 240) {
                            this.advance();
                            PivotPageInfo pageInfo = new PivotPageInfo();
                            format.pageInfo = pageInfo;
                            pageInfo.type = this.recordData[0];
                            pageInfo.subType = this.recordData[1];
                            pageInfo.flags = ByteUtil2.getShort(this.recordData, 2);
                            // Byte 0 is the type, byte 1 the subtype, the short at 2 the flags and
                            // the unsigned short at 6 the entry count. Colour bytes are read only
                            // when hasColor reports true and the body is exactly 12 bytes.
                            int entryCount = ByteUtil2.getShort(this.recordData, 6) & 0xffff;
                            if (pageInfo.hasColor()) {
                                if (this.recordData.length == 12) {
                                    pageInfo.red = this.recordData[8];
                                    pageInfo.green = this.recordData[9];
                                    pageInfo.blue = this.recordData[10];
                                    pageInfo.alpha = this.recordData[11];
                                }
                            }

                            // Each entry must be a type-242 record. An entry with a nonzero item
                            // count must be followed directly by a type-245 item list; otherwise
                            // the whole format is abandoned.
                            for (int i = 0; i < entryCount; i++) {
                                if (((this.recordType = this.reader.readWord(this.buffer)) & 0xffff) != 242) {
                                    break formatRecords;
                                }

                                this.advance();
                                PivotFieldEntry entry = new PivotFieldEntry();
                                ByteUtil2.addTo(pageInfo.entries, entry);
                                entry.field = ByteUtil2.getShort(this.recordData, 0);
                                entry.index = ByteUtil2.getShort(this.recordData, 2);
                                entry.setType(ByteUtil2.getShort(this.recordData, 4));
                                int itemCount = ByteUtil2.getShort(this.recordData, 6) & 0xffff;
                                if (itemCount > 0) {
                                    if (((this.recordType = this.reader.readWord(this.buffer)) & 0xffff) == 245) {
                                        this.advance();
                                        int position = 0;
                                        for (int k = 0; k < itemCount; k++) {
                                            // Items stop at the end of the body even when
                                            // itemCount promises more.
                                            if (position >= this.recordData.length) {
                                                break;
                                            }

                                            ByteUtil2.addTo(entry.items, ByteUtil2.getShort(this.recordData, position) & 0xffff);
                                            position += 2;
                                        }
                                        continue;
                                    }
                                    break formatRecords;
                                }
                            }

                            // An optional type-244 record carries a cell format, which is
                            // registered as a style. Without one, the type is pushed back and the
                            // format is stored with no style index.
                            if (((this.recordType = this.reader.readWord(this.buffer)) & 0xffff) == 244) {
                                this.advance();
                                CellState cellState = new CellState(this.workbook);
                                byte[] data = this.recordData;
                                if (data != null) {
                                    int[] position = {0};
                                    int start = position[0];
                                    // The 32-bit mask has section bits 0x2000000, 0x4000000,
                                    // 0x8000000, 0x10000000, 0x20000000 and 0x40000000. Sections
                                    // follow in that order and pos advances by each present
                                    // section's size: 2 for a built-in format, 118 for font, 8 for
                                    // alignment, 8 for borders, 4 for fill and 2 for protection.
                                    // For example, font plus fill places the font at 6 and the
                                    // fill at 124.
                                    long mask = ByteUtil2.readUInt32(data, start);
                                    int pos = start + 4;
                                    int extFlags = ByteUtil2.getShort(data, pos);
                                    // Bit 0 of the byte at offset 4 chooses a user-defined format
                                    // string over a built-in format id.
                                    boolean userFormat = (data[pos] & 0xff & 1) != 0;
                                    pos += 2;
                                    long bits = mask & 0xffffffffL;
                                    if (bits != 0L) {
                                        // number format
                                        if ((bits & 0x2000000L) != 0L) {
                                            if (!userFormat) {
                                                // The built-in id is the byte at pos + 1. The first
                                                // nameTable record with that type sets the format
                                                // text, but only when its string is non-empty. Id 14
                                                // always ends with the text "m/d/yyyy".
                                                int formatId = data[pos + 1] & 0xff;
                                                for (int k = 0; k < this.workbook.nameTable.size(); k++) {
                                                    NumberFormatRecord packet = (NumberFormatRecord) this.workbook.nameTable.get(k);
                                                    if (packet.getType() != formatId) {
                                                        continue;
                                                    }

                                                    if (packet.getString() != null && !"".equals(packet.getString())) {
                                                        cellState.setFormat(packet.getString());
                                                    }
                                                    break;
                                                }

                                                cellState.setFormatIndex(formatId);
                                                if (cellState.getFormatIndex() == 14) {
                                                    cellState.setFormat("m/d/yyyy");
                                                }

                                                pos += 2;
                                            } else {
                                                // A user format starts with a size short. Only when
                                                // it is positive does a length short follow, and the
                                                // string is read only when that length is positive.
                                                short size = ByteUtil2.readShort(this.recordData, pos);
                                                pos += 2;
                                                if (size > 0) {
                                                    short length = ByteUtil2.readShort(this.recordData, pos);
                                                    pos += 2;
                                                    if (length > 0) {
                                                        int[] textPosition = {pos};
                                                        cellState.setFormat(this.readString(textPosition, length));
                                                        pos = textPosition[0];
                                                    }
                                                }
                                            }
                                        }

                                        // font
                                        if ((0x4000000L & bits) != 0L) {
                                            // Inside the font block, the ints at 92, 96 and 100
                                            // enable escapement, underline and weight when they
                                            // are 0. Bits 0x02 and 0x80 of the byte at 88 disable
                                            // italic and strikeout when set.
                                            boolean applyEscapement = ByteUtil2.readInt(data, pos + 92) == 0;
                                            boolean applyUnderline = ByteUtil2.readInt(data, pos + 96) == 0;
                                            boolean applyWeight = ByteUtil2.readInt(data, pos + 100) == 0;
                                            int styleOffset = pos + 88;
                                            boolean applyItalic = (data[styleOffset] & 0xff & 2) == 0;
                                            boolean applyStrikeout = (data[styleOffset] & 0xff & 0x80) == 0;
                                            int height = ByteUtil2.readInt(data, pos + 64);
                                            // Height is stored in twentieths, so 240 becomes 12;
                                            // -1 leaves the height unchanged.
                                            if (height != -1) {
                                                cellState.getFont().setHeight((short) (height / 20));
                                            }

                                            if (applyItalic) {
                                                // Italic and strikeout come from bits 0x02 and 0x80
                                                // of the style byte at 68.
                                                cellState.getFont().setItalic((data[pos + 68] & 0xff & 2) != 0);
                                            }

                                            if (applyWeight) {
                                                cellState.getFont().setWeight(ByteUtil2.getShort(data, pos + 72) & 0xffff);
                                            }

                                            if (applyStrikeout) {
                                                cellState.getFont().setStrikeout((data[pos + 68] & 0xff & 0x80) != 0);
                                            }

                                            if (applyEscapement) {
                                                // An escapement of 1 sets superscript and 2 sets
                                                // subscript; any other value changes nothing.
                                                short escapement = ByteUtil2.readShort(data, pos + 74);
                                                if (escapement != 1) {
                                                    if (escapement == 2) {
                                                        cellState.getFont().setSubscript(true);
                                                    }
                                                } else {
                                                    cellState.getFont().setSuperscript(true);
                                                }
                                            }

                                            if (applyUnderline) {
                                                // Underline codes 0, 1 and 2 are passed through, 33
                                                // becomes 3 and 34 becomes 4; any other code leaves
                                                // the underline unset.
                                                switch (data[pos + 76]) {
                                                    case 0:
                                                        cellState.getFont().setUnderline(0);
                                                        break;
                                                    case 1:
                                                        cellState.getFont().setUnderline(1);
                                                        break;
                                                    case 2:
                                                        cellState.getFont().setUnderline(2);
                                                        break;
                                                    case 33:
                                                        cellState.getFont().setUnderline(3);
                                                        break;
                                                    case 34:
                                                        cellState.getFont().setUnderline(4);
                                                        break;
                                                }
                                            }

                                            // A colour index of -1 means no colour; any other
                                            // index is resolved through the workbook locale's
                                            // palette.
                                            int color = ByteUtil2.readInt(data, pos + 80);
                                            if (color != -1) {
                                                cellState.getFont().setColor(this.workbook.getLocale().getColor(color));
                                            }

                                            pos += 118;
                                        }

                                        // alignment
                                        if ((0x8000000L & bits) != 0L) {
                                            // In the alignment block a set mask bit suppresses the
                                            // attribute: 0x01 horizontal, 0x02 vertical, 0x04
                                            // wrap, 0x08 rotation, 0x20 indent, 0x40 shrink and
                                            // 0x80000000 reading order. Horizontal alignment is
                                            // bits 0 to 2 of the first byte, and vertical
                                            // alignment is bits 4 to 6.
                                            if ((1L & bits) == 0L) {
                                                cellState.setHorizontalAlignment(AlignmentUtil.convert(data[pos] & 0xff & 7, false));
                                            }

                                            if ((2L & bits) == 0L) {
                                                cellState.setVerticalAlignment(AlignmentUtil.convert((data[pos] & 0xff & 0x70) >> 4, true));
                                            }

                                            if ((4L & bits) == 0L) {
                                                cellState.setWrapText((data[pos] & 0xff & 8) != 0);
                                            }

                                            if ((8L & bits) == 0L) {
                                                cellState.setRotation(data[pos + 1]);
                                            }

                                            if ((0x20L & bits) == 0L) {
                                                // The low four bits of byte pos + 2 give the indent.
                                                // The byte at pos + 4 replaces it unless it is 255;
                                                // for example, 255 with a low nibble of 3 gives 3.
                                                int indent = data[pos + 2] & 0xff & 0xf;
                                                int extendedIndent = data[pos + 4] & 0xff;
                                                if (extendedIndent != 255) {
                                                    cellState.setIndent(extendedIndent);
                                                } else {
                                                    cellState.setIndent(indent);
                                                }
                                            }

                                            if ((0x40L & bits) == 0L) {
                                                cellState.setShrinkToFit((data[pos + 2] & 0xff & 0x10) != 0);
                                            }

                                            if ((0x80000000L & bits) == 0L) {
                                                // Reading order is bits 6 and 7 of byte pos + 2.
                                                // Values 0, 1 and 2 are applied, and 3 leaves it
                                                // unset.
                                                int readingOrder = (data[pos + 2] & 0xff & 0xc0) >> 6;
                                                if (readingOrder != 0) {
                                                    if (readingOrder != 1) {
                                                        if (readingOrder == 2) {
                                                            cellState.setReadingOrder(2);
                                                        }
                                                    } else {
                                                        cellState.setReadingOrder(1);
                                                    }
                                                } else {
                                                    cellState.setReadingOrder(0);
                                                }
                                            }

                                            pos += 8;
                                        }

                                        // borders
                                        if ((0x10000000L & bits) != 0L) {
                                            // Bit 0x04 of the extended flags word marks the
                                            // borders as diagonal.
                                            if ((extFlags & 0xffff & 4) != 0) {
                                                cellState.getBorders().diagonal = true;
                                            }

                                            // The style short holds four 4-bit line styles, lowest
                                            // nibble first, for sides 1, 2, 4 and 8; for example,
                                            // 0x2101 gives 1, 0, 1 and 2. Mask bits 0x400, 0x800,
                                            // 0x1000 and 0x2000 suppress those sides.
                                            int lineStyles = ByteUtil2.getShort(data, pos);
                                            // This short holds the colour of side 1 in bits 0 to 5
                                            // and of side 2 in bits 7 to 13. Bits 14 and 15 flag
                                            // the down and up diagonals.
                                            long lineColors = ByteUtil2.getShort(data, pos + 2) & 0xffff;
                                            if ((bits & 0x400L) == 0L) {
                                                BorderLine line = cellState.getBorders().getSide(1);
                                                line.style = lineStyles & 0xffff & 0xf;
                                                line.update();
                                                cellState.getBorders().getSide(1).setColor(
                                                        this.workbook.getLocale().getColor((int) (lineColors & 0xffffffffL & 0x3fL)));
                                            }

                                            if ((0x800L & bits) == 0L) {
                                                BorderLine line = cellState.getBorders().getSide(2);
                                                line.style = (0xf0 & (lineStyles & 0xffff)) >> 4;
                                                line.update();
                                                cellState.getBorders().getSide(2).setColor(
                                                        this.workbook.getLocale().getColor((int) ((lineColors & 0xffffffffL & 0x3f80L) >> 7)));
                                            }

                                            long colorBits = lineColors & 0xffffffffL;
                                            boolean diagonalDown = (colorBits & 0x4000L) != 0L;
                                            boolean diagonalUp = (colorBits & 0x8000L) != 0L;
                                            // The 32-bit word at pos + 4 holds the colours of
                                            // sides 4 and 8 in the same two bit ranges. The shared
                                            // diagonal colour is in bits 14 to 20 and the diagonal
                                            // style in bits 21 to 24.
                                            long moreColors = ByteUtil2.readUInt32(data, pos + 4);
                                            if ((bits & 0x1000L) == 0L) {
                                                BorderLine line = cellState.getBorders().getSide(4);
                                                line.style = (lineStyles & 0xffff & 0xf00) >> 8;
                                                line.update();
                                                cellState.getBorders().getSide(4).setColor(
                                                        this.workbook.getLocale().getColor((int) (moreColors & 0xffffffffL & 0x3fL)));
                                            }

                                            if ((0x2000L & bits) == 0L) {
                                                BorderLine line = cellState.getBorders().getSide(8);
                                                line.style = (lineStyles & 0xffff & 0xf000) >> 12;
                                                line.update();
                                                cellState.getBorders().getSide(8).setColor(
                                                        this.workbook.getLocale().getColor((int) ((moreColors & 0xffffffffL & 0x3f80L) >> 7)));
                                            }

                                            // A diagonal is applied only when its flag bit is set
                                            // and its mask bit (0x4000 down, 0x8000 up) is clear.
                                            if ((bits & 0x4000L) == 0L && diagonalDown) {
                                                BorderLine line = cellState.getBorders().getSide(16);
                                                long diagonalBits = moreColors & 0xffffffffL;
                                                line.style = (int) ((diagonalBits & 0x1e00000L) >> 21);
                                                line.update();
                                                cellState.getBorders().getSide(16).setColor(
                                                        this.workbook.getLocale().getColor((int) ((diagonalBits & 0x1fc000L) >> 14)));
                                            }

                                            if ((bits & 0x8000L) == 0L && diagonalUp) {
                                                BorderLine line = cellState.getBorders().getSide(32);
                                                long diagonalBits = moreColors & 0xffffffffL;
                                                line.style = (int) ((diagonalBits & 0x1e00000L) >> 21);
                                                line.update();
                                                cellState.getBorders().getSide(32).setColor(
                                                        this.workbook.getLocale().getColor((int) ((diagonalBits & 0x1fc000L) >> 14)));
                                            }

                                            pos += 8;
                                        }

                                        // fill
                                        if ((0x20000000L & bits) != 0L) {
                                            // Fill pattern is the byte at pos + 1 shifted right by
                                            // 2. The foreground is the low seven bits of byte pos
                                            // + 2, and the background is bits 7 to 13 of the short
                                            // at pos + 2. Mask bits 0x10000, 0x20000 and 0x40000
                                            // suppress each of them.
                                            if ((0x10000L & bits) == 0L) {
                                                cellState.setFillPattern((data[pos + 1] & 0xff) >> 2);
                                            }

                                            if ((0x20000L & bits) == 0L) {
                                                int foreground = data[pos + 2] & 0xff & 0x7f;
                                                cellState.setForegroundColor(this.workbook.getLocale().getColor(foreground));
                                            }

                                            if ((0x40000L & bits) == 0L) {
                                                int background = (ByteUtil2.getShort(data, pos + 2) & 0xffff & 0x3f80) >> 7;
                                                cellState.setBackgroundColor(this.workbook.getLocale().getColor(background));
                                            }

                                            pos += 4;
                                        }

                                        // protection
                                        if ((0x40000000L & bits) != 0L) {
                                            // Protection uses bit 0 of byte pos for locked and bit
                                            // 1 for hidden, suppressed by mask bits 0x100 and
                                            // 0x200.
                                            if ((0x100L & bits) == 0L) {
                                                cellState.setLocked((data[pos] & 0xff & 1) != 0);
                                            }

                                            if ((bits & 0x200L) == 0L) {
                                                cellState.setHidden((data[pos] & 0xff & 2) != 0);
                                            }

                                            pos += 2;
                                        }

                                        position[0] = pos;
                                    }
                                }

                                // The finished cell state is registered with the document's cell
                                // styles, reached through the format's store. The returned index
                                // is what the range format keeps.
                                format.formatIndex = format.store.table.parent.owner.document.cellStyles.register(cellState);
                            } else {
                                this.reader.skip(-2);
                            }

                            // Only formats whose page-info records were complete reach the row
                            // store.
                            ByteUtil2.addTo(this.sheet.rowStore.entries, format);
                            continue;
                        }
                    }

                    this.reader.skip(-2);
                    continue;
                }

                if (type == 574 || type == 2050) {
                    break;
                }

                // Other record types are taken through prependHeader and kept as bytes in
                // flags.records.
                this.context.prependHeader(this.reader, type & 0xffff);
                list.add(this.recordData = this.context.recordData);
                list.size();
            }

            this.reader.skip(-2);
        }
    }

    /**
     * Reads page-field entries of six bytes each until the body ends: a field index, a signed
     * position and a value marked in the owner's index tracker. A 12-byte body adds two page
     * fields.
     */
    public final void readMergedRanges() {
        this.advance();
        int offset = 0;

        while (offset < this.recordData.length) {
            PivotFieldRef ref = this.sheet.rangeHelper.fields.get(ByteUtil2.getShort(this.recordData, offset) & 0xffff);
            this.sheet.rangeHelper.pageFields.add(ref);
            (ref.binding = new PivotFieldBinding(ref)).position = ByteUtil2.readShort(this.recordData, offset + 2);
            int value = ByteUtil2.getShort(this.recordData, offset + 4) & 0xffff;
            this.owner.getIndexTracker().mark(value);
            offset += 6;
        }
    }

    /**
     * Adds one data field per record. Its base field is the table field indexed by the short at 0,
     * and it is described by a span holding the summary function, display format, base field and
     * item, number format and optional name.
     */
    public final void readAlignmentRecord() {
        this.advance();
        PivotFieldList dataFields = this.sheet.rangeHelper.dataFields;
        PivotFieldRef ref = new PivotFieldRef();
        ref.list = dataFields;
        ref.index = dataFields.size();
        // The layout cache is cleared before the data field list grows, as it is when fields are
        // added in load.
        dataFields.parent.layoutCache = null;
        ByteUtil2.addTo(dataFields.list, ref);
        int fieldIndex = ByteUtil2.getShort(this.recordData, 0) & 0xffff;
        ref.baseField = this.sheet.rangeHelper.fields.get(fieldIndex);
        SpanInfo span = new SpanInfo();
        ref.span = span;
        span.field = ref;
        // Function codes 0 to 10 are copied as they are. Any other code leaves the span's function
        // at whatever the new SpanInfo holds.
        switch (this.recordData[2]) {
            case 0:
                span.function = 0;
                break;
            case 1:
                span.function = 1;
                break;
            case 2:
                span.function = 2;
                break;
            case 3:
                span.function = 3;
                break;
            case 4:
                span.function = 4;
                break;
            case 5:
                span.function = 5;
                break;
            case 6:
                span.function = 6;
                break;
            case 7:
                span.function = 7;
                break;
            case 8:
                span.function = 8;
                break;
            case 9:
                span.function = 9;
                break;
            case 10:
                span.function = 10;
                break;
            default:
                break;
        }

        span.displayFormat = this.recordData[4] & 0xff;
        span.baseField = ByteUtil2.readShort(this.recordData, 6);
        span.baseItem = ByteUtil2.readShort(this.recordData, 8);
        // The format index at offset 10 is resolved through the workbook's shared strings, as for
        // field settings.
        short formatIndex = span.formatIndex = ByteUtil2.readShort(this.recordData, 10);
        span.format = this.workbook.getSharedStringByIndex(formatIndex);
        // A name length of 0xFFFF at offset 12 means the data field has no name.
        if ((ByteUtil2.getShort(this.recordData, 12) & 0xffff) != 65535) {
            span.name = ByteUtils.readString(this.recordData, 12);
        }

        // When the synthetic data reference exists, each data field also becomes one of its cell
        // entries, whose item index equals the data field's position.
        PivotFieldRef dataRef = this.lastRow;
        if (dataRef != null) {
            PivotCellEntry entry = new PivotCellEntry(dataRef.cells);
            PivotCellList cells = this.lastRow.cells;
            ByteUtil2.addTo(cells.entries, entry);
            cells.invalidate();
            entry.itemIndex = ref.index;
            entry.field = ref;
        }
    }

    /**
     * Fills a new settings object for the table: 14 bytes copied from offset 2, a name whose
     * length is at 16 and which is read from 18, and the flags short that follows the name.
     */
    public final void readDimension() {
        this.advance();
        EncodeInput settings = new EncodeInput();
        this.sheet.settings = settings;
        byte[] guid = settings.guid = new byte[14];
        System.arraycopy(this.recordData, 2, guid, 0, 14);
        short length = ByteUtil2.readShort(this.recordData, 16);
        int[] position = {18};
        settings.name = this.readString(position, length);
        // readString has moved position past the name, so the flags are read right after it
        // whatever its width.
        settings.flags = ByteUtil2.getShort(this.recordData, position[0]);
    }

    /**
     * Reads the next record through the context and makes its body current. Each call discards the
     * previous body, so callers take all fields they need before calling again.
     */
    public final void advance() {
        this.context.readRecord2(this.reader);
        this.recordData = this.context.recordData;
    }

    /**
     * Decodes a string whose width flag byte sits at position[0] and moves position[0] past the
     * flag and the text. Flag 0 reads length one-byte local characters, and any other flag reads
     * length UTF-16 characters. For example, position 24 with length 5 moves to 30 for flag 0 and
     * to 35 otherwise.
     */
    public final String readString(int[] position, int length) {
        String value;
        if (this.recordData[position[0]] == 0) {
            value = Charset2.getLocal().decode(this.recordData, position[0] + 1, length);
            position[0] = length + 1 + position[0];
        } else {
            int size = length * 2;
            value = Charset2.getUnicode().decode(this.recordData, position[0] + 1, size);
            position[0] = size + 1 + position[0];
        }

        return value;
    }
}

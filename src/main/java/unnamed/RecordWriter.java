/*
 * Serializes a workbook's file settings and revision entries as a stream of binary records.
 * writeFile is the entry point: it stores the output stream, allocates the shared 8228-byte
 * scratch buffer, and writes a header record, a caption record and a backup/date record. It then
 * writes, for each revision entry, an item data record, a column index record and every record in
 * the entry, dispatching on getType(). Section, group and sheet records are assembled in the
 * shared buffer; most others use a fresh array per record. writeSection, writeTable, writeSymbol
 * and writeValue rely on out and buffer, so they only work once writeFile has set them. Most
 * records start with a two-byte tag and a two-byte size counting the bytes after those first four.
 */
package unnamed;

import java.util.ArrayList;

// Encodes and writes workbook records to the file.
public class RecordWriter {

    /**
     * Workbook this writer serializes; its sheetList supplies settings in the constructor and is
     * passed to the font encoder when axis records are written.
     */
    public Workbook session; // document session
    /**
     * Captured once in the constructor from session.sheetList.info, so a later replacement of that
     * object is not seen; supplies the file header fields and the revision entries writeFile
     * iterates.
     */
    public RevisionLog settings; // file settings
    /**
     * Reused by writeValue to encode rich text; it borrows the shared buffer, and writeValue takes
     * the array back from it afterwards.
     */
    public ChunkBuffer encoder = new ChunkBuffer();

    /**
     * Null until writeFile assigns it; every method that writes to the file goes through its
     * output stream.
     */
    public BinaryWriter out; // output
    /**
     * Shared scratch array, allocated by writeFile, into which writeSection, writeValue,
     * writeSymbol, group records and sheet records are built from offset 0; a record's contents
     * are only valid until the next of these reuses it.
     */
    public byte[] buffer; // encode buffer

    public RecordWriter(Workbook session) {
        // Only stores references; nothing is written until writeFile is called.
        this.session = session;
        this.settings = session.sheetList.info;
    }

    // Writes a 2-byte length, a flag (0 for single-byte text) and the encoded string,
    // returns the next position.
    public static int writeString(byte[] buffer, int offset, String value) {
        // Empty input writes nothing but still advances by 3 bytes, leaving the length and flag
        // bytes as they already are; callers in this class skip empty strings instead of relying
        // on this.
        if (StringUtil.isEmpty(value))
            return offset + 3; // length + flag

        // The length field holds the character count, not the encoded byte count.
        System.arraycopy(ByteUtil.toBytes(value.length()), 0, buffer, offset, 2);
        offset += 2;

        byte[] bytes = MathUtils.encodeStringBytes(Charset2.unicode(), value);
        // The flag is 0 only when the encoded byte count equals the character count, e.g. 3
        // characters giving 3 bytes; any other ratio sets it to 1.
        boolean ascii = (bytes.length == value.length());

        buffer[offset++] = (byte) (ascii ? 0 : 1); // multi-byte flag
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);
        // The result is offset + 3 + encoded length, e.g. offset 40 with 6 encoded bytes returns
        // 49, which is where the caller writes next.
        return offset + bytes.length;
    }

    // Writes typed cell value to the buffer, returns new position.
    public final int writeValue(CellValue value, int dst) {
        // Writes into the shared buffer at dst and returns the end position, so calls can be
        // chained; the value type picks both the encoding and the width.
        switch (value.type) {
            case 1:
                // A type 1 value must hold a Double and a type 6 value an Integer, or the casts
                // throw ClassCastException.
                ByteUtil.putDouble(buffer, dst, (Double) value.value);
                dst += 8;
                break;
            case 6:
                ByteUtil.putInt(buffer, dst, (Integer) value.value);
                dst += 4;
                break;
            case 2:
                // Booleans and single bytes take 2 bytes each: a marker (0x01 for boolean, 0x00
                // for byte) followed by the value.
                buffer[dst++] = 0x01;
                buffer[dst++] = (byte) ((Boolean) value.value ? 0x01 : 0x00);
                break;
            case 3:
                buffer[dst++] = 0x00;
                buffer[dst++] = (Byte) value.value;
                break;
            case 5: {
                // Raw bytes are copied as-is and followed by one zero terminator, so a 10-byte
                // value advances dst by 11.
                byte[] bytes1 = ((BytesValue) value.value).bytes;
                System.arraycopy(bytes1, 0, buffer, dst, bytes1.length);
                dst += bytes1.length;
                buffer[dst++] = 0;
                break;
            }
            case 4: {
                // The encoder writes at dst inside the shared buffer, so it must be given both the
                // array and the position before writing.
                encoder.useBuffer(buffer);
                encoder.position = dst;
                RichTextRun content = (RichTextRun) value.value;
                encoder.writeRichText(content, false, out);
                // Taking the array back from encoder.data means later writes go to whatever array
                // the encoder finished with, and dst continues from its final position.
                buffer = encoder.data;
                dst = encoder.position;
                break;
            }
        }
        // Types not handled above write nothing and return dst unchanged.
        return dst;
    }

    // Writes a section record with its values and axes.
    public final void writeSection(SectionRecord section) {
        // Builds the whole section record in the shared buffer from offset 0 and writes it, then
        // writes one separate 94-byte record for each axis; the shared buffer must be at least as
        // large as the fixed 32 bytes plus the header, footer and value bytes.
        int minSize = section.size;
        boolean active = section.visible;
        boolean locked = section.locked;
        int level = section.depth;

        {
            buffer[0] = 0x3B; // section
            buffer[1] = 0x01;

            System.arraycopy(ByteUtil.toBytes(76), 0, buffer, 4, 4);
            System.arraycopy(ByteUtil.toBytes(minSize), 0, buffer, 8, 4);
            System.arraycopy(ByteUtil.toBytes(8), 0, buffer, 12, 2);

            // Bit 0x01 marks a visible section and 0x02 a locked one; copyTwoIntBytesRanges puts
            // this word at 14 and the depth at 16.
            int control = (active ? 0x01 : 0x00);
            if (locked)
                control |= 0x02;
            MathUtils.copyTwoIntBytesRanges(control, 0, buffer, 14, 2, level, 0, buffer, 16, 2);

            // Set flags for section
            int flags = 0;
            if (section.firstValue != null)
                flags |= TypeUtil.cellTypeCode(section.firstValue.type);
            if (section.secondValue != null)
                flags |= (TypeUtil.cellTypeCode(section.secondValue.type) << 3);
            if (section.hasFlagJ)
                flags |= 0x40;
            if (section.hasFlagH)
                flags |= 0x80;
            // A header that is declared but null sets both bits, giving 0x300; a present header
            // sets only 0x100. The footer bits 0x1000/0x2000 follow the same rule.
            if (section.hasHeader) {
                flags |= 0x100;
                if (section.header == null)
                    flags |= 0x200;
            }
            if (section.synced)
                flags |= 0x400;
            if (section.merged)
                flags |= 0x800;
            if (section.hasFooter) {
                flags |= 0x1000;
                if (section.footer == null)
                    flags |= 0x2000;
            }

            System.arraycopy(ByteUtil.toBytes(flags), 0, buffer, 18, 2);
        }

        {
            int level0 = section.outlineLevel;
            // Only levels 1 to 59 are stored; 0, negatives and anything above 59 (e.g. 60) are
            // written as 0.
            if (level0 > 0 && level0 <= 59) // max outline level is 59
                buffer[20] = (byte) level0;
            else
                buffer[20] = 0;
        }

        {
            int flags = 0;
            if (section.summaryBelow)
                flags |= 0x01;
            if (section.summaryRight)
                flags |= 0x02;
            if (section.autoStyle)
                flags |= 0x04;

            buffer[21] = (byte) flags;
        }

        System.arraycopy(ByteUtil.toBytes(section.index), 0, buffer, 22, 2);

        {
            System.arraycopy(ByteUtil.toShortBytes(section.code), 0, buffer, 24, 2); // section code

            // section value size for storing in the buffer
            int size = 0;
            // The size field at 26 is derived from the second value alone and can differ from what
            // writeValue actually writes; a section without a second value stores 0.
            if (section.secondValue != null) {
                CellValue value = section.secondValue;
                switch (value.type) {
                    case 1:
                        size = 8;
                        break;
                    case 6:
                        size = 4;
                        break;
                    case 2:
                        size = 2; // flag + boolean
                        break;
                    case 3:
                        size = 2; // flag + byte
                        break;
                    case 5:
                        // Byte values reserve at least 24 bytes, so a 10-byte value reports 24
                        // while a 30-byte value reports 30.
                        size = ((BytesValue) value.value).bytes.length;
                        if (size < 24)
                            size = 24; // at least 24 bytes
                        break;
                    case 4:
                        // Rich text reserves (3 + characters) * 2 bytes, e.g. "hello" gives (3 +
                        // 5) * 2 = 16.
                        size = (3 + ((RichTextRun) value.value).text.length()) * 2;
                        break;
                }
            }

            System.arraycopy(ByteUtil.toBytes(size), 0, buffer, 26, 4); // section size
        }

        {
            FontState[] axes = section.axes; // section axes
            // A null axes array is stored as a count of 0 and no axis records follow.
            System.arraycopy(ByteUtil.toBytes(axes == null ? 0 : axes.length), 0, buffer, 30, 2);
        }

        // The variable body starts right after the fixed 32-byte header, in order header block,
        // footer block, second value, first value.
        int position = 32;
        {
            if (section.header != null) {
                BlockEncoder encoder = new DataBlockEncoder(section.header);
                System.arraycopy(encoder.bytes, 0, buffer, position, encoder.bytes.length);
                position += encoder.bytes.length;
            }
            if (section.footer != null) {
                BlockEncoder encoder = new DataBlockEncoder(section.footer);
                System.arraycopy(encoder.bytes, 0, buffer, position, encoder.bytes.length);
                position += encoder.bytes.length;
            }
            // The second value is written before the first, the opposite of their order in the
            // flags word.
            if (section.secondValue != null) { // write value
                position = writeValue(section.secondValue, position);
            }
            if (section.firstValue != null) { // write value
                position = writeValue(section.firstValue, position);
            }
        }

        // updates record size
        System.arraycopy(ByteUtil.toBytes(position - 4), 0, buffer, 2, 2);

        // The size field at offset 2 is set to position - 4 just before this write, since only
        // then is the body length known; writing earlier would store a stale size.
        out.output.write(buffer, 0, position); // write to the file

        // Write axes
        if (section.axes != null)
            for (int i = 0; i < section.axes.length; i++) {
                // Each axis becomes its own fixed-size record written after the section record,
                // using a fresh zeroed array so the shared buffer is untouched and unset fields
                // stay 0.
                FontState axis0 = section.axes[i];

                // 94 bytes only
                byte[] axis = new byte[94];
                axis[0] = 0x54;
                axis[1] = 1;
                // 90 is the record size excluding the 4-byte tag and size header.
                axis[2] = 90; // size
                System.arraycopy(ByteUtil.toBytes(axis0.index), 0, axis, 4, 2); // axis index

                String name = axis0.getName();
                // Names are capped at 31 characters, whose two bytes each end at offset 8 + 62 =
                // 70, exactly where the color field begins.
                if (name.length() > 31)
                    name = name.substring(0, 31); // max 31 chars for axis name

                axis[6] = (byte) name.length();
                axis[7] = 0x01;

                byte[] bytes = Charset2.unicode()
                        .encode(name); // name
                // Copies two bytes per character from the encoded name, so its length byte at
                // offset 6 counts characters.
                System.arraycopy(bytes, 0, axis, 8, name.length() * 2);

                System.arraycopy(ByteUtil.toBytes(axis0.color.value), 0, axis, 70, 4);
                // Bold sets 0x02 and italic 0x80, so a bold italic font stores 0x82.
                int style = axis0.isBold() ? 0x02 : 0x00;
                if (axis0.isItalic())
                    style |= 0x80;
                System.arraycopy(ByteUtil.toBytes(style), 0, axis, 74, 4);

                System.arraycopy(ByteUtil.toBytes(axis0.weight), 0, axis, 78, 2);

                axis[80] = (byte) axis0.family; // font family
                // Underline styles 1 and 2 map to 0x01 and 0x02, 3 and 4 to 0x21 and 0x22; any
                // other value, including 0, stores 0x00.
                switch (axis0.getUnderline()) {
                    case 1:
                        axis[82] = 0x01;
                        break;
                    case 2:
                        axis[82] = 0x02;
                        break;
                    case 3:
                        axis[82] = 0x21;
                        break;
                    case 4:
                        axis[82] = 0x22;
                        break;
                    default:
                        axis[82] = 0x00;
                        break;
                }
                axis[83] = (byte) axis0.script; // font script
                axis[84] = axis0.pitch;

                // Only the low byte of the encodeFont result is kept, at offset 86.
                int position1 = axis0.getFontInfo().encodeFont(session.sheetList, 0x40, true, new boolean[]{false});

                axis[86] = (byte) position1;
                out.output.write(axis, 0, 94);
            }
    }

    // Write symbol, return next write position
    public final int writeSymbol(SymbolEntry symbol, int position) {
        // Writes one symbol entry into the shared buffer at position and returns the position
        // after it, so group and sheet records chain several entries; the layout is 4 zero bytes,
        // the 2-byte index, the kind byte and a flags byte (hidden 0x01, extended 0x02).
        buffer[position++] = 0x00;
        buffer[position++] = 0x00;
        buffer[position++] = 0x00;
        buffer[position++] = 0x00;
        System.arraycopy(ByteUtil.toBytes(symbol.index), 0, buffer, position, 2);
        position += 2;

        buffer[position++] = symbol.kind;

        {
            int flags = (symbol.hidden ? 0x01 : 0x00);
            if (symbol.extended)
                flags |= 0x02;
            buffer[position++] = (byte) flags;
        }

        // Kind 0x18 skips 5 bytes without writing them, so they keep whatever the shared buffer
        // already held there.
        if (symbol.kind == 0x18)
            position += 5;

        // Range
        switch (symbol.kind & 0xFF & 0x1F) {
            // Only the low 5 bits of the kind choose the range form: 0x04 and 0x1A write first row
            // and column (4 bytes), 0x05 and 0x1B a full range. For example kind 0x24 masks to
            // 0x04, while 0x18 matches nothing and writes no range.
            case 0x04:
                System.arraycopy(ByteUtil.toBytes(symbol.range.firstRow), 0, buffer, position, 2);
                System.arraycopy(ByteUtil.toBytes(symbol.range.firstCol), 0, buffer, position + 2, 2);
                break;
            case 0x05:
                writeRange(symbol.range, buffer, position);
                break;
            case 0x1A:
                System.arraycopy(ByteUtil.toBytes(symbol.range.firstRow), 0, buffer, position, 2);
                System.arraycopy(ByteUtil.toBytes(symbol.range.firstCol), 0, buffer, position + 2, 2);
                break;
            case 0x1B:
                writeRange(symbol.range, buffer, position);
                break;
        }

        // The range slot is always 8 bytes wide, whichever form was written or if none was.
        position += 8; // range 8 bytes

        // Values
        if (symbol.hidden) {
            // Hidden symbols store three 2-byte values, 6 bytes in all, and no payload.
            System.arraycopy(ByteUtil.toBytes(symbol.first), 0, buffer, position, 2);
            position += 2;
            System.arraycopy(ByteUtil.toBytes(symbol.second), 0, buffer, position, 2);
            position += 2;
            System.arraycopy(ByteUtil.toBytes(symbol.third), 0, buffer, position, 2);
            position += 2;
        } else {
            // Visible symbols store one 2-byte value, the flag byte, three zero bytes when the
            // flag is non-zero, then the payload; copyBytes returns the position after the
            // payload.
            System.arraycopy(ByteUtil.toBytes(symbol.first), 0, buffer, position, 2);
            position += 2;

            buffer[position++] = symbol.flag;

            if (symbol.flag != 0) {
                buffer[position++] = 0x00; // reserved
                buffer[position++] = 0x00;
                buffer[position++] = 0x00;
            }
            position = BufferUtil.copyBytes(buffer, position, symbol.payload);
        }
        return position;
    }

    // Encoded size of a string, 0 if empty
    public final int stringSize(String string) {
        // Empty or null strings count 0, matching the callers that skip writeString for them; for
        // other strings this size must cover what writeString writes, because the cell record
        // array is allocated from it.
        return StringUtil.isEmpty(string) ? 0 : MathUtils.computeLengthProduct(string, 2, 3);
    }

    // Writes cell range to the buffer
    public static void writeRange(CellRange range, byte[] buffer, int position) {
        // Layout is firstRow, lastRow, firstColumn, lastColumn, two bytes each, 8 bytes in total;
        // static so it can fill any array, not just the shared buffer.
        System.arraycopy(ByteUtil.toBytes(range.firstRow), 0, buffer, position, 2);
        System.arraycopy(ByteUtil.toBytes(range.lastRow), 0, buffer, position + 2, 2);

        System.arraycopy(ByteUtil.toBytes(range.firstColumn), 0, buffer, position + 4, 2);
        System.arraycopy(ByteUtil.toBytes(range.lastColumn), 0, buffer, position + 6, 2);
    }

    // Writes database table
    public final void writeTable(TableRecord table) {
        // 22 bytes is the fixed table header; with ranges, computeListSizeProduct supplies the
        // length instead.
        int length = 22;

        // Data range
        if (table.ranges != null && table.ranges.size() > 0)
            length = MathUtils.computeListSizeProduct(table.ranges, 8, 22);

        // Data block
        BlockEncoder blockContent = null;
        // A data block is only encoded when both the data and its payload are non-null, and its
        // length is added to the record length.
        if (table.data != null && table.data.payload != null) {
            blockContent = new DataBlockEncoder(table.data);
            length += blockContent.length;
        }

        // Built in its own array, so writing a table does not disturb the shared buffer contents
        // of a record still being assembled.
        byte[] bytes = new byte[length];
        bytes[0] = 0x4A; // table
        bytes[1] = 0x01;
        MathUtils.copyIntBytesRange(length, -4, 0, bytes, 2, 2);
        int lastRow = table.lastRow;

        // Fields at 4 to 14 are fixed values apart from length + 2 at offset 4.
        System.arraycopy(ByteUtil.toBytes(length + 2), 0, bytes, 4, 4);
        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 8, 4);
        System.arraycopy(ByteUtil.toBytes(0x0B), 0, bytes, 12, 2);

        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 14, 2);
        // The row field holds lastRow + 1, e.g. a last row of 9 is stored as 10.
        System.arraycopy(ByteUtil.toBytes(lastRow + 1), 0, bytes, 16, 2); // last row

        {
            // Ranged tables store 0x03 without a data block and 0x01 with one; non-ranged tables
            // store 0; active adds 0x04, so a ranged, active table with a block gives 0x05.
            int flags = table.ranged ? (blockContent == null ? 0x03 : 0x01) : 0x00;

            if (table.active)
                flags |= 0x04;
            bytes[18] = (byte) flags;
        }

        // Range entries start at 22 with 8 bytes each; with null ranges the count at 20 stays 0
        // from the zeroed array.
        int position = 22;
        if (table.ranges != null) {
            ArrayList<CellRange> ranges = table.ranges; // table ranges
            System.arraycopy(ByteUtil.toBytes(ranges.size()), 0, bytes, 20, 2);

            for (int i = 0; i < ranges.size(); i++) {
                CellRange range = ranges.get(i);
                writeRange(range, bytes, position);
                position += 8;
            }
        }
        // Only the header and ranges, up to position, come from this array; the data block's bytes
        // are written afterwards straight from the encoder.
        out.output.write(bytes, 0, position);

        if (blockContent != null)
            out.output.write(blockContent.bytes, 0, blockContent.length);
    }

    // Writes the file settings and all records
    public void writeFile(BinaryWriter out) {
        // Must run before any other write method, since they all read out and buffer.
        this.out = out; // output
        this.buffer = new byte[8228]; // write buffer

        // header
        byte[] bytes1 = new byte[4 + 42 + 8];
        // The header record is 54 bytes, with 50 at offset 2 as the size after the 4-byte tag and
        // size; bytes 6 and 7 stay zero.
        bytes1[0] = (byte) 0x96;
        bytes1[1] = 0x01;
        bytes1[2] = 50; // size

        System.arraycopy(ByteUtil.toBytes(settings.version), 0, bytes1, 4, 2); // file version
        short flags = 0;
        {
            // Options A to E map to bits 0x0001 to 0x0010 in that order.
            if (settings.optionA)
                flags |= 0x0001;
            if (settings.optionB)
                flags |= 0x0002;
            if (settings.optionC)
                flags |= 0x0004;
            if (settings.optionD)
                flags |= 0x0008;
            if (settings.optionE)
                flags |= 0x0010;
        }

        byte[] bytes0 = ByteUtil.toShortBytes(flags); // flags
        System.arraycopy(bytes0, 0, bytes1, 8, 2);
        System.arraycopy(settings.guid, 0, bytes1, 10, 16); // file id
        // When altGuid is null the primary guid is written in both 16-byte slots; each must hold
        // at least 16 bytes.
        System.arraycopy(settings.altGuid == null ? settings.guid : settings.altGuid, 0, bytes1, 26, 16);
        System.arraycopy(ByteUtil.toBytes(settings.width), 0, bytes1, 42, 4); // width
        System.arraycopy(ByteUtil.toBytes(settings.height), 0, bytes1, 46, 4); // height

        short visual = 0;
        {
            // Bit 0x0001 is set when optionC is off, the inverse of its meaning in the flags word
            // above.
            if (!settings.optionC)
                visual |= 0x0001;
            if (settings.hideTabs)
                visual |= 0x0002;
        }
        bytes0 = ByteUtil.toShortBytes(visual); // visual options

        System.arraycopy(bytes0, 0, bytes1, 50, 2);
        System.arraycopy(ByteUtil.toBytes(settings.activeTab), 0, bytes1, 52, 2); // active tab
        out.output.write(bytes1, 0, 54); // header size

        // Caption
        {
            // 166-byte caption record; 162 fits in the one-byte size field, since the cast keeps
            // its low 8 bits and byte 3 stays 0.
            byte[] bytes = new byte[4 + 162];
            bytes[0] = (byte) 0x95;
            bytes[1] = 0x01;
            bytes[2] = (byte) (bytes.length - 4); // size
            System.arraycopy(ByteUtil.toBytes(settings.selectedTab), 0, bytes, 4, 2);

            String caption = settings.caption;
            // Captions are capped at 52 characters; a null caption leaves the text area zeroed.
            if (caption != null && caption.length() > 52)
                caption = caption.substring(0, 52);

            if (caption != null)
                BufferUtil.writeEncodedString(bytes, 8, BufferUtil.encodeString(caption), caption);
            out.output.write(bytes, 0, 166);
        }

        // backup flag and save date
        {
            // 166-byte record holding the backup flag, a save timestamp and a comment.
            byte[] bytes = new byte[4 + 162];
            bytes[0] = (byte) 0x94;
            bytes[1] = (byte) 0x01;
            bytes[2] = (byte) (bytes.length - 4); // size
            CalendarDate date;

            if (settings.backupFlag) // backup flag
                bytes[4] = 1;

            // Stored ticks are written as 8 raw bytes at offset 8; a value of 0 means none, and
            // the current time is written instead.
            if (settings.dateTicks != 0)
                System.arraycopy(ByteUtil.longToBytes(settings.dateTicks), 0, bytes, 8, 8);
            else {
                // The current time is split into a 2-byte year and one byte each for month, day,
                // hour, minute and second at 8 to 14, with byte 15 zero.
                date = CalendarDate.now(); // get save date

                ByteUtil.putShort(bytes, 8, (short) date.getYear());
                bytes[10] = (byte) date.getMonth();
                bytes[11] = (byte) date.getDay();
                bytes[12] = (byte) date.getHour();
                bytes[13] = (byte) date.getMinute();
                bytes[14] = (byte) date.getSecond();

                bytes[15] = (byte) 0;
            }

            // Comments are capped at 54 characters; null leaves the area zeroed.
            String comment = settings.comment;
            if (comment != null && comment.length() > 54)
                comment = comment.substring(0, 54);

            if (comment != null)
                BufferUtil.writeEncodedString(bytes, 16, BufferUtil.encodeString(comment), comment);
            out.output.write(bytes, 0, 166);
        }

        // Write items
        for (int i = 0; i < settings.rowCount(); i++) {
            // Each revision entry produces an item data record, a column index record, then its
            // own records in list order.
            RevisionEntry item = settings.getRow(i);

            // item data
            {
                // 162-byte item record with size 158; the values at 4 to 17 are fixed and written
                // unchanged for every item.
                byte[] bytes = new byte[4 + 158];
                bytes[0] = 0x38;
                bytes[1] = 0x01;
                bytes[2] = (byte) (bytes.length - 4); // size

                System.arraycopy(ByteUtil.toBytes(-1), 0, bytes, 4, 4);
                System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 8, 4);

                System.arraycopy(ByteUtil.toBytes(32), 0, bytes, 12, 2);

                System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 14, 2);

                System.arraycopy(ByteUtil.toBytes(-1), 0, bytes, 16, 2);

                RevisionHeader info = item.info;

                // info.id must supply at least 16 bytes.
                System.arraycopy(info.id, 0, bytes, 18, 16); // item id

                System.arraycopy(ByteUtil.toBytes(info.style), 0, bytes, 34, 2);

                String name = info.name;
                // Item names are capped at 54 characters before encoding at offset 36.
                if (name != null && name.length() > 54)
                    name = name.substring(0, 54);

                BufferUtil.writeEncodedString(bytes, 36, BufferUtil.encodeString(name), name);

                // Date
                CalendarDate date = info.date;
                // info.date is dereferenced without a null check, so every revision header must
                // carry a date.
                System.arraycopy(ByteUtil.toBytes(date.getYear()), 0, bytes, 152, 2);
                bytes[154] = (byte) date.getMonth();
                bytes[155] = (byte) date.getDay();
                bytes[156] = (byte) date.getHour();
                bytes[157] = (byte) date.getMinute();
                bytes[158] = (byte) date.getSecond();

                // A day of week of 0 is stored as 7; values 1 to 6 are stored unchanged.
                int week = date.getDayOfWeek();
                bytes[159] = (byte) (week == 0 ? 7 : week);

                System.arraycopy(ByteUtil.toBytes(info.flags), 0, bytes, 160, 2); // flags

                out.output.write(bytes, 0, 162);
            }

            // item columns
            {
                // Two bytes per index after the 4-byte header, e.g. 3 indexes give a 10-byte
                // record whose size field is 6; null indexes give an empty 4-byte record.
                byte[] bytes = new byte[4 + (item.info.indexes == null ? 0 : item.info.indexes.length * 2)];
                bytes[0] = 0x3D; // columns record
                bytes[1] = 0x01;

                System.arraycopy(ByteUtil.toBytes(bytes.length - 4), 0, bytes, 2, 2); // size

                int position = 4; // position
                for (int b = 0; item.info.indexes != null && b < item.info.indexes.length; b++)
                    position = MathUtils.copyIntBytesAndSum(item.info.indexes[b], 0, bytes, position, 2, position, 2);
                out.output.write(bytes, 0, position);
            }

            // records
            for (int j = 0; j < item.records.size(); j++) {
                // Record types not matched below fall through to default and write nothing.
                Record r = item.records.list.get(j);
                int T = r.getType();

                switch (T) {
                    case 10: { // write columns
                        ColumnRecord columns = (ColumnRecord) r;

                        // Version 12 files use a 42-byte body with 16 bytes of bounds before
                        // offset 24; other versions use 34 bytes and offset 16.
                        int size = (settings.version == 12 ? 42 : 34);
                        byte[] bytes = new byte[4 + size];
                        bytes[0] = 0x08;
                        bytes[1] = 0x08;
                        bytes[2] = (byte) size; // size

                        int position;

                        bytes[4] = 0x08;
                        bytes[5] = 0x08;

                        bytes[6] = 1;

                        if (settings.version == 12) {
                            BufferUtil.putBytes(columns.bounds, bytes, 8); // column bounds
                            position = 24;
                        } else {
                            BufferUtil.putBytes(columns.bounds, bytes, 8); // column bounds
                            position = 16;
                        }

                        // The six fields that follow add 4 + 4 + 2 + 2 + 2 + 4 = 18 bytes, so the
                        // written length is 24 + 18 = 42 for version 12 or 16 + 18 = 34 otherwise.
                        position = MathUtils.copyIntBytesAndSum(0, 0, bytes, position, 4, position, 4);

                        {
                            int v = columns.count;
                            position = MathUtils.copyIntBytesAndSum(v, 0, bytes, position, 4, position, 4);

                            position = MathUtils.copyIntBytesAndSum(0x2E, 0, bytes, position, 2, position, 2);
                            int b = 0;
                            position = MathUtils.copyIntBytesAndSum(b, 0, bytes, position, 2, position, 2);

                            b = columns.style;
                            position = MathUtils.copyIntBytesAndSum(b, 0, bytes, position, 2, position, 2);
                            position = MathUtils.copyIntBytesAndSum(columns.extra, 0, bytes, position, 4, position, 4);
                        }
                        out.output.write(bytes, 0, position);
                        break;
                    }
                    case 0: {
                        ItemRecord record = (ItemRecord) r;

                        int kind = record.kind;
                        // Kind 0 maps to code 0x2B, kind 1 to 0x2C, any other kind to 0.
                        int code = kind == 0 ? 0x2B : (kind == 1 ? 0x2C : 0);

                        byte[] bytes = new byte[34];
                        bytes[0] = (byte) 0xAC;
                        bytes[1] = (byte) 0x01;
                        bytes[2] = 30; // size

                        System.arraycopy(ByteUtil.toBytes(38), 0, bytes, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 8, 4);

                        System.arraycopy(ByteUtil.toBytes(code), 0, bytes, 12, 2);
                        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 14, 2);

                        System.arraycopy(ByteUtil.toBytes(-1), 0, bytes, 16, 2);
                        // record.data must hold at least 16 bytes.
                        System.arraycopy(record.data, 0, bytes, 18, 16);

                        out.output.write(bytes, 0, 34);
                        break;
                    }
                    case 1: {
                        CellRecord cell = (CellRecord) r;
                        // The text body starts at 38 for non-zero kinds and at 35 for kind 0.
                        int textStart = cell.kind != 0 ? 38 : 35;

                        byte[] cc = BufferUtil.encodeString(cell.content);

                        // The first 2 bytes of each trailer go into the fixed header at 22 or 28,
                        // so only the rest counts toward the body, hence length - 2.
                        int size = (cc == null ? 0 : cc.length) + 3 + textStart;
                        if (cell.trailerB != null)
                            size += cell.trailerB.length - 2;
                        size += stringSize(cell.textA);
                        size += stringSize(cell.textB);
                        size += stringSize(cell.textC);
                        size += stringSize(cell.textD);

                        if (cell.trailerA != null)
                            size += cell.trailerA.length - 2;
                        size += stringSize(cell.aliasA);
                        size += stringSize(cell.aliasB);
                        size += stringSize(cell.aliasC);
                        size += stringSize(cell.aliasD);

                        byte[] bytes = new byte[size];

                        bytes[0] = 0x53;
                        bytes[1] = 0x01;
                        System.arraycopy(ByteUtil.toBytes(size - 4), 0, bytes, 2, 2); // size

                        // Compressed cells store 34 at offset 12, others 10; the word at 14 sets
                        // 0x01 when visible and 0x02 when extended.
                        int kind = (cell.compressed ? 34 : 10);
                        int t = (cell.visible ? 1 : 0);
                        boolean useText = cell.extended;

                        System.arraycopy(ByteUtil.toBytes(194), 0, bytes, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(cell.index), 0, bytes, 8, 4);
                        System.arraycopy(ByteUtil.toBytes(kind), 0, bytes, 12, 2);
                        MathUtils.copyTwoIntBytesRanges(useText ? t | 0x02 : t, 0, bytes, 14, 2, -1, 0, bytes, 16, 2);

                        System.arraycopy(ByteUtil.toBytes(cell.widthStyle), 0, bytes, 18, 2);
                        if (cell.hasFlag)
                            bytes[20] = 0x01;

                        // A null trailer stores zero in its header slot and adds nothing to the
                        // body.
                        if (cell.trailerB != null) {
                            System.arraycopy(cell.trailerB, 0, bytes, 22, 2);
                        } else {
                            bytes[22] = 0;
                            bytes[23] = 0;
                        }

                        // styleA is shifted left 2 and cut to 8 bits, so its top two bits are lost
                        // (0x41 becomes 0x04). With boolA set, styleA 1, styleB 0 and textA
                        // present, first is 2 | 4 | 1 = 7 and w gets 0x02.
                        int first = (cell.boolA ? 2 : 0) | (byte) ((cell.styleA & 0xFF) << 2) & 0xFF |
                                (cell.styleB & 0xFF) << 8;

                        int w = (cell.flag ? 0x01 : 0x00);

                        if (!StringUtil.isEmpty(cell.textA)) {
                            w |= 0x02;
                            first |= 0x01;
                        }
                        if (!StringUtil.isEmpty(cell.textB)) {
                            w |= 0x04;
                            first |= 0x01;
                        }
                        if (!StringUtil.isEmpty(cell.textC)) {
                            w |= 0x08;
                            first |= 0x01;
                        }
                        if (!StringUtil.isEmpty(cell.textD)) {
                            w |= 0x10;
                            first |= 0x01;
                        }

                        MathUtils.copyTwoIntBytesRanges(first, 0, bytes, 24, 2, w, 0, bytes, 26, 2); // first text format

                        if (cell.trailerA != null) {
                            System.arraycopy(cell.trailerA, 0, bytes, 28, 2);
                        } else {
                            bytes[28] = 0;
                            bytes[29] = 0;
                        }

                        // The second pair is built the same way from boolB, shift and shiftHigh,
                        // with bit 0x01 of w set when any alias is present.
                        w = (cell.boolB ? 0x02 : 0x00) | (byte) ((cell.shift & 0xFF) << 2) & 0xFF |
                                (cell.shiftHigh & 0xFF) << 8;

                        first = (cell.boolC ? 0x01 : 0x00);
                        if (!StringUtil.isEmpty(cell.aliasA)) {
                            first |= 0x02;
                            w |= 0x01;
                        }
                        if (!StringUtil.isEmpty(cell.aliasB)) {
                            first |= 0x04;
                            w |= 0x01;
                        }
                        if (!StringUtil.isEmpty(cell.aliasC)) {
                            first |= 0x08;
                            w |= 0x01;
                        }
                        if (!StringUtil.isEmpty(cell.aliasD)) {
                            first |= 0x10;
                            w |= 0x01;
                        }
                        // This pair is stored in the opposite order to the first: w at 30 and
                        // first at 32.
                        MathUtils.copyTwoIntBytesRanges(w, 0, bytes, 30, 2, first, 0, bytes, 32, 2); // second text format

                        bytes[34] = cell.kind;

                        int position = (cell.kind != 0 ? 38 : 35);
                        // The encoded content goes first at the text start; its return value is
                        // added to position, so it is a byte count.
                        position += BufferUtil.writeEncodedString(bytes, position, cc, cell.content);

                        if (cell.trailerB != null) {
                            System.arraycopy(cell.trailerB, 2, bytes, position, cell.trailerB.length - 2);
                            position += cell.trailerB.length - 2;
                        }

                        // Strings follow in the same order as the presence bits: textA to textD,
                        // the rest of trailerA, then aliasA to aliasD.
                        if (!StringUtil.isEmpty(cell.textA))
                            position = writeString(bytes, position, cell.textA);
                        if (!StringUtil.isEmpty(cell.textB))
                            position = writeString(bytes, position, cell.textB);
                        if (!StringUtil.isEmpty(cell.textC))
                            position = writeString(bytes, position, cell.textC);
                        if (!StringUtil.isEmpty(cell.textD))
                            position = writeString(bytes, position, cell.textD);

                        if (cell.trailerA != null) {
                            System.arraycopy(cell.trailerA, 2, bytes, position, cell.trailerA.length - 2);
                            position += cell.trailerA.length - 2;
                        }
                        if (!StringUtil.isEmpty(cell.aliasA))
                            position = writeString(bytes, position, cell.aliasA);
                        if (!StringUtil.isEmpty(cell.aliasB))
                            position = writeString(bytes, position, cell.aliasB);
                        if (!StringUtil.isEmpty(cell.aliasC))
                            position = writeString(bytes, position, cell.aliasC);
                        if (!StringUtil.isEmpty(cell.aliasD))
                            position = writeString(bytes, position, cell.aliasD);
                        out.output.write(bytes, 0, position);
                        break;
                    }
                    case 3: {
                        SpanRecord span = (SpanRecord) r;
                        // Fixed 32-byte span record; the row is at 16, the range at 18 to 25 and
                        // the first and last columns at 26 and 28.
                        byte[] span0 = new byte[4 + 28];
                        span0[0] = 0x08;
                        span0[1] = 0x08;
                        span0[2] = 28;

                        System.arraycopy(ByteUtil.toBytes(0), 0, span0, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(0), 0, span0, 8, 4);
                        System.arraycopy(ByteUtil.toBytes(12), 0, span0, 12, 2);
                        System.arraycopy(ByteUtil.toBytes(0), 0, span0, 14, 2);

                        System.arraycopy(ByteUtil.toBytes(span.row), 0, span0, 16, 2);

                        writeRange(span.range, span0, 18); // range

                        System.arraycopy(ByteUtil.toBytes(span.firstCol), 0, span0, 26, 2); // first
                        System.arraycopy(ByteUtil.toBytes(span.lastCol), 0, span0, 28, 2); // last
                        out.output.write(span0, 0, span0.length);

                        break;
                    }
                    case 5: {
                        NameRecord filter = (NameRecord) r;
                        String name = filter.getName();
                        byte[] encoded = BufferUtil.encodeString(name);

                        // 55 bytes of fixed fields and padding plus the encoded name; only the low
                        // byte of the size is stored at offset 2.
                        byte[] bytes = new byte[encoded.length + 53 + 2];
                        bytes[0] = 0x1C;
                        bytes[1] = 0x00;
                        bytes[2] = (byte) (bytes.length - 4);

                        System.arraycopy(ByteUtil.toBytes(78), 0, bytes, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 8, 4);
                        System.arraycopy(ByteUtil.toBytes(13), 0, bytes, 12, 2);
                        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, 14, 2);
                        System.arraycopy(ByteUtil.toBytes(filter.index), 0, bytes, 16, 2); // index

                        // Scope 0 stores 0x02 and any other scope 0x01.
                        bytes[18] = (byte) (filter.scope == 0 ? 0x02 : 0x01);

                        System.arraycopy(ByteUtil.toBytes(filter.sheet), 0, bytes, 20, 2);
                        System.arraycopy(ByteUtil.toBytes(filter.function), 0, bytes, 22, 2);

                        // Builtin sets 0x02, hidden 0x80 and system 0x100, so all three give
                        // 0x182.
                        int flags1 = (filter.builtin ? 0x02 : 0x00);
                        if (filter.hidden)
                            flags1 |= 0x80;
                        if (filter.system)
                            flags1 |= 0x100;
                        System.arraycopy(ByteUtil.toBytes(flags1), 0, bytes, 24, 2);

                        System.arraycopy(filter.key, 0, bytes, 26, 16);
                        System.arraycopy(ByteUtil.toBytes(filter.position), 0, bytes, 42, 4);
                        // Stores the remaining span, total minus position, e.g. position 100 and
                        // total 160 store 60.
                        System.arraycopy(ByteUtil.toBytes(filter.total - filter.position), 0, bytes, 46, 4);

                        // The name is encoded at 50, and 2 more zero bytes are included in the
                        // written length.
                        int position = BufferUtil.writeEncodedString(bytes, 50, encoded, name) + 50;
                        position += 2; // extra 2 bytes

                        out.output.write(bytes, 0, position);
                        break;
                    }
                    case 2: { // write section
                        writeSection((SectionRecord) r);
                        break;
                    }
                    case 6: // write table
                        writeTable((TableRecord) r);
                        break;
                    case 7: {
                        ViewRecord view = (ViewRecord) r;

                        // Write view info
                        byte[] view0 = new byte[280];
                        view0[0] = (byte) 0x4D;
                        view0[1] = (byte) 0x01;
                        System.arraycopy(ByteUtil.toBytes(276), 0, view0, 2, 2);

                        // Hidden sets 0x01 and selected 0x02 in the word at 14; mode 1 maps to
                        // state 0x06, mode 0 to 0x05, any other mode to 0.
                        int t = (view.hidden ? 1 : 0);
                        boolean u0 = view.selected;
                        int level0 = view.level;
                        int state;
                        switch (view.mode) {
                            case 1:
                                state = 0x06;
                                break;
                            case 0:
                                state = 0x05;
                                break;
                            default:
                                state = 0;
                                break;
                        }

                        System.arraycopy(ByteUtil.toBytes(540), 0, view0, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(view.id), 0, view0, 8, 4);
                        System.arraycopy(ByteUtil.toBytes(state), 0, view0, 12, 2);

                        MathUtils.copyTwoIntBytesRanges(u0 ?
                                t | 0x02 : t, 0, view0, 14, 2, level0, 0, view0, 16, 2);

                        System.arraycopy(ByteUtil.toBytes(view.zoom), 0, view0, 18, 2);

                        // copy additional view data
                        BufferUtil.copyBytes(view0, 22, view.data);
                        // The record is always 280 bytes; view data copied from offset 22 fills
                        // the rest, and unused bytes stay zero.
                        out.output.write(view0, 0, 280);
                        break;
                    }
                    case 0x08: { // write group
                        GroupRecord group = (GroupRecord) r;

                        // A group is enclosed between two 4-byte zero blocks, this one and the one
                        // written after its children.
                        out.output.write(new byte[4], 0, 4);

                        // The group header is built in the shared buffer: collapsed 0x01 and
                        // hidden 0x02 at 14, then start and end ranges and the outline level.
                        buffer[0] = 0x40;
                        buffer[1] = 0x01;

                        System.arraycopy(ByteUtil.toBytes(98), 0, buffer, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(group.id), 0, buffer, 8, 4);
                        System.arraycopy(ByteUtil.toBytes(4), 0, buffer, 12, 2);

                        int t = (group.collapsed ? 0x01 : 0x00);
                        boolean u0 = group.hidden;
                        int level0 = group.extra;
                        MathUtils.copyTwoIntBytesRanges(u0 ?
                                t | 0x02 : t, 0, buffer, 14, 2, level0, 0, buffer, 16, 2);

                        // start and end group ranges
                        writeRange(group.startRange, buffer, 18);
                        writeRange(group.endRange, buffer, 26);

                        // group outline level
                        System.arraycopy(ByteUtil.toBytes(group.outline), 0, buffer, 34, 2);

                        // symbol items
                        ArrayList<SymbolEntry> symbols = new ArrayList<SymbolEntry>();
                        // Only children of type 9 become symbol entries inside this record;
                        // sections and tables are written after it, and other types are ignored.
                        if (group.children != null)
                            for (Record child : (Iterable<Record>) group.children) {
                                if (child.getType() == 9)
                                    symbols.add((SymbolEntry) child);
                            }

                        // symbols count
                        System.arraycopy(ByteUtil.toBytes(symbols.size()), 0, buffer, 36, 4);
                        // Symbol entries follow the 40-byte fixed part, each writeSymbol call
                        // returning the start of the next.
                        int size = 40;
                        for (SymbolEntry entry : symbols)
                            size = writeSymbol(entry, size);

                        System.arraycopy(ByteUtil.toBytes(size - 4), 0, buffer, 2, 2);
                        // The group record must be written before its children, because
                        // writeSection overwrites the shared buffer from offset 0.
                        out.output.write(buffer, 0, size);

                        // Write containers
                        if (group.children != null)
                            for (Record child : (Iterable<Record>) group.children) {
                                int Z = child.getType();
                                switch (Z) {
                                    case 2:
                                        writeSection((SectionRecord) child);
                                        break;
                                    case 6:
                                        writeTable((TableRecord) child);
                                        break;
                                }
                            }

                        out.output.write(new byte[4], 0, 4);
                        break;
                    }
                    case 12: {
                        LayoutRecord range = (LayoutRecord) r;
                        byte[] bytes = new byte[532];
                        bytes[0] = (byte) 0x3E;
                        bytes[1] = (byte) 0x01;
                        System.arraycopy(ByteUtil.toBytes(528), 0, bytes, 2, 2);

                        // Visible sets 0x01 and locked 0x02; the level goes at 16.
                        int t = (range.visible ? 0x01 : 0x00) |
                                (range.locked ? 0x02 : 0x00);

                        System.arraycopy(ByteUtil.toBytes(1050), 0, bytes, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(range.id), 0, bytes, 8, 4);
                        System.arraycopy(ByteUtil.toBytes(0x09), 0, bytes, 12, 2);
                        MathUtils.copyTwoIntBytesRanges(t, 0, bytes, 14, 2, range.level, 0, bytes, 16, 2); // level

                        // Name bytes start at 18 and description bytes at 275 within the fixed
                        // 532-byte record.
                        BufferUtil.copyBytes(bytes, 18, range.name); // name
                        BufferUtil.copyBytes(bytes, 275, range.description); // description

                        out.output.write(bytes, 0, 532);
                        break;
                    }
                    case 11: {
                        SheetRecord sheet = (SheetRecord) r;

                        // Zero blocks enclose the sheet only when it has at least one child; a
                        // null or empty child list writes no marker before or after.
                        if (sheet.children != null && sheet.children.size() != 0)
                            out.output.write(new byte[4], 0, 4); // empty space

                        int index = sheet.index;
                        int sheetId = sheet.sheetId; // sheet id
                        int kind;

                        // Kinds 2 and 4 set lastRow to 0xFFFF, kinds 3 and 5 set lastCol to 0xFF,
                        // changing sheet.range in place so the change stays on the record; the
                        // stored codes are 3, 1, 2 and 0, and other kinds store 0.
                        switch (sheet.kind) {
                            case 2:
                                sheet.range.lastRow = 0xFFFF;
                                kind = 0x03;
                                break;
                            case 3:
                                sheet.range.lastCol = 0xFF;
                                kind = 0x02;
                                break;
                            case 4:
                                sheet.range.lastRow = 0xFFFF;
                                kind = 0x01;
                                break;
                            case 5:
                                sheet.range.lastCol = 0xFF;
                                kind = 0x00;
                                break;
                            default:
                                kind = 0x00;
                                break;
                        }

                        // Sheet header in the shared buffer: sheet id at 8, kind code at 12, index
                        // at 16, hidden byte at 18 and range at 20 to 27.
                        buffer[0] = 0x37;
                        buffer[1] = 0x01;
                        System.arraycopy(ByteUtil.toBytes(64), 0, buffer, 4, 4);
                        System.arraycopy(ByteUtil.toBytes(sheetId), 0, buffer, 8, 4);

                        // type
                        System.arraycopy(ByteUtil.toBytes(kind), 0, buffer, 12, 2);
                        System.arraycopy(ByteUtil.toBytes(0), 0, buffer, 14, 2);
                        System.arraycopy(ByteUtil.toBytes(index), 0, buffer, 16, 2);

                        // sheet state
                        buffer[18] = (byte) (sheet.hidden ? 0x01 : 0x00);
                        buffer[19] = 0;

                        // range
                        writeRange(sheet.range, buffer, 20);

                        // symbols
                        ArrayList<SymbolEntry> symbols = null;
                        // A null child list leaves symbols null and stores a count of 0; an empty
                        // list stores 0 as well.
                        if (sheet.children != null) {
                            symbols = new ArrayList<SymbolEntry>();
                            for (Record child : (Iterable<Record>) sheet.children)
                                if (child.getType() == 9)
                                    symbols.add((SymbolEntry) child);
                        }

                        System.arraycopy(ByteUtil.toBytes(symbols == null ? 0 : symbols.size()), 0, buffer, 28, 4);
                        int size = 32;
                        if (symbols != null)
                            for (SymbolEntry entry : symbols)
                                size = writeSymbol(entry, size);

                        // sheet record size
                        System.arraycopy(ByteUtil.toBytes(size - 4), 0, buffer, 2, 2);
                        // Written before the children for the same reason as groups: writeSection
                        // reuses the shared buffer.
                        out.output.write(buffer, 0, size);

                        // write child sheet data
                        if (sheet.children != null)
                            for (Record child : (Iterable<Record>) sheet.children) {
                                switch (child.getType()) {
                                    case 2: // section record
                                        writeSection((SectionRecord) child);
                                        break;
                                    case 6: { // write table
                                        writeTable((TableRecord) child);
                                        break;
                                    }
                                }
                            }

                        if (sheet.children != null && sheet.children.size() != 0)
                            out.output.write(new byte[4], 0, 4);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Four zero bytes close the whole record stream after the last revision entry.
        out.output.write(new byte[4], 0, 4);
    }
}

/*
 * Converts formula token streams from one byte layout to another and reads records whose strings
 * carry one- or two-byte length prefixes and are decoded with one code page. asIs walks the tokens
 * in data with the shared cursor pos, copying, resizing, dropping or re-encoding each into a
 * GrowableByteArray, and copyOperand and copyWideOperand move the same cursor. The string readers
 * share the one-element indexHolder as an offset that each read moves past its text.
 * readStringEntry appends to strings and book2.areaRefs together, and reset depends on that
 * matching order to point name entries at a sheet.
 */
package unnamed;

import java.util.ArrayList;

public class AbstractCodec extends BiffRecordReader {

    /**
     * Read position in data during asIs; the operand helpers advance it too, so it must point at a
     * token byte when one of them is called.
     */
    public int pos;
    /**
     * Formula being converted, set at the start of asIs and read by the copy helpers.
     */
    public byte[] data;
    /**
     * Set by the first setCodePage call, after which the charset no longer changes.
     */
    public boolean charsetFixed;
    /**
     * Code page 1252 is used for decoding until setCodePage picks another.
     */
    public Charset2 charset = Charset2.forCodePage(1252);

    /**
     * asIs resets this to -2 for each formula, and copyFunctionVar raises it by 2.
     */
    public int stackDepth = -2;

    /**
     * Filled by readStringEntry in step with book2.areaRefs, so index i in both lists refers to
     * the same entry.
     */
    public ArrayList strings = new ArrayList<>();

    public AbstractCodec(ReaderContext context, ReaderConfig config) {
        super(context, config);
    }

    /**
     * For each stored string whose first char has code 3, looks up the rest of the string as a
     * name and sets first and last sheet of the matching area reference to that name's sheet.
     * Entries whose name is not found keep the zeros they were given.
     */
    @Override
    public void reset() {
        for (int i = 0; i < this.strings.size(); i++) {
            String s = (String) this.strings.get(i);
            if (s.charAt(0) == 3) {
                Ref ref = book2.findName(s.substring(1));
                if (ref != null) {
                    // The same index i is valid here because readStringEntry added one area
                    // reference for every string.
                    ExternSheetRef area = book2.areaRefs.get(i);
                    area.lastSheet = ref.sheetIndex;
                    area.firstSheet = ref.sheetIndex;
                }
            }
        }
    }

    /**
     * The first two bytes of formula give the token byte count. Each token is handled by its first
     * byte: some are copied whole, some are resized and some are dropped. Bytes after the counted
     * range are ignored. The returned array starts with the new token byte count and is trimmed to
     * its exact size.
     */
    @Override
    public byte[] asIs(byte[] formula) {
        this.stackDepth = -2;
        this.data = formula;
        // The two reserved bytes hold the output length, which is written once the loop ends.
        GrowableByteArray buf = new GrowableByteArray(formula.length);
        buf.reserve(2);
        int bufLen = (((formula.length < 16) ? (formula.length * 2) : formula.length));
        byte[] tmpBuf = new byte[bufLen];
        this.pos = 0;
        // Tokens start at offset 2, so a count of 5 gives end 7 and reads offsets 2 to 6.
        int length = ByteUtil2.readShort(formula, 0), end = (pos += 2) + length;

        while (pos < end) {
            int copyLen;
            // Cases that write their own output set copyLen to 0. The others leave the copy of
            // copyLen unchanged bytes to the shared step after the switch.
            switch (formula[pos]) {
                case 0x01:
                case 0x02:
                    buf.write(this.data, pos, 5);
                    pos += 5;
                    copyLen = 0;
                    break;
                // Single-byte tokens are copied unchanged.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    copyLen = 1;
                    break;
                // The string read starts after the token byte, and the one-byte-length string is
                // re-encoded with TextEncoder. Room for the result is ensured first because
                // TextEncoder.write puts bytes straight into buf.bytes at buf.size. Its return
                // value is then added to size.
                case 23: {
                    this.indexHolder[0] = pos + 1;
                    String rawString = this.readLengthString(data, indexHolder);
                    pos = indexHolder[0]; // skip string
                    byte[] bufOut = TextEncoder.encode(rawString);
                    int len = (bufOut == null ? 0 : bufOut.length);
                    buf.ensureCapacity(len + 3);
                    int bufPos = buf.size;
                    buf.size = TextEncoder.write(buf.bytes, bufPos, rawString) + bufPos;
                    copyLen = 0;
                    break;
                }
                // The byte after the token picks the size: 25 copies 14 bytes, 29 copies 6, and
                // anything else copies only the token byte.
                case 24:
                    if (this.data[pos + 1] == 25) {
                        copyLen = 14;
                    } else if (this.data[pos + 1] == 29) {
                        copyLen = 6;
                    } else {
                        copyLen = 1;
                    }
                    break;
                case 25: {
                    int kind = this.data[pos + 1];
                    // Only kind 4 reaches the else branch; every other kind copies 4 bytes.
                    if (kind == 1 || kind == 2 || kind != 4) {
                        copyLen = 4;
                    } else {
                        // Kind 4 carries a word count at pos+2. A count of 3 copies 6 + 3*2 = 12
                        // bytes.
                        copyLen = 6 + (ByteUtils.readWord(this.data, pos + 2) & '\uffff') * 2;
                    }
                    break;
                }
                // These tokens are consumed without output: 11 input bytes here and 5 for token
                // 27.
                case 26:
                    pos += 11;
                    copyLen = 0;
                    break;
                case 27:
                    pos += 5;
                    copyLen = 0;
                    break;
                case 28:
                case 29:
                    copyLen = 2;
                    break;
                case 30:
                    copyLen = 3;
                    break;
                case 31:
                    copyLen = 9;
                    break;
                // the 0x20, 0x40 and 0x60 token classes share one layout
                case 32:
                case 64:
                case 96:
                    buf.write(this.data, this.pos, 8);
                    this.pos += 8;
                    copyLen = 0;
                    break;
                case 33:
                case 65:
                case 97:
                    buf.write(this.data, this.pos, 3);
                    this.pos += 3;
                    copyLen = 0;
                    break;
                case 34:
                case 66:
                case 98:
                    buf.write(this.data, this.pos, 4);
                    this.pos += 4;
                    copyLen = 0;
                    break;
                case 35:
                case 67:
                case 99:
                    buf.write(this.data, this.pos, 3);
                    // Only the first 3 of the 15 input bytes are copied. Two reserved bytes follow
                    // them, so the token shrinks to 5 output bytes.
                    buf.reserve(2);
                    this.pos += 15;
                    copyLen = 0;
                    break;
                case 36:
                case 44:
                case 68:
                case 76:
                case 100:
                case 108:
                    copyOperand(false, false, buf);
                    copyLen = 0;
                    break;
                case 37:
                case 45:
                case 69:
                case 77:
                case 101:
                case 109:
                    copyWideOperand(false, false, buf);
                    copyLen = 0;
                    break;
                case 38:
                case 39:
                case 40:
                case 70:
                case 71:
                case 72:
                case 102:
                case 103:
                case 104:
                    copyFunctionVar(true, buf);
                    throw null;
                case 41:
                case 73:
                case 105:
                    copyFunctionVar(false, buf);
                    throw null;
                case 42:
                case 74:
                case 106:
                    copyOperand(false, true, buf);
                    copyLen = 0;
                    break;
                case 43:
                case 75:
                case 107:
                    copyWideOperand(false, true, buf);
                    copyLen = 0;
                    break;
                case 56:
                case 88:
                case 120:
                    // The top two bits are cleared and 0x22 is set. Each of 56, 88 and 120 becomes
                    // 58: for 88, 0x58 & 0x3f = 0x18 and 0x18 | 0x22 = 0x3A. The two operand bytes
                    // follow, and an extra 0x80 byte makes 3 input bytes into 4 output bytes.
                    buf.writeByte((byte) (formula[pos] & 0xff & 0x3f | 0x22));
                    buf.writeByte(formula[pos + 1]);
                    buf.writeByte(formula[pos + 2]);
                    buf.writeByte((byte) -128);
                    pos += 3;
                    copyLen = 0;
                    break;
                case 57:
                case 89:
                case 121:
                    buf.writeByte(this.data[pos]);
                    // The signed short after the token is replaced by its absolute value minus
                    // one, so -3 and 3 both become 2. The two bytes at pos+11 follow, then two
                    // reserved bytes, while 25 input bytes are consumed.
                    buf.write(ByteUtils.shortBytes(Math.abs(ByteUtil2.readShort(this.data, pos + 1)) - 1), 0, 2);
                    buf.write(this.data, pos + 11, 2);
                    buf.reserve(2);
                    pos += 25;
                    copyLen = 0;
                    break;
                case 58:
                case 90:
                case 122:
                    copyOperand(true, false, buf);
                    copyLen = 0;
                    break;
                case 59:
                case 91:
                case 123:
                    copyWideOperand(true, false, buf);
                    copyLen = 0;
                    break;
                case 60:
                case 92:
                case 124:
                    copyOperand(true, true, buf);
                    copyLen = 0;
                    break;
                case 61:
                case 93:
                case 125:
                    copyWideOperand(true, true, buf);
                    copyLen = 0;
                    break;
                default:
                    // An unlisted token byte is dropped by stepping over it alone.
                    ++pos;
                    copyLen = 0;
                    break;
            }

            // Shared copy for the cases that only set a length.
            if (copyLen != 0) {
                buf.write(this.data, this.pos, copyLen);
                this.pos += copyLen;
            }
            if (stackDepth >= 0) throw null;

        }

        // The stored count leaves out the two header bytes themselves.
        byte[] b = ByteUtils.shortBytes(buf.size - 2);
        System.arraycopy(b, 0, buf.bytes, 0, 2);

        byte[] resultBuf = buf.bytes;
        // The backing array can be larger than the bytes written, so it is cut to buf.size.
        if (buf.size != resultBuf.length) {
            byte[] dest = new byte[buf.size];
            System.arraycopy(resultBuf, 0, dest, 0, dest.length);
            resultBuf = dest;
        }
        return resultBuf;
    }

    /**
     * Takes a 3-bit mode from dataInt at startBit and a 7-bit value at endBit. After the mode is
     * applied, the value is stored in the attribute buffer for importEnum.
     */
    public final void setBitField(CellState st, int importEnum, int dataInt, int startBit, int endBit) {
        int value = dataInt >> endBit & 0x7f;
        int applyType = dataInt >> startBit & 7;

        applyMode(st, applyType, importEnum);
        RecordBuffer b = st.getAttributes().get(importEnum).buffer;
        int vt;
        // After the 0x7f mask the value is 0 to 127, so only 64 to 127 get type 1.
        if ((value >= 0) && (value < 64)) {
            vt = 3;
        } else {
            vt = 1;
        }
        b.set(vt, value);
    }

    /**
     * The int at offset 8 gives 6 attribute bits from bit 16, the index pair, and for attribute 8
     * a mode at bits 22-24 and a value at bits 25-31. The int at 12 gives mode/value pairs for
     * attribute 4 (bits 0-2 and 9-15), attribute 1 (3-5 and 16-22) and attribute 2 (6-8 and
     * 23-29). The offset comes from readXfAttributes.
     */
    @Override
    public int readXfRecord(CellState st, byte[] data) {
        int offset = readXfAttributes(st, data);
        int dataInt = ByteUtil2.readInt(data, 8);
        st.attributeBits = (dataInt >> 16) & 63;
        encodeIndexPair(st, dataInt);
        setBitField(st, 8, dataInt, 22, 25);

        dataInt = ByteUtil2.readInt(data, 12);
        setBitField(st, 4, dataInt,  0, 9);
        setBitField(st, 1, dataInt,  3, 16);

        setBitField(st, 2, dataInt,  6, 23);
        applyFlags(st, data, 7);
        return offset;
    }

    @Override
    public void readRecord(ByteSource in) {
        this.skipRecord(in);
    }

    @Override
    public void readBof(ByteSource in) {
    }

    /**
     * The record is read into recordData but not parsed.
     */
    @Override
    public void readBlobChunks(ByteSource in) {
        this.readRecord2(in);
    }

    @Override
    public String readCurrentString() {
        return this.readLengthString(recordData, indexHolder);
    }

    @Override
    public void readTableInfo(ByteSource in) {
        readRecord2(in);
    }

    /**
     * The layout is row as a short at 0, column as a byte at 2, and text with a two-byte length at
     * 4. Any exception while parsing or updating the cell is swallowed.
     */
    @Override
    public void readCellText(ByteSource in) {
        readRecord2(in);
        try {
            short row = ByteUtil2.readShort(recordData, 0);
            int col = recordData[2] & 0xff;
            indexHolder[0] = 4;
            String text = readWideLengthString(recordData, indexHolder);
            int index = document.cells.indexOf(row, col);
            document.cells.get(index).getContent().setText(text);
        } catch (Exception e) {}
    }

    /**
     * The text fills everything after the leading kind byte, so a record length of 6 decodes 5
     * bytes.
     */
    @Override
    public void readStringEntry(ByteSource in) {
        prepareRecord();
        readRecord2(in);
        byte[] record = recordData;
        byte kind = record[0];
        int length = (recordLength & 0xffff) - 1;
        String s = charset.decode(record, 1, length);
        strings.add(s);
        // A zeroed area reference is added for every string so the two lists keep the same
        // indices, which reset uses.
        this.book2.areaRefs.add(0, 0, 0);
    }

    @Override
    public String readWideString(ByteSource in) {
        readRecord2(in);
        int[] holder = this.indexHolder;
        holder[0] = 0;
        return readWideLengthString(recordData, holder);
    }

    /**
     * Reads a word count and then one word per index starting at offset 2, reading at most 1024
     * entries. Each index is added to columns when it is non-null, or otherwise to rows, which
     * must then be non-null.
     */
    @Override
    public void readIndexList(ByteSource in, ColumnRange columns, RowRange rows) {
        readRecord2(in);
        int count = ByteUtils.readWord(recordData, 0);
        for (int n = 0; n < (count & 0xffff) && n < 1024; n++) {
            int index = 0xffff & ByteUtils.readWord(recordData, n * 2 + 2);
            if (columns != null) {
                columns.addRange(index, 0, 16383);
            } else {
                rows.addRange(0, 1048575, index);
            }
        }
    }

    /**
     * Reads the id word at offset 0, then a name with a one-byte length at offset 2.
     */
    @Override
    public NamedValue readNamedValue(ByteSource in) {
        readRecord2(in);
        NamedValue value = new NamedValue();
        int id = ByteUtils.readWord(recordData, 0);
        int[] holder = this.indexHolder;
        holder[0] = 2;
        value.set(readLengthString(recordData, holder), id);
        return value;
    }

    /**
     * Decodes length bytes at the shared indexHolder offset and moves that offset on, so calls can
     * be chained with readLengthString.
     */
    @Override
    public String readString(int length) {
        String s = charset.decode(recordData, indexHolder[0], length);
        indexHolder[0] += length;
        return s;
    }

    @Override
    public String readHeaderString(byte[] bytes) {
        int[] holder = this.indexHolder;
        holder[0] = 2;
        return readLengthString(bytes, holder);
    }

    // one length byte, then the text; the offset is advanced past it
    @Override
    public String readLengthString(byte[] bytes, int[] offset) {
        int start = offset[0];
        // The masked byte gives lengths 0 to 255. For bytes 03 'a' 'b' 'c' the offset moves 4 past
        // start.
        int length = bytes[start] & 0xff;
        int textStart = start + 1;
        offset[0] = textStart + length;
        return charset.decode(bytes, textStart, length);
    }

    // two length bytes, then the text; the offset is advanced past it
    @Override
    public String readWideLengthString(byte[] bytes, int[] offset) {
        int start = offset[0];
        // With length 5 at start 4, the text is bytes 6 to 10 and the offset becomes 11.
        short length = ByteUtil2.readShort(bytes, start);
        int textStart = start + 2;
        offset[0] = textStart + length;
        return charset.decode(bytes, textStart, length);
    }

    /**
     * Reads length bytes with no prefix and moves the offset past them.
     */
    @Override
    public String readFixedString(byte[] bytes, int[] offset, int length) {
        int start = offset[0];
        offset[0] = start + length;
        return charset.decode(bytes, start, length);
    }

    // only the first call picks the code page
    @Override
    public void setCodePage(int codePage, boolean forceDefault) {
        if (charsetFixed) {
            return;
        }
        // forceDefault selects 1252 whatever code page was passed.
        charset = Charset2.forCodePage(forceDefault ? 1252 : codePage);
        charsetFixed = true;
    }

    @Override
    public int formatVersion() {
        return 1;
    }

    public void copyFunctionVar(boolean extended, GrowableByteArray buf) {
        int extra;
        if (extended) {
            extra = 4;
        } else {
            extra = 0;
        }
        buf.write(data, pos, extra + 1);
        int offset = pos += extra;
        stackDepth += 2;
        ByteUtil2.readShort(data, offset);
        throw null;
    }

    /**
     * Copies the token byte, then either rewrites or skips the operand. With sas set, the short is
     * turned into its absolute value minus one and 14 input bytes are passed over. With l_bantikod
     * set, 3 input bytes become 4 reserved output bytes. Otherwise bytes 07 C5 09 are written as
     * 07 05 09 C0.
     */
    public final void copyOperand(boolean sas, boolean l_bantikod, GrowableByteArray flexBuf) {
        flexBuf.writeByte(this.data[this.pos]);
        ++pos;
        int x2;
        if (sas) {
            x2 = ByteUtil2.readShort(this.data, pos);
            int len = Math.abs(x2) - 1;
            flexBuf.write(ByteUtils.shortBytes(len), 0, 2);
            pos += 14;
        }

        if (l_bantikod) {
            pos += 3;
            flexBuf.reserve(4);
        } else {
            flexBuf.writeByte(this.data[pos]);
            ++pos;
            x2 = this.data[pos] & 255;
            x2 &= 63;
            flexBuf.writeByte((byte) x2);

            // the high two bits of the same byte follow the next byte
            x2 = this.data[pos] & 255;
            x2 &= 192;
            flexBuf.writeByte(this.data[++pos]);
            flexBuf.writeByte((byte) x2);
            ++pos;
        }
    }

    /**
     * Same scheme as copyOperand for two corners. With blank set, 6 input bytes are skipped and 8
     * are reserved. Otherwise b0 b1 b2 b3 b4 b5 are written as b0, b1&63, b2, b3&63, b4, b1&192,
     * b5, b3&192, so 6 input bytes become 8.
     */
    public final void copyWideOperand(boolean hasSheet, boolean blank, GrowableByteArray flexBuf) {
        flexBuf.writeByte(this.data[this.pos]);
        ++pos;
        int l;
        if (hasSheet) {
            l = ByteUtil2.readShort(this.data, pos);
            l = Math.abs(l) - 1;
            flexBuf.write(ByteUtils.shortBytes(l), 0, 2);
            pos += 14;
        }

        if (blank) {
            pos += 6;
            flexBuf.reserve(8);
        } else {
            flexBuf.writeByte(this.data[pos]);
            ++pos;
            // The high bits of each corner's flag byte are kept and written later.
            int value = this.data[pos] & 255;
            int x2 = value & 192;
            value &= 63;
            flexBuf.writeByte((byte) value);

            flexBuf.writeByte(this.data[++pos]);
            value = this.data[++pos] & 255;
            int y2 = value & 192;
            value &= 63;
            flexBuf.writeByte((byte) value);
            flexBuf.writeByte(this.data[++pos]);
            // the high two bits of each corner's flag byte follow the next byte
            flexBuf.writeByte((byte) x2);
            flexBuf.writeByte(this.data[++pos]);
            flexBuf.writeByte((byte) y2);
            ++pos;
        }
    }

}

/*
 * Builds the body of a hyperlink record, type 0x1B8, entirely in the constructor, with one of
 * three layouts chosen by the shape of path. A path may start with two backslashes, or have a
 * colon as its second character, in which case the target is taken from outputWorkdook. Any other
 * path is either a relative file path or falls into a final generic layout. Each layout puts the
 * cell range in bytes 0 to 7, LINK_HEADER at offset 8 and the option flags at 28, then writes
 * length-prefixed strings. size is computed before data is allocated, so each branch's size sum
 * must cover exactly the offsets it writes.
 */
package unnamed;

public class HLinkRecord extends BasePacket {

    /**
     * Set only in the colon layout, from outputWorkdook.range; the other layouts read the range
     * parameter and leave this null.
     */
    public CellRange cellRange;

    /**
     * Filled only in the final layout and written only when isUrl is false.
     */
    public byte[] padding;
    public byte[] scratch;

    /** The hyperlink class id {79EAC9D0-BAF9-11CE-8C82-00AA004BA90B} and the stream version 2 that follow the cell range. */
    private static final byte[] LINK_HEADER = {(byte) 0xD0, (byte) 0xC9, (byte) 0xEA, 0x79, (byte) 0xF9, (byte) 0xBA, (byte) 0xCE, 0x11,
            (byte) 0x8C, (byte) 0x82, 0x00, (byte) 0xAA, 0x00, 0x4B, (byte) 0xA9, 0x0B, 0x02, 0x00, 0x00, 0x00};

    /**
     * path must be non-null because it is tested before anything else. outputWorkdook is read only
     * in the colon layout.
     */
    public HLinkRecord(CellRange range, String text, String path, DrawingEntry outputWorkdook) {
        type = 0x1B8;

        // An empty or missing display text falls back to the path, so the link shows its own
        // target.
        if (text == null || "".equals(text)) {
            text = path;
        }

        if (path.startsWith("\\\\")) {
            String textMark = null;

            // The last '#' splits off the text mark. For example, "\\\\h\\f.xls#S!A1" becomes the
            // path "\\\\h\\f.xls" and the mark "S!A1".
            int pos = path.lastIndexOf('#');

            if (pos != -1) {
                textMark = path.substring(pos + 1);
                path = path.substring(0, pos + 0);
            }

            // 44 fixed bytes plus 2 per UTF-16 character of text and path. Text of 3 characters
            // and a path of 10 give 70. Each step casts to short, so a total above 32767 wraps
            // negative.
            size = (short) (44 + (text.length() + path.length()) * 2);

            if (textMark != null) {
                size = (short) (size + MathStringHelpers.computeLengthSum(textMark, 2, 4, 2));
            }

            data = new byte[size];

            System.arraycopy(ByteUtil2.intToBytes(range.firstRow), 0, data, 0, 2);
            System.arraycopy(ByteUtil2.intToBytes(range.lastRow), 0, data, 2, 2);
            // Columns take one byte each at offsets 4 and 6, with bytes 5 and 7 left zero, so any
            // column above 255 keeps only its low 8 bits.
            data[4] = (byte) range.firstColumn;
            data[6] = (byte) range.lastColumn;

            scratch = LINK_HEADER;
            System.arraycopy(scratch, 0, data, 8, 20);

            data[28] = 0x17;
            data[29] = 0x01;

            if (textMark != null) {
                // Bit 0x08 in the flags byte marks that a text mark follows the path.
                data[28] |= 0x08;
            }

            System.arraycopy(MathStringHelpers.toBytesFromLength(text, 1), 0, data, 32, 4);
            System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), text), 0, data, 36, text.length() * 2);

            // The +2 leaves two zero bytes after the text as its terminator. With 3 characters the
            // text fills 36 to 41, the zeros sit at 42 and 43, and the path count starts at 44.
            int offset = 38 + text.length() * 2;

            System.arraycopy(MathStringHelpers.toBytesFromLength(path, 1), 0, data, offset, 4);
            offset += 4;

            System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), path), 0, data, offset, path.length() * 2);
            offset = offset + 2 + path.length() * 2;

            if (textMark != null) {
                System.arraycopy(MathStringHelpers.toBytesFromLength(textMark, 1), 0, data, offset, 4);
                offset += 4;
                MathStringHelpers.copyEncodedBytes(textMark, 2, MathStringHelpers.encodeStringBytes(Charset2.unicode(), textMark), 0, data, offset);
            }
        } else if (path.length() > 1 && path.charAt(1) == ':') {
            String textMark = null;

            // Unlike the two-backslash layout, this one splits the address at its first '#'.
            int pos = outputWorkdook.address.indexOf('#');
            String target = outputWorkdook.address;

            String label = outputWorkdook.getText();
            boolean isTarget = (label != null && !"".equals(label));

            if (pos != -1) {
                textMark = target.substring(pos + 1);
                target = target.substring(0, pos + 0);
            }
            byte[] buf = Charset2.unicode().encode(target);

            int count = 0;
            for (byte b : buf) {
                if (b != 0) {
                    count++;
                }
            }

            // The target is treated as 8-bit only when exactly half of its UTF-16 bytes are
            // non-zero. For example, "C:\\a" encodes to 8 bytes with 4 non-zero, which gives
            // isUnicode false.
            boolean isUnicode = count != buf.length / 2;

            // buf2 keeps only the non-zero bytes, an 8-bit copy of the target used for the narrow
            // path field.
            byte[] buf2 = new byte[count];
            int i=0;
            for (byte b : buf) {
                if (b != 0) {
                    buf2[i++] = b;
                }
            }

            size = (short) (32);

            if (isTarget) {
                size = (short) (size + MathStringHelpers.computeLengthProduct(label, 2, 6));
            }

            // 18 covers the 16-byte block plus two zero bytes, the next term covers the 4-byte
            // count, the narrow bytes and one terminator, and 28 covers the 24-byte block plus a
            // 4-byte field.
            size = (short) (size + 18);
            size = (short) (size + (buf2.length + 1 + 4));
            size = (short) (size + 28);

            if (isUnicode) {
                size = (short) (size + MathStringHelpers.computeLengthSum(target, 2, 6, 2));
            }

            if (textMark != null) {
                size = (short) (size + MathStringHelpers.computeLengthSum(textMark, 2, 4, 2));
            }

            data = new byte[size];

            cellRange = outputWorkdook.range;

            System.arraycopy(ByteUtil2.intToBytes(cellRange.firstRow), 0, data, 0, 2);
            System.arraycopy(ByteUtil2.intToBytes(cellRange.lastRow), 0, data, 2, 2);
            data[4] = (byte) cellRange.firstColumn;
            data[6] = (byte) cellRange.lastColumn;

            scratch = LINK_HEADER;
            System.arraycopy(scratch, 0, data, 8, 20);
            scratch = null;

            data[28] = 0x03;

            if (textMark != null) {
                data[28] |= 0x08;
            }

            int offset = 32;
            if (isTarget) {
                // A non-empty label adds 0x14 to the flags and is written at 32 as a count, then
                // UTF-16 with a 2-byte terminator.
                data[28] |= 0x14;

                System.arraycopy(MathStringHelpers.toBytesFromLength(label, 1), 0, data, offset, 4);
                offset += 4;
                System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), label), 0, data, offset, label.length() * 2);
                offset = offset + 2 + label.length() * 2;
            }

            scratch = new byte[] {0x03, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46};
            System.arraycopy(scratch, 0, data, offset, 16);
            scratch = null;
            // The two bytes after the block stay zero; the relative-path layout writes its
            // parent-step count in the same place.
            offset += 18;

            // The count includes the terminator: a 10-byte path gives 11, then the 10 bytes and
            // one zero byte.
            System.arraycopy(ByteUtil2.intToBytes(buf2.length + 1), 0, data, offset, 4);
            offset += 4;

            System.arraycopy(buf2, 0, data, offset, buf2.length);
            offset += buf2.length + 1;

            byte[] b2 = new byte[0x18];
            scratch = b2;
            b2[0] = (byte) 0xFF;
            b2[1] = (byte) 0xFF;
            b2[2] = (byte) 0xAD;
            b2[3] = (byte) 0xDE;

            System.arraycopy(b2, 0, data, offset, 24);
            offset += 24;

            // The wide copy is prefixed by its byte length plus 6, its byte length and the bytes
            // 0x03 0x00. Six characters give 18 and 12. When the target is narrow, this slot is
            // four zero bytes instead.
            if (isUnicode) {
                System.arraycopy(ByteUtil2.intToBytes(buf.length + 6), 0, data, offset, 4);
                offset += 4;
                System.arraycopy(ByteUtil2.intToBytes(buf.length), 0, data, offset, 4);
                offset += 4;
                data[offset++] = 0x03;
                data[offset++] = 0x00;
                System.arraycopy(buf, 0, data, offset, buf.length);
                offset += buf.length;
            } else {
                offset += 4;
            }

            if (textMark != null) {
                System.arraycopy(MathStringHelpers.toBytesFromLength(textMark, 1), 0, data, offset, 4);
                offset += 4;
                MathStringHelpers.copyEncodedBytes(textMark, 2, MathStringHelpers.encodeStringBytes(Charset2.unicode(), textMark), 0, data, offset);
            }
        } else {
            String p;
            // Only a path containing a dot is tried as a relative file link; any other path goes
            // straight to the final layout.
            if (path.indexOf(".") != -1) {
                p = path.toLowerCase();

                boolean http = !p.startsWith("http:") && !p.startsWith("") && !p.startsWith("https:") && !p.startsWith("mailto:");

                // When the path has '!' but no '#', a cell reference after the first '!' stops it
                // from being taken as a file link.
                if (http && path.indexOf("!") != -1 && path.lastIndexOf('#') == -1) {
                    String[] toks = StringUtils.split(path, '!');
                    if (toks[1] != null && !"".equals(toks[1]) && Bounds.isReference(toks[1])) {
                        http = false;
                    }
                }

                if (http) {
                    int count = 0;
                    // For example, "..\\..\\a.xls" has its last "..\\" at 3, giving count 2, and
                    // the path becomes "a.xls".
                    int pos = path.lastIndexOf("..\\");
                    if (pos != -1) {
                        // number of parent-directory steps
                        count = pos / 3 + 1;
                        ++pos;
                        ++pos;
                        ++pos;
                        path = path.substring(pos, path.length());
                    }

                    String textMark = null;
                    String[] toks = StringUtils.split(path, '#');
                    path = toks[0];
                    if (toks.length > 1) {
                        textMark = toks[1];
                    }

                    byte[] buf = Charset2.getLocal().encode(path);

                    byte[] buf2 = Charset2.unicode().encode(path);

                    boolean isPlain = true;
                    for (int i = 0; i < buf2.length; i += 2) {
                        // isPlain holds when each UTF-16 unit has a zero high byte and its low
                        // byte equals the local encoding's byte at the same character index.
                        if (buf2[i + 1] != 0 || buf2[i] != buf[i/2]) {
                            isPlain = false;
                            break;
                        }
                    }

                    size = (short) (buf.length + MathStringHelpers.computeLengthProduct(text, 2, 89));

                    if (!isPlain) {
                        size = (short) (size + (buf2.length + 6));
                    }

                    if (textMark != null) {
                        size = (short) (size + MathStringHelpers.computeLengthSum(textMark, 2, 4, 2));
                    }

                    data = new byte[size];

                    System.arraycopy(ByteUtil2.intToBytes(range.firstRow), 0, data, 0, 2);
                    System.arraycopy(ByteUtil2.intToBytes(range.lastRow), 0, data, 2, 2);
                    data[4] = (byte) range.firstColumn;
                    data[6] = (byte) range.lastColumn;

                    scratch = LINK_HEADER;
                    System.arraycopy(scratch, 0, data, 8, 20);

                    data[28] = 0x15;

                    if (textMark != null) {
                        data[28] |= 0x08;
                    }

                    System.arraycopy(MathStringHelpers.toBytesFromLength(text, 1), 0, data, 32, 4);
                    System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), text), 0, data, 36, text.length() * 2);

                    // Bytes 0, 1, 8 and 15 of a 16-byte block are set one at a time, giving the
                    // same 16 bytes that the colon layout copies as a block.
                    int offset = 38 + text.length() * 2;

                    data[offset] = 0x03;
                    offset += 1;
                    data[offset] = 0x03;
                    offset += 1;
                    offset += 6;
                    data[offset] = (byte) 0xC0;
                    offset += 7;
                    data[offset] = 0x46;
                    offset += 1;

                    System.arraycopy(ByteUtil2.shortToBytes((short) count), 0, data, offset, 2);
                    offset = offset + 2;

                    System.arraycopy(ByteUtil2.intToBytes(buf.length + 1), 0, data, offset, 4);
                    offset += 4;
                    System.arraycopy(buf, 0, data, offset, buf.length);
                    offset += buf.length + 1;

                    data[offset] = (byte) 0xFF;
                    offset += 1;
                    data[offset] = (byte) 0xFF;
                    offset += 1;
                    data[offset] = (byte) 0xAD;
                    offset += 1;
                    data[offset] = (byte) 0xDE;
                    // 21 plus the three single steps skips the full 24-byte block, whose remaining
                    // bytes stay zero.
                    offset += 21;

                    if (isPlain) {
                        offset += 4;
                    } else {
                        System.arraycopy(ByteUtil2.intToBytes(buf2.length + 6), 0, data, offset, 4);
                        offset += 4;
                        System.arraycopy(ByteUtil2.intToBytes(buf2.length), 0, data, offset, 4);
                        offset += 4;
                        data[offset] = 0x03;
                        offset++;
                        data[offset] = 0x00;
                        offset++;
                        System.arraycopy(buf2, 0, data, offset, buf2.length);
                        offset += buf2.length;
                    }

                    if (textMark != null) {
                        System.arraycopy(MathStringHelpers.toBytesFromLength(textMark, 1), 0, data, offset, 4);
                        offset += 4;
                        MathStringHelpers.copyEncodedBytes(textMark, 2, MathStringHelpers.encodeStringBytes(Charset2.unicode(), textMark), 0, data, offset);
                    }
                    // Returning here keeps the final layout below from overwriting data.
                    return;
                }
            }

            // The final layout handles every path not matched above, including dotted paths not
            // taken as relative file links.
            p = path.toLowerCase();
            boolean isUrl = !RegexHelper.match(p, "", 66).found && !p.startsWith("");

            int offset = 0;
            size = (short) ((text.length() + path.length()) * 2);

            // When isUrl is true, size gets 44 extra bytes and the flags byte is 0x1C. Otherwise
            // size gets 60 and the flags byte is 0x17, and the 16-byte padding block comes before
            // the path.
            if (isUrl) {
                size = (short) (size + 44);
            } else {
                size = (short) (size + 16);
                size = (short) (size + 44);
            }

            data = new byte[size];

            System.arraycopy(ByteUtil2.intToBytes(range.firstRow), 0, data, offset, 2);
            offset = offset + 2;
            System.arraycopy(ByteUtil2.intToBytes(range.lastRow), 0, data, offset, 2);
            offset = offset + 2;
            data[offset] = (byte) range.firstColumn;
            offset = offset + 2;
            data[offset] = (byte) range.lastColumn;
            offset = offset + 2;

            scratch = LINK_HEADER;
            System.arraycopy(scratch, 0, data, offset, 20);
            offset = offset + 20;

            if (isUrl) {
                data[offset] = 0x1C;
            } else {
                data[offset] = 0x17;
            }
            // The flags take 4 bytes, and only the first of them is set.
            offset = offset + 4;

            System.arraycopy(MathStringHelpers.toBytesFromLength(text, 1), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), text), 0, data, offset, text.length() * 2);
            offset += text.length() * 2 + 2;

            padding = new byte[] {(byte) 0xE0, (byte) 0xC9, (byte) 0xEA, 0x79, (byte) 0xF9, (byte) 0xBA, (byte) 0xCE, 0x11,
                    (byte) 0x8C, (byte) 0x82, 0x00, (byte) 0xAA, 0x00, 0x4B, (byte) 0xA9, 0x0B};

            if (!isUrl) {
                System.arraycopy(padding, 0, data, offset, 16);
                offset += 16;
            }

            if (isUrl) {
                // With isUrl true the count is characters plus one, otherwise bytes plus a 2-byte
                // terminator: a 5-character path gives 6 or 12.
                System.arraycopy(ByteUtil2.intToBytes(path.length() + 1), 0, data, offset, 4);
            } else {
                System.arraycopy(ByteUtil2.intToBytes(path.length() * 2 + 2), 0, data, offset, 4);
            }
            offset += 4;
            p = path;
            // The size sums leave the last two bytes of data zero, which ends the path string in
            // both sub-layouts.
            System.arraycopy(MathStringHelpers.encodeStringBytes(Charset2.unicode(), path), 0, data, offset, p.length() * 2);
            offset += p.length() * 2;
        }
    }
}

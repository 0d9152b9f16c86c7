/*
 * Builds binary-workbook records. writeHeader encodes the type and body length as variable-length
 * numbers, and the write methods put that header and then the body into a ByteArrayOutput.
 * Instance records carry their body in data. The static helpers build a body on the spot (empty, a
 * little-endian integer or a wide string) and pass it to the private writeRecord. putFields fills
 * an 8-byte colour structure inside a body that the caller owns.
 */
package unnamed;

/**
 * A binary-workbook record: its type and body bytes. Record headers hold the type and the body length as variable
 * length numbers: seven bits per byte, low bits first, the top bit set on every byte but the last.
 */
public class ByteBackedValue {
    public int recordType;
    /**
     * Starts empty, so a record that is never filled is written as a header with length 0.
     */
    public byte[] data = new byte[0];

    public ByteBackedValue() {
    }

    public ByteBackedValue(int recordType) {
        this.recordType = recordType;
    }

    /** Sets length body bytes from offset to value. */
    public void fill(int offset, int length, byte value) {
        // Throws when offset + length runs past data, because data is never grown here.
        java.util.Arrays.fill(data, offset, offset + length, value);
    }

    /** Writes value at pos as a variable-length number and returns the position after it. */
    public static int writeHeader(byte[] buf, int pos, int value) {
        // The loop runs at least once, so 0 is written as the single byte 0x00. Example: 300 gives
        // 0xAC (its low seven bits, 44, with the top bit set) and then 0x02. The unsigned shift
        // also ends the loop for negative values, after five bytes.
        do {
            int b = value & 0x7F;
            value >>>= 7;
            if (value != 0) {
                b |= 0x80;
            }
            buf[pos++] = (byte) b;
        } while (value != 0);
        return pos;
    }

    public static int encodeInt(byte[] buf, int pos, int value) {
        return writeHeader(buf, pos, value);
    }

    public static int putInt(byte[] buf, int pos, int value) {
        return writeHeader(buf, pos, value);
    }

    public static int decode(byte[] buf, int pos, int value) {
        return writeHeader(buf, pos, value);
    }

    /** Writes the record: its header (type, body length) and then its body. */
    public void write(ByteArrayOutput out) {
        // Eight bytes hold both numbers while each stays below 2^28, which needs at most four
        // bytes apiece. The inner call writes the type and returns where the length starts.
        byte[] header = new byte[8];
        int n = writeHeader(header, writeHeader(header, 0, recordType), data.length);
        out.write(header, 0, n);
        out.write(data, 0, data.length);
    }

    public void writeTo(ByteArrayOutput out) {
        write(out);
    }

    /** Writes a record of type with the given body. */
    private static void writeRecord(int type, byte[] body, ByteArrayOutput out) {
        byte[] header = new byte[8];
        int n = writeHeader(header, writeHeader(header, 0, type), body.length);
        out.write(header, 0, n);
        out.write(body, 0, body.length);
    }

    /** A record without body, such as the end record of a block. */
    public static void writeEmptyRecord(int type, ByteArrayOutput out) {
        writeRecord(type, new byte[0], out);
    }

    public static void writeRecord(int type, ByteArrayOutput out) {
        writeEmptyRecord(type, out);
    }

    public static void writeEnd(int type, ByteArrayOutput out) {
        writeEmptyRecord(type, out);
    }

    /** A record whose body is value in size bytes, low byte first. */
    public static void writeIntRecord(int type, int value, int size, ByteArrayOutput out) {
        byte[] body = new byte[size];
        // Bytes past the fourth stay zero, so size 8 pads an int. Size 2 keeps only the low two
        // bytes: 0x1234 gives 0x34, 0x12.
        for (int i = 0; i < size && i < 4; i++) {
            body[i] = (byte) (value >> 8 * i);
        }
        writeRecord(type, body, out);
    }

    /** A record whose body is text: its length in characters (4 bytes), then UTF-16LE. */
    public static void writeRecord(int type, String text, ByteArrayOutput out) {
        // Example: "ab" gives an 8-byte body, the count 2 in four bytes and then four bytes of
        // characters.
        byte[] body = new byte[4 + 2 * text.length()];
        ByteUtils.writeString(body, 0, text);
        writeRecord(type, body, out);
    }

    /**
     * Writes a colour (8 bytes) at pos: automatic when color is autoIndex, else the colour index
     * with its red, green and blue from the palette.
     */
    public static void putFields(byte[] buf, int pos, int color, int autoIndex, WorkbookPalette palette) {
        // Clearing first leaves an automatic colour as all zeros except its index byte.
        java.util.Arrays.fill(buf, pos, pos + 8, (byte) 0);
        buf[pos + 1] = (byte) color;
        if (color == autoIndex) {
            return;
        }
        // valid RGB, colour type 1 (indexed)
        buf[pos] = 0x03;
        int rgb = palette.getColor(color);
        // The three low bytes of the palette value go to pos + 4 through pos + 6, lowest first.
        buf[pos + 4] = (byte) rgb;
        buf[pos + 5] = (byte) (rgb >> 8);
        buf[pos + 6] = (byte) (rgb >> 16);
        buf[pos + 7] = (byte) 0xFF;
    }
}

package unnamed;

/**
 * A binary-workbook record: its type and body bytes. Record headers hold the type and the body length as variable
 * length numbers: seven bits per byte, low bits first, the top bit set on every byte but the last.
 */
public class ByteBackedValue {
    public int recordType;
    public byte[] data = new byte[0];

    public ByteBackedValue() {
    }

    public ByteBackedValue(int recordType) {
        this.recordType = recordType;
    }

    /** Writes value at pos as a variable-length number and returns the position after it. */
    public static int writeHeader(byte[] buf, int pos, int value) {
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
        byte[] header = new byte[8];
        int n = writeHeader(header, writeHeader(header, 0, recordType), data.length);
        out.write(header, 0, n);
        out.write(data, 0, data.length);
    }

    public void writeTo(ByteArrayOutput out) {
        write(out);
    }
}

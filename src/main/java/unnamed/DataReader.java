/*
 * Builds every number from readBytes, which loops until the full count is read and throws
 * IllegalStateException when the stream ends first; multi-byte values are combined low byte first.
 */
package unnamed;

/** Reads little-endian numbers and records from a byte stream at its position. */
public class DataReader {
    public final ByteStream source;

    public DataReader(ByteStream source) {
        this.source = source;
    }

    public byte[] readBytes(int count) {
        byte[] b = new byte[count];
        int n = 0;
        while (n < count) {
            int r = source.read(b, n, count - n);
            if (r <= 0) {
                throw new IllegalStateException("Unexpected end of stream.");
            }
            n += r;
        }
        return b;
    }

    public byte readByte() {
        return readBytes(1)[0];
    }

    public short readShort() {
        byte[] b = readBytes(2);
        // Little-endian: bytes 0x34 then 0x12 give 0x1234.
        return (short) ((b[0] & 0xff) | (b[1] & 0xff) << 8);
    }

    public int readUnsignedShort() {
        // Masking turns the sign-extended short into 0 to 65535, so bytes 0xFF 0xFF give 65535
        // instead of -1.
        return readShort() & 0xffff;
    }

    public int readInt() {
        byte[] b = readBytes(4);
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public long readUnsignedInt() {
        return readInt() & 0xffffffffL;
    }

    public long readLong() {
        // The left operand is read first, so the low four bytes come before the high four; the low
        // half is unsigned so its sign does not spill into the high bits.
        return readUnsignedInt() | (long) readInt() << 32;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public void skip(long count) {
        source.setPosition(source.position() + count);
    }

    /** A record's type: its first two bytes. */
    public int readRecordType() {
        return readUnsignedShort();
    }

    /** A record's length: the two bytes after its type. */
    public int readRecordLength() {
        return readUnsignedShort();
    }

    /** A record's length and then that many bytes of data. */
    public byte[] readRecord() {
        return readBytes(readRecordLength());
    }
}

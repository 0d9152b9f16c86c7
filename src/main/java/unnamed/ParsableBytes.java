/*
 * A cursor over a fixed array; every read moves position forward, and skip moves it without
 * reading.
 */
package unnamed;

/** Reads big-endian values from a byte array, advancing position. */
public final class ParsableBytes {
    public final byte[] data;
    public int position;

    public ParsableBytes(byte[] data) {
        this.data = data;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xff;
    }

    public int readUnsignedShort() {
        // The first byte read is the high one, so bytes 0x01 0x02 give 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public void skip(int bytes) {
        position += bytes;
    }
}

/*
 * Reads big-endian numbers and bit fields from a byte array. Whole-byte reads go through
 * readUnsignedByte, which moves the position with setPosition, so each one starts on a byte
 * boundary and recomputes remaining. readBits instead walks bitOffset within the current byte. The
 * constructors call reset, which must run before any read.
 */
package unnamed;

/**
 * Big-endian reader over a byte array with a byte position and a limit; readBits reads
 * most-significant bit first and keeps remaining (bits left before the limit) up to date.
 */
public class BitReader {
    public byte[] data;
    public int remaining;
    private int position;
    private int bitOffset;
    private int limit;

    public BitReader() {
        this(new byte[0]);
    }

    public BitReader(int size) {
        this(new byte[size]);
    }

    public BitReader(byte[] data) {
        reset(data, data.length);
    }

    /**
     * limit is a byte count, so remaining starts at limit * 8 bits; limit 3 gives 24.
     */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
        this.bitOffset = 0;
        this.remaining = limit * 8;
    }

    public void setPosition(int position) {
        this.position = position;
        this.bitOffset = 0;
        // Any partial-byte offset is dropped, so remaining counts whole bytes from the new
        // position: limit 10 and position 4 give 48.
        this.remaining = (limit - position) * 8;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        // Bits already taken from the current byte are subtracted: limit 4, position 1 and
        // bitOffset 3 give 29 - 8 = 21.
        this.remaining = (limit - position) * 8 - bitOffset;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // Bit 7 - bitOffset is taken, so bitOffset 0 reads the top bit of the byte.
            int bit = (data[position] >> (7 - bitOffset)) & 1;
            // Reading 12 bits from 0xAB 0xCD yields 0xABC and leaves bitOffset 4 in the second
            // byte.
            value = (value << 1) | bit;
            if (++bitOffset == 8) {
                bitOffset = 0;
                position++;
            }
        }
        remaining -= count;
        return value;
    }

    public int readUnsignedByte() {
        int v = data[position] & 0xff;
        setPosition(position + 1);
        return v;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return ((long) readUnsignedShort() << 16) | readUnsignedShort();
    }

    public int readInt() {
        return (int) readUnsignedInt();
    }

    /** Four bytes of which only the low 7 bits count (ID3 sizes). */
    public int readSynchSafeInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Each byte adds 7 bits, so 00 00 02 01 gives 2 * 128 + 1 = 257.
            value = (value << 7) | (readUnsignedByte() & 0x7f);
        }
        return value;
    }
}

/*
 * Reads bits MSB-first from a shared array, advancing a public bit position that callers can also
 * set directly.
 */
package unnamed;

/** Reads bits, most significant first, from a byte array at a bit position. */
public final class BitCursor {
    public final byte[] data;
    public int bitPosition;

    public BitCursor(byte[] data) {
        this.data = data;
    }

    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            // With data {0xB4} at position 0, readBits(3) returns 0b101 = 5 and leaves the
            // position at 3. Reading past the array throws ArrayIndexOutOfBoundsException.
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }
}

/*
 * Static little-endian helpers; each & 0xFF stops a negative byte from sign-extending into the
 * higher bytes.
 */
package unnamed;

/** Little-endian reads and writes of formula code. */
public final class Numbers {
    private Numbers() {
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    public static short readShort(byte[] data, int offset) {
        // Bytes 0x34, 0x12 give 0x1234; bytes 0xFF, 0xFF give -1 here but 65535 from
        // readShortValue.
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    /** The unsigned 16-bit value at offset. */
    public static int readShortValue(byte[] data, int offset) {
        return readShort(data, offset) & 0xFFFF;
    }

    /** The four bytes of value, low byte first; a 16-bit field takes the first two. */
    public static byte[] toBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static <T> int addToList(java.util.ArrayList<? super T> list, T item) {
        list.add(item);
        // Returns the index the item got, which is its position at the end of the list.
        return list.size() - 1;
    }
}

/*
 * Offers arithmetic and copy steps used while writing formula tokens.
 */
package unnamed;

import java.util.List;

/** Small steps of the formula token writer. */
public final class BinaryHelpers {
    /** The size of a table of list.size() entries of entrySize bytes after a header of header bytes. */
    public static int scaledSizePlus(List<?> list, int entrySize, int header) {
        // For example, 3 entries of 4 bytes after an 8-byte header give 20.
        return list.size() * entrySize + header;
    }

    /** Copies length bytes of src from srcPos to dest at base + shift, then returns value + step. */
    public static int copyAndAdvance(int base, int shift, byte[] src, int srcPos, byte[] dest, int length, int value, int step) {
        // The returned value is unrelated to the copy: for example, value 10 and step 3 give 13
        // whatever was copied.
        System.arraycopy(src, srcPos, dest, base + shift, length);
        return value + step;
    }

    /** Writes length bytes of value (little-endian, from byte srcPos) into out at destPos, then returns a + b. */
    public static int writeValueAndAdd(int value, int srcPos, byte[] out, int destPos, int length, int a, int b) {
        System.arraycopy(ByteUtil2.intToBytes(value), srcPos, out, destPos, length);
        return a + b;
    }
}

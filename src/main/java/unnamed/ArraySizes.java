/*
 * Sizes varint buffers by bit length: 0 and 127 take 1 byte, 128 takes 2, and negative values take
 * 5.
 */
package unnamed;

/** Buffer sizes for encoded values. */
public final class ArraySizes {
    /** The bytes value takes as a varint: one per 7 bits, at least one. */
    public static int capacityFor(int value) {
        return Math.max(1, (38 - Integer.numberOfLeadingZeros(value)) / 7);
    }
}

/*
 * Reads and writes a group of bits inside an int that is passed in, so a single FlagField can be
 * reused across many holders.
 */
package unnamed;

/** A field of bits (mask, shifted by the mask's lowest set bit) inside an int holder. */
public final class FlagField {
    public final int mask;
    public final int shift;

    public FlagField(int mask) {
        this.mask = mask;
        // The shift is the mask's lowest set bit: mask 0x30 gives 4, and mask 0 gives 32.
        this.shift = Integer.numberOfTrailingZeros(mask);
    }

    /** holder with the field's bits set (value true) or cleared. */
    public int set(int holder, boolean value) {
        return value ? holder | mask : holder & ~mask;
    }

    public boolean isSet(int holder) {
        // This is true when any bit of the mask is set, not only when all of them are.
        return (holder & mask) != 0;
    }
}

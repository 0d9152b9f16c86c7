/*
 * Describes one short of a record by its offset and holds its last value.
 */
package unnamed;

/** A little-endian short at a fixed offset of a record's bytes, with its last read or written value. */
public final class ShortField {
    public final int offset;
    public short value;

    public ShortField(int offset) {
        // Only negative offsets are rejected; the upper bound is not checked here.
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
        }
        this.offset = offset;
    }
}

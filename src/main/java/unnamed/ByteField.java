/*
 * Binds a fixed offset to a cached byte value.
 */
package unnamed;

/** A byte at a fixed offset of a record's bytes, with its last read or written value. */
public final class ByteField {
    public final int offset;
    public byte value;

    public ByteField(int offset) {
        // A negative offset fails here, at construction, rather than at the first array access.
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
        }
        this.offset = offset;
    }
}

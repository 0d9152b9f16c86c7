/*
 * Ties one offset to a cached value. The constructors either only record the offset, read the
 * value from data, or write a given value into data. set writes through PreferenceHelper and
 * updates value, so value mirrors the last read or write, not later changes to the bytes.
 */
package unnamed;

/** A little-endian int at a fixed offset of a record's bytes, with its last read or written value. */
public final class IntField {
    public final int offset;
    public int value;

    public IntField(int offset) {
        // Rejects a negative offset at once; an offset past the end of a given array is not
        // checked here and shows up only when data is read or written.
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
        }
        this.offset = offset;
    }

    /** Reads the value from data. */
    public IntField(int offset, byte[] data) {
        this(offset);
        value = PreferenceHelper.readInt(data, offset);
    }

    /** Writes value into data. */
    public IntField(int offset, int value, byte[] data) {
        this(offset);
        set(value, data);
    }

    public void set(int value, byte[] data) {
        this.value = value;
        PreferenceHelper.writeInt(data, offset, value);
    }
}

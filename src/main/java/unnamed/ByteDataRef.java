/*
 * Wraps a reference's compiled token bytes and their start offset as a Value with type code 8 that
 * always reports itself as a reference.
 */
package unnamed;

/** A reference value held as its compiled token bytes (a table reference written by TableRef). */
public class ByteDataRef extends Value {
    public byte[] data;
    public int offset;

    public ByteDataRef(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public boolean isReference() {
        return true;
    }
}

/*
 * Serves font bytes from an array stored by reference, so later changes to that array show up in
 * new buffers.
 */
package unnamed;

/**
 * Font source backed by memory array.
 */
public class MemoryFontSource extends FontSource {
    public byte[] data;

    public MemoryFontSource(byte[] array) {
        this.data = array;
    }

    @Override
    public ByteStream createBuffer() {
        return new ByteArrayOutput(data);
    }

    @Override
    public boolean hasData() {
        // A zero-length array still counts as data; only null does not.
        return (data != null);
    }

    @Override
    public String toString() {
        return MathStringHelpers.newBuilderWithString("MemoryFont[")
                .append(ByteUtil2.describe(data))
                .append("]")
                .toString();
    }
}

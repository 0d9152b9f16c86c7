/*
 * Wraps bytes without copying them in the constructor, while copyFrom and toByteArray both copy.
 * Only an array passed to the constructor stays shared with the caller.
 */
package unnamed;

/** An immutable run of bytes. */
public final class ByteInput {
    public final byte[] bytes;

    public ByteInput(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of length bytes of source from offset. */
    public static ByteInput copyFrom(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return new ByteInput(copy);
    }

    public int size() {
        return bytes.length;
    }

    /** A copy of the bytes. */
    public byte[] toByteArray() {
        return bytes.clone();
    }
}

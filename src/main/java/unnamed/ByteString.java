/*
 * Defines the byte-string operations that the flat and concatenated forms implement. g is built on
 * size and copyTo alone.
 */
package unnamed;

/** An immutable run of bytes, held flat (LiteralByteString) or as the concatenation of two halves (RopeByteString). */
public abstract class ByteString {
    public abstract int size();

    /** Depth of the concatenation tree under this string; a flat string has depth 0. */
    public abstract int treeDepth();

    /** Whether the tree is shallow enough for the string's length; a flat string always is. */
    public abstract boolean isBalanced();

    /** Copies all bytes into target from offset on. */
    public abstract void copyTo(byte[] target, int offset);

    /** The bytes decoded as UTF-8. */
    public final String g() {
        // One array of size() bytes is filled by copyTo from offset 0 before decoding.
        byte[] bytes = new byte[size()];
        copyTo(bytes, 0);
        return Strings.fromUtf8(bytes);
    }
}

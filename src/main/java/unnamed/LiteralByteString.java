/*
 * A flat ByteString over the array e. The constructor keeps the caller's array without copying it,
 * so later writes to that array show through. Its tree depth is always 0 and it is always
 * balanced.
 */
package unnamed;

/** A ByteString over a whole byte array. */
public class LiteralByteString extends ByteString {
    public final byte[] e;

    public LiteralByteString(byte[] bytes) {
        this.e = bytes;
    }

    /** Index of the first byte of this string in e. */
    public int h() {
        return 0;
    }

    @Override
    public int size() {
        return e.length;
    }

    @Override
    public final int treeDepth() {
        return 0;
    }

    @Override
    public final boolean isBalanced() {
        return true;
    }

    @Override
    public final void copyTo(byte[] target, int offset) {
        // The copy starts at h() and spans size(), so a subclass that overrides both can expose
        // only a window of e.
        System.arraycopy(e, h(), target, offset, size());
    }
}

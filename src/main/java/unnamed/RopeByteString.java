/*
 * Keeps left and right unchanged and records their combined size and tree depth. copyTo writes
 * left and then right into one array, recursing through nested ropes. isBalanced compares the size
 * with the shortest length allowed for the depth.
 */
package unnamed;

/** The concatenation of two ByteStrings, kept as a tree instead of a copy. */
public final class RopeByteString extends ByteString {
    /** minLengthByDepth[d]: the shortest length a balanced rope of depth d may have (Fibonacci numbers). */
    public static final int[] minLengthByDepth;

    static {
        int[] lengths = new int[47];
        lengths[0] = 1;
        lengths[1] = 1;
        // Fills in Fibonacci values 1, 1, 2, 3, 5 and so on up to index 45. The last slot is
        // Integer.MAX_VALUE, as is minLength for any depth past the table, so deep trees fail
        // isBalanced at every smaller size.
        for (int i = 2; i < lengths.length - 1; i++) {
            lengths[i] = lengths[i - 1] + lengths[i - 2];
        }
        lengths[lengths.length - 1] = Integer.MAX_VALUE;
        minLengthByDepth = lengths;
    }

    public final ByteString left;
    public final ByteString right;
    public final int totalLength;
    public final int depth;

    public RopeByteString(ByteString left, ByteString right) {
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
        this.depth = Math.max(left.treeDepth(), right.treeDepth()) + 1;
    }

    public static int minLength(int depth) {
        return depth >= minLengthByDepth.length ? Integer.MAX_VALUE : minLengthByDepth[depth];
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public int treeDepth() {
        return depth;
    }

    @Override
    public boolean isBalanced() {
        return totalLength >= minLength(depth);
    }

    @Override
    public void copyTo(byte[] target, int offset) {
        left.copyTo(target, offset);
        // Right's bytes start where left's end, so target must hold offset + size() bytes.
        right.copyTo(target, offset + left.size());
    }
}

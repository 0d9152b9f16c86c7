/*
 * Rebalances a rope of ByteString pieces on a stack. pushSegment splits unbalanced ropes into
 * balanced subtrees and pushes them in order. A piece landing on an entry too short for its depth
 * first merges with that entry.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class RopeBuilder {
    public final ArrayDeque<ByteString> pieces;

    public final void pushSegment(ByteString segment) {
        // Unbalanced ropes split recursively, left side first, so pieces reach the stack in byte
        // order; any other unbalanced type is rejected.
        while (!segment.isBalanced()) {
            if (!(segment instanceof RopeByteString)) {
                String typeName = String.valueOf(segment.getClass());
                throw new IllegalArgumentException(MathStringHelpers.newBuilderIntTwoStrings(typeName.length() + 49, "Has a new type of ByteString been created? Found ", typeName));
            }
            RopeByteString ropeNode = (RopeByteString) segment;
            pushSegment(ropeNode.left);
            segment = ropeNode.right;
        }
        int size = segment.size();
        // A miss returns -(insertion point) - 1, so -4 becomes depth 2, the index of the last
        // table entry below size.
        int depth = Arrays.binarySearch(RopeByteString.minLengthByDepth, size);
        if (depth < 0) {
            depth = (-depth) - 2;
        }
        int minimumLength = RopeByteString.minLength(depth + 1);
        // When the top is shorter than the length for depth + 1, short entries are popped and
        // joined with the segment. Popped pieces go on the left because they came earlier.
        if (!this.pieces.isEmpty() && this.pieces.peek().size() < minimumLength) {
            int minimumLength2 = RopeByteString.minLength(depth);
            ByteString lastUnpackedSet = this.pieces.pop();
            while (true) {
                if (this.pieces.isEmpty() || this.pieces.peek().size() >= minimumLength2) {
                    break;
                }
                ByteString peek = this.pieces.pop();
                lastUnpackedSet = new RopeByteString(peek, lastUnpackedSet);
            }
            RopeByteString lastUnpackedSet2 = new RopeByteString(lastUnpackedSet, segment);
            // The merged node keeps absorbing entries shorter than the minimum for one depth above
            // its own total length.
            while (!this.pieces.isEmpty()) {
                int totalLength = lastUnpackedSet2.totalLength;
                int depth2 = Arrays.binarySearch(RopeByteString.minLengthByDepth, totalLength);
                if (depth2 < 0) {
                    depth2 = (-depth2) - 2;
                }
                int minimumLength3 = RopeByteString.minLength(depth2 + 1);
                if (this.pieces.peek().size() >= minimumLength3) {
                    break;
                }
                ByteString peek2 = this.pieces.pop();
                lastUnpackedSet2 = new RopeByteString(peek2, lastUnpackedSet2);
            }
            this.pieces.push(lastUnpackedSet2);
            return;
        }
        this.pieces.push(segment);
    }

    public RopeBuilder(ConstructorMarker token) {
        this.pieces = new ArrayDeque();
    }
}

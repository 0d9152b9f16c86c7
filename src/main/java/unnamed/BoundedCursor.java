/*
 * Extends an inner cursor to a fixed size. It follows the inner cursor while the inner one has
 * positions, then steps through the remaining positions up to size. isSet and isValid move
 * position, innerPosition and followingInner, and getRoot reads those fields to pick the value:
 * the inner root, the inner tail, or EmptyValue.
 */
package unnamed;

public class BoundedCursor extends BaseBoundedCursor {

    public BoundedCursor(PlaybackCursor root, int size) {
        super(root, size);
    }

    @Override
    public boolean isActive() {
        return inner.isActive();
    }

    @Override
    public int getFlags() {
        // Flipped cursors report 0 flags; otherwise the inner flags pass through.
        return flipped ? 0 : inner.getFlags();
    }

    @Override
    public Value getLeftNode() {
        return inner.getLeftNode();
    }

    @Override
    public Value getTail() {
        return inner.getTail();
    }

    @Override
    public int getPosition() {
        // When not flipped, the reported position is the last slot, size - 1.
        return flipped ? 0 : size - 1;
    }

    @Override
    public int getYPosition() {
        return inner.getYPosition();
    }

    @Override
    public boolean isSet(int absolute) {
        // Before innerEnd the inner cursor is tried. On a hit, position jumps to the inner width
        // and following resumes; on a miss, position jumps to innerEnd. Every call returns true.
        if (absolute < innerEnd) {
            if (inner.isSet(absolute)) {
                followingInner = true;
                absolute = inner.getWidth();
                innerPosition = absolute;
            } else {
                followingInner = false;
                absolute = innerEnd;
            }
        } else followingInner = false;
        position = absolute;
        return true;
    }

    @Override
    public int getEndIndex() {
        return flipped ? inner.getEndIndex() : 0;
    }

    @Override
    public int getGroupCount() {
        return flipped ? size - 1 : 0;
    }

    @Override
    public PlaybackCursor withFilter(EvalContext ec) {
        // The filtered copy wraps the inner cursor's filtered result and keeps the same size.
        return new BoundedCursor(inner.withFilter(ec), size);
    }

    @Override
    public Value getRoot() {
        // Only when following the inner cursor and still at innerPosition is the inner root
        // returned. Any other position below innerEnd gives the inner tail, and positions from
        // innerEnd on give EmptyValue.
        return followingInner && position == innerPosition
                ? inner.getRoot()
                    : position < innerEnd
                ? inner.getTail() : EmptyValue.INSTANCE;
    }

    @Override
    public boolean isValid() {
        // While following, the inner cursor advances. Once it is exhausted, position jumps to
        // innerEnd and following stops, but the call still returns true. After that, position
        // counts up: with size 5 and position 3, the next call gives 4 (true) and the one after
        // gives 5 (false).
        if (followingInner) {
            int idx;
            if (inner.isValid()) {
                idx = inner.getWidth();
                innerPosition = idx;
            } else {
                idx = innerEnd;
                followingInner = false;
            }
            position = idx;
            return true;
        }
        return ++position < size;
    }

    @Override
    public int getVersion() {
        return size - 1;
    }
}

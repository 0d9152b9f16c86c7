/*
 * Exposes one value as a single-cell cursor: state steps from before the cell, to on it, to past
 * it, and getRoot yields the value only while on the cell. Every size and extent getter reports a
 * one-cell grid at row and column 0.
 */
package unnamed;

/**
 * A cursor over one value, as a 1 x 1 grid.
 */
public class SingleLeafCursor extends AbstractCursor {
    public final Value value;
    /** Kind of the cells, as getDepth reports it. */
    public final int depth;
    /** -1 before the first isValid, 0 on the cell, 1 past it. */
    public int state = -1;

    public SingleLeafCursor(Value value) {
        this(value, 4);
    }

    public SingleLeafCursor(Value value, int depth) {
        this.value = value;
        this.depth = depth;
    }

    @Override
    public Value getRoot() {
        return state == 0 ? value : null;
    }

    @Override
    public Value getItem(int row, int column) {
        // Ignores the coordinates, so every position reads the same value.
        return value;
    }

    @Override
    public void reset() {
        state = -1;
    }

    @Override
    public boolean isValid() {
        // Successive calls go from -1 to 0 (true), then to 1 (false), and stay at 1 until reset.
        if (state < 1) {
            state++;
        }
        return state == 0;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public PlaybackCursor subset(int index) {
        // Returns this cursor, so its state is shared with the caller.
        return this;
    }

    @Override
    public PlaybackCursor withIndex(int index) {
        return this;
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        // A fresh cursor with state -1; the context is not used.
        return new SingleLeafCursor(value, depth);
    }

    @Override
    public boolean isSet(int position) {
        state = position == 0 ? 0 : 1;
        return position == 0;
    }

    @Override
    public boolean isInRange(int row, int column) {
        // Only a row and column that sum to 0, such as (0, 0), land on the cell.
        return isSet(row + column);
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public int getJumpCount() {
        return 1;
    }

    @Override
    public int getEndIndex() {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getMaxSize() {
        return 0;
    }

    @Override
    public int getPadding() {
        return 0;
    }

    @Override
    public boolean contains(Value search) {
        // The value itself is found by identity before super.contains is asked.
        return search == value || super.contains(search);
    }
}

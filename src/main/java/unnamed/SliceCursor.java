/*
 * Presents one line of a tile array as a one-row or one-column grid. It iterates the set cells
 * through reset, isValid, isSet and isInRange, all sharing one position. The bounds of the set
 * cells are found by a lazy scan, which is cached until onAttach moves the offset. All accessors
 * reach the tiles only through cell, so positions outside the line or the array read as
 * defaultValue.
 */
package unnamed;

/**
 * One row (or, with vertical, one column) of length cells read from a tile array: cell p is
 * tiles[p + offset], and cells outside the array or holding null read as defaultValue. Only cells
 * other than defaultValue are visited. The origin, and its tracking, apply along the line.
 */
public class SliceCursor extends CursorBase {
    public final Value[] tiles;
    public final boolean vertical;
    public int offset;
    public final int length;
    /** Current position along the line; -1 before the first cell. */
    public int position = -1;
    /** First and last set position, once scanned (scanned); -1 when there is none. */
    public int first;
    public int last;
    public boolean scanned;

    public SliceCursor(Value[] tiles, boolean vertical, int offset, int length, int depth, Value defaultValue, int origin, boolean track) {
        // A vertical line is a column, so its origin and tracking are the row ones. A horizontal
        // line uses the column ones. At most one tracking flag is ever true.
        super(depth, defaultValue, vertical ? origin : -1, vertical ? -1 : origin, vertical && track, !vertical && track);
        this.tiles = tiles;
        this.vertical = vertical;
        this.offset = offset;
        this.length = length;
    }

    public SliceCursor(SliceCursor o) {
        super(o.depth, o.defaultValue, o.rowOrigin, o.columnOrigin, o.trackRows, o.trackColumns);
        this.tiles = o.tiles;
        this.vertical = o.vertical;
        this.offset = o.offset;
        this.length = o.length;
        // The copy starts at the same position and cached bounds, but it then moves independently
        // of this cursor.
        this.position = o.position;
        this.first = o.first;
        this.last = o.last;
        this.scanned = o.scanned;
    }

    public final Value cell(int p) {
        int index = p + offset;
        // Both checks are needed: p must lie on the line and p + offset inside the array. Example:
        // offset 5, p 2 reads tiles[7]; p = -1 reads defaultValue.
        Value value = p >= 0 && p < length && index >= 0 && index < tiles.length ? tiles[index] : null;
        return value != null ? value : defaultValue;
    }

    private boolean isSetAt(int p) {
        return !AbstractCursor.containsOrEquals(cell(p), defaultValue);
    }

    private void scan() {
        scanned = true;
        first = last = -1;
        for (int p = 0; p < length; p++) {
            if (isSetAt(p)) {
                first = p;
                break;
            }
        }
        if (first >= 0) {
            // This loop always stops, at first at the latest, because a set cell is known to
            // exist.
            for (last = length - 1; !isSetAt(last); last--) {
            }
        }
    }

    @Override
    public Value getRoot() {
        // Before the first isValid, position is -1, so this reads defaultValue.
        return cell(position);
    }

    @Override
    public Value getItem(int row, int column) {
        if (vertical) {
            return column == 0 ? cell(row) : defaultValue;
        }
        return row == 0 ? cell(column) : defaultValue;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void reset() {
        position = -1;
    }

    @Override
    public boolean isValid() {
        // Advances from the current position to the next set cell. After the end, position is
        // pinned at length, so further calls keep returning false until reset.
        while (++position < length) {
            if (isSetAt(position)) {
                return true;
            }
        }
        position = length;
        return false;
    }

    /** Moves to the first set cell at or after position index. */
    @Override
    public boolean isSet(int index) {
        // Setting position one before the target lets isValid's pre-increment test the target
        // itself. Example: isSet(3) leaves position 2 and checks 3 onward; a negative index starts
        // at 0.
        position = Math.max(index, 0) - 1;
        return isValid();
    }

    @Override
    public boolean isInRange(int row, int column) {
        if (vertical) {
            // A vertical line has only column 0, so asking from column 1 or beyond means this row
            // is passed and the search starts at the next one.
            return isSet(column > 0 ? row + 1 : row);
        }
        // A horizontal line has only row 0, so a later row leaves the cursor exhausted.
        if (row > 0) {
            position = length;
            return false;
        }
        return isSet(row < 0 ? 0 : column);
    }

    @Override
    public int getEndIndex() {
        if (!scanned) {
            scan();
        }
        // These four getters give the set cells' first row, first column, last row and last
        // column, or -1 when none is set. Example: horizontal, set cells at 2 and 5 give 0, 2, 0,
        // 5.
        return first < 0 ? -1 : vertical ? first : 0;
    }

    @Override
    public int getFlags() {
        if (!scanned) {
            scan();
        }
        return first < 0 ? -1 : vertical ? 0 : first;
    }

    @Override
    public int getGroupCount() {
        if (!scanned) {
            scan();
        }
        return last < 0 ? -1 : vertical ? last : 0;
    }

    @Override
    public int getPosition() {
        if (!scanned) {
            scan();
        }
        return last < 0 ? -1 : vertical ? 0 : last;
    }

    @Override
    public int getMaxSize() {
        return vertical ? position : 0;
    }

    @Override
    public int getPadding() {
        return vertical ? 0 : position;
    }

    @Override
    public int getWidth() {
        return position;
    }

    @Override
    public int getJumpCount() {
        // The grid's row count: length for a column, 1 for a row. getIndex gives the matching
        // column count.
        return vertical ? length : 1;
    }

    @Override
    public int getIndex() {
        return vertical ? 1 : length;
    }

    @Override
    public boolean contains(Value search) {
        return AbstractCursor.containsOrEquals(search, defaultValue);
    }

    @Override
    public PlaybackCursor withIndex(int row) {
        // Picking a row of a vertical line yields that single cell. A horizontal line is already
        // one row, so it returns itself.
        return vertical ? new SingleLeafCursor(cell(row), depth) : this;
    }

    @Override
    public PlaybackCursor subset(int column) {
        return vertical ? this : new SingleLeafCursor(cell(column), depth);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        // A copy, so filtering iterates with its own position and leaves this cursor's untouched.
        return new SliceCursor(this);
    }

    /** A line that follows the evaluated cell reads the tiles moved by the same amount. */
    @Override
    public void onAttach(EvalContext context) {
        if (trackRows && context.row != rowOrigin) {
            // The offset shifts by the same amount as the evaluated cell. Example: rowOrigin 3 and
            // context.row 5 add 2 to offset and make 5 the new origin. The cached bounds are then
            // stale, so they are rescanned on next use.
            offset += context.row - rowOrigin;
            rowOrigin = context.row;
            scanned = false;
        }
        if (trackColumns && context.column != columnOrigin) {
            offset += context.column - columnOrigin;
            columnOrigin = context.column;
            scanned = false;
        }
    }
}

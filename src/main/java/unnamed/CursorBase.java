/*
 * Stores a cursor's depth, default value, origin and tracking flags, and answers getDepth from
 * depth and getTail from defaultValue. All fields are public and can be changed after
 * construction.
 */
package unnamed;

/**
 * A cursor over stored cells whose empty cells read as defaultValue. The origin is the cell the
 * cursor was made for; with trackRows or trackColumns the cursor follows the evaluated cell when
 * it is reused for another one (onAttach).
 */
public abstract class CursorBase extends AbstractCursor {
    public int depth;
    public Value defaultValue;
    public int rowOrigin;
    public int columnOrigin;
    public boolean trackRows;
    public boolean trackColumns;

    /**
     * Arguments are stored as given; the origin is not checked against any range.
     */
    public CursorBase(int depth, Value defaultValue, int rowOrigin, int columnOrigin, boolean trackRows, boolean trackColumns) {
        this.depth = depth;
        this.defaultValue = defaultValue;
        this.rowOrigin = rowOrigin;
        this.columnOrigin = columnOrigin;
        this.trackRows = trackRows;
        this.trackColumns = trackColumns;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public Value getTail() {
        return defaultValue;
    }
}

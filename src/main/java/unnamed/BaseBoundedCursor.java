/*
 * Pads a one-row or one-column inner cursor out to size cells: reads below innerEnd go to inner,
 * and later ones give EmptyValue. Subclasses move position, which starts at -1; reset rewinds this
 * cursor and inner together.
 */
package unnamed;

/**
 * A one-row (or, flipped, one-column) cursor stretched to size cells: the first innerEnd cells
 * are those of inner, a vector of the same direction, and the cells after them are empty.
 */
public abstract class BaseBoundedCursor extends AbstractCursor {
    public final PlaybackCursor inner;
    public final int size;
    /** Set for a column: the cells run down the rows. */
    public final boolean flipped;
    /** Length of inner. */
    public final int innerEnd;
    public int position = -1;
    /** Set while the position is on a cell of inner; innerPosition is that cell. */
    public boolean followingInner = true;
    public int innerPosition = -1;

    protected BaseBoundedCursor(PlaybackCursor inner, int size) {
        this.inner = inner;
        this.size = size;
        // A single column of more than one row is flipped, and a 1-by-1 inner counts as a row.
        // Example: index 1 and jump count 5 give flipped true and innerEnd 5.
        this.flipped = inner.getIndex() == 1 && inner.getJumpCount() > 1;
        this.innerEnd = flipped ? inner.getJumpCount() : inner.getIndex();
    }

    @Override
    public int getDepth() {
        return inner.getDepth();
    }

    @Override
    public Value getItem(int row, int column) {
        // Example, a row with innerEnd 3: column 2 reads inner and column 3 gives EmptyValue; the
        // other coordinate is not checked.
        return (flipped ? row : column) < innerEnd ? inner.getItem(row, column) : EmptyValue.INSTANCE;
    }

    @Override
    public void reset() {
        inner.reset();
        position = -1;
        innerPosition = -1;
        followingInner = true;
    }

    @Override
    public boolean isInRange(int row, int column) {
        return isSet(flipped ? row : column);
    }

    @Override
    public int getJumpCount() {
        return flipped ? size : 1;
    }

    @Override
    public int getIndex() {
        return flipped ? 1 : size;
    }

    @Override
    public int getMaxSize() {
        // position is reported on the axis the cells run along: here for a column, in getPadding
        // for a row; the other getter stays 0.
        return flipped ? position : 0;
    }

    @Override
    public int getPadding() {
        return flipped ? 0 : position;
    }

    @Override
    public int getWidth() {
        return position;
    }

    @Override
    public PlaybackCursor withIndex(int row) {
        // For a column, a row is one cell wrapped in a SingleLeafCursor; for a row, any row index
        // selects the whole cursor.
        return flipped ? new SingleLeafCursor(getItem(row, 0)) : this;
    }

    @Override
    public PlaybackCursor subset(int column) {
        return flipped ? this : new SingleLeafCursor(getItem(0, column));
    }
}

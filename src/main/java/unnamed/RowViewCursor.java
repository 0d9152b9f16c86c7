/*
 * Limits a source cursor to one row and reports columns as currentX. isValid moves the source to
 * the next set cell after currentX and accepts it only while the source is still on fixedRow;
 * isSet and isInRange steer the walk by setting currentX to just before the target column.
 * currentX starts at -1, reset rewinds both this cursor and the source, and withFilter rebuilds
 * the view over a filtered source.
 */
package unnamed;

/** Walks the source along one fixed row, moving currentX across its columns; RangeCursor's row counterpart. */
public class RowViewCursor extends BaseCursor {
    public final int fixedRow;
    public int currentX = -1;
    /**
     * The last column index, one less than the source's getIndex().
     */
    public final int lastIndex;

    public RowViewCursor(PlaybackCursor source, EvalContext c, int row) {
        super(source, c);
        this.fixedRow = row;
        this.lastIndex = source.getIndex() - 1;
    }

    @Override
    public Value getItem(int row, int column) {
        return source.getItem(fixedRow, column);
    }

    @Override
    public Value getRoot() {
        return source.getRoot();
    }

    @Override
    public int getDepth() {
        return source.getDepth();
    }

    /** Moves to the next set cell of the row: the source's next one at or after it, while still on the row. */
    @Override
    public boolean isValid() {
        // Once currentX reaches lastIndex the row is finished, so later calls return false without
        // touching the source.
        if (currentX >= lastIndex) {
            return false;
        }
        // The source's getMaxSize() gives the row it landed on; a failed move or a different row
        // ends the walk and pins currentX to lastIndex.
        if (!source.isInRange(fixedRow, currentX + 1) || source.getMaxSize() != fixedRow) {
            currentX = lastIndex;
            return false;
        }
        // The source's getPadding() gives the column it reached, which may lie past currentX + 1.
        currentX = source.getPadding();
        return true;
    }

    @Override
    public boolean isSet(int column) {
        if (column == currentX) {
            return true;
        }
        // For example, column 4 sets currentX to 3, so isValid asks for column 4 or the next set
        // column after it.
        currentX = column - 1;
        return isValid();
    }

    @Override
    public boolean isInRange(int row, int column) {
        return isSet(column);
    }

    @Override
    public void reset() {
        currentX = -1;
        source.reset();
    }

    @Override
    public int getJumpCount() {
        return 1;
    }

    @Override
    public int getIndex() {
        return lastIndex + 1;
    }

    @Override
    public int getMaxSize() {
        return 0;
    }

    @Override
    public int getPadding() {
        return currentX;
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
    public int getWidth() {
        return currentX;
    }

    @Override
    public PlaybackCursor withIndex(int row) {
        return this;
    }

    @Override
    public PlaybackCursor subset(int column) {
        // A leaf holding the source item at fixedRow and column, with the source's depth.
        return new SingleLeafCursor(source.getItem(fixedRow, column), source.getDepth());
    }

    @Override
    public PlaybackCursor withFilter(EvalContext c) {
        return new RowViewCursor(source.withFilter(c), c, fixedRow);
    }
}

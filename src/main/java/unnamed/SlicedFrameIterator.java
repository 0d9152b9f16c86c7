/*
 * Cursor over a rowCount by columnCount grid. While matched, positions come from the wrapped
 * cursor; once that runs out it walks cells row by row itself, starting at row limit. isValid
 * advances, isInRange repositions, and matched decides whether the root comes from base or is
 * empty.
 */
package unnamed;

public class SlicedFrameIterator extends AbstractGridCursor {

    public SlicedFrameIterator(PlaybackCursor source, int rowCount) {
        super(source, rowCount);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        return new SlicedFrameIterator(base.withFilter(context), rowCount);
    }
    
    @Override
    public boolean isValid() {
        // While matched, the position is copied from base; when base runs out, the cursor leaves
        // base for good and restarts at row limit, column 0.
        if (matched) {
            if (base.isValid()) {
                rowIndex = base.getMaxSize();
                columnIndex = base.getPadding();
                return true;
            }
            matched = false;
            rowIndex = limit;
        } else {
            // The own walk is row-major: with columnCount 3 at cell (5,2) the next call moves to
            // (6,0), and it returns false once the row reaches rowCount.
            ++columnIndex;
            if (columnIndex < columnCount) {
                return true;
            }
            ++rowIndex;
            if (rowIndex >= rowCount)
                return false;
        }
        columnIndex = 0;
        return true;
    }

    @Override
    public boolean isFramed() { return base.isFramed(); }
    @Override
    public int getPosition() { return columnCount - 1; }
    @Override
    public int getGroupCount() { return rowCount - 1; }
    @Override
    public int getFlags() { return 0; }
    @Override
    public int getVersion() { return rowCount * columnCount - 1; }
    @Override
    public Value getRoot() { return matched ? base.getRoot() : EmptyValue.INSTANCE; }
    @Override
    public Value getTail() { return base.getTail(); }
    @Override
    public Value getLeftNode() { return base.getLeftNode(); }
    
    /**
     * A negative base value becomes the first cell of row limit counted in cells, so limit 4 with
     * columnCount 3 gives 12.
     */
    @Override
    public int getYPosition() { int i = base.getYPosition(); return i < 0 ? limit * columnCount : i; }

    @Override
    public int getEndIndex() { int i = base.getEndIndex(); return i < 0 ? limit : i; }

    @Override
    public boolean isInRange(int targetRow, int targetColumn) {
        // Targets before limit are resolved by base, and if base lacks that cell the cursor jumps
        // to the start of row limit. Targets at or past limit are taken as given. Every path
        // returns true.
        if (targetRow < limit) {
            if (base.isInRange(targetRow, targetColumn)) {
                matched = true;
                this.rowIndex = base.getMaxSize();
                this.columnIndex = base.getPadding();
            } else {
                matched = false;
                this.rowIndex = limit;
                this.columnIndex = 0;
            }
        } else {
            this.rowIndex = targetRow;
            this.columnIndex = targetColumn;
            matched = false;
        }        
        return true;
    }
}

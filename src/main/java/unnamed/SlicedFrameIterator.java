package unnamed;

public class SlicedFrameIterator extends AbstractGridCursor {

    public SlicedFrameIterator(PlaybackCursor source, int rowCount) {
        super(source, rowCount);
    }

    @Override
    public PlaybackCursor copyWith(EvalContext context) {
        return new SlicedFrameIterator(source.copyWith(context), rowCount);
    }
    
    @Override
    public boolean advance() {
        if (inSource) {
            if (source.advance()) {
                row = source.getMaxSize();
                column = source.getPadding();
                return true;
            }
            inSource = false;
            row = sourceRows;
        } else {
            ++column;
            if (column < columnCount) {
                return true;
            }
            ++row;
            if (row >= rowCount)
                return false;
        }
        column = 0;
        return true;
    }

    @Override
    public boolean hasNextInRow() { return source.hasNextInRow(); }
    @Override
    public int getLastColumnIndex() { return columnCount - 1; }
    @Override
    public int getLastRowIndex() { return rowCount - 1; }
    @Override
    public int getFirstIndex() { return 0; }
    @Override
    public int getTotalCount() { return rowCount * columnCount - 1; }
    @Override
    public Value getCurrentSlice() { return inSource ? source.getCurrentSlice() : EmptyValue.INSTANCE; }
    @Override
    public Value getSliceRest() { return source.getSliceRest(); }
    @Override
    public Value getRowSlice() { return source.getRowSlice(); }
    
    @Override
    public int getRowOffset() { int i = source.getRowOffset(); return i < 0 ? sourceRows * columnCount : i; }

    @Override
    public int getColumnOffset() { int i = source.getColumnOffset(); return i < 0 ? sourceRows : i; }

    @Override
    public boolean seekTo(int targetRow, int targetColumn) {
        if (targetRow < sourceRows) {
            if (source.seekTo(targetRow, targetColumn)) {
                inSource = true;
                this.row = source.getMaxSize();
                this.column = source.getPadding();
            } else {
                inSource = false;
                this.row = sourceRows;
                this.column = 0;
            }
        } else {
            this.row = targetRow;
            this.column = targetColumn;
            inSource = false;
        }        
        return true;
    }
}

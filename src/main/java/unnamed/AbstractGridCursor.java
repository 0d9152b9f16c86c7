package unnamed;

public abstract class AbstractGridCursor extends WindowedCursor {
    public AbstractGridCursor(PlaybackCursor source, int size) {
        super(source, size, true);
    }

    @Override
    public Value getItem(int row, int column) {
        // Rows at or past limit lie outside the source and read as EMPTY.
        return row < limit ? base.getItem(row, column) : EmptyValue.INSTANCE;
    }

    @Override
    public boolean isSet(int index) {
        // The source's column count is the row length: index 7 with 3 columns gives row 2, column 1.
        int rowLength = base.getIndex();
        return this.isInRange(index / rowLength, index % rowLength);
    }

    @Override
    public PlaybackCursor withIndex(int index) {
        // Padding rows get a one-row dense view filled with EMPTY.
        return index < limit ? base.withIndex(index) : new DenseArrayType(EmptyValue.INSTANCE, base.getDepth(), 1, base.getIndex());
    }

    @Override
    public int getIndex() {
        return columnCount;
    }

    @Override
    public int getJumpCount() {
        return rowCount;
    }

    @Override
    public PlaybackCursor subset(int index) {
        return CanvasUtil.resize(base.subset(index), rowCount);
    }

    @Override
    public int getWidth() {
        // Row 2, column 1 with 3 columns gives 7.
        return rowIndex * columnCount + columnIndex;
    }
}

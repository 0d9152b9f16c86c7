package unnamed;

public abstract class AbstractGridCursor extends WrappedCursor {
    public AbstractGridCursor(PlaybackCursor source, int size) {
        super(source, size, true);
    }

    @Override
    public Value getCell(int row, int column) {
        // Rows at or past sourceRowCount lie outside the source and read as EMPTY.
        return row < super.sourceRowCount ? super.source.getCell(row, column) : EmptyValue.INSTANCE;
    }

    @Override
    public boolean seek(int index) {
        // The source height is the row length: index 7 with height 3 gives row 2, column 1.
        int rowLength = super.source.getHeight();
        return this.seekTo(index / rowLength, index % rowLength);
    }

    @Override
    public PlaybackCursor getRowView(int index) {
        // Padding rows get a one-row dense view filled with EMPTY.
        return index < super.sourceRowCount ? super.source.getRowView(index) : new DenseArrayType(EmptyValue.INSTANCE, super.source.getDepth(), 1, super.source.getHeight());
    }

    @Override
    public int getHeight() {
        return super.height;
    }

    @Override
    public int getWidth() {
        return super.width;
    }

    @Override
    public PlaybackCursor getColumnView(int index) {
        return CanvasUtil.resize(super.source.getColumnView(index), super.width);
    }

    @Override
    public int getIndex() {
        // Row 2, column 1 with height 3 gives 7.
        return super.row * super.height + super.column;
    }
}

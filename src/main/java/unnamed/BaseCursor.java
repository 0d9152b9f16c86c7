/*
 * Wraps a source cursor in an evaluation context: the shape and position getters forward to the
 * source, and onAttach moves both to a new context. A cursor built from a sheet has no source and
 * turns its current cell into a value through CanvasUtil.cellValue with valueMode. Subclasses move
 * currentCell and currentValue; copyFrom lets one cursor take over another's place.
 */
package unnamed;

/**
 * A cursor that reads its cells through another cursor, the source, in an evaluation context.
 */
public abstract class BaseCursor extends AbstractCursor {
    public PlaybackCursor source;
    public EvalContext context;
    /** For a cursor over the stored cells of a sheet (no source): the sheet, the cell read last and its value. */
    public WorkbookSheet classInfo;
    public Cell currentCell;
    public Value currentValue;
    /** What of a cell is read from the store (7: all of it). */
    public int readMode = 7;
    /** How a formula cell gives its value (see CanvasUtil.cellValue). */
    public int valueMode;

    public BaseCursor(PlaybackCursor source, EvalContext context) {
        this.source = source;
        this.context = context;
    }

    public BaseCursor(EvalContext context, WorkbookSheet classInfo) {
        this.context = context;
        this.classInfo = classInfo;
    }

    /** The value of the current cell. */
    public Value computeValue() {
        // Uses currentCell as it stands, so a subclass must have moved to a cell first;
        // currentValue is neither read nor updated.
        return toValue(currentCell);
    }

    public Value toValue(Cell cell) {
        return CanvasUtil.cellValue(classInfo, cell, valueMode, context);
    }

    /** Takes the position and modes of another cursor over the same cells. */
    public void copyFrom(BaseCursor other) {
        // Cells and values are shared by reference; source, context and classInfo stay this
        // cursor's own.
        this.currentCell = other.currentCell;
        this.currentValue = other.currentValue;
        this.readMode = other.readMode;
        this.valueMode = other.valueMode;
    }

    @Override
    public boolean isActive() {
        // The forwarding methods need a source: on a cursor built from a sheet, source is null, so
        // they throw NullPointerException unless a subclass overrides them.
        return source.isActive();
    }

    /** Moves to another evaluation context, the source with it. */
    @Override
    public void onAttach(EvalContext context) {
        this.context = context;
        // The source is moved as well, so both read in the same context.
        source.onAttach(context);
    }

    // The shape, bounds and position are those of the source.

    @Override
    public int getJumpCount() {
        return source.getJumpCount();
    }

    @Override
    public int getIndex() {
        return source.getIndex();
    }

    @Override
    public int getEndIndex() {
        return source.getEndIndex();
    }

    @Override
    public int getFlags() {
        return source.getFlags();
    }

    @Override
    public int getGroupCount() {
        return source.getGroupCount();
    }

    @Override
    public int getPosition() {
        return source.getPosition();
    }

    @Override
    public int getMaxSize() {
        return source.getMaxSize();
    }

    @Override
    public int getPadding() {
        return source.getPadding();
    }
}

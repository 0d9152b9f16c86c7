/*
 * Prepares range-bounded reading for a formula cell's range. The constructor writes the starting
 * row and/or column into the shared output context and decides which range bounds apply. It then
 * packs each bound into a sheet-qualified key. Subclasses finish setup in initialize.
 */
package unnamed;

public abstract class RangeBoundedReader extends TileLayoutInfo
{
    public boolean spansBoth;
    public int lastRow;
    public int lastCol;
    public EvalContext output;
    public boolean dirty;
    public boolean pending;
    public boolean hasLowerBound;
    public boolean hasUpperBound;
    public long lowerBoundPos;
    public long upperBoundPos;
    public int lastRowIndex;
    public int lastColIndex;
    public boolean ready;
    
    public RangeBoundedReader(final FormulaCellValue cellValue2, final EvalContext output) {
        super(cellValue2, cellValue2.getBounds().range);
        this.lastRow = -1;
        this.lastCol = -1;
        this.ready = false;
        this.pending = true;
        this.dirty = false;
        this.output = output;
        final RangeBounds bounds = cellValue2.getBounds();
        final CellRange range = bounds.range;
        // Both indices are one less than the range's limits, so a lastRow of 10 gives a
        // lastRowIndex of 9.
        this.lastRowIndex = range.lastRow - 1;
        this.lastColIndex = range.lastColumn - 1;
        boolean hasLowerBound;
        boolean hasUpperBound;
        // When the bounds span both dimensions, the output receives both row and column, and each
        // bound counts unless it is marked open.
        if (bounds.spansBoth()) {
            this.spansBoth = true;
            output.row = this.lastRowIndex;
            output.column = (short)this.lastColIndex;
            hasLowerBound = !bounds.isLowerOpen();
            hasUpperBound = !bounds.isUpperOpen();
        }
        else {
            this.spansBoth = false;
            // Otherwise exactly one bound applies: the upper one sets the output row, and
            // lower-only bounds set the output column.
            if (!bounds.isLowerOnly()) {
                output.row = this.lastRowIndex;
                hasUpperBound = true;
                hasLowerBound = false;
            }
            else {
                output.column = (short)this.lastColIndex;
                hasUpperBound = false;
                hasLowerBound = true;
            }
        }
        this.hasLowerBound = hasLowerBound;
        this.hasUpperBound = hasUpperBound;
        if (hasLowerBound) {
            this.lowerBoundPos = CellHandle.packKey(output.currentSheet, bounds.lowerRow, bounds.lowerCol);
        }
        else {
            // -1L marks a bound that does not exist, and it can never match a packed position.
            this.lowerBoundPos = -1L;
        }
        if (hasUpperBound) {
            this.upperBoundPos = CellHandle.packKey(output.currentSheet, bounds.upperRow, bounds.upperCol);
        }
        else {
            this.upperBoundPos = -1L;
        }
    }
    
    public abstract void initialize(final FormulaCellValue p0);
}

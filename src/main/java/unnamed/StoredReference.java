/*
 * Models a formula's cell or area reference as a first row plus a packed colBits word. The end row
 * and end column come from the overridable getMaxRow and lastColBits, so a plain instance is one
 * cell and RangeRef widens it to an area. The sheet part comes either from getArea (SingleRef,
 * SheetArea) or from a stored sheetIndex (ExternalCell, ExternalArea). shift, sliceAt and
 * relocateTo build new references of the matching kind, and appendTo and appendText render A1
 * text.
 */
package unnamed;

/**
 * A cell or area reference of a formula, as the formula code stores it: the row, and the column
 * in the low 14 bits of colBits with bit 15 set for a relative row and bit 14 for a relative
 * column (an absolute, "$", part is an anchor). The base class is one cell on the formula's own
 * sheet; the nested classes add an area end and a sheet part.
 */
public class StoredReference {
    /**
     * Highest zero-based row; shift wraps rows modulo MAX_ROW + 1, which gives 1048576 rows in
     * all.
     */
    public static final int MAX_ROW = 1048575;
    /**
     * Also serves as the mask for the column in the low 14 bits, so columns wrap modulo 16384.
     */
    public static final int MAX_COL = 16383;
    public static final int ROW_RELATIVE = 0x8000;
    public static final int COL_RELATIVE = 0x4000;

    public int firstRow;
    public int colBits;

    public StoredReference(int firstRow, int colBits) {
        this.firstRow = firstRow;
        this.colBits = colBits;
    }

    /** Column and flags of the last column; a single cell ends where it starts. */
    public int lastColBits() {
        return colBits;
    }

    /**
     * The base class covers one row, so its last row is its first; RangeRef overrides this with
     * its lastRow.
     */
    public int getMaxRow() {
        return firstRow;
    }

    public int getMaxCol() {
        return lastColBits() & MAX_COL;
    }

    public int getRows() {
        // Inclusive count: rows 2 to 5 give 5 - 2 + 1 = 4.
        return getMaxRow() - firstRow + 1;
    }

    public int getCols() {
        // Both ends are masked to strip the flag bits first: 0x4003 to 0x4005 (relative D to F)
        // gives 5 - 3 + 1 = 3.
        return getMaxCol() - (colBits & MAX_COL) + 1;
    }

    public boolean isSingleRow() {
        return getRows() == 1;
    }

    public boolean isSingleColumn() {
        return getCols() == 1;
    }

    /** All rows (whole columns) or all columns (whole rows). */
    public boolean isFullSheet() {
        // True for a full column span (rows 0 to 1048575) or a full row span (columns 0 to 16383);
        // flags are ignored.
        return (firstRow == 0 && getMaxRow() == MAX_ROW) || ((colBits & MAX_COL) == 0 && getMaxCol() == MAX_COL);
    }

    public boolean coversRow(int row) {
        return row >= firstRow && row <= getMaxRow();
    }

    public boolean coversCol(int col) {
        return col >= (colBits & MAX_COL) && col <= getMaxCol();
    }

    public boolean hasLowRowAnchor() {
        // A clear flag bit means absolute: colBits 0x0002 has neither bit set, so both its row and
        // its column are anchored.
        return (colBits & ROW_RELATIVE) == 0;
    }

    public boolean hasLowColAnchor() {
        return (colBits & COL_RELATIVE) == 0;
    }

    public boolean hasHighRowAnchor() {
        return (lastColBits() & ROW_RELATIVE) == 0;
    }

    public boolean hasHighColAnchor() {
        return (lastColBits() & COL_RELATIVE) == 0;
    }

    /** The sheet part, or null for a reference on the formula's own sheet. */
    public ExternSheetRef getArea() {
        return null;
    }

    /** The sheet part as it holds in context; null means the sheet evaluated in. */
    public ExternSheetRef resolve(EvalContext context) {
        return getArea();
    }

    /** True for a reference whose sheet part is only known by its index and is read anew each time. */
    public boolean isVolatileRef() {
        return false;
    }

    /** The same cells on the sheets of area. */
    public StoredReference relocateTo(ExternSheetRef area) {
        // A single cell becomes a SingleRef and anything larger goes through withArea.
        // ExternalCell and ExternalArea lose their sheetIndex here, as the new object carries only
        // area.
        return getRows() == 1 && getCols() == 1
                ? new SingleRef(area, firstRow, colBits)
                : withArea(area, firstRow, colBits, getMaxRow(), lastColBits());
    }

    /** The single cell at (row, col) counted from the first cell, with this reference's flags. */
    public StoredReference sliceAt(int row, int col) {
        // Keeps the flag bits and adds col to the column, masking so it wraps: column 16383 plus 1
        // gives 0. The row is added without wrapping.
        int cell = (colBits & ~MAX_COL) | (((colBits & MAX_COL) + col) & MAX_COL);
        // This check comes before getArea because ExternalArea inherits a null getArea; without it
        // the slice would lose its sheet index.
        if (this instanceof ExternalArea) {
            return new ExternalCell(((ExternalArea) this).sheetIndex, firstRow + row, cell);
        }
        ExternSheetRef area = getArea();
        return area == null ? new StoredReference(firstRow + row, cell) : new SingleRef(area, firstRow + row, cell);
    }

    public StoredReference copy() {
        // Subclasses override copy so that their end bounds and sheet parts are kept.
        return new StoredReference(firstRow, colBits);
    }

    /** An area on the sheets of area; a null area gives an area on the formula's own sheet. */
    public static StoredReference withArea(ExternSheetRef area, int firstRow, int colBits, int lastRow, int lastColBits) {
        return area == null ? new RangeRef(firstRow, colBits, lastRow, lastColBits)
                : new SheetArea(area, firstRow, colBits, lastRow, lastColBits);
    }

    /** The cells firstRow..lastRow by colBits..lastColBits on this reference's sheets. */
    public StoredReference withBounds(int firstRow, int colBits, int lastRow, int lastColBits) {
        // ExternalCell and ExternalArea report a null area, so for them this yields a plain
        // RangeRef; shift checks for ExternalArea before falling back here.
        return withArea(getArea(), firstRow, colBits, lastRow, lastColBits);
    }

    /** Both column ends are anchored: the reference does not move across columns. */
    public boolean isHorizontal() {
        return hasLowColAnchor() && hasHighColAnchor();
    }

    /** Both row ends are anchored: the reference does not move across rows. */
    public boolean isVertical() {
        return hasLowRowAnchor() && hasHighRowAnchor();
    }

    /** The cells of the reference, with plain column numbers. */
    public CellBlock getRange() {
        return new CellBlock(firstRow, colBits & MAX_COL, getMaxRow(), getMaxCol());
    }

    public CellRange bounds() {
        return CellRange.of(firstRow, colBits & MAX_COL, getMaxRow(), getMaxCol());
    }

    /**
     * The reference as it reads from a cell rows and cols away: its relative parts move, wrapping
     * around the sheet. The same object when nothing moves.
     */
    public StoredReference shift(int rows, int cols) {
        // Each end moves only if its own ROW_RELATIVE bit is set, and wrap keeps rows in range, so
        // row 0 shifted by -1 becomes 1048575.
        int first = (colBits & ROW_RELATIVE) != 0 ? wrap(firstRow + rows, MAX_ROW) : firstRow;
        int last = (lastColBits() & ROW_RELATIVE) != 0 ? wrap(getMaxRow() + rows, MAX_ROW) : getMaxRow();
        int low = shiftColumn(colBits, cols);
        int high = shiftColumn(lastColBits(), cols);
        // Returns this object itself, not a copy, when no part moved, as with an all-absolute
        // reference.
        if (first == firstRow && last == getMaxRow() && low == colBits && high == lastColBits()) {
            return this;
        }
        // A single cell is rebuilt as its own kind, since withBounds would turn it into an area
        // object.
        if (getRows() == 1 && getCols() == 1) {
            if (this instanceof ExternalCell) {
                return new ExternalCell(((ExternalCell) this).sheetIndex, first, low);
            }
            // A one-cell ExternalArea comes back as an ExternalCell that keeps its sheet index.
            if (this instanceof ExternalArea) {
                return new ExternalCell(((ExternalArea) this).sheetIndex, first, low);
            }
            ExternSheetRef area = getArea();
            return area == null ? new StoredReference(first, low) : new SingleRef(area, first, low);
        }
        if (this instanceof ExternalArea) {
            return new ExternalArea(((ExternalArea) this).sheetIndex, first, low, last, high);
        }
        // A SheetArea keeps its sheets here, and an area on the formula's own sheet becomes a
        // RangeRef again.
        return withBounds(first, low, last, high);
    }

    public StoredReference shiftRows(int rows) {
        return shift(rows, 0);
    }

    public StoredReference shiftCols(int cols) {
        return shift(0, cols);
    }

    private static int shiftColumn(int bits, int cols) {
        if ((bits & COL_RELATIVE) == 0) {
            return bits;
        }
        // Keeps the flags and wraps the column: column 2 shifted by -5 gives wrap(-3, 16383) =
        // 16381.
        return (bits & ~MAX_COL) | wrap((bits & MAX_COL) + cols, MAX_COL);
    }

    private static int wrap(int index, int max) {
        int size = max + 1;
        // Java's % keeps the sign of the dividend, so the second pass with + size maps negatives
        // into 0..max: -1 % 16384 = -1, then (-1 + 16384) % 16384 = 16383.
        return ((index % size) + size) % size;
    }

    /** Appends the reference with its sheet part as the renderer writes it. */
    public void appendTo(StringBuilder out, FormulaTextRenderer renderer) {
        ExternSheetRef area = getArea();
        if (area != null) {
            // The & 0xFFFF reads each index as an unsigned 16-bit value, so a stored -1 is passed
            // as 65535.
            out.append(renderer.renderSheetRef(area.bookIndex & 0xFFFF, area.firstSheet & 0xFFFF, area.lastSheet & 0xFFFF));
        }
        appendText(out);
    }

    /** Appends the reference in A1 notation, "$" marking the anchored parts. */
    public void appendText(StringBuilder out) {
        appendCell(out, firstRow, colBits);
        // Only a multi-cell reference gets a colon and its far corner: one cell prints as B3, an
        // area as B3:D7.
        if (getRows() != 1 || getCols() != 1) {
            out.append(':');
            appendCell(out, getMaxRow(), lastColBits());
        }
    }

    private static void appendCell(StringBuilder out, int row, int bits) {
        // The column '$' is appended before start is taken, so the letters inserted at start land
        // after it.
        if ((bits & COL_RELATIVE) == 0) {
            out.append('$');
        }
        int col = bits & MAX_COL;
        int start = out.length();
        // Letters come out least significant first, each inserted at start, in bijective base 26.
        // Column 0 gives A and 25 gives Z. Column 26 gives A and then a second A in front, making
        // AA, and 27 gives AB.
        do {
            out.insert(start, (char) ('A' + col % 26));
            col = col / 26 - 1;
        } while (col >= 0);
        // The row '$' sits between the letters and the row number, as in B$3.
        if ((bits & ROW_RELATIVE) == 0) {
            out.append('$');
        }
        // Rows are stored zero-based and printed one-based: row 2 prints as 3.
        out.append(row + 1);
    }

    /** One cell on the sheets of a 3D reference. */
    public static class SingleRef extends StoredReference {
        /**
         * Returned by getArea, so slicing and shifting this reference keep these sheets.
         */
        public ExternSheetRef area;

        public SingleRef(ExternSheetRef area, int firstRow, int colBits) {
            super(firstRow, colBits);
            this.area = area;
        }

        @Override
        public ExternSheetRef getArea() {
            return area;
        }

        @Override
        public StoredReference copy() {
            return new SingleRef(area, firstRow, colBits);
        }
    }

    /** An area on the formula's own sheet. */
    public static class RangeRef extends StoredReference {
        public int lastRow;
        public int lastColBits;

        public RangeRef(int firstRow, int colBits, int lastRow, int lastColBits) {
            super(firstRow, colBits);
            this.lastRow = lastRow;
            this.lastColBits = lastColBits;
        }

        @Override
        public int lastColBits() {
            return lastColBits;
        }

        @Override
        public int getMaxRow() {
            return lastRow;
        }

        @Override
        public StoredReference copy() {
            return new RangeRef(firstRow, colBits, lastRow, lastColBits);
        }
    }

    /** An area on the sheets of a 3D reference. */
    public static class SheetArea extends RangeRef {
        public ExternSheetRef area;

        public SheetArea(ExternSheetRef area, int firstRow, int colBits, int lastRow, int lastColBits) {
            super(firstRow, colBits, lastRow, lastColBits);
            this.area = area;
        }

        @Override
        public ExternSheetRef getArea() {
            return area;
        }

        @Override
        public StoredReference copy() {
            return new SheetArea(area, firstRow, colBits, lastRow, lastColBits);
        }
    }

    /** One cell of a 3D reference known by its index in the external sheet list. */
    public static class ExternalCell extends StoredReference {
        /**
         * The index into the external sheet list. getArea stays null, so only code that checks for
         * this class by type carries the index forward.
         */
        public int sheetIndex;

        public ExternalCell(int sheetIndex, int firstRow, int colBits) {
            super(firstRow, colBits);
            this.sheetIndex = sheetIndex;
        }

        @Override
        public boolean isVolatileRef() {
            return true;
        }

        @Override
        public StoredReference copy() {
            return new ExternalCell(sheetIndex, firstRow, colBits);
        }
    }

    /** An area of a 3D reference known by its index in the external sheet list. */
    public static class ExternalArea extends RangeRef {
        public int sheetIndex;

        public ExternalArea(int sheetIndex, int firstRow, int colBits, int lastRow, int lastColBits) {
            super(firstRow, colBits, lastRow, lastColBits);
            this.sheetIndex = sheetIndex;
        }

        @Override
        public boolean isVolatileRef() {
            return true;
        }

        @Override
        public StoredReference copy() {
            return new ExternalArea(sheetIndex, firstRow, colBits, lastRow, lastColBits);
        }
    }

    /** The cells referred to, without the sheet part. */
    public CellRange getTarget() {
        // Gives the same bounds as bounds() and getRange(), built directly as a CellRange with the
        // flags masked off.
        return new CellRange(firstRow, colBits & MAX_COL, getMaxRow(), lastColBits() & MAX_COL);
    }

    /** The sheet part as it is read in another workbook (an external book). */
    public ExternSheetRef resolveIn(Workbook book) {
        return getArea();
    }
}

/*
 * Cursor over a rectangular cell range, possibly spanning several sheets, built from a
 * StoredReference with its corners ordered so that first never comes after last. Iteration goes
 * down the rows of a column, then across columns, then across sheets. Linear indices number
 * columns sheet by sheet, as sheetOffset * colCount + colOffset. getItem, subset and withIndex
 * turn such indices into cell, row or column references. For multi-sheet ranges, reset and isValid
 * rewrite sheetRef in place to the current sheet.
 */
package unnamed;

public class SheetRangeCursor extends AbstractCursor {
  /**
   * Absolute cursor position; reset puts currentRow one before firstRow, so the first isValid call
   * lands on firstRow.
   */
  public int currentCol;
  public int currentRow;
  public int currentSheet;
  public int firstCol;
  public int firstRow;
  public int firstSheet;
  public int lastCol;
  public int lastRow;
  public int lastSheet;
  /**
   * Columns per sheet, used as the stride that maps a linear column index to a sheet and a column.
   */
  public int colCount;
  /**
   * Null for a reference without an area, which then yields references with no sheet; for a
   * multi-sheet range it is a private copy narrowed to one sheet.
   */
  public ExternSheetRef sheetRef;

  public SheetRangeCursor(StoredReference branchTarget) {
    ExternSheetRef areaRef = branchTarget.getArea();
    this.sheetRef = areaRef;
    if (areaRef != null) {
      int sheet = areaRef.firstSheet & 65535;
      this.firstSheet = sheet;
      this.lastSheet = areaRef.lastSheet & 65535;
      if (this.lastSheet > sheet) {
        // The copy keeps the in-place edits made by reset and isValid from changing the area held
        // by the source reference.
        this.sheetRef = new ExternSheetRef(areaRef.bookIndex & 65535, sheet & 65535, sheet & 65535);
      }
    } else {
      this.firstSheet = -1;
      this.lastSheet = -1;
    }
    // The low 14 bits of colBits hold the column. The swaps below keep first <= last, so columns
    // 4..2 give colCount 3.
    int startCol = branchTarget.colBits & 16383;
    int endCol = branchTarget.getMaxCol();
    if (startCol > endCol) {
      this.firstCol = endCol;
      this.lastCol = startCol;
    } else {
      this.firstCol = startCol;
      this.lastCol = endCol;
    }
    int startRow = branchTarget.firstRow & 16383;
    int endRow = branchTarget.getMaxRow();
    if (startRow > endRow) {
      this.firstRow = endRow;
      this.lastRow = startRow;
    } else {
      this.firstRow = startRow;
      this.lastRow = endRow;
    }
    this.colCount = (this.lastCol - this.firstCol) + 1;
    reset();
  }

  @Override
  public Value getItem(int column, int row) {
    // A one-column, one-sheet range ignores column, and a one-row range ignores row, so a single
    // line of cells serves any index along the other axis.
    if (this.colCount == 1 && this.lastSheet == this.firstSheet) {
      column = 0;
    }
    if (this.firstRow == this.lastRow) {
      row = 0;
    }
    ExternSheetRef areaRef = this.sheetRef;
    int sheet = this.firstSheet;
    if (sheet < this.lastSheet) {
      int count = this.colCount;
      // Example: with colCount 3, column 7 selects sheet firstSheet + 2 and column 1.
      if (column >= count) {
        sheet += column / count;
        column %= count;
      }
      int sheetIndex = 65535 & sheet;
      areaRef = new ExternSheetRef(65535 & this.sheetRef.bookIndex, sheetIndex, sheetIndex);
    }
    StoredReference ref3D = areaRef == null ? new StoredReference(this.firstRow + row, this.firstCol + column) : new StoredReference.SingleRef(areaRef, this.firstRow + row, this.firstCol + column);
    return new FormulaCellNode(64, ref3D);
  }

  @Override
  public Value getRoot() {
    // Uses sheetRef, which reset and isValid keep on the current sheet of a multi-sheet range.
    StoredReference ref3D = this.sheetRef == null ? new StoredReference(this.currentRow, this.currentCol) : new StoredReference.SingleRef(this.sheetRef, this.currentRow, this.currentCol);
    return new FormulaCellNode(64, ref3D);
  }

  @Override
  public PlaybackCursor withFilter(EvalContext evalContext) {
    return new SheetRangeCursor(this);
  }

  @Override
  public PlaybackCursor subset(int i) {
    StoredReference ref3D;
    // subset(i) returns row i as a cursor over all columns and sheets; for rows 5..9, i = 2 gives
    // row 7. A one-row range returns itself.
    if (this.firstRow == this.lastRow) {
      return this;
    }
    ExternSheetRef ref32 = this.sheetRef;
    int sheet = this.firstSheet;
    if (sheet < this.lastSheet) {
      ref32 = new ExternSheetRef(this.sheetRef.bookIndex & 65535, sheet & 65535, this.lastSheet & 65535);
    }
    int row = this.firstRow + i;
    int startCol = this.firstCol;
    int endCol = this.lastCol;
    if (ref32 == null) {
      ref3D = new StoredReference.RangeRef(row, startCol, row, endCol);
    } else {
      ref3D = StoredReference.withArea(ref32, row, startCol, row, endCol);
    }
    return new SheetRangeCursor(ref3D);
  }

  @Override
  public PlaybackCursor withIndex(int i) {
    StoredReference ref3D;
    // withIndex(i) returns column i over all rows on one sheet. On a multi-sheet range with
    // colCount 3, i = 4 selects sheet firstSheet + 1, column firstCol + 1. A one-column range
    // returns itself.
    if (this.firstCol == this.lastCol) {
      return this;
    }
    int sheetIndex = this.firstSheet;
    ExternSheetRef ref32 = this.sheetRef;
    if (sheetIndex < this.lastSheet) {
      int sheet = sheetIndex + (i / this.colCount);
      ref32 = new ExternSheetRef(65535 & this.sheetRef.bookIndex, 65535 & sheet, 65535 & sheet);
      i %= this.colCount;
    }
    int colIndex = this.firstCol + i;
    int rowIndex = this.firstRow;
    if (ref32 == null) {
      ref3D = new StoredReference.RangeRef(rowIndex, colIndex, this.lastRow, colIndex);
    } else {
      ref3D = StoredReference.withArea(ref32, rowIndex, colIndex, this.lastRow, colIndex);
    }
    return new SheetRangeCursor(ref3D);
  }

  @Override
  public void reset() {
    this.currentSheet = this.firstSheet;
    this.currentCol = this.firstCol;
    this.currentRow = this.firstRow - 1;
    // On a multi-sheet range, the shared sheetRef is narrowed back to the first sheet.
    if (this.currentSheet < this.lastSheet) {
      this.sheetRef.lastSheet = this.currentSheet;
      ExternSheetRef areaRef = this.sheetRef;
      areaRef.firstSheet = areaRef.lastSheet;
    }
  }

  @Override
  public int getDepth() {
    return 8;
  }

  @Override
  public int getWidth() {
    int sheetOffset = this.currentSheet - this.firstSheet;
    int colOffset = this.currentCol - this.firstCol;
    // Linear index of the current cell, counting whole columns first. With colCount 3, rows
    // 10..14, sheet offset 1, column offset 2 and currentRow 12, the result is (3 + 2) * 5 + 2 =
    // 27. Right after reset it is -1.
    return ((((sheetOffset * this.colCount) + colOffset) * ((this.lastRow - this.firstRow) + 1)) + this.currentRow) - this.firstRow;
  }

  @Override
  public int getFlags() {
    return 0;
  }

  @Override
  public int getEndIndex() {
    return 0;
  }

  @Override
  public int getMaxSize() {
    // Linear index of the current column, in the same numbering that getItem and withIndex accept.
    return (this.currentSheet - this.firstSheet) * this.colCount + (this.currentCol - this.firstCol);
  }

  @Override
  public int getGroupCount() {
    return getJumpCount() - 1;
  }

  @Override
  public int getJumpCount() {
    return ((this.lastSheet - this.firstSheet) + 1) * this.colCount;
  }

  @Override
  public int getIndex() {
    return (this.lastRow - this.firstRow) + 1;
  }

  @Override
  public int getPosition() {
    return getIndex() - 1;
  }

  @Override
  public int getPadding() {
    return this.currentRow - this.firstRow;
  }

  @Override
  public boolean isSet(int i) {
    int index = getIndex();
    // Splits a linear cell index into column and row, then moves the cursor there through
    // isInRange; with 5 rows, i = 12 gives column 2, row 2.
    int row = i % index;
    return isInRange(i / index, row);
  }

  @Override
  public boolean isEmpty() {
    // True exactly when the range is a single cell.
    return this.firstCol == this.lastCol && this.firstRow == this.lastRow && this.firstSheet == this.lastSheet;
  }

  @Override
  public boolean isActive() {
    return true;
  }

  // Advances to the next cell: row first, then column, then sheet.
  @Override
  public boolean isValid() {
    // Once currentSheet passes lastSheet, this returns false and leaves the position there. Moving
    // to a new sheet narrows sheetRef to that sheet in place for multi-sheet ranges.
    if (this.currentSheet <= this.lastSheet) {
      if (this.currentCol <= this.lastCol) {
        int row = this.currentRow;
        int endRow = this.lastRow;
        if (row < endRow) {
          this.currentRow = row + 1;
          return true;
        }
        this.currentCol = this.currentCol + 1;
        if (this.currentCol <= this.lastCol) {
          this.currentRow = this.firstRow;
          return true;
        }
      }
      this.currentSheet++;
      if (this.currentSheet <= this.lastSheet) {
        int startSheet = this.firstSheet;
        int endSheet = this.lastSheet;
        if (startSheet < endSheet) {
          this.sheetRef.lastSheet = this.currentSheet;
          this.sheetRef.firstSheet = this.currentSheet;
        }
        this.currentCol = this.firstCol;
        this.currentRow = this.firstRow;
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isInRange(int column, int row) {
    int sheet = this.firstSheet;
    int count = this.colCount;
    // Moves the cursor rather than only testing: with colCount 3, column 4 lands on sheet
    // firstSheet + 1, column firstCol + 1. A row past lastRow wraps to firstRow of the next column
    // or sheet. false means the cursor ran past lastSheet, and sheetRef is not updated here.
    this.currentSheet = sheet + (column / count);
    this.currentCol = this.firstCol + (column % count);
    this.currentRow = this.firstRow + row;
    if (this.currentRow <= this.lastRow) {
      return true;
    }
    int relativeCol = this.currentCol + 1;
    this.currentCol = relativeCol;
    if (relativeCol > this.lastCol) {
      int relativeSheet = this.currentSheet + 1;
      this.currentSheet = relativeSheet;
      if (relativeSheet > this.lastSheet) {
        return false;
      }
      this.currentCol = this.firstCol;
    }
    this.currentRow = this.firstRow;
    return true;
  }

  @Override
  public boolean isExpanded() {
    int diff = this.colCount;
    return diff < 2 && this.lastSheet == this.firstSheet;
  }

  @Override
  public boolean isSingleIndex() {
    return this.firstRow == this.lastRow;
  }

  public SheetRangeCursor(SheetRangeCursor sheetRangeCursor) {
    this.firstCol = sheetRangeCursor.firstCol;
    this.lastCol = sheetRangeCursor.lastCol;
    this.firstRow = sheetRangeCursor.firstRow;
    this.lastRow = sheetRangeCursor.lastRow;
    this.firstSheet = sheetRangeCursor.firstSheet;
    this.lastSheet = sheetRangeCursor.lastSheet;
    this.colCount = sheetRangeCursor.colCount;
    this.sheetRef = sheetRangeCursor.sheetRef;
    this.currentSheet = sheetRangeCursor.currentSheet;
    this.currentCol = sheetRangeCursor.currentCol;
    this.currentRow = sheetRangeCursor.currentRow;
  }
}

package unnamed;

// Cursor over a rectangular range of a grid of row arrays. Rows may be shifted by per-row
// column offsets, and cells equal to the fill value are skipped while iterating.
public class GridRunIterator extends CursorBase {

  public int rowStep;
  public int colStep;
  public int startCol, endCol, colIndex;
  public int row, col;
  public int originCol, originRow;
  public int[] rowOffsets;
  public boolean atEnd, single, done;
  public Value[][] sliceGrid;
  public Value[] sliceCells;
  public Value sliceCell;
  public int sliceColLimit;
  public int sliceMaxRow, sliceMinRow;
  public int sliceMaxCol, sliceMinCol;

  // Resolves a pending reference in place before returning the current cell.
  @Override
  public Value getRoot() {
    // A reference whose target reports state 2 is replaced by its value in the grid as well as in
    // sliceCell. Later visits, and copies sharing sliceGrid, then read the value directly.
    if (sliceCell.getType() == 11) {
      SheetReference ref = (SheetReference) sliceCell;
      if (ref.target.getState() == 2) {
        sliceCell = ref.target.getValue();
        sliceGrid[row][single ? colIndex : col] = sliceCell;
      }
    }
    return sliceCell;
  }

  /**
   * Copies the cursor position and bounds, but shares the grid, rowOffsets and current row arrays
   * with the source. A reference resolved by either cursor is seen by both.
   */
  public GridRunIterator(GridRunIterator dr) {
    super(dr.depth, dr.defaultValue, dr.rowOrigin, dr.columnOrigin, dr.trackRows, dr.trackColumns);
    sliceGrid = dr.sliceGrid;
    rowStep = dr.rowStep;
    colStep = dr.colStep;
    rowOffsets = dr.rowOffsets;
    sliceColLimit = dr.sliceColLimit;
    single = dr.single;
    originRow = dr.originRow;
    originCol = dr.originCol;
    sliceMinRow = dr.sliceMinRow;
    sliceMaxRow = dr.sliceMaxRow;
    sliceMinCol = dr.sliceMinCol;
    sliceMaxCol = dr.sliceMaxCol;
    atEnd = dr.atEnd;
    done = dr.done;
    row = dr.row;
    col = dr.col;
    sliceCells = dr.sliceCells;
    sliceCell = dr.sliceCell;
    startCol = dr.startCol;
    endCol = dr.endCol;
    colIndex = dr.colIndex;
  }

  public GridRunIterator(Value[][] gridData, int originRow, int originCol,
      int[] rowOffsets, int rowStep, int colStep,
      int knownCellCount, Value fill, int rowBase,
      int colBase, boolean visible, boolean exclude, int sliceLimit) {
    super(knownCellCount, fill, rowBase, colBase, visible, exclude);
    this.sliceGrid = gridData;
    this.rowStep = rowStep;
    this.colStep = colStep;
    this.rowOffsets = rowOffsets;
    this.sliceColLimit = sliceLimit;
    // A 1x1 range. Most methods then answer from sliceCell alone and ignore done.
    this.single = rowStep < 2 && colStep < 2;
    this.originRow = originRow;
    this.originCol = originCol;
    this.recompute();
  }

  /**
   * Searches the grid for the bounding rectangle of non-fill cells.
   *
   * <p>Scans rows starting from {@code rowBase}, using per-row column offsets to shift horizontally.
   * Once a non-fill cell is found, continues from the bottom row to find the last row holding one,
   * then searches the rows in between for the leftmost and rightmost non-fill cells.
   *
   * <p>The result is output to {@code rect}:
   * <ul>
   *   <li>{@code rect[0]}: first row offset from {@code rowBase} with a non-fill cell</li>
   *   <li>{@code rect[1]}: column offset of the leftmost non-fill cell</li>
   *   <li>{@code rect[2]}: last row offset from {@code rowBase} with a non-fill cell</li>
   *   <li>{@code rect[3]}: column offset of the rightmost non-fill cell</li>
   * </ul>
   *
   * @param data grid of row arrays, where null rows are skipped
   * @param rowBase starting row index in {@code data}
   * @param colBase starting column index in {@code data}
   * @param rowOffsets column offsets per row, or null if all rows start at colBase
   * @param maxRows maximum number of rows to scan from {@code rowBase}
   * @param maxCols maximum number of columns to scan from {@code colBase}
   * @param fill value that marks empty cells in the grid
   * @param rect output array to store the [minRow, minCol, maxRow, maxCol] bounds
   * @return {@code true} if a non-fill cell was found; {@code false} otherwise
   */
  public static boolean search(Value[][] data, int rowBase, int colBase, int[] rowOffsets, int maxRows, int maxCols, Value fill, int[] rect) {

    // All column results are relative to each row's own colStart (colBase minus that row's
    // offset), so shifted rows compare in one frame. For example, colBase 5 with rowOffsets[r] = 2
    // gives colStart 3, and a non-fill cell at array index 4 is column offset 1.
    int rowIndex, colStart, firstCol = -1, lastCol = -1;
    int sheetLastR, sheetLastC;

    // Clamp the row range to the grid, and start no lower than row 0 when rowBase is negative.
    sheetLastR = Math.min(data.length, rowBase + maxRows) - 1;
    rowIndex = Math.max(0, rowBase);
    colStart = colBase;

    // Scan downwards for the first row holding a non-fill cell.
    for ( ; rowIndex <= sheetLastR; rowIndex++) {
      Value[] rv = data[rowIndex];
      if (rv == null)
        continue;
      if (rowOffsets != null)
        colStart = rowIndex < rowOffsets.length ? colBase - rowOffsets[rowIndex] : colBase;
      // When this falls below max(0, colStart), the row has no cells in range and the inner loop
      // does not run.
      sheetLastC = Math.min(colStart + maxCols, rv.length) - 1;
      findFirst:
      for (int c = Math.max(0, colStart); c <= sheetLastC; c++) {
        if (!AbstractCursor.containsOrEquals(rv[c], fill)) {
          rect[0] = rowIndex - rowBase;
          firstCol = c - colStart;
          // Scan back from the row's right end to c. If nothing past c is non-fill, the row's only
          // hit is c.
          for ( ; sheetLastC > c; sheetLastC--) {
            if (!AbstractCursor.containsOrEquals(rv[sheetLastC], fill)) {
              lastCol = sheetLastC - colStart;
              break findFirst;
            }
          }
          lastCol = firstCol;
          break;
        }
      }

      // lastCol stays -1 until some row has a hit.
      if (lastCol < 0)
        continue;

      if (sheetLastR == rowIndex) {
        // Only one row left in range
        rect[1] = firstCol;
        rect[2] = rect[0];
        rect[3] = lastCol;
        return true;
      }

      // Once the bounds cover columns 0..maxCols-1 they cannot grow, so every widening step
      // returns early at this point. With maxCols 4, fullLast is 3.
      int fullLast = maxCols - 1;

      // Scan upwards from the bottom for the last row holding a non-fill cell.
      for ( ; ; ) {
        rv = data[sheetLastR];
        if (rv == null) {
          if (rowIndex == --sheetLastR) {
            rect[1] = firstCol;
            rect[2] = rect[0];
            rect[3] = lastCol;
            return true;
          }
          continue;
        }
        if (rowOffsets != null)
          colStart = sheetLastR < rowOffsets.length ? colBase - rowOffsets[sheetLastR] : colBase;
        sheetLastC = Math.min(colStart + maxCols, rv.length) - 1;
        for (int c = Math.max(0, colStart); c <= sheetLastC; c++) {
          if (!AbstractCursor.containsOrEquals(rv[c], fill)) {
            rect[2] = sheetLastR - rowBase;
            if (firstCol == 0 && lastCol == fullLast) {
              rect[1] = 0;
              rect[3] = fullLast;
              return true;
            }
            int found = c - colStart;
            if (found < firstCol) {
              if (found == 0 && lastCol == fullLast) {
                rect[1] = 0;
                rect[3] = fullLast;
                return true;
              }
              firstCol = found;
            } else if (found > lastCol) {
              if (firstCol == 0 && found == fullLast) {
                rect[1] = 0;
                rect[3] = fullLast;
                return true;
              }
              lastCol = found;
            }
            // Only cells to the right of both c and the current lastCol can widen the bounds.
            int stop = Math.max(c, lastCol + colStart);
            for ( ; sheetLastC > stop; sheetLastC--) {
              if (!AbstractCursor.containsOrEquals(rv[sheetLastC], fill)) {
                lastCol = sheetLastC - colStart;
                if (firstCol == 0 && lastCol == fullLast) {
                  rect[1] = 0;
                  rect[3] = fullLast;
                  return true;
                }
                break;
              }
            }

            // Widen the columns with the rows in between.
            while (rowIndex != --sheetLastR) {
              rv = data[sheetLastR];
              if (rv == null)
                continue;
              if (rowOffsets != null)
                colStart = sheetLastR < rowOffsets.length ? colBase - rowOffsets[sheetLastR] : colBase;
              int rowLastC = Math.min(colStart + maxCols, rv.length) - 1;
              int left = Math.max(0, colStart);
              // Skips rows whose cells lie entirely outside the column range.
              if (left <= rowLastC) {
                for (int leftStop = Math.min(colStart + firstCol, rowLastC + 1); left < leftStop; left++) {
                  if (!AbstractCursor.containsOrEquals(rv[left], fill)) {
                    firstCol = left - colStart;
                    if (firstCol == 0 && lastCol == fullLast) {
                      rect[1] = 0;
                      rect[3] = fullLast;
                      return true;
                    }
                    break;
                  }
                }
                for (int rightStop = colStart + lastCol; rowLastC > rightStop; rowLastC--) {
                  if (!AbstractCursor.containsOrEquals(rv[rowLastC], fill)) {
                    lastCol = rowLastC - colStart;
                    if (firstCol == 0 && lastCol == fullLast) {
                      rect[1] = 0;
                      rect[3] = fullLast;
                      return true;
                    }
                    break;
                  }
                }
                if (firstCol == 0 && lastCol == fullLast) {
                  rect[1] = 0;
                  rect[3] = fullLast;
                  return true;
                }
              }
            }

            rect[1] = firstCol;
            rect[3] = lastCol;
            return true;
          }
        }

        // Nothing in this row; reached the first row found above
        if (--sheetLastR == rowIndex) {
          rect[1] = firstCol;
          rect[2] = rect[0];
          rect[3] = lastCol;
          return true;
        }
      }
    }

    // No row in range holds a non-fill cell. rect is left untouched.
    return false;
  }

  @Override
  public boolean isActive() {
    return atEnd;
  }

  /**
   * Marks the cursor exhausted. The row-offset getters then return -1.
   */
  public final void exhaust() {
    done = true;
    sliceMaxCol = sliceMaxRow = sliceMinCol = sliceMinRow = -1;
  }

  // Recomputes the current row, column and bounds from the origin.
  public final void recompute() {
    // By default row is one above the origin. That value selects the multi-row branch below.
    colIndex = originCol;
    row = originRow - 1;
    col = sliceColLimit;
    done = atEnd = false;

    // The range lies wholly outside the grid. For example, originCol -3 with colStep 3 covers
    // columns -3..-1.
    if (originCol >= sliceColLimit || originRow >= sliceGrid.length || originCol <= -colStep || originRow <= -rowStep) {
      atEnd = true;
      exhaust();
    } else {
      // Only one row of the range is inside the grid. This covers a single-row range, an origin on
      // the last grid row, or a range that ends at row 0.
      if (rowStep == 1 || originRow == sliceGrid.length - 1)
        row = originRow;
      else if (originRow + rowStep == 1)
        row = 0;

      // Multi-row: rows are clipped to the grid and columns span the whole step. locate narrows
      // both later.
      if (row < originRow) {
        atEnd = false;
        sliceMinCol = 0;
        sliceMaxCol = colStep - 1;

        sliceMinRow = Math.max(0, originRow);
        sliceMaxRow = Math.min(originRow + rowStep, sliceGrid.length) - 1;
      } else if ((sliceCells = sliceGrid[row]) != null && ((rowOffsets != null && row < rowOffsets.length)
          ? (colIndex -= rowOffsets[row]) : colIndex) < sliceCells.length && colIndex > -colStep) {
        // reset sets done, but sliceCell still holds the one cell's value.
        if (single) {
          atEnd = true;
          exhaust();
          sliceCell = sliceCells[colIndex];
        } else {
          atEnd = false;
          // Clip to the row array. The bounds stay relative to colIndex. With colIndex -2, colStep
          // 5 and a row of length 10: startCol 0, endCol 3, sliceMinCol 2, sliceMaxCol 4.
          startCol = Math.max(0, colIndex);
          endCol = Math.min(sliceCells.length, colIndex + colStep);

          sliceMinCol = startCol - colIndex;
          sliceMaxCol = endCol - colIndex - 1;
          sliceMinRow = row;
          sliceMaxRow = row;
        }
      } else {
        atEnd = true;
        exhaust();
      }
    }
  }

  @Override
  public int getFlags() {
    // atEnd false means the bounds are not yet narrowed. locate sets it.
    if (!atEnd)
      locate();
    return sliceMinCol;
  }

  @Override
  public boolean isInRange(int rowOffset, int colOffset) {
    if (single || done)
      return false;

    rowOffset += originRow;
    if (rowOffset > sliceMaxRow)
      return false;
    // A target above the first row clamps to the start of the first row.
    if (rowOffset < sliceMinRow) {
      rowOffset = sliceMinRow;
      colOffset = 0;
    }

    if (row != rowOffset) {
      row = rowOffset;
      // An empty target row moves the cursor on to the next row that has a non-fill cell.
      if (!fetchCell())
        return nextRow();
    }

    colOffset += colIndex;
    if (colOffset == col && col < endCol)
      return true;

    // Stop one before the target so nextCell lands on it, or on the next non-defaultValue cell.
    col = Math.max(colOffset, startCol) - 1;
    return isValid();
  }

  @Override
  public Value getItem(int rowOffset, int colOffset) {
    if (single)
      return sliceCell;

    if (done)
      return defaultValue;

    if ((rowOffset += originRow) < sliceMinRow || rowOffset > sliceMaxRow)
      return defaultValue;

    Value[] rv = sliceGrid[rowOffset];
    if (rv != null) {
      // With one column, colOffset is ignored. The raw grid cell is returned without defaultValue skipping
      // or reference resolution.
      if (colStep == 1)
        colOffset = originCol;
      else
        colOffset += originCol;
      if (rowOffsets != null && rowOffset < rowOffsets.length)
        colOffset -= rowOffsets[rowOffset];
      if (colOffset >= 0 && colOffset < rv.length)
        return rv[colOffset];
    }

    return defaultValue;
  }

  @Override
  public int getEndIndex() {
    if (!atEnd)
      locate();
    return done ? -1 : sliceMinRow - originRow;
  }

  @Override
  public PlaybackCursor withIndex(int r) {

    if (done)
      return new DenseArrayType(defaultValue, 1, colStep);
    // A single-row range is its own row, whatever r is.
    if (rowStep < 2)
      return this;

    if ((r += originRow) >= 0 && r < sliceGrid.length && sliceGrid[r] != null) {
      int c = originCol;
      if (rowOffsets != null && r < rowOffsets.length)
        c -= rowOffsets[r];
      Value[] cells = sliceGrid[r];
      // c > -colStep: the range reaches into the row from the left.
      if (c < cells.length && c > -colStep)
        return new SliceCursor(cells, false, c, colStep,
            depth, defaultValue, columnOrigin, trackColumns);
    }

    return new DenseArrayType(defaultValue, depth, 1, colStep);
  }

  @Override
  public boolean isSingleIndex() {
    return single || colStep < 2;
  }

  @Override
  public boolean contains(Value goal) {
    return AbstractCursor.containsOrEquals(goal, single ? sliceCell : defaultValue);
  }

  @Override
  public PlaybackCursor subset(int c) {
    if (done)
      return new DenseArrayType(defaultValue, 1, colStep);

    // The column is checked against sliceColLimit, not against the lengths of the row arrays.
    if ((c += originCol) >= 0 && c < sliceColLimit)
      return new GridRunIterator(sliceGrid, originRow, c, rowOffsets, rowStep, 1,
          depth, defaultValue, rowOrigin, columnOrigin, trackRows, false, sliceColLimit);

    return new DenseArrayType(defaultValue, depth, rowStep, 1);
  }

  @Override
  public PlaybackCursor withFilter(EvalContext unusedContext) {
    return new GridRunIterator(this);
  }

  // Moves the origin along with the context for relative rows and columns.
  @Override
  public void onAttach(EvalContext context) {
    // The origin moves by the same amount as the context. For example, rowOrigin 10, originRow 4 and
    // context row 12 give originRow 6. Both axes shift before a single recompute.
    if (trackRows && context.row != rowOrigin) {
      originRow = context.row - rowOrigin + originRow;
      rowOrigin = context.row;
      if (trackColumns && context.column != columnOrigin) {
        originCol = context.column - columnOrigin + originCol;
        columnOrigin = context.column;
      }
      recompute();
      return;
    }
    if (trackColumns && context.column != columnOrigin) {
      originCol = context.column - columnOrigin + originCol;
      columnOrigin = context.column;
      recompute();
    }
  }

  @Override
  public int getJumpCount() {
    return rowStep;
  }

  @Override
  public boolean isEmpty() {
    return single;
  }

  @Override
  public int getIndex() {
    return colStep;
  }

  @Override
  public int getWidth() {
    // Row-major index. With colStep 3, one row down and two columns in gives 5.
    return single ? 0
        : rowStep < 2 ? (col - colIndex)
            : colStep < 2 ? (row - originRow)
                : (row - originRow) * colStep + col - colIndex;
  }

  @Override
  public boolean isExpanded() {
    return single || rowStep < 2;
  }

  @Override
  public int getGroupCount() {
    if (!atEnd)
      locate();
    return done ? -1 : sliceMaxRow - originRow;
  }

  @Override
  public int getSize() {
    return single ? 1 : rowStep < 2 ? colStep : colStep < 2 ? rowStep : colStep * rowStep;
  }

  @Override
  public int getMaxSize() {
    return single ? 0 : row - originRow;
  }

  @Override
  public int getPadding() {
    return single ? 0 : col - colIndex;
  }

  @Override
  public boolean isSet(int idx) {
    if (single || done)
      return false;

    if (rowStep < 2) {
      idx += colIndex;
      if (idx == col && col < endCol)
        return true;
      col = Math.max(idx, startCol) - 1;
      return isValid();
    }
    // idx 7 with colStep 3 becomes isInRange(2, 1).
    return colStep < 2 ? isInRange(idx, 0) : isInRange(idx / colStep, idx % colStep);
  }

  @Override
  public int getPosition() {
    if (!atEnd)
      locate();
    return sliceMaxCol;
  }

  @Override
  public void reset() {
    if (single || done)
      return;

    // Returns to the first cell. col is left one short so the next nextCell lands on the first
    // non-defaultValue cell.
    if (sliceMaxRow == sliceMinRow)
      col = startCol;
    else {
      row = sliceMinRow - 1;
      if (!nextRow()) {
        atEnd = true;
        exhaust();
        return;
      }
    }
    --col;
  }

  /**
   * Loads the current row and moves to its first non-defaultValue cell.
   *
   * @return false if the row is missing or holds no non-defaultValue cell in range.
   */
  public final boolean fetchCell() {
    sliceCells = sliceGrid[row];
    if (sliceCells == null)
      return false;

    if (rowOffsets != null)
      colIndex = row < rowOffsets.length ? originCol - rowOffsets[row] : originCol;

    // Once located, use the narrowed column bounds (relative to colIndex). Otherwise use the full
    // step width.
    if (atEnd) {
      startCol = Math.max(0, colIndex + sliceMinCol);
      if (startCol >= sliceCells.length)
        return false;

      endCol = Math.min(sliceCells.length, colIndex + sliceMaxCol + 1);
      if (endCol <= startCol)
        return false;
      col = startCol;
    } else {
      endCol = Math.min(sliceCells.length, colIndex + colStep);
      if (endCol < 1)
        return false;

      if (colIndex < 0)
        col = startCol = 0;
      else {
        startCol = colIndex;
        if (startCol >= endCol)
          return false;
        col = startCol;
      }
    }

    // Leaves col on the row's first non-defaultValue cell, or returns false.
    return !AbstractCursor.containsOrEquals(sliceCell = sliceCells[col], defaultValue) || advanceInRow();
  }

  /**
   * @return false if no more data between row & sliceMaxRow.
   */
  public final boolean nextRow() {
    while (++row <= sliceMaxRow)
      if (fetchCell())
        return true;

    return false;
  }

  @Override
  public boolean isValid() {
    if (single || done)
      return false;

    // A single-row range never moves on to another row.
    if (sliceMinRow == sliceMaxRow) {
      if (++col < endCol)
        if (!AbstractCursor.containsOrEquals(sliceCell = sliceCells[col], defaultValue))
          return true;
        else
          return advanceInRow();
    } else if (row <= sliceMaxRow) {
      if (++col < endCol) {
        if (!AbstractCursor.containsOrEquals(sliceCell = sliceCells[col], defaultValue))
          return true;
        if (advanceInRow())
          return true;
      }
      return nextRow();
    }

    return false;
  }

  public final boolean advanceInRow() {
    while (++col < endCol)
      if (!AbstractCursor.containsOrEquals(sliceCell = sliceCells[col], defaultValue))
        return true;

    return false;
  }

  // Narrows the bounds to the cells that are not defaultValue.
  public final void locate() {
    // Marks the bounds as located, so the getters skip this call afterwards.
    atEnd = true;

    if (sliceMinRow == sliceMaxRow) {
      // Precondition: sliceCells and startCol were set by recompute. sliceMinCol moves with
      // startCol, and passing sliceMaxCol means every cell is defaultValue.
      while (AbstractCursor.containsOrEquals(sliceCells[startCol], defaultValue)) {
        startCol++;
        if (++sliceMinCol > sliceMaxCol) {
          exhaust();
          return;
        }
      }
      sliceMaxCol = sliceMinCol = startCol - colIndex;
      // endCol is exclusive, so it is made inclusive for the scan and restored afterwards.
      if (startCol < --endCol)
        do
          if (!AbstractCursor.containsOrEquals(sliceCells[endCol], defaultValue)) {
            sliceMaxCol = endCol - colIndex;
            break;
          }
        while (--endCol != startCol);
      endCol++;
      return;
    }

    int[] search = new int[4];
    // search's column results are relative to each row's shifted start, which matches fetchCell's
    // colIndex + sliceMinCol.
    if (search(sliceGrid, originRow, originCol, rowOffsets, rowStep, colStep, defaultValue, search)) {
      sliceMinRow = search[0] + originRow;
      sliceMinCol = search[1];
      sliceMaxRow = search[2] + originRow;
      sliceMaxCol = search[3];
    } else
      exhaust();
  }
}

/*
 * Cursor over one line of Value tiles placed into a two-dimensional grid. The tiles fill the row
 * (horizontal) or column (vertical) at fixedIndex, shifted by offset, and every other cell reads
 * as defaultValue. updateBounds, run at construction and by onAttach, sets an untrimmed window.
 * scanBounds later trims default tiles from its ends, and the bound getters and tryWrite call it
 * first whenever ready is false. isValid, isInRange and isSet move currentIndex over non-default
 * tiles. withIndex and subset hand out single-row or single-column cursors.
 */
package unnamed;

public class TileCursor extends CursorBase {
  /**
   * Shared by reference with copies; getRoot writes resolved values back into it.
   */
  public Value[] tiles;
  /**
   * Length of the window along the tile line in both orientations; rowCount is the extent across,
   * so in vertical mode it is the grid width.
   */
  public int columnCount;
  public int rowCount;
  public boolean vertical;
  /**
   * True only for a 1x1 grid; many methods then use currentTile directly.
   */
  public boolean single;
  public int fixedIndex;
  /**
   * Added to an along-line grid coordinate to get a tiles index; for example, offset 4 maps
   * coordinate 3 to tiles[7].
   */
  public int offset;
  /**
   * firstIndex and lastIndex bound, inclusively, the tiles that may be non-default; both become -1
   * once done is set.
   */
  public int firstIndex;
  public int lastIndex;
  public boolean ready;
  public boolean done;
  /**
   * Starts one before the window so that the first isValid call lands on its first tile.
   */
  public int currentIndex;
  public Value currentTile;

  @Override
  public Value getRoot() {
    // When the current tile is a SheetReference whose target reports state 2, the target's value
    // replaces the reference in both currentTile and the shared tiles array.
    if (this.currentTile.getType() == 11) {
      SheetReference reference = (SheetReference) this.currentTile;
      if (reference.target.getState() == 2) {
        Value value = reference.target.getValue();
        this.currentTile = value;
        this.tiles[this.currentIndex] = value;
      }
    }
    return this.currentTile;
  }

  /**
   * Copies iteration state too; the tiles array itself is shared, not duplicated.
   */
  public TileCursor(TileCursor o) {
    super(o.depth, o.defaultValue, o.rowOrigin, o.columnOrigin, o.trackRows, o.trackColumns);
    this.tiles = o.tiles;
    this.columnCount = o.columnCount;
    this.rowCount = o.rowCount;
    this.vertical = o.vertical;
    this.single = o.single;
    this.fixedIndex = o.fixedIndex;
    this.offset = o.offset;
    this.firstIndex = o.firstIndex;
    this.lastIndex = o.lastIndex;
    this.ready = o.ready;
    this.done = o.done;
    this.currentIndex = o.currentIndex;
    this.currentTile = o.currentTile;
  }

  public TileCursor(Value[] tiles, boolean vertical, int offset, int columnCount, int fixedIndex, int rowCount, int depth, Value defaultValue, int rowOrigin, int columnOrigin, boolean trackRows, boolean trackColumns) {
    super(depth, defaultValue, rowOrigin, columnOrigin, trackRows, trackColumns);
    this.tiles = tiles;
    this.vertical = vertical;
    this.columnCount = columnCount;
    this.rowCount = rowCount;
    this.single = columnCount < 2 && rowCount < 2;
    this.offset = offset;
    this.fixedIndex = fixedIndex;
    this.updateBounds();
  }

  @Override
  public boolean isActive() {
    return this.ready;
  }

  /**
   * Column of the first non-default cell, or -1 if none: fixedIndex when vertical, otherwise
   * firstIndex - offset. Example: offset 2 and firstIndex 5 give column 3.
   */
  @Override
  public int getEndIndex() {
    if (!this.ready) {
      this.scanBounds();
    }

    return this.done ? -1 : (this.vertical ? this.fixedIndex : this.firstIndex - this.offset);
  }

  @Override
  public int getMaxSize() {
    return this.vertical ? this.currentIndex - this.offset : this.fixedIndex;
  }

  /**
   * Last column holding a non-default cell, or -1 if none.
   */
  @Override
  public int getFlags() {
    if (!this.ready) {
      this.scanBounds();
    }

    return this.done ? -1 : (this.vertical ? this.fixedIndex : this.lastIndex - this.offset);
  }

  /**
   * True when the grid is at most one column wide.
   */
  @Override
  public boolean isExpanded() {
    return this.single || (this.vertical ? this.rowCount < 2 : this.columnCount < 2);
  }

  @Override
  public boolean isInRange(int row, int column) {
    // Seeks the first non-default tile at or after cell (row, column) in row-major order and
    // reports whether one exists. The final isValid call scans forward from currentIndex + 1.
    if (!this.single && !this.done) {
      int target;
      int first;
      int current;
      if (this.vertical) {
        // A column right of the fixed column means this row's tile is already passed, so the
        // search starts at the next row. Example: fixedIndex 1, row 3, column 2 and offset 0 give
        // target 4.
        target = (column > this.fixedIndex ? row + 1 : row) + this.offset;
        first = this.firstIndex;
        if (target > first) {
          current = this.currentIndex;
          // The cursor already sits on the target from an earlier step, so no rescan is needed.
          if (target == current && current <= this.lastIndex) {
            return true;
          }

          this.currentIndex = target - 1;
        } else {
          // When ready, tiles[firstIndex] is known to be non-default, so it is returned without
          // scanning.
          if (this.ready) {
            this.currentIndex = first;
            this.currentTile = this.tiles[first];
            return true;
          }

          this.currentIndex = first - 1;
        }
      } else {
        int fixed = this.fixedIndex;
        // A row below the fixed row lies past every tile; parking at lastIndex makes later isValid
        // calls fail.
        if (row > fixed) {
          this.currentIndex = this.lastIndex;
          return false;
        }

        if (row < fixed) {
          if (this.ready) {
            first = this.currentIndex = this.firstIndex;
            this.currentTile = this.tiles[first];
            return true;
          }

          first = this.firstIndex;
          this.currentIndex = first - 1;
        } else {
          target = column + this.offset;
          first = this.firstIndex;
          if (target > first) {
            current = this.currentIndex;
            if (target == current && current <= this.lastIndex) {
              return true;
            }

            this.currentIndex = target - 1;
          } else {
            if (this.ready) {
              this.currentIndex = first;
              this.currentTile = this.tiles[first];
              return true;
            }

            this.currentIndex = first - 1;
          }
        }
      }

      return this.isValid();
    } else {
      return false;
    }
  }

  @Override
  public boolean isSingleIndex() {
    return this.single || (this.vertical ? this.columnCount < 2 : this.rowCount < 2);
  }

  @Override
  public Value getItem(int row, int column) {
    // Tiles outside firstIndex..lastIndex lie off the window or were trimmed as default, so
    // defaultValue stands in for them.
    if (this.single) {
      return this.currentTile;
    } else if (this.done) {
      return this.defaultValue;
    } else if (this.vertical) {
      if (column == this.fixedIndex) {
        row += this.offset;
        if (row >= this.firstIndex && row <= this.lastIndex) {
          return this.tiles[row];
        }
      }
    } else if (row == this.fixedIndex) {
      column += this.offset;
      if (column >= this.firstIndex && column <= this.lastIndex) {
        return this.tiles[column];
      }
    }

    return this.defaultValue;
  }

  @Override
  public boolean isSet(int index) {
    if (!this.single && !this.done) {
      int stride;
      if (this.vertical) {
        stride = this.rowCount;
      } else {
        stride = this.columnCount;
      }

      // Splits a row-major cell number using the grid width. Example: width 5 and index 13 give
      // row 2, column 3.
      int remainder = index % stride;
      return this.isInRange(index / stride, remainder);
    } else {
      return false;
    }
  }

  @Override
  public boolean contains(Value value) {
    return AbstractCursor.containsOrEquals(value, this.single ? this.currentTile : this.defaultValue);
  }

  /**
   * First row with a non-default cell, or -1 if none.
   */
  @Override
  public int getGroupCount() {
    if (!this.ready) {
      this.scanBounds();
    }

    return this.done ? -1 : (this.vertical ? this.firstIndex - this.offset : this.fixedIndex);
  }

  @Override
  public PlaybackCursor withIndex(int index) {
    // In vertical mode a grid row crosses the line at one tile. If that tile is in bounds and not
    // default, the result is a 1 by rowCount MergedTileCursor with the tile at column fixedIndex.
    // Otherwise it is an all-default DenseArrayType, or a SingleLeafCursor when the grid is one
    // column wide.
    if (this.vertical) {
      index += this.offset;
      int rows = this.rowCount;
      Object cursor;
      if (rows > 1) {
        if (index >= this.firstIndex && index <= this.lastIndex && !AbstractCursor.containsOrEquals(this.tiles[index], this.defaultValue)) {
          cursor = new MergedTileCursor(this.tiles[index], this.defaultValue, this.depth, 1, rows, 0, this.fixedIndex, -1, -1, this.trackRows, this.trackColumns);
        } else {
          cursor = new DenseArrayType(this.defaultValue, this.depth, 1, rows);
        }
      } else {
        Value tile;
        if (index >= this.firstIndex && index <= this.lastIndex) {
          tile = this.tiles[index];
        } else {
          tile = this.defaultValue;
        }

        cursor = new SingleLeafCursor(tile, this.depth);
      }

      return (PlaybackCursor) cursor;
    } else {
      // Horizontally only the fixed row has tiles; other rows become all-default rows of
      // columnCount cells, and a one-row grid returns this cursor.
      return (PlaybackCursor) (index != this.fixedIndex && this.rowCount != 1 ? new DenseArrayType(this.defaultValue, this.depth, 1, this.columnCount) : this);
    }
  }

  /**
   * Last row with a non-default cell, or -1 if none.
   */
  @Override
  public int getPosition() {
    if (!this.ready) {
      this.scanBounds();
    }

    return this.done ? -1 : (this.vertical ? this.lastIndex - this.offset : this.fixedIndex);
  }

  @Override
  public int getIndex() {
    // Grid width; getJumpCount gives the height, with the two counts swapped in vertical mode.
    return this.vertical ? this.rowCount : this.columnCount;
  }

  @Override
  public int getJumpCount() {
    return this.vertical ? this.columnCount : this.rowCount;
  }

  @Override
  public void onAttach(EvalContext context) {
    // Shifts by how far the evaluation cell moved from the stored origin. Example, horizontal:
    // rowOrigin 5 with context.row 7 lowers fixedIndex by 2, and columnOrigin 3 with
    // context.column 4 raises offset by 1.
    if (this.trackRows || this.trackColumns) {
      int origin;
      int row;
      if (this.vertical) {
        if (this.trackColumns) {
          int columns = context.column;
          origin = this.columnOrigin;
          if (columns != origin) {
            this.fixedIndex -= columns - origin;
            this.columnOrigin = columns;
          }
        }

        if (this.trackRows) {
          row = context.row;
          origin = this.rowOrigin;
          if (row != origin) {
            this.offset = row - origin + this.offset;
            this.rowOrigin = row;
          }
        }
      } else {
        if (this.trackRows) {
          row = context.row;
          origin = this.rowOrigin;
          if (row != origin) {
            this.fixedIndex -= row - origin;
            this.rowOrigin = row;
          }
        }

        if (this.trackColumns) {
          int columns = context.column;
          origin = this.columnOrigin;
          if (columns != origin) {
            this.offset = columns - origin + this.offset;
            this.columnOrigin = columns;
          }
        }
      }

      // Bounds depend on fixedIndex and offset, so they are rebuilt and the iteration position is
      // reset.
      this.updateBounds();
    }

  }

  @Override
  public PlaybackCursor subset(int index) {
    // Column counterpart of withIndex: horizontally each grid column crosses one tile, giving a
    // rowCount by 1 cursor.
    if (this.vertical) {
      return (PlaybackCursor) (index != this.fixedIndex && this.rowCount != 1 ? new DenseArrayType(this.defaultValue, this.depth, 1, this.columnCount) : this);
    } else {
      index += this.offset;
      int rows = this.rowCount;
      Object cursor;
      if (rows > 1) {
        if (index >= this.firstIndex && index <= this.lastIndex && !AbstractCursor.containsOrEquals(this.tiles[index], this.defaultValue)) {
          cursor = new MergedTileCursor(this.tiles[index], this.defaultValue, this.depth, rows, 1, this.fixedIndex, 0, -1, -1, this.trackRows, this.trackColumns);
        } else {
          cursor = new DenseArrayType(this.defaultValue, this.depth, rows, 1);
        }
      } else {
        Value tile;
        if (index >= this.firstIndex && index <= this.lastIndex) {
          tile = this.tiles[index];
        } else {
          tile = this.defaultValue;
        }

        cursor = new SingleLeafCursor(tile, this.depth);
      }

      return (PlaybackCursor) cursor;
    }
  }

  @Override
  public PlaybackCursor withFilter(EvalContext cxt) {
    // The context is unused; the copy iterates independently of this cursor.
    return new TileCursor(this);
  }

  @Override
  public int getSize() {
    // Cell count of the grid; for example, 3 columns by 4 rows give 12, and a single cell gives 1.
    int count = 1;
    if (!this.single) {
      int columns = this.columnCount;
      if (columns == 1) {
        count = this.rowCount;
      } else {
        count = this.rowCount;
        if (count == 1) {
          count = columns;
        } else {
          count = columns * count;
        }
      }
    }

    return count;
  }

  @Override
  public int getPadding() {
    return this.vertical ? this.fixedIndex : this.currentIndex - this.offset;
  }

  @Override
  public void reset() {
    // Rewinds so that the next isValid call finds the first non-default tile.
    if (!this.single && !this.done) {
      this.currentIndex = this.firstIndex - 1;
    }

  }

  // Trims default-valued tiles from both ends of the scanned range.
  public final void scanBounds() {
    // Setting ready first stops getters from rescanning. For example, window 2..6 with only tiles
    // 4 and 5 non-default ends as 4..5, and an all-default window is exhausted.
    this.ready = true;

    while (AbstractCursor.containsOrEquals(this.tiles[this.firstIndex], this.defaultValue)) {
      ++this.firstIndex;
      if (this.firstIndex > this.lastIndex) {
        this.markExhausted();
        return;
      }
    }

    if (this.firstIndex < this.lastIndex) {
      do {
        if (!AbstractCursor.containsOrEquals(this.tiles[this.lastIndex], this.defaultValue)) {
          return;
        }

        --this.lastIndex;
      } while (this.firstIndex != this.lastIndex);

      if (AbstractCursor.containsOrEquals(this.currentTile = this.tiles[this.firstIndex], this.defaultValue)) {
        this.markExhausted();
      }
    }

  }

  /**
   * Produces the -1 results the bound getters return.
   */
  public final void markExhausted() {
    this.done = true;
    this.firstIndex = -1;
    this.lastIndex = -1;
  }

  @Override
  public boolean isValid() {
    // Each call advances to the next non-default tile up to lastIndex and stores it in
    // currentTile; on false, currentIndex has moved past lastIndex.
    if (!this.single && !this.done) {
      ++this.currentIndex;
      if (this.currentIndex <= this.lastIndex) {
        if (!AbstractCursor.containsOrEquals(this.currentTile = this.tiles[this.currentIndex], this.defaultValue)) {
          return true;
        }

        do {
          ++this.currentIndex;
          if (this.currentIndex > this.lastIndex) {
            return false;
          }
        } while (AbstractCursor.containsOrEquals(this.currentTile = this.tiles[this.currentIndex], this.defaultValue));

        return true;
      }
    }

    return false;
  }

  @Override
  public int getWidth() {
    // Row-major cell number of the current position. Example, horizontal: fixedIndex 2,
    // columnCount 5, currentIndex 7 and offset 4 give 2*5+3 = 13.
    return this.vertical ?
            (this.currentIndex - this.offset) * this.rowCount + this.fixedIndex
            :
            this.fixedIndex * this.columnCount + (this.currentIndex - this.offset);
  }

  @Override
  public boolean isEmpty() {
    return this.single;
  }

  @Override
  public boolean tryRead(EvalContext context, int[] bounds) {
    // Flattens tryWrite's row and column bounds into row-major cell numbers; tracked columns widen
    // the stride by the context range width minus 1. Example: stride 5, row 1 and columns 2..4
    // give 7 and 9.
    int[] range = new int[4];
    if (!this.tryWrite(context, range)) {
      return false;
    } else {
      int stride;
      if (this.vertical) {
        stride = this.rowCount;
      } else {
        stride = this.columnCount;
      }

      if (this.trackColumns) {
        stride += context.range.getColumnCount() - 1;
      }

      bounds[0] = range[0] * stride + range[1];
      bounds[1] = range[2] * stride + range[3];
      return true;
    }
  }

  public final void updateBounds() {
    this.currentIndex = this.offset - 1;
    this.ready = false;
    this.done = false;
    int fixed = this.fixedIndex;
    // A fixed index outside 0..rowCount-1, or an offset of columnCount or more in either
    // direction, leaves no tile visible, so the cursor is exhausted.
    if (fixed >= 0 && fixed < this.rowCount) {
      int columns = this.columnCount;
      int start = this.offset;
      if (start < columns && start > -columns) {
        // When the window holds exactly one tile, because offset is the last tiles index or offset
        // + columnCount is 1, that tile is checked at once. Example: offset -4 with columnCount 5
        // selects tiles[0].
        if (!this.single && start != this.tiles.length - 1) {
          if (start + columns == 1) {
            this.currentIndex = 0;
          }
        } else {
          this.currentIndex = this.offset;
        }

        int current = this.currentIndex;
        start = this.offset;
        // In the usual case the window is clipped to the array and left for scanBounds; for
        // example, offset -2, columnCount 5 and 10 tiles give 0..2.
        if (current < start) {
          this.firstIndex = Math.max(0, start);
          this.lastIndex = Math.min(this.tiles.length, this.offset + this.columnCount) - 1;
          return;
        }

        this.ready = true;
        if (!AbstractCursor.containsOrEquals(this.currentTile = this.tiles[current], this.defaultValue)) {
          current = this.currentIndex;
          this.firstIndex = current;
          this.lastIndex = current;
          return;
        }
      } else {
        this.ready = true;
      }
    } else {
      this.ready = true;
    }

    this.markExhausted();
  }

  @Override
  public boolean tryWrite(EvalContext context, int[] bounds) {
    // Fills bounds with first row, first column, last row and last column of the non-default
    // cells, and returns false when there are none.
    if (this.vertical) {
      if (this.trackColumns) {
        // With tracked columns the fixed column moves across the context range, so its span is
        // clipped to 0 below and to the widened width minus 1 above.
        bounds[1] = Math.max(0, this.fixedIndex - context.range.lastColumn + this.columnOrigin);
        bounds[3] = Math.min(context.range.getColumnCount() + this.rowCount - 1, this.fixedIndex - context.range.firstColumn + this.columnOrigin);
        if (bounds[1] > bounds[3]) {
          return false;
        }
      } else {
        if (this.fixedIndex < 0 || this.fixedIndex >= this.rowCount) {
          return false;
        }

        bounds[1] = this.fixedIndex;
        bounds[3] = bounds[1];
      }

      if (!this.trackRows) {
        if (!this.ready) {
          this.scanBounds();
        }

        if (this.done) {
          return false;
        }

        bounds[0] = this.firstIndex - this.offset;
        bounds[2] = this.lastIndex - this.offset;
        return true;
      } else {
        // With tracked rows the scan covers the window shifted by every row of the context range,
        // then trims default tiles from both ends. Example: offset 0, rowOrigin 2, rows 2..4,
        // columnCount 3 and 10 tiles scan tiles 0..4.
        int start = Math.max(0, this.offset + context.range.firstRow - this.rowOrigin);
        int end = Math.min(this.tiles.length, this.offset + context.range.lastRow - this.rowOrigin + this.columnCount);
        if (start >= end) {
          return false;
        } else {
          while (true) {
            if (!AbstractCursor.containsOrEquals(this.tiles[start], this.defaultValue)) {
              bounds[0] = start - this.offset;
              if (start < --end) {
                do {
                  if (!AbstractCursor.containsOrEquals(this.tiles[end], this.defaultValue)) {
                    bounds[2] = end - this.offset;
                    return true;
                  }
                } while (--end != start);
              }

              bounds[2] = bounds[0];
              return true;
            }

            if (++start == end) {
              if (!this.ready) {
                this.ready = true;
                this.markExhausted();
              }

              return false;
            }
          }
        }
      }
    } else if (this.trackRows) {
      bounds[0] = Math.max(0, this.fixedIndex - context.range.lastRow + this.rowOrigin);
      bounds[2] = Math.min(context.range.getRowCount() + this.rowCount - 1, this.fixedIndex - context.range.firstRow + this.rowOrigin);
      if (bounds[0] > bounds[2]) {
        return false;
      }
    } else {
      if (this.fixedIndex < 0 || this.fixedIndex >= this.rowCount) {
        return false;
      }

      bounds[0] = this.fixedIndex;
      bounds[2] = bounds[0];
    }

    if (!this.trackColumns) {
      if (!this.ready) {
        this.scanBounds();
      }

      if (this.done) {
        return false;
      } else {
        bounds[1] = this.firstIndex - this.offset;
        bounds[3] = this.lastIndex - this.offset;
        return true;
      }
    } else {
      // Same tracked scan as the vertical case, run along columns.
      int start = Math.max(0, this.offset + context.range.firstColumn - this.columnOrigin);
      int end = Math.min(this.tiles.length, this.offset + context.range.lastColumn - this.columnOrigin + this.columnCount);
      if (start >= end) {
        return false;
      } else {
        while (true) {
          if (!AbstractCursor.containsOrEquals(this.tiles[start], this.defaultValue)) {
            bounds[1] = start - this.offset;
            if (start < --end) {
              do {
                if (!AbstractCursor.containsOrEquals(this.tiles[end], this.defaultValue)) {
                  bounds[3] = end - this.offset;
                  return true;
                }
              } while (--end != start);
            }

            bounds[3] = bounds[1];
            return true;
          }

          if (++start == end) {
            if (!this.ready) {
              this.ready = true;
              this.markExhausted();
            }

            return false;
          }
        }
      }
    }
  }
}

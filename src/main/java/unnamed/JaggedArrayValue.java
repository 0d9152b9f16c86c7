/*
 * A formula array value of type 5 backed by a two-dimensional Value grid whose rows may differ in
 * length. Size, scalar and flag queries take the length of row 0 as the column count, so they need
 * a non-empty grid with a non-null first row. simplifyRef, simplifyRange and simplifyPair select a
 * row, a column or a cell, reporting the size of each axis back through indices, and return
 * EvalError.REF for an index past the end. openCursor picks the lightest cursor that fits the
 * shape.
 */
package unnamed;

public class JaggedArrayValue extends AbstractSheetCell {
  public Value[][] grid;

  @Override
  public PlaybackCursor openCursor(EvalContext ctx, boolean absolute) {
    // A 1 by 1 grid gives a single-leaf cursor, a single row gives a slice over that row, and
    // anything taller gives a grid iterator that uses the length of row 0 as its width.
    Value[][] g = grid;
    if (g.length == 1) {
      Value[] row = g[0];
      if (row.length == 1) {
        return new SingleLeafCursor(row[0], 5);
      } else {
        return new SliceCursor(row, false, 0, row.length, 5, EmptyValue.INSTANCE, 0, false);
      }
    } else {
      return new GridRunIterator(g, 0, 0, null, g.length, g[0].length, 
          5, EmptyValue.INSTANCE, 0, 0, false, false, g[0].length);
    }
  }

  @Override
  public int getMaxRow() {
    return grid.length;
  }

  @Override
  public int getMaxColumn() {
    return grid[0].length;
  }

  /**
   * Checks this array first, then each non-null cell's own findMatching row by row, returning the
   * first hit or null.
   */
  @Override
  public Value findMatching(Value other) {
    if (matches(other)) {
      return this;
    }
    if (grid != null && grid.length > 0) {
      for (int i = 0; i < grid.length; i++) {
        if (grid[i] != null && grid[i].length > 0) {
          for (int j = 0; j < grid[i].length; j++) {
            if (grid[i][j] != null) {
              Value result = grid[i][j].findMatching(other);
              if (result != null) {
                return result;
              }
            }
          }
        }
      }
    }
    return null;
  }

  @Override
  public boolean isScalar(EvalContext ctx) {
    return grid.length == 1 && grid[0].length == 1;
  }

  /**
   * indices[0] holds the wanted column on entry and the column count on return; a single-column
   * grid returns itself and sets it to 1. Example: 3 by 4 grid, column 2 gives a 3-cell column
   * range and indices[0] of 4, while column 4 gives REF.
   */
  @Override
  public Value simplifyRange(int[] indices, EvalContext ctx) {
    if (grid[0].length == 1) {
      indices[0] = 1;
      return this;
    }
    int col = indices[0];
    indices[0] = grid[0].length;
    if (col >= indices[0]) {
      return EvalError.REF;
    }
    Value[] column = new Value[grid.length];
    for (int i = 0; i < grid.length; i++) {
      // Null or short rows leave their slot in the column null instead of failing.
      if (grid[i] != null && col < grid[i].length) {
        column[i] = grid[i][col];
      }
    }
    return new ArrayRange(column, true, 0, column.length, 0, 1, EmptyValue.INSTANCE);
  }

  @Override
  public boolean matches(Value other) {
    // Equal only to another type-5 JaggedArrayValue. Null or empty grids match only each other;
    // otherwise the row counts must agree and each pair of rows must pass CanvasUtil.arraysEqual.
    if (other.getType() != 5 || !(other instanceof JaggedArrayValue)) {
      return false;
    }
    JaggedArrayValue otherArr = (JaggedArrayValue) other;
    if (grid == null || grid.length < 1) {
      return otherArr.grid == null || otherArr.grid.length <= 0;
    }
    if (otherArr.grid == null || otherArr.grid.length < 1) {
      return false;
    } else if (grid.length != otherArr.grid.length) {
      return false;
    }

    for (int i = 0; i < grid.length; i++) {
      if (!CanvasUtil.arraysEqual(grid[i], otherArr.grid[i])) {
        return false;
      }
    }

    return true;
  }

  @Override
  public void appendTo(StringBuilder sb, FormulaTextRenderer renderer) {
    if (grid == null || grid.length < 1) {
      sb.append("{}");
    } else {
      // Every cell is followed by the column separator. The last separator of each row becomes the
      // row separator, and the final one becomes the closing brace. Example: with separators comma
      // and semicolon, a 2 by 2 grid renders as {1,2;3,4}.
      sb.append('{');
      char colSep = this.getArgSeparator(renderer);
      char rowSep = this.getListSeparator(renderer);

      for (Value[] row : grid) {
        if (row != null) {
          for (Value jc : row) {
            if (jc != null) {
              jc.appendTo(sb, renderer);
            }
            sb.append(colSep);
          }
        }
        sb.setCharAt(sb.length() - 1, rowSep);
      }
      sb.setCharAt(sb.length() - 1, '}');
    }
  }

  @Override
  public Value resolve(EvalContext ctx) {
    // Reduces the array to its top-left cell.
    return grid[0][0];
  }

  @Override
  public Value simplifyRef(int[] indices, EvalContext ctx) {
    // Works like simplifyRange but selects a row, returning a range over that row's cells.
    if (grid.length == 1) {
      indices[0] = 1;
      return this;
    }
    int row = indices[0];
    indices[0] = grid.length;
    if (row >= grid.length) {
      return EvalError.REF;
    }
    return new ArrayRange(grid[row], false, 0, grid[row].length, 0, 1, EmptyValue.INSTANCE);
  }

  @Override
  public Value simplifyPair(int[] indices, EvalContext ctx, boolean allowExpensive) {
    Value[] row;
    // Selects a row, then a cell. An axis of size 1 is not indexed and its index is set to 1;
    // otherwise the index is replaced by the count on that axis. Example: 2 rows with row 1
    // holding 3 cells and indices {1, 2} returns that row's third cell and leaves indices {2, 3}.
    if (grid.length == 1) {
      indices[0] = 1;
      row = grid[0];
    } else {
      int rowIndex = indices[0];
      indices[0] = grid.length;
      if (rowIndex >= grid.length) {
        // A bad row index still fills indices[1], using the length of row 0.
        indices[1] = grid[0].length;
        return EvalError.REF;
      }
      row = grid[rowIndex];
    }
    
    if (row.length == 1) {
      indices[1] = 1;
      return row[0];
    }
    
    int colIndex = indices[1];
    indices[1] = row.length;
    return (colIndex >= row.length) ? EvalError.REF : row[colIndex];
  }

  @Override
  public Object getObject() {
    return grid;
  }

  @Override
  public Object toObjectArray(EvalContext ctx) {
    // Builds a parallel Object grid, converting each cell through its own toObjectArray; null rows
    // and null cells stay null.
    Object[][] result = new Object[grid.length][];
    for (int i = 0; i < grid.length; i++) {
      if (grid[i] != null) {
        result[i] = new Object[grid[i].length];
        for (int j = 0; j < grid[i].length; j++) {
          if (grid[i][j] != null) {
            result[i][j] = grid[i][j].toObjectArray(ctx);
          }
        }
      }
    }
    return result;
  }

  @Override
  public boolean isSingleColumn(EvalContext ctx) {
    return grid[0].length == 1;
  }

  @Override
  public boolean isSingleRow(EvalContext ctx) {
    return grid.length == 1;
  }

  @Override
  public int getFlags(EvalContext ctx, int delimiter) {
    // Gives 0 for the backtick delimiter or a grid at most one row by one column, and 1 otherwise.
    return (delimiter == '`' || grid.length <= 1 && grid[0].length <= 1) ? 0 : 1;
  }

  @Override
  public Value[] getSegments(int index) {
    // Returns the row array itself, so writes to it change this value.
    return grid[index];
  }

  public JaggedArrayValue(Value[][] grid) {
    this.grid = grid;
  }
}

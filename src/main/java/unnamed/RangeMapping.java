/*
 * Maps positions onto rows, where the first rows have explicit lengths stored as running totals
 * and every row past them has length defaultValue. locate takes a triple (row, offset within that
 * row, step), moves the position forward, or backward when the step is negative, and rewrites the
 * triple as (row, offset, remaining length in the row). rangeSum and lengthAt read inclusive sums
 * and single row lengths from the same table.
 */
package unnamed;

public class RangeMapping implements RangeMapper {

  // Data members
  public int defaultValue;
  /**
   * Null when there are no explicit rows; in that case every row has length defaultValue.
   */
  public int[] offsets;

  /**
   * Creates a mapping from per-row lengths; {@code offsets} is turned into running totals in place.
   *
   * @param defaultValue length of each row past the end of {@code offsets}
   * @param offsets per-row lengths
   */
  public RangeMapping(int defaultValue, int[] offsets) {
    this.defaultValue = defaultValue;
    this.offsets = offsets;
    // Example: lengths [10,20,5] become totals [10,30,35].
    for (var i = 1; offsets != null && i < offsets.length; i++) {
      offsets[i] += offsets[i - 1];
    }
  }

  /** @see RangeMapper#locate(int[]) */
  @Override
  public void locate(int[] range) {
    int rowId = range[0];
    if (range[2] >= 0) {
      // Absolute target inside the table. With totals [10,30,35], locate([1,5,10]) gives count 15,
      // plus the 10 rows before it makes 25, so row 1 matches with offset 15 and 5 remaining.
      int count = range[1] + range[2];
      if (offsets != null && rowId < offsets.length) {
        if (rowId > 0) {
          count += offsets[rowId - 1];
        }
        for (var i = rowId; i < offsets.length; i++) {
          if (count <= offsets[i]) {
            range[0] = i;
            range[1] = (i > 0) ? (count - offsets[i - 1]) : count;
            range[2] = offsets[i] - count;
            return;
          }
        }
        // Continue after the explicit rows with default-sized rows
        rowId = offsets.length;
        count -= offsets[offsets.length - 1];
      }
      // With zero-length default rows the position cannot advance, so it stays on rowId with the
      // leftover count and a negative remaining length.
      if (defaultValue == 0) {
        range[0] = rowId;
        range[1] = count;
        range[2] = -range[1];
      } else {
        // Subtracting 1 keeps an exact row boundary at the end of its row, matching the <= test
        // above. Example: 15 past the table with default 4 gives 3 increments and remainder 3, so
        // the result is three rows further, offset 3, 1 remaining.
        int increments = (count - 1) / defaultValue;
        int remainder = count - increments * defaultValue;
        range[0] = rowId + increments;
        range[1] = remainder;
        range[2] = defaultValue - range[1];
      }
    } else {
      // delta is how far the move reaches back before the start of the current row.
      int delta = -range[2] - range[1];
      if (delta <= 0) {
        // The move stays within the current row: handle it as a forward step
        range[2] = -delta;
        range[1] = 0;
        locate(range);
        return;
      }

      int previousRow = rowId - 1;
      // Already on row 0, so the position is clamped to the start of the first row.
      if (previousRow < 0) {
        range[1] = 0;
        range[2] = (offsets == null) ? defaultValue : offsets[0];
      } else {
        if (offsets == null) {
          if (defaultValue == 0) {
            return;
          }
          // Example: default 4, rowId 5, delta 6 gives 1 increment and remainder 2, so the result
          // is row 3, offset 2, 2 remaining, because position 20 minus 6 is 14 and row 3 spans 12
          // to 16.
          int increments = (delta - 1) / defaultValue;
          if (increments > previousRow) {
            range[0] = 0;
            range[1] = 0;
            range[2] = defaultValue;
            return;
          }

          int remainder = delta - increments * defaultValue;
          range[0] = previousRow - increments;
          range[1] = defaultValue - remainder;
          range[2] = remainder;
          return;
        }

        if (previousRow >= offsets.length) {
          var mappedDelta = delta;
          if (defaultValue != 0) {
            int increments = (delta - 1) / defaultValue;
            int effectiveRow = previousRow - increments;
            if (effectiveRow >= offsets.length) {
              int remainder = delta - increments * defaultValue;
              range[0] = effectiveRow;
              range[1] = defaultValue - remainder;
              range[2] = remainder;
              return;
            }

            // The move reaches into the explicit rows, so the default rows it crossed are removed
            // from delta and the search continues from the last explicit row.
            mappedDelta -= defaultValue * (previousRow - offsets.length + 1);
          }
          previousRow = offsets.length - 1;
          delta = mappedDelta;
        }
        // Absolute target position; a value of zero or less means the move ran past the start, so
        // it clamps to row 0.
        int previousCount = offsets[previousRow] - delta;
        if (previousCount <= 0) {
          range[0] = 0;
          range[1] = 0;
          range[2] = offsets[0];
        } else {
          for (var i = previousRow - 1; i > -1; i--) {
            if (previousCount >= offsets[i]) {
              range[0] = i + 1;
              range[1] = previousCount - offsets[i];
              range[2] = offsets[i + 1] - previousCount;
              return;
            }
          }
          range[0] = 0;
          range[1] = previousCount;
          range[2] = offsets[0] - previousCount;
        }
      }
    }
  }

  /** @see RangeMapper#rangeSum(int, int) */
  @Override
  public int rangeSum(int firstRow, int lastRow) {

    // Note that it is assumed that offsets[i] is the total number of pixels up
    // to and including row[i] for each entry i in offsets[] .

    if (offsets == null) {
      if (defaultValue == 0) {
        return 0;
      }
      // Rows are inclusive at both ends, so rows 2 to 4 with default 4 sum to 12.
      return (lastRow - firstRow + 1) * defaultValue;
    }

    if (lastRow < offsets.length) {
      return (firstRow == 0) ? offsets[lastRow] : (offsets[lastRow] - offsets[firstRow - 1]);
    }
    if (firstRow == 0) {
      if (defaultValue == 0) {
        return offsets[offsets.length - 1];
      }
      // Example with totals [10,30,35] and default 4: rangeSum(0,4) = 35 + 2*4 = 43.
      return offsets[offsets.length - 1] + ((lastRow - offsets.length + 1) * defaultValue);
    }
    if (firstRow < offsets.length) {
      if (defaultValue == 0) {
        return offsets[offsets.length - 1] - offsets[firstRow - 1];
      }
      // Example with totals [10,30,35] and default 4: rangeSum(1,4) = 35 - 10 + 2*4 = 33.
      return offsets[offsets.length - 1]
          - offsets[firstRow - 1]
          + ((lastRow - offsets.length + 1) * defaultValue);
    }
    if (defaultValue == 0) {
      return 0;
    }
    return (lastRow - firstRow + 1) * defaultValue;
  }

  /** @see RangeMapper#lengthAt(int) */
  @Override
  public int lengthAt(int rowId) {
    if (offsets == null || rowId >= offsets.length) {
      return defaultValue;
    }
    // Running totals are differenced to recover a single length, for example row 1 of [10,30,35]
    // has length 20.
    return (rowId > 0) ? (offsets[rowId] - offsets[rowId - 1]) : offsets[0];
  }
}

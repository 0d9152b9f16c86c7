/*
 * Static helpers over CellRange rectangles, built as (firstRow, firstColumn, lastRow, lastColumn)
 * with inclusive ends. Results are new ranges, except that tryUnion grows its target in place and
 * a whole deletion in shiftColumns returns the input. One-element boolean arrays carry a second
 * result out.
 */
package unnamed;

import java.util.ArrayList;

/** Geometry of cell ranges: intersection, difference, union and column shifts. */
public class RangeGeometry
{
	/** The common part of a and b, or null when they do not overlap. */
	public static CellRange intersect(CellRange a, CellRange b) {
		int r1 = Math.max(a.firstRow, b.firstRow);
		int r2 = Math.min(a.lastRow, b.lastRow);
		int c1 = Math.max(a.firstColumn, b.firstColumn);
		int c2 = Math.min(a.lastColumn, b.lastColumn);
		// Rows 1-5 by columns 0-3 and rows 4-8 by columns 2-6 give rows 4-5 by columns 2-3; ranges
		// that share only an edge row or column still overlap.
		return r1 <= r2 && c1 <= c2 ? new CellRange(r1, c1, r2, c2) : null;
	}

	/** The part of area in rows row to row + count - 1, or null. */
	public static CellRange intersectRows(CellRange area, int row, int count) {
		// A count of zero or less puts the last row before row, so the result is null.
		return intersect(area, new CellRange(row, area.firstColumn, row + count - 1, area.lastColumn));
	}

	public static boolean contains(CellRange outer, CellRange inner) {
		return inner.firstRow >= outer.firstRow && inner.lastRow <= outer.lastRow
				&& inner.firstColumn >= outer.firstColumn && inner.lastColumn <= outer.lastColumn;
	}

	/** area without part (which lies inside it), as up to four ranges: above, below, left and right. */
	public static ArrayList<CellRange> subtract(CellRange area, CellRange part) {
		ArrayList<CellRange> rest = new ArrayList<>();
		if (part.firstRow > area.firstRow) {
			// The pieces above and below span the full width, while the left and right pieces take
			// only part's rows, so no two pieces overlap; for area 0-9 by 0-9 and part 3-5 by 2-4
			// this gives rows 0-2, rows 6-9, and columns 0-1 and 5-9 of rows 3-5.
			rest.add(new CellRange(area.firstRow, area.firstColumn, part.firstRow - 1, area.lastColumn));
		}
		if (part.lastRow < area.lastRow) {
			rest.add(new CellRange(part.lastRow + 1, area.firstColumn, area.lastRow, area.lastColumn));
		}
		if (part.firstColumn > area.firstColumn) {
			rest.add(new CellRange(part.firstRow, area.firstColumn, part.lastRow, part.firstColumn - 1));
		}
		if (part.lastColumn < area.lastColumn) {
			rest.add(new CellRange(part.firstRow, part.lastColumn + 1, part.lastRow, area.lastColumn));
		}
		return rest;
	}

	/**
	 * Grows target to also cover other when the two together form a rectangle; joined[0] tells
	 * whether they did.
	 */
	public static void tryUnion(CellRange target, CellRange other, boolean[] joined) {
		boolean sameColumns = target.firstColumn == other.firstColumn && target.lastColumn == other.lastColumn;
		boolean sameRows = target.firstRow == other.firstRow && target.lastRow == other.lastRow;
		// Overlapping or adjacent rows join, so rows 1-3 and 4-6 with the same columns become 1-6;
		// ranges that match in neither rows nor columns never join.
		if (sameColumns && other.firstRow <= target.lastRow + 1 && other.lastRow >= target.firstRow - 1) {
			target.firstRow = Math.min(target.firstRow, other.firstRow);
			target.lastRow = Math.max(target.lastRow, other.lastRow);
			joined[0] = true;
		} else if (sameRows && other.firstColumn <= target.lastColumn + 1 && other.lastColumn >= target.firstColumn - 1) {
			target.firstColumn = Math.min(target.firstColumn, other.firstColumn);
			target.lastColumn = Math.max(target.lastColumn, other.lastColumn);
			joined[0] = true;
		} else {
			joined[0] = false;
		}
	}

	/**
	 * The range after inserting delta columns at column (delta > 0) or deleting -delta columns
	 * from column on (delta < 0); deleted[0] is set when the whole range was deleted.
	 */
	public static CellRange shiftColumns(CellRange range, int column, int delta, boolean[] deleted) {
		int first = range.firstColumn;
		int last = range.lastColumn;
		if (delta > 0) {
			if (first >= column) {
				first += delta;
			}
			if (last >= column) {
				last += delta;
			}
		} else {
			// end is the last deleted column: deleting two columns from column 3 removes 3 and 4,
			// so range 1-6 becomes 1-4, 4-8 becomes 3-6, 1-3 becomes 1-2, and 3-4 is deleted
			// whole.
			int end = column - delta - 1;
			if (first >= column && last <= end) {
				deleted[0] = true;
				return range;
			}
			first = first > end ? first + delta : Math.min(first, column);
			last = last > end ? last + delta : Math.min(last, column - 1);
		}
		// Clamping keeps an insertion near the right edge within MAX_COLUMN.
		return new CellRange(range.firstRow, Math.max(0, first), range.lastRow, Math.min(CellRange.MAX_COLUMN, last));
	}
}

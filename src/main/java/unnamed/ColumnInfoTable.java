/*
 * Keeps the formatted columns in a list sorted by column number. indexOf searches it by halves,
 * find reads an entry, and get inserts a new entry at the slot indexOf reports, so the order
 * always holds. Columns without an entry take their width from computeWidth.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The formatted columns of a worksheet, sorted by column. A column without an entry has the
 * width of defaultColumn when that covers it (it applies from its column on), else defaultWidth.
 */
public class ColumnInfoTable
{
	public final WorkbookSheet sheet;
	public final ArrayList<ColumnInfo> items = new ArrayList<>();
	public double defaultWidth;
	public ColumnInfo defaultColumn;
	public boolean hasColumns;
	public int minColumn;
	public int rowLevels;

	public ColumnInfoTable(WorkbookSheet sheet, double defaultWidth) {
		this.sheet = sheet;
		this.defaultWidth = defaultWidth;
	}

	public int count() {
		return items.size();
	}

	public int size() {
		return items.size();
	}

	public ColumnInfo getAt(int index) {
		return items.get(index);
	}

	public ColumnInfo getColumn(int index) {
		return items.get(index);
	}

	/** The position of the entry of column, or -(insertion point) - 1. */
	public int indexOf(int column) {
		// Works like Collections.binarySearch. For columns [2, 5, 9], indexOf(6) ends with lo at 2
		// and returns -3.
		int lo = 0;
		int hi = items.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			int c = items.get(mid).column;
			if (c == column) {
				return mid;
			}
			if (c < column) {
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		return -lo - 1;
	}

	/** The entry of column, or null. */
	public ColumnInfo find(int column) {
		int pos = indexOf(column);
		return pos >= 0 ? items.get(pos) : null;
	}

	/** The entry of column, created with the width the column has now when there is none. */
	public ColumnInfo get(int column) {
		int pos = indexOf(column);
		if (pos >= 0) {
			return items.get(pos);
		}
		ColumnInfo info = new ColumnInfo();
		info.column = (short) column;
		// The new entry starts at the width the column already has, so creating it does not change
		// how wide the column is.
		info.width = computeWidth(column, true);
		// -pos - 1 turns indexOf's negative result back into the insertion point, which keeps
		// items sorted.
		items.add(-pos - 1, info);
		hasColumns = true;
		return info;
	}

	/** The width a column has without an entry of its own. */
	public double computeWidth(int column, boolean useDefaultColumn) {
		// With defaultColumn at column 3, column 5 gets defaultColumn's width and column 2 gets
		// defaultWidth.
		if (useDefaultColumn && defaultColumn != null && defaultColumn.column <= column) {
			return defaultColumn.width;
		}
		return defaultWidth;
	}

	/** The width of column in points (a pixel is 3/4 point). */
	public double getWidthPoints(int column) {
		ColumnInfo info = find(column);
		double width = info != null ? info.width : computeWidth(column, true);
		return RowHeightUnit.widthToPixels(width, null) * 0.75;
	}
}

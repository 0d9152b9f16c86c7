/*
 * Holds a sheet's conditional format: the cell areas it covers and its ordered conditions. The
 * areas drive the bounding box, the anchor for relative formula references and the lookup of a
 * cell's area. The conditions decide whether the format may be split by area.
 */
package unnamed;

import java.util.ArrayList;

/** A conditional format of a sheet: the areas it covers and its conditions, in priority order. */
public class ConditionalFormat
{
	public final ConditionalFormats owner;
	/**
	 * A raw list, but every element must be a CellRange: getBounds, bind and indexOfRange cast
	 * each one.
	 */
	public ArrayList areas = new ArrayList<CellRange>();
	public ArrayList<FormatCondition> conditions = new ArrayList<>();
	public int priority;
	public int scope;
	public boolean pivot;
	/** The cells must be recalculated when the format is shown (the binary record's first flag bit). */
	public boolean enabled;

	public ConditionalFormat(ConditionalFormats owner) {
		this.owner = owner;
	}

	public int areaCount() {
		return areas.size();
	}

	public int conditionCount() {
		return conditions.size();
	}

	public FormatCondition getCondition(int index) {
		return conditions.get(index);
	}

	/** The box around all areas: {first row, first column, last row, last column}. */
	public int[] getBounds() {
		// With no areas the result stays {MAX_VALUE, MAX_VALUE, -1, -1}, a box whose first row and
		// column exceed its last; areas with rows 2-4 and 7-9 give rows 2 to 9.
		int[] b = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
		for (Object o : areas) {
			CellRange r = (CellRange) o;
			b[0] = Math.min(b[0], r.firstRow);
			b[1] = Math.min(b[1], r.firstColumn);
			b[2] = Math.max(b[2], r.lastRow);
			b[3] = Math.max(b[3], r.lastColumn);
		}
		return b;
	}

	/** Relative references of the conditions count from the top left cell of the first area. */
	public void bind(FormulaOperand operand) {
		// With no areas the operand keeps its row and column.
		if (!areas.isEmpty()) {
			CellRange first = (CellRange) areas.get(0);
			operand.row = first.firstRow;
			operand.col = first.firstColumn;
		}
	}

    /** A format may be split by area when no condition refers to other cells by a formula. */
    public boolean isSplittable() {
        for (FormatCondition condition : this.conditions) {
            if (condition.formula1 != null || condition.formula2 != null) {
                return false;
            }
        }
        return true;
    }

    /** Index of the area holding the cell, or -1. */
    public int indexOfRange(int row, int column) {
        // Areas are tried in list order, so where areas overlap the earliest one wins.
        for (int i = 0; i < this.areas.size(); i++) {
            CellRange area = (CellRange) this.areas.get(i);
            if (row >= area.firstRow && row <= area.lastRow && column >= area.firstColumn && column <= area.lastColumn) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Keeps a sheet's formula cells in a growable array indexed by slot. size counts the slots handed
 * out, and cellCount counts the slots that hold a cell. add stamps each cell's key with its slot,
 * and replace and remove use that key to find the slot. pending is a separate countdown that mark
 * lowers.
 */
package unnamed;

import java.util.Arrays;

/**
 * The formula cells (FormulaCellValue) of a sheet by slot; a cell's key is its slot. Removed cells
 * leave their slot empty.
 */
public class CellStore
{
	public final WorkbookSheet context;
	public ChangeTracker changeTracker;
	public int formulaCount;
	public SharedFormula[] formulas;
	public FormulaIndex lookup;
	/** Slots in use, empty ones included. */
	public int size;
	/** Number of cells stored. */
	public int cellCount;
	public FormulaCellValue[] cells = new FormulaCellValue[16];
	/** The cell added last. */
	public FormulaCellValue lastFormula;

	public CellStore(WorkbookSheet context) {
		this.context = context;
	}

	public void add(FormulaCellValue cell) {
		if (size == cells.length) {
			// The array doubles from its first 16 slots, so the 17th add grows it to 32.
			cells = Arrays.copyOf(cells, size * 2);
		}
		cell.key = size;
		cells[size++] = cell;
		cellCount++;
		lastFormula = cell;
	}

	/** Puts cell in the slot of key, in place of the cell there. */
	public void replace(long key, FormulaCellValue cell) {
		int slot = (int) key;
		if (cells[slot] == null) {
			// A cell is counted only when it fills an empty slot, so replacing an existing cell
			// leaves cellCount unchanged.
			cellCount++;
		}
		cells[slot] = cell;
		cell.key = key;
	}

	public void remove(long key) {
		int slot = (int) key;
		// Keys outside the used slots, and slots already empty, are ignored, so removing a key
		// twice lowers cellCount once. size never shrinks.
		if (slot >= 0 && slot < size && cells[slot] != null) {
			cells[slot] = null;
			cellCount--;
		}
	}

    /** Slots of the pending stores not yet written back; 0 when all are written. */
    public int pending;
    public IndexStore rows;

	/** One pending cell was reached: it no longer waits. */
	public void mark(Object ref) {
		// The count stops at 0 and never goes negative.
		if (this.pending > 0) {
			this.pending--;
		}
	}
}

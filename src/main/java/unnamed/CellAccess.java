/*
 * Answers a sheet's row and cell lookups through one RowStore that is shared under five field
 * names, and keeps a stack of read modes. Calls that change the row layout (insertRow, moveRange)
 * mark the sheet's cached total height stale with -1 before changing anything. pushState and
 * popState must be paired, and reset drops every saved state.
 */
package unnamed;

/** Row and cell access of a sheet: its stored rows, their RowViews and the column metrics. */
public class CellAccess
{
	public SpanIndex cellSpans;
	public Worksheet sheet;
	public CellTable table;
	/** The stored rows; index, rows, rowCache and formats name the same store. */
	public IndexStore cells;
	public IndexStore index;
	public IndexStore rows;
	public IndexStore rowCache;
	public IndexStore formats;
	public ColumnMetrics columns;

	public CellAccess(Worksheet sheet, CellTable table) {
		this.sheet = sheet;
		this.columns = new ColumnMetrics(sheet, 16383);
		// All five store fields point at the same RowStore, so a change made through one is seen
		// through all.
		this.cells = this.index = this.rows = this.rowCache = this.formats = new RowStore(sheet);
		this.setTable(table);
	}

	public void setTable(CellTable table) {
		this.table = table;
	}

	public int findRow(int row) {
		return this.cells.indexOf(row);
	}

	public int indexOf(int row) {
		// Any negative result from the store is folded to -1, whereas findRow passes it through
		// unchanged.
		int position = this.cells.indexOf(row);
		return position < 0 ? -1 : position;
	}

	public RowView rowAt(int position, boolean cached) {
		return this.cells.rowAt(position, cached);
	}

	public RowView rowAt(int position) {
		return this.cells.rowAt(position, false);
	}

	public RowView insertRow(int row, int position, boolean cached) {
		// Adding a row can change the sheet's height, so the cached total is reset before the
		// insert.
		this.sheet.cachedTotalHeight = -1;
		return this.cells.insertRow(row, position, cached);
	}

	public RowView lookupRow(int row, boolean existingOnly, boolean cached, boolean shared) {
		return this.cells.getRow(row, existingOnly, cached, shared);
	}

	public RowView ensureRow(int row) {
		// The row may be created (existingOnly false), is cached, and is not shared.
		return this.cells.getRow(row, false, true, false);
	}

	public CellTable getRowOrCreate(int row, boolean existingOnly, boolean cached, boolean shared) {
		RowView view = this.cells.getRow(row, existingOnly, cached, shared);
		// A null view gives null instead of throwing.
		return view == null ? null : view.table;
	}

	/** The live cell at row and column; with create the row and cell are added when absent. */
	public CellHandle getCell(int row, int column, boolean create, boolean cached, boolean shared) {
		// Without create, the row lookup is limited to existing rows and the cell search to
		// existing cells, and a missing row gives null.
		RowView view = this.cells.getRow(row, !create, cached, shared);
		return view == null ? null : view.cells.find(column, !create, create);
	}

	public void moveRange(CellRange from, CellRange to) {
		// Moving rows can change the total height, so it is reset first.
		this.sheet.cachedTotalHeight = -1;
		this.cells.moveRange(from, to);
	}

	/** Read mode of the rows (16 while pages are laid out, 17 while calculating) and option bits. */
	public int mode;
	public int options;
	public final java.util.ArrayDeque<int[]> states = new java.util.ArrayDeque<>();

	/** Enters a read mode, keeping the current mode and options to return to. */
	public void pushState(int mode) {
		// The mode and options are saved together; the options keep their value in the new mode
		// until popState restores both.
		this.states.push(new int[] {this.mode, this.options});
		this.mode = mode;
	}

	public void popState() {
		// ArrayDeque.pop throws NoSuchElementException on an empty stack, so every pop needs an
		// earlier push.
		int[] state = this.states.pop();
		this.mode = state[0];
		this.options = state[1];
	}

	public void setOption(int bit, boolean on) {
		// Sets or clears the given bits: options 0b101 with bit 0b100 turned off becomes 0b001.
		this.options = on ? this.options | bit : this.options & ~bit;
	}

	/** Back to the plain mode, dropping the saved states. */
	public void reset() {
		this.states.clear();
		this.mode = 0;
		this.options = 0;
	}
}

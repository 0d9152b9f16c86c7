/*
 * View state for one cell page, filled either from a page index alone or from a cell and export
 * context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewState {
	/**
	 * rType is not stored; only the page index is kept.
	 */
	public ViewState(int rType, int index) {
		pageIndex = index;
	}

	public ViewState(CellHandle cell, ExportContext choices) {
		session = cell;
		cell.getRowIndex();
		// Page and line index come from the cell's data and style index; cursor holds the cell's
		// style copy.
		pageIndex = cell.cellData.index;
		lineIndex = cell.getStyleIndex();
		cursor = cell.getStyleCopy();
		registry = choices;
		// Key has the form parentId#index#row, for example "7#3#12".
		key = (String) choices.entries.get(cell.sheet.context.id + "#"
				+ cell.cellData.index + "#" + cell.getRowIndex());
	}

	public int pageIndex = -1;

	public boolean loaded = false;

	public boolean dirty = false;

	public int scale = 1;

	public int zoom = 1;

	public HashMap lookup;

	public DrawingEntry owner = null;

	public CellHandle session = null;

	public int lineIndex = -1;

	public CellState cursor = null;

	public boolean visible = false;

	public ArrayList children = null;

	public String key = null;

	public ExportContext registry = null;
}

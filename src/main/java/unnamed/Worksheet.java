/*
 * Keeps one sheet's cells consistent with the structures tied to cell positions (merged areas,
 * format ranges, conditional formats, validations, tables, shapes, chart links and defined names)
 * when a row is copied, a column is deleted, or the sheet is cleared or cut down to 256 columns
 * and 65536 rows. The constructor builds a dense or sparse CellTable, wraps it in CellAccess, then
 * creates the column and row models. After that, rows and cells are reached through cellAccess and
 * workbook-wide lists through context. clearRange, copyRow, removeRow and resetDefaultSizeFlags
 * call checkEditable and markModified before editing, and row-changing edits reset
 * cachedTotalHeight to -1 so it is rebuilt on the next read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Iterating walks the sheet's cells through the CellScanner that iterator() builds.
 */
public class Worksheet implements Disposable, Iterable {
	/**
	 * Set by initRowModel; getColumnWidthValue and getRowHeightTwips read points and twips from it
	 * for an index.
	 */
	public OutputSink rowModel;
	/**
	 * Set by initColumnModel; it gives a column's style index, -1 when the column has none, and is
	 * the last fallback in createCell and getStyleIndex.
	 */
	public ColumnStyleSource columnModel;
	/**
	 * Copied into each table that newCellTable builds.
	 */
	public boolean autoCalc = Booleans.defaultValue;
	/**
	 * The sum cached by getTotalRowsHeight; -1 means stale, and clearRange, copyRow, removeRow,
	 * clear, resetDefaultSizeFlags and recalculate set it back to -1.
	 */
	public int cachedTotalHeight = -1;
	/**
	 * -1 when unset, in which case resolveDefaultColumn returns the caller's fallback; removeRow
	 * moves it left with the deleted column and resetDefaultSizeFlags clamps it to 255.
	 */
	public short defaultColumnIndex = -1;
	/**
	 * setStandardHeight sets bit 1, which makes getStandardHeightTwips and getStandardHeightPoints
	 * return standardHeight without pixel rounding; isVisible reports false while this bit is set.
	 * isProtected reads bit 2.
	 */
	public byte flags = 0;
	/**
	 * The owning sheet entry; the workbook and every workbook-wide list (names, tables,
	 * validations, formats, settings) are reached through it.
	 */
	public WorkbookSheet context;
	/**
	 * Holds the sheet's shared formulas (the formulas array, formulaCount and size); each cell
	 * table receives it at construction, and clear resets it.
	 */
	public CellStore cellStore;
	/**
	 * Grids whose areas removeRow shifts one column left.
	 */
	public RangeList2 rangeList;
	/**
	 * Entries with a row and a column span; resetDefaultSizeFlags removes those outside 65536 rows
	 * by 256 columns and clips the rest.
	 */
	public RowFlags hiddenRows;
	/**
	 * IntRange entries: removeRow shifts value as a column index, and resetDefaultSizeFlags clips
	 * lowerBound and upperBound as row indexes.
	 */
	public PageBreakList rowGroups;
	/**
	 * Merged areas stored as CellRange items; mergeCells, copyRow, removeRow and
	 * resetDefaultSizeFlags edit this list in place.
	 */
	public MergedCells mergedCells;
	/**
	 * Default row height in twips (20 per point); the constructor seeds it from the workbook's
	 * zoomScale and setStandardHeight overwrites it.
	 */
	public int standardHeight;
	public boolean dirty;
	/**
	 * The current cell table; replaceCellTable swaps it and points cellAccess at the replacement,
	 * so both always refer to the same object.
	 */
	public CellTable cellTable;
	/**
	 * The entry point for row and cell lookups, row insertion and the row cache; nearly every
	 * method goes through it.
	 */
	public CellAccess cellAccess;
	public CellLinks cellLinks;
	/**
	 * Per-column width, style and hidden data, with defaultColumn as a fallback for columns at or
	 * after its index (see isColumnHidden).
	 */
	public ColumnInfoTable columnInfo;
	/** Column widths in points, inches and pixels; the last column grows to 16383 for the XML formats. */
	public ColumnMetrics columnMetrics = new ColumnMetrics(this, 255);
	/** Draws the sheet as an image (camera pictures). */
	public SheetRenderer renderer;

	/** The pivot table layout whose calculated field is evaluated on this sheet, while it runs. */
	public TableLayout activeTable;
	/** The index of the active cell table entry; -1 when none. */
	public int activeIndex = -1;
	/** The writers a PDF export hands the sheet while its pages are drawn. */
	public OutputSink outputSink;
	/**
	 * Cleared by resetCharMapper.
	 */
	public ColumnStyleSource charMapper;

	/** The workbook's cell strings, which string cells of this sheet share. */
	public SharedStringTable getStyles() {
		return this.context.workbook.records;
	}

	public void resetOutputSink() {
		this.outputSink = null;
	}

	public void resetCharMapper() {
		this.charMapper = null;
	}

	/**
	 * Order matters: cellStore exists before newCellTable hands it to the table, and cellTable
	 * exists before CellAccess wraps it. The column and row models are created last, after every
	 * other part is in place.
	 */
	public Worksheet(WorkbookSheet context) {
		this.context = context;
		this.renderer = new SheetRenderer(this);
		this.cellStore = new CellStore(context);
		this.rangeList = new RangeList2();
		this.hiddenRows = new RowFlags();
		this.rowGroups = new PageBreakList();
		this.mergedCells = new MergedCells();
		Workbook2 book = this.context.workbook;
		int charWidth = book.defaultColumnWidth;
		// Gives the default width in characters: paddedWidth is rounded up to the next multiple of
		// 8, and the added padding divided by the character width is added to 8. With charWidth 7:
		// paddedWidth 61, 61 / 8 = 7, (7 + 1) * 8 - 61 = 3, 3 / 7 ≈ 0.43, so 8.43. With charWidth
		// 8: 69, 72 - 69 = 3, so 8.375.
		int paddedWidth = charWidth * 8 + 5;
		double defaultWidth = ((paddedWidth / 8 + 1) * 8 - paddedWidth) * 1.0 / charWidth + 8.0;
		// The cast drops any fraction of the zoom scale.
		this.standardHeight = (int) book.zoomScale;
		this.dirty = false;
		// The workbook's table mode picks the kind: mode 1 gives a sparse table built from 32, 16
		// and 16, and any other mode a dense table built from 64 and 16 (see newCellTable).
		CellTable table = this.cellTable = this.newCellTable(book.workbookSettings.calcSettings.tableMode, 64, 32, 16, 16);
		this.cellAccess = new CellAccess(this, table);
		this.cellLinks = new CellLinks(this.context);
		this.columnInfo = new ColumnInfoTable(this.context, defaultWidth);
		this.initColumnModel();
		this.initRowModel();
	}

	/**
	 * Takes the height in points. A height of 0 hides the row and any other valid height unhides
	 * it, so setting a height also undoes an earlier hide.
	 */
	public void setRowHeight(int row, double height) {
		// Heights outside 0..409.5 throw before the row is fetched, so a rejected call never
		// reaches the row cache.
		if (height < 0.0D || height > 409.5D) {
			throw new BiffException(6, "Row height must be between 0 and 409.");
		}
		RowView rowView = this.cellAccess.rowCache.getRow(row, false, true, false);
		// Stored in twips and rounded half up: 12.34 pt gives 246.8 + 0.5 = 247.3, stored as 247.
		rowView.setHeight((int) (20.0D * height + 0.5D));
		if (height != 0.0) {
			rowView.setHidden(false);
		} else {
			rowView.setHidden(true);
		}
	}

	/**
	 * Unlike setRowHeight, a height outside 0..409.5 is ignored without an exception and nothing
	 * changes.
	 */
	public void setStandardHeight(double height) {
		if (height <= 409.5D && height >= 0.0D) {
			// Uses the same rounding as setRowHeight: 15 pt becomes 300 twips and 12.34 pt becomes
			// 247.
			int twips = this.standardHeight = (int) (height * 20.0D + 0.5D);
			CellAccess rowCells = this.cellAccess;
			// spanBetween(-1, -1) walks every stored row; next() yields positions for rowAt and -1
			// at the end.
			CellIterator rows = rowCells.cellSpans.spanBetween(-1, -1, false);
			for (int rowIndex = rows.next(); rowIndex > -1; rowIndex = rows.next()) {
				StoredRow row = rowCells.rowAt(rowIndex).cursor;
				// Existing rows also get the new height, so every stored row follows the new
				// default.
				row.setHeight(twips);
				// ORs 64 into each row's first flag byte and keeps its other bits.
				row.setFlags(0, (byte) (row.getFlags(0) | 64));
			}
			// Bit 1 marks the height as set here, so the height getters then return it unrounded.
			this.flags = (byte) (this.flags | 1);
		}
	}

	/**
	 * Builds a fresh CellState for one cell. The style index comes from the cell's own style, else
	 * the row's default, else the column's, else 15; with no row view only the column is asked.
	 * With applyBorders set, neighbouring cells then lend border lines.
	 */
	public CellState createCell(RowView rowView, int row, int column, boolean applyBorders) {
		int style = -1;
		// 15 is used when neither the cell, the row nor the column supplies a style.
		int styleIndex = 15;
		int cellPos;
		if (rowView != null) {
			// indexOf gives the cell's position in the row, or a negative value when it is absent;
			// alignStyleVertical turns that negative value into an insertion point for its
			// searches.
			cellPos = rowView.cells.indexOf(column);
			if (cellPos > -1) {
				// A negative result sends the lookup on to the row default.
				style = rowView.cursor.styleAt(cellPos);
			}
			// The chain short-circuits: each fallback is asked only while style is still negative,
			// so a cell style of 0 wins over the row and the column.
			if (style >= 0 || (style = RowView.defaultStyleOf(rowView.cursor)) >= 0 || (style = this.columnModel.getStyle(column)) >= 0) {
				styleIndex = style;
			}
		} else {
			// With no row view only the column style counts; -1 leaves the index at 15.
			int columnStyle = this.columnModel.getStyle(column);
			if (columnStyle != -1) {
				styleIndex = columnStyle;
			}
			cellPos = -1;
		}
		// A new object, initialised from the chosen index.
		CellState cellStyle = new CellState(this.context.workbook);
		cellStyle.initFromIndex(this.context.workbook, styleIndex);
		if (applyBorders) {
			// Borrows the lines shared with the rows above and below, searching rows 0..1048575;
			// copy is false, so cellStyle itself is changed.
			this.alignStyleHorizontal(cellStyle, row, column, 0, 1048575, false, this.cellAccess.cells);
		}
		// Left and right neighbours are found through the row's cursor, so this step needs an
		// existing row.
		if (rowView != null && applyBorders) {
			this.alignStyleVertical(cellStyle, rowView.cursor, column, cellPos, 0, 16383, false);
		}
		return cellStyle;
	}

	/**
	 * Fills this cell's edge toward the row above from the matching edge of the cell above, and
	 * its edge toward the row below from the cell below. Side 4 takes the above cell's side 8, and
	 * side 8 takes the below cell's side 4. firstRow and lastRow bound the search, hidden rows
	 * lend nothing, and rows is the store that getRow reads. With copy true, style stays untouched
	 * and the first change goes into a clone.
	 */
	public CellState alignStyleHorizontal(CellState style, int row, int column, int firstRow, int lastRow, boolean copy, IndexStore rows) {
		int none = 0;
		RowView above;
		CellHandle aboveCell;
		CellState aboveStyle;
		CellState result;
		// The upper edge is borrowed only when this cell has no line on side 4 and the visible
		// cell above has one on its side 8; an existing line here is kept.
		if (row != firstRow && (style.borders == null || style.getBorders().getSide(4).lineStyle == 0) && (above = rows.getRow(row - 1)) != null && !above.isHidden()
				&& (aboveCell = above.cells.find(column, true, false)) != null && (aboveStyle = aboveCell.getStyle()).borders != null && aboveStyle.getBorders().getSide(8).lineStyle != 0) {
			// The clone is made once, and copy is then cleared so the lower step writes into the
			// same clone.
			if (copy) {
				result = new CellState(style.workbook);
				result.copyFrom(style, null);
				copy = false;
			} else {
				result = style;
			}
			StyleField top = result.getBorders().getSide(4);
			top.lineStyle = aboveStyle.getBorders().getSide(8).lineStyle;
			// normalize runs after lineStyle is set; the colour is copied afterwards and
			// separately.
			top.normalize();
			result.getBorders().getSide(4).color = aboveStyle.getBorders().getSide(8).color;
		} else {
			result = style;
		}
		// The lower edge does not require an empty side 8: StyleUtil.isOverridden compares this
		// cell's side 8 with the lower cell's side 4 (0 when that cell has no borders) and decides
		// whether the lower line replaces it.
		if (row != lastRow) {
			int bottomLine = result.borders == null ? 0 : result.getBorders().getSide(8).lineStyle;
			RowView below = rows.getRow(row + 1);
			if (below != null && !below.isHidden()) {
				CellHandle belowCell = below.cells.find(column, true, false);
				if (belowCell != null) {
					CellState belowStyle = belowCell.getStyle();
					if (StyleUtil.isOverridden(bottomLine, belowStyle.borders != null ? belowStyle.getBorders().getSide(4).lineStyle : none)) {
						if (copy) {
							result = new CellState(result.workbook);
							result.copyFrom(style, null);
						}
						StyleField bottom = result.getBorders().getSide(8);
						bottom.lineStyle = belowStyle.getBorders().getSide(4).lineStyle;
						bottom.normalize();
						result.getBorders().getSide(8).color = belowStyle.getBorders().getSide(4).color;
					}
				}
			}
		}
		// Returns style itself unless copy produced a clone.
		return result;
	}

	/**
	 * Works sideways the same way: side 1 of this cell takes the side-2 line of the cell to the
	 * left, and side 2 takes the side-1 line of the cell to the right. Hidden columns lend
	 * nothing, and firstColumn and lastColumn stop the search at the edges.
	 */
	public CellState alignStyleVertical(CellState style, StoredRow cursor, int column, int cellPos, int firstColumn, int lastColumn, boolean copy) {
		// A negative cellPos is an insertion point from indexOf: -3 becomes 2. It only serves as
		// the starting hint for cursor.locate.
		if (cellPos < 0) {
			cellPos = -cellPos - 1;
		}
		CellState result;
		// The left line is taken only when this cell's side 1 is empty.
		if (column != firstColumn && (style.borders == null || style.getBorders().getSide(1).lineStyle == 0)) {
			int left = column - 1;
			int leftPos;
			CellState leftStyle;
			// locate starts from cellPos and gives a negative result when the left column has no
			// stored cell.
			if (!isColumnHidden(left) && (leftPos = cursor.locate(left, cellPos)) > -1 && (leftStyle = CellHandle.getStyleAt(this, cursor, leftPos)).borders != null && leftStyle.getBorders().getSide(2).lineStyle != 0) {
				// As in alignStyleHorizontal, the clone is made once and copy is then cleared.
				if (copy) {
					result = new CellState(style.workbook);
					result.copyFrom(style, null);
					copy = false;
				} else {
					result = style;
				}
				StyleField leftBorder = result.getBorders().getSide(1);
				leftBorder.lineStyle = leftStyle.getBorders().getSide(2).lineStyle;
				leftBorder.normalize();
				result.getBorders().getSide(1).color = leftStyle.getBorders().getSide(2).color;
			} else {
				result = style;
			}
		} else {
			result = style;
		}
		// The right line is taken only when result's side 2 is still empty, and no isOverridden
		// test is made here.
		if (column != lastColumn && (result.borders == null || result.getBorders().getSide(2).lineStyle == 0)) {
			int right = column + 1;
			if (!isColumnHidden(right)) {
				int rightPos = cursor.locate(right, cellPos);
				if (rightPos > -1) {
					// getStyleAt builds the neighbour's style from its position in the cursor.
					CellState rightStyle = CellHandle.getStyleAt(this, cursor, rightPos);
					if (rightStyle.borders != null && rightStyle.getBorders().getSide(1).lineStyle != 0) {
						if (copy) {
							result = new CellState(result.workbook);
							result.copyFrom(style, null);
						}
						StyleField rightBorder = result.getBorders().getSide(2);
						rightBorder.lineStyle = rightStyle.getBorders().getSide(1).lineStyle;
						rightBorder.normalize();
						result.getBorders().getSide(2).color = rightStyle.getBorders().getSide(1).color;
					}
				}
			}
		}
		return result;
	}

	/**
	 * capacity only selects the kind: 1 gives a SparseCellTable sized from columnCount, loadFactor
	 * and estimatedUsedCells, and any other value a DenseCellTable sized from rowCount and
	 * loadFactor. Both share the workbook records and this sheet's cellStore, and both receive the
	 * current autoCalc.
	 */
	public final CellTable newCellTable(int capacity, int rowCount, int columnCount, int loadFactor, int estimatedUsedCells) {
		CellTable table;
		if (capacity != 1) {
			table = new DenseCellTable(rowCount, loadFactor, this.context.workbook.records, this.cellStore);
		} else {
			table = new SparseCellTable(columnCount, loadFactor, estimatedUsedCells, this.context.workbook.records, this.cellStore);
		}
		table.setAutoCalc(this.autoCalc);
		return table;
	}

	/**
	 * Builds a table of the same kind as the current one with load factor 20 and installs it in
	 * both cellTable and cellAccess. Arguments map by position: a dense table gets firstRow as its
	 * rowCount, and a sparse one gets lastRow as its columnCount and firstColumn as its
	 * estimatedUsedCells. resetDefaultSize passes 64, 32 and 16.
	 */
	public void replaceCellTable(int firstRow, int lastRow, int firstColumn) {
		CellTable newCellTable;
		if (this.cellTable.isSparse()) {
			newCellTable = this.newCellTable(1, firstRow, lastRow, 20, firstColumn);
		} else {
			newCellTable = this.newCellTable(0, firstRow, lastRow, 20, firstColumn);
		}
		this.cellTable = newCellTable;
		// cellAccess must be repointed, or its lookups would keep reading the old table.
		this.cellAccess.setTable(newCellTable);
	}

	/**
	 * Rows outside 0..1048575, or rows not stored, use the standard height. Points convert at 72
	 * per inch and the result is truncated: 15 pt at 96 dpi gives 15 * 96 / 72 = 20 pixels, and
	 * 12.75 pt gives 17.
	 */
	public int getRowHeightPixels(int row) {
		int pos;
		double points;
		if (row >= 0 && row <= 1048575 && (pos = this.cellAccess.findRow(row)) >= 0) {
			points = this.cellAccess.rowAt(pos).table.getHeight();
		} else {
			points = this.getStandardHeightPoints();
		}
		return (int) (points * Platform.getDpi() / 72.0);
	}

	public ColumnInfo findColumn(int column) {
		return this.columnInfo.find(column);
	}

	/**
	 * Clears columns firstColumn..lastColumn in every stored row from firstRow to lastRow, then
	 * removes each table that lies wholly inside the area; a table only partly covered is kept.
	 */
	public void clearRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		Workbook settings = this.context.workbook.workbookSettings;
		// The workbook checks and the area validation all run before any cell is touched.
		settings.checkEditable();
		settings.markModified();
		Bounds.checkArea(firstRow, firstColumn, lastRow, lastColumn);
		CellAccess access = this.cellAccess;
		SpanIndex spans = access.cellSpans;
		int tableIndex = 0;
		CellIterator rows = spans.spanBetween(firstRow, lastRow, false);
		// With a null iterator no row is visited and cachedTotalHeight keeps its value.
		if (rows != null) {
			access.sheet.context.workbook.workbookSettings.markModified();
			while (true) {
				int pos = rows.next();
				if (pos < 0) {
					// The cached height is reset once, after the last row.
					access.sheet.cachedTotalHeight = -1;
					break;
				}
				StoredRow row = access.rowAt(pos).cursor;
				RangeClearer.clear(access.sheet, row, firstColumn, lastColumn);
				// Clearing can remove cells or the whole row from storage, so the iterator is
				// re-anchored on this row's index and position before it advances.
				rows.resync(row.getIndex(), pos);
			}
		}
		SheetTableList tables = this.context.getTables();
		for (; tableIndex < tables.count(); tableIndex++) {
			SheetTable table = tables.get(tableIndex);
			// Containment is tested on all four edges; a table that touches an edge of the area
			// while lying inside it still counts.
			if (table.firstRow >= firstRow && table.lastRow <= lastRow && table.firstColumn >= firstColumn && table.lastColumn <= lastColumn) {
				tables.items.remove(tableIndex);
				// Steps back after a removal so the table that moved into this index is tested
				// too.
				tableIndex--;
			}
		}
	}

	/**
	 * Copies row sourceRow of source over destRow of this sheet, together with its cells and every
	 * row-keyed structure: defined names (when the mapper asks for them), tables, array formulas,
	 * merged areas, format ranges, conditional formats, validations, shapes and chart link groups.
	 * Both rows must lie in 0..1048575.
	 */
	public void copyRow(Worksheet source, int sourceRow, int destRow) {
		Workbook settings = this.context.workbook.workbookSettings;
		settings.checkEditable();
		settings.markModified();
		// Indexes are checked after markModified, so a rejected call still leaves the workbook
		// marked modified.
		if (sourceRow < 0 || sourceRow > 1048575 || destRow < 0 || destRow > 1048575) {
			throw new IllegalArgumentException("Row index is out of range.");
		}
		// Same sheet and same row means nothing is copied, though the workbook has already been
		// marked modified.
		if (source != this || sourceRow != destRow) {
			// One mapper is built here and passed to every copyFrom and FormulaUtil.copy below, so
			// all copied parts share its name and sheet mappings.
			SheetLinkMapper copy = new SheetLinkMapper(2, source.context, this.context);
			copy.buildMapping(0);
			if (copy.copyNames) {
				// Maps a source name index to the index of its target entry; both branches fill
				// it, and the loop that attaches names reads it.
				copy.sharedStringMap = new HashMap<>();
				// Source name indexes, in the order their target entries were made.
				ArrayList list = new ArrayList<>();
				Workbook2 sourceBook = copy.sourceSheet.workbook;
				DefinedNameList sourceNames = sourceBook.definedNames;
				DefinedNameList targetNames = copy.targetSheet.workbook.definedNames;
				int mode = copy.mode;
				// Modes 1 and 2 take the else branch and mode 3 takes the branch here; any other
				// mode copies no names.
				if (mode != 1 && mode != 2) {
					if (mode == 3 && sourceNames != null && sourceNames.count() > 0) {
						HashMap map = new HashMap<>();
						map.put(-1, -1);
						// Fills map through putAndIncrement for each source sheet position, on top
						// of the -1 to -1 entry for workbook scope.
						for (int sheetPos = 0; sheetPos < sourceBook.sheetCount(); sheetPos = MathStringHelpers.putAndIncrement(sheetPos + 0, map, sheetPos, sheetPos, 1)) {}
						for (int namePos = 0; namePos < sourceNames.count(); namePos++) {
							DefinedNameEntry name = sourceNames.get(namePos);
							FieldInfo header = name.record;
							// record.sheetIndex is stored one higher than the scope, so 0 becomes
							// -1, the workbook scope.
							int scope = header.sheetIndex - 1;
							String text = header.name;
							// A workbook-scoped name already present in the target moves to the
							// sheet that getSheetIndex reports when that is a valid, different
							// sheet. Otherwise it is renamed with "_1", so "Total" becomes
							// "Total_1".
							if (scope == -1 && targetNames.find(text, scope, false) != -1) {
								int sheetIndex = name.getSheetIndex();
								if (sheetIndex >= 0 && sheetIndex < sourceBook.sheetCount() && sheetIndex != scope) {
									scope = sheetIndex;
								} else {
									text = MathStringHelpers.concat(text, "_1");
								}
							}
							// Sheet-scoped names get their scope through map, and workbook scope
							// stays -1.
							int index = targetNames.add(scope != -1 ? ((Integer) map.get(Integer.valueOf(scope))).intValue() : -1, text);
							copy.sharedStringMap.put(namePos, index);
							list.add(Integer.valueOf(namePos));
							list.size();
						}
					}
				} else {
					// Names are copied only between different workbooks, and not at all in mode 2
					// when the mapper is external.
					boolean copyAll = !copy.isSameWorkbook();
					if (copy.mode == 2 && copy.isExternal() ? false : copyAll) {
						int count = sourceNames.count();
						ArrayList added = new ArrayList<>();
						for (int namePos = 0; namePos < count; namePos++) {
							DefinedNameEntry name = sourceNames.get(namePos);
							FieldInfo header = name.record;
							String text = header.name;
							int scope = header.sheetIndex - 1;
							int targetScope;
							int create;
							// Sets create and targetScope for each name. Workbook-scoped names
							// belonging to the source sheet move to the target sheet, or stay
							// workbook-scoped when the target lacks them. Workbook-scoped names
							// that refer elsewhere or already exist are left alone. Sheet-scoped
							// names of other sheets are skipped, and those of the source sheet go
							// to the target sheet.
							if (scope == -1) {
								if (name.getSheetIndex() == copy.sourceSheet.index) {
									targetScope = copy.targetSheet.index;
									if (copy.isExternal()) {
										create = 1;
									} else {
										String nameText = name.record.name;
										create = 0;
										// Looks for a workbook-scoped target name with the same
										// text.
										int existing = targetNames.find(nameText, -1, false);
										if (existing != -1) {
											// A hit at index count or beyond was added during this
											// copy, and a hit with no sheet-scoped twin on the
											// target sheet leaves room for one; in either case a
											// sheet-scoped entry is made.
											if (existing >= count || targetNames.find(name.record.name, targetScope, false) == -1) {
												create = 1;
											}
										} else {
											// When the target has no such name, it is created
											// workbook-scoped.
											targetScope = -1;
											create = 1;
										}
									}
								} else if (name.getReference() != null || targetNames.find(name.record.name, -1, false) != -1) {
									targetScope = 0;
									create = 0;
								} else {
									targetScope = -1;
									create = 1;
								}
							} else if (scope != copy.sourceSheet.index) {
								targetScope = 0;
								create = 0;
							} else {
								targetScope = copy.targetSheet.index;
								create = 1;
							}
							if (create != 0) {
								// findOrAdd can return an entry that already exists; added keeps
								// one source name per target entry, so a second source name
								// landing on the same entry is neither recorded nor attached.
								int index = targetNames.findOrAdd(targetScope, text);
								DefinedNameEntry target = targetNames.get(index);
								if (!added.contains(target)) {
									added.add(target);
									added.size();
									copy.sharedStringMap.put(namePos, index);
									list.add(Integer.valueOf(namePos));
									list.size();
								}
							}
						}
					}
				}
				// Attaching waits until every target entry exists, so sharedStringMap holds all
				// mappings by the time each name is attached.
				for (Integer integer : (ArrayList<Integer>) list) {
					int index = integer;
					DefinedNameEntry name = sourceNames.get(index);
					targetNames.get((Integer) copy.sharedStringMap.get(index)).attach(name, copy);
				}
			}
			if (source.context.tables != null) {
				// A one-row area across all 16384 columns; sourceRow + 1 - 1 is the last row of a
				// one-row block.
				CellRange fromRows = CellRange.of(sourceRow, 0, sourceRow + 1 - 1, 16383);
				CellRange toRows = CellRange.of(destRow, 0, destRow + 1 - 1, 16383);
				// Table copying uses the same mapper as everything else.
				this.context.getTables().copyRows(source.context.getTables(), fromRows, toRows, copy);
			}
			CellAccess access = this.cellAccess;
			CellAccess sourceAccess = source.cellAccess;
			// The row cache is dropped before any row is inserted or rewritten.
			access.sheet.cachedTotalHeight = -1;
			access.rowCache.clear();
			Worksheet sheet = access.sheet;
			// destEnd is exclusive and destLast inclusive; for one row they are destRow + 1 and
			// destRow.
			int destEnd = destRow + 1;
			int destLast = destEnd - 1;
			// re-attach array formulas in the destination rows before they are overwritten
			arrayFormulas: {
				// With no stored rows or no shared formulas there is nothing to re-attach.
				if (sheet.cellAccess.cellSpans.size() >= 1 && sheet.cellStore.formulaCount >= 1) {
					int rowCount = sheet.cellAccess.cellSpans.size();
					CellStore store = sheet.cellStore;
					// When rows outnumber twice the formula count, the formulas are scanned first.
					// For example, 100 rows and 10 formulas give 100 > 20, and if no array formula
					// starts in the destination rows the row walk below is skipped.
					if (rowCount > store.formulaCount << 1) {
						SharedFormula[] formulas = store.formulas;
						// Scans from store.size - 1 down to 0 and skips null slots.
						int index = store.size - 1;
						int none;
						while (true) {
							if (index <= -1) {
								none = 1;
								break;
							}
							SharedFormula formula = formulas[index];
							if (formula != null && formula.isArray()) {
								// A destRow below 0 stands for every row, so any array formula
								// matches.
								if (destRow < 0) {
									none = 0;
									break;
								}
								int firstRow = formula.firstRow;
								if (firstRow >= destRow && firstRow <= destLast) {
									none = 0;
									break;
								}
							}
							index--;
						}
						if (none != 0) {
							break arrayFormulas;
						}
					}
					SpanIndex table = sheet.cellAccess.cellSpans;
					CellIterator rows;
					// destRow -1 walks every row; otherwise only destRow..destLast are walked.
					if (destRow == -1) {
						rows = table.spanBetween(-1, -1, false);
					} else {
						rows = table.spanBetween(destRow, destLast, false);
					}
					if (rows != null) {
						// A single holder cell of type 5 is reused for every fetch. The reused
						// flag tells CellHandle whether fetch returned that holder or its own Cell.
						Cell holder = new Cell();
						holder.type = 5;
						while (true) {
							int pos = rows.next();
							if (pos < 0) {
								break;
							}
							RowView rowView = sheet.cellAccess.rowAt(pos, false);
							StoredRow cursor = rowView.cursor;
							// Rows without entries are skipped without building an iterator.
							if (cursor.size() > 0) {
								CellIterator cells = cursor.iterator();
								while (true) {
									int cellPos = cells.next();
									if (cellPos < 0) {
										break;
									}
									// Type-5 cells hold a SharedFormula; only the array ones are
									// refreshed.
									if (cursor.typeAt(cellPos) == 5) {
										SharedFormula formula = (SharedFormula) cursor.valueAt(cellPos);
										if (formula.isArray()) {
											holder.value = formula;
											Cell data = cursor.fetch(cellPos, holder, 3);
											boolean reused;
											if (data == holder) {
												reused = true;
											} else {
												reused = false;
											}
											new CellHandle(rowView.table, cellPos, data, reused).refreshIfStale();
										}
									}
								}
							}
						}
					}
				}
			}
			Worksheet sourceSheet = sourceAccess.sheet;
			if (sourceAccess != access) {
				for (int columnPos = 0; columnPos < sourceSheet.columnInfo.count(); columnPos++) {
					ColumnInfo info = sourceSheet.columnInfo.getAt(columnPos);
					if (info.hasCustomStyle()) {
						ColumnInfo target = access.sheet.columnInfo.find(info.column);
						boolean same;
						if (target == null) {
							int style = info.style;
							same = style == -1 || style == 15;
						} else {
							same = info.getFormat().equals(target.getFormat());
						}
						if (!same) {
							for (int offset = 0; offset < 1; offset++) {
								sourceSheet.getCell(sourceRow + offset, info.column, false);
							}
						}
					}
				}
			}
			if (sourceAccess == access && sourceRow < destRow && sourceRow + 1 > destRow) {
				for (int offset = 0; offset >= 0; offset--) {
					RowView from = sourceAccess.lookupRow(sourceRow + offset, true, true, false);
					if (from != null) {
						int targetRow = offset + destRow;
						int pos = access.findRow(targetRow);
						RowView to;
						if (pos < 0) {
							to = access.insertRow(targetRow, -pos - 1, true);
							from.invalidate();
						} else {
							to = access.rowAt(pos, false);
						}
						to.copyFrom(from);
						from.invalidate();
						for (int cellIndex = 0; cellIndex < from.cellCount(); cellIndex++) {
							CellHandle cell = from.cellAt(cellIndex);
							int found = to.cursor.search(cell.cellData.column);
							CellHandle targetCell;
							if (found < 0) {
								short cellColumn = cell.cellData.column;
								targetCell = to.cells.insert(cellColumn, -found - 1, false, true);
								cell.detach();
							} else {
								targetCell = to.cellAt(found);
							}
							targetCell.copyFrom(cell, copy);
						}
					} else {
						RowView to = access.lookupRow(destRow + offset, true, true, false);
						if (to != null) {
							to.setUsed(false);
							to.clear();
						}
					}
				}
			} else {
				// Copies the single row. On the same sheet, source and target share storage, so
				// inserting a destination row or cell can move the source's entries; the source
				// view is then invalidated and the cell iterator resynced on the copied cell's
				// column.
				int sameSheet;
				if (sourceAccess == access) {
					sameSheet = 1;
				} else {
					sameSheet = 0;
				}
				for (int offset = 0; offset < 1; offset++) {
					// When lookupRow finds no source row, the destination row is emptied instead
					// (see the else branch).
					RowView from = sourceAccess.lookupRow(sourceRow + offset, true, true, false);
					if (from != null) {
						int targetRow = offset + destRow;
						int pos = access.findRow(targetRow);
						RowView to;
						if (pos < 0) {
							// -pos - 1 is the insertion point from findRow: -4 inserts at position
							// 3.
							to = access.insertRow(targetRow, -pos - 1, true);
							if (sameSheet != 0) {
								from.invalidate();
							}
						} else {
							to = access.rowAt(pos, false);
						}
						// Every existing destination cell is removed before copying, so cells with
						// no counterpart in the source do not survive; the sheet's cached height
						// is reset with them.
						int count = to.cellCount();
						int start = to.cursor.lowerBound(0);
						Workbook targetSettings = to.sheet.context.workbook.workbookSettings;
						targetSettings.checkEditable();
						targetSettings.markModified();
						to.cursor.removeRange(start, count);
						to.cells.reset();
						to.sheet.cachedTotalHeight = -1;
						// Row-level properties are copied before any cell.
						to.copyFrom(from);
						if (sameSheet != 0) {
							from.invalidate();
						}
						CellIterator cells = from.cursor.iterator();
						// Each source cell is matched by column in the destination: a missing one
						// is inserted at the search's insertion point, and an existing one is
						// overwritten through copyFrom with the shared mapper.
						for (int cellPos = cells.next(); cellPos > -1; cellPos = cells.next()) {
							CellHandle cell = new CellHandle(from.table, cellPos);
							int found = to.cursor.search(cell.cellData.column);
							CellHandle targetCell;
							if (found < 0) {
								short cellColumn = cell.cellData.column;
								targetCell = to.cells.insert(cellColumn, -found - 1, false, true);
								if (sameSheet != 0) {
									cell.detach();
								}
							} else {
								targetCell = to.cellAt(found);
							}
							targetCell.copyFrom(cell, copy);
							if (sameSheet != 0) {
								from.invalidate();
								// Re-anchors on the copied cell's column so the walk continues
								// after it even when the insert moved positions.
								cells.resync(cell.cellData.column, cellPos);
							}
						}
					} else {
						// With no source row, the destination row is emptied and marked unused
						// rather than removed.
						RowView to = access.lookupRow(destRow + offset, true, true, false);
						if (to != null) {
							to.setUsed(false);
							to.clear();
						}
					}
				}
			}
			MergedCells merged = this.mergedCells;
			MergedCells sourceMerged = source.mergedCells;
			// Walks backwards so removals do not shift entries not yet visited; only areas wholly
			// inside the destination row are removed.
			for (int index = merged.count() - 1; index >= 0; index--) {
				CellRange range = merged.getRange(index);
				if (range.firstRow >= destRow && range.lastRow < destEnd) {
					merged.items.remove(range);
				}
			}
			int mergedCount = sourceMerged.count();
			for (int index = 0; index < mergedCount; index++) {
				CellRange range = sourceMerged.getRange(index);
				// Areas wholly inside the source row are copied with the row shift. For example,
				// rows 5..5 and columns 2..4 copied from row 5 to row 9 become rows 9..9 and
				// columns 2..4.
				if (range.firstRow >= sourceRow && range.lastRow < sourceRow + 1) {
					CellRange copied = new CellRange();
					int first = range.firstRow;
					int height = range.lastRow - first;
					copied.lastRow = (copied.firstRow = first - sourceRow + destRow) + height;
					copied.firstColumn = range.firstColumn;
					copied.lastColumn = range.lastColumn;
					// The copy is appended to the end of the merged list.
					ByteUtil2.add(merged.items, copied);
				}
			}
			FormatRangeList targetFormats = this.context.formatRanges;
			FormatRangeList sourceFormats = source.context.formatRanges;
			int sourceLast = sourceRow + 1 - 1;
			CellRange sourceArea = CellRange.of(sourceRow, 0, sourceLast, 16383);
			CellRange targetArea = CellRange.of(destRow, 0, destLast, 16383);
			// Format ranges are copied only while the target holds fewer than 65530 of them.
			if (targetFormats.count() < 65530) {
				int sameOwner;
				// Equal owner ids mean source and target are the same list, so the destination row
				// is cut out and copies are added during one pass over that list.
				if (sourceFormats.getOwnerId() == targetFormats.getOwnerId()) {
					sameOwner = 1;
				} else {
					sameOwner = 0;
				}
				int targetCount = targetFormats.count();
				// With different lists, every target range overlapping the destination row is cut
				// around it first, and the pieces RangeGeometry.subtract returns replace it.
				if (sameOwner == 0) {
					for (int index = 0; index < targetCount; index++) {
						FormatRange format = targetFormats.get(index);
						Object overlap = RangeGeometry.intersect(format.area, targetArea);
						if (overlap != null) {
							ArrayList rest = RangeGeometry.subtract(format.area, (CellRange) overlap);
							if (rest.size() != 0) {
								for (CellRange part : (ArrayList<CellRange>) rest) {
									FormatRange piece = new FormatRange(targetFormats, part);
									// Each piece carries a copy of the original range's settings,
									// made through the mapper.
									piece.copyFrom(format, copy);
									ByteUtil2.add(targetFormats.items, piece);
									targetFormats.items.size();
								}
							}
							// The pieces go to the end of the list and the original is removed;
							// index and targetCount step back, so the next range is not skipped
							// and the new pieces are not revisited.
							targetFormats.items.remove(index);
							index--;
							targetCount--;
						}
					}
				}
				int sourceCount = sourceFormats.count();
				formats: for (int index = 0; index < sourceCount; index++) {
					FormatRange format = sourceFormats.get(index);
					// Within the same list, each range is cut around the destination row here, as
					// the loop reaches it.
					if (sameOwner != 0) {
						Object overlap = RangeGeometry.intersect(format.area, targetArea);
						if (overlap != null) {
							ArrayList rest = RangeGeometry.subtract(format.area, (CellRange) overlap);
							if (rest.size() != 0) {
								for (CellRange part : (ArrayList<CellRange>) rest) {
									FormatRange piece = new FormatRange(targetFormats, part);
									piece.copyFrom(format, copy);
									ByteUtil2.add(targetFormats.items, piece);
									targetFormats.items.size();
								}
							}
							targetFormats.items.remove(index);
							index--;
							sourceCount--;
						}
					}
					// The part inside the source row is placed at the same offsets from the
					// destination area's corner. For example, a range over rows 2..8 and columns
					// 3..6 copied from row 5 to row 10 gives part 5..5 with offsets 0 and 3,
					// placed on rows 10..10 and columns 3..6.
					Object overlap = RangeGeometry.intersect(format.area, sourceArea);
					if (overlap != null) {
						CellRange part = (CellRange) overlap;
						int rowOffset = part.firstRow - sourceArea.firstRow;
						int columnOffset = part.firstColumn - sourceArea.firstColumn;
						int newFirstRow = targetArea.firstRow + rowOffset;
						int newFirstColumn = targetArea.firstColumn + columnOffset;
						CellRange placed = new CellRange();
						placed.firstRow = newFirstRow;
						placed.firstColumn = newFirstColumn;
						placed.lastRow = newFirstRow + part.lastRow - part.firstRow;
						placed.lastColumn = newFirstColumn + part.lastColumn - part.firstColumn;
						// Within the same list and with mergeAreas set, the format's own area
						// grows to cover the placed part when tryUnion leaves joined[0] true; no
						// new piece is then added.
						if (sameOwner != 0 && copy.mergeAreas) {
							CellRange area = format.area;
							boolean[] joined = {true};
							RangeGeometry.tryUnion(area, placed, joined);
							if (joined[0]) {
								format.area = area;
								continue;
							}
						}
						FormatRange piece = new FormatRange(targetFormats, placed);
						piece.copyFrom(format, copy);
						if (sameOwner != 0) {
							ByteUtil2.add(targetFormats.items, piece);
							targetFormats.items.size();
						} else {
							// In a different list, a target range with equal kind, settings and
							// format absorbs the placed area when tryUnion succeeds; only
							// otherwise is the piece appended.
							CellRange area = piece.area;
							for (int existingIndex = 0; existingIndex < targetFormats.count(); existingIndex++) {
								FormatRange existing = targetFormats.get(existingIndex);
								if (Equality.areEqual(piece.kind, existing.kind) && Equality.areEqual(piece.settings, existing.settings) && Equality.areEqual(piece.format, existing.format)) {
									CellRange existingArea = existing.area;
									boolean[] joined = {false};
									RangeGeometry.tryUnion(existingArea, area, joined);
									if (joined[0]) {
										existing.area = existingArea;
										continue formats;
									}
								}
							}
							ByteUtil2.add(targetFormats.items, piece);
							targetFormats.items.size();
						}
					}
				}
			}
			// Between different lists, each source conditional format that meets the source row
			// gets a new format in the target holding only the placed areas. Within one list, the
			// destination rows are cut out of every area first, and the placed copies are then
			// added or unioned.
			if (source.context.getConditionalFormats().count() != 0) {
				ConditionalFormats targetList = this.context.getConditionalFormats();
				ConditionalFormats sourceList = source.context.getConditionalFormats();
				if (sourceList != targetList) {
					for (int formatIndex = 0; formatIndex < sourceList.count(); formatIndex++) {
						ConditionalFormat format = sourceList.get(formatIndex);
						ArrayList areas = format.areas;
						ArrayList copied = new ArrayList<>();
						int size = areas.size();
						while (--size >= 0) {
							CellRange area = (CellRange) areas.get(size);
							// intersectRows gives the part of the area inside the one-row span
							// starting at sourceRow, or null.
							Object overlap = RangeGeometry.intersectRows(area, sourceRow, 1);
							if (overlap != null) {
								CellRange part = (CellRange) overlap;
								// An area starting above sourceRow gives a negative offset, which
								// is clamped to 0. For example, rows 3..7 copied from row 5 to row
								// 12 give offset 0, height 1 and placed rows 12..12.
								int offset = area.firstRow - sourceRow;
								if (offset < 0) {
									offset = 0;
								}
								int first = offset + destRow;
								int height = part.lastRow - part.firstRow + 1;
								CellRange placed = new CellRange();
								placed.firstRow = first;
								placed.lastRow = first + height - 1;
								placed.firstColumn = area.firstColumn;
								placed.lastColumn = area.lastColumn;
								copied.add(placed);
								copied.size();
							}
						}
						if (copied.size() != 0) {
							// The new format keeps the source's priority and scope and receives
							// copies of every condition, made through the mapper.
							ConditionalFormat created = new ConditionalFormat(targetList);
							created.priority = format.priority;
							created.areas = new ArrayList<>(format.areas.size());
							created.conditions = new ArrayList<>(format.conditionCount());
							created.scope = format.scope;
							created.areas = copied;
							for (int conditionIndex = 0; conditionIndex < format.conditionCount(); conditionIndex++) {
								FormatCondition condition = new FormatCondition(created);
								condition.copyFrom(format.getCondition(conditionIndex), copy);
								ByteUtil2.add(created.conditions, condition);
							}
							ByteUtil2.add(targetList.items, created);
						}
					}
				} else {
					int formatCount = targetList.count();
					for (int formatIndex = 0; formatIndex < formatCount; formatIndex++) {
						ArrayList areas = targetList.get(formatIndex).areas;
						for (int areaIndex = areas.size() - 1; areaIndex >= 0; areaIndex--) {
							CellRange area = (CellRange) areas.get(areaIndex);
							ArrayList kept = new ArrayList<>();
							CellRange lower = new CellRange();
							lower.firstColumn = area.firstColumn;
							lower.lastColumn = area.lastColumn;
							int first = area.firstRow;
							// Cuts the destination rows out of the area and keeps what remains in
							// kept, which then replaces the area. For area rows 2..8 and
							// destination row 5, rows 2..4 are kept as lower and the area becomes
							// 6..8.
							if (destRow < first) {
								if (destLast >= first) {
									int last = area.lastRow;
									if (destLast < last) {
										lower.firstRow = destLast + 1;
										lower.lastRow = last;
									}
								} else {
									kept.add(area);
									kept.size();
								}
							} else if (destRow >= first) {
								if (destRow <= area.lastRow) {
									if (destRow != first) {
										lower.firstRow = first;
										lower.lastRow = destRow - 1;
										kept.add(lower);
										kept.size();
									}
									if (destLast < area.lastRow) {
										area.firstRow = destLast + 1;
										kept.add(area);
										kept.size();
									}
								} else {
									kept.add(area);
									kept.size();
								}
							}
							// Replacing at areaIndex while walking backwards leaves the unvisited
							// lower indexes where they were.
							areas.remove(areaIndex);
							areas.addAll(areaIndex, kept);
						}
						// Appended copies land past areaIndex, so the backward walk never visits
						// them.
						for (int areaIndex = areas.size() - 1; areaIndex >= 0; areaIndex--) {
							CellRange area = (CellRange) areas.get(areaIndex);
							Object overlap = RangeGeometry.intersectRows(area, sourceRow, 1);
							if (overlap != null) {
								CellRange part = (CellRange) overlap;
								int partFirst = part.firstRow;
								int first = partFirst - sourceRow + destRow;
								int height = part.lastRow - partFirst + 1;
								CellRange placed = new CellRange();
								placed.firstRow = first;
								placed.lastRow = first + height - 1;
								placed.firstColumn = area.firstColumn;
								placed.lastColumn = area.lastColumn;
								boolean[] joined = {false};
								// The placed copy is merged into its source area when tryUnion
								// succeeds, and appended otherwise.
								RangeGeometry.tryUnion(area, placed, joined);
								if (joined[0]) {
									areas.set(areaIndex, area);
								} else {
									areas.add(placed);
									areas.size();
								}
							}
						}
					}
				}
			}
			// Each data-validation area part in the source row is moved by destRow - sourceRow.
			// Within one list it is folded into the same validation's areas; across lists a new
			// validation copies the settings and rebases its formulas.
			if (source.context.dataValidations.count() != 0) {
				DataValidations targetValidations = this.context.dataValidations;
				DataValidations sourceValidations = source.context.dataValidations;
				for (int validationIndex = 0; validationIndex < sourceValidations.count(); validationIndex++) {
					DataValidation validation = sourceValidations.get(validationIndex);
					int size = validation.areas.size();
					for (int areaIndex = 0; areaIndex < size; areaIndex++) {
						Object overlap = RangeGeometry.intersectRows(validation.areas.get(areaIndex), sourceRow, 1);
						if (overlap != null) {
							CellRange part = (CellRange) overlap;
							CellRange placed = new CellRange();
							// Rows keep their height: part 5..5 copied from row 5 to row 9 gives
							// first and last row 9.
							int first = placed.firstRow = part.firstRow + destRow - sourceRow;
							placed.firstColumn = part.firstColumn;
							placed.lastRow = part.lastRow - part.firstRow + first;
							placed.lastColumn = part.lastColumn;
							// Areas added here go to the end of validation.areas, and size was
							// read before the loop, so the loop does not reach them.
							if (sourceValidations == targetValidations) {
								ArrayList areas = validation.areas;
								int index = 0;
								int joined;
								while (true) {
									if (index >= areas.size()) {
										joined = 0;
										break;
									}
									CellRange existing = (CellRange) areas.get(index);
									// Disjoint areas with equal rows are joined when placed starts
									// one column after existing, which widens existing. When the
									// two overlap, existing is replaced by placed only if placed
									// covers it; in every overlap case placed is not appended.
									Object common = RangeGeometry.intersect(existing, placed);
									if (common == null) {
										if (existing.firstRow == placed.firstRow && existing.lastRow == placed.lastRow) {
											int placedFirstColumn = placed.firstColumn;
											if (placedFirstColumn == existing.lastColumn + 1) {
												existing.lastColumn = placed.lastColumn;
											} else {
												if (placed.lastColumn != existing.firstColumn + 1) {
													index++;
													continue;
												}
												existing.firstColumn = placedFirstColumn;
											}
										} else {
											int existingFirstColumn = existing.firstColumn;
											int placedFirstColumn = placed.firstColumn;
											if (existingFirstColumn != placedFirstColumn || existing.lastColumn != placedFirstColumn) {
												index++;
												continue;
											}
											int placedFirstRow = placed.firstRow;
											if (placedFirstRow == existing.lastRow + 1) {
												existing.lastRow = placed.lastRow;
											} else {
												if (placed.lastRow != existing.firstRow + 1) {
													index++;
													continue;
												}
												existing.firstRow = placedFirstRow;
											}
										}
										areas.set(index, existing);
									} else {
										CellRange shared = (CellRange) common;
										if (!RangeGeometry.contains(shared, placed)) {
											if (RangeGeometry.contains(shared, existing)) {
												areas.set(index, placed);
											}
										} else {
											areas.set(index, existing);
										}
									}
									joined = 1;
									break;
								}
								if (joined == 0) {
									areas.add(placed);
									areas.size();
								}
								continue;
							}
							// Across lists, a new validation copies every setting and holds only
							// the placed area.
							DataValidation created = new DataValidation(targetValidations);
							created.type = validation.type;
							created.operator = validation.operator;
							created.alertStyle = validation.alertStyle;
							created.ignoreBlank = validation.ignoreBlank;
							created.inCellDropDown = validation.inCellDropDown;
							created.showInput = validation.showInput;
							created.showError = validation.showError;
							created.inputTitle = validation.inputTitle;
							created.inputMessage = validation.inputMessage;
							created.errorTitle = validation.errorTitle;
							created.errorMessage = validation.errorMessage;
							created.imeMode = validation.imeMode;
							created.allowBlank = validation.allowBlank;
							// created.areas is cleared first so it holds only the placed area.
							created.areas.clear();
							ByteUtil2.add(created.areas, placed);
							byte[] formula1 = validation.formula1;
							if (formula1 != null) {
								// Formulas are copied relative to the placed area's top-left cell,
								// using the shared mapper.
								created.formula1 = FormulaUtil.copy(formula1, -1, placed.firstRow, placed.firstColumn, copy);
							}
							byte[] formula2 = validation.formula2;
							if (formula2 != null) {
								created.formula2 = FormulaUtil.copy(formula2, -1, placed.firstRow, placed.firstColumn, copy);
							}
							ByteUtil2.add(targetValidations.items, created);
						}
					}
				}
			}
			// Shapes for the source row are copied by the shape list itself, with a count of one
			// row.
			ItemListBase sourceShapes = source.context.shapeItems;
			if (sourceShapes != null && sourceShapes.count() != 0) {
				this.context.getShapeList().copyRows(source.context.shapeItems, sourceRow, destRow, 1, copy);
			}
			// Each chart link group with at least one link in the source row is cloned into the
			// target with its display settings and only those links, each moved by destRow -
			// sourceRow.
			if (source.context.getShapeContents().count() != 0) {
				ChartLinkGroups targetGroups = this.context.getShapeContents();
				ChartLinkGroups sourceGroups = source.context.getShapeContents();
				int groupCount = sourceGroups.count();
				for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
					ChartLinkGroup group = sourceGroups.getGroup(groupIndex);
					int linkIndex = 0;
					int hit;
					while (true) {
						if (linkIndex >= group.links.count()) {
							hit = 0;
							break;
						}
						int row = group.links.getLink(linkIndex).row;
						if (row >= sourceRow && row <= sourceLast) {
							hit = 1;
							break;
						}
						linkIndex++;
					}
					if (hit != 0) {
						ChartLinkGroup created = new ChartLinkGroup(targetGroups);
						ByteUtil2.add(targetGroups.items, created);
						targetGroups.count();
						created.type = group.type;
						created.seriesColor = created.copyValue(group.seriesColor, copy);
						created.negativeColor = created.copyValue(group.negativeColor, copy);
						created.axisColor = created.copyValue(group.axisColor, copy);
						created.lineWeight = group.lineWeight;
						created.markersColor = created.copyValue(group.markersColor, copy);
						created.displayEmpty = group.displayEmpty;
						created.firstColor = created.copyValue(group.firstColor, copy);
						created.lastColor = created.copyValue(group.lastColor, copy);
						created.highColor = created.copyValue(group.highColor, copy);
						created.lowColor = created.copyValue(group.lowColor, copy);
						created.options = group.options;
						created.minAxis = group.minAxis;
						created.maxAxis = group.maxAxis;
						for (int index = 0; index < group.links.count(); index++) {
							ChartLink link = group.links.getLink(index);
							int row = link.row;
							if (row >= sourceRow && row <= sourceLast) {
								ChartLink copiedLink = new ChartLink(created.links);
								ByteUtil2.add(created.links.items, copiedLink);
								copiedLink.column = link.column;
								copiedLink.row = link.row;
								// sourceRow 3 and destRow 10 give shift 7, so a link in row 3
								// moves to row 10; its copied formula is then adjusted by
								// resizeInstructions using that shift.
								int shift = destRow - sourceRow;
								copiedLink.row = link.row + shift;
								byte[] formula = link.formula;
								if (formula != null) {
									byte[] copiedFormula = copiedLink.formula = FormulaUtil.copy(formula, -1, 0, 0, copy);
									ByteUtil2.resizeInstructions(copiedLink.owner.group.owner.sheet.workbook, sourceRow, shift, link.row, 0, 0, 0, copiedFormula, -1, -1);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the stored width for a known column, unless that width is 0 and the column is hidden.
	 * In that case, and for unknown columns, computeWidth supplies the width. The pixel count is
	 * doubled by a shift when the sheet uses doubled units.
	 */
	public int getColumnWidthPixels(int column) {
		ColumnInfoTable columns = this.columnInfo;
		Bounds.checkColumn(column);
		int pos = columns.indexOf(column);
		double width;
		if (pos > -1) {
			ColumnInfo info = columns.getAt(pos);
			width = info.width;
			if (width == 0.0 && info.isHidden()) {
				width = columns.computeWidth(column, true);
			}
		} else {
			width = columns.computeWidth(column, true);
		}
		return columns.sheet.usesDoubledUnits() ? RowHeightUnit.widthToPixels(width, columns.sheet.workbook) << 1 : RowHeightUnit.widthToPixels(width, columns.sheet.workbook);
	}

	/**
	 * Follows the same order as createCell (cell style, row default, column style) but returns the
	 * index; the column model may return -1, where createCell would use 15 instead.
	 */
	public int getStyleIndex(int rowIndex, int cellIndex) {
		RowView rowView = this.cellAccess.cells.getRow(rowIndex);
		if (rowView != null) {
			int cell = rowView.cells.indexOf(cellIndex);
			if (cell > -1) {
				int style = rowView.cursor.styleAt(cell);
				if (style > -1) {
					return style;
				}
			}
			int rowStyle = RowView.defaultStyleOf(rowView.cursor);
			if (rowStyle > -1) {
				return rowStyle;
			}
		}
		return this.columnModel.getStyle(cellIndex);
	}

	public SharedStrings getColumnListStyle() {
		return this.context.workbook.records;
	}

	/**
	 * Deletes column `column` and moves everything right of it one column left: column infos,
	 * cells and their formulas, groups, merged areas, shapes, format ranges, grids, defined names,
	 * validations, conditional formats, pane selections, view settings, chart links and tables.
	 */
	public void removeRow(int column) {
		Workbook settings = this.context.workbook.workbookSettings;
		settings.checkEditable();
		settings.markModified();
		// The column is validated before anything moves.
		Bounds.checkColumn(column);
		ColumnInfoTable columns = this.columnInfo;
		ColumnInfo fallback = columns.defaultColumn;
		if (fallback != null) {
			short start = fallback.column;
			// A default column past the deleted one moves left, never below `column`: start 10
			// with column 4 deleted becomes 9.
			if (start > column) {
				fallback.column = (short) Math.max(column, start - 1);
			}
		}
		if (columns.count() != 0) {
			// Removes the info of the single deleted column, then renumbers every info to its
			// right.
			for (int i = 0; i < 1; i++) {
				int pos = columns.indexOf(column + i);
				if (pos > -1) {
					columns.items.remove(pos);
				}
			}
			for (int i = 0; i < columns.count(); i++) {
				ColumnInfo info = columns.items.get(i);
				int index = info.column;
				if (index > column) {
					index--;
					info.column = (short) index;
				}
			}
		}
		short defaultColumn = this.defaultColumnIndex;
		// An index at or after the deleted column moves left by one.
		if (defaultColumn >= column) {
			this.defaultColumnIndex = (short) (defaultColumn - (short) 1);
		}
		CellAccess access = this.cellAccess;
		if (access.cellSpans.size() >= 1) {
			access.sheet.cachedTotalHeight = -1;
			access.rowCache.clear();
			int next = column + 1;
			int last = next - 1;
			// References are moved only when the sheet has shared formulas; the first area is the
			// deleted column over all rows, the second every column to its right.
			if (access.sheet.cellStore.formulaCount > 0) {
				access.moveRange(CellRange.of(0, column, 1048575, last), CellRange.of(0, next, 1048575, 16383));
			}
			CellIterator rows = access.cellSpans.spanBetween(-1, -1, false);
			while (true) {
				int pos = rows.next();
				if (pos < 0) {
					break;
				}
				StoredRow row = access.rowAt(pos).cursor;
				if (row.size() > 0) {
					// The deleted column's cells are cleared first, then formulas left in the row
					// are shifted, and then the remaining cells right of it are moved.
					RangeClearer.clear(access.sheet, row, column, last);
					if (row.size() > 0) {
						if (access.sheet.cellStore.formulaCount > 0) {
							CellIterator cells = row.iterator();
							while (true) {
								int cellPos = cells.next();
								if (cellPos < 0) {
									break;
								}
								WorkbookSheet owner = access.sheet.context;
								// Each shared formula in the row is shifted for the deleted
								// column.
								if (row.typeAt(cellPos) == 5) {
									((SharedFormula) row.valueAt(cellPos)).shift(column, -1, owner, true);
								}
							}
						}
						// search(last + 1) finds the first cell right of the deleted column,
						// turning a negative result into an insertion point. For cells at columns
						// 1 and 5 with column 3 deleted, search(4) gives -2, from becomes 1, and
						// shift moves the entries from position 1 by -1, so 5 becomes 4.
						int from = row.search(last + 1);
						if (from < 0) {
							from = -from - 1;
						}
						row.shift(from, -1);
					}
				}
			}
		}
		PageBreakList groups = this.rowGroups;
		for (int i = 0; i < groups.items.size(); i++) {
			IntRange node = (IntRange) groups.items.get(i);
			int nodeColumn = node.value;
			// An entry at the deleted column is removed; one further right moves left by one, but
			// never below `column`.
			if (nodeColumn >= column) {
				if (column + 1 > nodeColumn) {
					groups.items.remove(i);
					i--;
				} else {
					if (--nodeColumn < column) {
						nodeColumn = column;
					}
					node.value = nodeColumn;
				}
			}
		}
		MergedCells merged = this.mergedCells;
		if (merged.items.size() != 0) {
			for (int i = 0; i < merged.items.size(); i++) {
				CellRange range = merged.items.get(i);
				boolean[] deleted = {false};
				CellRange shifted = RangeGeometry.shiftColumns(range, column, -1, deleted);
				// A merged area is dropped when the shift deletes it or leaves a single cell,
				// since mergeCells never stores a one-cell merge either.
				if (!deleted[0] && !shifted.isSingleCell()) {
					merged.items.set(i, shifted);
				} else {
					merged.items.remove(i);
					i--;
				}
			}
		}
		WorkbookSheet sheet = this.context;
		if (sheet.shapeItems != null) {
			ShapeList shapes = sheet.getShapeList();
			WorkbookSheet owner = this.context;
			if (shapes.container.anchors.count() != 0) {
				AnchorList anchors = shapes.container.anchors;
				for (int i = 0; i < anchors.count(); i++) {
					Anchor anchor = anchors.getAt(i);
					short anchorColumn = anchor.column;
					// Anchors in the deleted column are removed together with their shape. Every
					// anchor at or right of it moves one column left, and shapes with placement 0
					// lose the deleted column's pixel width.
					if (column <= anchorColumn) {
						if (column + 1 > anchorColumn) {
							anchors.items.remove(i);
							anchors.owner.getShapeList().remove(anchor.shape);
							i--;
						}
						int newColumn = anchor.column - 1;
						if (newColumn > 16383) {
							throw new BiffException(10, "Aspose.Cells cannot shift nonblank cell off the worksheet.");
						}
						anchor.column = (short) newColumn;
						if (anchor.shape.getPlacement() == 0) {
							int width = this.columnMetrics.getPixelWidth(column);
							Shape shape = anchor.shape;
							shape.setWidth(true, shape.getWidth() - width);
						}
					}
				}
			}
			if (shapes.container.links.count() != 0) {
				shapes.container.links.shift(column, -1, owner, true);
			}
			// Each shape's formula and link formula are shifted; unlocked shapes then have their
			// position adjusted according to their placement.
			for (Shape shape : (Iterable<Shape>) shapes) {
				byte[] formula = shape.formula;
				if (formula != null) {
					// formula.length - 1 is passed as the last byte to shift.
					ByteUtil2.shiftFormula(owner, true, column, -1, 0, 0, 0, formula.length - 1, formula);
				}
				byte[] linkFormula = shape.linkFormula;
				if (linkFormula != null) {
					ByteUtil2.shiftFormula(owner, true, column, -1, 0, 0, 0, linkFormula.length - 1, linkFormula);
				}
				if (!shape.isLocked()) {
					int placement = shape.getPlacement();
					if (placement != 1) {
						if (placement == 2) {
							int startColumn = shape.getColumn();
							shape.updateAnchor();
							int endColumn = shape.getEndColumn();
							int lastColumn;
							// With end offset 0 the last covered column is endColumn - 1;
							// otherwise it is endColumn itself.
							if (shape.getEndOffset() == 0) {
								lastColumn = endColumn - 1;
							} else {
								lastColumn = endColumn;
							}
							int removedEnd = column + 1 - 1;
							FrameBounds bounds;
							double offset;
							FrameBounds target;
							// A deleted column left of the shape moves both edges left (columns
							// 3..7 become 2..6 when column 1 goes). One inside the shape before
							// its last column moves only the end (column 5 makes it 3..6).
							// Deleting the last column makes that column the end with offset 0,
							// and a column right of the shape changes nothing.
							if (column < startColumn) {
								if (removedEnd < startColumn) {
									startColumn--;
									endColumn--;
									shape.frame.bounds().firstColumn = startColumn;
									bounds = shape.frame.bounds();
									bounds.lastColumn = endColumn;
									continue;
								}
								ShapeFrame frame = shape.frame;
								if (removedEnd < lastColumn) {
									frame.bounds().firstOffset = 0;
									endColumn--;
									shape.frame.bounds().firstColumn = column;
									bounds = shape.frame.bounds();
									bounds.lastColumn = endColumn;
									continue;
								}
								frame.bounds().firstColumn = column;
								FrameBounds start = shape.frame.bounds();
								offset = 0;
								start.firstOffset = offset;
								shape.frame.bounds().lastColumn = column;
								target = shape.frame.bounds();
							} else {
								if (column > lastColumn) {
									continue;
								}
								if (removedEnd < lastColumn) {
									bounds = shape.frame.bounds();
									endColumn--;
									bounds.lastColumn = endColumn;
									continue;
								}
								shape.frame.bounds().lastColumn = column;
								target = shape.frame.bounds();
								offset = 0;
							}
							target.lastOffset = offset;
						}
					} else {
						// Placement-1 shapes are moved: one starting at the deleted column keeps
						// starting there, and one starting right of it starts one column earlier.
						int startColumn = shape.getColumn();
						if (column <= startColumn) {
							if (column + 1 > startColumn) {
								shape.move(new double[]{-1.0, 0});
								startColumn = column;
							} else {
								startColumn--;
							}
							if (startColumn > 16383) {
								throw new BiffException(10, "Can not shift object off the sheet.");
							}
							shape.move(new double[]{startColumn, -1.0});
						}
					}
				}
			}
		}
		FormatRangeList rangeFormats = this.context.formatRanges;
		for (int i = 0; i < rangeFormats.items.size(); i++) {
			FormatRange format = rangeFormats.get(i);
			CellRange area = format.area;
			boolean[] deleted = {false};
			// A range that the shift deletes is removed; otherwise it takes the shifted area.
			CellRange shifted = RangeGeometry.shiftColumns(area, column, -1, deleted);
			if (deleted[0]) {
				rangeFormats.items.remove(i);
				i--;
			} else {
				format.area = shifted;
			}
		}
		for (CellGrid grid : (Iterable<CellGrid>) this.rangeList) {
			boolean[] deleted = {false};
			// Grid areas take the shifted area even when the shift reports them deleted.
			grid.area = RangeGeometry.shiftColumns(grid.area, column, -1, deleted);
		}
		WorkbookSheet current = this.context;
		DefinedNameList names = current.workbook.definedNames;
		int sheetIndex = current.index;
		for (int i = 0; i < names.count(); i++) {
			DefinedNameEntry name = names.get(i);
			int scope = name.record.sheetIndex;
			// Only names scoped to the workbook (0) or to this sheet (index + 1) that have a
			// formula are shifted; their cached value is cleared and refresh is called so the old
			// result is not reused.
			if ((scope == 0 || scope == sheetIndex + 1) && name.record.formula != null) {
				ByteUtil2.shiftFormula(current, false, column, -1, column, column, -1, -1, name.record.formula);
				name.cachedValue = null;
				name.refresh();
			}
		}
		DataValidations validations = this.context.dataValidations;
		for (DataValidation validation : (Iterable<DataValidation>) validations) {
			WorkbookSheet owner = validations.sheet;
			ArrayList areas = validation.areas;
			if (areas != null && areas.size() != 0) {
				// The validation's origin column (0 when getOrigin returns null) and the first
				// column of the topmost remaining area serve as reference points when its formulas
				// are shifted.
				int[] origin = validation.getOrigin();
				int originColumn;
				if (origin != null) {
					originColumn = origin[1];
				} else {
					originColumn = 0;
				}
				int areaIndex = validation.areas.size() - 1;
				// minRow starts at the last row, 1048575, so the first row of any area can replace
				// it.
				int minRow = 1048575;
				int minRowColumn = 0;
				for (; areaIndex >= 0; areaIndex--) {
					CellRange range = validation.areas.get(areaIndex);
					boolean[] deleted = {false};
					CellRange shifted = RangeGeometry.shiftColumns(range, column, -1, deleted);
					if (deleted[0]) {
						validation.areas.remove(areaIndex);
					} else {
						validation.areas.set(areaIndex, shifted);
						int first = shifted.firstRow;
						if (first < minRow) {
							minRowColumn = shifted.firstColumn;
							minRow = first;
						}
					}
				}
				// A validation left without areas keeps its formulas unchanged.
				if (validation.areas.size() == 0) {
					continue;
				}
				byte[] formula1 = validation.formula1;
				if (formula1 != null) {
					ByteUtil2.shiftFormula(owner, true, column, -1, originColumn, minRowColumn, -1, formula1.length - 1, formula1);
				}
				byte[] formula2 = validation.formula2;
				if (formula2 != null) {
					ByteUtil2.shiftFormula(owner, true, column, -1, originColumn, minRowColumn, -1, formula2.length - 1, formula2);
				}
			}
		}
		ConditionalFormats conditionalFormats = this.context.conditionalFormats;
		if (conditionalFormats != null) {
			for (int i = 0; i < conditionalFormats.count(); i++) {
				ConditionalFormat format = conditionalFormats.get(i);
				ArrayList areas = format.areas;
				if (areas != null && areas.size() != 0) {
					// A multi-area format is split first when isSplittable says so; firstColumn is
					// then read from its first area.
					if (format.areas.size() > 1 && format.isSplittable()) {
						conditionalFormats.split(format, i);
					}
					int firstColumn = ((CellRange) format.areas.get(0)).firstColumn;
					for (int areaIndex = format.areaCount() - 1; areaIndex >= 0; areaIndex--) {
						CellRange range = (CellRange) format.areas.get(areaIndex);
						boolean[] deleted = {false};
						CellRange shifted = RangeGeometry.shiftColumns(range, column, -1, deleted);
						boolean removed = deleted[0];
						ArrayList list = format.areas;
						if (removed) {
							list.remove(areaIndex);
						} else {
							list.set(areaIndex, shifted);
						}
					}
					// A format with no areas left is removed and the index stepped back.
					if (format.areaCount() == 0) {
						conditionalFormats.items.remove(i);
						i--;
					} else {
						// The old first column and the bounds' column are the reference points for
						// shifting each condition's formulas.
						int[] bounds = format.getBounds();
						int boundsColumn = bounds[1];
						for (FormatCondition condition : format.conditions) {
							byte[] formula1 = condition.formula1;
							if (formula1 != null) {
								ByteUtil2.shiftFormula(conditionalFormats.sheet, true, column, -1, firstColumn, boundsColumn, -1, formula1.length - 1, formula1);
								condition.formula1 = formula1;
							}
							byte[] formula2 = condition.formula2;
							if (formula2 != null) {
								ByteUtil2.shiftFormula(conditionalFormats.sheet, true, column, -1, firstColumn, boundsColumn, -1, formula2.length - 1, formula2);
								condition.formula2 = formula2;
							}
						}
					}
				}
			}
		}
		if (this.context.hasResourceManager()) {
			ResourceManager manager = this.context.getResourceManager();
			// Only when the deleted column lies inside the span starting at source.startColumn and
			// the span is wider than one: span and limit shrink by one, and each selection's areas
			// and column move left, with the column clamped at 0. For example, span 3 from column
			// 2 with column 3 deleted becomes span 2.
			if (manager.limit > column) {
				int span = manager.span;
				if (span > 1) {
					int start = manager.source.startColumn;
					if (column >= start && column < start + span) {
						int reduced = span - 1;
						int delta;
						if (reduced <= 0) {
							delta = -span + 1;
							manager.span = 1;
						} else {
							manager.span = reduced;
							delta = -1;
						}
						ArrayList ranges = manager.source.ranges;
						manager.limit += (short) delta;
						for (int rangeIndex = 0; rangeIndex < ranges.size(); rangeIndex++) {
							PaneSelection typed = (PaneSelection) ranges.get(rangeIndex);
							for (int areaIndex = 0; areaIndex < typed.areas.size(); areaIndex++) {
								CellRange range = (CellRange) typed.areas.get(areaIndex);
								boolean[] deleted = {false};
								CellRange shifted = RangeGeometry.shiftColumns(range, column, delta, deleted);
								if (!deleted[0]) {
									typed.areas.set(areaIndex, shifted);
								}
							}
							short typedColumn = typed.column;
							// The assignment runs only for columns at or after the deleted one,
							// and a result below 0 becomes 0.
							if (typedColumn >= column && (typed.column = (short) (typedColumn + delta)) < 0) {
								typed.column = (short) 0;
							}
						}
					}
				}
			}
		}
		if (this.context.hasViewSettings()) {
			// The view settings shift their own column references by -1.
			this.context.getViewSettings().shift(column, -1);
		}
		if (this.context.getShapeContents().count() != 0) {
			ChartLinkGroups linkGroups = this.context.getShapeContents();
			for (int i = 0; i < linkGroups.items.size(); i++) {
				ItemListBase links = linkGroups.getGroup(i).links;
				for (int linkIndex = 0; linkIndex < links.items.size(); linkIndex++) {
					ChartLink link = (ChartLink) links.items.get(linkIndex);
					short linkColumn = link.column;
					int remove;
					// A link in the deleted column is removed; others at or right of it move left,
					// and their formula is shifted using the old and new columns.
					if (linkColumn >= column && linkColumn < column + 1) {
						remove = 1;
					} else {
						short oldColumn = link.column;
						if (oldColumn >= column) {
							link.column = (short) ((short) -1 + oldColumn);
						}
						short newColumn = link.column;
						byte[] formula = link.formula;
						if (formula != null) {
							ByteUtil2.shiftFormula(this.context, true, column, -1, oldColumn, newColumn, -1, -1, formula);
						}
						remove = 0;
					}
					if (remove != 0) {
						links.items.remove(link);
						linkIndex--;
					}
				}
				// A group left with no links is removed.
				if (links.count() == 0) {
					linkGroups.items.remove(linkGroups.getGroup(i));
					i--;
				}
			}
		}
		if (this.context.getTables().count() != 0) {
			SheetTableList tables = this.context.getTables();
			for (int i = 0; i < tables.count(); i++) {
				SheetTable table = tables.get(i);
				CellRange area = new CellRange();
				area.firstColumn = table.firstColumn;
				area.lastColumn = table.lastColumn;
				area.firstRow = table.firstRow;
				area.lastRow = table.lastRow;
				boolean[] deleted = {false};
				// A table that the shift deletes is removed. Any other table gets its column
				// formulas shifted, loses the entry of the deleted column, takes the shifted
				// bounds and has its hyperlink shifted.
				CellRange shifted = RangeGeometry.shiftColumns(area, column, -1, deleted);
				int remove;
				if (deleted[0]) {
					remove = 1;
				} else {
					for (int columnIndex = 0; columnIndex < table.columns.count(); columnIndex++) {
						ColumnEntry tableColumn = table.columns.get(columnIndex);
						WorkbookSheet owner = table.sheet;
						byte[] formula = tableColumn.formula;
						if (formula != null) {
							ByteUtil2.shiftFormula(owner, false, column, -1, 0, 0, -1, -1, formula);
						}
					}
					// invalidate runs before the column entries and bounds change.
					table.invalidate();
					int removedEnd = column + 1 - 1;
					int firstColumn = table.firstColumn;
					if (removedEnd >= firstColumn) {
						if (column < firstColumn) {
							int count = removedEnd - firstColumn + 1;
							for (int n = 0; n < count; n++) {
								table.columns.items.remove(0);
							}
						} else {
							int lastColumn = table.lastColumn;
							if (column <= lastColumn) {
								// For a table on columns 4..8 with column 6 deleted, offset is 2,
								// so the third column entry is removed.
								int offset = column - firstColumn;
								if (removedEnd < lastColumn) {
									for (int n = 0; n < 1; n++) {
										table.columns.items.remove(offset);
									}
								} else {
									int count = lastColumn - column + 1;
									for (int n = 0; n < count; n++) {
										table.columns.items.remove(offset);
									}
								}
							}
						}
					}
					// Bounds are updated after the column entries, which are indexed from the old
					// firstColumn.
					table.firstRow = shifted.firstRow;
					table.firstColumn = shifted.firstColumn;
					table.lastRow = shifted.lastRow;
					table.lastColumn = shifted.lastColumn;
					Hyperlink link = table.link;
					if (link != null) {
						link.shift(column, -1);
					}
					remove = 0;
				}
				if (remove != 0) {
					tables.items.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * Returns the width in points that columnInfo holds for index i, after checking i as a column
	 * index.
	 */
	public double getRowHeightInPoints(int i) {
		Bounds.checkColumn(i);
		return this.columnInfo.getWidthPoints(i);
	}

	/**
	 * Empties the sheet: the shared-formula store is reset, each string cell releases its entry in
	 * the workbook's shared strings, and then all stored rows are removed. Nothing happens when no
	 * row is stored.
	 */
	public void clear() {
		CellAccess access = this.cellAccess;
		if (access.cellSpans.size() >= 1) {
			CellStore store = access.sheet.cellStore;
			// A fresh 16-slot array and an empty lookup replace the old formula store.
			store.formulas = new SharedFormula[16];
			store.lookup = new FormulaIndex();
			store.lastFormula = null;
			store.formulaCount = 0;
			store.size = 0;
			store.context.workbook.workbookSettings.markModified();
			SharedStrings records = access.sheet.context.workbook.records;
			// Releasing is done only when the shared-string table has entries, and the scan ends
			// as soon as its count drops below 1.
			if (records.count() > 0) {
				CellIterator rows = access.cellSpans.spanBetween(-1, -1, false);
				if (rows == null) {
					return;
				}
				release: while (true) {
					int pos = rows.next();
					if (pos < 0) {
						break;
					}
					StoredRow row = access.rowAt(pos).cursor;
					CellIterator cells = row.scan(-1, -1, false);
					if (cells == null) {
						continue;
					}
					while (true) {
						int cellPos = cells.next();
						if (cellPos >= 0) {
							// Only type-4 cells hold a shared-string reference.
							if (row.typeAt(cellPos) != 4) {
								continue;
							}
							records.release(row.stringAt(cellPos));
							if (records.count() >= 1) {
								continue;
							}
						}
						if (records.count() < 1) {
							break release;
						}
						break;
					}
				}
			}
			// removeRange(-1, -1) removes every stored row.
			access.cellSpans.removeRange(-1, -1);
			access.rowCache.clear();
			access.sheet.cachedTotalHeight = -1;
		}
	}

	/**
	 * Returns a new list holding the same CellRange objects: adding or removing items does not
	 * change the sheet, but editing a range does.
	 */
	public ArrayList getMergedAreas() {
		MergedCells merged = this.mergedCells;
		ArrayList list = new ArrayList<>();
		list.addAll(merged.items);
		return list;
	}

	@Override
	public Iterator iterator() {
		// Both bounds are -1, so the scan area spans the whole sheet.
		return new CellScanner(new ScanArea(this, -1, (short) -1, -1, (short) -1, false, 7, false));
	}

	/**
	 * The default width converted to pixels, doubled by a shift when the sheet uses doubled units.
	 */
	public int getDefaultColumnWidth() {
		if (this.context.usesDoubledUnits()) {
			return RowHeightUnit.widthToPixels(this.columnInfo.defaultWidth, this.context.workbook) << 1;
		}
		return RowHeightUnit.widthToPixels(this.columnInfo.defaultWidth, this.context.workbook);
	}

	/**
	 * Cuts the sheet down to 256 columns (0..255) and 65536 rows (0..65535). Column infos, rows,
	 * cells, merged areas, hiddenRows entries, groups and tables lying outside are removed or
	 * clipped, and formulas inside the remaining tables have their table references rewritten as
	 * plain areas.
	 */
	public void resetDefaultSizeFlags() {
		Workbook settings = this.context.workbook.workbookSettings;
		settings.checkEditable();
		settings.markModified();
		// Walks from the end and stops at the first info at or below 255, so it relies on the
		// infos being ordered by column.
		for (int i = this.columnInfo.count() - 1; i >= 0 && this.columnInfo.getAt(i).column > 255; i--) {
			this.columnInfo.items.remove(i);
		}
		this.cachedTotalHeight = -1;
		// The row cache is dropped before rows are removed.
		this.cellAccess.rowCache.clear();
		// Rows from 65536 on are dropped.
		this.cellAccess.cellSpans.removeRange(65536, -1);
		// Cells at column 256 and beyond are cut from every row only when defaultColumnIndex is
		// above 255; defaultColumnIndex is then set to 255.
		if (this.defaultColumnIndex > 255) {
			CellIterator rows = this.cellAccess.cellSpans.spanBetween(-1, -1, false);
			while (true) {
				int rowIndex = rows.next();
				if (rowIndex < 0) {
					this.defaultColumnIndex = 255;
					break;
				}
				StoredRow rowCells = this.cellAccess.rowAt(rowIndex).cursor;
				// search(256) gives the first position at or beyond column 256, or an insertion
				// point that is turned into one; truncate drops everything from there.
				int colIndex = rowCells.search(256);
				if (colIndex < 0) {
					colIndex = -colIndex - 1;
				}
				rowCells.truncate(colIndex, -1);
			}
		}
		MergedCells merged = this.mergedCells;
		if (merged != null) {
			for (int index = merged.items.size() - 1; index >= 0; index--) {
				CellRange range = merged.items.get(index);
				// Areas starting inside the limits are clipped and others removed: rows
				// 60000..70000 and columns 250..300 become rows 60000..65535 and columns 250..255.
				if (range.firstRow <= 65535 && range.firstColumn <= 255) {
					if (range.lastRow > 65535) {
						range.lastRow = 65535;
						if (range.lastColumn > 255) {
							range.lastColumn = 255;
						}
					} else {
						if (range.lastColumn <= 255) {
							continue;
						}
						range.lastColumn = 255;
					}
					// set writes back the same range object, now clipped.
					merged.items.set(index, range);
				} else {
					merged.items.remove(index);
				}
			}
		}
		RowFlags rowFlags = this.hiddenRows;
		if (rowFlags != null && rowFlags.count() > 0) {
			for (int index = this.hiddenRows.count() - 1; index >= 0; index--) {
				LinkRecord entry = this.hiddenRows.getEntry(index);
				// Entries whose row or first column lies outside the limits are removed; the rest
				// have their last column clipped to 255.
				if (entry.row <= 65535 && entry.firstColumn <= 255) {
					if (entry.lastColumn > 255) {
						entry.lastColumn = 255;
					}
				} else {
					this.hiddenRows.removeAt(index);
				}
			}
		}
		PageBreakList groups = this.rowGroups;
		if (groups != null && groups.count() > 0) {
			for (int index = this.rowGroups.count() - 1; index >= 0; index--) {
				IntRange node = this.rowGroups.getBreak(index);
				// value is checked against the column limit and lowerBound against the row limit;
				// upperBound is clipped to 65535.
				if (node.value <= 255 && node.lowerBound <= 65535) {
					if (node.upperBound > 65535) {
						node.upperBound = 65535;
					}
				} else {
					this.rowGroups.items.remove(index);
				}
			}
		}
		if (this.context.getTables().count() != 0) {
			SheetTableList tables = this.context.getTables();
			for (int tableIndex = 0; tableIndex < tables.count(); tableIndex++) {
				SheetTable entry = tables.get(tableIndex);
				int row = entry.firstRow;
				// Only tables lying wholly inside the limits have their cells' formulas rewritten;
				// any other table is removed in the else branch.
				if (row <= 65535 && entry.firstColumn <= 255 && entry.lastRow <= 65535 && entry.lastColumn <= 255) {
					for (; row <= entry.lastRow; row++) {
						// Only stored rows are visited, and within them only cells that have
						// formulas.
						RowView rowView = this.cellAccess.cells.getRow(row);
						if (rowView != null) {
							for (int col = entry.firstColumn; col <= entry.lastColumn; col++) {
								CellHandle cell = rowView.findCell(col);
								if (cell != null && cell.hasFormula()) {
									byte[] formula = cell.getFormulaBytes();
									WorkbookSheet sheet = this.context;
									// rewrite structured table references as plain area references
									rewrite: {
										byte[] rewritten;
										// Formulas come in two layouts: a 4-byte length prefix
										// when the workbook is OOXML, and a 2-byte prefix
										// otherwise. Each branch makes two passes: one counts
										// table references, and the other copies the tokens into a
										// resized array while replacing those references.
										if (sheet.workbook.workbookSettings.isOoxml()) {
											// tokenEnd is the end of the token area, that is, the
											// length field plus its 4 bytes; the bytes after it
											// are extra data, copied later as a block.
											int tokenEnd = ByteUtil2.readInt(formula, 0) + 4;
											int pos = 4;
											int refCount = 0;
											scan: while (true) {
												scanned: {
													// Each token code has a fixed width in this layout
													// (1, 2, 3, 4, 5, 7, 9, 13 or 15 bytes); code 23 is
													// sized from its 2-byte count, and code 25 with kind
													// 4 through offsetOf. Counting stops at the first
													// code with no width, which includes 26 and 27.
													if (pos < tokenEnd) {
														byte token = formula[pos];
														skipSeven: {
															if (token != 1) {
																int next;
																skipFour: switch (token) {
																	case 3:
																	case 4:
																	case 5:
																	case 6:
																	case 7:
																	case 8:
																	case 9:
																	case 10:
																	case 11:
																	case 12:
																	case 13:
																	case 14:
																	case 15:
																	case 16:
																	case 17:
																	case 18:
																	case 19:
																	case 20:
																	case 21:
																	case 22:
																		pos++;
																		continue;
																	case 23:
																		// A count of 5 gives 5 * 2 + 3 = 13 bytes.
																		pos += (ByteUtil2.readShort(formula, pos + 1) & 0xffff) * 2 + 3
																				& 0xffff;
																		continue;
																	// Code 24 followed by 25 is a 14-byte table
																	// reference and is counted; 24 followed by 29 takes
																	// 6 bytes, and any other 24 takes 1 byte.
																	case 24:
																		next = pos + 1;
																		if (formula[next] == 25) {
																			refCount++;
																			pos += 14;
																			continue;
																		}
																		if (formula[next] == 29) {
																			pos += 6;
																			continue;
																		}
																		pos = next;
																		continue;
																	case 25:
																		{
																			byte kind = formula[pos + 1];
																			// Only kind 4 has a variable length; other kinds
																			// fall through to the 4-byte step.
																			if (kind != 1 && kind != 2 && kind == 4) {
																				next = MathStringHelpers.offsetOf(ByteUtil2.readShort(formula, pos + 2) & 0xffff, 2, 6, pos);
																				pos = next;
																				continue;
																			}
																			break;
																		}
																	default:
																		skipThirteen: switch (token) {
																			case 28:
																			case 29:
																				pos += 2;
																				continue;
																			case 30:
																			case 33:
																			case 41:
																				pos += 3;
																				continue;
																			case 31:
																				pos += 9;
																				continue;
																			case 32:
																				pos += 15;
																				continue;
																			case 34:
																				break skipFour;
																			case 35:
																				pos += 5;
																				continue;
																			case 36:
																			case 38:
																			case 39:
																			case 40:
																			case 42:
																			case 44:
																				break skipSeven;
																			case 37:
																			case 43:
																			case 45:
																				break;
																			default:
																				switch (token) {
																					case 57:
																						break skipSeven;
																					case 58:
																					case 60:
																						pos += 9;
																						continue;
																					case 59:
																					case 61:
																						pos += 15;
																						continue;
																					default:
																						switch (token) {
																							case 64:
																								pos += 15;
																								continue;
																							case 65:
																							case 73:
																								pos += 3;
																								continue;
																							case 66:
																								break skipFour;
																							case 67:
																								pos += 5;
																								continue;
																							case 68:
																							case 70:
																							case 71:
																							case 72:
																							case 74:
																							case 76:
																								break skipSeven;
																							case 69:
																							case 75:
																							case 77:
																								break skipThirteen;
																							default:
																								switch (token) {
																								case 89:
																								break skipSeven;
																								case 90:
																								case 92:
																								pos += 9;
																								continue;
																								case 91:
																								case 93:
																								pos += 15;
																								continue;
																								default:
																								switch (token) {
																								case 96:
																								pos += 15;
																								continue;
																								case 97:
																								case 105:
																								pos += 3;
																								continue;
																								case 98:
																								break skipFour;
																								case 99:
																								pos += 5;
																								continue;
																								case 100:
																								case 102:
																								case 103:
																								case 104:
																								case 106:
																								case 108:
																								break skipSeven;
																								case 101:
																								case 107:
																								case 109:
																								break skipThirteen;
																								default:
																								switch (token) {
																								case 121:
																								break skipSeven;
																								case 122:
																								case 124:
																								pos += 9;
																								continue;
																								case 123:
																								case 125:
																								pos += 15;
																								continue;
																								default:
																								break scanned;
																								}
																								}
																								}
																						}
																				}
																		}
																		pos += 13;
																		continue;
																}
																pos += 4;
																continue;
															}
														}
														pos += 7;
														continue;
													}
												}
												// With no table reference the formula is kept as it
												// is.
												if (refCount == 0) {
													break rewrite;
												}
												// Each reference grows from 14 to 15 bytes, so both
												// the array and the stored length grow by refCount.
												rewritten = new byte[formula.length + refCount];
												int length = ByteUtil2.readInt(formula, 0);
												int oldEnd = length + 4;
												int newLength = refCount * 1 + length;
												System.arraycopy(ByteUtil2.toBytes(newLength), 0, rewritten, 0, 4);
												// The extra data after the token area is copied to
												// just after the new, longer token area.
												if (oldEnd <= formula.length) {
													newLength += 4;
													System.arraycopy(formula, oldEnd, rewritten, newLength, formula.length - oldEnd);
												}
												Workbook2 book = sheet.workbook;
												// The replacement token starts from a 3-byte prefix:
												// a code byte and the 2-byte sheet reference that
												// calcChain gives for this sheet.
												int sheetRef = book.calcChain.find(book.windowPosition, sheet.index);
												byte[] areaToken = new byte[3];
												areaToken[0] = 91;
												System.arraycopy(ByteUtil2.toBytes(sheetRef), 0, areaToken, 1, 2);
												int readPos = 4;
												int writePos = 4;
												// Copies token by token with the same widths per
												// code as the counting pass, so the two passes must
												// be changed together.
												while (readPos < oldEnd) {
													byte token = formula[readPos];
													copySeven: {
														copySevenToken: {
															if (token != 1) {
																int nextWrite;
																int nextRead;
																advance: {
																	advanceRead: {
																		copyFour: {
																			copyFourToken: {
																				copyFive: switch (token) {
																					case 3:
																					case 4:
																					case 5:
																					case 6:
																					case 7:
																					case 8:
																					case 9:
																					case 10:
																					case 11:
																					case 12:
																					case 13:
																					case 14:
																					case 15:
																					case 16:
																					case 17:
																					case 18:
																					case 19:
																					case 20:
																					case 21:
																					case 22:
																						nextWrite = writePos + 1;
																						nextRead = readPos + 1;
																						rewritten[writePos] = formula[readPos];
																						break advance;
																					case 23:
																						{
																							int size = (ByteUtil2.readShort(formula, readPos + 1) & 0xffff) * 2 + 3;
																							System.arraycopy(formula, readPos, rewritten, writePos, size);
																							writePos += size;
																							nextRead = size + readPos;
																							break advanceRead;
																						}
																					case 24:
																						nextRead = readPos + 1;
																						// A table reference is resolved through its table
																						// id; the column offset read at readPos + 10 picks
																						// the table column.
																						if (formula[nextRead] == 25) {
																							int tableId = ByteUtil2.readInt(formula, readPos + 6);
																							int columnOffset = ByteUtil2.readShort(formula, readPos + 10) & 0xffff;
																							SheetTable referenced = sheet.getTables().findById(tableId);
																							if (referenced != null && columnOffset < referenced.columns.count()) {
																								System.arraycopy(areaToken, 0, rewritten, writePos, 3);
																								int flagsPos = readPos + 5;
																								// Bits 8 and 4 of the byte at readPos + 5 choose the
																								// code written over the prefix's first byte.
																								if ((formula[flagsPos] & 0xff & 8) != 0) {
																								rewritten[writePos] = 123;
																								} else if ((formula[flagsPos] & 0xff & 4) != 0) {
																								rewritten[writePos] = 91;
																								} else {
																								rewritten[writePos] = 59;
																								}
																								int tableColumn = referenced.firstColumn + columnOffset;
																								int firstRow = referenced.firstRow;
																								// The area covers the table's data rows only. A
																								// table on rows 2..20 with a header and totals gives
																								// rows 3..19, and column offset 1 from first column
																								// 3 gives column 4 for both ends.
																								if (referenced.headerRows > 0) {
																								firstRow++;
																								}
																								int lastRow = referenced.lastRow;
																								if (referenced.hasTotals()) {
																								lastRow--;
																								}
																								Platform.writeInt(rewritten, writePos + 3, firstRow, 0, true, false);
																								Platform.writeInt(rewritten, writePos + 7, lastRow, 0, true, false);
																								Platform.writeShort(rewritten, writePos + 11, tableColumn, 0, true, false);
																								Platform.writeShort(rewritten, writePos + 13, tableColumn, 0, true, false);
																							} else {
																								// An unknown table, or an offset past the table's
																								// columns, writes code 61 in place of the prefix's
																								// first byte.
																								rewritten[writePos] = 61;
																							}
																							// Writes 15 bytes for the 14 read, matching the
																							// growth counted earlier.
																							writePos += 15;
																							nextRead = readPos + 14;
																							break advanceRead;
																						}
																						if (formula[nextRead] == 29) {
																							System.arraycopy(formula, readPos, rewritten, writePos, 6);
																							writePos += 6;
																							nextRead = readPos + 6;
																							break advanceRead;
																						}
																						rewritten[writePos] = formula[readPos];
																						writePos++;
																						break advanceRead;
																					case 25:
																						if (formula[readPos + 1] != 4) {
																							break copyFourToken;
																						}
																						readPos = MathStringHelpers.offsetOf(ByteUtil2.readShort(formula, readPos + 2) & 0xffff, 2, 6, readPos);
																						continue;
																					case 26:
																					case 27:
																						// Codes 26 and 27 copy one byte and end the copy.
																						rewritten[writePos] = formula[readPos];
																						break scan;
																					case 28:
																					case 29:
																						System.arraycopy(formula, readPos, rewritten, writePos, 2);
																						writePos += 2;
																						readPos += 2;
																						continue;
																					case 30:
																					case 33:
																					case 41:
																						System.arraycopy(formula, readPos, rewritten, writePos, 3);
																						nextWrite = writePos + 3;
																						nextRead = readPos + 3;
																						break advance;
																					case 31:
																						System.arraycopy(formula, readPos, rewritten, writePos, 9);
																						nextWrite = writePos + 9;
																						nextRead = readPos + 9;
																						break advance;
																					case 37:
																					case 43:
																					case 45:
																						System.arraycopy(formula, readPos, rewritten, writePos, 13);
																						writePos += 13;
																						nextRead = readPos + 13;
																						break advanceRead;
																					case 32:
																						System.arraycopy(formula, readPos, rewritten, writePos, 15);
																						nextWrite = writePos + 15;
																						nextRead = readPos + 15;
																						break advance;
																					case 34:
																						break copyFourToken;
																					case 35:
																						break;
																					case 36:
																					case 38:
																					case 39:
																					case 40:
																					case 42:
																					case 44:
																						break copySevenToken;
																					default:
																						copyNine: switch (token) {
																							case 57:
																								break copySeven;
																							case 58:
																							case 60:
																								break;
																							case 59:
																							case 61:
																								System.arraycopy(formula, readPos, rewritten, writePos, 15);
																								nextWrite = writePos + 15;
																								nextRead = readPos + 15;
																								break advance;
																							default:
																								switch (token) {
																								case 64:
																								System.arraycopy(formula, readPos, rewritten, writePos, 15);
																								nextWrite = writePos + 15;
																								nextRead = readPos + 15;
																								break;
																								case 65:
																								case 73:
																								System.arraycopy(formula, readPos, rewritten, writePos, 3);
																								nextWrite = writePos + 3;
																								nextRead = readPos + 3;
																								break;
																								case 66:
																								break copyFour;
																								case 67:
																								break copyFive;
																								case 68:
																								case 70:
																								case 71:
																								case 72:
																								case 74:
																								case 76:
																								break copySeven;
																								case 69:
																								case 75:
																								case 77:
																								System.arraycopy(formula, readPos, rewritten, writePos, 13);
																								writePos += 13;
																								nextRead = readPos + 13;
																								break advanceRead;
																								default:
																								switch (token) {
																								case 89:
																								break copySeven;
																								case 90:
																								case 92:
																								break copyNine;
																								case 91:
																								case 93:
																								System.arraycopy(formula, readPos, rewritten, writePos, 15);
																								nextWrite = writePos + 15;
																								nextRead = readPos + 15;
																								break;
																								default:
																								switch (token) {
																								case 96:
																								System.arraycopy(formula, readPos, rewritten, writePos, 15);
																								nextWrite = writePos + 15;
																								nextRead = readPos + 15;
																								break;
																								case 97:
																								case 105:
																								System.arraycopy(formula, readPos, rewritten, writePos, 3);
																								nextWrite = writePos + 3;
																								nextRead = readPos + 3;
																								break;
																								case 98:
																								break copyFour;
																								case 99:
																								break copyFive;
																								case 100:
																								case 102:
																								case 103:
																								case 104:
																								case 106:
																								case 108:
																								break copySeven;
																								case 101:
																								case 107:
																								case 109:
																								System.arraycopy(formula, readPos, rewritten, writePos, 13);
																								writePos += 13;
																								nextRead = readPos + 13;
																								break advanceRead;
																								default:
																								switch (token) {
																								case 121:
																								break copySeven;
																								case 122:
																								case 124:
																								break copyNine;
																								case 123:
																								case 125:
																								System.arraycopy(formula, readPos, rewritten, writePos, 15);
																								nextWrite = writePos + 15;
																								nextRead = readPos + 15;
																								break advance;
																								default:
																								break scan;
																								}
																								}
																								break;
																								}
																								break;
																								}
																								break advance;
																						}
																						System.arraycopy(formula, readPos, rewritten, writePos, 9);
																						writePos += 9;
																						readPos += 9;
																						continue;
																				}
																				System.arraycopy(formula, readPos, rewritten, writePos, 5);
																				writePos += 5;
																				nextRead = readPos + 5;
																				break advanceRead;
																			}
																		}
																		System.arraycopy(formula, readPos, rewritten, writePos, 4);
																		nextWrite = writePos + 4;
																		nextRead = readPos + 4;
																		break advance;
																	}
																	nextWrite = writePos;
																}
																writePos = nextWrite;
																readPos = nextRead;
																continue;
															}
														}
													}
													System.arraycopy(formula, readPos, rewritten, writePos, 7);
													writePos += 7;
													readPos += 7;
												}
												break;
											}
										} else {
											// In the 2-byte layout the token area runs from offset
											// 2 to its length plus 2. Widths here are 1, 2, 3, 4,
											// 5, 7, 8, 9 or 11 bytes, and a string token takes its
											// length from a count byte, doubled when the byte
											// after it is nonzero.
											int tokenEnd = (ByteUtil2.readShort(formula, 0) & 0xffff) + 2;
											int refCount = 0;
											int pos = 2;
											scan: while (true) {
												scanned: {
													if (pos < tokenEnd) {
														byte token = formula[pos];
														skipFive: {
															if (token != 1) {
																int next;
																skipFour: switch (token) {
																	case 3:
																	case 4:
																	case 5:
																	case 6:
																	case 7:
																	case 8:
																	case 9:
																	case 10:
																	case 11:
																	case 12:
																	case 13:
																	case 14:
																	case 15:
																	case 16:
																	case 17:
																	case 18:
																	case 19:
																	case 20:
																	case 21:
																	case 22:
																		pos++;
																		continue;
																	case 23:
																		{
																			byte charCount = formula[pos + 1];
																			byte wide = formula[pos + 2];
																			// A count of 5 with the next byte nonzero gives 5 *
																			// 2 + 3 = 13 bytes.
																			int size = charCount & 0xff;
																			if (wide != 0) {
																				size *= 2;
																			}
																			pos += size + 3 & 0xffff;
																			continue;
																		}
																	case 24:
																		next = pos + 1;
																		if (formula[next] == 25) {
																			refCount++;
																			pos += 14;
																			continue;
																		}
																		if (formula[next] == 29) {
																			pos += 6;
																			continue;
																		}
																		pos = next;
																		continue;
																	case 25:
																		{
																			byte kind = formula[pos + 1];
																			if (kind != 1 && kind != 2 && kind == 4) {
																				next = MathStringHelpers.offsetOf(ByteUtil2.readShort(formula, pos + 2) & 0xffff, 2, 6, pos);
																				pos = next;
																				continue;
																			}
																			break;
																		}
																	default:
																		skipSeven: switch (token) {
																			case 28:
																			case 29:
																				pos += 2;
																				continue;
																			case 30:
																			case 33:
																			case 41:
																				pos += 3;
																				continue;
																			case 31:
																			case 37:
																			case 43:
																			case 45:
																				pos += 9;
																				continue;
																			case 32:
																				pos += 8;
																				continue;
																			case 34:
																				break skipFour;
																			case 35:
																			case 36:
																			case 42:
																			case 44:
																				break skipFive;
																			case 38:
																			case 39:
																			case 40:
																				break;
																			default:
																				skipEleven: switch (token) {
																					case 57:
																					case 58:
																					case 60:
																						break skipSeven;
																					case 59:
																					case 61:
																						break;
																					default:
																						switch (token) {
																							case 64:
																								pos += 8;
																								continue;
																							case 65:
																							case 73:
																								pos += 3;
																								continue;
																							case 66:
																								break skipFour;
																							case 67:
																							case 68:
																							case 74:
																							case 76:
																								break skipFive;
																							case 69:
																							case 75:
																							case 77:
																								pos += 9;
																								continue;
																							case 70:
																							case 71:
																							case 72:
																								break skipSeven;
																							default:
																								switch (token) {
																								case 89:
																								case 90:
																								case 92:
																								break skipSeven;
																								case 91:
																								case 93:
																								break skipEleven;
																								default:
																								switch (token) {
																								case 96:
																								pos += 8;
																								continue;
																								case 97:
																								case 105:
																								pos += 3;
																								continue;
																								case 98:
																								break skipFour;
																								case 99:
																								case 100:
																								case 106:
																								case 108:
																								break skipFive;
																								case 101:
																								case 107:
																								case 109:
																								pos += 9;
																								continue;
																								case 102:
																								case 103:
																								case 104:
																								break skipSeven;
																								default:
																								switch (token) {
																								case 121:
																								case 122:
																								case 124:
																								break skipSeven;
																								case 123:
																								case 125:
																								break skipEleven;
																								default:
																								break scanned;
																								}
																								}
																								}
																						}
																				}
																				pos += 11;
																				continue;
																		}
																		pos += 7;
																		continue;
																}
																pos += 4;
																continue;
															}
														}
														pos += 5;
														continue;
													}
												}
												if (refCount == 0) {
													break rewrite;
												}
												int length = formula.length;
												// In this layout each 14-byte reference becomes 11
												// bytes, so the array shrinks by 3 bytes per
												// reference.
												int removed = refCount * 3;
												rewritten = new byte[length - removed];
												int oldLength = ByteUtil2.readShort(formula, 0) & 0xffff;
												int oldEnd = oldLength + 2;
												// The new token length is stored back as a 2-byte
												// value.
												int newLength = (short) (oldLength - removed);
												System.arraycopy(ByteUtil2.toBytes(newLength), 0, rewritten, 0, 2);
												if (oldEnd <= formula.length) {
													newLength += 2;
													// Extra data after the token area moves to just
													// after the shorter token area.
													System.arraycopy(formula, oldEnd, rewritten, newLength, formula.length - oldEnd);
												}
												Workbook2 book = sheet.workbook;
												// The prefix is built the same way as in the OOXML
												// branch.
												int sheetRef = book.calcChain.find(book.windowPosition, sheet.index);
												byte[] areaToken = new byte[3];
												areaToken[0] = 91;
												System.arraycopy(ByteUtil2.toBytes(sheetRef), 0, areaToken, 1, 2);
												int readPos = 2;
												int writePos = 2;
												// Copying mirrors the widths of the counting pass,
												// as in the OOXML branch.
												while (readPos < oldEnd) {
													byte token = formula[readPos];
													copyFive: {
														copyFiveToken: {
															if (token != 1) {
																copyFour: {
																	copyFourToken: {
																		int nextRead;
																		copySeven: switch (token) {
																			case 3:
																			case 4:
																			case 5:
																			case 6:
																			case 7:
																			case 8:
																			case 9:
																			case 10:
																			case 11:
																			case 12:
																			case 13:
																			case 14:
																			case 15:
																			case 16:
																			case 17:
																			case 18:
																			case 19:
																			case 20:
																			case 21:
																			case 22:
																				{
																					int nextWrite = writePos + 1;
																					nextRead = readPos + 1;
																					rewritten[writePos] = formula[readPos];
																					writePos = nextWrite;
																					readPos = nextRead;
																					continue;
																				}
																			case 23:
																				{
																					byte charCount = formula[readPos + 1];
																					byte wide = formula[readPos + 2];
																					int size = charCount & 0xff;
																					if (wide != 0) {
																						size *= 2;
																					}
																					size += 3;
																					System.arraycopy(formula, readPos, rewritten, writePos, size);
																					writePos += size;
																					nextRead = (size & 0xffff) + readPos;
																					readPos = nextRead;
																					continue;
																				}
																			case 24:
																				nextRead = readPos + 1;
																				if (formula[nextRead] == 25) {
																					int tableId = ByteUtil2.readInt(formula, readPos + 6);
																					int columnOffset = ByteUtil2.readShort(formula, readPos + 10) & 0xffff;
																					SheetTable referenced = sheet.getTables().findById(tableId);
																					// Uses the same table lookup and row rules as the
																					// OOXML branch, written into the narrower token.
																					if (referenced != null && columnOffset < referenced.columns.count()) {
																						System.arraycopy(areaToken, 0, rewritten, writePos, 3);
																						int flagsPos = readPos + 5;
																						if ((formula[flagsPos] & 0xff & 8) != 0) {
																							rewritten[writePos] = 123;
																						} else if ((formula[flagsPos] & 0xff & 4) != 0) {
																							rewritten[writePos] = 91;
																						} else {
																							rewritten[writePos] = 59;
																						}
																						int tableColumn = referenced.firstColumn + columnOffset;
																						int firstRow = referenced.firstRow;
																						if (referenced.headerRows > 0) {
																							firstRow++;
																						}
																						int lastRow = referenced.lastRow;
																						if (referenced.hasTotals()) {
																							lastRow--;
																						}
																						// Rows are written as 2-byte values and the column
																						// as single bytes, filling the 11-byte token.
																						System.arraycopy(ByteUtil2.toBytes(firstRow), 0, rewritten, writePos + 3, 2);
																						rewritten[writePos + 9] = rewritten[MathStringHelpers.putIntAfter(writePos, 5, ByteUtil2.toBytes(lastRow), 0,
																								rewritten, 2, writePos, 7)] = (byte) tableColumn;
																					} else {
																						rewritten[writePos] = 61;
																					}
																					// Writes 11 bytes for the 14 read.
																					writePos += 11;
																					readPos += 14;
																					continue;
																				}
																				if (formula[nextRead] == 29) {
																					System.arraycopy(formula, readPos, rewritten, writePos, 6);
																					writePos += 6;
																					nextRead = readPos + 6;
																					readPos = nextRead;
																					continue;
																				}
																				rewritten[writePos] = formula[readPos];
																				writePos++;
																				readPos = nextRead;
																				continue;
																			case 25:
																				if (formula[readPos + 1] != 4) {
																					break copyFourToken;
																				}
																				readPos = MathStringHelpers.offsetOf(ByteUtil2.readShort(formula, readPos + 2) & 0xffff, 2, 6, readPos);
																				continue;
																			case 26:
																			case 27:
																				// Codes 26 and 27 copy one byte and end the copy
																				// here too.
																				rewritten[writePos] = formula[readPos];
																				break scan;
																			case 28:
																			case 29:
																				System.arraycopy(formula, readPos, rewritten, writePos, 2);
																				writePos += 2;
																				readPos += 2;
																				continue;
																			case 30:
																			case 33:
																			case 41:
																				System.arraycopy(formula, readPos, rewritten, writePos, 3);
																				writePos += 3;
																				readPos += 3;
																				continue;
																			case 31:
																			case 37:
																			case 43:
																			case 45:
																				System.arraycopy(formula, readPos, rewritten, writePos, 9);
																				writePos += 9;
																				nextRead = readPos + 9;
																				readPos = nextRead;
																				continue;
																			case 32:
																				System.arraycopy(formula, readPos, rewritten, writePos, 8);
																				writePos += 8;
																				readPos += 8;
																				continue;
																			case 34:
																				break copyFourToken;
																			case 35:
																			case 36:
																			case 42:
																			case 44:
																				break copyFiveToken;
																			case 38:
																			case 39:
																			case 40:
																				break;
																			default:
																				copyEleven: switch (token) {
																					case 57:
																					case 58:
																					case 60:
																						break copySeven;
																					case 59:
																					case 61:
																						break;
																					default:
																						switch (token) {
																							case 64:
																								System.arraycopy(formula, readPos, rewritten, writePos, 8);
																								writePos += 8;
																								readPos += 8;
																								continue;
																							case 65:
																							case 73:
																								System.arraycopy(formula, readPos, rewritten, writePos, 3);
																								writePos += 3;
																								readPos += 3;
																								continue;
																							case 66:
																								break copyFour;
																							case 67:
																							case 68:
																							case 74:
																							case 76:
																								break copyFive;
																							case 69:
																							case 75:
																							case 77:
																								System.arraycopy(formula, readPos, rewritten, writePos, 9);
																								writePos += 9;
																								nextRead = readPos + 9;
																								readPos = nextRead;
																								continue;
																							case 70:
																							case 71:
																							case 72:
																								break copySeven;
																							default:
																								switch (token) {
																								case 89:
																								case 90:
																								case 92:
																								break copySeven;
																								case 91:
																								case 93:
																								break copyEleven;
																								default:
																								switch (token) {
																								case 96:
																								System.arraycopy(formula, readPos, rewritten, writePos, 8);
																								writePos += 8;
																								readPos += 8;
																								continue;
																								case 97:
																								case 105:
																								System.arraycopy(formula, readPos, rewritten, writePos, 3);
																								writePos += 3;
																								readPos += 3;
																								continue;
																								case 98:
																								break copyFour;
																								case 99:
																								case 100:
																								case 106:
																								case 108:
																								break copyFive;
																								case 101:
																								case 107:
																								case 109:
																								System.arraycopy(formula, readPos, rewritten, writePos, 9);
																								writePos += 9;
																								nextRead = readPos + 9;
																								readPos = nextRead;
																								continue;
																								case 102:
																								case 103:
																								case 104:
																								break copySeven;
																								default:
																								switch (token) {
																								case 121:
																								case 122:
																								case 124:
																								break copySeven;
																								case 123:
																								case 125:
																								break copyEleven;
																								default:
																								break scan;
																								}
																								}
																								}
																						}
																				}
																				System.arraycopy(formula, readPos, rewritten, writePos, 11);
																				writePos += 11;
																				readPos += 11;
																				continue;
																		}
																		System.arraycopy(formula, readPos, rewritten, writePos, 7);
																		writePos += 7;
																		readPos += 7;
																		continue;
																	}
																}
																System.arraycopy(formula, readPos, rewritten, writePos, 4);
																writePos += 4;
																readPos += 4;
																continue;
															}
														}
													}
													System.arraycopy(formula, readPos, rewritten, writePos, 5);
													writePos += 5;
													readPos += 5;
												}
												break;
											}
										}
										formula = rewritten;
									}
									// The formula bytes are set back on the cell even when no
									// reference was found.
									cell.setBytes(formula);
								}
							}
						}
					}
				} else {
					// A table outside the limits is removed and the index stepped back so the next
					// table is not skipped.
					int previous = tableIndex - 1;
					tables.items.remove(tableIndex);
					tableIndex = previous;
				}
			}
		}
	}

	/**
	 * A column without its own info falls back to defaultColumn when that starts at or before the
	 * column; otherwise the column counts as visible.
	 */
	public boolean isColumnHidden(int column) {
		ColumnInfo info = this.columnInfo.find(column);
		if (info == null) {
			ColumnInfo fallback = this.columnInfo.defaultColumn;
			return fallback != null && fallback.column <= column ? fallback.isHidden() : false;
		}
		return info.isHidden();
	}

	/**
	 * Merges rowCount by columnCount cells starting at (firstRow, firstColumn). Existing merges
	 * lying wholly inside the new area are replaced, and one that only partly overlaps throws. The
	 * first non-empty cell's value and style move to the top-left cell, and the other non-empty
	 * cells lose their style.
	 */
	public void mergeCells(int firstRow, int firstColumn, int rowCount, int columnCount) {
		MergedCells merged = this.mergedCells;
		// Counts are tested before bounds, so a zero count gives IllegalArgumentException rather
		// than the bounds error.
		if (rowCount == 0 || columnCount == 0) {
			throw new IllegalArgumentException("Row number or column number cannot be zero");
		}
		int rowEnd = firstRow + rowCount;
		// Starting at (2, 1) with 2 rows and 2 columns gives last row 3 and last column 2.
		int lastRow = rowEnd - 1;
		int columnEnd = firstColumn + columnCount;
		int lastColumn = columnEnd - 1;
		Bounds.checkArea(firstRow, firstColumn, lastRow, lastColumn);
		// A 1-by-1 merge passes validation but changes nothing.
		if (columnCount != 1 || rowCount != 1) {
			CellRange area = new CellRange();
			area.firstRow = firstRow;
			area.firstColumn = firstColumn;
			area.lastRow = lastRow;
			area.lastColumn = lastColumn;
			for (int index = 0; index < merged.items.size(); index++) {
				CellRange existing = merged.items.get(index);
				Object overlap = RangeGeometry.intersect(area, existing);
				if (overlap != null) {
					CellRange common = (CellRange) overlap;
					// The overlap differs from the existing area exactly when that area extends
					// outside the new one.
					if (common.firstRow != existing.firstRow || common.firstColumn != existing.firstColumn || common.lastRow != existing.lastRow || common.lastColumn != existing.lastColumn) {
						StringBuilder builder = MathStringHelpers.builder("Cells in range ");
						CellRefWriter.appendRange(builder, area.firstRow, area.firstColumn, area.lastRow, area.lastColumn);
						builder.append(" cannot be merged because cells in range ");
						CellRefWriter.appendRange(builder, existing.firstRow, existing.firstColumn, existing.lastRow, existing.lastColumn);
						StringBuilder message = builder.append(" have already been merged.");
						throw new BiffException(10, message.toString());
					}
					// A contained merge is removed and the index stepped back.
					merged.items.remove(index);
					index--;
				}
			}
			CellHandle topLeft = this.getCell(firstRow, firstColumn, false);
			boolean copied = false;
			for (int row = firstRow; row < rowEnd; row++) {
				// Rows that are not stored have no cells to move and are skipped.
				RowView rowView = this.cellAccess.lookupRow(row, true, false, false);
				if (rowView != null) {
					for (int col = firstColumn; col < columnEnd; col++) {
						// findCell gives null for columns without a stored cell.
						CellHandle cell = rowView.findCell(col);
						if (cell != null) {
							int type = cell.cellData.type;
							// Type-0 cells neither supply a value nor lose their style.
							if (type != 0) {
								// The first non-empty cell in row-major order supplies the
								// top-left value and style. Type 5 (a formula) goes through copyFormulaValue,
								// types 1 and 6 through setRawValue, and other types copy only
								// the style.
								if (!copied) {
									if (cell != topLeft) {
										Cell data;
										if (type != 1) {
											if (type == 5) {
												topLeft.copyFormulaValue(cell, null);
											} else if (type == 6) {
												data = cell.cellData;
												topLeft.setRawValue(data.type, data.value, true);
											}
										} else {
											data = cell.cellData;
											topLeft.setRawValue(data.type, data.value, true);
										}
										// The top-left cell takes the found cell's style index
										// even for types whose value is not copied.
										topLeft.setStyleIndex(cell.getStyleIndex());
									}
									copied = true;
								}
								if (row != firstRow || col != firstColumn) {
									cell.setStyle(null);
								}
							}
						}
					}
				}
			}
			ByteUtil2.add(merged.items, area);
		}
	}

	/**
	 * Pixels are halved first when the sheet uses doubled units, then converted to a width in
	 * characters that must lie in 0..255. The width is then converted to whole pixels and back, so
	 * the stored value matches a pixel count.
	 */
	public void setColumnWidth(int column, int pixels) {
		WorkbookSheet sheet = this.context;
		double width = RowHeightUnit.sheetPixelsToWidth(this, sheet.usesDoubledUnits() ? pixels >> 1 : pixels, this.context.workbook);
		if (width > 255.0D || width < 0.0D) {
			throw new BiffException(6, "Column width must be between 0 and 255");
		}
		double rounded = RowHeightUnit.pixelsToWidth(RowHeightUnit.widthToPixels(width, this.context.workbook), this.context.workbook);
		this.columnInfo.get(column).setWidth(rounded);
	}

	/**
	 * Returns the first position acc accepts when flag is true. With flag false, accept is still
	 * called for every position in range, but -1 is returned; a null range also gives -1.
	 */
	public final int findNextCell(StoredRow cellView, CellIterator range, Accumulator acc, boolean flag) {
		if (range == null) {
			return -1;
		} else {
			for (int i = range.next(); i >= 0; i = range.next()) {
				if (acc.accept(cellView, i) && flag) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Converts pixels to points at 72 per inch (20 pixels at 96 dpi give 15 points); setRowHeight
	 * then applies its range check and twip rounding.
	 */
	public void setRowHeightInches(int row, int pixels) {
		this.setRowHeight(row, pixels * 72.0F / Platform.getDpi());
	}

	/** The cell at row and column, or null when there is none (none is created). */
	public CellHandle getCell(int row, int column) {
		return getCell(row, column, false);
	}

	/**
	 * create is passed on to CellAccess, and the other two arguments are fixed to true.
	 */
	public CellHandle getCell(int row, int column, boolean create) {
		return this.cellAccess.getCell(row, column, create, true, true);
	}

	/**
	 * Searches a range for the first cell acc accepts, starting from the cell at row index and
	 * column value. With flag true it walks rows range.firstRow..index, and columns
	 * range.firstColumn..value in that row; with flag false, rows index..range.lastRow and columns
	 * value..range.lastColumn. flag is also passed to walk and iterate. Without flag1 nothing is
	 * returned, though acc still sees every candidate.
	 */
	public CellHandle findCellInRange(CellRange range, int index, int value, Accumulator acc, boolean flag, boolean flag1) {
		if (range.isSingleRow()) {
			StoredRow cellViewList = this.cellAccess.cells.getCursor(index);
			if (cellViewList == null) {
				return null;
			}
			// A one-cell range tests only that cell.
			if (range.isSingleColumn()) {
				int cellIndex = cellViewList.search(value);
				if (cellIndex > -1 && acc.accept(cellViewList, cellIndex)) {
					return this.cellAccess.cells.getRow(index).cellAt(cellIndex);
				}
				return null;
			}
			// In a one-row range the search stays in that row.
			int cellIndex = this.findNextCell(cellViewList, flag ? cellViewList.iterate(range.firstColumn, value, flag) : cellViewList.iterate(value, range.lastColumn, flag), acc, flag1);
			if (flag1 && cellIndex > -1) {
				return this.cellAccess.cells.getRow(index).cellAt(cellIndex);
			}
			return null;
		}
		IndexStore store = this.cellAccess.cells;
		BlockWalker blockWrapper;
		if (flag) {
			blockWrapper = store.walk(range.firstRow, index, flag);
		} else {
			blockWrapper = store.walk(index, range.lastRow, flag);
		}
		if (blockWrapper == null) {
			return null;
		}
		if (!blockWrapper.hasNext()) {
			return null;
		}
		StoredRow cellViewList = blockWrapper.next();
		int firstColumn = range.firstColumn;
		// A one-column range looks up that column in each walked row.
		if (range.isSingleColumn()) {
			while (true) {
				int cellIndex = cellViewList.search(firstColumn);
				if (cellIndex > -1 && acc.accept(cellViewList, cellIndex) && flag1) {
					return blockWrapper.currentRow().cellAt(cellIndex);
				}
				if (!blockWrapper.hasNext()) {
					return null;
				}
				cellViewList = blockWrapper.next();
			}
		}
		int lastColumn = range.lastColumn;
		// Only the row numbered index is limited by value; other rows use the full column span.
		int cellIndex = this.findNextCell(cellViewList, cellViewList.getIndex() == index ? flag ? cellViewList.iterate(firstColumn, value, flag) : cellViewList.iterate(value, lastColumn, flag) : cellViewList.iterate(firstColumn, lastColumn, flag), acc, flag1);
		if (flag1 && cellIndex > -1) {
			return blockWrapper.currentRow().cellAt(cellIndex);
		}
		while (blockWrapper.hasNext()) {
			StoredRow nextRow = blockWrapper.next();
			int nextIndex = this.findNextCell(nextRow, nextRow.iterate(firstColumn, lastColumn, flag), acc, flag1);
			if (flag1 && nextIndex > -1) {
				return blockWrapper.currentRow().cellAt(nextIndex);
			}
		}
		return null;
	}

	public int resolveDefaultColumn(short fallback) {
		short defaultColumn = this.defaultColumnIndex;
		// fallback is used only while defaultColumnIndex is negative.
		return defaultColumn >= 0 ? (int) defaultColumn : (int) fallback;
	}

	public CellHandle peekCell(int firstRow, int firstCol) {
		return this.cellAccess.cells.peek(firstRow, firstCol);
	}

	public CellGrid createRange(int firstRow, int firstCol, int totalRows, int totalCols) {
		// Zero counts throw, and the last cell must lie on the sheet: (0, 0, 3, 2) ends at (2, 1).
		if (totalRows == 0 || totalCols == 0) {
			throw new IllegalArgumentException("Row number or column number cannot be zero");
		}
		Bounds.checkArea(firstRow, firstCol, firstRow + totalRows - 1, firstCol + totalCols - 1);
		return new CellGrid(firstRow, firstCol, totalRows, totalCols, this);
	}

	public CellGrid createRowOrColumnRange(int firstRow, int firstCol, boolean isRow) {
		// firstRow must be 0 or more and firstCol positive. With isRow the grid starts at row 0
		// and column firstRow, 1048576 rows high and firstCol columns wide. Otherwise it starts at
		// row firstRow and column 0, firstCol rows high and 16384 columns wide, so (5, 3, false)
		// covers rows 5..7 and checks row 7.
		if (firstRow >= 0 && firstCol > 0) {
			if (isRow) {
				Bounds.checkColumn(firstRow + firstCol - 1);
				return new CellGrid(0, firstRow, 1048576, firstCol, this);
			}
			Bounds.checkRow(firstRow + firstCol - 1);
			return new CellGrid(firstRow, 0, firstCol, 16384, this);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int getNextOccupiedRow(int dummy) {
		// Returns cells.getLastColumn(), or dummy when that is negative.
		int rowIndex = this.cellAccess.cells.getLastColumn();
		if (rowIndex < 0) {
			rowIndex = dummy;
		}
		return rowIndex;
	}

	public int getStyleIndexForColumn(int column) {
		return this.columnModel.getStyle(column);
	}

	/**
	 * Unless bit 1 of flags is set, the height is rounded up to whole pixels. At 96 dpi one pixel
	 * is 15 twips, so 250 twips give 16.67 pixels, rounded up to 17, which is 255 twips.
	 */
	public int getStandardHeightTwips() {
		if ((this.flags & 0xff & 1) != 0) {
			return this.standardHeight;
		}
		return (int) (Math.ceil(this.standardHeight / 1440.0 * Platform.getDpi()) * 1440.0 / Platform.getDpi());
	}

	public void resetDefaultSize() {
		// Replaces the cell table with one of the same kind built from 64, 32 and 16 (see
		// replaceCellTable).
		this.replaceCellTable(64, 32, 16);
	}

	/** Drops what the sheet caches from its rows (total height, row views) after the rows were rewritten. */
	public void recalculate() {
		this.cachedTotalHeight = -1;
		this.cellAccess.rowCache.clear();
	}

	/** The type of the stored cell at row, column; 0 (blank) when there is none. */
	public int cellType(int row, int column) {
		CellHandle cell = getExistingCell(row, column);
		return cell == null ? 0 : cell.cellData.type;
	}

	public CellHandle getExistingCell(int row, int column) {
		// The bounds check runs before the lookup, and no cell is created.
		Bounds.checkCell(row, column);
		return this.cellAccess.getCell(row, column, false, true, true);
	}

	public CellState getCellStyle(int firstRow, int firstCol) {
		// Always borrows borders from neighbours; the row may be absent, in which case only the
		// column style applies.
		return this.createCell(this.cellAccess.cells.getRow(firstRow), firstRow, firstCol, true);
	}

	public double getColumnWidthValue(int column) {
		Bounds.checkColumn(column);
		// Returns points from rowModel for the index, after checking it as a column index.
		return this.rowModel.getPoints(column);
	}

	public int getRowHeightTwips(int column) {
		Bounds.checkColumn(column);
		return this.rowModel.getTwips(column);
	}

	public ColumnInfoTable getColumnInfo() {
		return this.columnInfo;
	}

	public int getTotalRowsHeight() {
		// Computed on the first call after a reset as the sum of size() over every stored row; it
		// stays cached until a row-changing method sets it to -1.
		if (this.cachedTotalHeight < 0) {
			this.cachedTotalHeight = 0;
			CellIterator rows = this.cellAccess.cellSpans.spanBetween(-1, -1, false);
			while (true) {
				int rowIndex = rows.next();
				if (rowIndex < 0) {
					break;
				}
				StoredRow rowValues = this.cellAccess.rowAt(rowIndex).cursor;
				int totalHeight = this.cachedTotalHeight;
				this.cachedTotalHeight = rowValues.size() + totalHeight;
			}
		}
		return this.cachedTotalHeight;
	}

	public int getDefaultColumnIndex() {
		return this.defaultColumnIndex;
	}

	/**
	 * Walks each stored row's keys from scan(-1, -1, true). The first non-blank key at or above
	 * the current maximum becomes the new maximum, blank (type 0) keys are skipped, and a key
	 * below the maximum ends that row. Returns -1 when no non-blank key is found.
	 */
	public int getMaxRowIndex() {
		CellIterator topLevelCells = this.cellAccess.cellSpans.spanBetween(-1, -1, false);
		int maxRowIndex = -1;
		rows: while (true) {
			int topLevelIndex = topLevelCells.next();
			if (topLevelIndex < 0) {
				return maxRowIndex;
			}
			StoredRow cellViewList = this.cellAccess.rowAt(topLevelIndex).cursor;
			CellIterator range = cellViewList.scan(-1, -1, true);
			int cellIndex;
			int rowIndex;
			do {
				cellIndex = range.next();
				if (cellIndex < 0) {
					continue rows;
				}
				rowIndex = cellViewList.keyAt(cellIndex);
				if (rowIndex < maxRowIndex) {
					continue rows;
				}
			} while (cellViewList.typeAt(cellIndex) == 0);
			maxRowIndex = rowIndex;
		}
	}

	public int getLastColumnIndex() {
		return this.cellAccess.cells.getLastColumn();
	}

	/**
	 * Returns the smallest first key over all non-empty stored rows: 0 as soon as a key 0 is
	 * found, and 0 when no row has entries.
	 */
	public int getMinColumnIndex() {
		SpanIndex table = this.cellAccess.cellSpans;
		int none = 0;
		CellIterator range = table.spanBetween(-1, -1, false);
		int minColumnIndex = -1;
		while (true) {
			int rowIndex = range.next();
			if (rowIndex < 0) {
				return minColumnIndex >= 0 ? minColumnIndex : none;
			}
			StoredRow cellViewList = this.cellAccess.rowAt(rowIndex).cursor;
			if (cellViewList.size() > 0) {
				// firstIndex(-1, false) gives the position of the row's first entry, and keyAt
				// gives its column.
				int columnIndex = cellViewList.keyAt(cellViewList.firstIndex(-1, false));
				if (columnIndex == 0) {
					return 0;
				}
				if (columnIndex >= minColumnIndex && minColumnIndex >= 0) {
					continue;
				}
				minColumnIndex = columnIndex;
			}
		}
	}

	public int getMinRowIndex() {
		// Returns getIndex of the first non-empty row in iterator order, or 0 when every row is
		// empty.
		CellIterator range = this.cellAccess.cellSpans.spanBetween(-1, -1, false);
		int rowIndex;
		while ((rowIndex = range.next()) >= 0) {
			StoredRow cellViewList = this.cellAccess.rowAt(rowIndex).cursor;
			if (cellViewList.size() > 0) {
				return cellViewList.getIndex();
			}
		}
		return 0;
	}

	public double getColumnWidthPoints(int column) {
		Bounds.checkRow(column);
		// Reads points from cellAccess.columns after checking the index as a row.
		return this.cellAccess.columns.getPoints(column);
	}

	public int getColumnWidthTwips(int column) {
		Bounds.checkRow(column);
		// Twips from the same source as getColumnWidthPoints.
		return this.cellAccess.columns.getTwips(column);
	}

	public CellAccess getCellData() {
		return this.cellAccess;
	}

	/**
	 * Uses the same rounding as getStandardHeightTwips but in points: 250 twips are 12.5 pt, which
	 * is 16.67 pixels at 96 dpi, rounded up to 17, giving 12.75 pt.
	 */
	public double getStandardHeightPoints() {
		double ht = this.standardHeight;
		return (this.flags & 0xff & 1) != 0 ? (ht / 20.0D) : (Math.ceil(ht / 20.0D * Platform.getDpi() / 72.0D) * 72.0D / Platform.getDpi());
	}

	public CellLinks getCellLinks() {
		return this.cellLinks;
	}

	/**
	 * Nulls the main references but keeps renderer, columnMetrics, activeTable and the sinks.
	 * Afterwards, methods that reach cellAccess, columnInfo or context throw NullPointerException.
	 */
	@Override
	public void dispose() {
		this.columnModel = null;
		this.rowModel = null;
		this.cellStore = null;
		this.hiddenRows = null;
		this.columnInfo = null;
		this.cellAccess = null;
		this.cellTable = null;
		this.mergedCells = null;
		this.cellLinks = null;
		this.rangeList = null;
		this.context = null;
		this.rowGroups = null;
	}

	public void markRowFormatted(int row) {
		// ensureRow returns the row for the index, which is then marked formatted.
		this.cellAccess.ensureRow(row).setFormatted(true);
	}

	public boolean isVisible() {
		// True while bit 1 of flags is clear; setStandardHeight sets that bit.
		return (this.flags & 0xff & 1) == 0;
	}

	/**
	 * Reads bit 2 of flags.
	 */
	public boolean isProtected() {
		return (this.flags & 0xff & 2) != 0;
	}

	/**
	 * Replaces rowModel with a new RowModelImpl bound to this sheet; the constructor calls it
	 * last.
	 */
	public void initRowModel() {
		this.rowModel = new RowModelImpl(this);
	}

	/**
	 * Replaces columnModel with a new ColumnRecordStyles bound to this sheet; the constructor
	 * calls it just before initRowModel.
	 */
	public void initColumnModel() {
		this.columnModel = new ColumnRecordStyles(this);
	}
}

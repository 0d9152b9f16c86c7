/*
 * Holds a workbook as an ordered list of WorkbookSheet items, together with its workbook-wide
 * tables: cell styles and formats, fonts, number-format records, defined names, supporting books
 * and the extern-sheet table. The constructor builds these tables and, unless it is loading, calls
 * initSheets to add a local supporting book, reset the styles, measure the default font and create
 * one active sheet. Most side objects are made by their getters on first use. prepareForSave must
 * run before writing: it moves selection off hidden sheets, registers fonts and format ids,
 * rewrites row and cell data, reorders defined names, merges overlapping merged ranges and checks
 * validations, and it returns the per-sheet recalculation flags it collected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class Workbook2 extends ItemListBase {

	/**
	 * The last number-format id handed out by findNameTable; ids begin at 177, because a value
	 * whose low 16 bits are below 176 is first raised to 176 and then incremented.
	 */
	public int sharedStringCount;
	public RawFrameSet names;
	/** The cell formats cells refer to by index. */
	public CellFormatTable cellFormatTable;
	public SlicerCaches hyperlinks;
	public ProtectionSettings protectionSettings;
	public DrawingContainer fontRegistry;
	public DrawingContainer formatRegistry;
	/**
	 * Position of the first tab shown; setActiveSheet and prepareForSave keep it on a visible
	 * sheet.
	 */
	public int activeTab;
	public CellStyle defaultSheetRow;
	public PrintSettings printSettings;
	public ConnectionSet connections;
	public FormulaDecoder protection;
	public Object tag;
	public TableRegistry tableRegistry;
	public ValidationSet dataValidations;
	public PivotCacheSet pivotCaches;
	public String userName;
	public RevisionLog chartSheets;
	public ExternalLinksSet externalLinks;
	/**
	 * Cache built by getSheetNameIndex that maps an upper-cased sheet name to {sheet position,
	 * extern-sheet index}; addSheet and addNamedSheet set it to null so the next call rebuilds it.
	 */
	public HashMap sheetNameIndex;
	public ThemeSettings themeSettings;
	public ThemeSettings customThemeSettings;
	public boolean structureLocked;
	public String password;
	/**
	 * Bit 0x01 is written by setHiddenFlag and read by isFlagSet; bit 0x02 is written by setFlag2.
	 */
	public byte flags;
	public CalcSettingsHolder calcSettings;
	/**
	 * Written by setActiveSheet; prepareForSave reads it to move the selection off a hidden sheet.
	 */
	public int activeSheetIndex;
	/**
	 * First argument to every calcChain.findOrAdd call made for a sheet; initSheets sets it to 0
	 * when it adds the local supporting book.
	 */
	public int windowPosition;
	/**
	 * Default row height in twips; recomputeDefaultFontMetrics replaces 255.0 with the default
	 * font's measured height and copies it into every visible sheet's standardHeight.
	 */
	public double zoomScale = 255.0;
	public int sheetTabRatio = 0;
	public int defaultWidth = 1024;
	public int firstVisibleSheet = 0;
	public HashMap sheetNameLookup = new HashMap<>();
	public boolean recalcRequested = false;
	public String calcMode = null;
	public Object cachedState = null;
	public Workbook workbookSettings;
	public DefinedNameList definedNames;
	public int visibleSheetState;
	public SheetCollection sheetsCollection;
	public FormulaParser formulaParser;
	/** Compiles formula text (formulas stored as text in old files) to tokens. */
	public FormulaCompiler formulaCompiler;
	public StylesTable stylesTable;
	/**
	 * NumberFormatRecord entries, searched by findNameTable (by string) and by
	 * getSharedStringByIndex (by id).
	 */
	public ArrayList nameTable;
	public CellStyleTable cellStyleTable;
	public DifferentialFormats commentsTable;
	public DifferentialFormats cellRegistry;
	public SupportingBookList supportingBooks;
	/**
	 * Extern-sheet entries; addSheet, initSheets, getSheetNameIndex and findOrAddSharedString add
	 * to it or look up in it.
	 */
	public ExternSheetTable calcChain;
	public TextPool hostSettings;
	public OptionState errorSettings;
	/**
	 * 7 at construction; recomputeDefaultFontMetrics sets it to the rounded width of the widest
	 * digit of the default font.
	 */
	public int defaultColumnWidth;
	public int nextShapeId;
	public RevisionLog revisionLogs;
	// The compound file a binary workbook was loaded from; its revision log and signatures stay there.
	public CompoundFile storage;
	/** The drawing ids handed out across the sheets, made with the first drawing. */
	public DrawingGroup drawingGroup;

	public DrawingGroup getDrawingGroup() {
		if (drawingGroup == null) {
			drawingGroup = new DrawingGroup();
		}
		return drawingGroup;
	}

	/** The table styles, made on first use. */
	public TableStyleList tableStyles;

	public TableStyleList getTableStyles() {
		if (tableStyles == null) {
			tableStyles = new TableStyleList();
		}
		return tableStyles;
	}

	/** Orders ranges (CellRange) by first row, then first column. */
	private static void sortRanges(ArrayList ranges) {
		// Rows decide first and columns only break ties, so B1 (row 0, col 1) sorts before A2 (row
		// 1, col 0).
		ranges.sort((a, b) -> {
			CellRange x = (CellRange) a;
			CellRange y = (CellRange) b;
			return x.firstRow != y.firstRow ? Integer.compare(x.firstRow, y.firstRow) : Integer.compare(x.firstColumn, y.firstColumn);
		});
	}

	/** The id of a number format code in this workbook (see FormulaEngine.formatIndex). */
	public int parseFormula(String formatCode) {
		return workbookSettings.calcSettings.engine.formatIndex(formatCode);
	}

	public int sheetCount() {
		return count();
	}

	/**
	 * Linear scan that returns the first sheet with a matching id, or null when none has it.
	 */
	public WorkbookSheet findSheetById(int id) {
		for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) this) {
			if (sheet.id == id) {
				return sheet;
			}
		}
		return null;
	}

	/**
	 * Returns null when skipPreparation is set, when the cell style table is not dirty, or when
	 * the renamer has nothing to do; otherwise returns the RecalcFlags built while rewriting rows,
	 * which stays null if no sheet needed a flag.
	 */
	public RecalcFlags prepareForSave(WorkbookSaveOptions options) {
		RecalcFlags invalidation = null;
		if (options.skipPreparation) {
			return null;
		}
		// This local shadows the field of the same name; only the first visible position found
		// here is used below.
		int firstVisibleSheet = -1;
		for (int i = 0; i < size(); i++) {
			if (getSheetAt(i).isVisible() && firstVisibleSheet == -1) {
				firstVisibleSheet = i;
			}
			// A sheet of type 2 with no charts aborts the save with error code 10; this is also
			// what makes the later charts.get(0) on type-2 sheets safe.
			if (getSheetAt(i).sheetType == 2 && getSheetAt(i).charts.size() == 0) {
				throw new BiffException(10, "A chart sheet must contain a chart.");
			}
		}

		// At least one sheet must be visible, which guarantees that the search for a visible tab
		// further down finds one.
		if (firstVisibleSheet == -1) {
			throw new BiffException(10, "A workbook must contain at least a visible worksheet");
		}
		if (!getSheetAt(activeSheetIndex).isVisible()) { // The active sheet is hidden
			setActiveSheet(firstVisibleSheet);
		}
		// Clamps a stale tab position; with 3 sheets and activeTab 5 it becomes 2.
		if (this.activeTab >= size()) {
			this.activeTab = size() - 1;
		}
		// Looks forward for a visible sheet first, then backward. With sheets [visible, hidden,
		// hidden] and activeTab 1, the forward search reaches 3 (past the end), and the backward
		// search from 0 stops at 0. Because some sheet is visible and activeTab itself is hidden,
		// the backward search cannot fall below 0.
		if (!getSheetAt(this.activeTab).isVisible()) { // The first shown tab is hidden
			int index = this.activeTab + 1;
			while (index < size() && !getSheetAt(index).isVisible()) {
				++index;
			}
			if (index >= size()) {
				index = this.activeTab - 1;
				while (index >= 0 && !getSheetAt(index).isVisible()) {
					--index;
				}
			}
			this.activeTab = index;
		}
		boolean calcOnLoad;
		if (cellStyleTable.isDirty()) {
			DifferentialFormats store = commentsTable;
			// Each condition that has a style gets its styleRef from commentsTable's index of that
			// style before anything is written.
			for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) store.workbook) {
				if (sheet.conditionalFormats != null) {
					for (int i = 0; i < sheet.conditionalFormats.size(); i++) {
						ConditionalFormat block = sheet.conditionalFormats.get(i);
						for (int j = 0; j < block.conditionCount(); j++) {
							FormatCondition value = block.getCondition(j);
							CellStyle style = value.style;
							if (style != null) {
								value.styleRef = store.getStyleIndex(style);
							}
						}
					}
				}
			}
			// Walks the style table from the end, registering each style's font and giving each
			// non-empty format string its number-format id through findNameTable.
			int i = cellStyleTable.getCount() - 1;
			while (i > -1) {
				CellStyle style = cellStyleTable.getAt(i);
				if (style != null) {
					stylesTable.registerFont(style.getFont());
					String formula = style.formula;
					if (formula != null && !"".equals(formula)) {
						style.sharedStringIndex = findNameTable(style.formula);
					}
				}
				--i;
			}
			// calcOnLoad ends up true only when fileFormat is 5.
			int format = options.fileFormat;
			if ((format == 5 || format == 14)
					&& options.fileFormat == 5) {
				calcOnLoad = true;
			} else {
				calcOnLoad = false;
			}
			i = 0;
			while (i < size()) {
				WorkbookSheet sheet = (WorkbookSheet) items.get(i);
				// For format 5, a sheet with cell records gets one new hidden font of family 8,
				// and every record is applied with that font's index; a sheet with no records uses
				// index 0 and applies nothing.
				if (calcOnLoad) {
					CellRecords records = sheet.cellRecords;
					int fontIndex;
					if (records.size() != 0) {
						FontState hiddenFont = new FontState(this, null, true);
						hiddenFont.setFontFamily(8);
						hiddenFont.setHidden(true);
						fontIndex = stylesTable.addFont(hiddenFont);
						hiddenFont.styleIndex = fontIndex;
					} else {
						fontIndex = 0;
					}
					for (int j = 0; j < records.size(); j++) {
						StylesTable.applyRule(this, records.get(j).getRef(), fontIndex);
					}
					if (sheet.sheetType != 2) {
						if (sheet.drawings != null) {
							sheet.getDrawings().applyFonts();
						}

					}
				} else {
					// For the other formats, only the content of shapes of type 5 is laid out
					// again, using the workbook's styles.
					if (sheet.sheetType != 2) {
						if (sheet.drawings != null) {
							ShapeCollection shapes = sheet.getDrawings();
							for (DrawingObject shape : (Iterable<DrawingObject>) shapes) {
								if (shape.getType() == 5) {
									((ElementCopy) shape).content
											.layout(shapes.workbook.stylesTable);
								}
							}
						}

					}
				}
				// Type-2 sheets always have a first chart at this point, because of the check at
				// the top of the method.
				if (sheet.sheetType == 2) {
					sheet.charts.get(0)
							.layout(stylesTable);
				}
				i++;
			}

			// Differential styles with property 24 also get a format id for their format string.
			for (int j = 0; j < commentsTable.size(); j++) {
				CellStyle style = commentsTable.getItem(j);
				if (style.hasProperty(24)) {
					String formula = style.formula;
					if (formula != null && !"".equals(formula)) {
						style.sharedStringIndex = findNameTable(formula);
					}
				}
			}
			// Chart ranges, and the ranges of type-5 shapes inside each chart's series holder, are
			// refreshed for every file format except 6; pivot row and column field values receive
			// ids from findNameTable whether or not they are new.
			for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) this.items) {
				if (workbookSettings.fileFormat != 6) {
					for (ChartBase chart : (Iterable<ChartBase>) sheet.charts) {
						chart.refreshRanges();

						if (chart.seriesHolder != null && chart.getSeriesHolder().size() > 0) {
							for (DrawingObject shape : (Iterable<DrawingObject>) chart.getSeriesHolder()) {
								if (shape.getType() == 5) {
									((ElementCopy) shape).content.refreshRanges();
								}
							}
						}
					}
				}

				ItemListBase pivotFields = sheet.pivotFields;
				if (pivotFields != null && pivotFields.size() > 0) {
					for (PivotTable pivotTable : (Iterable<PivotTable>) sheet.pivotFields) {
						if (pivotTable.rangeHelper.rowFields.size() > 0) {
							for (PivotFieldRef item : (ArrayList<PivotFieldRef>) pivotTable.rangeHelper.rowFields.items) {
								String str = item.getValue();
								if (!"".equals(str)) {
									item.setStringIndex(findNameTable(str));
								}
							}
						}
						if (pivotTable.rangeHelper.columnFields.size() > 0) {
							for (PivotFieldRef item : (ArrayList<PivotFieldRef>) pivotTable.rangeHelper.columnFields.items) {
								String str = item.getValue();
								if (!"".equals(str)) {
									item.setStringIndex(findNameTable(str));
								}
							}
						}
					}
				}
			}

			// Row and cell rewriting runs only if the renamer reports segments, a mapping or a
			// remap; otherwise the result is null.
			RegisterRenamer renamer = new RegisterRenamer(workbookSettings, options);
			if (renamer.hasSegments || renamer.hasMapping || renamer.hasRemap) {
				// Sheets are handled last to first; sheetIndex is decremented only when the inner
				// row loop ends.
				int sheetIndex = renamer.owner.sheetList.size() - 1;
				while (sheetIndex > -1) {
					renamer.context = renamer.owner.sheetList.getSheetAt(sheetIndex).sheet;
					if (renamer.hasRemap) {
						// tracking holds when typeFlags has neither bit 0x01 nor bit 0x02, and
						// pendingRewrite holds when it has neither 0x04 nor 0x08. With typeFlags
						// 0x05, both are false, so both flag arrays get this sheet's entry.
						renamer.tracking = (renamer.typeFlags & 0x03) == 0;
						renamer.pendingRewrite = (renamer.typeFlags & 0x0C) == 0;
						renamer.maxLocalsCount = renamer.typeFlags;
					}
					if (renamer.hasMapping || renamer.wideMode) {
						ColumnInfoTable records = renamer.context.columnInfo;
						ColumnInfo header = records.defaultColumn;
						if (header != null) {
							renamer.adjustRegisterIndex(header);
						}
						for (int b = records.size() - 1; b > -1; --b) {
							renamer.adjustRegisterIndex(records.getAt(b));
						}
					}
					// The row and column flag arrays are created lazily, sized to the sheet count
					// and shared through count; each marks the position of the sheet being
					// processed.
					if (renamer.hasRemap) {
						if (!renamer.tracking) {
							if (invalidation == null) {
								invalidation = new RecalcFlags();
								invalidation.count = size();
								int count = invalidation.count;
								invalidation.rowFlags = new boolean[count];
								Arrays.fill(invalidation.rowFlags, 0, count, false);
							} else if (invalidation.rowFlags == null) {
								int count = invalidation.count;
								invalidation.rowFlags = new boolean[count];
								Arrays.fill(invalidation.rowFlags, 0, count, false);
							}
							invalidation.rowFlags[sheetIndex] = true;
						}
						if (!renamer.pendingRewrite) {
							if (invalidation == null) {
								invalidation = new RecalcFlags();
								invalidation.count = size();
								int count = invalidation.count;
								invalidation.colFlags = new boolean[count];
								Arrays.fill(invalidation.colFlags, 0, count, false);
							} else if (invalidation.colFlags == null) {
								int count = invalidation.count;
								invalidation.colFlags = new boolean[count];
								Arrays.fill(invalidation.colFlags, 0, count, false);
							}
							invalidation.colFlags[sheetIndex] = true;
						}
					}
					if (renamer.hasSegments || renamer.hasRemap) {
						Worksheet target = renamer.context;
						// Column metrics are rebuilt with 16383 as the column bound before any row
						// is rewritten.
						target.columnMetrics = new ColumnMetrics(target, 16383);
					}
					CellAccess table = renamer.context.cellAccess;
					// Iterates the row indexes present in the sheet; a negative index marks the
					// end.
					CellIterator rowIterator = table.cellSpans.spanBetween(-1, -1, false);
					renamer.lastRegister = -1;
					while (true) {
						int index = rowIterator.next();
						renamer.instructionIndex = index;
						// At the end of a sheet, the sheet is recalculated, and, in remap mode
						// with the right flag bits, the last saved row is flagged if lastRegister
						// lies inside the map.
						if (index < 0) {
							if (renamer.hasRemap) {
								renamer.context.recalculate();
								if ((renamer.maxLocalsCount & 2) == 0 && (renamer.typeFlags & 1) != 0) {
									int last = renamer.lastRegister;
									if (last > -1 && last < renamer.mapSize) {
										StoredRow saved = renamer.savedRegisters;
										saved.setFlagByte(1, Bits.withFlag(saved.getFlagByte(1), true));
									}
								}
							} else if (renamer.hasSegments) {
								renamer.context.recalculate();
							}
							sheetIndex--;
							break;
						}
						// Each row is loaded into the renamer, its state is reset, and every cell
						// in the row is rewritten in order.
						renamer.cursor = (RowEntry) table.rowAt(index).cursor;
						renamer.initializeState();
						if (renamer.cursor.getCount() > 0) {
							for (CellIterator cellIterator = renamer.cursor.cellIterator(); (renamer.instructionIndex = cellIterator
									.next()) >= 0;) {
								renamer.rewriteInstruction();
							}
						}
						if (renamer.hasRemap) {
							// With mode bit 0x08, the previous row's flag byte gets the flag
							// unless bit 0x20 is already set in it.
							if ((renamer.maxLocalsCount & 0x08) != 0) {
								StoredRow saved = renamer.savedRegisters;
								if (saved != null) {
									byte savedFlags = saved.getFlagByte(1);
									if (((savedFlags & 0xFF) & 0x20) == 0x0) {
										renamer.savedRegisters.setFlagByte(1, Bits.withFlag(savedFlags, true));
									}
								}
							}
							// Clears bits 0x10 and 0x20, then sets 0x10 when mode has 0x04 and
							// applies the flag from mode bit 0x02. With mode 0x06, the result is
							// flagByte | 0x10 with the flag on. The byte is written only when mode
							// has 0x02 or 0x04.
							byte flagByte = (byte) (renamer.cursor.getFlagByte(1) & 0xFF & 0xCF);
							int mode = renamer.maxLocalsCount;
							if ((mode & 0x06) != 0x0) {
								byte updated = Bits.withFlag((byte) (((mode & 0x04) != 0x0)
										? (flagByte | 0x10) : (flagByte & 0xEF)), (renamer.maxLocalsCount & 0x02) != 0x0);
								renamer.cursor.setFlagByte(1, updated);
							}
							// The current row becomes the previous row for the next iteration.
							renamer.savedRegisters = renamer.cursor;
						}
					}
				}

				if (renamer.hasSegments) {
					// The register map is resized to match the segment count; remap fills it and
					// returns how many cells still need their value changed.
					RichTextRun[] segments = renamer.segments.entries;
					if (segments.length != renamer.registerMap.length) {
						renamer.registerMap = new int[segments.length];
					}
					int remaining = renamer.segments.remap(renamer.useCounts, renamer.registerMap, null);
					if (remaining > 0) {
						// Second pass over all sheets: in non-shared rows, each cell of kind 4
						// whose value maps to a different number is rewritten through registerMap.
						// The labeled break ends the current sheet's row scan once remaining
						// reaches zero.
						for (int c = renamer.owner.sheetList.size() - 1; c > -1; c--) {
							CellAccess table = (renamer.context = renamer.owner.sheetList.getSheetAt(c).sheet).cellAccess;
							CellIterator rowIterator = table.cellSpans.spanBetween(-1, -1, false);
							rows: while (true) {
								int index = rowIterator.next();
								if (index < 0) {
									break;
								}
								RowEntry row = (RowEntry) table.rowAt(index).cursor;
								if (row.getCount() > 0 && !row.isShared()) {
									CellIterator cellIterator = row.cellIterator();
									while (true) {
										int cell = cellIterator.next();
										if (cell >= 0) {
											if (row.getKind(cell) != 4) {
												continue;
											}
											int register = ((Number) row.getValue(cell)).intValue();
											int[] registerMap = renamer.registerMap;
											if (register == registerMap[register]) {
												continue;
											}
											row.setValue(cell, registerMap[register]);
											if (--remaining != 0) {
												continue;
											}
										}
										if (remaining == 0) {
											break rows;
										}
										break;
									}
								}
							}
						}
					}
				}
			} else {
				invalidation = null;
			}
		} else {
			invalidation = null;
		}

		// Each defined name is keyed as "name~" when workbook-scoped (sheetIndex 0), or as
		// "name!SHEETNAME" when sheet-scoped, where the record's index is one-based. The list is
		// then rebuilt in the order of sortedEntries.
		if (options.sortDefinedNames) {
			DefinedNameList registry = this.definedNames;
			registry.validate();
			registry.cache = null;
			Workbook2 owner = registry.workbook;

			SortedPairs sortedEntries = new SortedPairs<>();
			HashMap map = new HashMap<>();
			DefinedNameList definitions = owner.definedNames;

			for (int i = 0; i < definitions.size(); ++i) {
				DefinedNameEntry definition = definitions.getDefinition(i);
				int sheetIndex = definition.record.sheetIndex;
				String s;
				if (sheetIndex == 0) {
					s = MathStringHelpers.appendAll(new StringBuilder(), definition.record.name, "~");
				} else {
					sheetIndex--;
					String sheetName = owner.getSheetAt(sheetIndex).name.toUpperCase();
					s = MathStringHelpers.appendJoined(new StringBuilder(), definition.record.name, "!", sheetName);
				}
				EntryRecord entry = new EntryRecord();
				entry.definition = definition.record;
				entry.index = i;
				sortedEntries.put(s, entry);
			}
			definitions.cache = null;
			definitions.items.clear();
			EntryRecord record;
			// The loop step calls putAndIncrement with the old index and the new position; the
			// resulting map goes to the IndexUpdater, which runs as a post-save action.
			for (int i = 0; i < sortedEntries.size; i = MathStringHelpers.putAndIncrement(i, map, record.index, i, 1)) {
				record = (EntryRecord) sortedEntries.valueAt(i);
				definitions.addDefinition(record.definition, false);
			}
			Workbook2 target = registry.workbook;
			target.workbookSettings.addPostSaveAction(registry.new IndexUpdater(target, map));
		} else {
			this.definedNames.validate();
		}

		// getChartSettings creates the revision log on first use before prepare is called.
		if (workbookSettings.calcSettings.isSharedWorkbook()) {
			ItemListBase charts = this.chartSheets;
			if (charts == null || charts.size() == 0) {
				// The revision log of a shared workbook is prepared only when none exists yet, and
				// only for file formats 6 to 10 and 16.
				int format = options.fileFormat;
				if (format != 16) {
					switch (format) {
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
						this.getChartSettings().prepare();
						break;
					default:
						break;
					}
				} else {
					this.getChartSettings().prepare();
				}
			}
		}

		for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) this) {

			// For each range i, later ranges are compared from the end. An overlapping range is
			// removed. If the workbook is not strict and the two ranges are not identical, range i
			// first grows to their bounding box, and j is reset so that every later range is
			// checked again against the larger box. Example: A1:B2 and B2:C3 become A1:C3.
			if (options.mergeOverlappingRanges) {
				MergedCells merged = sheet.sheet.mergedCells;
				if (merged.size() > 1) {
					for (int i = 0; i < merged.size() - 1; i++) {
						CellRange range = merged.getRange(i);
						for (int j = merged.size() - 1; j > i; --j) {
							CellRange other = merged.getRange(j);
							if (RangeGeometry.intersect(range, other) != null) {
								if (!workbookSettings.calcSettings.strict && !(RangeGeometry.contains(range, other) && RangeGeometry.contains(other, range))) {
									int firstRow = (range.firstRow < other.firstRow) ? range.firstRow : other.firstRow;
									int firstCol = (range.firstColumn < other.firstColumn) ? range.firstColumn : other.firstColumn;
									int lastRow = (range.lastRow > other.lastRow) ? range.lastRow : other.lastRow;
									int lastCol = (range.lastColumn > other.lastColumn) ? range.lastColumn : other.lastColumn;
									range = new CellRange();
									range.firstRow = firstRow;
									range.firstColumn = firstCol;
									range.lastRow = lastRow;
									range.lastColumn = lastCol;
									merged.items.remove(j);
									j = merged.size();
								} else {
									merged.items.remove(j);
								}
							}
						}
						// Writes back the possibly enlarged range; if nothing overlapped, it is
						// the same object.
						merged.items.set(i, range);
					}
				}
			}

			// Orders the ranges inside each filter region and each conditional format block.
			if (options.sortRanges) {
				Iterator regions = sheet.filterRegions.iterator();
				while (regions.hasNext()) {
					sortRanges(((ValidationRegion) regions.next()).ranges);
				}
				Iterator blocks = sheet.getConditionalFormats().iterator();
				while (blocks.hasNext()) {
					sortRanges(((ConditionalFormat) blocks.next()).areas);
				}
			}

			// For bound tables, each column entry is synced with its cell in the table's row.
			// Cells of type 3 are skipped. A type-5 cell that is empty is filled from the entry's
			// value. Any other cell has its string value written back to itself and then copied
			// into the entry.
			SheetTableList validations = sheet.getTables();
			for (int i = 0; i < validations.size(); i++) {
				SheetTable validation = validations.get(i);
				if (validation.isBound()) {
					Worksheet source = validation.sheet.sheet;
					int rowIndex = validation.rowIndex;
					RowView row = source.cellAccess.rows.getRow(rowIndex);
					if (row != null) {
						for (int j = 0; j < validation.columns.size(); j++) {
							ColumnEntry entry = validation.columns.get(j);
							CellHandle cell = row.cellAt(entry.getColumn());
							int cellType = cell.getValueType();
							if (cellType != 3) {
								String value;
								if (cellType != 5) {
									cell.setStringValue(cell.getStringValue());
									value = cell.getStringValue();
								} else {
									value = cell.getStringValue();
									if (StringUtils.isEmpty(value)) {
										cell.setStringValue(entry.value);
										continue;
									}
								}
								entry.value = value;
							}
						}
					}
				}
			}
			CellRecords comments = sheet.cellRecords;
			if (comments != null) {
				comments.normalize();
			}
			RegionList regionList = sheet.filterRegions;
			if (regionList != null) {
				// Walks backward so that removing region i does not shift regions not yet visited;
				// regions with no ranges are dropped.
				for (int i = regionList.size() - 1; i >= 0; i--) {
					ValidationRegion region = regionList.getRegion(i);

					if (region.ranges.size() == 0) {
						regionList.items.remove(i);
					} else if (!region.hidden) {
						// For validation types 1, 2, 4, 5 and 6, operator 0 or 7 without a second
						// formula fails with error code 2, naming the sheet and the first cell of
						// the first range. A region with no formula and a nonzero type is reset to
						// type 0.
						if ((region.formula != null) || (region.validationType == 0)) {
							switch (region.validationType) {
							case 1:
							case 2:
							case 4:
							case 5:
							case 6:
								if (((region.operator == 0) || (region.operator == 7))
										&& (region.secondFormula == null)) {
									CellRange range = (CellRange) region.ranges.get(0);
									throw new BiffException(2,
											MathStringHelpers.newBuilder(
													"You must enter data as "
															+ "validation criteria if the "
															+ "operator is between or not"
															+ "between.")
													.append(regionList.listener.name)
													.append("!")
													.append(CellFormatter.toCellName(range.firstRow,
															range.firstColumn)).toString());
								}
							}
						} else {
							region.setValidationType(0);
						}
					}
				}
			}
		}
		return invalidation;
	}

	/**
	 * ORs the bits into every sheet's flags; no bit is ever cleared here.
	 */
	public void applyGlobalFlags(byte bFlags) {
		int k = size() - 1;
		while (k > -1) {
			((WorkbookSheet) items.get(k)).sheet.flags |= bFlags;
			--k;
		}
	}

	/**
	 * Stores the pool and passes it to the cell and format stores of every sheet, so that all of
	 * them share the same instance.
	 */
	public void setHostSettings(TextPool h) {
		hostSettings = h;
		int k = size() - 1;
		while (k > -1) {
			Worksheet d = ((WorkbookSheet) items.get(k)).sheet;
			d.cellAccess.cells.setHostSettings(h);
			d.cellAccess.formats.setHostSettings(h);
			--k;
		}
	}

	/**
	 * Finds the first supporting book whose isLocalRef is true and looks for the name in it,
	 * ignoring case. It returns {extern-sheet index, name position}. When the name or the book is
	 * missing, it returns null unless create is set. With create set and no book found, a new
	 * type-2 book holding the name is appended and registered in calcChain with its position
	 * masked to 16 bits, and the name position is 0.
	 */
	public int[] findOrAddSharedString(String string, boolean create) {
		SupportingBookList table = this.supportingBooks;
		SupportingBook ub = null;
		int w = 0;
		int nameIndex;
		boolean bFind;
		while (true) {
			int count = table.size();
			nameIndex = -1;
			if (w >= count) {
				bFind = false;
				w = -1;
				break;
			}
			ub = table.getItem(w);
			if (ub.isLocalRef()) {
				bFind = true;
				break;
			}
			w++;
		}
		int sheetRef;
		if (bFind) {
			sheetRef = this.calcChain.findExact(w, 65534, 65534);
			bFind = false;
			for (int i = 0; i < ub.names.size(); i++) {
				BoundName nm = (BoundName) ub.names.get(i);
				if (ByteUtil2.equalsIgnoreCase(nm.record.name, string)) {
					bFind = true;
					nameIndex = i;
					break;
				}
			}
			if (!bFind) {
				if (!create) {
					return null;
				}
				BoundName nm = new BoundName(ub);
				nm.setName(string, false);
				ByteUtil2.addTo(ub.names, nm);
				nameIndex = ub.names.size() - 1;
			}
		} else {
			if (!create) {
				return null;
			}
			SupportingBook created = new SupportingBook();
			created.type = 2;
			BoundName nm2 = new BoundName(created);
			nm2.setName(string, false);
			ByteUtil2.addTo(created.names, nm2);
			ItemListBase shared = supportingBooks;
			ByteUtil2.addTo(shared.items, created);
			shared.size();
			sheetRef = this.calcChain.add(supportingBooks.size() - 1 & 0xFFFF, 65534,
					65534);
			nameIndex = 0;
		}

		return new int[] { sheetRef, nameIndex };
	}

	/**
	 * Read once from the "user.name" system property and cached; an explicitly set userName is
	 * kept.
	 */
	public String getUserName() {
		if (this.userName == null) {
			this.userName = SystemEnvironment.getSystemProperty("user.name");
		}
		return this.userName;
	}

	/**
	 * Refreshes every defined name, then resets the bound names of supporting books that are not
	 * active.
	 */
	public void clearAllSheetCaches() {
		for (int q = 0; q < definedNames.size(); ++q) {
			definedNames.getDefinition(q).refresh();
		}
		ItemListBase st1 = supportingBooks;
		if (st1 != null) {
			for (int q = st1.size() - 1; q > -1; --q) {
				SupportingBook st2 = supportingBooks.getItem(q);
				if (!st2.isActive()) {
					ArrayList bn = st2.names;
					for (int w = bn.size() - 1; w > -1; --w) {
						BoundName nm = (BoundName) bn.get(w);
						nm.reset();
					}
				}
			}
		}
	}

	/**
	 * Refuses to go beyond 65535 sheets. The new sheet gets a generated name, the name cache is
	 * cleared, and the sheet's position is registered in calcChain before the position is
	 * returned.
	 */
	public int addSheet() {
		if (size() >= 65535) {
			throw new BiffException(10, "Too much worksheet objects.");
		}
		WorkbookSheet sheet = new WorkbookSheet(this);
		sheet.name = Bounds.nextSheetName(this);
		ByteUtil2.addTo(items, sheet);
		int k = items.size() - 1;
		sheetNameIndex = null;
		int position = this.windowPosition;
		this.calcChain.findOrAdd(position, k, k, true);
		return k;
	}

	/**
	 * Null is ignored. The given style is copied into style 0, whose font replaces font 0, and
	 * style 0 is hidden with styleIndex -1 and ownerIndex 4095. If the style has no sheet content,
	 * a visible copy with ownerIndex 0 goes to slot 15 instead of the style itself. Metrics are
	 * recomputed because font 0 may have changed.
	 */
	public void setDefaultSheetRow(CellStyle ui) {
		if (ui == null) {
			return;
		}
		ui.owner = this;
		FontState font = ui.font;
		if (font != null) {
			font.owner = this;
		}
		CellStyle u = cellStyleTable.getAt(0);
		u.copyStyleFrom(ui, null);

		stylesTable.items.set(0, u.getFont());
		u.setVisibleFlag(false);
		u.styleIndex = -1;
		u.ownerIndex = 4095;
		defaultSheetRow = ui;
		if (!ui.hasSheetContent()) {
			defaultSheetRow = new CellStyle(this);
			defaultSheetRow.copyStyleFrom(ui, null);
			defaultSheetRow.ownerIndex = 0;
			defaultSheetRow.setVisibleFlag(true);
		}
		cellStyleTable.setAt(15, defaultSheetRow);
		recomputeDefaultFontMetrics();
	}

	/**
	 * Bits: 0x01 adds the local supporting book and resets windowPosition; 0x10 resets the style
	 * table; 0x20 measures the default font; 0x02 adds an active "Sheet1" registered in calcChain.
	 * Without 0x02, visibleSheetState becomes 0. The constructor passes 0xFFFF, which sets all of
	 * them.
	 */
	public void initSheets(int flags) {
		if ((flags & 0x01) != 0x0) {
			SupportingBook local = new SupportingBook(1);
			ItemListBase shared = supportingBooks;
			ByteUtil2.addTo(shared.items, local);
			shared.size();
			this.windowPosition = 0;
		}
		if ((flags & 0x10) != 0x0) {
			cellStyleTable.reset();
		}
		if ((flags & 0x20) != 0x0) {
			recomputeDefaultFontMetrics();
		}
		if ((flags & 0x02) != 0x0) {
			WorkbookSheet sheet = new WorkbookSheet(this, "Sheet1");
			sheet.setActive(true);
			ByteUtil2.addTo(items, sheet);
			calcChain.findOrAdd(this.windowPosition, 0, 0, true);
		} else {
			this.visibleSheetState = 0;
		}
	}

	/**
	 * Built only when the cache is null, so any rename must clear sheetNameIndex. Building it also
	 * adds missing calcChain entries through findOrAdd.
	 */
	public HashMap getSheetNameIndex() {
		if (this.sheetNameIndex == null) {
			this.sheetNameIndex = new HashMap<>();
			for (int i = 0; i < size(); i++) {
				int[] ref = { i, calcChain.findOrAdd(windowPosition, i, i, true) };
				sheetNameIndex.put(getSheetAt(i).name.toUpperCase(), ref);
			}
		}
		return sheetNameIndex;
	}

	/**
	 * Case-insensitive linear scan; returns the first match or null.
	 */
	public WorkbookSheet findSheetByName(String name) {
		for (int i = 0; i < items.size(); i++) {
			WorkbookSheet sheet = (WorkbookSheet) items.get(i);
			if (ByteUtil2.equalsIgnoreCase(sheet.name, name)) {
				return sheet;
			}
		}
		return null;
	}

	@Override
	public WorkbookSheet get(int position) {
		return (WorkbookSheet) items.get(position);
	}

	public WorkbookPalette getLocale() {
		return this.workbookSettings.calcSettings.palette;
	}

	/**
	 * Needs font 0 with a nonzero size, otherwise it throws error code 6. Both measuring steps
	 * wrap any failure in IllegalArgumentException.
	 */
	public void recomputeDefaultFontMetrics() {
		StylesTable styles = this.stylesTable;

		FontState defaultFont = styles.getItem(0);
		if (defaultFont.getSize() == 0.0) {
			throw new BiffException(6, "Default font size is 0.");
		}

		String fontName = defaultFont.getName();
		double fontSize = defaultFont.getSize();
		workbookSettings.defaultFontMetrics = new FontDesignMetrics(fontName);

		int style = defaultFont.getStyleFlags();
		int[] metrics = new int[2];

		int max;
		metrics[0] = 17;
		try {
			metrics[0] = (int) FontFace.measure(fontName, (float) fontSize, "|", style).height;
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}

		// Digits are measured at the size rounded up, so an 11.5-point font is measured at 12.
		double ceil = Math.ceil(fontSize);
		float maxWidth;
		try {
			float fmaxWidth = -1;
			FontFace font = FontEngineProvider.getInstance()
					.findFace(fontName, style, false);
			// widest of the digits '0'..'9'
			for (max = 0; max < 10; max++) {
				int i = max + 48;
				char c = (char) i;
				float charWidth = font.charWidth(c, (int) ceil);
				if (charWidth > fmaxWidth) {
					fmaxWidth = charWidth;
				}
			}
			maxWidth = fmaxWidth;
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
		// Rounds half up: a widest digit of 7.4 gives 7, and 7.5 gives 8.
		metrics[1] = (int) (maxWidth + 0.5);

		defaultColumnWidth = metrics[1];
		// font height in pixels converted to twips
		zoomScale = metrics[0] * 72.0F / ScreenInfo.getDpi() * 20.0F;
		// Every sheet's cache is cleared, but only visible sheets receive the new standard height.
		for (int j = 0; j < size(); j++) {
			WorkbookSheet sheet = getSheetAt(j);
			sheet.cache = null;
			if (sheet.sheet.isVisible()) {
				sheet.sheet.standardHeight = (int) zoomScale;
			}
		}
	}

	/**
	 * With loadMode false, initSheets(0xFFFF) builds a ready, one-sheet workbook; with loadMode
	 * true, the reader must add the sheets and supporting books itself.
	 */
	public Workbook2(Workbook workbookInstance, boolean loadMode) {
		this.workbookSettings = workbookInstance;
		this.definedNames = new DefinedNameList(this);
		this.visibleSheetState = 1;
		this.sheetsCollection = new SheetCollection(this);
		this.formulaParser = new FormulaParser(this);
		this.formulaCompiler = new FormulaCompiler(this);
		this.stylesTable = new StylesTable();
		this.nameTable = new ArrayList();
		this.cellFormatTable = new CellFormatTable(this);
		this.cellStyleTable = new CellStyleTable(this);
		this.commentsTable = new DifferentialFormats(this);
		this.cellRegistry = new DifferentialFormats(this);
		this.supportingBooks = new SupportingBookList();
		this.calcChain = new ExternSheetTable();
		this.hostSettings = new SharedStringPool();
		this.errorSettings = null;
		defaultColumnWidth = 7;
		zoomScale = 255.0;

		if (!loadMode) {
			initSheets(0xFFFF);
		}
	}

	public PivotCacheSet getPivotCaches() {
		if (pivotCaches == null) {
			pivotCaches = new PivotCacheSet();
		}
		return pivotCaches;
	}

	public void setStructureLocked(boolean structureLocked) {
		this.structureLocked = structureLocked;
	}

	/**
	 * addSheet already cleared the name cache, but the rename happens afterwards, so the cache is
	 * cleared again.
	 */
	public WorkbookSheet addNamedSheet(String newName) {
		int id = addSheet();
		getSheetAt(id).setName(newName);
		sheetNameIndex = null;
		return getSheetAt(id);
	}

	public RevisionLog getChartSettings() {
		if (this.chartSheets == null) {
			this.chartSheets = new RevisionLog(this.workbookSettings);
		}
		return this.chartSheets;
	}

	public void setPassword(String passwordString) {
		password = passwordString;
	}

	/**
	 * Only bit 0x01 changes; the other bits of flags are kept.
	 */
	public void setHiddenFlag(boolean b) {
		this.flags = b ? (byte) (this.flags | 0x01) : (byte) (this.flags & 0xFE);
	}

	public void setFlag2(boolean on) {
		flags = on ? (byte) (flags | 0x02) : (byte) (flags & 0xFD);
	}

	/**
	 * Returns the id of a matching record, ignoring case; otherwise appends a record with the next
	 * id. Starting from an empty table with sharedStringCount 0, the first new string gets 177 and
	 * the next gets 178.
	 */
	public int findNameTable(String name) {
		for (int i = 0; i < nameTable.size(); i++) {
			NumberFormatRecord p = (NumberFormatRecord) nameTable.get(i);
			if (StringUtils.equalsIgnoreCase(name, p.getString())) {
				return p.getType();
			}
		}

		if ((sharedStringCount & 0xffff) < 176) {
			sharedStringCount = 176;
		}
		sharedStringCount++;
		NumberFormatRecord p = new NumberFormatRecord();
		p.encode(name, sharedStringCount);
		ByteUtil2.addTo(nameTable, p);
		return sharedStringCount;
	}

	public ExternalLinksSet getExternalLinksSet() {
		if (this.externalLinks == null) {
			this.externalLinks = new ExternalLinksSet(this);
		}
		return this.externalLinks;
	}

	public CellStyle getRowByIndex(int index) {
		return cellStyleTable.getAt(index);
	}

	/**
	 * Negative and out-of-range indexes also fall back to the default format.
	 */
	public CellState getRowOrDefault(int index) {
		// index 15 holds the default format
		if (index != 15 && index >= 0 && index < cellFormatTable.size()) {
			return cellFormatTable.styleAt(index);
		}
		return getDefaultRow();
	}

	public WorkbookSheet getSheetAt(int position) {
		return (WorkbookSheet) items.get(position);
	}

	public ConnectionSet getDefinedNameTable() {
		if (this.connections == null) {
			this.connections = new ConnectionSet();
		}
		return this.connections;
	}

	public FormulaDecoder getProtectionDecoder() {
		if (this.protection == null) {
			this.protection = new FormulaDecoder(this);
		}
		return this.protection;
	}

	public void clear() {
		items.clear();
		visibleSheetState = 0;
	}

	public DefinedNameList getSheetRegistry() {
		return this.definedNames;
	}

	public ValidationSet getExistingValidationSet() {
		if (this.dataValidations == null) {
			this.dataValidations = new ValidationSet(this);
		}
		return this.dataValidations;
	}

	public PrintSettings getPrintSettings() {
		if (this.printSettings == null) {
			this.printSettings = new PrintSettings(this);
		}
		return this.printSettings;
	}

	public int indexOfRow(CellStyle ui) {
		return cellStyleTable.indexOf(ui);
	}

	/**
	 * Searches from the end for a record with the given id; an unknown id yields "".
	 */
	public String getSharedStringByIndex(int index) {
		int i = nameTable.size() - 1;
		while (i >= 0) {
			NumberFormatRecord p = (NumberFormatRecord) nameTable.get(i);
			if (index == (p.getType())) {
				return p.getString();
			}
			--i;
		}
		return "";
	}

	public boolean isFlagSet() {
		return ((flags & 0xFF) & 0x01) != 0;
	}

	public OptionState getAutoFilterSettings() {
		if (this.errorSettings == null) {
			this.errorSettings = new OptionState();
		}
		return this.errorSettings;
	}

	/**
	 * True only when filter settings exist and either filter flag is on; hasFilterOrSort below
	 * also counts sortActive.
	 */
	public boolean hasAutoFilter() {
		OptionState settings = this.errorSettings;
		return settings != null
				&& (settings.filterActive || settings.autoFilterActive);
	}

	public CalcSettingsHolder getCalcSettings() {
		if (this.calcSettings == null) {
			this.calcSettings = new CalcSettingsHolder();
		}
		return this.calcSettings;
	}

	public boolean hasFilterOrSort() {
		OptionState settings = this.errorSettings;
		return settings != null
				&& (settings.filterActive || settings.autoFilterActive || settings.sortActive);
	}

	public ExternSheetTable getSharedStringTable() {
		return calcChain;
	}

	public SlicerCaches getHyperlinkTable() {
		if (this.hyperlinks == null) {
			this.hyperlinks = new SlicerCaches(this);
		}
		return this.hyperlinks;
	}

	/**
	 * For w of 5 or more, the first tab moves to the first visible sheet at or after w - 5. With w
	 * 7 and sheets 2 and 3 hidden, activeTab becomes 4. For w below 5, activeTab is left
	 * unchanged. An out-of-range w leaves both fields unchanged, but it still marks every sheet
	 * inactive.
	 */
	public void setActiveSheet(int w) {
		if (w >= 0 && w < size()) {
			this.activeSheetIndex = w;
			int i = w - 5;
			if (i >= 0) {
				activeTab = i;
				for (; i < size(); i++) {
					if (getSheetAt(i).isVisible()) {
						activeTab = i;
						break;
					}
				}
			}
		}
		for (int x = 0; x < size(); x++) {
			WorkbookSheet item = getSheetAt(x);
			if (w != x) {
				item.setActive(false);
			} else {
				item.setActive(true);
			}
		}
	}

	public ProtectionSettings getSheetProtection() {
		if (this.protectionSettings == null) {
			this.protectionSettings = new ProtectionSettings(this);
		}
		return this.protectionSettings;
	}

	public DrawingContainer getFirstSheetLinks() {
		if (this.fontRegistry == null) {
			this.fontRegistry = new DrawingContainer(this, 0);
		}
		return this.fontRegistry;
	}

	public RawFrameSet getExternalLinks() {
		return this.names;
	}

	public DrawingContainer getSecondSheetLinks() {
		if (this.formatRegistry == null) {
			this.formatRegistry = new DrawingContainer(this, 1);
		}
		return this.formatRegistry;
	}

	/** The default format of cells (format 15). */
	public CellState getDefaultRow() {
		return cellFormatTable.styleAt(15);
	}

	/**
	 * The font of style slot 15, the slot that setDefaultSheetRow fills.
	 */
	public FontState getDefaultRowCell() {
		CellStyle defaultStyle = cellStyleTable.getAt(15);
		return defaultStyle.getFont();
	}

	public TableRegistry getTableRegistry() {
		if (this.tableRegistry == null) {
			this.tableRegistry = new TableRegistry(this);
		}
		return this.tableRegistry;
	}

	public DifferentialFormats getStyleSheet() {
		if (this.cellRegistry == null) {
			this.cellRegistry = new DifferentialFormats(
					this);
		}
		return this.cellRegistry;
	}


	/** The font metric caches filled while text is measured; dropped with the workbook. */
	public FontCache fontCache;

	public static class FontCache {
		public Workbook2 owner;
		public Table primary;
		public Table secondary;

		public static class Table {
			public HashMap map;
			public Object[] keys;
			public Object[] values;
			public FontCache owner;
		}
	}

	/** Reads the tExp token (1) that points a shared or array formula member at its owner cell. */
	public final ExpTokens pivotTables = new ExpTokens();

	public static class ExpTokens {
		/**
		 * A reference needs at least 5 bytes: the token byte followed by two 16-bit values.
		 */
		public boolean containsRef(byte token, byte[] code) {
			return code != null && code.length >= 5 && code[0] == token;
		}

		/**
		 * Reads the two 16-bit values at offsets 1 and 3 as unsigned numbers into the first slot
		 * of each array; callers should check containsRef first.
		 */
		public void resolveRef(byte[] code, int[] row, int[] col) {
			row[0] = ByteUtil2.readShort(code, 1) & 0xffff;
			col[0] = ByteUtil2.readShort(code, 3) & 0xffff;
		}
	}

	/** The strings the cells of all sheets hold. */
	public final SharedStringTable records = new SharedStringTable();
	/** The sheets named by a loaded package, until their content is parsed. */
	public final DefinedNameRecords entries = new DefinedNameRecords();
	// Parts kept from the loaded file as read, released by Workbook.dispose.
	public DocumentProperties documentProperties;
	public Object formats;
	public Object views;
	public WorkbookPalette palette;
	public Object numberFormats;
	public Object fileSharing;
	public Object vbaProject;
	public Object customViews;
	/** The chart data of a chart-only book. */
	public Object chartData;
	/** The entries (areas, consolidation sources) whose formulas the formula visitors walk; made on first use. */
	public ErrorEntryList errorEntries;

	public static class ErrorEntryList extends ItemListBase<ErrorEntry> {
		@Override
		public ErrorEntry get(int index) {
			return items.get(index);
		}
	}

	/** Protection options of a protected book; bit 2 still lets a chart-only book count as one. */
	public byte protectionFlags;

	public ErrorEntryList getErrorEntries() {
		if (errorEntries == null) {
			errorEntries = new ErrorEntryList();
		}
		return errorEntries;
	}

	/**
	 * Either a structure lock or any password, including an empty one, counts as protection.
	 */
	public boolean isProtected() {
		return structureLocked || password != null;
	}

	public WorkbookSheet getSheet(int index) {
		return getSheetAt(index);
	}

	public WorkbookSheet sheetAt(int index) {
		return getSheetAt(index);
	}

	public WorkbookSheet findSheet(String name) {
		return findSheetByName(name);
	}

	public int getSheetCount() {
		return count();
	}

	public int getCount() {
		return count();
	}

	/**
	 * Returns -1 when there are no sheets.
	 */
	public int lastSheetIndex() {
		return count() - 1;
	}

	/**
	 * Returns null, not an empty collection, when the workbook has no custom properties.
	 */
	public java.util.Collection getCustomProperties() {
		DocumentProperties properties = workbookSettings.customProperties;
		return properties == null ? null : properties.properties.values();
	}

	/** The cell formats. */
	public StyleCollection getStyles() {
		return cellFormatTable;
	}

	/** The defined names. */
	public NameCollection getDefinedNames() {
		return definedNames;
	}
}

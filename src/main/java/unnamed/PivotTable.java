/*
 * Holds one pivot table's settings, its field references and its laid-out sheet positions, and
 * keeps them in step with a pivot cache. refresh() rebuilds the cache fields and records, either
 * from one worksheet range or from several consolidation ranges. It then calls rebuild() when the
 * field set changed, and syncItems() to re-map each field's cell entries onto the new cache items.
 * Next it copies entries to the row, column and page references and runs cleanupItems(),
 * removeEmptyRefs() and syncFields() in that order. syncItems() must run before cleanupItems(),
 * which reads and then clears the savedCells it stored. calculate() lays the table out through a
 * TableLayout kept in tableLayout, which most setters reset to null so the next call builds a
 * fresh one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class PivotTable
{
	public int pageFieldCount;

	public boolean sortAscending;

	public boolean showEmptyItems;

	public boolean hasCustomLayout;

	public String rowFieldName;

	public String columnFieldName;

	public String dataFieldName;

	public int rowCount;

	public int columnCount;

	public int pageCount;

	public String sourceName;

	public String sourceRef;

	/**
	 * Row, column and data item lists of the table; the methods here never read them.
	 */
	public ArrayList rowItems;

	public ArrayList columnItems;

	public ArrayList dataItems;

	public PivotCache cache;

	/**
	 * Byte arrays of stored records; getBodyRange reads its range from the first entry, and
	 * writeKeys writes a list of such arrays back out.
	 */
	public ArrayList recordKeys;

	public PivotFieldRef fieldRef;

	/**
	 * Base sheet row of the laid-out rows: entry i of rowOffsets belongs to sheet row firstRow +
	 * i, as findRowsByAxis and findItemIndex compute it.
	 */
	public int firstDataRow;

	/**
	 * One int[] per laid-out row: element 0 is compared with an axis index in findRowsByAxis, and
	 * elements from 4 on hold the item indexes that findItemIndex matches.
	 */
	public ArrayList rowOffsets;

	public ArrayList columnOffsets;

	public int startRow;

	public int[][] rowMatrix;

	public int startColumn;

	public int[][] columnMatrix;

	public int endRow;

	public int endColumn;

	public int pageRow;

	public int firstRow;

	public int lastRow;

	public PivotFormats layoutInfo;

	public PivotFieldRef dataFieldRef;

	public boolean isRefreshed;

	public String displayName;

	public String captionText;

	public boolean isCompact;

	public int outlineLevel;

	public boolean isOutline;

	/**
	 * A String style name, a StyleName or an Integer built-in index; getName and getStyle branch
	 * on which it holds, and setValue chooses between String and Integer.
	 */
	public Object nameValue;

	/**
	 * Starts at -1; no method here reads or changes it.
	 */
	public int sortIndex = -1;

	public int pageIndex = -1;

	public boolean showHeaders = true;

	public boolean showTotals = true;

	public boolean isInvalid = false;

	public boolean isDirty = false;

	public int styleId = 1;

	public boolean showRowGrand = true;

	public boolean showColumnGrand = true;

	public boolean autoFormat = true;

	public boolean autoFit = true;

	public boolean isHidden = false;

	public boolean isCollapsed = false;

	public boolean isMultiSelect = false;

	public String guidA = "{962EF5D1-5CA2-4c93-8EF4-DBF5C05439D2}";

	public String guidB = "{747A6164-185A-40DC-8AA5-F01512510D54}";

	public boolean isEditable = false;

	public boolean isFiltered = false;

	public PivotStyleInfo filterInfo = null;

	public boolean isEnabled = true;

	public boolean needsRefresh = false;

	public boolean allowLayout = true;

	public boolean showItems = true;

	/**
	 * Set at the end of refresh(); refresh() skips any other table that shares the cache and
	 * already has it set, so a chain of shared tables refreshes each table once.
	 */
	public boolean refreshDone = false;

	/**
	 * Layout engine reused by calculate(); refresh, setLayout, setFlagBit and removeField set it
	 * to null so that the next calculate() builds a new one.
	 */
	public TableLayout tableLayout = null;

	/**
	 * Bit set read by isAutoFit (1), isCompactMode (2), isHeaderOnly (4) and isShowHeaders (8);
	 * the default 19 is binary 10011, so bits 1 and 2 are set and bits 4 and 8 are clear.
	 */
	public byte flagByte = 19;

	public PivotSheet sheet;

	/**
	 * When false, getDataRange and getCellRange call ensureComputed() before reading the layout
	 * fields; setLayout clears it and ensureComputed sets it again.
	 */
	public boolean isBuilt;

	public PivotStateHelper stateHelper;

	public PivotRangeHelper rangeHelper;

	public PivotFlags flagsHelper;

	public EncodeInput settings;

	public PivotExtFlags extFlags;

	public boolean hasHeaders;

	public boolean hasTotals;

	/**
	 * Rules whose areas hold field and item indexes; when any exist, syncItems saves each field's
	 * old entries so that cleanupItems can re-map these indexes by value.
	 */
	public PivotRules rowStore;

	public PivotSelection selection;

	/** Sheet cells of the laid-out table: its corners, the header row and the first data cell. */
	public int firstColumn;

	public int lastColumn;

	public int headerRow;

	public int dataRow;

	public int dataColumn;

	/** Rows and columns of the page field area. */
	public int pageGridRows;

	public int pageGridColumns;

	public boolean extraColumnHeader;

	public boolean dataCaptionHidden;

	public boolean wideIndexDisabled;

	public boolean detailShown;

	public boolean detailExpanded;

	public ArrayList<PivotFilter> filters = new ArrayList<PivotFilter>();

	/** Text shown in cells with errors and in empty cells; null when not set. */
	public String errorText;

	public String emptyText;

	public ArrayList cachedRowLabels;

	public ArrayList cachedColumnLabels;

	public ArrayList cachedHeaders;

	/**
	 * Returns the name of the table style, or null if no style is set.
	 */
	public String getName()
	{
		// With no value set there is no style name.
		if (nameValue == null)
		{
			return null;
		}

		if (nameValue instanceof String)
		{
			return (String)nameValue;
		}
		else if (nameValue instanceof StyleName)
		{
			return ((StyleName)nameValue).name;
		}
		// Anything not a String or StyleName is cast to Integer and resolved as a built-in index;
		// a value of another type makes the cast throw ClassCastException.
		return PivotUtil.getBuiltInName((Integer)nameValue);
	}

	/**
	 * Values rectangle taken from the layout fields, after computing the layout if it is stale.
	 * Rows run from firstRow to startColumn, or to firstRow alone with no row fields; columns run
	 * from endRow to lastRow, or to lastRow - 1 when there are row fields. Example: firstRow 5,
	 * startColumn 9, endRow 2 and lastRow 7 with two row fields gives rows 5..9 and columns 2..6.
	 */
	public CellRange getDataRange()
	{
		if (!isBuilt)
		{
			ensureComputed();
		}
		CellRange dataRange = new CellRange();
		dataRange.firstRow = firstRow;
		dataRange.lastRow = ((rangeHelper.rowFields.size() == 0) ? firstRow : startColumn);
		dataRange.firstColumn = endRow;
		dataRange.lastColumn = ((rangeHelper.rowFields.size() == 0) ? lastRow : (lastRow - 1));
		return dataRange;
	}

	/**
	 * Prefers the first stored record key, whose unsigned 16-bit values at byte offsets 4, 6, 8
	 * and 12 give first row, last row, first column and last column (offset 10 is not read).
	 * recordKeys, when set, must hold at least one entry, or get(0) throws. Without keys the range
	 * comes from startRow, endRow, startColumn and endColumn.
	 */
	public CellRange getBodyRange()
	{
		CellRange r = new CellRange();
		if (recordKeys != null)
		{
			byte[] ref = (byte[])recordKeys.get(0);
			// The & 0xFFFF reads each value unsigned, so a stored -1 comes back as 65535 instead
			// of a negative row.
			r.firstRow = (0xFFFF & ByteUtil2.readInt16(ref, 4));
			r.lastRow = (0xFFFF & ByteUtil2.readInt16(ref, 6));
			r.firstColumn = (0xFFFF & ByteUtil2.readInt16(ref, 8));
			r.lastColumn = (0xFFFF & ByteUtil2.readInt16(ref, 12));
		}
		else
		{
			r.firstRow = startRow;
			r.firstColumn = endRow;
			r.lastRow = startColumn;
			r.lastColumn = endColumn;
		}
		return r;
	}

	/**
	 * For each cache field, rebuilds the matching field reference's cell entries so they follow
	 * the new cache items. Captions and details are kept by matching saved values, and a page
	 * selection is restored by value. Grouped fields with a base field instead prune or reset
	 * their group. rangeHelper.fields must hold at least as many entries as cache.fields, since
	 * both are indexed by fieldIndex.
	 */
	public final void syncItems()
	{
		if (cache != null)
		{
			int fieldIndex = 0;
			while (fieldIndex < cache.fields.size())
			{
				PivotFieldRef pfr = rangeHelper.fields.get(fieldIndex);
				// The copy is what cleanupItems later maps rule item indexes back through; it is
				// taken only when rules exist.
				if (rowStore.count() > 0)
				{
					pfr.savedCells = (ArrayList<Object>)pfr.cells.cells.clone();
				}
				// Calculated fields keep their entries untouched.
				if (!pfr.isCalculated())
				{
					if (pfr.getGroup() == null
							|| pfr.getGroup().baseField == -1)
					{
						Object selectedValue = null;
						boolean sv = false;
						// Axis 4 is the page list in getFieldAxis; an in-range selection's value
						// is remembered because the entries are reordered below and the selected
						// index would no longer point at the same item.
						if (pfr.axis == 4 && (int)pfr.getSelectedItem() >= 0 && (int)pfr.getSelectedItem() < pfr.cells.count())
						{
							selectedValue = pfr.cells.get((int)pfr.getSelectedItem()).getValue();
							sv = true;
						}
						int j = pfr.cells.count();
						if (j > 0)
						{
							// Stores each entry's current value in previousValue before cacheField
							// is replaced further down; every later match compares these saved
							// values, not getValue(), against the new cache items.
							for (int i = 0; i < j; i++)
							{
								PivotCellEntry pcr = pfr.cells.get(i);
								pcr.previousValue = pcr.getValue();
							}

						}
						// Shallow copy of the old entry list: it supplies captions, details and
						// index hints while pfr.cells is cleared and refilled.
						ArrayList<PivotCellEntry> co = (ArrayList<PivotCellEntry>)pfr.cells.cells.clone();
						pfr.cacheField = (PivotField)cache.fields.get(fieldIndex);
						// A field that has no entries and is on no axis (axis 0) is left as it is.
						if (pfr.cells != null && pfr.cells.count() > 0 || pfr.axis != 0)
						{
							// itemHash maps each non-null cache item value to its position;
							// textItem keeps the position of the null (blank) item, the last one
							// if there are several.
							HashMap<Object, Integer> itemHash = new HashMap<Object, Integer>();
							ArrayList items = pfr.cacheField.items;
							int textItem = -1;
							if (items != null)
							{
								int itemslen = items.size();
								for (int xi = 0; xi < itemslen; xi++)
								{
									PivotItem i = (PivotItem)pfr.cacheField.items.get(xi);
									if (i.value != null)
									{
										itemHash.put(i.value, Integer.valueOf(xi));
									}
									else
									{
										textItem = xi;
									}
								}
								// The entries are rebuilt from scratch, in the order of the cache
								// item positions.
								pfr.cells.cells.clear();
								boolean pivotCellAssigned = false;
								if (itemHash.size() > 0)
								{
									boolean pageFilter = false;
									HashMap<Object, Integer> cellHash = new HashMap<Object, Integer>();
									// Unless the field keeps all items, old entries whose value
									// vanished from the cache are dropped; pageFilter turns true
									// if any old entry is calculated, and then new entries take
									// their own position as index instead of a value lookup.
									if (!pfr.keepsAllItems())
									{
										boolean hasBlankItem = (textItem != -1);
										for (int xi = 0; xi < co.size(); xi++)
										{
											PivotCellEntry ppt = co.get(xi);
											if (ppt.isCalculated())
											{
												pageFilter = true;
											}
											// drop entries whose value is no longer in the cache field
											if ((ppt.previousValue == null && !hasBlankItem) || (ppt.previousValue != null && itemHash.containsKey(ppt.previousValue) == false))
											{
												co.remove(xi);
												xi--;
											}
										}
									}
									// cellIndexHash maps each saved value to its first position in
									// co, and textArg is the last position holding a blank;
									// assignItem uses both to copy captions and details.
									HashMap<Object, Integer> cellIndexHash = new HashMap<Object, Integer>();
									int textArg = -1;
									for (int xi = 0; xi < co.size(); xi++)
									{
										PivotCellEntry ppt = co.get(xi);
										if (ppt.previousValue == null)
										{
											textArg = xi;
										}
										else if (cellIndexHash.containsKey(ppt.previousValue) == false)
										{
											cellIndexHash.put(ppt.previousValue, Integer.valueOf(xi));
										}
									}
									// Full value-to-position map kept for computeNextIndex,
									// because itemHash loses one key per pass below.
									HashMap<Object, Integer> itemUnHash = (HashMap<Object, Integer>)itemHash.clone();
									// Positions to visit: sorted when sortAscending, otherwise in
									// HashMap value order, which is not defined.
									ArrayList<Integer> lst = new ArrayList<Integer>(itemHash.values());
									if (sortAscending)
									{
										Collections.sort(lst);
									}
									// Finds the key whose position equals ix by a linear scan,
									// then removes it so that each cache item yields one entry;
									// this costs quadratic time in the item count.
									for (Integer ix : lst)
									{
										int key1 = ix.intValue();
										KeyValuePair<Object, Integer> kvp = null;
										for (Object i : itemHash.keySet())
										{
											KeyValuePair<Object, Integer> candidate = new KeyValuePair<Object, Integer>(i, itemHash.get(i));
											if (candidate.value.intValue() == key1)
											{
												kvp = candidate;
												break;
											}
										}
										if (kvp == null)
										{
											continue;
										}
										itemHash.remove(kvp.key);
										// Never creates more entries than there are cache items.
										if (pfr.cells.count() < itemslen)
										{
											PivotCellEntry pcr = new PivotCellEntry(pfr.cells);
											// On a page field with multi-select, new entries get
											// flag bit 1 set.
											if (pfr.axis == 4 && pfr.multiSelect)
											{
												pcr.setFlag(true, 1);
											}
											ByteUtil2.add(pfr.cells.cells, pcr);
											pfr.cells.count();
											int xi;
											if (pageFilter)
											{
												xi = pfr.cells.count() - 1;
											}
											else
											{
												xi = computeNextIndex(pfr, co, cellHash, itemUnHash, textItem);
											}
											// Without a blank cache item the new entry simply
											// takes the computed index.
											if (textItem == -1)
											{
												pcr.index = (xi);
											}
											else if (pfr.cells.count() == textItem + 1 && pivotCellAssigned == false)
											{
												pcr.index = (xi);
												PivotCellEntry blankCell = new PivotCellEntry(pfr.cells);
												if (pfr.axis == 4 && pfr.multiSelect)
												{
													blankCell.setFlag(true, 1);
												}
												ByteUtil2.add(pfr.cells.cells, blankCell);
												pfr.cells.count();
												if (pageFilter)
												{
													xi = pfr.cells.count() - 1;
												}
												else
												{
													xi = computeNextIndex(pfr, co, cellHash, itemUnHash, textItem);
												}
												blankCell.index = (xi);
												assignItem(co, blankCell, cellIndexHash, textArg);
												pivotCellAssigned = true;
											}
											else
											{
												pcr.index = (xi);
												int cellPos = pfr.cells.count() - 1;
												// Otherwise, if the old entry at the same position
												// was blank, a blank entry is inserted once: at the
												// front when it is the first slot and the first
												// entry has a value, else at the end.
												if (pivotCellAssigned == false && cellPos < co.size() && co.get(cellPos).previousValue == null)
												{
													PivotCellEntry blankCell = new PivotCellEntry(pfr.cells);
													if (pfr.axis == 4 && pfr.multiSelect)
													{
														blankCell.setFlag(true, 1);
													}
													if (cellPos == 0 && pfr.cells.get(0).getValue() != null)
													{
														pfr.cells.cells.add(0, blankCell);
													}
													else
													{
														ByteUtil2.add(pfr.cells.cells, blankCell);
														pfr.cells.count();
													}
													if (pageFilter)
													{
														xi = pfr.cells.count() - 1;
													}
													else
													{
														xi = computeNextIndex(pfr, co, cellHash, itemUnHash, textItem);
													}
													blankCell.index = (xi);
													assignItem(co, blankCell, cellIndexHash, textArg);
													pivotCellAssigned = true;
												}
											}
											// Copies caption and details from the old entry with
											// the same value, or from the old blank entry.
											assignItem(co, pcr, cellIndexHash, textArg);
										}
									}
								}
								// A blank cache item that got no entry yet is added with index
								// textItem. It goes at the position of the first old
								// non-calculated blank entry when that lies inside the list, else
								// at the end, and takes caption and details from the last old
								// blank entry.
								if (pfr.cacheField.containsBlank() && pivotCellAssigned == false && textItem < itemslen)
								{
									PivotCellEntry pcr = new PivotCellEntry(pfr.cells);
									pcr.index = (textItem);
									int emptyPosition = -1;
									for (int position = 0; position < co.size(); position++)
									{
										PivotCellEntry empty = co.get(position);
										if (empty != null && empty.getValue() == null && empty.isCalculated() == false)
										{
											emptyPosition = position;
											break;
										}
									}
									if (emptyPosition != -1 && emptyPosition < pfr.cells.count())
									{
										pfr.cells.cells.add(emptyPosition, pcr);
									}
									else
									{
										ByteUtil2.add(pfr.cells.cells, pcr);
										pfr.cells.count();
									}
									for (PivotCellEntry pca : co)
									{
										if (pca.getValue() == null)
										{
											pcr.caption = (pca.caption);
											pcr.details = (pca.details);
										}
									}

								}
								// A field left with one entry gets flag bit 1 cleared on it when
								// it reports hidden.
								if (pfr.cells.count() == 1)
								{
									if (pfr.cells.get(0).isHidden())
									{
										pfr.cells.get(0).setFlag(false, 1);
									}
								}
								// Restores the page selection by value. A Double selection matches
								// an Integer entry by numeric value: selection 3.0 and entry 3
								// compare equal. A null selection matches only if the first entry
								// is blank; otherwise it is set to 32765. Any selection at or past
								// the entry count, 32765 included when there are fewer entries,
								// falls back to entry 0.
								if (sv)
								{
									double compareDouble = 0.0;
									boolean f = false;
									int index = 0;
									int i = 0;
									while (i < pfr.cells.count())
									{
										index = i;
										PivotCellEntry pcr = pfr.cells.get(i);
										if (selectedValue instanceof Double)
										{
											if (pcr.getValue() instanceof Integer)
											{
												compareDouble = ((Integer)pcr.getValue()).intValue();
											}
											f = selectedValue.equals(compareDouble);
										}
										if ((selectedValue != null && (f || selectedValue.equals(pcr.getValue())) || (selectedValue == null && pcr.getValue() == null)))
										{
											pfr.setSelectedItem((short)index);
											break;
										}
										if (selectedValue == null && pcr.getValue() != null)
										{
											pfr.setSelectedItem((short)32765);
											break;
										}
										i++;
									}
									if ((int)pfr.getSelectedItem() >= pfr.cells.count())
									{
										pfr.setSelectedItem((short)0);
									}
								}
							}
						}
					}
					else if (pfr.getGroup().baseField != -1)
					{
						PivotField pf1 = (PivotField)cache.fields.get(fieldIndex);
						PivotField pf2 = (PivotField)cache.fields.get(pfr.getGroup().baseField);
						// A derived field whose base field holds only one blank item is removed
						// from the cache and the table; fieldIndex is stepped back so the field
						// moved into this slot is not skipped.
						if (pf1.isDerived && pf2.items.size() == 1 && ((PivotItem)pf2.items.get(0)).value == null)
						{
							cache.fields.remove(pf1);
							removeField(pfr);
							fieldIndex--;
						}
						else
						{
							// A non-derived field over such a base loses its group on both sides
							// and is reset to a single entry with index 0.
							if (pf2.items.size() == 1 && ((PivotItem)pf2.items.get(0)).value == null)
							{
								if (pfr.cacheField != null && pfr.cacheField.group != null)
								{
									pfr.cacheField.group = null;
								}
								pfr.cells = new PivotCellList(pfr);
								PivotCellEntry pcr1 = new PivotCellEntry(pfr.cells);
								ByteUtil2.add(pfr.cells.cells, pcr1);
								pfr.cells.count();
								pcr1.index = 0;
								pf2.group = null;
								pfr.cacheField = (PivotField)cache.fields.get(fieldIndex);
							}
							else if (pfr.getGroup().discreteItems != null && pf2.items.size() != pfr.getGroup().discreteItems.size())
							{
								int itemCount = pf2.items.size();
								ArrayList list = pfr.getGroup().discreteItems;
								pfr.getGroup().discreteItems = new ArrayList<Object>();
								for (int l = 0; l < list.size(); l++)
								{
									int n = -1;
									if (list.get(l) instanceof Integer)
									{
										n = (Integer)list.get(l);
									}
									else
									{
										n = NumberConversions.parseInt((String)list.get(l));
									}
									if (n >= itemCount)
									{
										continue;
									}
									if (pfr.getGroup().discreteItems.contains((Integer)n) == false)
									{
										ByteUtil2.add(pfr.getGroup().discreteItems, (Integer)n);
									}
								}
								if (itemCount > pfr.getGroup().discreteItems.size())
								{
									for (int l = 0; l < list.size(); l++)
									{
										int n = -1;
										if (list.get(l) instanceof Integer)
										{
											n = (Integer)list.get(l);
										}
										else
										{
											n = NumberConversions.parseInt((String)list.get(l));
										}
										if (n >= itemCount)
										{
											continue;
										}
										if (pfr.getGroup().discreteItems.contains((Integer)n) == true)
										{
											ByteUtil2.add(pfr.getGroup().discreteItems, (Integer)n);
										}
										else
										{
											continue;
										}
										if (itemCount == pfr.getGroup().discreteItems.size())
										{
											break;
										}
									}
								}
							}
						}
					}
				}
				fieldIndex++;
			}
		}
	}

	/**
	 * Brings slicer caches tied to this table's cache in line with the refreshed items. For each
	 * one it finds the field named by its subtitle in the tables its legend lists and rebuilds the
	 * slicer items in sorted order. Each slicer item takes the index and visibility of the cell
	 * entry with the same text. When the items or the field cannot be found, the slicer cache is
	 * removed from its context instead.
	 */
	public final void syncFields()
	{
		SlicerCaches hf = sheet.worksheet.workbook.getHyperlinkTable();
		for (int xi = 0; xi < hf.count(); xi++)
		{
			SlicerCache hv = hf.get(xi);
			if (cache != null)
			{
				int cacheId = cache.cacheId;
				int itemLenght = -1;
				// The timestamp is compared as an unsigned 32-bit value with the cache id, and a
				// cache id of -1 matches nothing.
				if (-1 != cacheId && (hv.timestamp & 0xFFFFFFFFL) == cacheId)
				{
					ArrayList items = hv.getWriter().getPivotItems();
					int legendCount = hv.getLegend().count();
					PivotCellList cols = null;
					boolean found = false;
					for (int x = 0; x < legendCount && !found; x++)
					{
						PivotTableLink key = hv.getLegend().get(x);
						WorkbookSheet board = hv.context.workbook.findSheetByName(key.sheetName);
						if (board != null)
						{
							ItemListBase tables = board.getPivotTables();
							String tableName = key.tableName;
							PivotTable pt = null;
							if (tableName != null)
							{
								// Table names are matched without regard to case, by comparing
								// upper-cased forms.
								String upperName = tableName.toUpperCase();
								for (int pi = 0; pi < tables.count(); pi++)
								{
									PivotTable candidate = (PivotTable)tables.items.get(pi);
									String name = candidate.rangeHelper.name;
									if (name != null && name.toUpperCase().equals(upperName))
									{
										pt = candidate;
										break;
									}
								}
							}
							if (pt != null)
							{
								PivotFieldRef pf = pt.rangeHelper.fields.findByName(hv.subtitle);
								if (pf != null)
								{
									cols = pf.cells;
									found = true;
								}
							}
						}
					}
					boolean rebuild;
					if (items != null && cols != null)
					{
						HashMap valueHash = new HashMap();
						// State 0 sorts ascending; sh keys each non-null value through the
						// comparator, and the slicer order is taken from its values().
						boolean ascending = hv.state == 0;
						MixedValueComparator g = new MixedValueComparator(ascending, valueHash);
						SortedHashMap sh = new SortedHashMap<>();
						sh.comparator = (g);
						for (int pi = 0; pi < items.size(); pi++)
						{
							Object i = ((PivotItem)items.get(pi)).value;
							if (i != null)
							{
								sh.put(i, pi);
							}
							else
							{
								// Position of the blank item, the last one if several; it is
								// placed first when descending and last when ascending.
								itemLenght = pi;
							}
						}

						ArrayList<PivotItem> objArray = new ArrayList<PivotItem>();
						if (!ascending && itemLenght >= 0)
						{
							objArray.add((PivotItem)items.get(itemLenght));
							objArray.size();
						}
						for (Object pi : sh.values())
						{
							objArray.add((PivotItem)items.get(((Integer)pi).intValue()));
							objArray.size();
						}

						if (ascending && itemLenght >= 0)
						{
							objArray.add((PivotItem)items.get(itemLenght));
							objArray.size();
						}
						hv.writer = new SlicerCacheItems(hv);
						for (int pi = 0; pi < objArray.size(); pi++)
						{
							PivotItem p = objArray.get(pi);
							SlicerCacheItem hi = new SlicerCacheItem(hv.getWriter());
							hi.caption = (p.caption);
							// Items are paired with entries through their formatted text; a blank
							// entry pairs only with a null caption.
							String caption = ValueFormatter.format(p.value);
							PivotCellEntry pec = null;
							for (int pi2 = 0; pi2 < cols.count(); pi2++)
							{
								Object cellValue = cols.get(pi2).getValue();
								boolean stringsAreEqual = false;
								if (cellValue == null)
								{
									stringsAreEqual = (caption == null);
								}
								else
								{
									stringsAreEqual = (ByteUtil2.valueToString(cellValue).equals(caption));
								}
								if (stringsAreEqual == true)
								{
									pec = cols.get(pi2);
									break;
								}
							}

							// A slicer item with no matching entry keeps its default index and
							// visibility.
							if (pec != null)
							{
								hi.index = pec.index;
								hi.visible = pec.isHidden() == false;
							}
							ItemListBase writer = hv.writer;
							ByteUtil2.add(writer.items, hi);
							writer.items.size();
						}
						rebuild = false;
					}
					else
					{
						hv.context.remove(hv);
						rebuild = true;
					}
					if (rebuild)
					{
						// xi is stepped back so that the loop visits this position again after the
						// removal.
						xi--;
					}
				}
			}
		}
	}

	/**
	 * Prunes the format areas against the current fields. It drops item indexes at or past the
	 * field's item count and drops references left with no indexes or pointing past the field
	 * list. Areas with no references and formats with no areas go too, each loop stepping its
	 * index back after a removal. Example: with 4 items, indexes [1, 4, 7] become [1].
	 */
	public final void removeEmptyRefs()
	{
		for (int i = 0; i < getCache().count(); i++)
		{
			ArrayList areas = getCache().getFormat(i).areas;
			for (int j = 0; j < areas.size(); j++)
			{
				ArrayList references = ((PivotArea)areas.get(j)).references;
				for (int k = 0; k < references.size(); k++)
				{
					PivotAreaReference refs = (PivotAreaReference)references.get(k);
					boolean delete = false;
					int len = -1;
					// Read unsigned so that the data field marker compares as 65534.
					int pfIndex = (0xFFFF & refs.getFieldIndex());
					// 65534 refers to the data field
					if (pfIndex == 65534)
					{
						len = rangeHelper.dataFields.size();
					}
					else if (pfIndex >= rangeHelper.fields.size())
					{
						delete = true;
					}
					else if (rangeHelper.fields.get(pfIndex).cacheField != null)
					{
						len = rangeHelper.fields.get(pfIndex).cacheField.items.size();
					}
					if (delete == false)
					{
						// A reference whose field has no cache field (len -1) or no items (len 0)
						// is deleted.
						if (len != -1 && len != 0)
						{
							for (int x = 0; x < refs.itemIndexes.size(); x++)
							{
								int pIndex = (Integer)refs.itemIndexes.get(x);
								if (pIndex >= len)
								{
									refs.itemIndexes.remove(x);
									x--;
								}
							}

						}
						else
						{
							delete = true;
						}
						if (refs.itemIndexes.size() == 0)
						{
							delete = true;
						}
					}
					if (delete == true)
					{
						references.remove(k);
						k--;
						continue;
					}
				}
				if (references.size() == 0)
				{
					areas.remove(j);
					j--;
				}
			}

			if (areas.size() == 0)
			{
				getCache().items.remove(i);
				i--;
				continue;
			}
		}
	}

	/**
	 * Re-maps rule item indexes after syncItems, then deletes rules that still point past the
	 * fields. Each index is looked up in the field's savedCells, and the entry's value is searched
	 * for among the new entries. Example: a rule index 2 whose saved entry held "B", now at
	 * position 0, becomes 0; a value no longer present removes the index.
	 */
	public final void cleanupItems()
	{
		new ArrayList();
		for (int rIndex = 0; rIndex < rowStore.count(); rIndex++)
		{
			PivotRule pr = rowStore.get(rIndex);
			for (int eIndex = 0; eIndex < pr.area.references.size(); eIndex++)
			{
				PivotAreaReference pre = (PivotAreaReference)pr.area.references.get(eIndex);
				if (pre != null && (0xFFFF & pre.getFieldIndex()) != 65534)
				{
					for (int fIndex = 0; fIndex < pre.itemIndexes.size(); fIndex++)
					{
						int iIndex = (Integer)pre.itemIndexes.get(fIndex);
						PivotCellEntry pcr = null;
						int cellIndex = -1;
						if (iIndex < rangeHelper.fields.get(0xFFFF & pre.getFieldIndex()).savedCells.size())
						{
							pcr = (PivotCellEntry)rangeHelper.fields.get(0xFFFF & pre.getFieldIndex()).savedCells.get(iIndex);
							int cIndex = rangeHelper.fields.get(0xFFFF & pre.getFieldIndex()).cells.count();
							for (int cIx = 0; cIx < cIndex; cIx++)
							{
								PivotCellEntry cell = rangeHelper.fields.get(0xFFFF & pre.getFieldIndex()).cells.get(cIx);
								// Entries match when their values are equal, or when both are the
								// same reference, which covers two blanks.
								if (cell.getValue() != null && cell.getValue().equals(pcr.getValue()) || cell.getValue() == pcr.getValue())
								{
									cellIndex = cIx;
									break;
								}
							}

						}
						if (cellIndex == -1)
						{
							pre.itemIndexes.remove(fIndex);
							fIndex--;
						}
						else
						{
							pre.itemIndexes.set(fIndex, (Integer)cellIndex);
						}
					}

				}
			}

		}

		// savedCells is cleared once used, so the next syncItems starts without stale copies.
		int pCount = rangeHelper.fields.size();
		for (int i = 0; i < pCount; i++)
		{
			rangeHelper.fields.get(i).savedCells = null;
		}

		int rCount = rowStore.count();
		ArrayList<PivotRule> deleteRows = new ArrayList<PivotRule>();
		for (int k = 0; k < rCount; k++)
		{
			boolean delete = false;
			PivotRule rr = rowStore.get(k);
			// area.field is read as an unsigned byte; 255 is exempt from the range check.
			int rank = 0xFF & rr.area.field;
			if ((rank != 255) && rank >= rangeHelper.fields.size())
			{
				deleteRows.add(rowStore.get(k));
			}
			else if (rr.area.references.size() > 0)
			{
				for (int m = 0; m < rr.area.references.size(); m++)
				{
					PivotAreaReference pre = (PivotAreaReference)rr.area.references.get(m);
					if (pre == null)
					{
						continue;
					}
					delete = false;
					int fieldRef = (0xFFFF & pre.getFieldIndex());
					if (fieldRef != 65534 && fieldRef >= rangeHelper.fields.size())
					{
						delete = true;
					}
					else if (fieldRef != 65534 && rangeHelper.fields.get(fieldRef).cacheField != null && rangeHelper.fields.get(fieldRef).cacheField.items != null)
					{
						// hasIndexAbove with size - 1 flags any index at or past the item count:
						// with 3 items, index 3 deletes the rule.
						if (hasIndexAbove(pre.itemIndexes, rangeHelper.fields.get(fieldRef).cacheField.items.size() - 1))
						{
							delete = true;
						}
					}
					else if (fieldRef == 65534 && hasIndexAbove(pre.itemIndexes, rangeHelper.dataFields.size() - 1))
					{
						delete = true;
					}
					if (delete == true)
					{
						deleteRows.add(rowStore.get(k));
						break;
					}
				}

			}
		}

		// Rules are removed after the scan so that the indexes used inside the loop stay valid.
		for (PivotRule i : deleteRows)
		{
			rowStore.items.remove(i);
		}

	}

	/**
	 * Reloads the cache from its source and re-syncs the whole table against it. It throws
	 * BiffException unless the source type is 1. A source whose type is not 1 after filling also
	 * throws. The order of the final steps matters: syncItems fills savedCells, cleanupItems
	 * consumes them, and refreshDone is set before the other tables on the same cache refresh.
	 */
	public void refresh()
	{
		tableLayout = null;
		if (cache == null)
		{
			throw new BiffException(19, "this data source is not supported.");
		}
		if (cache.getSourceType() != 1)
		{
			throw new BiffException(19, "this data source is not supported.");
		}
		// Long texts are cut to 255 characters during loading exactly when allowLayout is set.
		cache.truncateText = allowLayout;
		cache.source.reset();
		PivotCache c = cache;
		// Stamps the refresh time and its serial number under the workbook's 1904 date setting,
		// and drops cached records so they are rebuilt from the new ones.
		c.refreshSerial = DateSerialConverter.toSerial(c.refreshDate = DateTimeValue.now(), c.owner.sheet.worksheet.workbook.workbookSettings.calcSettings.date1904);
		c.cachedRecords = null;
		byte f = c.source.getType();
		switch (f)
		{
			// Single worksheet range: the header row names the fields, and every row below becomes
			// one record of item indexes.
			case 1:
				WorksheetPivotSource rangeSource = (WorksheetPivotSource)c.source;
				ArrayList plist = new ArrayList();
				if (c.fields != null)
				{
					// Calculated fields are gathered before the field list is replaced, so that
					// they can be appended after the range fields.
					c.collectCalculatedFields(plist);
				}
				CellGrid area = rangeSource.getArea();
				if (area != null)
				{
					Worksheet worksheet = area.worksheet;
					int sourceRow = area.range.firstRow;
					int sourceColumn = area.range.firstColumn;
					int columnCount = area.getColumnCount();
					c.previousFields = c.fields;
					c.fields = new ArrayList(area.getColumnCount());
					// Last data row: the area's last row capped by getLastColumn() + 1 of the
					// sheet, and at least one past the header. Example: area rows 10..20 with cap
					// 100 gives max 20 and 10 records; cap 5 gives max 11 and 1 record.
					int max = area.getRowCount() + area.range.firstRow - 1;
					max = Math.min(worksheet.cellStore.rows.getLastColumn() + 1, max);
					max = max <= area.range.firstRow ? area.range.firstRow + 1 : max;
					int rowCount = max - area.range.firstRow;
					c.records = new PivotCacheRecords(c, rowCount, columnCount);
					Object[] values = new Object[2];
					HashMap<Object, Integer> items = new HashMap<Object, Integer>();
					int temp = 2;
					for (int x = 0; x < area.getColumnCount(); x++)
					{
						int column = x + sourceColumn;
						CellHandle cell = worksheet.getCell(sourceRow, column, false);
						// Duplicate headers get a running number shared by all columns: headers A,
						// A, B, B become A, A2, B, B3.
						if (items.containsKey(cell.getStringValue()) == false)
						{
							items.put(cell.getStringValue(), x);
							ByteUtil2.add(c.fields, new PivotField(c, cell.getStringValue(), true));
						}
						else
						{
							// duplicate header names get a running number
							String itemName = cell.getStringValue() + temp;
							items.put(itemName, x);
							ByteUtil2.add(c.fields, new PivotField(c, itemName, true));
							temp++;
						}
						PivotField pfd = (PivotField)c.fields.get(x);
						HashMap<Object, Integer> pageHash = new HashMap<Object, Integer>();
						ArrayList<PivotItem> pageItems = new ArrayList<PivotItem>();
						PivotCacheRecords cv = c.getRecords();
						cv.indexed[x] = true;
						int index = 0;
						int currentItem = -1;
						// values[0] is the dedupe key and values[1] the stored item value; the two
						// differ only for dates and text.
						for (int y = 1; y <= rowCount; y++)
						{
							CellHandle bv = worksheet.peekCell(y + sourceRow, column);
							Object value = bv == null ? null : bv.getObjectValue();
							values[0] = value;
							values[1] = value;
							if (value != null)
							{
								switch (CanvasUtil.typeCode(value.getClass()))
								{
									case 3:
										if (pfd.hasText() == false)
										{
											pfd.setHasText(true);
										}
										break;
									case 9:
										if (pfd.hasNumber() == false)
										{
											pfd.setHasNumber(true);
										}
										break;
									case 14:
										// When the raw Double is already a key, conversion is
										// skipped.
										if (pageHash.get(value) != null)
										{
											break;
										}
										// Rounded numbers that are whole are stored as int or
										// long, so 3.0 becomes item 3. A fraction such as 2.5
										// stays Double and marks the field non-integer, unless
										// flags masked with 352 equal 288.
										double x1 = NumberConversions.toDouble(NumberConversions.roundToPrecision((Double)value));
										Number n;
										if (Math.abs(x1) <= Integer.MAX_VALUE && x1 == (int)x1)
										{
											n = (int)x1;
											if (pfd.hasNumber() == false)
											{
												pfd.setHasNumber(true);
											}
										}
										else if (Math.abs(x1) <= Long.MAX_VALUE && x1 == (long)x1)
										{
											n = (long)x1;
											if (pfd.hasNumber() == false)
											{
												pfd.setHasNumber(true);
											}
										}
										else
										{
											n = x1;
										}
										boolean custom = (0xFFFF & pfd.flags & 352) == 288;
										if (custom == false && n instanceof Double)
										{
											pfd.setHasNonInteger(true);
										}
										values[0] = n;
										values[1] = n;
										break;
									case 16:
										DateTimeValue iv = (DateTimeValue)value;
										if (iv.getMillisecond() != 0)
										{
											// round to the nearest second
											iv = iv.addMilliseconds(iv.getMillisecond() > 500 ? 1000 - iv.getMillisecond() : -iv.getMillisecond());
										}
										if (pfd.hasDate() == false)
										{
											pfd.setHasDate(true);
										}
										// The key is the upper-cased text followed by getTicks() /
										// 10000000, so dates that differ only below that unit
										// share one item.
										values[0] = ByteUtil2.valueToString(iv).toUpperCase() + iv.getTicks() / 10000000L;
										values[1] = iv;
										break;
									case 18:
										String textSize = (String)value;
										// Text over 255 characters is cut when truncateText is
										// set, else the field is marked hasLongText. The
										// upper-cased key merges "abc" and "ABC" into one item,
										// keeping the first spelling seen.
										if (textSize.length() > 255)
										{
											if (c.truncateText)
											{
												textSize = textSize.substring(0, 255);
											}
											else
											{
												pfd.hasLongText = true;
											}
										}
										if (pfd.hasText() == false)
										{
											pfd.setHasText(true);
										}
										values[0] = textSize.toUpperCase();
										values[1] = textSize;
										break;
								}

							}
							// All blank rows share one null item, created at the first blank.
							if (values[1] == null)
							{
								if (currentItem == -1)
								{
									PivotItem p = new PivotItem();
									p.value = null;
									pageItems.add(p);
									pageItems.size();
									currentItem = index;
									index++;
									pfd.setHasBlank(true);
								}
								((Object[])cv.rows.get(y - 1))[x] = (currentItem);
								continue;
							}
							// A known key reuses its item index; a new key takes the next index
							// and adds an item.
							Object object = pageHash.get(values[0]);
							if (object != null)
							{
								((Object[])cv.rows.get(y - 1))[x] = ((Integer)object);
								continue;
							}
							((Object[])cv.rows.get(y - 1))[x] = (index);
							pageHash.put(values[0], index);
							index++;
							PivotItem p = new PivotItem();
							p.value = values[1];
							pageItems.add(p);
							pageItems.size();
						}
						// Formula items of the old field at the same position are appended after
						// the loaded items.
						if (c.previousFields != null)
						{
							if (x < c.previousFields.size())
							{
								PivotField pxf = (PivotField)c.previousFields.get(x);
								ArrayList pageList = new ArrayList();
								if (pxf.items != null)
								{
									for (int i = 0; i < pxf.items.size(); i++)
									{
										PivotItem pi = (PivotItem)pxf.items.get(i);
										if (pi != null && pi.isFormula == true)
										{
											pageList.add(pi);
											pageList.size();
										}
									}

								}
								if (pageList.size() > 0)
								{
									pageItems.addAll(pageList);
									pfd.setHasText(true);
								}
							}
						}
						pfd.items = pageItems;
						// The previous field with the same name (the last match) passes on its
						// group and formula. Date fields also get their earliest and latest date
						// as text. A group whose field moved takes the new position as its base
						// field.
						if (c.previousFields != null)
						{
							int previousCount = c.previousFields.size();
							PivotField previous = null;
							int previousIndex = -1;
							for (int i = 0; i < previousCount; i++)
							{
								if (pfd.name.equals(((PivotField)c.previousFields.get(i)).name))
								{
									previous = (PivotField)c.previousFields.get(i);
									previousIndex = i;
								}
							}
							if (previous != null)
							{
								if (pfd.hasDate())
								{
									ArrayList dates = new ArrayList();
									for (PivotItem p : (ArrayList<PivotItem>)pfd.items)
									{
										Object dateValue = p.value;
										if (dateValue instanceof DateTimeValue)
										{
											dates.add((DateTimeValue)dateValue);
											dates.size();
										}
									}
									Collections.sort(dates);
									String first = ((DateTimeValue)dates.get(0)).format("yyyy-MM-dd\\THH:mm:ss.fff", CultureInfo.invariantCulture);
									String last = ((DateTimeValue)ListUtil.fromEnd(dates, 1)).format("yyyy-MM-dd\\THH:mm:ss.fff", CultureInfo.invariantCulture);
									pfd.minValue = first;
									pfd.maxValue = last;
								}
								pfd.group = previous.group;
								pfd.formula = previous.formula;
								if (pfd.group != null)
								{
									pfd.setGrouped(true);
									if (x != previousIndex)
									{
										pfd.group.baseField = x;
									}
								}
							}
						}
					}

					// Calculated fields go after the range fields; a group base is moved to the
					// new position of the field with the old base's name.
					for (int i = 0; i < plist.size(); i++)
					{
						PivotField calcField = (PivotField)plist.get(i);
						if (calcField.group != null && calcField.hasGroupBase())
						{
							int k = calcField.group.baseField;
							String baseName = ((PivotField)c.previousFields.get(k)).name;
							int count = c.fields.size();
							for (int j = 0; j < count; j++)
							{
								if (baseName.equals(((PivotField)c.fields.get(j)).name) && k != j)
								{
									calcField.group.baseField = j;
									break;
								}
							}
						}
						ByteUtil2.add(c.fields, plist.get(i));
					}

					// Group parent indexes are re-mapped by name from the previous field list to
					// the new one.
					int fieldCount = c.fields.size();
					for (int i = 0; i < fieldCount; i++)
					{
						PivotField pf = (PivotField)c.fields.get(i);
						FieldGroup group = pf.group;
						int parent;
						if (group == null)
						{
							parent = -1;
						}
						else
						{
							parent = group.parentField;
						}
						if (parent != -1 && parent < c.previousFields.size())
						{
							String parentName = ((PivotField)c.previousFields.get(parent)).name;
							for (int j = 0; j < fieldCount; j++)
							{
								if (parentName.equals(((PivotField)c.fields.get(j)).name))
								{
									if (parent != j)
									{
										pf.group.parentField = j;
									}
									break;
								}
							}
						}
					}

					// fieldsChanged is set when a non-calculated field's name differs from the
					// previous one at the same position; this forces rebuild() further down.
					for (int i = 0; i < c.fields.size(); i++)
					{
						PivotField pf = (PivotField)c.fields.get(i);
						if (pf != null && c.previousFields != null && !pf.isCalculated() && i < c.previousFields.size())
						{
							PivotField old = (PivotField)c.previousFields.get(i);
							if (!StringUtil.areEqual(pf.name, old.name))
							{
								c.fieldsChanged = true;
								break;
							}
						}
					}
				}
				break;
			// Multiple consolidation ranges: the fields are Row, Column and Value, then one Page
			// field per list in partNames.
			case 4:
				MultiPartWriter ca = (MultiPartWriter)c.source;
				int rangeCount = ca.partNames == null ? 0 : ca.partNames.length;
				int length = 3 + rangeCount;
				c.fields = new ArrayList(length);
				PivotField rowField = new PivotField(c, "Row", true);
				ByteUtil2.add(c.fields, rowField);

				PivotField colField = new PivotField(c, "Column", true);
				ByteUtil2.add(c.fields, colField);

				PivotField dataField = new PivotField(c, "Value", false);
				ByteUtil2.add(c.fields, dataField);

				if (ca.partNames != null)
				{
					for (int i = 0; i < ca.partNames.length; i++)
					{
						ByteUtil2.add(c.fields, new PivotField(c, "Page" + (i + 1), true));
						PivotField pageField = (PivotField)c.fields.get(i + 3);
						HashMap<Object, Integer> pageHash = new HashMap<Object, Integer>();
						ArrayList<PivotItem> pageItems = new ArrayList<PivotItem>();
						// Each part's item index for page i is bubble-sorted (stopping once a pass
						// swaps nothing); every distinct index other than -1 adds an item in
						// ascending order, and any -1 adds one trailing null item. Example: [2,
						// -1, 0, 2] gives items 0 and 2, then null.
						int[] subTotals = new int[ca.parts.length];
						for (int x = 0; x < ca.parts.length; x++)
						{
							subTotals[x] = ca.parts[x].pageItemIndexes[i];
						}

						for (int x = 0; x < subTotals.length; x++)
						{
							boolean swapped = false;
							for (int y = subTotals.length - 2; y >= x; y--)
							{
								if (subTotals[y + 1] < subTotals[y])
								{
									int swap = subTotals[y + 1];
									subTotals[y + 1] = subTotals[y];
									subTotals[y] = swap;
									swapped = true;
								}
							}

							if (!swapped)
							{
								break;
							}
						}

						int index = 0;
						boolean bool = true;
						for (int x = 0; x < subTotals.length; x++)
						{
							if (subTotals[x] == -1)
							{
								if (bool)
								{
									bool = false;
								}
								continue;
							}
							boolean dupe = false;
							int y;
							for (y = 0; y < x; y++)
							{
								if (subTotals[x] == subTotals[y])
								{
									dupe = true;
									break;
								}
							}

							if (dupe)
							{
								continue;
							} // Skip items that were already added
							pageHash.put(ca.partNames[i][subTotals[x]], index);
							PivotItem p = new PivotItem();
							p.value = ca.partNames[i][subTotals[x]];
							pageItems.add(p);
							pageItems.size();
							index++;
						}

						if (bool == false)
						{
							PivotItem p = new PivotItem();
							p.value = null;
							pageItems.add(p);
							pageItems.size();
						}
						pageField.items = pageItems;
						pageField.setHasText(true);
					}

				}
				// Count the data cells of all ranges
				int xMin = 0;
				// One record per data cell, with each range's header row and column excluded: a
				// 5-column by 4-row range adds 4 * 3 = 12.
				for (int i = 0; i < ca.parts.length; i++)
				{
					CellGrid j = ca.parts[i].area.getArea();
					xMin += (j.getColumnCount() - 1) * (j.getRowCount() - 1);
				}

				c.records = new PivotCacheRecords(c, xMin, length);
				HashMap<Object, Integer> rowHash = new HashMap<Object, Integer>();
				ArrayList<PivotItem> rowItems = new ArrayList<PivotItem>();
				rowField.items = rowItems;
				HashMap<Object, Integer> columnHash = new HashMap<Object, Integer>();
				ArrayList<PivotItem> columnItems = new ArrayList<PivotItem>();
				colField.items = columnItems;
				int rIndex = 0;
				int cIndex = 0;
				int dataIndex = 0;
				boolean unicode = false;
				boolean custom = false;
				int tempItem = -1;
				int colItem = -1;
				// For each range, its first row yields column items and its first column yields
				// row items. Each data cell is written as [row item, column item, value, page item
				// indexes...].
				for (int x = 0; x < ca.parts.length; x++)
				{
					CellGrid chk = ca.parts[x].area.getArea();
					Worksheet wb = chk.worksheet;
					int argRow = chk.range.firstRow;
					int dataHeight = chk.getRowCount() - 1;
					int argCol = chk.range.firstColumn;
					int dataLength = chk.getColumnCount() - 1;
					int[] sourceColumnIndex = null;
					if (ca.parts[x].pageItemIndexes != null)
					{
						sourceColumnIndex = new int[ca.parts[x].pageItemIndexes.length];
						for (int y = 0; y < sourceColumnIndex.length; y++)
						{
							if (ca.parts[x].pageItemIndexes[y] == -1)
							{
								// the blank item is the last item of the page field
								sourceColumnIndex[y] = ((PivotField)c.fields.get(y + 3)).items.size() - 1;
							}
							else
							{
								sourceColumnIndex[y] = ca.parts[x].pageItemIndexes[y];
							}
						}

					}
					int[] columnIndexes = new int[dataLength];
					for (int y = 0; y < dataLength; y++)
					{
						CellHandle list = wb.getCell(argRow, argCol + y + 1, false);
						Object valueObject = null;
						int value = -1;
						// Cells of value type 3 count as blank.
						if (list.getValueType() != 3)
						{
							// The one-element arrays carry the unicode and custom flags into and
							// out of normalizeValue; the updated values are kept for all later
							// cells and ranges.
							boolean[] unicodeRef = {unicode };
							boolean[] customRef = {custom };
							valueObject = c.normalizeValue(list.getValue(), colField, unicodeRef, customRef);
							unicode = unicodeRef[0];
							custom = customRef[0];
						}
						if (valueObject == null)
						{
							if (colItem == -1)
							{
								PivotItem p = new PivotItem();
								p.value = null;
								columnItems.add(p);
								columnItems.size();
								colItem = cIndex;
								cIndex++;
							}
							value = colItem;
						}
						else
						{
							Object object;
							// The lookup key is the upper-cased string when unicode is set, the
							// upper-cased text when custom is set, else the value itself.
							if (unicode)
							{
								object = columnHash.get(((String)valueObject).toUpperCase());
							}
							else if (custom == false)
							{
								object = columnHash.get(valueObject);
							}
							else
							{
								object = columnHash.get(ByteUtil2.valueToString(valueObject).toUpperCase());
							}
							if (object == null)
							{
								if (unicode)
								{
									columnHash.put(((String)valueObject).toUpperCase(), cIndex);
								}
								else if (custom == false)
								{
									columnHash.put(valueObject, cIndex);
								}
								else
								{
									columnHash.put(ByteUtil2.valueToString(valueObject).toUpperCase(), cIndex);
								}
								value = cIndex;
								cIndex++;
								PivotItem p = new PivotItem();
								p.value = valueObject;
								columnItems.add(p);
								columnItems.size();
							}
							else
							{
								value = ((Integer)object);
							}
						}
						columnIndexes[y] = value;
					}

					for (int y = 0; y < dataHeight; y++)
					{
						int row = argRow + y + 1;
						CellHandle list = wb.getCell(row, argCol, false);
						Object valueObject = null;
						int value = -1;
						if (list.getValueType() != 3)
						{
							boolean[] unicodeRef = {unicode };
							boolean[] customRef = {custom };
							valueObject = c.normalizeValue(list.getValue(), rowField, unicodeRef, customRef);
							unicode = unicodeRef[0];
							custom = customRef[0];
						}
						if (valueObject == null)
						{
							if (tempItem == -1)
							{
								PivotItem p = new PivotItem();
								p.value = null;
								rowItems.add(p);
								rowItems.size();
								tempItem = rIndex;
								rIndex++;
							}
							value = tempItem;
						}
						else
						{
							Object object;
							if (unicode)
							{
								object = rowHash.get(((String)valueObject).toUpperCase());
							}
							else if (custom == false)
							{
								object = rowHash.get(valueObject);
							}
							else
							{
								object = rowHash.get(ByteUtil2.valueToString(valueObject).toUpperCase());
							}
							if (object == null)
							{
								if (unicode)
								{
									rowHash.put(((String)valueObject).toUpperCase(), rIndex);
								}
								else if (custom == false)
								{
									rowHash.put(valueObject, rIndex);
								}
								else
								{
									rowHash.put(ByteUtil2.valueToString(valueObject).toUpperCase(), rIndex);
								}
								value = rIndex;
								rIndex++;
								PivotItem p = new PivotItem();
								p.value = valueObject;
								rowItems.add(p);
								rowItems.size();
							}
							else
							{
								value = ((Integer)object);
							}
						}
						for (int z = 0; z < dataLength; z++)
						{
							// Rows were allocated by PivotCacheRecords with xMin entries;
							// dataIndex walks them in order across all ranges.
							Object[] source = (Object[])c.records.rows.get(dataIndex);
							source[0] = value;
							source[1] = columnIndexes[z];
							CellHandle cellRef = wb.peekCell(row, argCol + z + 1);
							if (cellRef == null)
							{
								source[2] = null;
							}
							else
							{
								source[2] = cellRef.getValue();
							}
							for (int i = 0; i < sourceColumnIndex.length; i++)
							{
								// Page item indexes are stored masked to 16 bits.
								source[i + 3] = (0xFFFF & sourceColumnIndex[i]);
							}

							dataIndex++;
						}

					}

				}

				break;
		}

		// Item indexes of calculated items are moved from old positions to new ones. Old and new
		// items are matched with ==, so only the same object matches; an index with no match stays
		// as it was.
		ItemListBase calculatedItems = c.calculatedItems;
		if (calculatedItems != null)
		{
			int itemCount = calculatedItems.count();
			for (int i = 0; i < itemCount; i++)
			{
				PivotArea itemArea = c.calculatedItems.get(i).area;
				if (itemArea != null)
				{
					ArrayList references = itemArea.references;
					if (references != null)
					{
						int refCount = references.size();
						for (int j = 0; j < refCount; j++)
						{
							PivotAreaReference ref = (PivotAreaReference)references.get(j);
							ArrayList indexes = ref.itemIndexes;
							int indexCount = indexes.size();
							for (int k = 0; k < indexCount; k++)
							{
								int itemIndex = (Integer)indexes.get(k);
								ArrayList oldItems = ((PivotField)c.previousFields.get(ref.getFieldIndex() & 0xFFFF)).items;
								ArrayList newItems = ((PivotField)c.fields.get(0xFFFF & ref.getFieldIndex())).items;
								int newIndex = -1;
								if (oldItems != null && itemIndex < oldItems.size() && newItems != null)
								{
									PivotItem oldItem = (PivotItem)oldItems.get(itemIndex);
									int newCount = newItems.size();
									for (int n = 0; n < newCount; n++)
									{
										if (((PivotItem)newItems.get(n)).value == oldItem.value)
										{
											newIndex = n;
											break;
										}
									}
								}
								if (newIndex != -1)
								{
									indexes.set(k, newIndex);
								}
							}
						}
					}
				}
			}
		}

		if (cache.source.getType() != 1)
		{
			throw new BiffException(19, "this name or range is not supported.");
		}
		WorksheetPivotSource dn = (WorksheetPivotSource)cache.source;
		if (dn.getArea() != null)
		{
			CellGrid oldArea = dn.previousArea;
			ArrayList plist = new ArrayList();
			if (cache.fields != null)
			{
				cache.collectCalculatedFields(plist);
			}
			// The field list is rebuilt when the area moved, or when the field count differs from
			// cache fields plus calculated fields, or when names changed.
			if (oldArea == null || dn.getArea().range.sameAs(oldArea.range))
			{
				int cc = rangeHelper.fields.size();
				int dd = cache.fieldCount();
				if (cc != plist.size() + dd || cache.fieldsChanged == true)
				{
					CellRange a = dn.getArea().range;
					rebuild();
				}
			}
			else
			{
				CellRange a = dn.getArea().range;
				rebuild();
			}
		}
		// Sync Items
		syncItems();
		for (PivotFieldRef pr : (ArrayList<PivotFieldRef>)rangeHelper.rowFields.items)
		{
			int index = pr.sourceField.index;
			if (index != -2 && index != 65534)
			{
				pr.cells.cells = (ArrayList<Object>)rangeHelper.fields.get(index).cells.cells.clone();
			}
		}

		for (PivotFieldRef pr : (ArrayList<PivotFieldRef>)rangeHelper.columnFields.items)
		{
			int index = pr.sourceField.index;
			if (index != -2 && index != 65534)
			{
				pr.cells.cells = (ArrayList<Object>)rangeHelper.fields.get(index).cells.cells.clone();
			}
		}

		for (PivotFieldRef pr : (ArrayList<PivotFieldRef>)rangeHelper.pageFields.items)
		{
			int index = pr.sourceField.index;
			if (index != -2 && index != 65534)
			{
				pr.cells.cells = (ArrayList<Object>)rangeHelper.fields.get(index).cells.cells.clone();
			}
		}

		// The values field gets one entry per data field, whose index is the data field's
		// position.
		if (fieldRef != null)
		{
			fieldRef.cells.cells.clear();
			for (int x = 0; x < rangeHelper.dataFields.items.size(); x++)
			{
				PivotFieldRef pr = (PivotFieldRef)rangeHelper.dataFields.items.get(x);
				PivotCellEntry pec = new PivotCellEntry(fieldRef.cells);
				ByteUtil2.add(fieldRef.cells.cells, pec);
				fieldRef.cells.count();
				pec.index = (x);
				pec.field = pr;
			}

		}

		// cleanupItems must follow syncItems, which filled savedCells.
		cleanupItems();
		removeEmptyRefs();
		syncFields();
		refreshDone = true;
		// Every other table on the same cache object is refreshed too, unless its refreshDone is
		// already set.
		Workbook2 wb = sheet.worksheet.workbook;
		int sheetCount = wb.sheetCount();
		for (int i = 0; i < sheetCount; i++)
		{
			PivotSheet pvs = wb.getSheetAt(i).getPivotTables();
			int tableCount = pvs.count();
			for (int j = 0; j < tableCount; j++)
			{
				PivotTable pvt = pvs.getTable(j);
				if (pvt != this)
				{
					if (pvt.cache == cache)
					{
						if (pvt.refreshDone == false)
						{
							pvt.refresh();
						}
					}
				}
			}

		}

	}

	/**
	 * Stores a layout code and applies it to flags and fields. Layout 1 clears rangeHelper flags
	 * 496; every other code sets 1008. Codes 2..11 also set bit 0x4 in the state flags. Each field
	 * then gets layoutFlags by code group. With more than one row field, some groups make the
	 * first row field compact, and codes 5-8 and 11 make all but the last row field compact.
	 * Example: code 7 with 3 row fields makes row fields 0 and 1 compact.
	 */
	public void setLayout(int workArg)
	{
		tableLayout = null;
		isBuilt = false;
		PivotStateHelper pLayout = stateHelper;
		// Disables the owner and clears isBuilt so that the next range query recomputes the
		// layout.
		pLayout.owner.isEnabled = false;
		pLayout.layout = workArg;

		boolean flag = (workArg == 1);
		if (flag)
		{
			pLayout.owner.rangeHelper.setFlag(false, 496);
		}
		else
		{
			pLayout.owner.rangeHelper.setFlag(true, 1008);
		}
		boolean regionChanged = false;
		switch (pLayout.layout)
		{
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				regionChanged = true;
				break;
		}

		if (regionChanged)
		{
			pLayout.flags |= 0x4;
		}

		for (int rIndex = 0; rIndex < rangeHelper.fields.size(); rIndex++)
		{
			PivotFieldRef pr = rangeHelper.fields.get(rIndex);
			FieldLayoutInfo pes = pr.layout;
			switch (workArg)
			{
				case 2:
				case 4:
				case 10:
					pes.layoutFlags = -96;
					if (rangeHelper.rowFields.size() > 1)
					{
						break;
					}
					continue;

				case 3:
				case 9:
					pes.layoutFlags = 0x20;
					if (rangeHelper.rowFields.size() > 1)
					{
						break;
					}
					continue;

				case 5:
				case 6:
				case 8:
					pes.layoutFlags = 0x20;

					if (rangeHelper.rowFields.size() > 1)
					{
						for (int x = 0; x < rangeHelper.rowFields.size() - 1; x++)
						{
							rangeHelper.rowFields.get(x).setCompactForm(true);
						}

					}
					continue;

				case 7:
				case 11:
					pes.layoutFlags = -96;

					if (rangeHelper.rowFields.size() > 1)
					{
						for (int x = 0; x < rangeHelper.rowFields.size() - 1; x++)
						{
							rangeHelper.rowFields.get(x).setCompactForm(true);
						}

					}
					continue;

				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 18:
					pes.layoutFlags = 0;
					if (rangeHelper.rowFields.size() > 1)
					{
						break;
					}
					continue;

				default:
					continue;
			}

			// Reached only through a break above, once per field; codes without a case leave the
			// fields untouched.
			rangeHelper.rowFields.get(0).setCompactForm(true);
		}

	}

	/**
	 * Sets or clears bit 8 (0x100) of the extended flags, which isShowEmpty reads; clearing uses
	 * the mask 0xFFFFFEFF, which also drops any bits above 32.
	 */
	public void setFlagBit(boolean flag)
	{
		PivotExtFlags ext = extFlags;
		long bits = ext.getFlags();
		bits = flag ? bits | (0x1L << 8) : bits & (0xFFFFFFFFL ^ (0x1L << 8));
		ext.setFlags(bits);
		tableLayout = null;
	}

	/**
	 * Column fields return their position offset by startRow + 1, row fields their plain position,
	 * and any other axis is searched among the data fields; -1 means no match. Example: startRow 3
	 * and the second column field give 5.
	 */
	public int indexOfField(PivotFieldRef pf)
	{
		if (pf.axis == 2)
		{
			int length = rangeHelper.columnFields.size();
			for (int i = 0; i < length; i++)
			{
				if (isSameField(rangeHelper.columnFields.get(i), pf) == true)
				{
					return i + startRow + 1;
				}
			}

		}
		else if (pf.axis == 1)
		{
			int length = rangeHelper.rowFields.size();
			for (int i = 0; i < length; i++)
			{
				if (isSameField(rangeHelper.rowFields.get(i), pf) == true)
				{
					return i;
				}
			}

		}
		else
		{
			int length = rangeHelper.dataFields.size();
			for (int i = 0; i < length; i++)
			{
				if (isSameField(rangeHelper.dataFields.get(i), pf) == true)
				{
					return i;
				}
			}

		}
		return -1;
	}

	/**
	 * Sheet rows (firstRow plus offset) whose layout entry has element 0 equal to axisIndex.
	 */
	public ArrayList findRowsByAxis(int axisIndex)
	{
		ArrayList items = new ArrayList();
		int length = rowOffsets.size();
		for (int i = 0; i < length; i++)
		{
			if (((int[])rowOffsets.get(i))[0] == axisIndex)
			{
				items.add(Integer.valueOf(firstRow + i));
				items.size();
			}
		}

		return items;
	}

	/**
	 * Evaluates the comparison once per cell, with its left operand set to that cell's reference,
	 * and returns [row, index] for every cell giving true. With returnCell it scans the label
	 * range; otherwise it scans one column of the data range shifted by spans. Example: data first
	 * column 4 and spans 2 scan column 6 only.
	 */
	public ArrayList collectCells(ComparisonOperator n, boolean returnCell, EvalContext x, int spans)
	{
		ArrayList columns = new ArrayList();
		CellRange cr;
		if (returnCell)
		{
			cr = getCellRange();
		}
		else
		{
			cr = getDataRange();
			cr.lastColumn = cr.firstColumn += spans;
		}

		RangeCellIterator ca;
		if (cr.isSingleColumn())
		{
			ca = new ColumnCellIterator(sheet.worksheet.cells, cr.firstRow, cr.lastRow, cr.firstColumn, true, 5, false);
		}
		else
		{
			ca = new RangeCellIterator(sheet.worksheet.cells, cr, true, 5);
		}

		while (ca.hasNext())
		{
			Cell js = ca.next();
			n.left = CanvasUtil.cellReference(js.row, js.column);
			Value vc = n.evaluate(x);
			if (vc.getType() == 1)
			{
				if (((BooleanValue2)vc).isTrue() == true)
				{
					columns.add(new int[] {ca.currentRow(), js.index });
					columns.size();
				}
			}
		}

		return columns;
	}

	/**
	 * Lays the table out and writes it. Row labels are written before buildRowsAndColumns and
	 * column labels after it. Any Exception clears the row and column matrices and filterInfo and
	 * is thrown on to the caller; x is disposed in both cases.
	 */
	public void calculate()
	{
		if (tableLayout == null)
		{
			tableLayout = new TableLayout(this);
		}
		TableLayout xEngine = tableLayout;
		EvalContext x = xEngine.newEvalContext();
		if (xEngine.pivot.cache != null)
		{
			if (xEngine.pivot.cache.getRecords() != null)
			{
				try{
					xEngine.clearArea();
					int count = 0;
					PivotFieldRef pr = null;
					// Counts page fields whose selection lies in 0..entry count inclusive; with
					// none, no page filters are collected.
					for (int xi = 0; xi < xEngine.pageFieldCount; xi++)
					{
						pr = xEngine.pivot.rangeHelper.pageFields.get(xi);
						if ((int)pr.getSelectedItem() >= 0 && (int)pr.getSelectedItem() <= pr.cells.count())
						{
							count++;
						}
					}

					xEngine.pageFilters = count == 0 ? null : xEngine.collectPageFilters(count);
					if (xEngine.pivot.cache.getRecords().indexed == null)
					{
						// Records never indexed are loaded by refresh() before filtering.
						xEngine.pivot.refresh();
					}
					xEngine.filterRecords();
					xEngine.buildTrees(x);
					if (xEngine.isEmpty == false)
					{
						PivotLayoutWriter layoutWriter = new PivotLayoutWriter(xEngine);
						layoutWriter.prepare();
						layoutWriter.writePageFields();
						layoutWriter.writeRowLabels();
						xEngine.buildAxes(x);
						layoutWriter.writeColumnLabels();
						layoutWriter.writeValues();
						layoutWriter.finish();
						xEngine.pivot.needsRefresh = true;
					}
					else
					{
						// With nothing to show, the area is cleared and only a border is drawn.
						xEngine.clearArea();
						xEngine.drawBorder();
					}
				}
				catch (Exception e)
				{
					xEngine.pivot.columnMatrix = null;
					xEngine.pivot.rowMatrix = null;
					xEngine.pivot.filterInfo = null;
					x.release();
					throw e;
				}
			}
		}
		x.release();
	}

	/**
	 * Replaces the field list with one built fresh from the cache. Settings, area and entries are
	 * copied from the old field with the same name. Calculated fields and grouped fields with
	 * group items are moved to the end, and any other old field is removed. Axis lists are then
	 * re-pointed at the new list by name. Every part the new field has, such as nameInfo or
	 * layout, must also be set on the old field, since it is read without a null check.
	 */
	public final void rebuild()
	{
		ArrayList updatePr = (ArrayList<PivotFieldRef>)rangeHelper.fields.items.clone();
		int pCount = updatePr.size();
		PivotFieldList pt = new PivotFieldList(this, cache);
		ArrayList dupCache = new ArrayList();
		for (int xi = 0; xi < pt.size(); xi++)
		{
			dupCache.add(pt.get(xi).getName());
			dupCache.size();
		}

		PivotFieldRef pfr = null;
		boolean dupe = false;
		for (int xi = 0; xi < pCount; xi++)
		{
			PivotFieldRef prr = (PivotFieldRef)updatePr.get(xi);
			dupe = false;
			for (int xj = 0; xj < pt.size(); xj++)
			{
				PivotFieldRef pfrr = pt.get(xj);
				if (ByteUtil2.equalsText(pfrr.getName(), prr.getName()))
				{
					if (pfrr.nameInfo != null)
					{
						pfrr.nameInfo.caption = prr.nameInfo.caption;
						pfrr.nameInfo.name = prr.nameInfo.name;
					}
					if (pfrr.layout != null)
					{
						pfrr.layout.options = prr.layout.options;
						pfrr.layout.layoutFlags = prr.layout.layoutFlags;
						pfrr.layout.sortFlags = prr.layout.sortFlags;
						pfrr.layout.autoShowCount = prr.layout.autoShowCount;
						pfrr.layout.autoShowField = prr.layout.autoShowField;
						pfrr.layout.autoSortField = prr.layout.autoSortField;
						PivotFieldList dataFields = pfrr.layout.field.list.owner.rangeHelper.dataFields;
						pfrr.layout.subtotalCaption = prr.layout.subtotalCaption;
						pfrr.layout.format = prr.layout.format;
					}
					if (pfrr.subtotals != null)
					{
						pfrr.subtotals.subtotalType = prr.subtotals.subtotalType;
						pfrr.subtotals.itemCount = prr.subtotals.itemCount;
						pfrr.subtotals.showDetail = prr.subtotals.showDetail;
						pfrr.subtotals.sortType = prr.subtotals.sortType;
						pfrr.subtotals.sortField = prr.subtotals.sortField;
						pfrr.subtotals.showCount = prr.subtotals.showCount;
						pfrr.subtotals.showField = prr.subtotals.showField;
						pfrr.subtotals.subtotalName = prr.subtotals.subtotalName;
					}
					if (pfrr.numberFormat != null)
					{
						pfrr.numberFormat.format = prr.numberFormat.format;
					}
					if (prr.area != null)
					{
						// The area and its references are copied field by field so that the new
						// field shares no mutable area with the old one.
						pfrr.area = new PivotArea();
						pfrr.area.type = prr.area.type;
						pfrr.area.field = prr.area.field;
						pfrr.area.dataOnly = prr.area.dataOnly;
						pfrr.area.labelOnly = prr.area.labelOnly;
						pfrr.area.grandRow = prr.area.grandRow;
						pfrr.area.grandColumn = prr.area.grandColumn;
						pfrr.area.cacheIndex = prr.area.cacheIndex;
						pfrr.area.outline = prr.area.outline;
						pfrr.area.offset = prr.area.offset;
						for (int ri = 0; ri < prr.area.references.size(); ri++)
						{
							PivotAreaReference rrn = new PivotAreaReference();
							PivotAreaReference rrnn = (PivotAreaReference)prr.area.references.get(ri);
							rrn.count = rrnn.count;
							rrn.selected = rrnn.selected;
							rrn.byPosition = rrnn.byPosition;
							rrn.fieldIndex = rrnn.fieldIndex;
							rrn.relative = rrnn.relative;
							rrn.defaultSubtotal = rrnn.defaultSubtotal;
							rrn.sumSubtotal = rrnn.sumSubtotal;
							rrn.countASubtotal = rrnn.countASubtotal;
							rrn.avgSubtotal = rrnn.avgSubtotal;
							rrn.maxSubtotal = rrnn.maxSubtotal;
							rrn.minSubtotal = rrnn.minSubtotal;
							rrn.productSubtotal = rrnn.productSubtotal;
							rrn.countSubtotal = rrnn.countSubtotal;
							rrn.stdDevSubtotal = rrnn.stdDevSubtotal;
							rrn.stdDevPSubtotal = rrnn.stdDevPSubtotal;
							rrn.varSubtotal = rrnn.varSubtotal;

							for (int ir = 0; ir < rrnn.itemIndexes.size(); ir++)
							{
								ByteUtil2.add(rrn.itemIndexes, rrnn.itemIndexes.get(ir));
							}

							ByteUtil2.add(pfrr.area.references, rrn);
						}

					}
					pfrr.outline = prr.outline;
					pfrr.compact = prr.compact;
					pfrr.showAll = prr.showAll;
					pfrr.isDataField = prr.isDataField;
					pfrr.insertPageBreak = prr.insertPageBreak;
					if (pfrr.cells != null && prr.cells != null)
					{
						pfrr.cells.cells = new ArrayList<Object>(prr.cells.count());
						for (int rowRef = 0; rowRef < prr.cells.count(); rowRef++)
						{
							pfrr.cells.add(prr.cells.get(rowRef));
						}

					}
					pfrr.axis = prr.axis;
					pfrr.isDataField = prr.isDataField;
					dupe = true;
					dupCache.remove(pfrr.getName());
					break;
				}
			}
			pfr = (PivotFieldRef)updatePr.get(xi);
			if (pfr.isCalculated())
			{
				// Appended fields take the next position as index: with 5 fields already listed,
				// index 5.
				if (pfr.index != pt.size())
				{
					pfr.index = pt.size();
				}
				pt.owner.tableLayout = null;
				ByteUtil2.add(pt.items, pfr);
				dupe = true;
			}
			if (pfr.getGroup() != null && pfr.getGroup().groupItems != null && pfr.getGroup().groupItems.size() > 0 && dupe == false)
			{
				if (pfr.index != pt.size())
				{
					pfr.index = pt.size();
				}
				pt.owner.tableLayout = null;
				ByteUtil2.add(pt.items, pfr);
				dupe = true;
			}
			if (dupe == false)
			{
				removeField((PivotFieldRef)updatePr.get(xi));
			}
		}

		rangeHelper.fields = pt;
		for (int xi = 0; xi < rangeHelper.rowFields.items.size(); xi++)
		{
			PivotFieldRef prr = (PivotFieldRef)rangeHelper.rowFields.items.get(xi);
			prr.list = pt;
			PivotFieldRef pb = rangeHelper.fields.findByName(prr.getName());
			// Index -2 marks the values field, which keeps its index.
			if (prr.index != -2)
			{
				if (pb != null)
				{
					prr.index = pb.index;
				}
			}
		}

		for (int xi = 0; xi < rangeHelper.columnFields.items.size(); xi++)
		{
			PivotFieldRef prr = (PivotFieldRef)rangeHelper.columnFields.items.get(xi);
			prr.list = pt;
			PivotFieldRef pb = rangeHelper.fields.findByName(prr.getName());
			if (prr.index != -2)
			{
				if (pb != null)
				{
					prr.index = pb.index;
				}
			}
		}

		for (int xi = 0; xi < rangeHelper.dataFields.items.size(); xi++)
		{
			PivotFieldRef prr = (PivotFieldRef)rangeHelper.dataFields.items.get(xi);
			PivotFieldRef pb = rangeHelper.fields.findByName(prr.getName());
			if (pb != null)
			{
				// Data fields re-point their source field at the new list.
				prr.sourceField.index = pb.index;
				prr.sourceField = rangeHelper.fields.get(pb.index);
			}
		}

		for (int xi = 0; xi < rangeHelper.pageFields.items.size(); xi++)
		{
			PivotFieldRef prr = (PivotFieldRef)rangeHelper.pageFields.items.get(xi);
			prr.list = pt;
			PivotFieldRef pb = rangeHelper.fields.findByName(prr.getName());
			if (pb != null)
			{
				prr.index = pb.index;
			}
		}

	}

	/**
	 * Removes a field from the field list and from its axis list, choosing the list as
	 * getFieldAxis does. A field on no axis whose source is a data field is removed from the data
	 * fields by name. Once fewer than 2 data fields remain, the values field reference is removed
	 * from the column list when its axis is 2, else from the row list.
	 */
	public final void removeField(PivotFieldRef pfr)
	{
		tableLayout = null;
		rangeHelper.fields.items.remove(pfr);
		PivotFieldList list = null;
		switch (pfr.axis)
		{
			case 1:
				list = (rangeHelper.rowFields);
				break;
			case 2:
				list = (rangeHelper.columnFields);
				break;
			case 4:
				list = (rangeHelper.pageFields);
				break;
			case 8:
				list = (rangeHelper.dataFields);
				break;
			default:
				if (pfr.sourceField.isDataField)
				{
					PivotFieldList dataFields = rangeHelper.dataFields;
					dataFields.items.remove(dataFields.findByName(pfr.getName()));
				}
				break;
		}

		if (list != null)
		{
			list.items.remove(pfr);
		}
		if (rangeHelper.dataFields.size() < 2)
		{
			if (fieldRef != null)
			{
				if (fieldRef.axis == 2)
				{
					rangeHelper.columnFields.items.remove(fieldRef);
				}
				else
				{
					rangeHelper.rowFields.items.remove(fieldRef);
				}
			}
		}
	}

	/**
	 * No value gives the first table style; a String is looked up by name, an Integer by index and
	 * a StyleName is returned as is; anything else gives table style 37.
	 */
	public StyleName getStyle()
	{
		if (nameValue == null)
		{
			return sheet.worksheet.workbook.getTableStyles().get(0);
		}
		if (nameValue instanceof String)
		{
			return sheet.worksheet.workbook.getTableStyles().findByName((String)nameValue);
		}
		if (nameValue instanceof Integer)
		{
			return sheet.worksheet.workbook.getTableStyles().get((Integer)nameValue);
		}
		if (nameValue instanceof StyleName)
		{
			return (StyleName)nameValue;
		}
		return sheet.worksheet.workbook.getTableStyles().get(37);
	}

	/**
	 * Axis codes 1, 2, 4 and 8 select the row, column, page and data lists, and 0 selects all
	 * fields; any other code throws IllegalArgumentException.
	 */
	public PivotFieldList getFieldAxis(int workIndex)
	{
		switch (workIndex)
		{
			case 1:
				return rangeHelper.rowFields;
			case 2:
				return rangeHelper.columnFields;
			case 4:
				return rangeHelper.pageFields;
			case 8:
				return rangeHelper.dataFields;
			case 0:
				return rangeHelper.fields;
			default:
				throw new IllegalArgumentException("Invalid pivot field type");
		}

	}

	/**
	 * Label rectangle: rows from startRow to firstRow - 1, columns from lastRow to endColumn, or
	 * lastRow alone with no column fields. Example: startRow 3 and firstRow 6 give rows 3..5.
	 */
	public CellRange getCellRange()
	{
		if (!isBuilt)
		{
			ensureComputed();
		}
		CellRange cellRange = new CellRange();
		cellRange.firstRow = startRow;
		cellRange.lastRow = firstRow - 1;
		cellRange.firstColumn = lastRow;
		cellRange.lastColumn = ((rangeHelper.columnFields.size() == 0) ? lastRow : endColumn);
		return cellRange;
	}

	public boolean isRequired()
	{
		return rangeHelper.hasFlag(2);
	}

	public boolean isCompactMode()
	{
		return (0xFF & 2 & 0xFF & flagByte) != 0;
	}

	public boolean isShowHeaders()
	{
		return (0xFF & 8 & 0xFF & flagByte) != 0;
	}

	public boolean isAutoFit()
	{
		return (0xFF & 1 & 0xFF & flagByte) != 0;
	}

	public boolean isHeaderOnly()
	{
		return (0xFF & 4 & 0xFF & flagByte) != 0;
	}

	/**
	 * Body range moved up to start above the page fields: startRow minus (page field count + 1, or
	 * 2 with none), clamped at 0. Example: startRow 5 with 2 page fields starts at row 2.
	 */
	public CellRange getRowHeaderRange()
	{
		int start = rangeHelper.pageFields.size() == 0 ? 2 : rangeHelper.pageFields.size() + 1;
		start = this.startRow - start;
		if (start <= 0)
		{
			start = 0;
		}
		CellRange bodyRange = getBodyRange();
		bodyRange.firstRow = start;
		return bodyRange;
	}

	/**
	 * Setting flag 8 only changes that flag; clearing it also applies layout 1.
	 */
	public void setCollapsed(boolean workFlag)
	{
		rangeHelper.setFlag(workFlag, 8);
		if (!workFlag)
		{
			setLayout(1);
		}
	}

	public void setSortable(boolean workFlag)
	{
		flagsHelper.setFlag(workFlag, 32);
	}

	public void setOutline(boolean workFlag)
	{
		flagsHelper.setFlag(workFlag, 2);
	}

	public void setAlignment(boolean workFlag)
	{
		flagsHelper.setFlag(workFlag, 4);
	}

	public void setEnabled(boolean workFlag)
	{
		flagsHelper.setFlag(workFlag, 1);
	}

	public void setEditable(boolean workArg)
	{
		stateHelper.setFlag(workArg, 32);
	}

	/**
	 * Mode 1 sets bit 0 and mode 0 clears it; the 65534 mask also clears bits above 16. Other
	 * modes change nothing.
	 */
	public void setSortMode(int workMode)
	{
		switch (workMode)
		{
			case 1:
				flagsHelper.flags |= 1;
				break;
			case 0:
				flagsHelper.flags &= (65534);
				break;
		}

	}

	/**
	 * Shifts data into bits 1..6 without masking it, so bits of data above 6 land outside 0x7E;
	 * setIndex masks. Example: data 3 gives bits 0x6.
	 */
	public void setLevel(int data)
	{
		flagsHelper.flags = data << 1 | (flagsHelper.flags & ~0x7E);

	}

	/**
	 * Built-in index 0x55 or 0 keeps the name as a String; any other index is stored as an
	 * Integer.
	 */
	public void setValue(String id)
	{
		isEnabled = true;
		int high = PivotUtil.getBuiltInIndex(id);
		if (high == 0x55 || high == 0x00)
		{
			nameValue = id;
		}
		else
		{
			nameValue = Integer.valueOf(high);
		}
	}

	/**
	 * Starting from row r's item indexes, finds the first laid-out row that matches the first
	 * sortType + 1 of them. That row must be a grand total or at level sortType + 1, and every
	 * deeper item index must equal 0x7FFF. Returns its sheet row, or 0 if none is found. Example:
	 * with sortType 0, a level-1 row sharing the first item matches.
	 */
	public int findItemIndex(int r, int sortType)
	{
		int[] vc = (int[])rowOffsets.get(r - firstRow);
		int field = vc[0];
		PivotLine sc;
		ArrayList<PivotLine> vm = new ArrayList<PivotLine>();
		int mlength = rowOffsets.size();
		int m = 0;
		for (m = 0; m < mlength; m++)
		{
			sc = new PivotLine((int[])rowOffsets.get(m));
			boolean ft = false;
			for (int xi = 0; xi <= sortType; xi++)
			{
				if (vc[xi + 4] != sc.itemIndexes[xi])
				{
					ft = true;
					break;
				}
			}

			if (!ft && (sc.isGrandTotal() || sc.level == sortType + 1))
			{
				ft = true;
				for (int xi = sortType + 1; xi < sc.itemIndexes.length; xi++)
				{
					if (sc.itemIndexes[xi] != 0x7FFF)
					{
						ft = false;
						break;
					}
				}

				if (ft == true)
				{
					return m + firstRow;
				}
			}
		}

		return 0;
	}

	public void setFilterable(boolean workFlag)
	{
		flagsHelper.setFlag(workFlag, 8);
	}

	/**
	 * Returns the cache item index for the cell entry that was just added to the field.
	 * 
	 * @param pfr the field whose cell entries are rebuilt
	 * @param rows the previous cell entries of the field
	 * @param existingIndexMap the item indexes already handed out
	 * @param visitedIndexMap the cache item indexes keyed by item value
	 * @param fallbackIndex the index of the blank item, or -1
	 * @return the item index to use
	 */
	public final int computeNextIndex(PivotFieldRef pfr, ArrayList rows, HashMap existingIndexMap, HashMap visitedIndexMap, int fallbackIndex)
	{
		// Position of the entry just appended.
		int rowIndex = pfr.cells.count() - 1;

		if (pfr.keepsAllItems() == true)
		{
			return rowIndex;
		}

		int groupLen = pfr.cacheField.items.size();

		// Past the old entries: hands out the first index in 0..item count - 1 not yet used.
		// Example: {0, 1} used with 3 items gives 2.
		if (rowIndex >= rows.size())
		{
			for (int i = 0; i < groupLen; i++)
			{
				if (existingIndexMap.containsKey(i) == false)
				{
					existingIndexMap.put(i, 1);
					return i;
				}
			}
			return rowIndex;
		}

		int idx;
		PivotCellEntry rowCell = (PivotCellEntry)rows.get(rowIndex);
		// An old blank entry maps to the blank item when there is one, else to its own position.
		if (rowCell.previousValue == null)
		{
			if (fallbackIndex == -1)
			{
				idx = rowIndex;
			}
			else
			{
				idx = fallbackIndex;
				if (existingIndexMap.containsKey(idx) == false)
				{
					existingIndexMap.put(idx, 1);
				}
			}
		}
		else if (visitedIndexMap.containsKey(rowCell.previousValue) == false)
		{
			idx = rowIndex;
		}
		else
		{
			idx = (Integer)visitedIndexMap.get(rowCell.previousValue);
			if (existingIndexMap.containsKey(idx) == false)
			{
				existingIndexMap.put(idx, 1);
			}
		}

		return idx;
	}

	/**
	 * Copies caption and details from an old entry: a blank entry uses the old blank at textItem,
	 * and a value uses the first old entry with that value; no match leaves pcr unchanged.
	 */
	public final void assignItem(ArrayList items, PivotCellEntry pcr, HashMap visitIndex, int textItem)
	{
		PivotCellEntry itemRef = null;
		if (pcr.getValue() == null)
		{
			if (textItem != -1)
			{
				itemRef = (PivotCellEntry)items.get(textItem);
			}
		}
		else
		{
			if (visitIndex.containsKey(pcr.getValue()) == false)
			{
				itemRef = null;
			}
			else
			{
				itemRef = (PivotCellEntry)items.get((int)((Integer)visitIndex.get(pcr.getValue())));
			}
		}

		if (itemRef != null)
		{
			pcr.caption = (itemRef.caption);
			pcr.details = (itemRef.details);
		}
	}

	/**
	 * Writes byte arrays using the specified <code>BinaryWriter</code>.
	 * 
	 * @param bytes the byte arrays to write
	 * @param writer the binary writer
	 */
	public final void writeKeys(ArrayList bytes, BinaryWriter writer)
	{
		// Arrays are written one after another in list order, with nothing between them.
		for (Iterator i = bytes.iterator(); i.hasNext();)
		{

			byte[] cache = (byte[])i.next();
			writer.writeBytes(cache);
		}
	}

	/**
	 * Same field when the names or the captions match under equalsText; a null on either side
	 * never matches for that part.
	 */
	public final boolean isSameField(PivotFieldRef pr1, PivotFieldRef pr2)
	{
		boolean nameEq = false;
		boolean captionEq = false;
		if (pr1.getName() != null && pr2.getName() != null)
		{
			if (ByteUtil2.equalsText(pr1.getName(), pr2.getName()) == true)
			{
				nameEq = true;
			}
		}
		if (pr1.getCaption() != null && pr2.getCaption() != null)
		{
			if (ByteUtil2.equalsText(pr1.getCaption(), pr2.getCaption()) == true)
			{
				captionEq = true;
			}
		}
		if (nameEq == true || captionEq == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * True when any index exceeds offset; an empty list gives false.
	 */
	public final boolean hasIndexAbove(ArrayList index, int offset)
	{
		for (int i = 0; i < index.size(); i++)
		{
			if ((Integer)index.get(i) > offset)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * isBuilt is set first, even when no cache exists. The layout engine built here is not stored
	 * in tableLayout and refreshes only when records exist.
	 */
	public void ensureComputed()
	{
		isBuilt = true;
		TableLayout rp = new TableLayout(this);
		if (cache != null)
		{
			if (cache.getRecords() != null)
			{
				EvalContext x = rp.newEvalContext();
				rp.refresh(x);
				x.release();
			}
		}
	}

	public boolean isRowAxis()
	{
		return (rangeHelper.hasFlag(1));
	}

	/**
	 * Rows from just below the label range down to the data range's last row, using the label
	 * range's columns.
	 */
	public CellRange getSpanRange()
	{
		CellRange cr = getCellRange();
		CellRange dr = getDataRange();
		CellRange sr = new CellRange();
		sr.firstRow = cr.lastRow + 1;
		sr.firstColumn = cr.firstColumn;
		sr.lastRow = dr.lastRow;
		sr.lastColumn = cr.lastColumn;
		return sr;
	}

	public boolean isSortable()
	{
		return (flagsHelper.hasFlag(32));
	}

	public boolean isShowTotals()
	{
		return (flagsHelper.hasFlag(64));
	}

	public String getPattern()
	{
		String pattern = flagsHelper.pattern;
		if (pattern == null)
		{
			pattern = "";
		}
		return pattern;
	}

	public boolean isRecalc()
	{
		return (flagsHelper.hasFlag(16));
	}

	public String getCaption()
	{
		String caption = flagsHelper.caption;
		if (caption == null)
		{
			caption = "";
		}
		return caption;
	}

	/**
	 * 1 when bit 0 of the flags is set, else 0.
	 */
	public int getRole()
	{
		if ((byte)(1 & flagsHelper.flags & 0xFFFF) != 1)
		{
			return 0;
		}
		return 1;
	}

	/**
	 * Reads bits 1..6: flags 0x0A give 5.
	 */
	public int getIndex()
	{
		int a = (flagsHelper.flags & 0xFFFF) & (126);
		a >>= 1;
		return a;
	}

	public PivotTable(PivotSheet sheet)
	{
		this.sheet = sheet;
		// isBuilt starts true, so range queries compute no layout until setLayout clears it.
		isBuilt = true;
		stateHelper = new PivotStateHelper(this);
		rangeHelper = new PivotRangeHelper(this);
		flagsHelper = new PivotFlags(this);
		settings = new EncodeInput();
		extFlags = new PivotExtFlags();
		hasHeaders = true;
		hasTotals = true;
		rowStore = new PivotRules(this);
		selection = new PivotSelection(this);
	}

	/**
	 * Returns the format list, creating it on the first call.
	 */
	public PivotFormats getCache()
	{
		if (layoutInfo == null)
		{
			layoutInfo = new PivotFormats(this, sheet.worksheet);
		}
		return layoutInfo;
	}

	public boolean hasErrorText()
	{
		return errorText != null;
	}

	public String getErrorText()
	{
		return errorText;
	}

	public boolean hasEmptyText()
	{
		return emptyText != null;
	}

	public String getEmptyText()
	{
		return emptyText;
	}

	public boolean hasRowGrandTotal()
	{
		return showRowGrand;
	}

	public boolean hasColumnGrandTotal()
	{
		return showColumnGrand;
	}

	/** Sets the page field wrap count, kept in bits 1..6 of the flags. */
	public void setIndex(int index)
	{
		// Masks the count into bits 1..6: index 5 gives 0x0A, while 64 gives 0, as 128 & 126 is 0.
		flagsHelper.flags = (flagsHelper.flags & ~126) | ((index << 1) & 126);
	}

	/**
	 * With two or more data fields the values field (index -2) is put on the column axis when it
	 * is on no axis yet. Returns whether the table has a data field.
	 */
	public boolean ensureDataField()
	{
		PivotFieldList data = rangeHelper.dataFields;
		// dataFieldRef is created once, so later calls with several data fields add nothing.
		if (data.size() > 1 && dataFieldRef == null)
		{
			dataFieldRef = new PivotFieldRef(rangeHelper.fields);
			dataFieldRef.index = -2;
			dataFieldRef.axis = 2;
			rangeHelper.columnFields.items.add(dataFieldRef);
		}
		return data.size() > 0;
	}

	/** The values of the laid-out table: from the first data cell to the last cell. */
	public CellRange getDataArea()
	{
		return new CellRange(dataRow, dataColumn, lastRow, lastColumn);
	}

	/** The row labels: the rows of the data area, left of it. */
	public CellRange getRowArea()
	{
		return new CellRange(dataRow, firstColumn, lastRow, dataColumn - 1);
	}

	/** The column labels: the columns of the data area, from the header row down to above it. */
	public CellRange getColumnArea()
	{
		return new CellRange(headerRow, dataColumn, dataRow - 1, lastColumn);
	}

	public boolean isShowEmpty()
	{
		// Reads bit 8 of the extended flags, the bit setFlagBit writes.
		return (extFlags.getFlags() & 0xFFFFFFFFL & 0x1L << 8) != 0L;
	}

}

/*
 * Holds one slicer cache's settings and builds its items from an autofilter. computeMerges takes
 * the filter keyed by rowCount from context.filters and builds a column-to-state map for each
 * filter row. It then appends one SlicerCacheItem per range column, using the states of the row
 * keyed by sheetIndex. writeOrder later copies chosen items from writer into another list. The
 * styleSheet, legend and writer lists are created on first use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SlicerCache {
    /**
     * Supplies the filters computeMerges reads and, through SlicerCacheItems, the workbook.
     */
    public SlicerCaches context;
    public boolean done = false;
    public boolean enabled;
    public String footer;
    public String label;
    public int level;
    public SlicerCachePivotTables legend;
    public ArrayList rows;
    public String sheetName;
    public String sourceGuid = "{BBE1A952-AA13-448e-AADC-164F8A28A991}";
    public String subtitle;
    public String targetGuid = "{2F2917AC-EB37-4324-AD4E-5DD8C200BD13}";
    public String title;
    public IntList styleSheet;
    public int state;
    public long timestamp;
    public boolean visible;
    /**
     * Key into context.filters that picks the filter computeMerges reads.
     */
    public int rowCount;
    /**
     * Created by getWriter. writeOrder reads this field directly, so getWriter must have run
     * before it.
     */
    public SlicerCacheItems writer;
    public int columnCount;
    /**
     * Row key (filter column + 1) whose states become this cache's items.
     */
    public int sheetIndex;

    /**
     * z puts entry i after the ordered entries, otherwise before them; a negative i leaves it out.
     */
    public final void writeOrder(boolean z, int i, SlicerCacheItems target, IndexSet order) {
        // Example: order yielding 5 then 7 and i = 2 gives items 2, 5, 7 when z is false, and 5,
        // 7, 2 when z is true.
        if (!z && i >= 0) {
            target.items.add(this.writer.get(i));
        }
        Iterator iterator = order.getValues().iterator();
        while (iterator.hasNext()) {
            target.items.add(this.writer.get((Integer) iterator.next()));
        }
        if (z && i >= 0) {
            target.items.add(this.writer.get(i));
        }
    }

    /**
     * Builds a state for each column of every entry's row, then writes one SlicerCacheItem per column
     * of the row keyed by sheetIndex.
     */
    public void computeMerges() {
        // With no filter under rowCount, no items are added.
        RangeResolver source = this.context.filters.get(this.rowCount);
        if (source == null) {
            return;
        }
        CellRange range = source.range;
        // Row key to a map from range column to state (0 to 3).
        HashMap hashMap = new HashMap();
        RuleSet childList = source.columns;
        int m = childList.size();
        // Entries are handled in list order, so the carry-forward below only sees rows built by
        // earlier entries.
        for (int i2 = 0; i2 < m; i2++) {
            FilterRule childEntry = childList.get(i2);
            Object obj = childEntry.data;
            // Entries with other data build no row, and carry-forward skips them through the null
            // check.
            if (obj instanceof FilterValues) {
                FilterValues values = (FilterValues) obj;
                // Rows are keyed by column + 1, so column = 0 is row 1.
                int i3 = childEntry.column + 1;
                // Entries on the same column share one map, so a later entry adds to the earlier
                // entry's states.
                if (hashMap.get(Integer.valueOf(i3)) == null) {
                    hashMap.put(Integer.valueOf(i3), new HashMap());
                }
                HashMap hashMap2 = (HashMap) hashMap.get(Integer.valueOf(i3));
                // Earlier entries carry forward: their state 3 becomes 1 where this row has none,
                // and their 1 becomes 0 here, even over an existing value.
                if (i2 > 0) {
                    for (int i = 0; i < i2; i++) {
                        // When an earlier entry shares this row, this is hashMap2 itself. Only
                        // existing keys are rewritten then, so iterating its keySet is not
                        // disturbed.
                        HashMap hashMap3 = (HashMap) hashMap.get(Integer.valueOf(childList.get(i).column + 1));
                        if (hashMap3 != null) {
                            for (Integer num : (Set<Integer>) hashMap3.keySet()) {
                                int intValue = ((Integer) hashMap3.get(num)).intValue();
                                if (hashMap2.get(num) == null) {
                                    if (intValue == 3) {
                                        hashMap2.put(num, 1);
                                    } else if (intValue == 1) {
                                        hashMap2.put(num, 0);
                                    }
                                } else if (intValue == 1) {
                                    hashMap2.put(num, 0);
                                }
                            }
                        }
                    }
                }
                // Each filter value is looked for in the worksheet row that belongs to this
                // entry's column.
                for (int i5 = 0; i5 < values.size(); i5++) {
                    Object obj2 = values.get(i5);
                    Worksheet worksheet = source.sheet;
                    // Example: firstRow 4 and column 2 give row 6.
                    int i6 = (range.firstRow + i3) - 1;
                    // Find the first column of the range whose cell holds this value, or -1.
                    int col = range.firstColumn;
                    // col is raised before the first test, so firstCol itself is never searched,
                    // matching the firstCol + 1 range below.
                    do {
                        col++;
                        if (col > range.lastColumn) {
                            col = -1;
                            break;
                        }
                    } while (!obj2.equals(worksheet.getCell(i6, col, true).getObjectValue()));
                    // A match sets the column to 3 only when it has no state yet or state 1.
                    if (col >= 0 && (hashMap2.get(Integer.valueOf(col)) == null || ((Integer) hashMap2.get(Integer.valueOf(col))).intValue() == 1)) {
                        hashMap2.put(Integer.valueOf(col), 3);
                    }
                }
                // Every remaining column defaults to 1, so each column from firstCol + 1 to
                // lastCol has a state.
                for (int i8 = range.firstColumn + 1; i8 <= range.lastColumn; i8++) {
                    if (hashMap2.get(Integer.valueOf(i8)) == null) {
                        hashMap2.put(Integer.valueOf(i8), 1);
                    }
                }
            }
        }
        // Because keys are column + 1, sheetIndex 1 selects the entry on column 0.
        HashMap hashMap4 = (HashMap) hashMap.get(Integer.valueOf(this.sheetIndex));
        // Without a row for sheetIndex, every column is visible and has data.
        if (hashMap4 == null) {
            for (int i9 = range.firstColumn + 1; i9 <= range.lastColumn; i9++) {
                SlicerCacheItem column = new SlicerCacheItem(getWriter());
                // Items are appended, never cleared, so calling computeMerges twice adds a second
                // set.
                getWriter().items.add(column);
                column.noData = false;
                column.visible = true;
                column.index = i9;
            }
            return;
        }
        // Items are added in column order, and each index records its worksheet column.
        for (int i10 = range.firstColumn + 1; i10 <= range.lastColumn; i10++) {
            SlicerCacheItem column2 = new SlicerCacheItem(getWriter());
            getWriter().items.add(column2);
            column2.index = i10;
            // Never null, because every column in range was given a default above.
            int intValue2 = ((Integer) hashMap4.get(Integer.valueOf(i10))).intValue();
            // State 1 clears both flags, 2 sets both, 3 sets only visible, and 0 sets only noData.
            if (intValue2 == 1) {
                column2.visible = false;
                column2.noData = false;
            } else if (intValue2 == 2) {
                column2.visible = true;
                column2.noData = true;
            } else if (intValue2 == 3) {
                column2.visible = true;
                column2.noData = false;
            } else {
                // This branch also takes any state other than 1, 2 or 3.
                column2.visible = false;
                column2.noData = true;
            }
        }
    }

    /**
     * New caches start visible and enabled, at level 1 and state 0.
     */
    public SlicerCache(SlicerCaches context) {
        this.context = context;
        this.state = 0;
        this.visible = true;
        this.level = 1;
        this.enabled = true;
    }

    public IntList getStyleSheet() {
        // Created on first call; later calls return the same list.
        if (this.styleSheet == null) {
            this.styleSheet = new IntList();
        }
        return this.styleSheet;
    }

    public SlicerCachePivotTables getLegend() {
        if (this.legend == null) {
            this.legend = new SlicerCachePivotTables(this);
        }
        return this.legend;
    }

    public SlicerCacheItems getWriter() {
        if (this.writer == null) {
            this.writer = new SlicerCacheItems(this);
        }
        return this.writer;
    }
}

/*
 * Holds a slicer cache's items and finds the pivot cache items behind them. getPivotItems walks
 * the owner's pivot table links, looks up each link's sheet in the workbook, and matches a pivot
 * table by name.
 */
package unnamed;

import java.util.ArrayList;

/** The items of a slicer cache (SlicerCache), one a value of its source field. */
public class SlicerCacheItems extends ItemListBase<SlicerCacheItem> {
    public final SlicerCache owner;

    public SlicerCacheItems(SlicerCache owner) {
        this.owner = owner;
    }

    @Override
    public SlicerCacheItem get(int index) {
        return items.get(index);
    }

    /**
     * The cache items (PivotItem) of the source field, found through the first linked pivot table
     * that has a field of that name; null when none does.
     */
    public ArrayList getPivotItems() {
        Workbook2 book = owner.context.workbook;
        // Links are tried in legend order, and the first table that yields cache items wins.
        for (int i = 0; i < owner.getLegend().count(); i++) {
            PivotTableLink link = owner.getLegend().get(i);
            // Links whose sheet is missing, or has no pivot tables, are skipped.
            WorkbookSheet sheet = book.findSheetByName(link.sheetName);
            if (sheet == null || sheet.getPivotTables() == null) {
                continue;
            }
            for (PivotTable table : sheet.getPivotTables()) {
                // Table names match ignoring case, and owner.subtitle is the field name looked up.
                if (table.rangeHelper.name != null && table.rangeHelper.name.equalsIgnoreCase(link.tableName)) {
                    PivotFieldRef field = table.rangeHelper.fields.findByName(owner.subtitle);
                    // A field without a cacheField does not stop the search; later tables and
                    // links are still tried.
                    if (field != null && field.cacheField != null) {
                        return field.cacheField.items;
                    }
                }
            }
        }
        return null;
    }
}

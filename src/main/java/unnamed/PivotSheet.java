/*
 * Lists a worksheet's pivot tables in the order add was called. get and getTable both read the
 * inherited items list by index and throw when the index is out of range.
 */
package unnamed;

/** The pivot tables of a worksheet. */
public class PivotSheet extends ItemListBase<PivotTable> {
    public WorkbookSheet worksheet;

    public PivotSheet(WorkbookSheet worksheet) {
        this.worksheet = worksheet;
    }

    @Override
    public PivotTable get(int index) {
        return items.get(index);
    }

    public PivotTable getTable(int index) {
        return items.get(index);
    }

    /**
     * Appends without a duplicate check, so adding the same table twice lists it twice.
     */
    public void add(PivotTable table) {
        items.add(table);
    }
}

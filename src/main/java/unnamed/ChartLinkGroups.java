/*
 * Lists a sheet's sparkline groups. shift passes one insert or delete to every group in list
 * order, and each group moves or drops its own links.
 */
package unnamed;

/** The sparkline groups of a sheet. */
public class ChartLinkGroups extends ItemListBase<ChartLinkGroup>
{
	@Override
	public ChartLinkGroup get(int index) {
		return items.get(index);
	}

	public ChartLinkGroup getGroup(int index) {
		return items.get(index);
	}

    public WorkbookSheet sheet;

    /** Moves the links of every group after column by delta columns. */
    public void shift(int column, int delta, WorkbookSheet owner, boolean columns) {
        for (int i = 0; i < this.items.size(); i++) {
            this.getGroup(i).shift(column, delta, owner, columns);
        }
    }
}

package unnamed;

/** The merged ranges of a sheet. */
public class MergedCells extends BaseListAdapter<CellRange>
{
	@Override
	public CellRange get(int index) {
		return items.get(index);
	}

	public CellRange getRange(int index) {
		return items.get(index);
	}
}

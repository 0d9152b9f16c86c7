package unnamed;

/** The formatted ranges of a sheet. */
public class FormatRangeList extends BaseListAdapter<FormatRange>
{
	@Override
	public FormatRange get(int index) {
		return items.get(index);
	}

	public FormatRange getAt(int index) {
		return items.get(index);
	}
}

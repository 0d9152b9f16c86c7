package unnamed;

/** The sparkline groups of a sheet. */
public class ChartLinkGroups extends BaseListAdapter<ChartLinkGroup>
{
	@Override
	public ChartLinkGroup get(int index) {
		return items.get(index);
	}

	public ChartLinkGroup getGroup(int index) {
		return items.get(index);
	}
}

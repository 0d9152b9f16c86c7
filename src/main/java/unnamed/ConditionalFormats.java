package unnamed;

/** The conditional formats of a sheet. */
public class ConditionalFormats extends BaseListAdapter<ConditionalFormat>
{
	public ClassInfo sheet;

	@Override
	public ConditionalFormat get(int index) {
		return items.get(index);
	}

	public ConditionalFormat getAt(int index) {
		return items.get(index);
	}
}

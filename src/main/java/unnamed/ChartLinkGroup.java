package unnamed;

/** A sparkline group of a sheet: its display options and its sparklines (links). */
public class ChartLinkGroup
{
	public final ShapeContentFactory owner;
	public final Links links = new Links(this);
	public int type;
	public double lineWeight;
	public int displayEmpty;
	public int options;
	public double minAxis;
	public double maxAxis;

	public ChartLinkGroup(ShapeContentFactory owner) {
		this.owner = owner;
	}

	/** Colours are immutable values, so a copy shares them. */
	public Object copyValue(Object color, SheetLinkMapper copy) {
		return color;
	}

	/** The sparklines of a group. */
	public static class Links extends BaseListAdapter<ChartLink>
	{
		public final ChartLinkGroup group;

		public Links(ChartLinkGroup group) {
			this.group = group;
		}

		@Override
		public ChartLink get(int index) {
			return items.get(index);
		}

		public ChartLink getLink(int index) {
			return items.get(index);
		}
	}
}

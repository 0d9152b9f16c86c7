/*
 * Holds one sparkline group's options and colours together with its links. shift keeps the cells
 * of those links in step when rows or columns are inserted or deleted. Links below the index are
 * left alone, and the owner argument is not read.
 */
package unnamed;

/** A sparkline group of a sheet: its display options and its sparklines (links). */
public class ChartLinkGroup
{
	public final ChartLinkGroups owner;
	public final Links links = new Links(this);
	public int type;
	public double lineWeight;
	public int displayEmpty;
	public int options;
	public double minAxis;
	public double maxAxis;
	public Color2 seriesColor;
	public Color2 negativeColor;
	public Color2 axisColor;
	public Color2 markersColor;
	public Color2 firstColor;
	public Color2 lastColor;
	public Color2 highColor;
	public Color2 lowColor;

	public ChartLinkGroup(ChartLinkGroups owner) {
		this.owner = owner;
	}

	/** Colours are immutable values, so a copy shares them. */
	public Color2 copyValue(Color2 color, SheetLinkMapper copy) {
		return color;
	}

	/** The sparklines of a group. */
	public static class Links extends ItemListBase<ChartLink>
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

	/** Moves the links at or after index by delta columns (or rows), dropping those deleted. */
	public void shift(int index, int delta, WorkbookSheet owner, boolean columns) {
		// Walks backwards so that removing an item does not skip the one after it.
		for (int i = this.links.items.size() - 1; i >= 0; i--) {
			ChartLink link = this.links.items.get(i);
			int at = columns ? link.column : link.row;
			if (at < index) {
				continue;
			}
			// A negative delta deletes the band from index up to index - delta - 1. For example,
			// with index 5 and delta -2, links at 5 and 6 are removed and a link at 7 moves to 5.
			if (delta < 0 && at < index - delta) {
				this.links.items.remove(i);
			} else if (columns) {
				// Cast to short, so a column beyond the short range wraps.
				link.column = (short) (at + delta);
			} else {
				link.row = at + delta;
			}
		}
	}
}

/*
 * owner is fixed. row, column and formula start unset, and ChartLinkGroup.shift moves the cell.
 */
package unnamed;

/** One sparkline: the cell it is drawn in and the formula of its data range. */
public class ChartLink
{
	public final ChartLinkGroup.Links owner;
	public int row;
	public short column;
	public byte[] formula;

	public ChartLink(ChartLinkGroup.Links owner) {
		this.owner = owner;
	}
}

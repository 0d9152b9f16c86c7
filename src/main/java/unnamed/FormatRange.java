package unnamed;

/** A formatted range of a sheet, in a FormatRangeList. */
public class FormatRange
{
	public final FormatRangeList owner;
	public CellRange area;

	public FormatRange(FormatRangeList owner, CellRange area) {
		this.owner = owner;
		this.area = area;
	}
}

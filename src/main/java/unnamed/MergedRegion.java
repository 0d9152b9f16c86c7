package unnamed;

public class MergedRegion
{
	public CellRange range;
}

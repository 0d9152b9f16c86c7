package unnamed;

public class FormatRange
{
	public CellRange area;
}

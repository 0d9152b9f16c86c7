package unnamed;

public class CellAccess
{
	public SpanIndex cellSpans;
	public Worksheet sheet;
}

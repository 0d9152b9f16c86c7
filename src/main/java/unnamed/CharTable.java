package unnamed;

public class CharTable
{
	public ColumnInfo defaultColumn;
	public int defaultWidth;
	public boolean hasColumns;
}

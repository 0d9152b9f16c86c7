package unnamed;

public class ColumnList
{
	public Workbook2 workbook;
}

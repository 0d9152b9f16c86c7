package unnamed;

public class FilterUtils
{
	public int row;
	public int rowIndex;
}

package unnamed;

public class LinkRecord
{
	public int lastColumn;
}

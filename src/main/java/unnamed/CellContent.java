package unnamed;

public class CellContent
{
	public String text;
}

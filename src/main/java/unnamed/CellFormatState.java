package unnamed;

public class CellFormatState
{
	public boolean shared;
}

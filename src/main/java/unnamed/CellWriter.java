package unnamed;

public class CellWriter
{
	public byte[] bytes;
}

package unnamed;

public class ByteVector
{
	public int length;
}

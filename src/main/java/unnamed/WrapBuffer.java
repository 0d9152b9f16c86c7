package unnamed;

public class WrapBuffer
{
	public int count;
}

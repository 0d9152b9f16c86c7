package unnamed;

public class FrameBounds
{
	public double firstOffset;
	public int lastColumn;
	public double lastOffset;
}

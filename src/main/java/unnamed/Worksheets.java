package unnamed;

public class Worksheets
{
	public int maxShapeId;
}

package unnamed;

public abstract class ValueNode
{
	public int column;
	public int lastRow;

    public int firstRow;
}

/*
 * Abstract base holding three public int positions; subclasses supply getKind and copyFrom.
 */
package unnamed;

public abstract class ValueNode
{
	public int column;
	public int lastRow;

    public int firstRow;

    public abstract int getKind();

    public abstract void copyFrom(ValueNode v);
}

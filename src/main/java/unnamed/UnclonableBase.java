/*
 * Both clone and copy always throw UnsupportedOperationException; copy is final, so subclasses can
 * replace only clone.
 */
package unnamed;

public abstract class UnclonableBase implements Copyable
{
	@Override
	public Object clone()
	{
		throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
	}
	
	@Override
	public final Copyable copy()
	{
		throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
	}
}

package unnamed;

/**
 * Exception that wraps another throwable.
 */
public final class WrappedException2 extends BaseWrappedException
{
	/**
	 * @param e the throwable to wrap.
	 */
	public WrappedException2(Throwable e)
	{
		// Passes the throwable to the base class unchanged.
		super(e);
	}
}

/*
 * An EMF output record, built with 13 and 1, whose write always throws NullPointerException.
 */
package unnamed;

public class UnsupportedHandler extends EmfOutputRecord
{
	
	public UnsupportedHandler()
	{
		super( 13, 1 );
	}
	
	@Override
	public void write(int type, EmfOutputStream dec)
	{
		throw new NullPointerException();
	}
}

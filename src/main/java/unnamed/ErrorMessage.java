/*
 * An EmfOutputRecord built with 11 and 1, whose write throws rather than writing.
 */
package unnamed;

public class ErrorMessage extends EmfOutputRecord {
	@Override
	public void write(int i, EmfOutputStream bot) {
		throw null;
	}

	public ErrorMessage(){
		super(11, 1);

	}
}

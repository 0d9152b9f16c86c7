/*
 * A plain record of two public fields with no behaviour of its own.
 */
package unnamed;

/** Revision record of a custom view: state 1 when it was removed, 0 when added; guid names the view. */
public class ViewChangeRecord extends RecordStream
{
	public int state;
	public byte[] guid;
}

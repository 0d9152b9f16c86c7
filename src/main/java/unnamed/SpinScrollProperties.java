/*
 * Plain fields that start at zero; range, position, step sizes, orientation and timing values are
 * stored as given, with no checks.
 */
package unnamed;

/** Properties of the spin button and scroll bar controls. */
public class SpinScrollProperties extends ShapeProperties
{
	public int minimum;
	public int maximum;
	public int scrollPosition;
	public int previousEnabled;
	public int nextEnabled;
	public int smallChange;
	public int largeChange;
	public byte orientation;
	public int proportionalThumb;
	public int delay;
}

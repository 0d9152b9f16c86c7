/*
 * Column span of a frame: the first and the last column, each with an offset.
 */
package unnamed;

public class FrameBounds
{
	public int firstColumn;
	public double firstOffset;
	public int lastColumn;
	public double lastOffset;
}

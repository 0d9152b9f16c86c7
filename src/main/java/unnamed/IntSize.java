/*
 * Integer width and height, passed to IntSizeBase and also kept in public fields.
 */
package unnamed;

public class IntSize extends IntSizeBase
{
	public int width;
	public int height;
	public IntSize(int width, int height)
	{
		super(width, height);
		this.width = width;
		this.height = height;
	}
}

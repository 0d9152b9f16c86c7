/*
 * A mutable width and height pair; both start at 0.
 */
package unnamed;

/**
 * Size values.
 * 
 */
public class Size {
	
	// width
	public int width;
	
	// height
	public int height;

	


	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

}

/*
 * Records a rectangle on the page together with the name it links to, and passes itself to a
 * RenderVisitor through visitLink.
 */
package unnamed;

/**
 * Reference to a named target; a leading '#' is stripped from the name and
 * recorded in {@link #hashed}.
 */
public class LinkArea extends ReferenceVisitable
{
	public Rect3 rect;
	public boolean hashed;
	public String name;
	
	public LinkArea (Rect3 rect, String name)
	{
		this.rect = rect;
		
		// The name must not be null. Only one leading '#' is removed, so "##a" sets hashed and
		// keeps the name "#a".
		if (name.startsWith ("#"))
		{
			this.hashed = true;
			this.name = name.substring (1);
		}
		else
		{
			this.hashed = false;
			this.name = name;
		}
	}

	@Override
	public void accept (RenderVisitor visitor)
	{
		visitor.visitLink (this);
	}
}

/*
 * Plain mutable holder with public fields and no logic. Properties that are never set keep their
 * Java defaults of 0 or null. picture and mouseIcon hold raw bytes.
 */
package unnamed;

/** Properties of a Forms 2.0 control read from its property blocks (colours as OLE colours). */
public class ShapeProperties
{
	public int backColor;
	public int foreColor;
	public int styleBits;
	public byte mousePointer;
	public int width;
	public int height;
	public int borderColor;
	public byte borderStyle;
	public byte specialEffect;
	public int picturePosition;
	public char accelerator;
	public String caption;
	public byte[] picture;
	public byte[] mouseIcon;
	/** The text properties (font) stream. */
	public byte[] font;
}

/*
 * A plain holder whose two fields callers set and read directly.
 */
package unnamed;

/** A run of cell text with the font it is shown in. */
public class CellContent
{
	public String text;
	public FontState font;
}

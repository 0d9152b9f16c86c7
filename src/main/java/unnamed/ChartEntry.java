/*
 * A plain holder: style and formula start unset, and items starts as an empty list.
 */
package unnamed;

/** A formula entry of a sheet with the cells (ResponseBuffer) that hold its parts. */
public class ChartEntry
{
	public int style;
	public byte[] formula;
	public final java.util.ArrayList<ResponseBuffer> items = new java.util.ArrayList<>();
}

/*
 * A plain mutable holder of three ints, all zero until assigned.
 */
package unnamed;

/** A row range entry: the row and its first and last column. */
public class LinkRecord
{
	public int row;
	public int firstColumn;
	public int lastColumn;
}

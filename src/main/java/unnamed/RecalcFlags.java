/*
 * Holds per-column and per-row boolean arrays with an int count.
 */
package unnamed;

public class RecalcFlags
{
	public boolean[] colFlags;
	public int count;
	public boolean[] rowFlags;
}

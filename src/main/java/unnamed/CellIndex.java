/*
 * Pairs a type number with an IndexStore held as styleInfo.
 */
package unnamed;

public class CellIndex
{
	public int type;

    public IndexStore styleInfo;
}

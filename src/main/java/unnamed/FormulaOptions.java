/*
 * Holds a reference mode and the target cell for parsing a formula.
 */
package unnamed;

public class FormulaOptions
{
	public int referenceMode;

    /** The cell the formula is parsed for. */
    public int row;
    public int column;
}

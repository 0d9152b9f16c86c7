/*
 * Keeps a cell's rule style next to its base style so RuleApplier can merge the two.
 */
package unnamed;

/** What conditional format rules give a cell: the style they apply and the style it was based on. */
public class RuleResult
{
	public CellState style;
	public CellState baseStyle;

	/** Flags of the rule besides its style (data bars, icons). */
	public Object extra;
}

package unnamed;

/** What conditional format rules give a cell: the style they apply and the style it was based on. */
public class RuleResult
{
	public CellState style;
	public CellState baseStyle;
}
